/*
 * Paired icon tables: entry i of each normal array goes with entry i of its selected array, so the
 * arrays in each pair must keep the same length and order. The direction button uses ic_switch in
 * both states.
 */
package app.dispersion.config;

import beauty.shop.sweet.snap.camera.R;

/**
 * Icons of the cut screen's tabs (eraser, blur) and of the dispersion buttons (stretch, size,
 * direction, fade, blur), each as normal and selected.
 */
public class DispersionConfig {
    public static final int[] tabIconsNormal = {R.drawable.ic_eraser, R.drawable.ic_blur};
    public static final int[] tabIconsSelected = {R.drawable.ic_eraser_active, R.drawable.ic_main_blur_active};

    public static final int[] buttonIcons = {R.drawable.ic_stretch, R.drawable.ic_size, R.drawable.ic_switch,
            R.drawable.ic_opacity, R.drawable.ic_blur};
    public static final int[] selectedIcons = {R.drawable.ic_main_stretch_active, R.drawable.ic_size_active,
            R.drawable.ic_switch, R.drawable.ic_opacity_active, R.drawable.ic_main_blur_active};
}
