/*
 * Builds a brightness-and-saturation editing screen for a bitmap. initData shows sourceBitmap,
 * sets up the SeekBar and attaches a listener; the SeekBar edits one of two stored progress
 * values, chosen by selectedMode. Each change re-renders previewBitmap through a GPUImage exposure
 * filter, then a saturation filter, and shows the result. Done renders sourceBitmap with the same
 * two filters, hands the bitmap to the hosting EditActivity and pops this fragment off the back
 * stack.
 */
package com.solvalor.newpiceditorrepo.ui.enhance;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import beauty.shop.sweet.snap.camera.R;

import butterknife.BindView;
import butterknife.OnClick;

import com.solvalor.newpiceditorrepo.ui.edit.EditActivity;

import e.v.z;

import app.base.BaseFragment;
import app.base.BaseModel;
import app.base.BasePresenter;
import app.background.enhance.EnhanceView;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageExposureFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSaturationFilter;

/**
 * Both filters are applied with one GPUImage, one after the other, because setFilter replaces the
 * current filter rather than adding to it.
 */
public class EnhanceFragment extends BaseFragment implements EnhanceView {
    @BindView(R.id.btnEnhance)
    public Button btnEnhance;
    @BindView(R.id.btnRedo)
    public ImageButton btnRedo;
    @BindView(R.id.btnSaturation)
    public Button btnSaturation;
    @BindView(R.id.btnUndo)
    public ImageButton btnUndo;
    @BindView(R.id.buttonCancel)
    public ImageButton buttonCancel;
    @BindView(R.id.buttonDone)
    public ImageButton buttonDone;
    /**
     * Full input used by Done, while the live preview is rendered from previewBitmap instead.
     */
    public Bitmap sourceBitmap;
    public GPUImage imageProcessor;
    /**
     * Default 50 maps to exposure -3 + 6 * 0.5 = 0, which leaves the image unchanged.
     */
    public int enhanceProgress = 50;
    @BindView(R.id.fml_enhance_sponsored)
    public FrameLayout fmlEnhanceSponsored;
    public GPUImageExposureFilter mEnhanceFilter = new GPUImageExposureFilter();
    @BindView(R.id.menu)
    public LinearLayout menu;
    @BindView(R.id.previewImage)
    public ImageView preImage;
    @BindView(R.id.layout)
    public LinearLayout rootView;
    @BindView(R.id.sbEnhance)
    public SeekBar sbEnhance;
    /**
     * 1 means the SeekBar edits enhanceProgress and 2 means it edits saturationProgress; initData
     * and the listener rely on only these two values.
     */
    public int selectedMode = 1;
    public GPUImageSaturationFilter saturationFilter = new GPUImageSaturationFilter();
    /**
     * Default 50 maps to saturation 2 * 0.5 = 1.0, the unchanged level.
     */
    public int saturationProgress = 50;
    @BindView(R.id.supportFooter)
    public LinearLayout supportFooter;
    @BindView(R.id.coutEnhance)
    public TextView tvCount;
    @BindView(R.id.apply_header)
    public LinearLayout applyHeader;
    public Bitmap previewBitmap;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The arguments are read but their values are not used.
        if (getArguments() != null) {
            getArguments().getString("param1");
            getArguments().getString("param2");
        }
    }

    /**
     * Undo and redo are routed here too but match no case, so they reach default.
     */
    @OnClick({R.id.buttonCancel, R.id.btnUndo, R.id.btnRedo, R.id.buttonDone, R.id.btnEnhance, R.id.btnSaturation})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnSaturation:
                // The maximum goes back to 100 first, so a saturation value above 80 is not
                // clamped by the enhance maximum of 80. setMax reports the progress to the
                // listener, so it runs while the SeekBar still edits enhanceProgress.
                sbEnhance.setMax(100);
                this.selectedMode = 2;
                this.sbEnhance.setProgress(this.saturationProgress);
                // The counter is set here as well, because the listener does not fire when
                // setProgress leaves the value unchanged.
                this.tvCount.setText(new StringBuilder().append("").append(saturationProgress).toString());
                btnEnhance.setSelected(false);
                btnSaturation.setTextColor(getResources().getColor(R.color.editor_selected_item));
                btnEnhance.setTextColor(getResources().getColor(R.color.white));
                btnSaturation.setSelected(true);
                return;
            case R.id.buttonCancel:
                removeFragment();
                return;
            case R.id.btnEnhance:
                this.selectedMode = 1;
                sbEnhance.setProgress(this.enhanceProgress);
                tvCount.setText(new StringBuilder().append("").append(enhanceProgress).toString());
                btnEnhance.setSelected(true);
                btnEnhance.setTextColor(getResources().getColor(R.color.editor_selected_item));
                btnSaturation.setTextColor(getResources().getColor(R.color.white));
                btnSaturation.setSelected(false);
                // Enhance is capped at 80, so its filter value never goes past -3 + 6 * 0.8 = 1.8.
                // setProgress ran first, so the progress is already the enhance value and is not
                // clamped.
                sbEnhance.setMax(80);
                return;
            case R.id.buttonDone:
                // z.a(getActivity()) decides between saving and showing the toast.
                if (z.a(getActivity())) {
                    // The host must be an EditActivity, or this cast throws ClassCastException.
                    EditActivity activity = (EditActivity) getActivity();
                    mEnhanceFilter.setExposure(mapProgressToRange(this.enhanceProgress, -3.0f, 3.0f));
                    imageProcessor.setImage(this.sourceBitmap);
                    imageProcessor.setFilter(this.mEnhanceFilter);
                    // The exposure output becomes the saturation input, so saturation is applied
                    // to the already brightened image, matching the preview order.
                    Bitmap currentBitmap = imageProcessor.getBitmapWithFilterApplied();
                    saturationFilter.setSaturation(mapProgressToRange(this.saturationProgress, 0.0f, 2.0f));
                    imageProcessor.setImage(currentBitmap);
                    imageProcessor.setFilter(this.saturationFilter);
                    activity.pushBitmap(imageProcessor.getBitmapWithFilterApplied());
                    // Popping the back stack closes this screen only after the result is pushed.
                    getActivity().getSupportFragmentManager().popBackStack();
                    return;
                }
                Toast.makeText(getActivity(), "Don't save image!!!", Toast.LENGTH_SHORT).show();
                return;
            default:
                return;
        }
    }

    @Override
    public void initData() {
        this.preImage.setImageBitmap(this.sourceBitmap);
        imageProcessor = new GPUImage(getContext());
        // Progress is set while the SeekBar still has its default maximum of 100, and before any
        // listener exists, so this setup renders nothing.
        this.sbEnhance.setProgress(50);
        this.tvCount.setText("50");
        this.btnEnhance.setSelected(true);
        // The maximum is capped only after the progress is set, so 50 is never clamped on the way
        // in.
        this.sbEnhance.setMax(80);
        this.sbEnhance.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Writing the value for the current mode only keeps the other mode's value, so
                // switching modes never loses a setting.
                tvCount.setText(new StringBuilder().append("").append(progress).toString());
                if (selectedMode == 1) {
                    enhanceProgress = progress;
                } else {
                    saturationProgress = progress;
                }
                ImageView imageView = preImage;
                // Both values are applied on every change. Example: enhance 80 and saturation 100
                // give exposure 1.8 and saturation 2.0.
                mEnhanceFilter.setExposure(mapProgressToRange(enhanceProgress, -3.0f, 3.0f));
                imageProcessor.setImage(previewBitmap);
                imageProcessor.setFilter(mEnhanceFilter);
                Bitmap currentBitmap = imageProcessor.getBitmapWithFilterApplied();
                saturationFilter.setSaturation(mapProgressToRange(saturationProgress, 0.0f, 2.0f));
                imageProcessor.setImage(currentBitmap);
                imageProcessor.setFilter(saturationFilter);
                imageView.setImageBitmap(imageProcessor.getBitmapWithFilterApplied());
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    @Override
    public void initListeners() {
    }

    @Override
    public void initViews() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_enhance;
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public BaseModel createView() {
        return null;
    }

    // Maps a progress value of 0..100 linearly onto the range [f, f2].
    public float mapProgressToRange(int progress, float f, float f2) {
        return ((f2 - f) * ((float) progress) / 100.0f) + f;
    }
}
