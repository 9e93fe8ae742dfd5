/*
 * Small static helpers that keep no state: one writes a number with a suffix into a TextView, and
 * three evaluate float formulas for mapping a value onto a range, centring a scaled length and
 * measuring distance from a snap angle.
 */
package g.b.a.a;

import android.widget.TextView;

/**
 * Arithmetic and text steps shared by several screens.
 */
public final class a {

    /** Shows the number followed by {@code suffix}. */
    public static void a(int number, String suffix, TextView textView) {
        textView.setText(number + suffix);
    }

    /** {@code start + range * value / max}: maps a value in [0, max] onto [start, start + range]. */
    public static float c(float range, int value, float max, float start) {
        // Example: range 100, value 25, max 50, start 10 gives 10 + 2500 / 50 = 60; with max 0 the
        // float division gives an infinite or NaN result, not an exception.
        return start + range * value / max;
    }

    /** {@code center - size * scale / divisor}: where a scaled length starts when centred on center. */
    public static float d(float size, float scale, float divisor, float center) {
        return center - size * scale / divisor;
    }

    /** How far {@code angle - last + rotation} is from {@code snap}. */
    public static float e(float angle, float last, float rotation, float snap) {
        return Math.abs(angle - last + rotation - snap);
    }
}
