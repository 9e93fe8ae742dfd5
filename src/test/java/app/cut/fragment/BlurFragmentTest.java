/*
 * Attaches the blur slider fragment to a bare activity and checks that its count label follows the
 * seek bar and that each change reaches blurListener.
 */
package app.cut.fragment;

import static org.junit.Assert.assertEquals;

import androidx.appcompat.app.AppCompatActivity;

import beauty.shop.sweet.snap.camera.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BlurFragmentTest {

    @Test
    public void slider_showsItsValueAndReportsEachChange() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        BlurFragment fragment = new BlurFragment();
        List<Integer> reported = new ArrayList<>();
        // Set before the fragment is added, so any report made during attach would also land in
        // the list.
        fragment.blurListener = reported::add;
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, fragment).commitNow();

        // The field must be bound to the seek bar in the inflated layout.
        assertEquals(fragment.blurSeekBar, fragment.rootView.findViewById(R.id.seekbar_blur_cut));
        assertEquals("10", fragment.blurCountView.getText().toString());

        fragment.blurSeekBar.setProgress(35);

        assertEquals("35", fragment.blurCountView.getText().toString());
        // Exactly one entry: the starting value 10 was shown but not reported, and setProgress(35)
        // reported once.
        assertEquals(List.of(35), reported);
    }
}
