/*
 * Builds a 600x400 photo of four coloured quarters and opens the editor on it before each test,
 * then each test opens one tool screen and checks two things. The screen, drawn as shown, must
 * have each quarter where the screen's own matrix says it lies, and each control must take a
 * finger at its on-screen place. assertShowsPhoto ties a photo-space matrix to the view's window
 * position. assertReachable, touch, slide and drag all dispatch motion events through the root
 * view, so a covered control fails. Lasso screens get photo-space points from drag, mapped to the
 * screen through the same matrix.
 */
package com.solvalor.newpiceditorrepo.ui.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.dispersion.fragment.DispersionFragment;
import app.host.Screen;
import app.motion.fragment.MotionFragment;
import app.textdraw.TextDrawFragment;

import beauty.shop.sweet.snap.camera.R;

import com.solvalor.newpiceditorrepo.ui.border.BorderFragment;
import com.solvalor.newpiceditorrepo.ui.borderobject.BorderBitmapFragment;
import com.solvalor.newpiceditorrepo.ui.brush.BrushFragment;
import com.solvalor.newpiceditorrepo.ui.draw.DrawImageFragment;
import com.solvalor.newpiceditorrepo.ui.freecrop.FreeCropFragment;

import e.v.z;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The Free crop, Dispersion, Motion, Draw, Brush, Border and Border bitmap screens, opened from the
 * editor on a 600x400 photo: the whole photo shows where the screen's fit matrix puts it, and each
 * control takes a finger's touch at its place on the screen. Each screen is written to
 * target/screens/ as a PNG.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ToolScreensTest {

    /** The photo's quarters: top left, top right, bottom left, bottom right. */
    private static final int[] QUARTERS = {Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW};

    /**
     * Opened fresh by openEditor before each test, and read by every helper that draws the screen.
     */
    private EditActivity activity;

    @Before
    public void openEditor() throws Exception {
        Bitmap photo = Bitmap.createBitmap(600, 400, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(photo);
        Paint paint = new Paint();
        for (int i = 0; i < 4; i++) {
            paint.setColor(QUARTERS[i]);
            // Quarter i covers column i % 2 and row i / 2 of a 300x200 grid: i = 3 gives (300,
            // 200) to (600, 400), the yellow bottom right.
            canvas.drawRect(i % 2 * 300, i / 2 * 200, i % 2 * 300 + 300, i / 2 * 200 + 200, paint);
        }
        // 0 is the request passed to Screen.open; each test then opens its own tool through the
        // activity.
        activity = Screen.open(0, photo);
    }

    @Test
    public void freeCrop_lassoThenRefine_sizeAndHardnessDragsChangeTheBrush() throws Exception {
        activity.openFreeCrop();
        Screen.settle();
        FreeCropFragment f = activity.freeCropFragment;
        assertShowsPhoto("free-crop", f.drawView, f.drawView.matrix, 600, 400);
        assertReachable(f.btnCancelCrop, f.btnNext, f.btnClear);

        // Six points in photo pixels make a lasso 4 px inside the corners, running clockwise and
        // lifting at (4, 8), just below its start.
        drag(f.drawView, f.drawView.matrix, 4, 4, 596, 4, 596, 396, 4, 396, 4, 8);
        Screen.tap(f.btnNext);
        assertShowsPhoto("free-crop-refine", f.cropView, f.cropView.matrix, 600, 400);
        assertReachable(f.btnBack, f.btnUndo, f.btnRedo, f.btnDone, f.btnEraser, f.btnRedraw, f.btnZoom,
                f.seekBarSize, f.seekBarHardness);

        // while a finger drags a bar the brush preview shows in the photo area; it goes on lifting
        slide(f.seekBarSize, 0.8f, () -> assertSame(f.rootImage, f.previewSizeAndHardness.getParent()));
        // Dragging to 80% of the bar sets the stroke width and the size label to the bar's
        // progress; the preview was checked while the finger was down and is detached once it
        // lifts.
        assertEquals(f.seekBarSize.getProgress(), f.cropView.strokeWidth);
        assertTrue(f.cropView.strokeWidth > 60);
        assertEquals(String.valueOf(f.seekBarSize.getProgress()), f.textSize.getText().toString());
        assertNull(f.previewSizeAndHardness.getParent());
        // Hardness follows the same path at 30% of the bar, feeding the crop view's blurRadius.
        slide(f.seekBarHardness, 0.3f, () -> assertSame(f.rootImage, f.previewSizeAndHardness.getParent()));
        assertEquals(f.seekBarHardness.getProgress(), f.cropView.blurRadius);
        assertTrue(f.cropView.blurRadius < 40);
        assertNull(f.previewSizeAndHardness.getParent());
    }

    @Test
    public void dispersion_afterTheLasso_showsThePhotoBetweenItsBars() throws Exception {
        activity.openDispersion();
        Screen.settle();
        FreeCropFragment f = activity.freeCropFragment;
        // A 100 px square lasso, from photo (150, 150) to (250, 250), must exist before Next leads
        // to the dispersion screen.
        drag(f.drawView, f.drawView.matrix, square(150, 250));
        Screen.tap(f.btnNext);
        DispersionFragment d = (DispersionFragment) activity.getSupportFragmentManager().findFragmentByTag("fragmentDispersion");
        // The dispersion view draws through drawMatrix, so the quarters are checked against that
        // matrix.
        assertShowsPhoto("dispersion", d.dispersionView, d.dispersionView.drawMatrix, 600, 400);
        View root = d.rootView;
        assertReachable(root.findViewById(R.id.button_cancel_action), root.findViewById(R.id.button_apply_action),
                d.stretchButton, d.sizeButton, d.directionButton, d.fadeButton, d.blurButton, d.seekBar);
    }

    @Test
    public void motion_headerStaysOnTopOfThePhoto_footerAfterTheLasso() throws Exception {
        activity.openMotion();
        Screen.settle();
        MotionFragment m = activity.motionFragment;
        assertShowsPhoto("motion", m.drawView, m.drawView.matrix, 600, 400);
        View header = m.rootView.findViewById(R.id.apply_header);
        // The header's window y must be 0: it stays at the very top and is not pushed down by the
        // photo.
        assertEquals(0, locationOf(header)[1]);
        assertReachable(m.rootView.findViewById(R.id.button_cancel_action), m.rootView.findViewById(R.id.button_apply_action));

        // The footer controls are checked only after the lasso, once a selection exists.
        drag(m.drawView, m.drawView.matrix, square(100, 300));
        assertReachable(m.rootView.findViewById(R.id.btnEraser), m.rootView.findViewById(R.id.btnReset), m.seekBar);
        // holding Demo shows the photo without the effect
        View demo = m.rootView.findViewById(R.id.btnDemo);
        // Demo acts only while held: down sets drawView.disabled and up clears it.
        touch(demo, MotionEvent.ACTION_DOWN);
        assertTrue(m.drawView.disabled);
        touch(demo, MotionEvent.ACTION_UP);
        assertTrue(!m.drawView.disabled);
    }

    @Test
    public void draw_screenDialogsAndTextPanel_takeTaps() throws Exception {
        activity.openDraw();
        Screen.settle();
        DrawImageFragment d = activity.drawImageFragment;
        assertShowsPhoto("draw", d.drawView, d.drawView.canvasMatrix, 600, 400);
        assertReachable(d.btnBack, d.btnUndo, d.btnRedo, d.btnDone, d.llDraw, d.llEraser, d.llText, d.llShape);
        // Preview also acts while held; the up event ends it before the other taps.
        touch(d.btnPreview, MotionEvent.ACTION_DOWN);
        assertTrue(d.drawView.modePreview);
        touch(d.btnPreview, MotionEvent.ACTION_UP);

        Screen.tap(d.llEraser);
        assertReachable(d.sbSize, d.sbHardness);

        // Draw is tapped twice, and only after the second tap is the latest dialog read as the
        // brush dialog.
        Screen.tap(d.llDraw);
        Screen.tap(d.llDraw);
        AlertDialog brush = (AlertDialog) ShadowDialog.getLatestDialog();
        Screen.draw(brush.getWindow().getDecorView(), "draw-brush");
        assertReachable(brush, R.id.btnColor, R.id.btnSettingBrush, R.id.decreaseSize, R.id.sbSize, R.id.increaseSize,
                R.id.decreaseOpacity, R.id.sbOpacity, R.id.increaseOpacity);
        // The settings button brings up the spacing, size jitter, angle and angle jitter rows,
        // which must be reachable along with the dialog's two buttons.
        Screen.tap(brush.findViewById(R.id.btnSettingBrush));
        assertReachable(brush, R.id.decreaseSpacing, R.id.sbSpacing, R.id.increaseSpacing, R.id.decreaseSizeJitter,
                R.id.sbSizeJitter, R.id.increaseSizeJitter, R.id.decreaseAngle, R.id.sbAngle, R.id.increaseAngle,
                R.id.decreaseAngleJitter, R.id.sbAngleJitter, R.id.increaseAngleJitter);
        assertReachable(brush.getButton(DialogInterface.BUTTON_POSITIVE), brush.getButton(DialogInterface.BUTTON_NEGATIVE));
        // Each dialog is closed with its negative button, leaving the draw screen ready for the
        // next tool.
        Screen.tap(brush.getButton(DialogInterface.BUTTON_NEGATIVE));

        Screen.tap(d.llShape);
        AlertDialog shape = (AlertDialog) ShadowDialog.getLatestDialog();
        Screen.draw(shape.getWindow().getDecorView(), "draw-shape");
        assertReachable(shape, R.id.radioFill, R.id.tvFill, R.id.radioStroke, R.id.tvStroke, R.id.btnColor,
                R.id.decreaseOpacity, R.id.sbOpacity, R.id.increaseOpacity);
        Screen.tap(shape.getButton(DialogInterface.BUTTON_NEGATIVE));

        Screen.tap(d.llText);
        // Once Text is tapped, the text panel is a fragment found by its tag.
        TextDrawFragment text = (TextDrawFragment) activity.getSupportFragmentManager().findFragmentByTag("textDrawFragment");
        Screen.draw(activity, "draw-text");
        assertReachable(text.cancelButton, text.resetButton, text.doneButton, text.inputText, text.backgroundImage,
                text.strokeImage, text.sizeSeekBar, text.strokeWidthSeekBar);
    }

    @Test
    public void drawText_aSpaceWithAStroke_theScreenStillDraws() throws Exception {
        activity.openDraw();
        Screen.settle();
        Screen.tap(activity.drawImageFragment.llText);
        TextDrawFragment text = activity.textDrawFragment;
        // The during action is empty: only the stroke bar's end value matters here.
        slide(text.strokeWidthSeekBar, 0.8f, () -> { });
        assertTrue(text.inputText.getStrokeWidth() > 5);
        // A single space with a stroke over 5 px: the test passes as long as Screen.draw gets
        // through it without throwing.
        text.inputText.setText(" ");
        Screen.draw(activity, "draw-text-space");
    }

    @Test
    public void brush_showsThePhotoAboveItsBars_eraserBar() throws Exception {
        activity.openBrush();
        Screen.settle();
        BrushFragment b = activity.brushFragment;
        // Brush draws its own source bitmap, so the quarters are sampled over that bitmap's size
        // rather than 600x400.
        assertShowsPhoto("brush", b.paintView, b.paintView.matrix, b.sourceBitmap.getWidth(), b.sourceBitmap.getHeight());
        assertReachable(b.buttonCancel, b.btnUndo, b.btnRedo, b.buttonApply, b.btnPicker, b.skbSize, b.skbOpacity,
                item(b.rcvColor, 0));
        // All five menu entries must be reachable; entry 4 then brings up the eraser size bar.
        for (int i = 0; i < 5; i++) {
            assertReachable(item(b.rcvMenu, i));
        }
        Screen.tap(item(b.rcvMenu, 4));
        assertReachable(b.sbSizeEraser);
    }

    @Test
    public void border_showsThePhotoAboveItsBars() throws Exception {
        activity.openBorder();
        Screen.settle();
        BorderFragment f = activity.borderFragment;
        // Border draws the photo through matrixRoot.
        assertShowsPhoto("border", f.borderView, f.borderView.matrixRoot, 600, 400);
        assertReachable(f.buttonCancel, f.buttonApply, f.btnOuterPick, f.btnInnerPick, f.skbOuter, f.skbInner,
                f.skbRadius, f.buttonOutside, f.buttonInside);
    }

    @Test
    public void borderBitmap_photoInItsArea_nextPushesTheBorderedPhoto() throws Exception {
        activity.openBorderBitmap();
        Screen.settle();
        BorderBitmapFragment f = activity.borderBitmapFragment;
        View view = f.borderDrawView;
        // The drawing view may not be taller than the area that holds it.
        assertTrue(view.getHeight() <= f.rootImage.getHeight());
        // the photo lies inside a larger transparent square: its quarters are read inside its opaque part
        Bitmap source = f.sourceBitmap;
        // Scanning down the middle column and across the middle row stops at the first opaque
        // pixel, giving the transparent margin on top and on the left.
        int top = 0, left = 0;
        while (Color.alpha(source.getPixel(source.getWidth() / 2, top)) == 0) top++;
        while (Color.alpha(source.getPixel(left, source.getHeight() / 2)) == 0) left++;
        // The matrix returned by z.a is pre-translated by the margin and pre-scaled by the opaque
        // size over 600x400, so photo points land on the opaque part, taken as centred with equal
        // margins; a 600x600 source with top 100 gives a height factor of (600 - 200) / 400 = 1.
        Matrix matrix = z.a(source, view.getWidth(), view.getHeight());
        matrix.preTranslate(left, top);
        matrix.preScale((source.getWidth() - 2f * left) / 600, (source.getHeight() - 2f * top) / 400);
        assertShowsPhoto("border-bitmap", view, matrix, 600, 400);
        View next = f.getView().findViewById(R.id.btnNext);
        assertReachable(f.getView().findViewById(R.id.btnCancelCrop1), next, f.btnPickerColor, f.seekBarHardness,
                item(f.reColor, 0));
        // Next hands the bordered photo back to the editor, whose history then holds two entries.
        Screen.tap(next);
        assertEquals(2, activity.editHistory.size());
    }

    // ---- helpers ----

    /** The screen, drawn as the user sees it, has the photo's quarters where matrix maps them on view. */
    private void assertShowsPhoto(String name, View view, Matrix matrix, int width, int height) throws Exception {
        // The photo's rectangle, mapped into view coordinates, must lie within the view, give or
        // take 1 px for rounding.
        RectF photo = new RectF(0, 0, width, height);
        matrix.mapRect(photo);
        assertTrue(name + ": photo " + photo + " inside the view " + view.getWidth() + "x" + view.getHeight(),
                photo.left >= -1 && photo.top >= -1 && photo.right <= view.getWidth() + 1 && photo.bottom <= view.getHeight() + 1);
        // A screen pixel is the view's window location plus the mapped point, truncated to int.
        Bitmap screen = Screen.draw(activity, name);
        int[] at = locationOf(view);
        for (int i = 0; i < 4; i++) {
            // Samples sit at 10% and 90% of each side, well away from the quarter borders; for
            // 600x400, i = 1 gives (540, 40), in the green top right.
            float[] p = {(i % 2 == 0 ? 0.1f : 0.9f) * width, (i / 2 == 0 ? 0.1f : 0.9f) * height};
            matrix.mapPoints(p);
            int c = screen.getPixel(at[0] + (int) p[0], at[1] + (int) p[1]);
            // Each channel may differ by under 40, so smoothing when the photo is scaled does not
            // fail the check.
            int e = QUARTERS[i];
            assertTrue(name + ": quarter " + i + " shows " + Integer.toHexString(c),
                    Math.abs(Color.red(c) - Color.red(e)) < 40 && Math.abs(Color.green(c) - Color.green(e)) < 40
                            && Math.abs(Color.blue(c) - Color.blue(e)) < 40);
        }
    }

    /**
     * Each id is looked up among the dialog's views and checked like any other view.
     */
    private void assertReachable(Dialog dialog, int... ids) {
        for (int id : ids) {
            assertReachable(dialog.findViewById(id));
        }
    }

    /** A finger put down on the middle of each view reaches that view (it turns pressed). */
    private void assertReachable(View... views) {
        for (View v : views) {
            // A view without an id is named by toString in the failure message.
            String name = v.getId() == View.NO_ID ? v.toString() : v.getResources().getResourceEntryName(v.getId());
            assertTrue(name + " is shown", v.isShown() && v.getWidth() > 0 && v.getHeight() > 0);
            // Down, then cancel: pressed is read in between, and the cancel keeps the touch from
            // clicking and changing the screen for the next view.
            touch(v, MotionEvent.ACTION_DOWN);
            boolean pressed = v.isPressed();
            touch(v, MotionEvent.ACTION_CANCEL);
            assertTrue(name + " takes a touch at its place", pressed);
        }
    }

    /** An event at the middle of v, dispatched through its window's root view. */
    private static void touch(View v, int action) {
        int[] at = locationOf(v);
        Screen.touch(v.getRootView(), SystemClock.uptimeMillis(), action, at[0] + v.getWidth() / 2f, at[1] + v.getHeight() / 2f);
        // Idling 150 ms of main-looper time lets a press the framework posts with a delay, as it
        // does inside scrolling containers, take effect before isPressed is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
    }

    /** A finger drags a bar from its middle to {@code to} of its width; during is checked before lifting. */
    private void slide(View bar, float to, Runnable during) throws InterruptedException {
        int[] at = locationOf(bar);
        float y = at[1] + bar.getHeight() / 2f;
        View root = bar.getRootView();
        // The drag starts at the bar's middle, so to = 0.8 moves the finger 30% of the width to
        // the right.
        Screen.touch(root, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, at[0] + bar.getWidth() / 2f, y);
        Screen.touch(root, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, at[0] + bar.getWidth() * to, y);
        // during runs between the move and the lift, while the finger is still down.
        during.run();
        Screen.touch(root, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, at[0] + bar.getWidth() * to, y);
        Screen.settle();
    }

    /** A finger drags through the points, given in photo pixels, on the screen over view. */
    private static void drag(View view, Matrix matrix, float... p) {
        // mapPoints converts the caller's array in place from photo to view pixels. The first
        // point goes as down, the last as up and the rest as moves, so at least two points are
        // needed for a lift.
        matrix.mapPoints(p);
        int[] at = locationOf(view);
        for (int i = 0; i < p.length / 2; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == p.length / 2 - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            Screen.touch(view.getRootView(), SystemClock.uptimeMillis(), action, at[0] + p[2 * i], at[1] + p[2 * i + 1]);
        }
    }

    private static int[] locationOf(View v) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        return at;
    }

    /** The part of a list's item that listens to taps. */
    private static View item(RecyclerView list, int position) {
        // The holder is read straight from the list, so the item must already be laid out.
        return clickable(list.findViewHolderForAdapterPosition(position).itemView);
    }

    private static View clickable(View view) {
        // Depth first: the search descends only while the current view is an unclickable group and
        // stops at the first clickable view. A child that comes back unclickable has nothing
        // clickable under it, so the search moves on to the next child; if none is found, the view
        // itself is returned.
        for (int i = 0; !view.isClickable() && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View child = clickable(((ViewGroup) view).getChildAt(i));
            if (child.isClickable()) {
                return child;
            }
        }
        return view;
    }

    /** A lasso along the sides of the square from (a, a) to (b, b), in photo pixels, every 10 pixels. */
    private static float[] square(int a, int b) {
        // There are n points per side, 10 px apart, so four sides give 4n points; with two closing
        // points that makes 8n + 4 floats. square(150, 250) gives n = 10 and 84 floats.
        int n = (b - a) / 10;
        float[] p = new float[8 * n + 4];
        for (int i = 0; i < n; i++) {
            float d = a + 10 * i, e = b - 10 * i;
            // The sides run clockwise: top from left to right at y = a, right side down at x = b,
            // bottom from right to left at y = b, left side up at x = a, each stopping one step
            // short of the next corner.
            p[2 * i] = d; p[2 * i + 1] = a;
            p[2 * (n + i)] = b; p[2 * (n + i) + 1] = d;
            p[2 * (2 * n + i)] = e; p[2 * (2 * n + i) + 1] = b;
            p[2 * (3 * n + i)] = a; p[2 * (3 * n + i) + 1] = e;
        }
        // The last two points both sit at (a, a + 4), just below the start, so the final move and
        // the lift land at the same place.
        p[8 * n] = a; p[8 * n + 1] = a + 4; p[8 * n + 2] = a; p[8 * n + 3] = a + 4;
        return p;
    }
}
