package com.solvalor.newpiceditorrepo.ui.crop;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;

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
        photo.eraseColor(Color.GREEN);
        for (int y = 0; y < 200; y++) {
            for (int x = 0; x < 50; x++) {
                photo.setPixel(x, y, Color.RED);
                photo.setPixel(299 - x, y, Color.BLUE);
            }
        }
        EditActivity edit = Screen.open(0, photo);
        edit.openCrop();
        Intent intent = shadowOf(edit).getNextStartedActivityForResult().intent;
        CropActivity activity = Robolectric.buildActivity(CropActivity.class, intent).setup().get();

        // the "1:1" row
        int square = java.util.Arrays.asList(CropActivity.RATIOS).indexOf("1:1");
        activity.rcvRatio.scrollToPosition(square);
        activity.rcvRatio.measure(0, 0);
        activity.rcvRatio.layout(0, 0, 720, 160);
        RecyclerView.ViewHolder row = activity.rcvRatio.findViewHolderForAdapterPosition(square);
        row.itemView.findViewById(beauty.shop.sweet.snap.camera.R.id.root).performClick();
        activity.saveButton.performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // EditActivity re-reads "temp" and pushes it
        shadowOf(edit).receiveResult(intent, Activity.RESULT_OK, null);
        assertEquals(2, edit.editHistory.size());
        Bitmap saved = edit.currentBitmap;
        assertEquals(200, saved.getWidth());
        assertEquals(200, saved.getHeight());
        assertEquals(Color.GREEN, saved.getPixel(5, 100));
        assertEquals(Color.GREEN, saved.getPixel(194, 100));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void tapOnTheEditorsCropEntryThenTheStoryPresetsIcon_cropsNineBySixteen() throws Exception {
        Bitmap photo = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.GREEN);
        EditActivity edit = Screen.open(0, photo);
        // a finger on the editor's Crop entry
        int crop = 0;
        while (!edit.menuItems.get(crop).title.equals(edit.getString(beauty.shop.sweet.snap.camera.R.string.crop))) {
            crop++;
        }
        Screen.tap(edit.menuList.findViewHolderForAdapterPosition(crop).itemView);
        Intent intent = shadowOf(edit).getNextStartedActivityForResult().intent;
        CropActivity activity = Robolectric.buildActivity(CropActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // a finger on the Story row's icon, as the screen shows it
        int story = java.util.Arrays.asList(CropActivity.RATIOS).indexOf("Story");
        Screen.tap(activity.rcvRatio.findViewHolderForAdapterPosition(story).itemView
                .findViewById(beauty.shop.sweet.snap.camera.R.id.imvRatio));
        activity.saveButton.performClick();

        shadowOf(edit).receiveResult(intent, Activity.RESULT_OK, null);
        Bitmap saved = edit.currentBitmap;
        assertEquals(200, saved.getHeight());
        assertEquals(9f / 16f, saved.getWidth() / 200f, 0.01f);
    }
}
