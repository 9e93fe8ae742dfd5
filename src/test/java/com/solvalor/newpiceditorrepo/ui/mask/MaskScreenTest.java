/*
 * Screen-level Robolectric test of the mask tool using the Screen helpers: open with request 224
 * and a gray photo, tap for clicks, draw to render the activity or a view, and assertTappable. It
 * checks where the photo sits in the mask view and that the eraser panel covers the mask view. It
 * also checks that the eraser's Done closes only the eraser. Finally, the gradient menu item, its
 * horizontal flip and Done must push a second history entry and remove the mask fragment.
 */
package com.solvalor.newpiceditorrepo.ui.mask;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;

import com.solvalor.newpiceditorrepo.ui.edit.EditActivity;

import app.eraser.EraserFragment;
import app.host.Screen;
import beauty.shop.sweet.snap.camera.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MaskScreenTest {

    @Test
    public void eraserDoneThenGradientFlipThenDoneClosesTheTool() throws Exception {
        EditActivity activity = Screen.open(224, Color.GRAY);
        MaskFragment mask = (MaskFragment) activity.getSupportFragmentManager().findFragmentByTag("maskFragment");

        // The photo view fills the screen less 210 dp and shows the photo fitted there: 720x480 from y = 190.
        assertEquals(1280 - 420, mask.maskView.getHeight());
        Screen.assertTappable(activity);
        Bitmap view = Screen.draw(mask.maskView, "mask-view");
        // Rows 196 and 664 lie 6 px inside the photo's top (190) and bottom (190 + 480 = 670);
        // rows 184 and 676 lie 6 px outside it, where the view is transparent (0).
        assertEquals(Color.GRAY, view.getPixel(10, 196));
        assertEquals(Color.GRAY, view.getPixel(710, 664));
        assertEquals(0, view.getPixel(10, 184));
        assertEquals(0, view.getPixel(10, 676));
        // Renders the whole screen under the name "mask"; none of its pixels are asserted.
        Screen.draw(activity, "mask");

        // The eraser, opened before any layer is picked, and its Done close the eraser only.
        Screen.tap(mask.buttonEraser);
        EraserFragment eraser = (EraserFragment) activity.getSupportFragmentManager().findFragmentByTag("eraserImageFragment");
        // it draws with the mask's matrix, so over the same area as the mask view
        int[] maskAt = new int[2];
        int[] eraserAt = new int[2];
        mask.maskView.getLocationInWindow(maskAt);
        eraser.eraserView.getLocationInWindow(eraserAt);
        // Matching window positions and heights mean the eraser view covers the same screen area
        // as the mask view.
        assertArrayEquals(maskAt, eraserAt);
        assertEquals(mask.maskView.getHeight(), eraser.eraserView.getHeight());
        Screen.draw(activity, "mask-eraser");
        Screen.tap(eraser.doneButton);
        // isAdded being false shows the eraser fragment was removed; isVisible being true shows
        // the mask fragment stayed on screen.
        assertFalse(eraser.isAdded());
        assertTrue(mask.isVisible());

        // The third menu item shows the gradient panel alone; its Flip H flips the gradient. Then Done
        // pushes the photo and closes the mask tool.
        Screen.tap(mask.rcvMenu.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.root));
        assertEquals(View.VISIBLE, mask.llGradient.getVisibility());
        assertFalse(mask.llOverlay.isShown() || mask.llTexture.isShown());
        Screen.tap(activity.findViewById(R.id.btnHorizontal));
        // A horizontal flip leaves the transform matrix no longer the identity.
        assertFalse(mask.transformMatrix.isIdentity());
        Screen.tap(mask.buttonDone);
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("maskFragment"));
        // Two entries: the opened photo and the one Done pushed.
        assertEquals(2, activity.editHistory.size());
    }
}
