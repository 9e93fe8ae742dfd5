/*
 * Robolectric tests that drive the crop screen the way the editor starts it. Each test opens
 * EditActivity through Screen on a synthetic photo, has the editor launch crop, and builds
 * CropActivity from the intent the editor started. It then picks a ratio, saves, and hands
 * RESULT_OK back to the editor with that same intent. The editor's current bitmap is checked for
 * its size and for the colour bands that show which part of the photo was kept. Native graphics
 * mode makes Bitmap drawing real, so getPixel reads what the code actually drew.
 */
package com.solvalor.newpiceditorrepo.ui.crop;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.solvalor.newpiceditorrepo.ui.edit.EditActivity;

import app.host.Screen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;


@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CropActivityTest {

    @Test
    public void save_writesTheCentredSquareOfTheChosenRatioAndEditActivityPushesIt() throws Exception {
        // 300x200: left 50 px red, middle 200 px green, right 50 px blue
        Bitmap photo = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        // Green fill first, then each row's outer 50 columns. A 200x200 square centred on the
        // photo covers x 50 to 249, which is only green; shifting it by more than 5 px reaches red
        // or blue.
        photo.eraseColor(Color.GREEN);
        for (int y = 0; y < 200; y++) {
            for (int x = 0; x < 50; x++) {
                photo.setPixel(x, y, Color.RED);
                photo.setPixel(299 - x, y, Color.BLUE);
            }
        }
        EditActivity edit = Screen.open(0, photo);
        edit.openCrop();
        // The intent is kept for two uses: building CropActivity from it gives crop the editor's
        // input, and passing it to receiveResult matches the editor's pending request.
        Intent intent = shadowOf(edit).getNextStartedActivityForResult().intent;
        CropActivity activity = Robolectric.buildActivity(CropActivity.class, intent).setup().get();

        // the "1:1" row
        int square = java.util.Arrays.asList(CropActivity.RATIOS).indexOf("1:1");
        // The rows are not laid out on their own here, so the list is scrolled, then measured
        // (MeasureSpec 0 is UNSPECIFIED) and laid out in a 720x160 box. Without this,
        // findViewHolderForAdapterPosition returns null for the row.
        activity.rcvRatio.scrollToPosition(square);
        activity.rcvRatio.measure(0, 0);
        activity.rcvRatio.layout(0, 0, 720, 160);
        RecyclerView.ViewHolder row = activity.rcvRatio.findViewHolderForAdapterPosition(square);
        // The click goes to the row's root child view, not to itemView itself.
        row.itemView.findViewById(beauty.shop.sweet.snap.camera.R.id.root).performClick();
        activity.saveButton.performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // EditActivity re-reads "temp" and pushes it
        shadowOf(edit).receiveResult(intent, Activity.RESULT_OK, null);
        // One entry for the photo the editor opened and one for the crop result.
        assertEquals(2, edit.editHistory.size());
        Bitmap saved = edit.currentBitmap;
        assertEquals(200, saved.getWidth());
        assertEquals(200, saved.getHeight());
        // With the square starting at photo x 50, saved x 5 and 194 are photo x 55 and 244. Both
        // are green only if the square is centred to within 5 px either way.
        assertEquals(Color.GREEN, saved.getPixel(5, 100));
        assertEquals(Color.GREEN, saved.getPixel(194, 100));
    }

    /**
     * Works through touches dispatched by Screen rather than performClick, on a fixed 360x640 dp
     * xhdpi screen, so the listeners on the views under the finger are exercised.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void tapOnTheEditorsCropEntryThenTheStoryPresetsIcon_cropsNineBySixteen() throws Exception {
        Bitmap photo = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.GREEN);
        EditActivity edit = Screen.open(0, photo);
        // a finger on the editor's Crop entry
        int crop = 0;
        // Walks menuItems until a title equals the crop string. If no entry matches, get runs past
        // the end and throws, which fails the test.
        while (!edit.menuItems.get(crop).title.equals(edit.getString(beauty.shop.sweet.snap.camera.R.string.crop))) {
            crop++;
        }
        Screen.tap(edit.menuList.findViewHolderForAdapterPosition(crop).itemView);
        Intent intent = shadowOf(edit).getNextStartedActivityForResult().intent;
        CropActivity activity = Robolectric.buildActivity(CropActivity.class, intent).setup().get();
        // Runs what creation posted to the main looper, so the ratio list has laid-out rows before
        // one is looked up.
        shadowOf(Looper.getMainLooper()).idle();

        // a finger on the Story row's icon, as the screen shows it
        int story = java.util.Arrays.asList(CropActivity.RATIOS).indexOf("Story");
        Screen.tap(activity.rcvRatio.findViewHolderForAdapterPosition(story).itemView
                .findViewById(beauty.shop.sweet.snap.camera.R.id.imvRatio));
        activity.saveButton.performClick();

        shadowOf(edit).receiveResult(intent, Activity.RESULT_OK, null);
        Bitmap saved = edit.currentBitmap;
        assertEquals(200, saved.getHeight());
        // 9:16 of height 200 is 112.5. A 0.01 tolerance on width/200 allows about 110.5 to 114.5,
        // so widths 111 to 114 pass.
        assertEquals(9f / 16f, saved.getWidth() / 200f, 0.01f);
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void threeByFourAreaDraggedToThePhotosRightEdge_savesItsHalfPixelWideCrop() throws Exception {
        // 400x202: green, its right 50 px blue; at 3:4 the area is 151.5 x 202 photo pixels
        Bitmap photo = Bitmap.createBitmap(400, 202, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.GREEN);
        for (int y = 0; y < 202; y++) {
            for (int x = 350; x < 400; x++) {
                photo.setPixel(x, y, Color.BLUE);
            }
        }
        EditActivity edit = Screen.open(0, photo);
        edit.openCrop();
        Intent intent = shadowOf(edit).getNextStartedActivityForResult().intent;
        CropActivity activity = Robolectric.buildActivity(CropActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        int ratio = java.util.Arrays.asList(CropActivity.RATIOS).indexOf("3:4");
        // the list swiped left by a finger to bring the row on screen
        int[] list = new int[2];
        activity.rcvRatio.getLocationInWindow(list);
        // Starts at 90% of the list's width on its middle row and moves left by 60% of that width,
        // scrolling the 3:4 row into a view holder. The coordinates are window coordinates from
        // getLocationInWindow.
        Screen.drag(activity, list[0] + activity.rcvRatio.getWidth() * 0.9f, list[1] + activity.rcvRatio.getHeight() / 2f, -activity.rcvRatio.getWidth() * 0.6f, 0);
        Screen.tap(activity.rcvRatio.findViewHolderForAdapterPosition(ratio).itemView
                .findViewById(beauty.shop.sweet.snap.camera.R.id.imvRatio));

        // a finger on the area's left part swept to the right edge of the screen pushes it against the photo's right border
        View image = activity.cropView.getCropImageView();
        int[] at = new int[2];
        image.getLocationInWindow(at);
        float y = at[1] + image.getHeight() / 2f;
        // All three events share one down time, so they form a single gesture.
        long down = SystemClock.uptimeMillis();
        // 35% across falls on the area's left part: if the photo fills the view's width, a centred
        // 151.5 px area on 400 px spans about 31% to 69%.
        Screen.touch(image.getRootView(), down, MotionEvent.ACTION_DOWN, at[0] + image.getWidth() * 0.35f, y);
        // Moving to 2 px short of the view's right edge is more than the room left to the border,
        // so the area ends clamped at the photo's right edge.
        Screen.touch(image.getRootView(), down, MotionEvent.ACTION_MOVE, at[0] + image.getWidth() - 2, y);
        Screen.touch(image.getRootView(), down, MotionEvent.ACTION_UP, at[0] + image.getWidth() - 2, y);
        Screen.tap(activity.saveButton);

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        shadowOf(edit).receiveResult(intent, Activity.RESULT_OK, null);
        Bitmap saved = edit.currentBitmap;
        assertEquals(202, saved.getHeight());
        // The 151.5 px width comes out as 151 whole pixels.
        assertEquals(151, saved.getWidth());
        // Clamped right, the area starts near photo x 248.5. Saved x 10 is about photo x 258,
        // which is green; saved x 140 is about 388, inside the blue band from 350.
        assertEquals(Color.GREEN, saved.getPixel(10, 100));
        assertEquals(Color.BLUE, saved.getPixel(140, 100));
    }
}
