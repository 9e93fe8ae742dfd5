package app.editor.core.feature.mask;

/**
 * Marks the mask screen, which its list and slider listeners drive.
 */
public interface MaskCallback {
}
