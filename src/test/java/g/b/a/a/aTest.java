/*
 * Checks four a helpers against the worked numbers in the comments, and checks that a.a writes a
 * number with a suffix into a TextView.
 */
package g.b.a.a;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class aTest {

    @Test
    public void outlinedStepsGiveTheWrittenOutResults() {
        // progress 50 of 100 in [10, 30] is 20; a 25 scale at 100 gives 25
        assertEquals(20f, a.c(30f - 10f, 50, 100f, 10f), 0.001f);
        assertEquals(25f, a.c(100, 25, 100, 0), 0.001f);
        // a 400 wide image at scale 0.5, centred on 540, starts at 440
        assertEquals(440f, a.d(400f, 0.5f, 2f, 540f), 0.001f);
        // angle 30, last 100, rotation 158: 2 away from the 90 snap
        assertEquals(2f, a.e(30f, 100f, 158f, 90f), 0.001f);
        TextView view = new TextView(RuntimeEnvironment.getApplication());
        a.a(42, "%", view);
        // The expected text is the number followed directly by the suffix, with no space between
        // them.
        assertEquals("42%", view.getText().toString());
    }
}
