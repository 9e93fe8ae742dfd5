/*
 * Selection callback of the light-leak list: it writes only effectParams.overlayIndex, so the
 * choice shows at the next startMaskTask, for example from a tap or the opacity slider.
 */
package app.editor.core.feature.mask;

import app.ui.adapter.FilterAdapter;

import com.solvalor.newpiceditorrepo.ui.mask.MaskFragment;

/**
 * Keeps the highlighted light leak in the screen's choices; drawing waits for a tap.
 */
public class OverlaySelectionListener implements FilterAdapter.OnFilterSelectedListener {
    public final MaskFragment fragment;

    public OverlaySelectionListener(MaskFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFilterSelected(int position) {
        fragment.effectParams.overlayIndex = position;
    }
}
