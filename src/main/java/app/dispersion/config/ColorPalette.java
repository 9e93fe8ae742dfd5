/*
 * Static tables shared by the colour tools and the effect screen; every value is fixed when the
 * class loads, including the filter list built in the static block.
 */
package app.dispersion.config;

import android.os.Environment;

import java.util.Locale;

/**
 * Colour tables of the skin and hair colour tools, and the folder that saved photos go under.
 */
public class ColorPalette {
    /**
     * Read once when the class loads, so a later change of storage is not seen.
     */
    public static final String savePath = Environment.getExternalStorageDirectory().getAbsolutePath();

    public static final int[] skinColors = {
            0xFFFFDFC4, 0xFFF0D5BE, 0xFFEECEB3, 0xFFE1B899, 0xFFE5C298, 0xFFD4AA78,
            0xFFC69C6D, 0xFFB07D52, 0xFF9A6B44, 0xFF7C5133, 0xFF5E3C24, 0xFF3D2616};

    public static final int[] hairColors = {
            0xFF090806, 0xFF2C222B, 0xFF3B3024, 0xFF6A4E42, 0xFFA7856A, 0xFFDCD0BA,
            0xFFB55239, 0xFF8D4A43, 0xFF91553D, 0xFFE6CEA8, 0xFF7B2D8E, 0xFF1F5FAF};

    /**
     * Filter configs of the effect screen in the GL image library's config syntax: 80 plain
     * colour adjustments, ten strengths of each of eight kinds. The effect screen drops some of
     * them by position, so the list must stay longer than 78 entries.
     */
    public static final String[] filterConfigs = new String[80];

    static {
        String[] kinds = {"@adjust brightness %.2f", "@adjust contrast %.2f", "@adjust saturation %.2f",
                "@adjust exposure %.2f", "@adjust hue %.2f", "@adjust sharpen %.2f",
                "@adjust whitebalance %.2f 1", "@adjust shadowhighlight %.2f 0"};
        float[][] ranges = {{-0.3f, 0.3f}, {0.6f, 1.6f}, {0f, 2f}, {-0.6f, 0.6f}, {0f, 360f}, {0f, 5f},
                {-0.6f, 0.6f}, {-100f, 100f}};
        for (int i = 0; i < filterConfigs.length; i++) {
            int kind = i % kinds.length;
            // Integer division makes i / 8 run from 0 to 9, so step runs from 0.1 to 1.0 and the
            // low end of a range is never used. Example: i = 12 gives kind 4 (hue), step 0.2 and
            // value 0 + 360 × 0.2 = 72, so "@adjust hue 72.00".
            float step = (i / kinds.length + 1) / 10f;
            float value = ranges[kind][0] + (ranges[kind][1] - ranges[kind][0]) * step;
            // Locale.US keeps a dot as the decimal mark even on devices that write a comma.
            filterConfigs[i] = String.format(Locale.US, kinds[kind], value);
        }
    }
}
