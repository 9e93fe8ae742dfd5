/*
 * Reduces SeekBar.OnSeekBarChangeListener to one abstract method. onProgressChanged forwards its
 * arguments unchanged, so subclasses still see fromUser and can ignore changes made in code.
 */
package app.base;

import android.widget.SeekBar;

/**
 * Seek bar listener for screens that only react to progress changes; the touch callbacks do
 * nothing.
 */
public abstract class SeekBarListener implements SeekBar.OnSeekBarChangeListener {

    public abstract void onProgressUpdated(SeekBar seekBar, int progress, boolean fromUser);

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        onProgressUpdated(seekBar, progress, fromUser);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
