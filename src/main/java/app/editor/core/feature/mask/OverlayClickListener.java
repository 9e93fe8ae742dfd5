/*
 * Tap on a light-leak thumbnail: stores the position in effectParams and starts a new mask task,
 * the redraw path that the overlay and texture choices use instead of applyMask.
 */
package app.editor.core.feature.mask;

import app.ui.adapter.FilterAdapter;

import com.solvalor.newpiceditorrepo.ui.mask.MaskFragment;

/**
 * A tapped light leak is drawn over the photo.
 */
public class OverlayClickListener implements FilterAdapter.OnFilterClickListener {
    public final MaskFragment fragment;

    public OverlayClickListener(MaskFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFilterClick(int position) {
        fragment.effectParams.overlayIndex = position;
        fragment.startMaskTask();
    }
}
