/*
 * Lets the user paint a stroke over a bitmap and returns the result to the host screen. initData
 * builds a BorderDrawView from sourceBitmap, then waits for the bottom bar's first layout before
 * sizing the view and adding it to rootImage. The main seek bar sets the stroke width, and both a
 * color-wheel dialog and a horizontal swatch list set the fill color. Next takes the view's final
 * bitmap, passes it through z.b, pushes it to EditActivity and pops the back stack. sourceBitmap
 * is handed to the view when initData runs, so a later assignment to the field doesn't reach it.
 */
package com.solvalor.newpiceditorrepo.ui.borderobject;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.RectF;
import android.os.Build;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import beauty.shop.sweet.snap.camera.R;

import butterknife.BindView;
import butterknife.OnClick;

import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.builder.ColorPickerClickListener;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;

import com.solvalor.newpiceditorrepo.ui.edit.EditActivity;

import e.v.z;

import app.editor.core.view.border.BorderDrawView;
import app.base.BaseFragment;
import app.task.BackgroundTask;
import app.base.BaseModel;
import app.base.BasePresenter;
import app.ui.adapter.ColorCalloutAdapter;
import app.model.ColorItem;

import java.util.ArrayList;
import java.util.List;

public class BorderBitmapFragment extends BaseFragment {
    @BindView(R.id.seekBarHardness)
    public SeekBar seekBarHardness;
    @BindView(R.id.seekBarHardness1)
    public SeekBar seekBarHardness1;
    @BindView(R.id.seekBarHardness2)
    public SeekBar seekBarHardness2;
    @BindView(R.id.llBottom)
    public RelativeLayout llBottom;
    @BindView(R.id.rootImage)
    public RelativeLayout rootImage;

