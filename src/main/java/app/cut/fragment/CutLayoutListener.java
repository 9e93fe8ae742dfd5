/*
 * Fits the cut image to the screen after a layout pass: while tabEnabled is set and blurView
 * exists, it computes scale and offsets from the screen, header and tab sizes, calls updateMatrix,
 * then clears the flag so it runs once.
 */
package app.cut.fragment;

import android.view.ViewTreeObserver;

import com.solvalor.newpiceditorrepo.ui.cut.CutActivity;

public class CutLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final CutActivity activity;

    public CutLayoutListener(CutActivity cutActivity) {
        this.activity = cutActivity;
    }

    @Override
    public void onGlobalLayout() {
        if (this.activity.blurView != null && this.activity.tabEnabled) {
            // Example: screenHeight 2000, header 200 and imageHeight 900 give scale 2.0, and with
            // screenWidth 1080 and imageWidth 500 translateX is (1080 - 1000) / 2 = 40.
            this.activity.scale = ((float) (this.activity.screenHeight - this.activity.applyHeader.getHeight())) / this.activity.imageHeight;
            this.activity.translateX = (this.activity.screenWidth - (this.activity.imageWidth * this.activity.scale)) / 2.0f;
            // Uses the unscaled imageHeight, as updateMatrix applies translateY only to an image that
            // it does not scale.
            this.activity.translateY = (((float) ((this.activity.screenHeight - this.activity.applyHeader.getHeight()) - this.activity.tabLayout.getHeight())) - this.activity.imageHeight) / 2.0f;
            this.activity.updateMatrix();
            this.activity.tabEnabled = false;
        }
    }
}
