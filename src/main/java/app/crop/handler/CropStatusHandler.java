/*
 * Restores the crop screen's save controls once a crop result is reported: both callbacks hide the
 * progressSave indicator and show the activity's saveButton again, with identical effects.
 */
package app.crop.handler;

import android.view.View;

import beauty.shop.sweet.snap.camera.R;

import com.solvalor.newpiceditorrepo.ui.crop.CropActivity;

import crop.callback.CropCallback;

public class CropStatusHandler implements CropCallback {
    public final CropActivity activity;

    public CropStatusHandler(CropActivity cropActivity) {
        this.activity = cropActivity;
    }

    @Override
    public void showCropResult() {
        // INVISIBLE, not GONE, keeps the indicator's space in the layout.
        this.activity.findViewById(R.id.progressSave).setVisibility(View.INVISIBLE);
        this.activity.saveButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void showCropResultAgain() {
        this.activity.findViewById(R.id.progressSave).setVisibility(View.INVISIBLE);
        this.activity.saveButton.setVisibility(View.VISIBLE);
    }
}
