/*
 * Two callbacks that let a caller move an editor one step through its history in either direction.
 */
package app.history;

/**
 * Steps an editor's history back or forward.
 */
public interface UndoRedoListener {
    void undo();

    void redo();
}
