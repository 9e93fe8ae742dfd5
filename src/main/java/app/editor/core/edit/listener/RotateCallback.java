package app.editor.core.edit.listener;

/**
 * The rotate screen as the editor sees it.
 */
public interface RotateCallback {
}
