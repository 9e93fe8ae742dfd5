/*
 * Two Robolectric checks of StartHomeActivity, each on a fresh activity taken through setup.
 * Pressing the album button must start AlbumActivity. With no active network at start-up, the ad
 * container is gone and the no-network image is shown.
 */
package app.home.option;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;

import beauty.shop.sweet.snap.camera.R;

import com.solvalor.newpiceditorrepo.ui.AlbumActivity;
import com.solvalor.newpiceditorrepo.ui.home.StartHomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HomeBaseActivityTest {

    @Test
    public void albumButton_passesTheInterstitialGateAndOpensTheAlbum() {
        StartHomeActivity activity = Robolectric.buildActivity(StartHomeActivity.class).setup().get();

        // The click is delivered straight to the button, so no touch dispatch or overlapping view
        // takes part.
        activity.findViewById(R.id.btnAlbum).performClick();

        // The shadow records started intents instead of launching them, so the component of the
        // next one names the screen that was opened.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(AlbumActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void offline_theAdSlotsAreHiddenAndTheNoNetworkImageShows() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is set before the activity is built, so anything the activity
        // reads during setup already sees no connection.
        shadowOf(manager).setActiveNetworkInfo(null);

        StartHomeActivity activity = Robolectric.buildActivity(StartHomeActivity.class).setup().get();

        assertEquals(View.GONE, activity.findViewById(R.id.containerAdsOwner).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.imv_home2_no_network).getVisibility());
    }
}
