/*
 * Joins two reactions to a text's selection: the container-wide deselection shared with stickers,
 * and the controller's fragment listener, which is told of selection and deselection.
 */
package app.text.canvas;

import android.view.ViewGroup;

import app.sticker.editor.TextAndStickerSelectedListener;

/**
 * Selection callback of a text sticker: a touched text deselects the other texts and stickers of
 * its container, and the text screen listening on the controller shows or hides its style menus.
 */
public class TextSelectionHandler {
    public final TextStickerController controller;

    public TextSelectionHandler(TextStickerController controller) {
        this.controller = controller;
    }

    public void onSelected(TextStickerView view) {
        // A new listener is built over the view's current parent on each call. With no parent, the
        // container is null and the listener does nothing.
        new TextAndStickerSelectedListener((ViewGroup) view.getParent()).onSelected(view);
        // Without a controller or a fragment listener, only the deselection of other views
        // happens.
        if (controller != null && controller.fragmentListener != null) {
            controller.fragmentListener.onTextSelected(view);
        }
    }

    public void onDeselected(TextStickerView view) {
        if (controller != null && controller.fragmentListener != null) {
            controller.fragmentListener.onTextDeselected(view);
        }
    }
}
