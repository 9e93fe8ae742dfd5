/*
 * Delivers the erase view's result bitmap to the fragment's listener. isSaving is set before the
 * call and never cleared here, so later taps do nothing. Without a listener the tap is ignored and
 * nothing is marked saving.
 */
package app.blur;

import android.view.View;

/**
 * Hands the blur screen's result (the photo with the remaining layer) to its listener, once.
 */
public class SaveClickListener implements View.OnClickListener {
    public final BlurEraserFragment fragment;

    public SaveClickListener(BlurEraserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (fragment.isSaving || fragment.listener == null) {
            return;
        }
        fragment.isSaving = true;
        fragment.listener.onResult(fragment.blurEraseView.getResultBitmap());
    }
}
