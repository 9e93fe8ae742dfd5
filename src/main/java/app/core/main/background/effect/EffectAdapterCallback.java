/*
 * Builds effect strip thumbnails for the fragment. Blur rows are rendered on the fragment's single
 * shared preview view, one at a time under its lock. Glitch rows each build their own
 * ImageEffectView from the small bitmap. Both loaders hand the result to showThumbnail, which
 * posts the image and hides the loading indicator on the row's view.
 */
package app.core.main.background.effect;

import android.graphics.Bitmap;
import android.view.View;

import com.solvalor.newpiceditorrepo.adapter.TypeEffectAdapter;
import com.solvalor.newpiceditorrepo.ui.effect.EffectFragment;

import app.blur.BlurBrushView;
import app.blur.ImageEffectView;

/**
 * Makes the thumbnails of the effect strip from the fragment's quarter-size copy of the photo.
 * The two load methods run on worker threads and post the result to the row.
 */
public class EffectAdapterCallback implements TypeEffectAdapter.EffectActionListener {
    public final EffectFragment fragment;

    public EffectAdapterCallback(EffectFragment fragment) {
        this.fragment = fragment;
    }

    public static void hideLoading(TypeEffectAdapter.ViewHolder holder) {
        holder.imvLoading.setVisibility(View.GONE);
    }

    public static void showThumbnail(final TypeEffectAdapter.ViewHolder holder, final Bitmap bitmap) {
        // Posting to the view moves the bitmap and visibility updates onto the thread that owns
        // the view, so the loaders can run on worker threads.
        holder.imvEffect.post(() -> {
            holder.imvEffect.setImageBitmap(bitmap);
            hideLoading(holder);
        });
    }

    /**
     * Blur list: Blur, Radial, Motion and Focal are the blur view's modes 3, 2, 1 and 0. The
     * shared preview view renders one row at a time.
     */
    public void loadCameraThumbnail(int position, TypeEffectAdapter.ViewHolder holder) {
        BlurBrushView preview = fragment.previewEffectView;
        Bitmap bitmap;
        // The lock keeps setting the mode, waiting and reading the bitmap together, so two threads
        // cannot read each other's rendering.
        synchronized (preview) {
            // Position 0 gives mode 3 and position 3 gives mode 0.
            preview.setModeView(3 - position);
            try {
                // Waits for the blur render started by setModeView. If the wait fails, the error
                // is printed and the current bitmap is still read.
                preview.blurTask.future.get();
            } catch (Exception e) {
                e.printStackTrace();
            }
            bitmap = preview.getBitmap();
        }
        showThumbnail(holder, bitmap);
    }

    /**
     * Glitch list: the row's name is looked up in effectNames, whose positions map to the modes
     * as in the fragment's item click (Emboss onwards skip modes 7 and 8).
     */
    public void loadEditorThumbnail(int position, TypeEffectAdapter.ViewHolder holder) {
        String name = EffectFragment.reducedEffectNames[position];
        // The row shows reducedEffectNames, but the mode comes from where that name sits in the
        // full effectNames list.
        int index = java.util.Arrays.asList(EffectFragment.effectNames).indexOf(name);
        ImageEffectView preview = new ImageEffectView(fragment.getContext(), fragment.smallBitmap);
        // For example, index 6 gives mode 6, while index 7 gives mode 9 and index 8 gives mode 10.
        preview.setMode(index < 7 ? index : index + 2);
        preview.setTranslateValues(fragment.translateValue);
        showThumbnail(holder, preview.getPreview());
    }
}
