package app.background.adjust;

/**
 * The adjust screen as its slider listener sees it.
 */
public interface FilterCallback {
}
