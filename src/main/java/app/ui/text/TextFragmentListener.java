package app.ui.text;

/**
 * Marks the text screen, which hosts the text stickers and their style menus.
 */
public interface TextFragmentListener {
}
