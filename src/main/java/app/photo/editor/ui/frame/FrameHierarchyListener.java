/*
 * Watches the children of the frame screen's overlay container. When a child is added, every
 * sticker's matrix is set again from the fragment's current transform, so a newcomer lines up with
 * the moved or scaled photo. Both additions and removals queue a redraw of the frame view.
 */
package app.photo.editor.ui.frame;

import android.view.View;
import android.view.ViewGroup;

import com.solvalor.newpiceditorrepo.ui.frame.FrameFragment;

/**
 * A text or sticker added to the frame screen takes the photo's current transform; the frame view
 * redraws when one comes or goes.
 */
public class FrameHierarchyListener implements ViewGroup.OnHierarchyChangeListener {
    public final FrameFragment fragment;

    public FrameHierarchyListener(FrameFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChildViewAdded(View parent, View child) {
        // While baseMatrix is still null, added children keep their own matrices.
        if (fragment.baseMatrix != null) {
            fragment.updateStickerMatrices(fragment.getTransformMatrix());
        }
        if (fragment.frameEditView != null) {
            // postInvalidate only queues the redraw, and it may be called off the UI thread.
            fragment.frameEditView.postInvalidate();
        }
    }

    @Override
    public void onChildViewRemoved(View parent, View child) {
        // A removal only redraws; the remaining stickers keep their matrices.
        if (fragment.frameEditView != null) {
            fragment.frameEditView.postInvalidate();
        }
    }
}
