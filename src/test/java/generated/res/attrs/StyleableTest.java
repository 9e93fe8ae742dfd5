package generated.res.attrs;

import static org.junit.Assert.assertEquals;

import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;

import beauty.shop.sweet.snap.camera.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StyleableTest {

    @Test
    public void strokedTextAttrs_keepTheIndexesTheViewsRead() {
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.hintStrokeColor, "#ff0000ff")
                .addAttribute(R.attr.hintStrokeWidth, "1.5")
                .addAttribute(R.attr.textStrokeColor, "#ff00ff00")
                .addAttribute(R.attr.textStrokeWidth, "2.5")
                .build();
        TypedArray a = RuntimeEnvironment.getApplication().obtainStyledAttributes(attrs, Styleable.StrokedTextAttrs);

        assertEquals(Color.BLUE, a.getColor(0, 0));
        assertEquals(1.5f, a.getFloat(1, 0f), 0f);
        assertEquals(Color.GREEN, a.getColor(2, 0));
        assertEquals(2.5f, a.getFloat(3, 0f), 0f);
    }
}
