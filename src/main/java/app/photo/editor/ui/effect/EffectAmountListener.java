/*
 * Applies the slider to whichever art filter the fragment has selected, then re-renders the photo
 * with it. currentFilterName picks the filter object, its setter and the value range. The filter
 * is set on gpuImageRenderer, and the resulting bitmap goes to gpuImage. Names outside the five
 * handled here do nothing at all.
 */
package app.photo.editor.ui.effect;

import app.photo.editor.base.SliderListener;

import com.solvalor.newpiceditorrepo.ui.effect.EffectFragment;

/**
 * Art mode: the parameter of the current filter, with the ranges the item click starts from.
 */
public class EffectAmountListener extends SliderListener {
    public final EffectFragment fragment;

    public EffectAmountListener(EffectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onValueChanged(int progress) {
        // equals is called on the name, so currentFilterName has to be non-null by the time the
        // slider moves.
        String name = fragment.currentFilterName;
        if (name.equals("sharpness")) {
            fragment.sharpnessFilter.setSharpness(fragment.progressToValue(progress, -4, 4));
            fragment.gpuImageRenderer.setFilter(fragment.sharpnessFilter);
        } else if (name.equals("SED")) {
            fragment.sedFilter.setLineSize(fragment.progressToValue(progress, 0, 5));
            fragment.gpuImageRenderer.setFilter(fragment.sedFilter);
        } else if (name.equals("Emboss")) {
            fragment.embossFilter.setIntensity(fragment.progressToValue(progress, 0, 4));
            fragment.gpuImageRenderer.setFilter(fragment.embossFilter);
        } else if (name.equals("Posterize")) {
            // The float is cast to int, which truncates: 12.9 becomes 12 colour levels.
            fragment.posterizeFilter.setColorLevels((int) fragment.progressToValue(progress, 1, 50));
            fragment.gpuImageRenderer.setFilter(fragment.posterizeFilter);
        } else if (name.equals("HS")) {
            // HS writes the same value to shadows and highlights, so the two always move together.
            fragment.hueSaturationFilter.setShadows(fragment.progressToValue(progress, 0, 1));
            fragment.hueSaturationFilter.setHighlights(fragment.progressToValue(progress, 0, 1));
            fragment.gpuImageRenderer.setFilter(fragment.hueSaturationFilter);
        } else {
            // Returning here skips the re-render, so the image on show stays as it was.
            return;
        }
        // Runs once per change for whichever filter was just set above.
        fragment.gpuImage.setImageBitmap(fragment.gpuImageRenderer.getBitmapWithFilterApplied());
    }
}
