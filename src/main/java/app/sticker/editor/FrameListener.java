/*
 * Both callbacks have empty default bodies, so a caller can invoke either one on any listener
 * without checking which taps it handles.
 */
package app.sticker.editor;

import app.model.FrameItem;

/**
 * Tap callback of the sticker and frame lists: a thumbnail of the pack strip selects its page, an
 * item of a grid page is loaded (put on the photo). Each listener implements the call it handles.
 */
public interface FrameListener {

    default void selectSticker(int position) {
    }

    default void loadFrame(FrameItem item, int position) {
    }
}
