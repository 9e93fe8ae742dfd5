/*
 * Checks that TextInputFragment's OK button refuses an empty text: the listener's onApply is never
 * called, and a toast asks for text instead.
 */
package app.text.canvas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.appcompat.app.AppCompatActivity;

import beauty.shop.sweet.snap.camera.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TextInputFragmentTest {

    @Test
    public void okRefusesAnEmptyText() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // Collects every TextData the fragment hands to onApply, so an empty list proves nothing
        // was applied.
        List<TextData> applied = new ArrayList<>();
        TextInputFragment fragment = new TextInputFragment();
        fragment.listener = new TextInputFragment.TextInputListener() {
            @Override
            public void onClose() {
            }

            @Override
            public void onApply(TextData textData) {
                applied.add(textData);
            }
        };
        // The Bundle is empty, so the fragment starts with no text.
        fragment.setArguments(new android.os.Bundle());
        // commitNow attaches the fragment synchronously, so okButton exists before the click.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        fragment.okButton.performClick();
        assertTrue(applied.isEmpty());
        assertEquals(activity.getString(R.string.canvas_text_enter_text), ShadowToast.getTextOfLatestToast());
    }
}
