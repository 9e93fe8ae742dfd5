/*
 * Runs an image-adjustment screen. The user picks one of eight GPUImage tone filters, plus a reset
 * entry, from a horizontal menu and tunes it with a 0–100 seek bar. Slider positions live in
 * adjustValues, and its indices match menu positions 0–7. Selecting a filter rebuilds
 * filteredBitmap from sourceBitmap by chaining every other filter, so renderSelectedFilter can
 * later add the selected one alone on top. On Done the result is clipped to maskBitmap's alpha and
 * handed to EditActivity according to targetMode. setSourceBitmap must run before initData,
 * because the first filter pass reads sourceBitmap.
 */
package com.solvalor.newpiceditorrepo.ui.adjust;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import beauty.shop.sweet.snap.camera.R;

import butterknife.BindView;
import butterknife.OnClick;

import com.solvalor.newpiceditorrepo.ui.edit.EditActivity;

import app.background.adjust.FilterCallback;
import app.background.adjust.SeekBarListener;

import app.base.BaseFragment;
import app.base.BaseModel;
import app.base.BasePresenter;

import app.model.MenuItem2;

import app.ui.adapter.MainMenuAdapter;

import e.v.z;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGammaFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHighlightShadowFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHueFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSaturationFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSepiaToneFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSharpenFilter;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements FilterCallback so the fragment can be handed to SeekBarListener in initData as the
 * target of slider changes.
 */
public class AdjustFragment extends BaseFragment implements FilterCallback {
    /**
     * Keys written by newInstance; onCreate reads both values but keeps neither.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Assigned from getActivity() in onCreate.
     */
    public FragmentActivity activity;
    public List<MenuItem2> menuItems;
    /**
     * 0–7 name the active slot in adjustValues and in the filter branches. The reset entry sets
     * -100, which makes renderSelectedFilter fall through to its copy-of-source branch.
     */
    public int selectedIndex = 0;

    @BindView(R.id.preview)
    public ImageView preview;
    @BindView(R.id.seekbarAdjust)
    public SeekBar mSeekbar;
    @BindView(R.id.tvCountAdjust)
    public TextView tvCount;
    @BindView(R.id.llSeekbar)
    public LinearLayout llSeekbar;
    /**
     * sourceBitmap is the untouched input and the starting point of every filter pass.
     * filteredBitmap holds the output of the latest chained stage. maskBitmap is built from the
     * source in setSourceBitmap, and on Done its alpha decides which pixels survive.
     */
    public Bitmap sourceBitmap;
    public Bitmap filteredBitmap;
    public Bitmap maskBitmap;
    public MainMenuAdapter menuAdapter;
    /**
     * Attached to menuAdapter in initData; it receives the tapped menu position.
     */
    public MainMenuAdapter.OnMenuItemClickListener menuListener = new MenuSelectionListener();

    public ProgressDialog progressDialog;
    @BindView(R.id.buttonCancel)
    public ImageButton buttonCancel;

    @BindView(R.id.supportFooter)
    public LinearLayout supportFooter;

    @BindView(R.id.layout)
    public LinearLayout rootView;

    @BindView(R.id.btnUndo)
    public ImageButton btnUndo;

    @BindView(R.id.btnRedo)
    public ImageButton btnRedo;

    @BindView(R.id.buttonDone)
    public ImageButton buttonDone;

    @BindView(R.id.rcvMenu)
    public RecyclerView rcvMenu;

    // State object để lưu giá trị của từng slider
    public float[] adjustValues = new float[]{50f, 50f, 50f, 0f, 50f, 60f, 0f, 0f};

