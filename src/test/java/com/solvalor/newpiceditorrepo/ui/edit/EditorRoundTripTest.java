/*
 * End-to-end tests in which one screen's output becomes another's input. Tools opened after a
 * rotation must see the turned photo, and the share screen's Edit more must reach the editor with
 * the saved file. The hair colour tool must paint and hand back its picture, and the wallpaper
 * action must set the saved photo. Screens are built from the intents the previous screen started,
 * and results are fed back with receiveResult. Work that finishes off the main thread is awaited
 * by bounded loops that sleep and drain the main looper, so a hang fails the test instead of
 * blocking it.
 */
package com.solvalor.newpiceditorrepo.ui.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.beauty.slim.tool.VelneViaTool;
import app.host.Screen;
import app.host.WallpaperShadow;
import beauty.shop.sweet.snap.camera.R;

import com.solvalor.newpiceditorrepo.AppController;
import com.solvalor.newpiceditorrepo.ui.beauty.activity.VelneViaActivity;
import com.solvalor.newpiceditorrepo.ui.clone.CloneImageActivity;
import com.solvalor.newpiceditorrepo.ui.crop.CropActivity;
import com.solvalor.newpiceditorrepo.ui.home.StartHomeActivity;
import com.solvalor.newpiceditorrepo.ui.share.ShareActivity;
import com.squareup.picasso.PicassoProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

