/*
 * Keeps the crop area in photo pixels and moves it with one-finger drags. Setting the bitmap or
 * the target ratio recomputes the largest centred area. A drag turns the finger's movement in view
 * pixels into photo pixels through the image matrix scale, then clamps it so the area stays inside
 * the photo. After each change the parent is invalidated, because the overlay that draws from
 * cropRect is a different view. getCroppedBitmap cuts that same area out of the bitmap.
 */
package com.solvalor.newpiceditorrepo.ui.viewCustom.ucrop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

/**
 * Shows the photo fitted in the view and keeps the crop area: the largest centred part of the
 * photo with the target aspect ratio (0 = the photo's own). Dragging moves the area over the photo.
 */
public class GestureCropImageView extends ImageView {
    public Bitmap bitmap;
    /**
     * 0 or less means the photo's own ratio; otherwise it is width divided by height.
     */
    public float targetAspectRatio;
    /**
     * The area in photo pixels.
     */
    public RectF cropRect = new RectF();
    public boolean rotateEnabled = true;
    /**
     * Last finger position in view pixels, the base for the next drag step.
     */
    public float lastX, lastY;

    public GestureCropImageView(Context context) {
        super(context);
        // FIT_CENTER gives an image matrix with one uniform scale plus a translation, and both the
        // drag math and the overlay rely on that.
        setScaleType(ScaleType.FIT_CENTER);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        bitmap = bm;
        // The area is recomputed for every new bitmap, so any earlier drag offset is dropped.
        updateCropRect();
    }

    public void setTargetAspectRatio(float targetAspectRatio) {
        this.targetAspectRatio = targetAspectRatio;
        updateCropRect();
    }

    /**
     * This copy has no rotate gesture; the flag is kept for the screens that switch it off.
     */
    public void setRotateEnabled(boolean rotateEnabled) {
        this.rotateEnabled = rotateEnabled;
    }

    public void updateCropRect() {
        if (bitmap == null)
            return;
        float width = bitmap.getWidth();
        float height = bitmap.getHeight();
        float ratio = targetAspectRatio > 0 ? targetAspectRatio : width / height;
        // Example: a 300x200 photo at 1:1 keeps the centred 200x200 square.
        if (width / height > ratio) {
            width = height * ratio;
        } else {
            // In this branch the photo is too tall, so the width stays and the height shrinks: a
            // 200x300 photo at 1:1 keeps 200x200.
            height = width / ratio;
        }
        // The leftover is split evenly: for 300x200 at 1:1, left is (300-200)/2 = 50 and top is 0.
        float left = (bitmap.getWidth() - width) / 2f;
        float top = (bitmap.getHeight() - height) / 2f;
        cropRect.set(left, top, left + width, top + height);
        invalidateOverlay();
    }

    /**
     * The part of the photo inside the crop area.
     */
    public Bitmap getCroppedBitmap() {
        // Each edge is rounded, not the size, so the result stays within the bitmap whenever the
        // edges do.
        int left = Math.round(cropRect.left);
        int top = Math.round(cropRect.top);
        return Bitmap.createBitmap(bitmap, left, top,
                Math.round(cropRect.right) - left, Math.round(cropRect.bottom) - top);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no bitmap the down is refused, so no drag can start.
        if (bitmap == null)
            return false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                // The finger moves in view pixels; the area moves by the same distance on the photo.
                float[] values = new float[9];
                getImageMatrix().getValues(values);
                // Under FIT_CENTER the x scale equals the y scale, so one value serves both axes.
                // For example, a 1000-pixel-wide photo shown 500 wide gives a scale of 0.5, and a
                // 10-pixel finger move becomes 20 photo pixels.
                float scale = values[Matrix.MSCALE_X];
                float dx = (event.getX() - lastX) / scale;
                float dy = (event.getY() - lastY) / scale;
                // The move is clamped so the area never leaves the photo: with left at 5, a move
                // of -20 becomes -5.
                dx = Math.max(-cropRect.left, Math.min(bitmap.getWidth() - cropRect.right, dx));
                dy = Math.max(-cropRect.top, Math.min(bitmap.getHeight() - cropRect.bottom, dy));
                cropRect.offset(dx, dy);
                lastX = event.getX();
                lastY = event.getY();
                invalidateOverlay();
                return true;
            // Other actions are also consumed, so the gesture stays with this view until it ends.
            default:
                return true;
        }
    }

    /**
     * The frame is drawn by another view, so the parent is invalidated rather than this view.
     */
    public void invalidateOverlay() {
        if (getParent() instanceof View)
            ((View) getParent()).invalidate();
    }
}
