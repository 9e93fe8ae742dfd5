/*
 * Hosts the cut screen's eraser controls: size and hardness seek bars seeded from fragment
 * arguments, and three mutually exclusive tool buttons (eraser, redraw, zoom) whose clicks are
 * reported through EraserListener. onCreate reads the arguments, and onCreateView builds the
 * views, tints the bars, selects the eraser tool and wires the listeners. Every tool switch goes
 * through resetButtonSelection, which reports onZoomToggled(true), and only the zoom button
 * follows it with onZoomToggled(false).
 */
package app.cut.fragment;

import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.callback.BrushToolHost;

import beauty.shop.sweet.snap.camera.R;

public class EraserFragment extends Fragment implements BrushToolHost {
    /**
     * Must be set before onCreateView runs, because selecting the default tool there already calls
     * it through resetButtonSelection, and no call site checks for null.
     */
    public EraserListener listener;
    public View rootView;
    /**
     * Brush size and hardness from the "size" and "hardness" arguments; they seed the seek bars
     * and their readouts.
     */
    public int size;
    public int hardness;
    public SeekBar sizeSeekBar;

    public SeekBar hardnessSeekBar;

    public TextView hardnessCountView;

    public TextView sizeCountView;

    public ImageView zoomIcon;
    public TextView zoomLabel;
    public ImageView redrawIcon;
    public ImageView eraserIcon;
    public TextView redrawLabel;
    public TextView eraserLabel;
    public LinearLayout redrawButton;
    public LinearLayout eraserButton;
    public LinearLayout zoomButton;


    public interface EraserListener {
        void onErase();

        void onHardnessChanged(int value);

        void onRedraw();

        void onSave();

        void onSizeChanged(int value);

        void onUndo();

        void onZoomToggled(boolean enabled);

    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = layoutInflater.inflate(R.layout.cut_eraser_fragment, container, false);
        getContext();

        this.hardnessCountView = this.rootView.findViewById(R.id.tvHardnessCount);
        this.sizeCountView = this.rootView.findViewById(R.id.tvSizeCount);
        this.sizeSeekBar = this.rootView.findViewById(R.id.seekbar_size_cut);
        this.hardnessSeekBar = rootView.findViewById(R.id.seekbar_hardness_cut);

        styleSeekBar(this.sizeSeekBar);
        styleSeekBar(this.hardnessSeekBar);

        // size and hardness come from the arguments read in onCreate(); they default to 0 if onCreate()
        // found no arguments.
        this.sizeSeekBar.setProgress(size);
        this.hardnessSeekBar.setProgress(hardness);

        this.sizeCountView.setText(String.valueOf(size));
        this.hardnessCountView.setText(String.valueOf(hardness));

        this.eraserButton = this.rootView.findViewById(R.id.btnEraser);
        this.redrawButton = this.rootView.findViewById(R.id.btnRedraw);
        this.zoomButton = this.rootView.findViewById(R.id.btnZoom);

        this.zoomIcon = this.rootView.findViewById(R.id.imvZoom);
        this.zoomLabel = this.rootView.findViewById(R.id.textZoom);

        this.redrawIcon = this.rootView.findViewById(R.id.imvRedraw);
        this.redrawLabel = this.rootView.findViewById(R.id.textRedraw);

        this.eraserIcon = this.rootView.findViewById(R.id.imvEraser);
        this.eraserLabel = this.rootView.findViewById(R.id.textEraser);

        // Starts from a cleared state and then marks the eraser as the initial tool; this also
        // sends the first onZoomToggled(true).
        resetButtonSelection();

        this.eraserButton.setSelected(true);
        this.eraserIcon.setSelected(true);
        this.eraserLabel.setSelected(true);

        this.zoomButton.setOnClickListener(v -> {
            resetButtonSelection();
            this.zoomButton.setSelected(true);
            this.zoomIcon.setSelected(true);
            this.zoomLabel.setSelected(true);
            // Runs after resetButtonSelection has sent onZoomToggled(true), so the listener ends
            // with false while zoom is selected.
            this.listener.onZoomToggled(false);
        });

        this.eraserButton.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View v) {
                // onErase is reported before the reset, so the listener sees it ahead of the
                // onZoomToggled(true) that resetButtonSelection sends.
                EraserFragment.this.listener.onErase();
                EraserFragment.this.resetButtonSelection();
                EraserFragment.this.eraserButton.setSelected(true);
                EraserFragment.this.eraserIcon.setSelected(true);
                EraserFragment.this.eraserLabel.setSelected(true);
            }
        });

        this.redrawButton.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View v) {
                EraserFragment.this.listener.onRedraw();
                EraserFragment.this.resetButtonSelection();
                EraserFragment.this.redrawButton.setSelected(true);
                EraserFragment.this.redrawIcon.setSelected(true);
                EraserFragment.this.redrawLabel.setSelected(true);
            }
        });

        // Attached after the initial setProgress calls, so the seeded values do not pass through
        // these listeners.
        this.sizeSeekBar.setOnSeekBarChangeListener(new SizeSeekBarListener(this));
        this.hardnessSeekBar.setOnSeekBarChangeListener(new HardnessSeekBarListener(this));

        return this.rootView;
    }

    /**
     * Tints the bar's progress drawable and, where getThumb exists (API 16 and later), its thumb
     * with text_color using SRC_ATOP, which recolours the drawn pixels while keeping their alpha.
     */
    public final void styleSeekBar(SeekBar seekBar) {
        int color = getResources().getColor(R.color.text_color);
        seekBar.getProgressDrawable().setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        if (Build.VERSION.SDK_INT >= 16) {
            seekBar.getThumb().setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        }
    }

    @Override
    public void resetButtonSelection() {
        this.redrawButton.setSelected(false);
        this.eraserButton.setSelected(false);
        this.zoomButton.setSelected(false);
        this.listener.onZoomToggled(true);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (this.getArguments() != null) {
            // Bundle.getInt returns 0 for a missing key, so supplying only one argument leaves the
            // other value at 0.
            this.size = this.getArguments().getInt("size");
            this.hardness = this.getArguments().getInt("hardness");
        }
    }
}
