/*
 * Opens the editor on a 600x400 photo whose left half is red and right half blue, then checks the
 * Adjust, Enhance, Rotate, Stretch and Add photo screens pixel by pixel against where each
 * screen's views lie in the window. Each test reads view bounds with rect, draws the screen with
 * Screen.draw and samples colours near the photo's edges. Taps and drags go through the window's
 * decor view as real motion events, so only a view a finger can reach responds. Done is tapped
 * last, and the editor's current bitmap or history is checked after it.
 */
package com.solvalor.newpiceditorrepo.ui.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import beauty.shop.sweet.snap.camera.R;

import com.solvalor.newpiceditorrepo.AppController;
import com.solvalor.newpiceditorrepo.ui.adjust.AdjustFragment;
import com.solvalor.newpiceditorrepo.ui.enhance.EnhanceFragment;
import com.solvalor.newpiceditorrepo.ui.photo.details.AddPhotoDetailsFragment;
import com.solvalor.newpiceditorrepo.ui.rotate.RotateFragment;
import com.solvalor.newpiceditorrepo.ui.stretch.StretchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;


import app.gallery2.GalleryChooserFragment;
import app.host.Screen;
import app.sticker.editor.StickerView;

/**
 * Adjust, Enhance, Rotate, Stretch and Add photo opened from the editor on a 600x400 photo (left half
 * red, right half blue): the photo where the code puts it, and real taps on the controls.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", application = AppController.class)
public class PhotoToolScreensTest {

    /**
     * Colour every test expects just outside the photo; assertFitted and the rotate test sample it
     * 8 px past an edge.
     */
    private static final int BACKGROUND = 0xFF222222;

    @Test
    public void adjust_photoFillsTheWidthBetweenHeaderAndBars_sliderAndDoneAnswerTaps() throws Exception {
        // At w360dp and xhdpi the screen is 720x1280 px, so the 600x400 photo fitted to the width
        // scales by 720 / 600 = 1.2 to 720x480, the size every assertFitted call here checks.
        EditActivity activity = open(209);
        AdjustFragment fragment = (AdjustFragment) activity.getSupportFragmentManager().findFragmentByTag("adjustFragment");
        // Window coordinates, so the preview's top and bottom can be compared directly with the
        // views above and below it.
        Rect area = rect(fragment.preview);
        assertEquals(rect(fragment.buttonDone).bottom, area.top);
        assertEquals(rect(fragment.supportFooter).top, area.bottom);
        assertFitted(Screen.draw(activity, "adjust"), area, 720, 480);

        // adjustValues[0] may land within one step of 80 because the tap position is rounded to a
        // whole pixel.
        tapSlider(activity, fragment.mSeekbar, 80);
        assertEquals(80f, fragment.adjustValues[0], 1f);
        Screen.tap(fragment.buttonDone);

        // After Done the history holds two entries, and the pixel at (100, 200), inside the left
        // half, is still pure red.
        assertEquals(2, activity.editHistory.size());
        assertEquals(Color.RED, activity.currentBitmap.getPixel(100, 200));
    }

    @Test
    public void enhance_photoFillsTheWidth_saturationTakesTheSliderAndDoneAnswersATap() throws Exception {
        EditActivity activity = open(210);
        EnhanceFragment fragment = (EnhanceFragment) activity.getSupportFragmentManager().findFragmentByTag("enhanceFragment");
        Rect area = rect(fragment.preImage);
        assertEquals(rect(fragment.applyHeader).bottom, area.top);
        assertEquals(rect(fragment.supportFooter).top, area.bottom);
        assertFitted(Screen.draw(activity, "enhance"), area, 720, 480);

        // Saturation must be selected before the drag so the slider feeds saturationProgress;
        // enhanceProgress staying at 50 shows the other setting was left alone.
        Screen.tap(fragment.btnSaturation);
        assertTrue(fragment.btnSaturation.isSelected());
        tapSlider(activity, fragment.sbEnhance, 20);
        assertEquals(20, fragment.saturationProgress, 1);
        assertEquals(50, fragment.enhanceProgress);
        Screen.tap(fragment.buttonDone);

        assertEquals(2, activity.editHistory.size());
    }

    @Test
    public void rotate_turnedPhotoIsFittedToTheHeight_andDonePushesIt() throws Exception {
        EditActivity activity = open(214);
        RotateFragment fragment = (RotateFragment) activity.getSupportFragmentManager().findFragmentByTag("rotateFragment");
        Rect area = rect(fragment.imageRoot);
        assertFitted(Screen.draw(activity, "rotate"), area, 720, 480);

        Screen.tap(fragment.btnRight);
        // 400x600 now, red half on top, fitted to the area's height
        float scale = Math.min(area.width() / 400f, area.height() / 600f);
        Bitmap screen = Screen.draw(activity, "rotate-right");
        // 200 is half the turned photo's 400 px width; the probes 8 px inside and outside its left
        // edge, just above centre, must find red and then the background.
        int halfWidth = Math.round(200 * scale);
        // Each half of the 600 px tall turned photo has its centre 150 px above or below the
        // middle, scaled to the screen.
        assertEquals(Color.RED, screen.getPixel(area.centerX(), area.centerY() - Math.round(150 * scale)));
        assertEquals(Color.BLUE, screen.getPixel(area.centerX(), area.centerY() + Math.round(150 * scale)));
        assertEquals(Color.RED, screen.getPixel(area.centerX() - halfWidth + 8, area.centerY() - 8));
        assertEquals(BACKGROUND, screen.getPixel(area.centerX() - halfWidth - 8, area.centerY() - 8));
        Screen.tap(fragment.buttonDone);

        // The saved bitmap is 400 wide, and (200, 100) lies in its top half.
        assertEquals(400, activity.currentBitmap.getWidth());
        assertEquals(Color.RED, activity.currentBitmap.getPixel(200, 100));
    }

    @Test
    public void stretch_menuShowsOneSliderAtATime_compareShowsTheOriginalWhereThePhotoIs() throws Exception {
        EditActivity editor = open(207);
        // Built from the very intent the editor started for a result, so it gets whatever extras
        // the editor put there.
        StretchActivity activity = Robolectric.buildActivity(StretchActivity.class, startedForResult(editor)).setup().get();
        Screen.settle();
        Rect area = rect(activity.imageView);
        assertEquals(rect(activity.doneButton).bottom, area.top);
        // The image ends where the footer above the menu list begins, so the footer's height is
        // taken off the menu's top.
        assertEquals(rect(activity.findViewById(R.id.rcvMenu)).top - rect(activity.footer).height(), area.bottom);
        assertFitted(Screen.draw(activity, "stretch"), area, 720, 480);
        assertEquals(View.VISIBLE, activity.footer.getVisibility());
        assertEquals(View.INVISIBLE, activity.secondFooter.getVisibility());
        // both sliders share one place
        assertEquals(rect(activity.footer), rect(activity.secondFooter));

        // Adapter position 3 is the radius entry; tapping its root swaps which footer shows and
        // sets modeIndex to 1.
        View radius = activity.menuRecycler.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.root);
        Screen.tap(radius);
        assertEquals(View.INVISIBLE, activity.footer.getVisibility());
        assertEquals(View.VISIBLE, activity.secondFooter.getVisibility());
        assertEquals(1, activity.modeIndex);
        Screen.draw(activity, "stretch-radius");

        // Compare held down: the GL view hides and the photo as it was shows in its place
        touch(activity, activity.demoButton, MotionEvent.ACTION_DOWN);
        assertEquals(View.INVISIBLE, activity.imageView.getVisibility());
        // While Compare is down, the photo drawn in place of the hidden view must fill the same
        // area at the same 720x480 size.
        assertFitted(Screen.draw(activity, "stretch-compare"), area, 720, 480);
        touch(activity, activity.demoButton, MotionEvent.ACTION_UP);
        assertEquals(View.VISIBLE, activity.imageView.getVisibility());

        Screen.tap(activity.doneButton);
        // Done finishes the activity with RESULT_OK, read back through its Robolectric shadow.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void addPhoto_addedPhotoShowsOverThePhotoWhereItIsRendered_menusAnswerTaps() throws Exception {
        EditActivity activity = open(220);
        // The gallery's three selection lists are filled directly, one index per picture (id 1,
        // the path of a 200x100 green PNG, orientation 0), and Next carries that selection on.
        GalleryChooserFragment gallery = (GalleryChooserFragment) activity.getSupportFragmentManager().findFragmentByTag("galleryFragment");
        gallery.selectedIds.add(1L);
        gallery.selectedPaths.add(Screen.png("second.png", 200, 100, Color.GREEN).getPath());
        gallery.selectedOrientations.add(0);
        Screen.tap(gallery.nextButton);
        Screen.settle();
        AddPhotoDetailsFragment fragment = (AddPhotoDetailsFragment) activity.getSupportFragmentManager().findFragmentByTag("photoFragment");
        // the canvas draws in screen coordinates; the added photos lie over it from the same origin
        assertEquals(new Rect(0, 0, 720, 1280), rect(fragment.mainEditorView));
        assertEquals(new Rect(0, 0, 720, 1280), rect(fragment.textAndStickerViewContainer));
        Bitmap screen = Screen.draw(activity, "add-photo");
        // The sticker's matrix maps the added photo's 200x100 bounds straight to screen pixels,
        // because its container starts at the window origin.
        StickerView sticker = fragment.selectedSticker;
        RectF bounds = new RectF(0, 0, 200, 100);
        sticker.getStickerData().matrix.mapRect(bounds);
        // Four probes: the sticker's centre and 12 px inside its left edge must be green, 12 px
        // left of it must show the red half and 12 px right of its right edge the blue half.
        float[][] points = {{bounds.centerX(), bounds.centerY()}, {bounds.left + 12, bounds.centerY()},
                {bounds.left - 12, bounds.centerY()}, {bounds.right + 12, bounds.centerY()}};

        // a photo selected: its tools are uncovered; More shows Opacity; Add opens the add menu
        // over the tools, which hides the opacity bar, and Close shuts it
        assertEquals(View.GONE, fragment.hideView.getVisibility());
        Screen.tap(fragment.buttonDemo);
        assertEquals(View.VISIBLE, fragment.layoutHeaderSupport.getVisibility());
        Screen.tap(fragment.btnOpacity);
        assertEquals(View.VISIBLE, fragment.viewOpacity.getVisibility());
        Screen.draw(activity, "add-photo-more-opacity");
        Screen.tap(fragment.btnAddDetails);
        assertEquals(View.VISIBLE, fragment.layoutAddMenu.getVisibility());
        assertEquals(View.GONE, fragment.viewOpacity.getVisibility());
        Screen.tap(fragment.btnClose);
        assertEquals(View.GONE, fragment.layoutAddMenu.getVisibility());
        // The canvas offsets are read before Done; they tie screen pixels to the rendered bitmap
        // below.
        float offsetX = fragment.canvasView.offsetX;
        float offsetY = fragment.canvasView.offsetY;
        Screen.tap(fragment.buttonDone);

        Bitmap result = activity.currentBitmap;
        // A screen point maps onto the result by removing the canvas offset and scaling by result
        // width over 720; a 600 px wide result gives 0.833, so screen x 372 with offsetX 0 becomes
        // 310.
        float scale = result.getWidth() / 720f;
        int[] expected = {Color.GREEN, Color.GREEN, Color.RED, Color.BLUE};
        for (int i = 0; i < points.length; i++) {
            int x = Math.round(points[i][0]);
            int y = Math.round(points[i][1]);
            // Each probe must read the same colour on screen and in the saved bitmap, so the added
            // photo is saved where it was shown.
            assertEquals("screen at point " + i, expected[i], screen.getPixel(x, y));
            assertEquals("rendered at point " + i, expected[i], result.getPixel(Math.round((x - offsetX) * scale), Math.round((y - offsetY) * scale)));
        }
    }

    /** The 600x400 photo fitted to width by height and centred in area, on screen. */
    private static void assertFitted(Bitmap screen, Rect area, int width, int height) {
        // Only a width-by-height box centred in area is checked: 8 px inside its top left must be
        // red, 8 px inside its bottom right blue, and 8 px above and below it the background. With
        // an area from x 0 to 720 and width 720, left is 0 and the probes sit at x 8 and 712.
        int top = area.centerY() - height / 2;
        int bottom = area.centerY() + height / 2;
        int left = area.centerX() - width / 2;
        assertEquals(Color.RED, screen.getPixel(left + 8, top + 8));
        assertEquals(Color.BLUE, screen.getPixel(left + width - 8, bottom - 8));
        assertEquals(BACKGROUND, screen.getPixel(left + 8, top - 8));
        assertEquals(BACKGROUND, screen.getPixel(left + width - 8, bottom + 8));
    }

    private EditActivity open(int request) throws Exception {
        // The left 300 columns are painted red over a blue fill, so any pixel with x below 300 is
        // red and the rest blue.
        Bitmap photo = Bitmap.createBitmap(600, 400, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.BLUE);
        Paint red = new Paint();
        red.setColor(Color.RED);
        new Canvas(photo).drawRect(0, 0, 300, 400, red);
        // request is passed straight to Screen.open along with the photo.
        return Screen.open(request, photo);
    }

    /** The screen the editor started for a result, once its background task wrote the photo. */
    private static Intent startedForResult(Activity activity) throws InterruptedException {
        // Polls up to 100 times, settling between tries, because the editor starts the next screen
        // only after its background work; throws if nothing was ever started.
        for (int i = 0; i < 100; i++) {
            ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
            if (started != null) {
                return started.intent;
            }
            Screen.settle();
        }
        throw new AssertionError("nothing started");
    }

    private static Rect rect(View view) {
        // getLocationInWindow gives the view's left and top in window pixels; adding the measured
        // size yields a Rect comparable across views.
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
    }

    /** A finger down and up on the slider's track where it means progress, halfway down it. */
    private static void tapSlider(Activity activity, SeekBar bar, int progress) throws InterruptedException {
        // The touchable track is the width minus both paddings, and across is where progress falls
        // on it as a fraction of the whole bar. For a 600 px bar with 30 px padding each side, max
        // 100 and progress 80: (30 + 540 * 0.8) / 600 = 0.77.
        float track = bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight();
        float across = (bar.getPaddingLeft() + track * progress / bar.getMax()) / bar.getWidth();
        touch(activity, bar, MotionEvent.ACTION_DOWN, across);
        touch(activity, bar, MotionEvent.ACTION_UP, across);
        // Settling after the lift lets the slider's listeners run before the test reads the new
        // value.
        Screen.settle();
    }

    private static void touch(Activity activity, View view, int action) {
        // 0.5 puts the finger at the view's horizontal centre.
        touch(activity, view, action, 0.5f);
    }

    private static void touch(Activity activity, View view, int action, float across) {
        Rect r = rect(view);
        // Sent through the decor view so the event is routed like a real finger and reaches only
        // the view on top at that point; idling the main looper then runs whatever the touch
        // posted.
        Screen.touch(activity.getWindow().getDecorView(), SystemClock.uptimeMillis(), action, r.left + r.width() * across, r.exactCenterY());
        ShadowLooper.idleMainLooper();
    }
}
