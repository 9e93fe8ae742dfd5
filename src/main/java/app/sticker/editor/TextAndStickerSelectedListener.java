/*
 * Walks the container's children on each selection and clears the selection of every other
 * decorate view, so at most one stays selected.
 */
package app.sticker.editor;

import android.view.View;
import android.view.ViewGroup;

import app.blur.EditorSettings;

/**
 * Keeps one selection per container: when a sticker is touched, every other sticker or text in
 * the container is deselected.
 */
public class TextAndStickerSelectedListener {
	public ViewGroup container;

	public TextAndStickerSelectedListener(ViewGroup container) {
		this.container = container;
	}

	public void onSelected(View selected) {
		// Without a container there is nothing to deselect, and the call does nothing.
		if (container == null) {
			return;
		}
		for (int i = 0; i < container.getChildCount(); i++) {
			View child = container.getChildAt(i);
			// Skips the selected view itself and any child that is not an EditorSettings, such as
			// the photo view.
			if (child != selected && child instanceof EditorSettings) {
				EditorSettings view = (EditorSettings) child;
				if (view.isDecorateSelected()) {
					view.setViewSelected(false);
					view.invalidate();
				}
			}
		}
	}
}