/** The editor's round trips: tools that read the latest edit, Edit more, hair colour, wallpaper. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", application = AppController.class)
public class EditorRoundTripTest {

    @Test
    public void rotateThenCrop_cropsTheRotatedPhoto() throws Exception {
        // rotatedEditor leaves two history entries, so the crop result makes three.
        EditActivity edit = rotatedEditor();
        edit.openCrop();
        Intent intent = shadowOf(edit).getNextStartedActivityForResult().intent;
        CropActivity crop = Robolectric.buildActivity(CropActivity.class, intent).setup().get();
        // Crop is saved untouched. The check is only that it worked on the turned 200x300 photo:
        // taller than wide, with red on top.
        Screen.tap(crop.saveButton);

        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        shadowOf(edit).receiveResult(intent, Activity.RESULT_OK, null);
        // the turned photo: upright, red on top
        assertEquals(3, edit.editHistory.size());
        assertTrue(edit.currentBitmap.getHeight() > edit.currentBitmap.getWidth());
        assertEquals(Color.RED, edit.currentBitmap.getPixel(100, 50));
        assertEquals(Color.WHITE, edit.currentBitmap.getPixel(100, 250));
    }

    @Test
    public void rotateThenClone_clonesOnTheRotatedPhoto() throws Exception {
        EditActivity edit = rotatedEditor();
        edit.openClone();
        Intent intent = shadowOf(edit).getNextStartedActivityForResult().intent;
        CloneImageActivity clone = Robolectric.buildActivity(CloneImageActivity.class, intent).setup().get();
        // source on the white bottom, then a stroke on the red top, in photo pixels
        float[] p = {100, 250, 100, 40, 100, 80};
        // fitMatrix maps photo pixels to view coordinates, and touch then offsets them by the
        // view's window location.
        clone.cloneView.fitMatrix.mapPoints(p);
        // A DOWN/UP pair on the white point sets the source. DOWN/MOVE/UP then paints from
        // (100,40) to (100,80) on the red top.
        touch(clone.cloneView, MotionEvent.ACTION_DOWN, p[0], p[1]);
        touch(clone.cloneView, MotionEvent.ACTION_UP, p[0], p[1]);
        touch(clone.cloneView, MotionEvent.ACTION_DOWN, p[2], p[3]);
        touch(clone.cloneView, MotionEvent.ACTION_MOVE, p[4], p[5]);
        touch(clone.cloneView, MotionEvent.ACTION_UP, p[4], p[5]);
        Screen.tap(clone.saveButton);

        assertEquals(Activity.RESULT_OK, shadowOf(clone).getResultCode());
        shadowOf(edit).receiveResult(intent, Activity.RESULT_OK, null);
        assertEquals(200, edit.currentBitmap.getWidth());
        assertEquals(Color.WHITE, edit.currentBitmap.getPixel(100, 40));
        assertEquals(Color.WHITE, edit.currentBitmap.getPixel(100, 80));
        // (20,20) lies off the stroke and must still be red, so only the stroked part was cloned.
        assertEquals(Color.RED, edit.currentBitmap.getPixel(20, 20));
    }

    @Test
    public void saveThenEditMore_opensTheEditorOnTheSavedFile() throws Exception {
        // Setting up PicassoProvider gives Picasso.get() a context in the screens built below.
        Robolectric.setupContentProvider(PicassoProvider.class);
        // Home is built first, so a single-top launch can deliver the Edit more intent to it
        // through newIntent.
        ActivityController<StartHomeActivity> home = Robolectric.buildActivity(StartHomeActivity.class).setup();
        EditActivity edit = editor(Screen.png("plain.png", 300, 200, Color.GREEN));
        Screen.tap(edit.findViewById(R.id.buttonSave));
        Intent toShare = null;
        // Waits up to 1000 × 20 ms = 20 s for the save to start the share screen.
        for (int i = 0; i < 1000 && toShare == null; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
            toShare = shadowOf(edit).getNextStartedActivity();
        }
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class, toShare).setup().get();
        // withText returns the first view in the share window whose text is exactly "Edit more".
        Screen.tap(withText(share.getWindow().getDecorView(), "Edit more"));

        // home is started as Android starts it: a single-top home under CLEAR_TOP gets the new
        // intent, any other is finished and created anew with it
        Intent toHome = shadowOf(share).getNextStartedActivity();
        ActivityInfo info = share.getPackageManager().getActivityInfo(toHome.getComponent(), 0);
        boolean singleTop = info.launchMode == ActivityInfo.LAUNCH_SINGLE_TOP
                || (toHome.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0;
        Activity top = singleTop ? home.newIntent(toHome).get()
                : Robolectric.buildActivity(StartHomeActivity.class, toHome).setup().get();

        Intent toEditor = shadowOf(top).getNextStartedActivity();
        assertEquals(EditActivity.class.getName(), toEditor.getComponent().getClassName());
        // The editor must reopen on the same path the save handed to the share screen.
        assertEquals(toShare.getStringExtra("KEY_CHOOSE"), toEditor.getStringExtra("path"));
        EditActivity again = Robolectric.buildActivity(EditActivity.class, toEditor).setup().get();
        assertEquals(300, again.currentBitmap.getWidth());
        assertEquals(Color.GREEN, again.currentBitmap.getPixel(10, 10));
    }

    @Test
    public void hairColourFromTheToolsCard_paintsTheMaskAndSaveHandsThePictureBack() throws Exception {
        EditActivity edit = editor(Screen.png("plain.png", 200, 200, Color.rgb(90, 60, 40)));
        int tools = 0;
        // Finds the tools entry by its title. If none matches, get runs past the end and throws.
        while (!edit.menuItems.get(tools).title.equals(edit.getString(R.string.tools))) {
            tools++;
        }
        // The list is scrolled and the looper drained so the entry has a view holder before it is
        // looked up.
        edit.menuList.scrollToPosition(tools);
        ShadowLooper.idleMainLooper();
        Screen.tap(edit.menuList.findViewHolderForAdapterPosition(tools).itemView.findViewById(R.id.root));
        // One second of main-looper time lets the tools list appear before its rows are used.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The tool tapped is always the last entry in toolItems.
        int hair = edit.toolItems.size() - 1;
        edit.toolsList.scrollToPosition(hair);
        ShadowLooper.idleMainLooper();
        Screen.tap(edit.toolsList.findViewHolderForAdapterPosition(hair).itemView.findViewById(R.id.root));
        Intent toBeauty = null;
        for (int i = 0; i < 1000 && toBeauty == null; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
            toBeauty = shadowOf(edit).getNextStartedActivity();
        }

        VelneViaActivity beauty = Robolectric.buildActivity(VelneViaActivity.class, toBeauty).setup().get();
        // Waits until the screen is no longer busy before its views and currentEffect are read.
        waitUntilFree(beauty);
        // hair mode: straight into the colour tool with the hair colours, no tool menu
        VelneViaTool tool = (VelneViaTool) beauty.currentEffect;
        assertEquals(View.VISIBLE, beauty.findViewById(R.id.rlt_slim_hair_color_transparent).getVisibility());
        assertEquals(View.GONE, beauty.findViewById(R.id.containerMenuHome).getVisibility());
        RecyclerView colours = beauty.findViewById(R.id.rcv_editor_hair_color);
        // Tapping colour row 2 must make it the hair adapter's selected position.
        Screen.tap(colours.findViewHolderForAdapterPosition(2).itemView);
        waitUntilFree(beauty);
        assertEquals(2, tool.hairAdapter.selectedPosition);

        float[] p = {50, 100, 100, 100, 150, 100};
        // The image matrix maps photo pixels to view coordinates for a stroke along y 100 from x
        // 50 to 150.
        beauty.scaleImage.getImageMatrix().mapPoints(p);
        touch(beauty.scaleImage, MotionEvent.ACTION_DOWN, p[0], p[1]);
        touch(beauty.scaleImage, MotionEvent.ACTION_MOVE, p[2], p[3]);
        touch(beauty.scaleImage, MotionEvent.ACTION_UP, p[4], p[5]);
        // the stroke is painted on the mask only where it ran
        assertEquals(255, Color.alpha(tool.workingBitmap.getPixel(100, 100)));
        assertEquals(0, Color.alpha(tool.workingBitmap.getPixel(100, 20)));

        Screen.tap(beauty.findViewById(R.id.mShare));
        // 100 ms of looper time lets the screen set its result before it is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(Activity.RESULT_OK, shadowOf(beauty).getResultCode());
        // The beauty screen's own result intent is forwarded, and the editor must push a second
        // entry of unchanged 200 px width.
        shadowOf(edit).receiveResult(toBeauty, Activity.RESULT_OK, shadowOf(beauty).getResultIntent());
        assertEquals(2, edit.editHistory.size());
        assertEquals(200, edit.currentBitmap.getWidth());
    }

    @Test
    public void wallpaperThenOk_setsTheSavedPhotoAndSaysSo() throws Exception {
        Robolectric.setupContentProvider(PicassoProvider.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShareActivity.class)
                .putExtra("KEY_CHOOSE", Screen.png("plain.png", 60, 40, Color.BLUE).getPath());
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class, intent).setup().get();
        Screen.tap(withText(share.getWindow().getDecorView(), "Wallpaper"));
        // Confirms the dialog that the Wallpaper tap opened, using its positive button.
        Screen.tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        // Waits up to 20 s for a toast, draining the main looper each time.
        for (int i = 0; i < 1000 && ShadowToast.getLatestToast() == null; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }

        assertEquals(share.getString(R.string.photo_has_been_set_wallpaper), ShadowToast.getTextOfLatestToast());
        // The loading view must be hidden again once the wallpaper is set.
        assertEquals(View.GONE, share.loadingView.getVisibility());
        // WallpaperShadow.wallpaper holds the bitmap that was set, which must be the 60x40 blue
        // photo.
        assertEquals(60, WallpaperShadow.wallpaper.getWidth());
        assertEquals(Color.BLUE, WallpaperShadow.wallpaper.getPixel(30, 20));
    }

    /** The editor on a 300x200 photo with a red left half, turned right, its "temp" file written. */
    private static EditActivity rotatedEditor() throws Exception {
        Bitmap photo = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.WHITE);
        Paint red = new Paint();
        red.setColor(Color.RED);
        new Canvas(photo).drawRect(0, 0, 150, 200, red);
        EditActivity edit = Screen.open(0, photo);
        edit.openRotate();
        ShadowLooper.idleMainLooper();
        Screen.tap(edit.findViewById(R.id.btnRight));
        Screen.tap(edit.findViewById(R.id.buttonDone));
        // Waits up to 20 s for imagePath to end in "temp", which signals the rotated result was
        // written, so the tools opened next read it.
        for (int i = 0; i < 1000 && !edit.imagePath.endsWith("temp"); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        return edit;
    }

    private static EditActivity editor(File photo) {
        Context context = RuntimeEnvironment.getApplication();
        return Robolectric.buildActivity(EditActivity.class,
                new Intent(context, EditActivity.class).putExtra("path", photo.getPath())).setup().get();
    }

    /**
     * Depth-first search of the view tree for the first TextView whose text equals text exactly.
     * Returns null when nothing matches.
     */
    private static View withText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        // The loop condition also ends the search at leaves that are not ViewGroups.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** A touch at (x, y) in the view, dispatched through its window's decor view. */
    private static void touch(View view, int action, float x, float y) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // Each event takes the current uptime as its down time.
        Screen.touch(view.getRootView(), SystemClock.uptimeMillis(), action, at[0] + x, at[1] + y);
    }

    private static void waitUntilFree(VelneViaActivity activity) throws InterruptedException {
        // Polls busy for up to 3000 × 10 ms = 30 s, draining the main looper each time. The
        // assertion below fails the test if the activity is still busy.
        for (int i = 0; i < 3000 && activity.busy; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(!activity.busy);
    }
}
