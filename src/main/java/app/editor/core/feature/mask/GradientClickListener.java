/*
 * Tap on a gradient thumbnail: stores its position in the fragment and redraws at once through
 * applyMask, whereas the selection listener only stores.
 */
package app.editor.core.feature.mask;

import app.ui.adapter.FilterAdapter;

import com.solvalor.newpiceditorrepo.ui.mask.MaskFragment;

/**
 * A tapped colour gradient is blended over the photo.
 */
public class GradientClickListener implements FilterAdapter.OnFilterClickListener {
    public final MaskFragment fragment;

    public GradientClickListener(MaskFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFilterClick(int position) {
        fragment.gradientIndex = position;
        fragment.applyMask();
    }
}
