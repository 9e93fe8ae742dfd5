package app.background.brush;

/**
 * The brush screen as the editor sees it.
 */
public interface BrushView {
}
