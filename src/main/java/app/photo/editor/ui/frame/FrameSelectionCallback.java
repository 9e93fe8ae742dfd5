package app.photo.editor.ui.frame;

/**
 * Marks the screen that receives the frame chosen in the frame lists.
 */
public interface FrameSelectionCallback {
}
