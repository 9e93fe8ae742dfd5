/*
 * Keeps the text screen's selection in step with the text container by forwarding add and remove
 * events to its textSelectionListener.
 */
package app.ui.text;

import android.view.View;
import android.view.ViewGroup;

import com.solvalor.newpiceditorrepo.ui.text.TextFragment;

import app.text.canvas.TextStickerView;

/**
 * When the selected text leaves the text container (deleted), the text screen deselects it; a
 * text added with its controls showing (moved up or down, duplicated) is selected.
 */
public class ChildChangeListener implements ViewGroup.OnHierarchyChangeListener {
    public final TextFragment fragment;

    public ChildChangeListener(TextFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChildViewAdded(View parent, View child) {
        if (child instanceof TextStickerView && ((TextStickerView) child).showControls && fragment.textSelectionListener != null) {
            fragment.textSelectionListener.onTextSelected((TextStickerView) child);
        }
    }

    @Override
    public void onChildViewRemoved(View parent, View child) {
        if (child == fragment.selectedTextView && fragment.textSelectionListener != null) {
            fragment.textSelectionListener.onTextDeselected((TextStickerView) child);
        }
    }
}
