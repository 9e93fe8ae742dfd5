/*
 * Re-exports the generated attribute arrays by reference, so custom views read their XML
 * attributes through one class.
 */
package generated.res.attrs;

import beauty.shop.sweet.snap.camera.R;

/**
 * The app's attribute arrays (R.styleable) under the name the custom views use.
 */
public class Styleable {

    public static final int[] CircleSize = R.styleable.CircleSize;

    public static final int[] StrokedTextAttrs = R.styleable.StrokedTextAttrs;
}