    /**
     * Null until initData runs; the color callbacks check for null, but hardnessListener and the
     * Next button don't.
     */
    public BorderDrawView borderDrawView;
    /**
     * Pixels added to the fixed 10dp margin when the view's height is computed; with the default 0
     * only the 10dp is subtracted.
     */
    public int extraOffset = 0;
    public Bitmap sourceBitmap;
    @BindView(R.id.textHardness)
    public TextView textHardness;
    @BindView(R.id.textHardness1)
    public TextView textHardness1;
    @BindView(R.id.textHardness2)
    public TextView textHardness2;
    @BindView(R.id.btnPickerColor)
    public ImageButton btnPickerColor;
    @BindView(R.id.reColor)
    public RecyclerView reColor;
    /**
     * Starting seek bar progress and label; the stroke width is progress / 2.5, so 35 gives 14.
     */
    public int defaultHardness = 35;
    @Override
    public int getLayoutId() {
        return R.layout.fragment_border_bitmap;
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public BaseModel createView() {
        return null;
    }


    @Override
    public void initViews() {

    }

    @Override
    public void initListeners() {

    }

    @Override
    public void initData() {
        z.a(getActivity(), seekBarHardness);
        seekBarHardness.setOnSeekBarChangeListener(hardnessListener);

        seekBarHardness1.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        seekBarHardness2.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        borderDrawView = new BorderDrawView(getActivity(), sourceBitmap);
        // Taken once here and read later by the layout callback, which runs after the bottom bar
        // has been measured.
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        screenHeight = getResources().getDisplayMetrics().heightPixels;
        // The task is only constructed here, and its onPostExecute casts its argument to Bitmap
        // before passing it to setBitmap.
        new BorderBitmapTask();
        // Once the bottom bar is measured, fit the drawing view into the remaining space.
        llBottom.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // The listener removes itself on its first call so the view is added to
                        // rootImage only once; a second addView of the same child would throw. The
                        // removeGlobalOnLayoutListener spelling is the only one available below
                        // API 16.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            llBottom.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        } else {
                            llBottom.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        }
                        // Example: screenHeight 1920, llBottom 300, 10dp at density 3 = 30,
                        // extraOffset 0, toolbar 168 gives a view height of 1920 - 300 - 30 - 168
                        // = 1422.
                        float offset10 = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                                10, getResources().getDisplayMetrics());
                        float titleOffset = offset10 + extraOffset;
                        float heightToolbar = getResources().getDimension(R.dimen.height_toolbar);
                        borderDrawView.setHeightScreen(
                                (int) (screenHeight - llBottom.getHeight() - titleOffset - heightToolbar));
                        borderDrawView.setWidthScreen(screenWidth);
                        rootImage.addView(borderDrawView);
                        // Applied directly because setProgress below isn't from the user, so
                        // hardnessListener ignores it and won't set the width.
                        borderDrawView.setStrokeWidth((float)defaultHardness / 2.5f);
                        seekBarHardness.setProgress(defaultHardness);
                        textHardness.setText(String.valueOf(defaultHardness));
                    }
                });
        btnPickerColor.setOnClickListener(v -> {
            Context context = getContext();
            ColorPickerDialogBuilder colorPicker = ColorPickerDialogBuilder.with(context);
            colorPicker.setTitle("Color Picker");
            // -1 is 0xFFFFFFFF, so the wheel opens on opaque white.
            colorPicker.initialColor(-1);
            colorPicker.wheelType(ColorPickerView.WHEEL_TYPE.FLOWER);
            colorPicker.density(12);
            // Colors picked while dragging are ignored; only the OK button applies one.
            colorPicker.setOnColorSelectedListener(selectedColor -> {});

           ColorPickerClickListener listener =(dialog, selectedColor, allColors) -> {
                if (borderDrawView != null) {
                    borderDrawView.setColorFill(selectedColor);
                }
            };
            colorPicker.setPositiveButton("OK", listener);

            // Cancel only dismisses the dialog and leaves the current fill color unchanged.
            DialogInterface.OnClickListener listener1 =(dialog, which) -> {
            };

            colorPicker.setNegativeButton("Cancel", listener1);
            colorPicker.build().show();
        });
        List<ColorItem> items = new ArrayList<>();
        // Builds one item per entry of list_colors; only the first is marked selected, matching no
        // fill change until a tap. The array is fetched again on each pass.
        for(int i=0;i<getResources().getStringArray(R.array.list_colors).length;i++) {
            String color = getResources().getStringArray(R.array.list_colors)[i];
            items.add(new ColorItem(color, i == 0));
        }
        ColorCalloutAdapter adapter = new ColorCalloutAdapter(items);
        // Color.parseColor accepts #RRGGBB, #AARRGGBB or a known color name and throws
        // IllegalArgumentException on anything else. The fill color is set before the adapter's
        // highlight moves to the tapped position.
        adapter.listener = position -> {
           if(borderDrawView==null) return;
            String colorItem = items.get(position).color;
            borderDrawView.setColorFill(Color.parseColor(colorItem));
           adapter.setSelected(position);
        };

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        reColor.setLayoutManager(layoutManager);
        reColor.setAdapter(adapter);
    }

    /**
     * Set to the wall-clock time in milliseconds when a drag on the stroke seek bar begins.
     */
    public long startTime;
    public int screenWidth, screenHeight;

    /**
     * Maps the main seek bar to stroke width with the same progress / 2.5 scale as the initial
     * setup, e.g. progress 50 gives 20, and mirrors the value in textHardness.
     */
    public SeekBar.OnSeekBarChangeListener hardnessListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Changes made in code, such as the initial setProgress, are skipped here.
            if (!fromUser) return;
            borderDrawView.setStrokeWidth((float) progress / 2.5f);
            textHardness.setText(String.valueOf(progress));
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            startTime = System.currentTimeMillis();
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            seekBar.getProgress();
        }
    };

    /**
     * Called through the binding class's click listeners for the cancel and next buttons.
     */
    @OnClick({R.id.btnCancelCrop1, R.id.btnNext})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnCancelCrop1:
                removeFragment();
                break;
            case R.id.btnNext:
                // Only when z.a(getActivity()) returns true is the bitmap built and pushed; otherwise the
                // user just sees a toast.
                if (z.a(getActivity())) {

                    Bitmap resultBitmap = borderDrawView.getFinalBitmap();
                    Bitmap bitmap = z.b(resultBitmap);
                    Bitmap resizeBitmap = bitmap;
                    ((EditActivity) getActivity()).pushBitmap(resizeBitmap);

                    // Returns to the screen beneath this fragment once the bitmap has been pushed.
                    getActivity().getSupportFragmentManager().popBackStack();
                } else {
                    Toast.makeText(getActivity(), "Don't save image!!!", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Background task; doInBackground only builds a rect covering the whole source bitmap and always
     * returns null.
     */
    public class BorderBitmapTask extends BackgroundTask {

        @Override
        public Object doInBackground(Object... params) {
            Integer[] integers = (Integer[]) params;
            RectF rect = new RectF();
            rect.left = 0f;
            rect.top = 0f;
            rect.bottom = (float) sourceBitmap.getHeight();
            rect.right = (float) sourceBitmap.getWidth();
            return null;
        }

        @Override
        public void onPostExecute(Object aVoid) {
            Bitmap bitmap = (Bitmap) aVoid;
            borderDrawView.setBitmap(bitmap);
        }
    }
}
