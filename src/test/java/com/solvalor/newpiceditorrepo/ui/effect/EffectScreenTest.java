/*
 * Opens the editor through app.host.Screen with request 2041 and checks both the layout of the
 * effect screen and its glitch rendering. It draws the activity or single views into bitmaps and
 * reads pixels at computed screen positions. The photo is scaled by 720 / 600 = 1.2, so photo x
 * maps to screen x × 1.2. Taps on the mode menu and then the filter strip change mode, visible
 * view and effect in order, so each assertion depends on the taps before it.
 */
package com.solvalor.newpiceditorrepo.ui.effect;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import com.solvalor.newpiceditorrepo.ui.edit.EditActivity;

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
public class EffectScreenTest {

    @Test
    public void modeMenuAndStripTapsSwitchTheEffectOnThePhoto() throws Exception {
        // A white stripe from x = 250 to 350 on black; 2041 opens the full menu.
        Bitmap photo = Bitmap.createBitmap(600, 400, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.BLACK);
        Paint white = new Paint();
        white.setColor(Color.WHITE);
        new Canvas(photo).drawRect(250, 0, 350, 400, white);
        // Screen.open takes the request code and the bitmap directly, with no file or intent built
        // by the test.
        EditActivity activity = Screen.open(2041, photo);
        EffectFragment effect = (EffectFragment) activity.getSupportFragmentManager().findFragmentByTag("effectFragment");

        // The photo area is the screen less 60 + 96 dp (1280 - 312 px, from y = 120); the filter view
        // shows the photo fitted there: 720x480 from y = 364.
        assertEquals(968, effect.rootView.getHeight());
        Screen.assertTappable(activity);
        Bitmap screen = Screen.draw(activity, "effect-filter");
        // The fitted photo spans y = 364..844 (480 px tall), so row 380 is inside the photo and x
        // = 20 hits its black background.
        assertEquals(Color.BLACK, screen.getPixel(20, 380));
        // The stripe 250..350 maps to screen x 300..420, so x = 360 falls in the white.
        assertEquals(Color.WHITE, screen.getPixel(360, 830));
        // Rows 350 and 858 lie just above 364 and just below 844, where the photo area's own
        // background shows.
        assertEquals(0xFF222222, screen.getPixel(20, 350));
        assertEquals(0xFF222222, screen.getPixel(20, 858));

        // Glitch (menu item 4) shows the glitch view with its RGB split: red 25 px left of the stripe.
        Screen.tap(effect.rcvMenu.findViewHolderForAdapterPosition(4).itemView.findViewById(R.id.root));
        assertEquals(5, effect.mode);
        // In glitch mode the glitch view is shown and the GL filter view is hidden as INVISIBLE.
        assertEquals(View.VISIBLE, effect.modeView.getVisibility());
        assertEquals(View.INVISIBLE, effect.mImageGLView.getVisibility());
        // photo x = 235 lies at 282 on screen, y = 200 at 244 + 240 in the area
        assertEquals(Color.RED, Screen.draw(effect.modeView, "effect-glitch").getPixel(282, 484));

        // The strip's second effect, RB, moves green instead.
        Screen.tap(effect.rcvFilter.findViewHolderForAdapterPosition(1).itemView);
        // The file names passed to Screen.draw only label the output images; the pixel read uses
        // the same point as the RGB check above.
        assertEquals(Color.GREEN, Screen.draw(effect.modeView, "effect-glitch-rb").getPixel(282, 484));
        Screen.draw(activity, "effect-glitch-screen");
    }
}
