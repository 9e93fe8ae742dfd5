/*
 * Base slider listener: subclasses supply onValueChanged, and every progress change, whether from
 * the user or from code, first updates the optional count label and then calls it. Touch start and
 * stop do nothing.
 */
package app.photo.editor.base;

import android.widget.SeekBar;
import android.widget.TextView;

/**
 * A slider of the effect screen: shows the progress in countView and hands it to the effect.
 * Programmatic setProgress calls reach the effect too, so a new listener applies its start value.
 */
public abstract class SliderListener implements SeekBar.OnSeekBarChangeListener {
    public TextView countView;

    public abstract void onValueChanged(int progress);

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (countView != null) {
            // String concatenation writes the int in decimal, so progress 42 shows as 42.
            countView.setText("" + progress);
        }
        onValueChanged(progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
