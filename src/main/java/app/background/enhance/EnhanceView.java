package app.background.enhance;

/**
 * The enhance screen as the editor sees it.
 */
public interface EnhanceView {
}
