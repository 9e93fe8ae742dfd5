/*
 * Selection callback of the texture list: it writes only effectParams.textureIndex, and the
 * texture appears at the next startMaskTask, such as one started by a tap or the texture slider.
 */
package app.editor.core.feature.mask;

import app.ui.adapter.FilterAdapter;

import com.solvalor.newpiceditorrepo.ui.mask.MaskFragment;

/**
 * Keeps the highlighted texture in the screen's choices; drawing waits for a tap.
 */
public class TextureSelectionListener implements FilterAdapter.OnFilterSelectedListener {
    public final MaskFragment fragment;

    public TextureSelectionListener(MaskFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFilterSelected(int position) {
        fragment.effectParams.textureIndex = position;
    }
}