    // Filter pipeline
    public GPUImage gpuImage;
    /**
     * Each filter is created once in initData and reused. Its parameter is overwritten from
     * adjustValues right before every use.
     */
    public GPUImageBrightnessFilter brightnessFilter;
    public GPUImageContrastFilter contrastFilter;
    public GPUImageSaturationFilter saturationFilter;
    public GPUImageHueFilter hueFilter;
    public GPUImageSharpenFilter sharpenFilter;
    public GPUImageGammaFilter gammaFilter;
    public GPUImageSepiaToneFilter sepiaFilter;
    public GPUImageHighlightShadowFilter highlightFilter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_adjust;
    }

    /**
     * No presenter or model is used here: both factory methods return null.
     */
    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public BaseModel createView() {
        return null;
    }

    @Override
    public void initListeners() {
        // Shows the unfiltered source. The reset entry is the other place that assigns the preview
        // image.
        preview.setImageBitmap(sourceBitmap);
    }

    @Override
    public void initViews() {
    }

    /**
     * Read only by the Done branch: 15 routes to updatePhotoSticker, 25 to updateStickerBitmap,
     * any other value to pushBitmap.
     */
    public int targetMode;
    @BindView(R.id.fml_adjust_sponsored)
    public FrameLayout fml_adjust_sponsored;

    @OnClick({
            R.id.buttonCancel,
            R.id.btnUndo,
            R.id.btnRedo,
            R.id.buttonDone
    })
    public void onViewClicked(View view) {
        // Cancel removes the fragment. Done composes and dispatches the result. Undo and Redo are
        // routed here too but match no case.
        switch (view.getId()) {
            case R.id.buttonCancel:
                removeFragment();
                break;

            case R.id.buttonDone:
                // Holds filteredBitmap with the selected filter added, or a plain copy of the
                // source after reset.
                Bitmap renderedEffect = renderSelectedFilter();
                // The output takes its size and config from the mask. The rendered effect is drawn
                // at the origin without scaling, so it is placed against the mask pixel for pixel.
                Bitmap filterResult = Bitmap.createBitmap(
                        maskBitmap.getWidth(),
                        maskBitmap.getHeight(),
                        maskBitmap.getConfig()
                );

                Canvas canvas = new Canvas(filterResult);
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                canvas.drawBitmap(renderedEffect, 0, 0, paint);

                // DST_IN keeps what is already drawn, scaled by the mask's alpha. Mask alpha 0
                // makes the pixel transparent, 255 leaves it unchanged, and 128 halves its alpha.
                // The effect must therefore be drawn before the mask.
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
                canvas.drawBitmap(maskBitmap, 0, 0, paint);

                // Mode 15 and mode 25 send the result to sticker updates; any other mode pushes it
                // as the new main bitmap. Each branch returns only when z.a(getActivity()) passes. Otherwise
                // the toast below is shown and the fragment stays open.
                if (targetMode == 15) {
                    if (z.a(getActivity())) {
                        ((EditActivity) getActivity()).updatePhotoSticker(filterResult, this);
                        return;
                    }
                } else if (targetMode == 25) {
                    if (z.a(getActivity())) {
                        ((EditActivity) getActivity()).updateStickerBitmap(filterResult, this);
                        return;
                    }
                } else {
                    if (z.a(getActivity())) {
                        ((EditActivity) getActivity()).pushBitmap(filterResult);
                        // Only the pushBitmap branch pops the back stack itself after handing over
                        // the result.
                        getActivity().getSupportFragmentManager().popBackStack();
                        return;
                    }
                }
                // Reached only when z.a(getActivity()) fails in whichever branch was chosen.
                Toast.makeText(getActivity(), "Don't save image!!!", Toast.LENGTH_SHORT).show();
                break;
        }
    }

    /**
     * Stores both strings under ARG_PARAM1 and ARG_PARAM2 in the fragment's arguments bundle.
     */
    public static AdjustFragment newInstance(String param1, String param2) {
        AdjustFragment fragment = new AdjustFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The argument strings are fetched but their values are dropped.
        Bundle arguments = getArguments();
        if (arguments != null) {
            arguments.getString(ARG_PARAM1);
            getArguments().getString(ARG_PARAM2);
        }
        activity = getActivity();
    }

    @Override
    public void initData() {
        Context context = getContext();

        // One GPUImage instance serves every pass. Callers set the image and the filter, then call
        // getBitmapWithFilterApplied.
        gpuImage = new GPUImage(context);

        // Only brightness gets an explicit start value. The others use their default constructors,
        // and all of them are overwritten in applyFiltersExcept before any render.
        brightnessFilter = new GPUImageBrightnessFilter(0.0f);

        contrastFilter = new GPUImageContrastFilter();

        hueFilter = new GPUImageHueFilter();

        sharpenFilter = new GPUImageSharpenFilter();

        saturationFilter = new GPUImageSaturationFilter();

        gammaFilter = new GPUImageGammaFilter();

        sepiaFilter = new GPUImageSepiaToneFilter();

        highlightFilter = new GPUImageHighlightShadowFilter();

        // Builds a dialog with the message "Applying".
        progressDialog = new ProgressDialog(getContext());
        progressDialog.setMessage("Applying");

        // Slider movements go through SeekBarListener, with this fragment as its FilterCallback.
        mSeekbar.setOnSeekBarChangeListener(new SeekBarListener(this));

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        rcvMenu.setLayoutManager(layoutManager);
        rcvMenu.setHasFixedSize(true);
        // Order matters: positions 0–7 line up with the adjustValues indices and the filter
        // branches, and position 8 is the reset entry that onMenuItemClick checks by number.
        this.menuItems = new ArrayList<>();
        this.menuItems.add(new MenuItem2(
                R.drawable.ic_adjust_brightness,
                R.drawable.ic_adjust_brightness_active,
                getString(R.string.brightness)));
        this.menuItems.add(new MenuItem2(
                R.drawable.ic_adjust_contrast,
                R.drawable.ic_adjsut_contrast_active,
                getString(R.string.contrast)));
        this.menuItems.add(new MenuItem2(
                R.drawable.ic_saturation,
                R.drawable.ic_saturation_active,
                getString(R.string.saturation)));
        this.menuItems.add(new MenuItem2(
                R.drawable.ic_adjust_hue,
                R.drawable.ic_adjust_hue_active,
                getString(R.string.hue)));
        this.menuItems.add(new MenuItem2(
                R.drawable.ic_adjust_sharpen,
                R.drawable.ic_adjust_sharpen_active,
                getString(R.string.sharpen)));
        this.menuItems.add(new MenuItem2(
                R.drawable.ic_adjust_gramma,
                R.drawable.ic_adjust_gramma_active,
                getString(R.string.gramma)));
        this.menuItems.add(new MenuItem2(
                R.drawable.ic_adjust_sepia,
                R.drawable.ic_adjust_sepia_active,
                getString(R.string.sepia)));
        this.menuItems.add(new MenuItem2(
                R.drawable.ic_adjust_highlight,
                R.drawable.ic_adjust_highlight_active,
                getString(R.string.highlight)));
        this.menuItems.add(new MenuItem2(
                R.drawable.ic_adjust_reset,
                R.drawable.ic_adjust_reset_active,
                getString(R.string.reset)));
        this.menuAdapter = new MainMenuAdapter(menuItems, getActivity());
        menuAdapter.listener = menuListener;
        rcvMenu.setAdapter(menuAdapter);
        // Marks brightness, position 0, as the selected menu entry, matching selectedIndex's start
        // value.
        this.menuAdapter.selectItem(0);

        // Initialize seekbar
        mSeekbar.setProgress(50);
        // "50" matches adjustValues[0], the brightness default, which is the first active slider.
        tvCount.setText("50");

        // Apply initial filters
        applyFiltersExcept(0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Only drops the reference; nothing else is done to the GPUImage instance.
        if (null != gpuImage) {
            gpuImage = null;
        }
    }

    /**
     * Maps a 0–100 progress linearly onto min..max. For progress 75 with -0.8..0.8: 1.6 * 75 / 100
     * - 0.8 = 0.4. Progress outside 0..100 extrapolates past the ends.
     */
    public float mapProgress(int progress, float min, float max) {
        return (max - min) * progress / 100.0f + min;
    }

    public void setSourceBitmap(Bitmap source) {
        this.sourceBitmap = source;
        // The mask is derived from the source, so its alpha matches the source's alpha when Done
        // clips the result.
        this.maskBitmap = Bitmap.createBitmap(source);
    }

    /**
     * Each call starts again from sourceBitmap, so repeated calls do not stack effects. Every
     * stage not excluded renders and feeds its output back in through setImage, leaving the last
     * stage's result in filteredBitmap. An index outside 0–7 runs all eight stages. With the
     * defaults: contrast 50 → 1.0, saturation 50 → 1.0, hue 0 → 0, sharpen 50 → 0, gamma 60 → 2.0,
     * sepia 0 → 0, highlight 0 → 0.
     */
    public void applyFiltersExcept(int excludeIndex) {
        gpuImage.setImage(sourceBitmap);
        if (excludeIndex != 0) {
            // The cast truncates a fractional stored value, for example 37.9 → 37, before mapping.
            float brightness = mapProgress((int) adjustValues[0], -0.8f, 0.8f);
            brightnessFilter.setBrightness(brightness);
            gpuImage.setFilter(brightnessFilter);
            filteredBitmap = gpuImage.getBitmapWithFilterApplied();
            gpuImage.setImage(filteredBitmap);
        }
        if (excludeIndex != 1) {
            float contrast = mapProgress((int) adjustValues[1], 0f, 2f);
            contrastFilter.setContrast(contrast);
            gpuImage.setFilter(contrastFilter);
            filteredBitmap = gpuImage.getBitmapWithFilterApplied();
            gpuImage.setImage(filteredBitmap);
        }
        if (excludeIndex != 2) {
            float saturation = mapProgress((int) adjustValues[2], 0f, 2f);
            saturationFilter.setSaturation(saturation);
            gpuImage.setFilter(saturationFilter);
            filteredBitmap = gpuImage.getBitmapWithFilterApplied();
            gpuImage.setImage(filteredBitmap);
        }
        if (excludeIndex != 3) {
            // Progress 0–100 covers 0–360 on the hue filter, so 25 → 90.
            float hue = mapProgress((int) adjustValues[3], 0f, 360f);
            hueFilter.setHue(hue);
            gpuImage.setFilter(hueFilter);
            filteredBitmap = gpuImage.getBitmapWithFilterApplied();
            gpuImage.setImage(filteredBitmap);
        }
        if (excludeIndex != 4) {
            float sharpen = mapProgress((int) adjustValues[4], -4f, 4f);
            sharpenFilter.setSharpness(sharpen);
            gpuImage.setFilter(sharpenFilter);
            filteredBitmap = gpuImage.getBitmapWithFilterApplied();
            gpuImage.setImage(filteredBitmap);
        }
        if (excludeIndex != 5) {
            // With the initial value 60: 2.5 * 60 / 100 + 0.5 = 2.0.
            float gamma = mapProgress((int) adjustValues[5], 0.5f, 3f);
            gammaFilter.setGamma(gamma);
            gpuImage.setFilter(gammaFilter);
            filteredBitmap = gpuImage.getBitmapWithFilterApplied();
            gpuImage.setImage(filteredBitmap);
        }
        if (excludeIndex != 6) {
            float sepia = mapProgress((int) adjustValues[6], 0f, 2f);
            sepiaFilter.setIntensity(sepia);
            gpuImage.setFilter(sepiaFilter);
            filteredBitmap = gpuImage.getBitmapWithFilterApplied();
            gpuImage.setImage(filteredBitmap);
        }
        if (excludeIndex != 7) {
            float highlight = mapProgress((int) adjustValues[7], 0f, 1f);
            highlightFilter.setHighlights(highlight);
            gpuImage.setFilter(highlightFilter);
            filteredBitmap = gpuImage.getBitmapWithFilterApplied();
            gpuImage.setImage(filteredBitmap);
        }
    }

    /**
     * Handles taps on the menu row. Positions 0–7 select a filter slot; position 8 resets.
     */
    public class MenuSelectionListener implements MainMenuAdapter.OnMenuItemClickListener {

        @Override
        public void onMenuItemClick(int index) {
            // The reset entry hides the slider row with INVISIBLE, which keeps its layout space so
            // the row below does not shift.
            if (index == 8) {
                llSeekbar.setVisibility(View.INVISIBLE);
            } else {
                llSeekbar.setVisibility(View.VISIBLE);
            }
            switch (index) {
                case 0:
                    selectedIndex = 0;
                    applyFiltersExcept(0);
                    // The slider is moved only after the chain without this slot has been rebuilt,
                    // so the selected filter starts from the right base.
                    mSeekbar.setProgress((int) adjustValues[0]);
                    // Float concatenation shows decimals here, for example "50.0", unlike the "50"
                    // set in initData.
                    tvCount.setText(adjustValues[0] + "");
                    break;
                case 1:
                    selectedIndex = 1;
                    applyFiltersExcept(1);
                    mSeekbar.setProgress((int) adjustValues[1]);
                    tvCount.setText(adjustValues[1] + "");
                    break;
                case 2:
                    selectedIndex = 2;
                    applyFiltersExcept(2);
                    mSeekbar.setProgress((int) adjustValues[2]);
                    tvCount.setText(adjustValues[2] + "");
                    break;
                case 3:
                    selectedIndex = 3;
                    applyFiltersExcept(3);
                    mSeekbar.setProgress((int) adjustValues[3]);
                    tvCount.setText(adjustValues[3] + "");
                    break;
                case 4:
                    selectedIndex = 4;
                    applyFiltersExcept(4);
                    mSeekbar.setProgress((int) adjustValues[4]);
                    tvCount.setText(adjustValues[4] + "");
                    break;
                case 5:
                    selectedIndex = 5;
                    applyFiltersExcept(5);
                    mSeekbar.setProgress((int) adjustValues[5]);
                    tvCount.setText(adjustValues[5] + "");
                    break;
                case 6:
                    selectedIndex = 6;
                    applyFiltersExcept(6);
                    mSeekbar.setProgress((int) adjustValues[6]);
                    tvCount.setText(adjustValues[6] + "");
                    break;
                case 7:
                    selectedIndex = 7;
                    applyFiltersExcept(7);
                    mSeekbar.setProgress((int) adjustValues[7]);
                    tvCount.setText(adjustValues[7] + "");
                    break;
                case 8:
                    // -100 makes renderSelectedFilter return a copy of the source. The stored
                    // values return to defaults with gamma at 50 (→ 1.75), and applyFiltersExcept
                    // is not called, so filteredBitmap keeps its last contents.
                    selectedIndex = -100;
                    adjustValues = new float[]{50f, 50f, 50f, 0f, 50f, 50f, 0f, 0f};
                    preview.setImageBitmap(sourceBitmap);
                    break;
            }
        }

    }


    /**
     * Renders only the selected filter on top of filteredBitmap. filteredBitmap is the chain built
     * by applyFiltersExcept for the same index, so together they apply all eight. Contrast here
     * maps onto 0.1–2, so progress 50 gives 1.05, while the chain's 0–2 mapping gives 1.0.
     */
    public Bitmap renderSelectedFilter() {
        gpuImage.setImage(filteredBitmap);
        if (selectedIndex == 0) {
            float brightness = mapProgress((int) adjustValues[0], -0.8f, 0.8f);
            brightnessFilter.setBrightness(brightness);
            gpuImage.setFilter(brightnessFilter);
        } else if (selectedIndex == 1) {
            float contrast = mapProgress((int) adjustValues[1], 0.1f, 2f);
            contrastFilter.setContrast(contrast);
            gpuImage.setFilter(contrastFilter);
        } else if (selectedIndex == 2) {
            float saturation = mapProgress((int) adjustValues[2], 0f, 2f);
            saturationFilter.setSaturation(saturation);
            gpuImage.setFilter(saturationFilter);
        } else if (selectedIndex == 3) {
            float hue = mapProgress((int) adjustValues[3], 0f, 360f);
            hueFilter.setHue(hue);
            gpuImage.setFilter(hueFilter);
        } else if (selectedIndex == 4) {
            float sharpen = mapProgress((int) adjustValues[4], -4f, 4f);
            sharpenFilter.setSharpness(sharpen);
            gpuImage.setFilter(sharpenFilter);
        } else if (selectedIndex == 5) {
            float gamma = mapProgress((int) adjustValues[5], 0.5f, 3f);
            gammaFilter.setGamma(gamma);
            gpuImage.setFilter(gammaFilter);
        } else if (selectedIndex == 6) {
            float sepia = mapProgress((int) adjustValues[6], 0f, 2f);
            sepiaFilter.setIntensity(sepia);
            gpuImage.setFilter(sepiaFilter);
        } else if (selectedIndex == 7) {
            float highlight = mapProgress((int) adjustValues[7], 0f, 1f);
            highlightFilter.setHighlights(highlight);
            gpuImage.setFilter(highlightFilter);
        } else {
            // Any index outside 0–7, including the reset value -100, yields a copy of the
            // unfiltered source.
            return Bitmap.createBitmap(sourceBitmap);
        }
        return gpuImage.getBitmapWithFilterApplied();
    }

}
