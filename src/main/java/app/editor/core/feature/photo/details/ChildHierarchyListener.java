/*
 * Watches the children of the add-photo canvas: additions need no handling, and a removed sticker
 * view is cleared from the fragment's state.
 */
package app.editor.core.feature.photo.details;

import android.view.View;
import android.view.ViewGroup;

import com.solvalor.newpiceditorrepo.ui.photo.details.AddPhotoDetailsFragment;

import app.sticker.editor.StickerView;

/**
 * Forgets a photo sticker that is deleted from the add-photo canvas; when it was the selected one,
 * the screen leaves its editing state as when the sticker is deselected.
 */
public class ChildHierarchyListener implements ViewGroup.OnHierarchyChangeListener {
    public final AddPhotoDetailsFragment fragment;

    public ChildHierarchyListener(AddPhotoDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChildViewAdded(View parent, View child) {
    }

    @Override
    public void onChildViewRemoved(View parent, View child) {
        // Other child views are ignored. The sticker's entry in stickerBitmaps is dropped first,
        // and edit mode is left only when the removed sticker was the selected one, so deleting
        // another sticker keeps the current editing state.
        if (child instanceof StickerView) {
            fragment.stickerBitmaps.remove(child);
            if (child == fragment.selectedSticker) {
                fragment.stickerListener.onEditModeExited((StickerView) child);
            }
        }
    }
}
