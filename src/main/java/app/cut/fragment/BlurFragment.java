/*
 * Shows a blur-strength seek bar with a numeric readout and forwards each progress change to a
 * BlurListener. The readout and bar both start at 10, and every later change, from the user or
 * from code, updates the readout and then calls the listener.
 */
package app.cut.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import beauty.shop.sweet.snap.camera.R;

public class BlurFragment extends Fragment {
    public SeekBar blurSeekBar;
    public View rootView;
    public TextView blurCountView;
    /**
     * Must be set before the first progress change, since the change handler calls it without a
     * null check.
     */
    public BlurListener blurListener;

    public interface BlurListener {
        void onBlurValueChanged(int value);
    }

    @Override
    public View  onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        this.rootView = layoutInflater.inflate(R.layout.cut_blur_fragment, viewGroup, false);
        this.blurSeekBar = (SeekBar) this.rootView.findViewById(R.id.seekbar_blur_cut);
        this.blurCountView = (TextView) this.rootView.findViewById(R.id.tvBlurCount);
        this.blurCountView.setText(String.valueOf(10));
        // The change listener is attached only afterwards, so this initial value neither reaches
        // blurListener nor rewrites the readout.
        this.blurSeekBar.setProgress(10);
        this.blurSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                BlurFragment.this.blurCountView.setText(String.valueOf(progress));
                BlurFragment.this.blurListener.onBlurValueChanged(seekBar.getProgress());
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        return this.rootView;
    }
}
