package app.core.main.background.effect;

import com.solvalor.newpiceditorrepo.adapter.TypeEffectAdapter;

import org.wysaid.view.ImageGLSurfaceView;

import app.dispersion.config.ColorPalette;

/**
 * Beauty list row: the thumbnail with the row's config from excludeEnhanceFilter at the strength
 * the beauty screen applies (0.25).
 */
public class EditorSurfaceCallback implements ImageGLSurfaceView.OnSurfaceCreatedCallback {
    public final EffectAdapterCallback callback;
    public final TypeEffectAdapter.ViewHolder holder;
    public final int position;

    public EditorSurfaceCallback(EffectAdapterCallback callback, TypeEffectAdapter.ViewHolder holder, int position) {
        // Fills one beauty list row once its GL surface exists. It uses excludeEnhanceFilter to
        // turn the row position into an index into ColorPalette.filterConfigs, sets intensity
        // 0.25, and hides the loading indicator.
        this.callback = callback;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void surfaceCreated() {
        holder.imageGL.setImageBitmap(callback.fragment.smallBitmap);
        holder.imageGL.setFilterWithConfig(ColorPalette.filterConfigs[callback.fragment.excludeEnhanceFilter[position]]);
        // 25/100f is 0.25. The float literal keeps the division from being integer division, which
        // would give 0.
        holder.imageGL.setFilterIntensity(25 / 100f);
        EffectAdapterCallback.hideLoading(holder);
    }
}
