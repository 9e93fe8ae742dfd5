/*
 * Draws over the crop image view using its cropRect. The area is mapped from photo pixels to view
 * pixels through the image matrix and shifted by the image view's padding. Four rectangles then
 * dim everything around the area, and a stroked rectangle outlines it. Setting the ratio here
 * forwards it to the image view, which recomputes the area.
 */
package com.solvalor.newpiceditorrepo.ui.viewCustom.ucrop;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

/**
 * Dims the photo outside the crop area of its image view and draws the area's frame.
 */
public class OverlayView extends View {
    public GestureCropImageView imageView;
    public float targetAspectRatio;
    public Paint dimPaint = new Paint();
    public Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public OverlayView(Context context, GestureCropImageView imageView) {
        super(context);
        this.imageView = imageView;
        dimPaint.setColor(0x8C000000);
        framePaint.setColor(0xFFFFFFFF);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(3f);
    }

    public void setTargetAspectRatio(float targetAspectRatio) {
        this.targetAspectRatio = targetAspectRatio;
        imageView.setTargetAspectRatio(targetAspectRatio);
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (imageView.bitmap == null)
            return;
        // The rectangle is copied so that mapping it leaves the image view's cropRect unchanged.
        RectF frame = new RectF(imageView.cropRect);
        imageView.getImageMatrix().mapRect(frame);
        // The image matrix places the drawable inside the padding, so the padding is added to land
        // in view coordinates.
        frame.offset(imageView.getPaddingLeft(), imageView.getPaddingTop());
        // The top and bottom bands span the full width, while the side bands span only the frame's
        // height, so no part is dimmed twice.
        canvas.drawRect(0, 0, getWidth(), frame.top, dimPaint);
        canvas.drawRect(0, frame.bottom, getWidth(), getHeight(), dimPaint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, dimPaint);
        canvas.drawRect(frame.right, frame.top, getWidth(), frame.bottom, dimPaint);
        canvas.drawRect(frame, framePaint);
    }
}
