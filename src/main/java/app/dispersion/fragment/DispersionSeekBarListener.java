/*
 * Sends the dispersion slider's value to whichever setting the fragment's mode names: the value is
 * stored in the fragment and pushed into the canvas view, then the label is updated and the view
 * redrawn.
 */
package app.dispersion.fragment;

import android.widget.SeekBar;

import app.blur.DispersionCanvasView;

/**
 * The one bar of the dispersion screen: its value goes to the current mode (1 stretch, 2 size,
 * 3 direction, 4 fade, 5 blur) and to the view.
 */
public class DispersionSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final DispersionFragment fragment;

    public DispersionSeekBarListener(DispersionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        DispersionCanvasView view = fragment.dispersionView;
        if (view == null) {
            // Without a view nothing is stored either, so the fragment's field keeps its old
            // number.
            return;
        }
        // A mode outside 1 to 5 changes nothing, yet the label is still set and the view still
        // redrawn.
        switch (fragment.mode) {
            case 1:
                fragment.defaultStretch = progress;
                view.setTranslate(progress);
                break;
            case 2:
                // Progress 0 is raised to 1, so the view never gets a tile size from 0 dp.
                fragment.sizeValue = Math.max(1, progress);
                view.setTileSize((int) DispersionCanvasView.dpToPx(fragment.activity, fragment.sizeValue));
                break;
            case 3:
                fragment.directionValue = progress;
                // Direction, fade and blur are written straight into view fields, which do not
                // redraw by themselves; the invalidate below does that.
                view.direction = progress;
                break;
            case 4:
                fragment.fadeValue = progress;
                view.fade = progress;
                break;
            case 5:
                fragment.blurValue = progress;
                view.blur = progress;
                break;
        }
        // Stretch, size and direction never show 0, like switchModeWithHint.
        fragment.setCountText(progress, fragment.mode <= 3);
        view.invalidate();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
