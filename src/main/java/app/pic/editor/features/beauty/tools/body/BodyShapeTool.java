/*
 * Base for the beauty screen's body tools: a subclass supplies only displace, and this class does
 * the rest. The constructor copies the photo into editBitmap, shows the tool's bar and title, and
 * hooks touches, the bar and the Done and Cancel buttons. Each touch or bar change calls apply,
 * which builds a mesh from displace and redraws editBitmap from the untouched source, so changes
 * never pile up. setActive undoes that wiring, puts the activity's working bitmap back and
 * recycles editBitmap, after which this instance cannot draw again.
 */
package app.pic.editor.features.beauty.tools.body;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import beauty.shop.sweet.snap.camera.R;

import com.solvalor.newpiceditorrepo.ui.beauty.activity.VelneViaActivity;
import com.solvalor.newpiceditorrepo.ui.beauty.controls.ScaleImage;
import com.solvalor.newpiceditorrepo.ui.beauty.controls.StartPointSeekBar;

/**
 * A body tool of the beauty screen: a touch places the centre of the body part, the bar (-50..50)
 * sets how strongly it is reshaped, and the picture is redrawn from the untouched bitmap through a
 * warped mesh. Done hands the result to the activity, cancel leaves the picture as it was.
 */
public abstract class BodyShapeTool implements VelneViaActivity.EffectController, View.OnClickListener,
        ScaleImage.TouchInterface, StartPointSeekBar.StartPointSeekListener {
    /**
     * Cells per side of the mesh; 40 gives 41 by 41 vertices.
     */
    public static final int GRID = 40;

    /**
     * Never drawn into; every apply starts again from it.
     */
    public Bitmap source;
    /**
     * A mutable ARGB_8888 copy that canvas draws into and the image view shows.
     */
    public Bitmap editBitmap;
    public Canvas canvas;
    public VelneViaActivity activity;
    public ScaleImage imageView;
    public StartPointSeekBar seekBar;
    /**
     * The centre of the reshape in bitmap pixels, moved by touches.
     */
    public float centerX;
    public float centerY;
    /**
     * Set once here to a quarter of the shorter side; subclasses can read it in displace.
     */
    public float radius;
    /**
     * -1..1, from the bar's -50..50.
     */
    public float strength;

    public BodyShapeTool(Bitmap bitmap, VelneViaActivity activity, ScaleImage imageView, int nameRes, float centerYRatio) {
        this.source = bitmap;
        this.activity = activity;
        this.imageView = imageView;
        editBitmap = source.copy(Bitmap.Config.ARGB_8888, true);
        canvas = new Canvas(editBitmap);
        centerX = source.getWidth() / 2.0f;
        // Example: a ratio of 0.5 on a 1000-pixel-high photo starts the centre at y = 500.
        centerY = source.getHeight() * centerYRatio;
        // Example: 800x600 gives 150.
        radius = Math.min(source.getWidth(), source.getHeight()) / 4.0f;

        seekBar = activity.findViewById(R.id.SWTI_seekbar);
        // The bar is symmetric, so 0 means no change and each side reshapes in opposite
        // directions.
        seekBar.minValue = -50;
        seekBar.maxValue = 50;
        seekBar.setProgress(0);
        seekBar.setOnSeekBarChangeListener(this);
        activity.findViewById(R.id.SWTI_1).setVisibility(View.GONE);
        activity.findViewById(R.id.SWTI_2).setVisibility(View.GONE);
        activity.findViewById(R.id.seekbarWithTwoIcon).setVisibility(View.VISIBLE);
        activity.topUtils.setVisibility(View.GONE);
        ((TextView) activity.findViewById(R.id.nameOfTool)).setText(activity.getResources().getString(nameRes));
        activity.findViewById(R.id.mCancelButton).setOnClickListener(this);
        activity.findViewById(R.id.mDoneButton).setOnClickListener(this);
        // Holding the before button shows the untouched source and releasing it shows the edit
        // again; returning true keeps the up and cancel events coming.
        activity.beforeView.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    BodyShapeTool.this.imageView.setImageBitmap(source);
                } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    BodyShapeTool.this.imageView.setImageBitmap(editBitmap);
                }
                return true;
            }
        });
        imageView.setImageBitmap(editBitmap);
        imageView.setOnTouchInterface(this);
        // Clears the activity's busy flag only once all the wiring above is in place.
        activity.busy = false;
    }

    /**
     * Where the mesh vertex at (x, y) of the untouched bitmap is drawn, written into out, for a
     * strength of -1..1 around the centre.
     */
    public abstract void displace(float x, float y, float[] out);

    /**
     * Redraws the picture through the mesh.
     */
    public void apply() {
        // drawBitmapMesh with GRID by GRID cells needs (GRID + 1) squared x,y pairs: 41 * 41 * 2 =
        // 3362 floats.
        float[] mesh = new float[(GRID + 1) * (GRID + 1) * 2];
        float[] out = new float[2];
        for (int row = 0; row <= GRID; row++) {
            for (int column = 0; column <= GRID; column++) {
                // Vertices sit evenly over the source: on 800x600, column 20 and row 10 give (400,
                // 150).
                displace(column * source.getWidth() / (float) GRID, row * source.getHeight() / (float) GRID, out);
                // Row-major pair index: row 10, column 20 gives (10 * 41 + 20) * 2 = 860.
                int k = (row * (GRID + 1) + column) * 2;
                mesh[k] = out[0];
                mesh[k + 1] = out[1];
            }
        }
        // Clears the last result first, so areas the mesh no longer covers turn transparent
        // instead of keeping old pixels.
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        canvas.drawBitmapMesh(source, GRID, GRID, mesh, 0, null, 0, null);
        // editBitmap changed in place, so the view is told to redraw it.
        imageView.invalidate();
    }

    @Override
    public void onTouchAction(int action, float x, float y, float scale) {
        // x = -1 comes when a second finger cancels the touch.
        if ((action == 0 || action == 1) && x != -1) {
            centerX = x;
            centerY = y;
            apply();
        }
    }

    @Override
    public void onProgressChanged(StartPointSeekBar seekBar, long value) {
        // Example: 25 gives 0.5, and -50 gives -1.
        strength = value / 50.0f;
        apply();
    }

    /**
     * Only value changes matter; start and stop of a drag do nothing.
     */
    @Override
    public void onStartTrackingTouch(StartPointSeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(StartPointSeekBar seekBar) {
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.mDoneButton) {
            activity.updateUndoRedoColors();
            // Done leaves the teardown to other code, and editBitmap is handed on as it is.
            activity.drawAndSave(editBitmap);
        } else if (v.getId() == R.id.mCancelButton) {
            activity.updateUndoRedoColors();
            setActive(false);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void setActive(boolean active) {
        // Listeners are removed first, so no touch or bar change can call apply on a bitmap that
        // is about to be recycled.
        imageView.setOnTouchInterface(null);
        seekBar.setOnSeekBarChangeListener(null);
        seekBar.setProgress(0);
        activity.findViewById(R.id.mCancelButton).setOnClickListener(null);
        activity.findViewById(R.id.mDoneButton).setOnClickListener(null);
        activity.beforeView.setOnTouchListener(activity);
        // The view is moved off editBitmap before recycle, so it never shows a recycled bitmap.
        imageView.setImageBitmap(activity.workingBitmap);
        activity.topUtils.setVisibility(View.VISIBLE);
        activity.findViewById(R.id.seekbarWithTwoIcon).setVisibility(View.GONE);
        activity.findViewById(R.id.SWTI_1).setVisibility(View.VISIBLE);
        activity.findViewById(R.id.SWTI_2).setVisibility(View.VISIBLE);
        // From here on this instance cannot draw again; a new tool has to be created.
        editBitmap.recycle();
        activity.releaseEffect();
    }
}
