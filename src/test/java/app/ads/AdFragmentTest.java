/*
 * Checks the ad fragment on a bare activity with no ad unit and an ads server that refuses
 * connections. Its native slot starts visible, and then both the native slot and the banner are
 * hidden once the request fails.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdFragmentTest {

    @Test
    public void withNoAdUnitAndNoAdsServer_theAdSlotIsHidden() throws Exception {
        // a port where nothing listens: the own-ads request fails
        System.setProperty("ads.server.url", "http://127.0.0.1:1/");
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        AdFragment fragment = new AdFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // Visible right after commitNow, so the later GONE comes from the failed request.
        assertEquals(View.VISIBLE, fragment.nativeAdsLayout.getVisibility());

        // Polls up to 400 times 50 ms, about 20 s, draining the main looper each time so the
        // failure callback posted there can run; stops as soon as the slot hides.
        for (int i = 0; i < 400 && fragment.nativeAdsLayout.getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(View.GONE, fragment.nativeAdsLayout.getVisibility());
        assertEquals(View.GONE, fragment.bannerContainer.getVisibility());
    }
}
