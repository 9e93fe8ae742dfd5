/*
 * Sets both eraser buttons on every report from the eraser view, so they always match the latest
 * history counts.
 */
package app.gallery.adapter;

/**
 * Enables the eraser's undo and redo buttons only while there is a state to go to.
 */
public class UndoStageListener implements EraserView.UndoRedoListener {
    public final OverlayFragment fragment;

    public UndoStageListener(OverlayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStageChanged(boolean canUndo, boolean canRedo) {
        fragment.eraserUndoButton.setEnabled(canUndo);
        fragment.eraserRedoButton.setEnabled(canRedo);
    }
}
