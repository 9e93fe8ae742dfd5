/*
 * Selection callback of the gradient list: it only records the position in gradientIndex, so the
 * next applyMask, from a tap or a slider, draws that gradient.
 */
package app.editor.core.feature.mask;

import app.ui.adapter.FilterAdapter;

import com.solvalor.newpiceditorrepo.ui.mask.MaskFragment;

/**
 * Keeps the highlighted gradient; drawing waits for a tap.
 */
public class GradientSelectionListener implements FilterAdapter.OnFilterSelectedListener {
    public final MaskFragment fragment;

    public GradientSelectionListener(MaskFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFilterSelected(int position) {
        fragment.gradientIndex = position;
    }
}
