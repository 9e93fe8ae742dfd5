/*
 * Sets the fragment's isLoaded flag at the first global layout of its contentLayout, removing
 * itself first so later layout passes never call it again.
 */
package app.blur;

import android.view.ViewTreeObserver;

/**
 * Marks the blur screen loaded once its panel area has been laid out, then stops listening.
 */
public class ContentLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final BlurEraserFragment fragment;

    public ContentLayoutListener(BlurEraserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGlobalLayout() {
        fragment.contentLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        fragment.isLoaded = true;
    }
}
