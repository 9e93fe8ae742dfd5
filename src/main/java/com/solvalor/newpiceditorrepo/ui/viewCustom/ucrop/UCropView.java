/*
 * Builds the crop view from two full-size children: the image view first and the overlay after it,
 * so the overlay draws on top. The overlay receives the image view so it can read its crop area
 * and matrix, and the getters hand both views to the screen that drives them.
 */
package com.solvalor.newpiceditorrepo.ui.viewCustom.ucrop;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The crop view: the photo, and over it the frame of the part that a crop keeps.
 */
public class UCropView extends FrameLayout {
    public GestureCropImageView cropImageView;
    public OverlayView overlayView;

    public UCropView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        cropImageView = new GestureCropImageView(context);
        overlayView = new OverlayView(context, cropImageView);
        addView(cropImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(overlayView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public GestureCropImageView getCropImageView() {
        return cropImageView;
    }

    public OverlayView getOverlayView() {
        return overlayView;
    }
}
