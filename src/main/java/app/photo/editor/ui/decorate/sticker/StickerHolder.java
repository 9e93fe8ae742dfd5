/*
 * A plain mutable holder: the field starts null and stays so until a screen assigns its picker.
 */
package app.photo.editor.ui.decorate.sticker;

import app.sticker.editor.StickerFragment2;

/**
 * Holds the sticker picker a screen opened, so back can check whether it is showing.
 */
public class StickerHolder {
    public StickerFragment2 stickerFragment;

    public StickerHolder() {
    }
}
