/*
 * Flips the erase view's showOriginal flag and calls invalidate, because changing the field alone
 * would not trigger a redraw.
 */
package app.blur;

import android.view.View;

/**
 * Shows the photo without the layer, or with it again.
 */
public class ToggleClickListener implements View.OnClickListener {
    public final BlurEraserFragment fragment;

    public ToggleClickListener(BlurEraserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        BlurEraseView eraseView = fragment.blurEraseView;
        eraseView.showOriginal = !eraseView.showOriginal;
        eraseView.invalidate();
    }
}
