/*
 * Decodes the photo from the "path" extra into a UCropView built in code. The ratios are listed in
 * a RatioAdapter whose taps go through CropRatioListener, and saving writes the crop view's
 * cropped bitmap.
 */
package com.solvalor.newpiceditorrepo.ui.crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import beauty.shop.sweet.snap.camera.R;

import com.solvalor.newpiceditorrepo.ui.viewCustom.ucrop.UCropView;

import java.io.IOException;
import java.io.OutputStream;

import app.base.BaseActivity;
import app.base.BaseModel;
import app.base.BasePresenter;
import app.crop.handler.CropHandler;
import app.crop.handler.CropRatioListener;
import app.crop.handler.CropStatusHandler;
import app.ui.adapter.RatioAdapter;
import crop.callback.CropCallback;

/**
 * Crop screen: the photo of the "path" extra in a crop view with the ratios of RATIOS. Save writes
 * the cropped photo to the private file "temp" and returns RESULT_OK (EditActivity request 12).
 */
public class CropActivity extends BaseActivity {
    /**
     * "0" is the free ratio and must stay first (RatioAdapter writes slot 0 for it); the named
     * presets take their ratio from their icon; the rest are "w:h".
     */
    public static String[] RATIOS = {"0", "1:1", "Portrait", "Story", "Facebook", "Pinterest", "Twitter", "Youtube", "3:4", "4:3", "9:16", "16:9"};
    public View saveButton;
    public View backButton;
    /**
     * Created in initViews and added to mainEditorView. Its overlay takes the target ratio and its
     * image view yields the crop.
     */
    public UCropView cropView;
    public RecyclerView rcvRatio;
    public RatioAdapter ratioAdapter;
    public CropHandler cropHandler;
    public CropCallback cropCallback;
    /**
     * Null when the extra doesn't decode; saveCrop then does nothing.
     */
    public Bitmap bitmap;

    @Override
    public int getLayoutId() {
        return R.layout.activity_crop;
    }

    @Override
    public void initViews() {
        saveButton = findViewById(R.id.btnSave);
        backButton = findViewById(R.id.btnBack);
        rcvRatio = findViewById(R.id.rcvRatio);
        cropView = new UCropView(this, null, 0, 0);
        ((FrameLayout) findViewById(R.id.mainEditorView)).addView(cropView,
                new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        bitmap = BitmapFactory.decodeFile(getIntent().getStringExtra("path"));
        cropView.getCropImageView().setImageBitmap(bitmap);
    }

    @Override
    public void initListeners() {
        // Each of these is given the activity itself. cropCallback is what saveCrop uses to
        // restore the controls after a failed write.
        cropHandler = new CropHandler(this);
        cropCallback = new CropStatusHandler(this);
        ratioAdapter = new RatioAdapter(new CropRatioListener(this));
        rcvRatio.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rcvRatio.setAdapter(ratioAdapter);
        backButton.setOnClickListener(v -> onBackPressed());
        saveButton.setOnClickListener(v -> saveCrop());
    }

    @Override
    public BaseModel createView() {
        return null;
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    /**
     * Highlights the ratio row at position.
     */
    public void selectRatio(int position) {
        ratioAdapter.selectedIndex = position;
        // Rebinds every row, so the old highlight is cleared at the same time the new one is
        // shown.
        ratioAdapter.notifyDataSetChanged();
    }

    /**
     * Sets the crop area to the ratio of the row at position (0 = free: the photo's own ratio).
     */
    public void applyRatio(int position) {
        // Reads the value from the adapter's ratios array, so position must be within that array.
        cropView.getOverlayView().setTargetAspectRatio(ratioAdapter.ratios[position]);
    }

    public void saveCrop() {
        if (bitmap == null) {
            return;
        }
        // Hiding the save button blocks a second save while this one runs, because invisible views
        // get no taps. The progress view shows in its place.
        saveButton.setVisibility(View.INVISIBLE);
        findViewById(R.id.progressSave).setVisibility(View.VISIBLE);
        try {
            OutputStream outputStream = openFileOutput("temp", Context.MODE_PRIVATE);
            cropView.getCropImageView().getCroppedBitmap().compress(Bitmap.CompressFormat.PNG, 100, outputStream);
            outputStream.close();
            setResult(RESULT_OK);
            // After a successful write the activity finishes, so the hidden controls are never
            // restored on this path.
            finishWithTransition();
        } catch (IOException e) {
            e.printStackTrace();
            // The save controls come back so the user can try again.
            cropCallback.showCropResult();
        }
    }
}
