/*
 * Previews each colour the picker reports on the inner border without confirming it;
 * pickedInnerColor is left alone, so cancel can still go back.
 */
package app.photo.editor.ui.border;

import com.flask.colorpicker.OnColorChangedListener;
import com.solvalor.newpiceditorrepo.ui.border.BorderFragment;

/**
 * While the picker is open, the inner border shows the colour under the finger.
 */
public class InnerColorChangeListener implements OnColorChangedListener {
    public final BorderFragment fragment;

    public InnerColorChangeListener(BorderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onColorChanged(int selectedColor) {
        fragment.borderView.innerColor = selectedColor;
        fragment.borderView.invalidate();
    }
}
