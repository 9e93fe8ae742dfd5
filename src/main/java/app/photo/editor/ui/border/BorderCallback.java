package app.photo.editor.ui.border;

/**
 * The border screen as its pickers and sliders see it.
 */
public interface BorderCallback {
}
