/*
 * Drives the text tool inside EditActivity on a 360x640dp xhdpi screen, which is 720x1280 px. The
 * helper open writes a solid blue PNG, starts EditActivity with its path, calls openText and looks
 * up the TextFragment by tag. addText builds on open: it types "HELLO WORLD" into the input screen
 * and taps the new sticker so that it becomes selected. The tests then style, drag, duplicate and
 * reorder stickers or pick a font, and most of them tap Done and inspect the bitmap the activity
 * keeps. The fields activity and fragment are filled only by open, so every test must run open,
 * directly or through addText, before any other helper.
 */
package com.solvalor.newpiceditorrepo.ui.text;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.RectF;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import beauty.shop.sweet.snap.camera.R;

import com.solvalor.newpiceditorrepo.ui.edit.EditActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import app.host.Screen;
import app.text.canvas.TextInputFragment;
import app.text.canvas.TextStickerView;
import app.ui.adapter.ColorCalloutAdapter;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class TextFragmentTest {

    /**
     * Set by open and shared by all helpers. Each test builds a fresh activity, so nothing carries
     * over between tests.
     */
    EditActivity activity;
    TextFragment fragment;

    /** Opens the text tool on a blue photo, adds "HELLO WORLD" through its input screen and taps it. */
    void addText() throws Exception {
        open(400, 300);
        // The test expects the input screen to be showing already after open, under this tag,
        // without any button being tapped.
        TextInputFragment input = (TextInputFragment) activity.getSupportFragmentManager().findFragmentByTag("myTextLibFragmentTag");
        input.inputEditText.setText("HELLO WORLD");
        input.okButton.performClick();
        // Runs the posted work of the OK click so that the sticker is in the container before it
        // is counted.
        ShadowLooper.idleMainLooper();
        assertEquals(1, fragment.textStickerContainer.getChildCount());
        // Selects the new sticker by tapping it, so later style calls act on it through
        // fragment.selectedTextView.
        tapText((TextStickerView) fragment.textStickerContainer.getChildAt(0));
    }

    void open(int width, int height) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Bitmap photo = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.BLUE);
        File file = new File(context.getFilesDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The "path" extra carries the photo file. setup() takes the activity through create,
        // start and resume before openText is called.
        activity = Robolectric.buildActivity(EditActivity.class,
                new Intent(context, EditActivity.class).putExtra("path", file.getPath())).setup().get();

        activity.openText();
        // Advancing the looper clock by 300 ms runs work posted with a delay, such as fragment
        // transactions, before the fragment is looked up by its tag.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        fragment = (TextFragment) activity.getSupportFragmentManager().findFragmentByTag("textFragment");
    }

    /** A finger's tap at (x, y) on the screen. */
    public static void tap(Activity activity, float x, float y) {
        // Sending the events through the decor view lets the view tree decide which view receives
        // them, as a real finger tap would, rather than picking the target by hand.
        View decor = activity.getWindow().getDecorView();
        decor.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        // MotionEvent.obtain takes (downTime, eventTime, action, x, y, metaState). Here the up
        // comes 50 ms after the down at the same point, so no movement is seen.
        decor.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    void tapText(TextStickerView text) {
        // mapCorners refreshes corners first. Entries 0-1 and 4-5 are treated as two opposite
        // corners, so their average is the centre. For example, corners (10, 20) and (110, 60)
        // give (60, 40). Adding the view's screen location turns this centre into screen
        // coordinates for tap.
        text.mapCorners();
        int[] at = new int[2];
        text.getLocationOnScreen(at);
        tap(activity, at[0] + (text.corners[0] + text.corners[4]) / 2, at[1] + (text.corners[1] + text.corners[5]) / 2);
    }

    /** Types a text into the open input screen and taps its OK. */
    void typeText(String text) throws InterruptedException {
        TextInputFragment input = (TextInputFragment) activity.getSupportFragmentManager().findFragmentByTag("myTextLibFragmentTag");
        // The wait comes before setText so that the input screen, opened just before this call, is
        // in place.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        input.inputEditText.setText(text);
        Screen.tap(input.okButton);
    }

    @Test
    public void eachOfTwoAddedTextsIsStyledFromTheStyleRow() throws Exception {
        addText();
        // Tapping the stroke item is expected to give the selected sticker a black stroke.
        Screen.tap(fragment.rootView.findViewById(R.id.llStroke));
        TextStickerView first = (TextStickerView) fragment.textStickerContainer.getChildAt(0);
        assertEquals(Color.BLACK, first.getTextData().strokeColor);

        // New-text reopens the input screen, and typeText then adds a second sticker as the last
        // child.
        Screen.tap(fragment.rootView.findViewById(R.id.btnNewText));
        typeText("SECOND");
        assertEquals(2, fragment.textStickerContainer.getChildCount());
        TextStickerView second = (TextStickerView) fragment.textStickerContainer.getChildAt(1);
        // The second sticker has to be tapped before styling, and the test first checks that the
        // tap moved the selection to it.
        tapText(second);
        assertEquals(second, fragment.selectedTextView);
        Screen.tap(fragment.rootView.findViewById(R.id.llStroke));
        assertEquals(Color.BLACK, second.getTextData().strokeColor);

        // New-text left with Back brings the style row back too
        Screen.tap(fragment.rootView.findViewById(R.id.btnNewText));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // Back is sent while the input screen is up, and the style menu is expected to be visible
        // again afterwards.
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, fragment.textMenu.getVisibility());
    }

    @Test
    public void portraitPhotoLiesBetweenTheHeaderAndTheStyleMenu() throws Exception {
        // A 300x400 portrait photo, so the height, not the width, limits the fit.
        open(300, 400);
        RectF shown = new RectF(0, 0, 300, 400);
        // imageMatrix maps the photo's full rectangle to where it is shown. The result must fit
        // between the header's bottom and the menu's top. The ratio 400/300 ≈ 1.333 must hold
        // within 0.01, which shows that both axes were scaled alike.
        fragment.imageMatrix.mapRect(shown);
        assertTrue(shown.top >= fragment.rootView.findViewById(R.id.apply_header).getBottom());
        assertTrue(shown.bottom <= fragment.textMenu.getTop());
        assertEquals(400f / 300f, shown.height() / shown.width(), 0.01f);
    }

    @Test
    public void typedTextInThePickedColourIsRenderedIntoThePushedPhoto() throws Exception {
        addText();
        // list_colors[1]
        ((ColorCalloutAdapter) fragment.colorsRecycler.getAdapter()).listener.onColorSelected(1);
        int color = fragment.selectedTextView.getTextData().textColor;
        // If the picked colour were blue, the pixel count below would count the background and
        // prove nothing.
        assertNotEquals(Color.BLUE, color);
        fragment.rootView.findViewById(R.id.buttonDone).performClick();
        ShadowLooper.idleMainLooper();

        // Done is expected to add exactly one entry to the history that the opened photo started.
        assertEquals(2, activity.editHistory.size());
        Bitmap result = activity.currentBitmap;
        int textPixels = 0;
        // Sampling every second pixel in both directions checks a quarter of the pixels. This is
        // still enough to find glyph strokes wider than one pixel.
        for (int x = 0; x < result.getWidth(); x += 2) {
            for (int y = 0; y < result.getHeight(); y += 2) {
                if (result.getPixel(x, y) == color) {
                    textPixels++;
                }
            }
        }
        assertNotEquals(0, textPixels);
        // Pixel (2, 2) must stay blue, so the text colour did not flood the whole image.
        assertEquals(Color.BLUE, result.getPixel(2, 2));
    }

    @Test
    public void draggedTextIsRenderedWhereItWasDropped() throws Exception {
        addText();
        TextStickerView text = fragment.selectedTextView;
        text.mapCorners();
        // The finger goes down at the sticker's centre, worked out from the two opposite corners
        // as in tapText but in the sticker's own coordinates.
        float x = (text.corners[0] + text.corners[4]) / 2, y = (text.corners[1] + text.corners[5]) / 2;
        // its left edge to the middle of the screen
        float dx = fragment.textStickerContainer.getWidth() / 2f - text.corners[0];
        // The events go straight to the sticker, not through the window, so only the sticker's own
        // touch handling is exercised.
        text.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        text.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, x + dx, y, 0));
        text.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, x + dx, y, 0));
        fragment.rootView.findViewById(R.id.buttonDone).performClick();
        ShadowLooper.idleMainLooper();

        Bitmap result = activity.currentBitmap;
        int left = 0, right = 0;
        for (int px = 0; px < result.getWidth(); px++) {
            for (int py = 0; py < result.getHeight(); py++) {
                // Any pixel that is not blue counts, including blended edge pixels. The 2 px
                // margin left of the middle absorbs rounding when screen positions are mapped into
                // the photo, and no such pixel may fall left of it.
                if (result.getPixel(px, py) != Color.BLUE) {
                    if (px < result.getWidth() / 2 - 2) left++; else right++;
                }
            }
        }
        assertEquals(0, left);
        assertNotEquals(0, right);
    }

    @Test
    public void duplicateStaysSelectedWhileMovedDownAndUp() throws Exception {
        addText();
        // Duplicate is expected to add the copy as the last child, index 1, and to select it.
        fragment.rootView.findViewById(R.id.btnDuplicate).performClick();
        ShadowLooper.idleMainLooper();
        TextStickerView copy = fragment.selectedTextView;
        assertEquals(copy, fragment.textStickerContainer.getChildAt(1));

        // With two children, moving down puts the copy at index 0 and moving up puts it back at 1.
        // The selection must follow the view itself, not its index.
        fragment.rootView.findViewById(R.id.btnMoveDown).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(copy, fragment.textStickerContainer.getChildAt(0));
        fragment.rootView.findViewById(R.id.btnMoveUp).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(copy, fragment.textStickerContainer.getChildAt(1));
    }

    @Test
    public void tappedFontIsSetOnTheSelectedText() throws Exception {
        addText();
        float width = fragment.selectedTextView.getRectText().width();
        // measure(0, 0) passes UNSPECIFIED specs, and layout to 720x100 makes the RecyclerView
        // bind its first items. Without a layout pass, findViewHolderForAdapterPosition returns
        // null.
        fragment.fontsRecycler.measure(0, 0);
        fragment.fontsRecycler.layout(0, 0, 720, 100);
        fragment.fontsRecycler.findViewHolderForAdapterPosition(0).itemView.performClick();

        // The stored name is expected to be the first entry of fontNames with "font_text/" in
        // front of it.
        assertEquals("font_text/" + fragment.fontNames[0], fragment.selectedTextView.getTextData().fontName);
        // The text's bounds must change by more than 1 px, which shows that the font was applied
        // to the measured text and not only stored.
        assertNotEquals(width, fragment.selectedTextView.getRectText().width(), 1f);
    }
}
