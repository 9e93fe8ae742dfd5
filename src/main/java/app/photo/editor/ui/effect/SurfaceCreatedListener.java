/*
 * Waits for the GL view to report that its surface exists, then hands it the fragment's photo.
 */
package app.photo.editor.ui.effect;

import org.wysaid.view.ImageGLSurfaceView;

import com.solvalor.newpiceditorrepo.ui.effect.EffectFragment;

/**
 * Puts the photo on the effect screen's GL view once its surface exists.
 */
public class SurfaceCreatedListener implements ImageGLSurfaceView.OnSurfaceCreatedCallback {
    public final EffectFragment fragment;

    public SurfaceCreatedListener(EffectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void surfaceCreated() {
        // The image is set in this callback rather than earlier, so sourceBitmap has to be
        // assigned by the time the surface is created.
        fragment.mImageGLView.setImageBitmap(fragment.sourceBitmap);
    }
}
