/*
 * Lets the user add an outer and inner border to a source bitmap and hand the result back to the
 * host editor. initListeners builds a BorderView from sourceBitmap, fits it to the screen with a
 * matrix and adds it to rootView. initData wires the outside/inside toggles, two colour-picker
 * dialogs and three seek bars to listener objects that each receive this fragment as their
 * BorderCallback. borderMode is passed to BorderView through setMode, and editStep decides how
 * Apply delivers BorderView's final bitmap. sourceBitmap has to be assigned before initListeners
 * runs, because BorderView is built from it.
 */
package com.solvalor.newpiceditorrepo.ui.border;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;


import beauty.shop.sweet.snap.camera.R;

import butterknife.BindView;
import butterknife.OnClick;

import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;

import com.solvalor.newpiceditorrepo.ui.edit.EditActivity;

import app.base.BaseFragment;
import app.base.BasePresenter;
import app.base.BaseModel;
import app.photo.editor.ui.view.BorderView;
import app.photo.editor.ui.border.BorderCallback;
import app.photo.editor.ui.border.InnerCancelListener;
import app.photo.editor.ui.border.InnerColorChangeListener;
import app.photo.editor.ui.border.InnerPickedListener;
import app.photo.editor.ui.border.InnerSeekBarListener;
import app.photo.editor.ui.border.OuterCancelListener;
import app.photo.editor.ui.border.OuterColorChangeListener;
import app.photo.editor.ui.border.OuterPickedListener;
import app.photo.editor.ui.border.OuterSeekBarListener;
import app.photo.editor.ui.border.RadiusSeekBarListener;

import androidx.fragment.app.FragmentActivity;

import e.v.z;

/**
 * Implements BorderCallback so the separate listener classes, each constructed with this, can call
 * back into the fragment.
 */
public class BorderFragment extends BaseFragment implements BorderCallback {
    @BindView(R.id.layout)
    public LinearLayout rootView;

    @BindView(R.id.skbOuter)
    public SeekBar skbOuter;
    @BindView(R.id.tvOuterCount)
    public TextView tvOuterCount;
    @BindView(R.id.btnOuterPick)
    public Button btnOuterPick;


    @BindView(R.id.skbInner)
    public SeekBar skbInner;
    @BindView(R.id.tvInnerCount)
    public TextView tvInnerCount;
    @BindView(R.id.btnInnerPick)
    public Button btnInnerPick;


    @BindView(R.id.skbRadius)
    public SeekBar skbRadius;
    @BindView(R.id.tvRadiusCount)
    public TextView tvRadiusCount;

    @BindView(R.id.buttonOutside)
    public LinearLayout buttonOutside;
    @BindView(R.id.buttonInside)
    public LinearLayout buttonInside;

    /**
     * Not bound from the layout but created in initListeners; the handlers in initData and
     * onViewClicked dereference it, so it must exist before they fire.
     */
    public BorderView borderView;
    /**
     * Captured in onCreate, though the rest of the fragment calls getActivity() directly.
     */
    public FragmentActivity activity;

    @BindView(R.id.buttonCancel)
    public ImageButton buttonCancel;
    @BindView(R.id.buttonApply)
    public ImageButton buttonApply;

    @BindView(R.id.supportFooter)
    public LinearLayout supportFooter;

    @BindView(R.id.fml_edit_sponsored)
    public FrameLayout fml_edit_sponsored;

    /**
     * Assigned by the caller before initListeners; used both to build BorderView and to compute
     * the fitting matrix.
     */
    public Bitmap sourceBitmap;

    // -1 edits the outer border, -2 the inner one
    public int borderMode = -1;


    @BindView(R.id.tvOuter)
    public TextView tvOuter;
    @BindView(R.id.tvInner)
    public TextView tvInner;
    @BindView(R.id.tvRadius)
    public TextView tvRadius;

    /**
     * Set from outside; only the value 12 selects the updatePhotoSticker path in onViewClicked,
     * and any other value, including the default 0, pushes a new bitmap.
     */
    public int editStep;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments are read into locals that nothing else in the fragment uses.
        if (getArguments() != null) {
            String mParam1 = getArguments().getString("param1");
            String mParam2 = getArguments().getString("param2");
        }

