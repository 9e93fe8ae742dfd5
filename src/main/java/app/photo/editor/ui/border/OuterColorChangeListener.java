/*
 * Previews each colour the picker reports on the outer border without confirming it;
 * pickedOuterColor is left alone, so cancel can still go back.
 */
package app.photo.editor.ui.border;

import com.flask.colorpicker.OnColorChangedListener;
import com.solvalor.newpiceditorrepo.ui.border.BorderFragment;

/**
 * While the picker is open, the outer border shows the colour under the finger.
 */
public class OuterColorChangeListener implements OnColorChangedListener {
    public final BorderFragment fragment;

    public OuterColorChangeListener(BorderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onColorChanged(int selectedColor) {
        fragment.borderView.outerColor = selectedColor;
        fragment.borderView.invalidate();
    }
}
