/*
 * Fills one filter list row once its GL surface exists. The row gets the fragment's small bitmap
 * and the filter config chosen through includeFilter at this row's position, at intensity 0.7. The
 * loading indicator is then hidden.
 */
package app.core.main.background.effect;

import com.solvalor.newpiceditorrepo.adapter.TypeEffectAdapter;

import org.wysaid.view.ImageGLSurfaceView;

import app.dispersion.config.ColorPalette;

/**
 * Filter list row: the thumbnail with the row's filter config at the strength the filter screen
 * applies (0.7).
 */
public class CameraSurfaceCallback implements ImageGLSurfaceView.OnSurfaceCreatedCallback {
    public final EffectAdapterCallback callback;
    public final TypeEffectAdapter.ViewHolder holder;
    public final int position;

    public CameraSurfaceCallback(EffectAdapterCallback callback, TypeEffectAdapter.ViewHolder holder, int position) {
        this.callback = callback;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void surfaceCreated() {
        // The image is set inside surfaceCreated, only once the GL surface exists.
        holder.imageGL.setImageBitmap(callback.fragment.smallBitmap);
        // includeFilter maps the row position to an index into ColorPalette.filterConfigs; it is
        // not the position itself.
        holder.imageGL.setFilterWithConfig(ColorPalette.filterConfigs[callback.fragment.includeFilter.get(position)]);
        holder.imageGL.setFilterIntensity(70 / 100f);
        EffectAdapterCallback.hideLoading(holder);
    }
}