        activity = getActivity();
    }


    @Override
    public BasePresenter createPresenter() {
        // No presenter is created, so the fragment drives BorderView directly.
        return null;
    }

    @Override
    public BaseModel createView() {
       return null;
    }

    @OnClick({R.id.buttonCancel, R.id.buttonApply, R.id.buttonOutside, R.id.buttonInside})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.buttonCancel:
                // Nothing is pushed to the host on cancel, so the borders drawn so far are dropped
                // with the fragment.
                removeFragment();
                break;
            case R.id.buttonApply:
                // Step 12 sends the bordered bitmap back through updatePhotoSticker; every other
                // step pushes it as a new bitmap and then pops the host's back stack.
                if (editStep == 12) {
                    // Casting getActivity() to EditActivity is done only after the z.a check passes,
                    // so the host type is checked before the cast.
                    if (z.a(getActivity())) {
                        ((EditActivity) getActivity()).updatePhotoSticker(borderView.getBitmapFinal(), BorderFragment.this);
                    } else {
                        Toast.makeText(getActivity(), "Don't save image!!!", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    if (z.a(getActivity())) {
                        ((EditActivity) getActivity()).pushBitmap(borderView.getBitmapFinal());
                        // The back stack is popped only after pushBitmap, so the result reaches
                        // the host before this screen is removed; if the z.a check fails, the
                        // fragment stays open.
                        getActivity().getSupportFragmentManager().popBackStack();
                    } else {
                        Toast.makeText(getActivity(), "Don't save image!!!", Toast.LENGTH_SHORT).show();
                    }
                }

                break;
        }
    }

    @Override
    public void initListeners() {
        // Built here rather than bound, since its constructor needs sourceBitmap.
        borderView = new BorderView(getActivity(), sourceBitmap);

        Resources resources = getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        int windowWidth = metrics.widthPixels;
        int windowHeight = metrics.heightPixels;
        // Converts 216dp to pixels for the current density, e.g. 432px at density 2.0.
        float adSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 216, metrics);

        // Height given to the matrix is screen height minus the 216dp strip minus
        // EditActivity.adHeight, e.g. 1920 - 432 - 150 = 1338 when adHeight is 150; the int cast
        // drops any fraction.
        Matrix matrix = z.a(sourceBitmap, windowWidth, (int) (windowHeight - adSize - EditActivity.adHeight));
        borderView.setMatrixRoot(matrix);
        rootView.addView(borderView);

    }

    @Override
    public void initViews() {

    }


    @Override
    public void initData() {
        // Outer mode is preselected, matching the default borderMode of -1.
        buttonOutside.setSelected(true);
        buttonOutside.setOnClickListener(v -> {
            borderMode = -1;
            borderView.setMode(borderMode);
            // The third slider's label is "Radius" in outer mode and "Opacity" in inner mode; only
            // the label and BorderView's mode change here, not skbRadius itself.
            tvRadius.setText("Radius");
            buttonOutside.setSelected(true);
            buttonInside.setSelected(false);
        });
        buttonInside.setOnClickListener(v -> {
            borderMode = -2;
            borderView.setMode(borderMode);
            tvRadius.setText("Opacity");
            buttonOutside.setSelected(false);
            buttonInside.setSelected(true);
        });


        // Each tap builds a new dialog that starts at red; the inner picker below starts at white.
        btnOuterPick.setOnClickListener(v -> {
            ColorPickerDialogBuilder builder = ColorPickerDialogBuilder.with(getActivity());
            builder.setTitle("Choose color");
            builder.initialColor(Color.RED);
            builder.wheelType(ColorPickerView.WHEEL_TYPE.FLOWER);
            // density(12) sets how finely the flower wheel is sampled into colour points.
            builder.density(12);
            builder.setOnColorChangedListener(new OuterColorChangeListener(this));
            OuterPickedListener pickedListener = new OuterPickedListener(this);
            // The builder passes the picked colour on to the picked listener.
            builder.setPositiveButton("ok", pickedListener);
            // Cancel also gets a listener bound to this fragment.
            builder.setNegativeButton("cancel", new OuterCancelListener(this));
            builder.build().show();
        });
        btnInnerPick.setOnClickListener(v -> {
            ColorPickerDialogBuilder builder = ColorPickerDialogBuilder.with(getActivity());
            builder.setTitle("Choose color");
            builder.initialColor(Color.WHITE);
            builder.wheelType(ColorPickerView.WHEEL_TYPE.FLOWER);
            builder.density(12);
            builder.setOnColorChangedListener(new InnerColorChangeListener(this));
            InnerPickedListener pickedListener = new InnerPickedListener(this);
            builder.setPositiveButton("ok", pickedListener);
            builder.setNegativeButton("cancel", new InnerCancelListener(this));
            builder.build().show();
        });

        // Each seek-bar listener gets this fragment as its BorderCallback, so slider changes flow
        // back through the fragment.
        skbOuter.setOnSeekBarChangeListener(new OuterSeekBarListener(this));

        skbInner.setOnSeekBarChangeListener(new InnerSeekBarListener(this));

        skbRadius.setOnSeekBarChangeListener(new RadiusSeekBarListener(this));
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_border;
    }
}
