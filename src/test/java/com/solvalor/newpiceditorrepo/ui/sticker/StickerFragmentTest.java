/*
 * Robolectric tests of the sticker tool on a red 300x200 photo. They cover placing the first
 * sticker of the first pack and pressing Done, erasing across it and then undoing, and turning it
 * through the rotate panel. Setup is shared through the fields and helpers: openStickerTool builds
 * the activity, opens the tool and reads the sticker's middle colour into color; firstSticker
 * finds the first grid cell; tapSticker does both and taps. Each test then expects two editHistory
 * entries and that colour in the middle of currentBitmap.
 */
package com.solvalor.newpiceditorrepo.ui.sticker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;


import beauty.shop.sweet.snap.camera.R;

import com.solvalor.newpiceditorrepo.ui.edit.EditActivity;
import com.squareup.picasso.PicassoProvider;

import app.host.Screen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.concurrent.TimeUnit;

import com.solvalor.newpiceditorrepo.ui.sticker.sticker.StickerChildFragment;

import app.sticker.editor.StickerDrawView;
import app.sticker.editor.StickerDrawViewTest;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StickerFragmentTest {

    /**
     * These fields are set by openStickerTool, which every test calls first; before that they are
     * null or 0.
     */
    EditActivity activity;
    StickerFragment fragment;
    int color;

    /** Opens the sticker tool on a red photo; color is the middle of the first sticker of the first pack (assets/stickers/basic/circle.png). */
    void openStickerTool() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(PicassoProvider.class);
        File photo = Screen.png("photo.png", 300, 200, Color.RED);
        activity = Robolectric.buildActivity(EditActivity.class,
                new Intent(context, EditActivity.class).putExtra("path", photo.getPath())).setup().get();

        activity.openStickerTool();
        // Advances the main looper by 500 ms, so delayed posts also run before the fragment is
        // looked up.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        fragment = (StickerFragment) activity.getSupportFragmentManager().findFragmentByTag("stickerFragment");
        // Read from the asset itself, so the assertions compare against the sticker's own pixel
        // rather than a fixed value.
        color = BitmapFactory.decodeStream(context.getAssets().open("stickers/basic/circle.png")).getPixel(64, 64);
    }

    /** The first sticker of the first pack's grid (assets/stickers/basic/circle.png). */
    View firstSticker() {
        StickerMenuFragment menu = (StickerMenuFragment) fragment.getChildFragmentManager().findFragmentById(R.id.fragment_list_sticker);
        // Takes page 0 of the menu's pager and position 0 of its grid; the view holder is null if
        // that row has not been laid out.
        return ((StickerChildFragment) menu.pagerAdapter.getItem(0)).recyclerView.findViewHolderForAdapterPosition(0).itemView;
    }

    /** Opens the sticker tool on a red photo and taps the first sticker of the first pack. */
    void tapSticker() throws Exception {
        openStickerTool();
        View cell = firstSticker();
        // A loaded drawable shows the sticker image is in place before the tap.
        assertNotNull(((ImageView) cell.findViewById(R.id.img)).getDrawable());
        Screen.tap(cell);
    }

    @Test
    public void tappedStickerLiesInTheMiddleOfThePushedPhoto() throws Exception {
        tapSticker();
        fragment.rootView.findViewById(R.id.buttonDone).performClick();
        ShadowLooper.idleMainLooper();

        assertEquals(2, activity.editHistory.size());
        Bitmap result = activity.currentBitmap;
        // The pushed picture keeps the photo's 300 px width, which makes (150,100) its centre.
        assertEquals(300, result.getWidth());
        assertEquals(color, result.getPixel(150, 100));
        assertEquals(Color.RED, result.getPixel(5, 5));
    }

    @Test
    public void undoneEraserStrokeLeavesTheStickerWhole() throws Exception {
        tapSticker();
        fragment.llEraser.performClick();
        StickerDrawView eraser = fragment.stickerDrawView;
        float[] c = fragment.selectedSticker.getCenter();
        // A horizontal stroke 120 px wide through the sticker's centre, in view coordinates,
        // erases the middle of the source bitmap: alpha at (64,64) drops below 30.
        StickerDrawViewTest.stroke(eraser, c[0] - 60, c[0] + 60, c[1]);
        assertTrue(Color.alpha(eraser.getSourceBitmap().getPixel(64, 64)) < 30);

        fragment.buttonUndo.performClick();
        ShadowLooper.idleMainLooper();
        // Drawing the eraser view once into a 1x1 canvas runs its onDraw after the undo, as the
        // screen would, before Done reads the sticker.
        eraser.draw(new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)));
        fragment.rootView.findViewById(R.id.buttonDone).performClick();
        ShadowLooper.idleMainLooper();
        // The middle pixel matches the untouched sticker, so the undone stroke left no trace.
        assertEquals(color, activity.currentBitmap.getPixel(150, 100));
    }

    @Test
    public void stickerTurnedThroughItsPanelIsRenderedWhereItWasPut() throws Exception {
        openStickerTool();
        // Height measured before any tap, so the test can check that opening and closing the
        // rotate panel does not resize the editor view.
        int height = fragment.mainEditorView.getHeight();
        Screen.tap(firstSticker());
        Screen.tap(fragment.llRotate);
        Screen.tap(fragment.buttonRotateRight);
        Screen.tap(fragment.doneRotate);
        assertEquals(height, fragment.mainEditorView.getHeight());
        Screen.tap(fragment.buttonDone);

        // the circle sticker, turned about its centre, still lies on the middle of the photo
        assertEquals(2, activity.editHistory.size());
        assertEquals(color, activity.currentBitmap.getPixel(150, 100));
        // Rows 60 and 140 lie 40 px either side of row 100 in the same column, and all three must
        // match color.
        assertEquals(color, activity.currentBitmap.getPixel(150, 60));
        assertEquals(color, activity.currentBitmap.getPixel(150, 140));
    }
}
