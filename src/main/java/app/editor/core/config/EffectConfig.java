/*
 * Four parallel resource tables of five entries each. A texture at position i blends with
 * xferModes[i], so the two arrays must stay aligned; entry 3 there is neither 1 nor 2 and so
 * blends as SCREEN.
 */
package app.editor.core.config;

import beauty.shop.sweet.snap.camera.R;

/**
 * The images of the mask screen: light leaks (overlays), textures and colour gradients. Entry 0
 * of each list stands for "none"; the screen draws nothing for it.
 */
public class EffectConfig {
    public static final int[] overlays = {R.drawable.overlay_00, R.drawable.overlay_01, R.drawable.overlay_02,
            R.drawable.overlay_03, R.drawable.overlay_04};

    public static final int[] textures = {R.drawable.texture_00, R.drawable.texture_01, R.drawable.texture_02,
            R.drawable.texture_03, R.drawable.texture_04};

    /** Blend mode of each texture: 1 MULTIPLY, 2 OVERLAY, anything else SCREEN. */
    public static final int[] xferModes = {0, 1, 2, 3, 1};

    public static final int[] gradients = {R.drawable.gradient_00, R.drawable.gradient_01, R.drawable.gradient_02,
            R.drawable.gradient_03, R.drawable.gradient_04};

    /** The bytes the app may still allocate; large images are decoded at full size above 10 MB. */
    public static long getMemoryLimit() {
        Runtime runtime = Runtime.getRuntime();
        // Used heap is totalMemory minus freeMemory; for example max 256 MB, total 100 MB and free
        // 20 MB give 256 − 80 = 176 MB.
        return runtime.maxMemory() - (runtime.totalMemory() - runtime.freeMemory());
    }
}
