/*
 * Tap on a texture thumbnail: stores the position in effectParams.textureIndex and starts a mask
 * task, which redraws the screen with that texture.
 */
package app.editor.core.feature.mask;

import app.ui.adapter.FilterAdapter;

import com.solvalor.newpiceditorrepo.ui.mask.MaskFragment;

/**
 * A tapped texture is blended over the photo.
 */
public class TextureClickListener implements FilterAdapter.OnFilterClickListener {
    public final MaskFragment fragment;

    public TextureClickListener(MaskFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFilterClick(int position) {
        fragment.effectParams.textureIndex = position;
        fragment.startMaskTask();
    }
}
