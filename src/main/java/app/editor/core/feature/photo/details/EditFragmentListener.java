/*
 * Declares the single back-key hook a tool screen implements.
 */
package app.editor.core.feature.photo.details;

/**
 * A tool screen that handles the back key itself.
 */
public interface EditFragmentListener {
    void onBackPressed();
}
