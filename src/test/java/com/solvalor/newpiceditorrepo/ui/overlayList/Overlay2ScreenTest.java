/*
 * Screen-level test of the overlay-list tool, opened with request 229 on a white photo. It checks
 * that the photo is drawn wholly inside the area the layout centres it in, against the 0xFF222222
 * background. It then checks that Done removes the fragment and pushes a second history entry.
 */
package com.solvalor.newpiceditorrepo.ui.overlayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.solvalor.newpiceditorrepo.ui.edit.EditActivity;
import com.squareup.picasso.PicassoProvider;

import app.host.Screen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Overlay2ScreenTest {

    @Test
    public void theWholePhotoShowsInTheAreaTheCodeFitsItToAndSaveApplies() throws Exception {
        Robolectric.setupContentProvider(PicassoProvider.class);
        EditActivity activity = Screen.open(229, Color.WHITE);
        Overlay2Fragment overlay = (Overlay2Fragment) activity.getSupportFragmentManager().findFragmentByTag("overlay2Fragment");

        Screen.assertTappable(activity);
        // The code fits the photo (720x480) to the screen less 126 dp and the ad strip, from the area's top.
        int[] area = new int[2];
        overlay.layout.getLocationInWindow(area);
        // At xhdpi 126 dp is 252 px, and the 480 px photo is centred in the 1280 - 252 - adHeight
        // px below the area's top; e.g. if adHeight were 100, the photo's top would be area[1] +
        // 224.
        int top = area[1] + (1280 - 252 - EditActivity.adHeight - 480) / 2;
        Bitmap screen = Screen.draw(activity, "overlay-list");
        // Points 6 px inside the photo's top and bottom edges must differ from the background;
        // points 6 px above and below it must match the background.
        assertNotEquals(0xFF222222, screen.getPixel(10, top + 6));
        assertNotEquals(0xFF222222, screen.getPixel(710, top + 474));
        assertEquals(0xFF222222, screen.getPixel(10, top - 6));
        assertEquals(0xFF222222, screen.getPixel(10, top + 486));

        Screen.tap(overlay.btnDone);
        // The fragment is no longer added once Done has applied the overlay.
        assertFalse(overlay.isAdded());
        assertEquals(2, activity.editHistory.size());
    }
}
