/*
 * Opens the tilt-shift screen through Screen.open with request 211 and a solid colour. The test
 * checks that the 720x480 view lies inside the photo area and that the middle row of the drawn
 * screen keeps the colour. It then switches to radial, taps Done, and expects the fragment to be
 * gone and a second history entry.
 */
package com.solvalor.newpiceditorrepo.ui.tiltlshift;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;

import com.solvalor.newpiceditorrepo.ui.edit.EditActivity;

import app.host.Screen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class TiltShiftScreenTest {

    @Test
    public void theWholePhotoShowsWithItsSharpBandAndRadialThenDoneApply() throws Exception {
        EditActivity activity = Screen.open(211, Color.rgb(200, 60, 60));
        TiltShiftFragment tilt = (TiltShiftFragment) activity.getSupportFragmentManager().findFragmentByTag("tiltShiftFragment");

        Screen.assertTappable(activity);
        // The screen-wide photo (720x480) lies inside the photo area, its sharp band across its middle.
        int[] view = new int[2];
        int[] area = new int[2];
        tilt.blurView.getLocationInWindow(view);
        tilt.layout.getLocationInWindow(area);
        assertEquals(480, tilt.blurView.source.getHeight());
        // Both the view's top and its top plus 480 must fall within the layout's span, measured in
        // window coordinates.
        assertTrue(view[1] >= area[1] && view[1] + 480 <= area[1] + tilt.layout.getHeight());
        // view[1] + 240 is the middle row of the 480 px tall view, where the sharp band is
        // expected to leave the colour unchanged.
        assertEquals(Color.rgb(200, 60, 60), Screen.draw(activity, "tilt-shift").getPixel(100, view[1] + 240));

        Screen.tap(tilt.btnRadial);
        // Pins the mode value that the radial button sets, as the view stores it.
        assertEquals(-2, tilt.blurView.mode);
        Screen.tap(activity.findViewById(beauty.shop.sweet.snap.camera.R.id.buttonDone));
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("tiltShiftFragment"));
        // Done is expected to remove the fragment and leave two entries: one from opening the
        // photo and one from applying the tool.
        assertEquals(2, activity.editHistory.size());
    }
}
