/*
 * Passes the shape dialog's opacity slider to the draw view and refreshes the shape preview.
 */
package app.textdraw;

import android.widget.SeekBar;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvalor.newpiceditorrepo.ui.draw.DrawImageFragment;

/**
 * Shape dialog: the shape's opacity, alpha 0 to 255, with its preview.
 */
public class ShapeOpacityListener implements SeekBar.OnSeekBarChangeListener {
    public final DrawImageFragment fragment;
    public final TextView label;
    public final ImageView preview;

    public ShapeOpacityListener(DrawImageFragment fragment, TextView label, ImageView preview) {
        this.fragment = fragment;
        this.label = label;
        this.preview = preview;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        float opacity = fragment.fromPercent(progress, 0, 255);
        fragment.drawView.setOpacityShape(opacity);
        label.setText(progress + " %");
        if (fragment.shapeBitmap != null) {
            preview.setImageBitmap(fragment.applyOpacity(fragment.shapeBitmap, opacity));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
