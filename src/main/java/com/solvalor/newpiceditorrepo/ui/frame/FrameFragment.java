/*
 * Places a photo inside a decorative frame chosen from asset folders. initData lists each
 * subfolder of "frames" as a category and fills a horizontal list and a pager of child fragments.
 * Picking a frame reaches setFrameBitmaps, which stores an overlay bitmap and a frame bitmap and
 * asks the inner FrameEditView to lay out again. The view draws the frame, clips the photo to the
 * frame's pixels with SRC_IN, and draws the overlay on top. While a frame is selected, drags,
 * pinches and rotations change the shared baseMatrix, and each change is passed to the sticker
 * container's children. sourceBitmap must be set before onCreateView, and the screen size before
 * the view is built.
 */
package com.solvalor.newpiceditorrepo.ui.frame;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import beauty.shop.sweet.snap.camera.R;

import butterknife.BindView;

import com.google.android.gms.ads.AdSize;

import app.ui.adapter.FrameAdapter;
import app.base.BaseFragment;
import app.base.BaseModel;
import app.base.BasePresenter;
import app.model.FrameItem;
import app.sticker.editor.RotateGestureDetector;
import app.sticker.editor.StickerFragment2;
import app.photo.editor.ui.decorate.sticker.StickerHolder;
import app.sticker.editor.StickerPagerAdapter;
import app.text.canvas.TextInputFragment;
import app.text.canvas.TextStickerController;
import app.photo.editor.ui.frame.FrameHierarchyListener;
import app.photo.editor.ui.frame.FramePageListener;
import app.photo.editor.ui.frame.FrameSelectionCallback;
import app.frame.select.FrameSelectionHandler;
import app.blur.EditorSettings;

import java.io.IOException;
import java.util.ArrayList;

public class FrameFragment extends BaseFragment implements FrameSelectionCallback {

    /**
     * Custom view that draws and manipulates the photo. It reads most of its state from the
     * enclosing fragment's fields: bitmaps, screen sizes, selectedFrameIndex and the three
     * matrices.
     */
    public class FrameEditView extends View {
        /**
         * Draws the overlay in frame mode and the photo when no frame is selected. The seek bar
         * and the view-image button change its alpha, so the transparency slider affects whichever
         * of the two is showing.
         */
        public Paint frameBitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        /**
         * SRC_IN keeps the photo's pixels only where the layer under it (the frame bitmap) already
         * has alpha, which masks the photo to the frame's shape.
         */
        public Paint overlayPaint;
        public float imageWidth, imageHeight;
        public float scale;
        public float viewWidth, viewHeight, fitScale, fitOffsetX, fitOffsetY;
        /**
         * Screen height left after the banner ad, the toolbar and topOffset are taken away; fit
         * decisions compare scaled heights against it.
         */
        public float availableHeight;
        public float targetWidth;
        public float displayHeight;
        public int maxDimension = 1280;
        public float[] centerPoint = new float[2];
        public RectF canvasRect = new RectF();
        public RectF cropBounds = new RectF();
        public int activePointerId = MotionEvent.INVALID_POINTER_ID;
        public float lastTouchX;
        public float lastTouchY;
        public ScaleGestureDetector scaleDetector;
        public RectF originalImageRect = new RectF();
        /**
         * Set on ACTION_DOWN. When true, ACTION_MOVE is ignored so a drag that starts outside the
         * frame does not move the photo.
         */
        public boolean outsideTouch = true;
        /**
         * On-screen bounds of the frame bitmap, used as the hit area for starting a drag.
         */
        public RectF scaledImageRect = new RectF();
        public RotateGestureDetector rotationDetector;
        public Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        public float offsetX, offsetY;
        public float[] mappedCenter = new float[2];

        public PointF mappedCenterPoint = new PointF();

        /**
         * Guide paths already mapped to screen space, rebuilt in drawContent from the
         * untransformed paths each time snapping is active.
         */
        public Path verticalGuideDrawn = new Path();
        public Path horizontalGuideDrawn = new Path();
        /**
         * True while a rotation is held at an axis or at the matrix angle. drawContent draws the
         * guides only in that state, and ACTION_UP, ACTION_POINTER_UP and ACTION_CANCEL clear it.
         */
        public boolean snapped = false;
        public Paint guidePaint;
        public Path verticalGuide = new Path();
        public Path horizontalGuide2 = new Path();
        public RectF imageBounds = new RectF();
        /**
         * Gesture angle already applied to baseMatrix during the current rotation gesture;
         * onRotate rotates by the difference from it, and ACTION_POINTER_UP resets it to 0.
         */
        public float rotationAngle = 0f;
        public float snapThreshold = 4; // Threshold in degrees for snapping

        public FrameEditView(Context context) {
            super(context);
            overlayPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
            overlayPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

            // Order matters here: layoutBitmaps reads screenWidth, screenHeight and sourceBitmap,
            // so the fragment must set all three before the view is constructed.
            targetWidth = screenWidth;
            updateBounds();
            layoutBitmaps();
            scaleDetector =
                    new ScaleGestureDetector(context, new ScaleListener());
            // imageWidth and imageHeight are assigned only after updateBounds has already built
            // the guide paths with their default 0 values. The updateGuidePaths call at the end of
            // the constructor rebuilds the guides at the real size.
            imageWidth = sourceBitmap.getWidth();
            imageHeight = sourceBitmap.getHeight();

            rotationDetector = new RotateGestureDetector(rotationListener);

            imageBounds.set(0, 0, imageWidth, imageHeight);
            guidePaint = new Paint();
            // Dash length is one fortieth of the screen width, and the stroke is a sixth of that.
            // For example, 1080 px gives 27 px dashes and gaps with a 4.5 px stroke. If
            // screenWidth is 0, the fallback of 5 keeps the dash pattern valid.
            float DEFAULT_HIGHLIGHT_WIDTH = screenWidth / 40f;
            if (DEFAULT_HIGHLIGHT_WIDTH <= 0) {
                DEFAULT_HIGHLIGHT_WIDTH = 5f;
            }
            float strokeWidth = DEFAULT_HIGHLIGHT_WIDTH / 6;
            if (strokeWidth <= 0) {
                strokeWidth = 5f;
            }
            guidePaint.setStrokeWidth(strokeWidth);
            guidePaint.setPathEffect(new DashPathEffect(new float[]{DEFAULT_HIGHLIGHT_WIDTH, DEFAULT_HIGHLIGHT_WIDTH}, 0));
            guidePaint.setStyle(Paint.Style.STROKE);
            updateGuidePaths();
        }

        /**
         * Recomputes cropBounds as the photo's bounds mapped through baseMatrix, so it follows
         * every drag and pinch. It then pushes the current transform to the sticker views.
         */
        public final void updateMatrices() {
            cropBounds.set(0, 0, sourceBitmap.getWidth(), sourceBitmap.getHeight());
            baseMatrix.mapRect(cropBounds);

            originalImageRect.set(0, 0, sourceBitmap.getWidth(), sourceBitmap.getHeight());
            updateStickerMatrices(getTransformMatrix());
        }

        /**
         * Rotates baseMatrix by the change in gesture angle since the last callback. When that
         * change brings the matrix near a reference angle, it snaps to that angle and shows the
         * guide lines.
         */
        public RotateGestureDetector.RotateGestureListener rotationListener = new RotateGestureDetector.RotateGestureListener() {

            @Override
            public void onRotate(RotateGestureDetector detector) {
                // detector.angle is compared with rotationAngle, and their difference
                // (rotationAngle - newAngle) is the rotation step applied below.
                float newAngle = detector.angle;

                // Get current baseMatrix angle
                float baseMatrixAngle = getAngleFromMatrix(baseMatrix);

                // Check for snapping within snapThreshold degrees
                if (baseMatrixAngle == 0 || baseMatrixAngle == 90 || baseMatrixAngle == 180 || baseMatrixAngle == -180 || baseMatrixAngle == -90) {
                    // When the matrix already reads an exact multiple of 90 and the pending step
                    // is under snapThreshold, nothing is applied and rotationAngle stays the same,
                    // so the step keeps growing. For example, with the matrix at 0 and
                    // rotationAngle 0, a gesture angle of 3 is held. At 5 the difference reaches
                    // the threshold and a rotation of -5 is applied.
                    if (Math.abs(rotationAngle - newAngle) < snapThreshold) {
                        // Already axis-aligned: keep the matrix as it is
                        snapped = true;
                        return;
                    }
                }

                // Each branch checks whether the step is within snapThreshold of baseMatrixAngle,
                // or of that angle shifted by ±90 or ±180. If so, it rewrites newAngle so the
                // applied step equals that value exactly. For example, with a matrix reading of
                // -10, rotationAngle 0 and a gesture angle of 12, the step is -12. Since |-10 -
                // (-12)| = 2 < 4, newAngle becomes 10 and the applied step is exactly -10.
                if (Math.abs(baseMatrixAngle - (rotationAngle - newAngle)) < snapThreshold) {
                    newAngle = rotationAngle - baseMatrixAngle; // Snap to the matrix angle
                    snapped = true;
                } else if (Math.abs(baseMatrixAngle - (rotationAngle - newAngle) - 90) < snapThreshold) {
                    newAngle = rotationAngle + 90 - baseMatrixAngle; // Snap to the matrix angle
                    snapped = true;
                } else if (Math.abs(baseMatrixAngle - (rotationAngle - newAngle) - 180) < snapThreshold) {
                    newAngle = rotationAngle + 180 - baseMatrixAngle; // Snap to the matrix angle
                    snapped = true;
                } else if (Math.abs(baseMatrixAngle - (rotationAngle - newAngle) + 180) < snapThreshold) {
                    newAngle = (rotationAngle - 180 - baseMatrixAngle); // Snap to the matrix angle
                    snapped = true;
                } else if (Math.abs(baseMatrixAngle - (rotationAngle - newAngle) + 90) < snapThreshold) {
                    newAngle = (rotationAngle - 90 - baseMatrixAngle); // Snap to the matrix angle
                    snapped = true;
                } else {
                    snapped = false;
                }
                if (mappedCenterPoint == null) {
                    mappedCenterPoint = new PointF();
                }
                if (mappedCenter == null) {
                    mappedCenter = new float[2];
                }
                // After the two assignments below, mappedCenter holds (imageWidth/2,
                // imageHeight/2), the photo's centre in bitmap space. baseMatrix maps it to
                // screen, so the rotation pivots on the photo's current on-screen centre.
                float cx = imageHeight / 2f;
                float cy = imageWidth / 2f;
                mappedCenter[0] = cy;
                mappedCenter[1] = cx;
                baseMatrix.mapPoints(mappedCenter);
                mappedCenterPoint.set(mappedCenter[0], mappedCenter[1]);

                baseMatrix.postRotate(rotationAngle - newAngle, mappedCenterPoint.x, mappedCenterPoint.y);
                rotationAngle = newAngle;
                // The header title shows the accumulated gesture angle, truncated to whole
                // degrees.
                mTitle.setText(((int) rotationAngle) + " °");
                invalidate();
            }

            // Reads the rotation from the matrix's skew-X and scale-X entries with atan2, so
            // uniform scale cancels out. The result is in degrees, rounded to a whole number,
            // within -180..180. Rounding is what lets onRotate compare it for exact equality with
            // 0, ±90 and 180.
            private float getAngleFromMatrix(Matrix matrix) {
                float[] values = new float[9];
                matrix.getValues(values);
                return Math.round(Math.atan2(values[Matrix.MSKEW_X], values[Matrix.MSCALE_X]) * (180 / Math.PI));
            }
        };

        /**
         * Rebuilds every matrix from scratch for the current bitmaps and screen size. baseMatrix
         * is reset here, so any drag, pinch or rotation the user applied is discarded each time a
         * frame is chosen or cleared.
         */
        public void layoutBitmaps() {
            if (sourceBitmap != null) {
                updateBounds();
                targetWidth = screenWidth;
                float fW = frameBitmap == null ? sourceBitmap.getWidth() : frameBitmap.getWidth();
                float fH = frameBitmap == null ? sourceBitmap.getHeight() : frameBitmap.getHeight();
                float srcW = sourceBitmap.getWidth();
                float srcH = sourceBitmap.getHeight();
                // Cover scale that makes the photo fill the frame bitmap on both axes. For
                // example, a 1000x1000 frame with a 2000x1000 photo gives max(0.5, 1) = 1. The
                // photo stays 2000x1000 and is centred with an offset of (-500, 0) below.
                float fitInScree = Math.max(fW / srcW, fH / srcH);
                availableHeight = (screenHeight - adHeight - getResources().getDimension(R.dimen.height_toolbar)) - topOffset;
                boolean fitByWidth;
                int refWidth;
                int refHeight;
                // The overlay's size decides the on-screen scale when a frame is set; otherwise
                // the photo's size does.
                if (overlayBitmap == null) {
                    fitByWidth = isWiderThan(sourceBitmap);
                    refWidth = sourceBitmap.getWidth();
                    refHeight = sourceBitmap.getHeight();
                } else {
                    fitByWidth = isWiderThan(overlayBitmap);
                    refWidth = overlayBitmap.getWidth();
                    refHeight = overlayBitmap.getHeight();
                }

                // With viewWidth equal to screenWidth (set in updateBounds), the width-fit offset
                // is 0. For height fit on a 1080 px screen with 1600 px available and a 1000x1500
                // reference: scale = 1600/1500 ≈ 1.067 and offsetX = 540 - 533.3 ≈ 6.7.
                if (fitByWidth) {
                    // Fit by width
                    scale = targetWidth / refWidth;
                    offsetX = (int) ((screenWidth - viewWidth) / 2f);
                } else {
                    // Fit by height
                    scale = availableHeight / refHeight;
                    offsetX = ((screenWidth / 2f) - (refWidth * scale) / 2f);
                }

                displayHeight = refHeight * scale;
                // Centres vertically on (screenHeight + adHeight) / 2 rather than on the available
                // height.
                offsetY = (((screenHeight + adHeight) / 2f) - (displayHeight / 2f));
                // With no frame, baseMatrix fits the photo straight to the screen using the same
                // width-or-height rule, applied to the photo's own size.
                if (selectedFrameIndex == -1) {
                    if (baseMatrix == null) {
                        baseMatrix = new Matrix();
                    }
                    baseMatrix.reset();

                    if (isWiderThan(sourceBitmap)) {
                        fitScale = targetWidth / sourceBitmap.getWidth();
                        fitOffsetX = (int) ((screenWidth - viewWidth) / 2f);
                    } else {
                        fitScale = availableHeight / sourceBitmap.getHeight();
                        fitOffsetX = ((screenWidth / 2f) - (sourceBitmap.getWidth() * fitScale) / 2f);
                    }

                    fitOffsetY = (((screenHeight + adHeight) / 2f) - (sourceBitmap.getHeight() * fitScale / 2f));
                    baseMatrix.postScale(fitScale, fitScale);
                    baseMatrix.postTranslate(fitOffsetX, fitOffsetY);
                } else {
                    if (baseMatrix == null) {
                        baseMatrix = new Matrix();
                    }
                    baseMatrix.reset();
                    // With a frame, baseMatrix starts in frame-bitmap coordinates: the cover scale
                    // first, then the screen scale and offsets added below.
                    baseMatrix.postScale(fitInScree, fitInScree);
                }

                float scaledW = srcW * fitInScree;
                float scaledH = srcH * fitInScree;
                // These locals shadow the offsetX and offsetY fields, which is why the screen
                // offsets below are read through this.
                float offsetX = (fW - scaledW) / 2f;
                float offsetY = (fH - scaledH) / 2f;

                // overlayMatrix and bitmapMatrix get the same scale and translation, so the
                // overlay and the frame mask line up on screen.
                overlayMatrix = new Matrix();
                overlayMatrix.reset();
                overlayMatrix.postScale(scale, scale);
                overlayMatrix.postTranslate(this.offsetX, this.offsetY);

                bitmapMatrix = new Matrix();
                bitmapMatrix.reset();
                bitmapMatrix.postScale(scale, scale);
                if (selectedFrameIndex != -1) {
                    baseMatrix.postScale(scale, scale);
                }
                bitmapMatrix.postTranslate(this.offsetX, this.offsetY);
                if (selectedFrameIndex != -1) {
                    // The frame-centring offset is applied after the screen scale, so it is
                    // multiplied by that scale first. scaledImageRect then holds the frame's on-screen
                    // bounds, which ACTION_DOWN uses as the hit area for dragging.
                    baseMatrix.postTranslate(this.offsetX + offsetX * scale, this.offsetY + offsetY * scale);
                    scaledImageRect.set(0, 0, frameBitmap.getWidth(), frameBitmap.getHeight());
                    bitmapMatrix.mapRect(scaledImageRect);
                }
                updateStickerMatrices(getTransformMatrix());
            }
        }

        /**
         * In frame mode, the frame bitmap and the photo are composited in an off-screen layer so
         * SRC_IN can mask the photo. The overlay is then drawn outside the layer, at the alpha of
         * frameBitmapPaint. Without a frame, only the photo is drawn.
         */
        public final void drawContent(Canvas canvas) {
            Bitmap bitmapToDraw;
            Matrix matrixToUse;
            if (selectedFrameIndex != -1) {
                canvasRect.set(0, 0, screenWidth, screenHeight);
                if (frameBitmap != null && !frameBitmap.isRecycled()) {
                    // The layer covers the whole screen, so the photo is clipped only by the
                    // frame's alpha, not by the layer bounds. restoreToCount below merges it back
                    // onto the canvas.
                    int saveCount = canvas.saveLayer(canvasRect, null, Canvas.ALL_SAVE_FLAG);
                    canvas.drawBitmap(frameBitmap, bitmapMatrix, framePaint);
                    if (sourceBitmap != null && !sourceBitmap.isRecycled()) {
                        if (alternateBitmap != null && !alternateBitmap.isRecycled()) {
                            // alternateBitmap replaces the photo only when frameMode is
                            // RATIO_MODE_FIT or RATIO_MODE_CROP_TO_FILL and that bitmap has not
                            // been recycled.
                            bitmapToDraw = frameMode == RATIO_MODE_FIT || frameMode == RATIO_MODE_CROP_TO_FILL ?
                                    alternateBitmap : sourceBitmap;
                        } else {
                            bitmapToDraw = sourceBitmap;
                        }
                        canvas.drawBitmap(bitmapToDraw, baseMatrix, overlayPaint);
                    }
                    canvas.restoreToCount(saveCount);
                }
                if (overlayBitmap != null && !overlayBitmap.isRecycled()) {
                    canvas.drawBitmap(overlayBitmap, overlayMatrix, frameBitmapPaint);
                }
            } else {
                if (sourceBitmap != null && !sourceBitmap.isRecycled()) {
                    if (alternateBitmap != null && !alternateBitmap.isRecycled()) {
                        bitmapToDraw = frameMode == RATIO_MODE_FIT || frameMode == RATIO_MODE_CROP_TO_FILL ?
                                alternateBitmap : sourceBitmap;
                    } else {
                        bitmapToDraw = sourceBitmap;
                    }
                    matrixToUse = baseMatrix;
                    canvas.drawBitmap(bitmapToDraw, matrixToUse, frameBitmapPaint);
                }
            }

            // The guides are stored in photo coordinates and transformed through baseMatrix each
            // frame, so they stay on the photo's centre lines through drags, pinches and rotation.
            if (snapped) {
                verticalGuide.transform(baseMatrix, verticalGuideDrawn);
                horizontalGuide2.transform(baseMatrix, horizontalGuideDrawn);
                canvas.drawPath(verticalGuideDrawn, guidePaint);
                canvas.drawPath(horizontalGuideDrawn, guidePaint);
            }
        }

        /**
         * True when the bitmap, scaled to targetWidth, fits within availableHeight, meaning it
         * should be fitted by width. For example, 1000x1500 on a 1080 px width scales to 1620 px
         * tall. That exceeds 1600 available, so it returns false and the caller fits by height.
         */
        public boolean isWiderThan(Bitmap bm) {
            float scale = (float) (targetWidth) / (float) bm.getWidth();
            float scaledHeight = bm.getHeight() * scale;
            return availableHeight >= scaledHeight;
        }

        /**
         * Returns the shared centerPoint array, which is overwritten on every call. It reads
         * frameBitmap and bitmapMatrix, so both must be set. The point is the frame's on-screen
         * centre, not the photo's.
         */
        public float[] getImageCenter() {
            centerPoint[0] = frameBitmap.getWidth() / 2f;
            centerPoint[1] = frameBitmap.getHeight() / 2f;
            bitmapMatrix.mapPoints(centerPoint);
            return centerPoint;
        }

        /**
         * Builds a vertical and a horizontal line through the photo's centre, in photo
         * coordinates, each running a fifth past both edges. For example, a 1000x800 photo gets a
         * vertical line at x=500 from y=-160 to 960.
         */
        public final void updateGuidePaths() {
            verticalGuide.reset();
            horizontalGuide2.reset();
            verticalGuide.moveTo(imageWidth / 2f, (-imageHeight / 5f));
            verticalGuide.lineTo(imageWidth / 2f, imageHeight * 6f / 5f);

            horizontalGuide2.moveTo((-imageWidth / 5), imageHeight / 2f);
            horizontalGuide2.lineTo(imageWidth * 6f / 5f, imageHeight / 2f);
        }

        public void updateBounds() {
            viewWidth = screenWidth;
            // Leaves room for the bottom bar, whose height onCreateView sets to 140 dp in pixels.
            viewHeight = screenHeight - bottomBarHeight;
            updateGuidePaths();
        }

        @Override
        public void onDraw(Canvas canvas) {
            drawContent(canvas);
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            // Let the gesture detectors inspect all events.
            scaleDetector.onTouchEvent(ev);
            // Both detectors see every event before the frame check, so pinch and rotate state
            // stays in step with the pointer sequence.
            rotationDetector.onTouchEvent(ev);
            final int action = ev.getAction();
            // Without a selected frame the view does not consume touches, and the photo cannot be
            // dragged.
            if (selectedFrameIndex == -1) {
                return false;
            }

            switch (action & MotionEvent.ACTION_MASK) {

                case MotionEvent.ACTION_DOWN: {
                    final float x = ev.getX();
                    final float y = ev.getY();

                    // Remember where we started (for dragging)
                    lastTouchX = x;
                    lastTouchY = y;

                    // Save the ID of this pointer (in case of multiple touches)
                    activePointerId = ev.getPointerId(0);
                    // The drag is allowed only when the touch lands inside the frame's on-screen
                    // rectangle, edges included.
                    if (x >= scaledImageRect.left && x <= scaledImageRect.right && y >= scaledImageRect.top && y <= scaledImageRect.bottom) {
                        outsideTouch = false;
                    } else {
                        outsideTouch = true;
                    }
                    break;
                }

                case MotionEvent.ACTION_MOVE: {
                    if (outsideTouch) {
                        return false;
                    }
                    // Find the index of the active pointer and fetch its position
                    final int pointerIndex = ev.findPointerIndex(activePointerId);
                    final float x = ev.getX(pointerIndex);
                    final float y = ev.getY(pointerIndex);

                    // Calculate the distance moved
                    final float dx = x - lastTouchX;
                    final float dy = y - lastTouchY;
                    // The move is applied in screen space after all existing transforms, so the
                    // photo follows the finger regardless of its scale or rotation.
                    baseMatrix.postTranslate(dx, dy);

                    updateMatrices();

                    // Remember this touch position for next move event
                    lastTouchX = x;
                    lastTouchY = y;
                    invalidate();
                    break;
                }

                case MotionEvent.ACTION_UP: {
                    activePointerId = MotionEvent.INVALID_POINTER_ID;
                    snapped = false;
                    break;
                }

                case MotionEvent.ACTION_POINTER_UP: {
                    // Lifting any secondary finger ends the rotation gesture, so rotationAngle
                    // returns to 0 and the next gesture's steps start from zero.
                    rotationAngle = 0f;
                    snapped = false;
                    final int pointerIndex = (action & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
                    final int pointerId = ev.getPointerId(pointerIndex);
                    if (pointerId == activePointerId) {
                        // This was our active pointer going up. Choose a new
                        // active pointer and adjust accordingly.
                        final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
                        lastTouchX = ev.getX(newPointerIndex);
                        lastTouchY = ev.getY(newPointerIndex);
                        activePointerId = ev.getPointerId(newPointerIndex);
                    }
                    break;
                }

                case MotionEvent.ACTION_CANCEL: {
                    activePointerId = MotionEvent.INVALID_POINTER_ID;
                    snapped = false;
                    break;
                }
            }

            // Every handled event, including DOWN and UP, passes the current transform to the
            // sticker views and schedules a redraw.
            Matrix tMatrix = getTransformMatrix();
            updateStickerMatrices(tMatrix);
            postInvalidate();
            return true;
        }

        /**
         * The ScaleGestureDetector
         */

        public class ScaleListener
                extends ScaleGestureDetector.SimpleOnScaleGestureListener {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Each callback's factor is limited to the 0.1–5 range before it scales baseMatrix
                // around the frame's on-screen centre from getImageCenter.
                float mScaleFactor = detector.getScaleFactor();
                float[] mappedCenter;

                if (detector.isInProgress()) {
                    mappedCenter = getImageCenter();
                    mScaleFactor = Math.max(.1f, Math.min(mScaleFactor, 5.0f));
                    baseMatrix.postScale(mScaleFactor, mScaleFactor, mappedCenter[0], mappedCenter[1]);
                } else {
                    mappedCenter = getImageCenter();
                    mScaleFactor = Math.max(.1f, Math.min(mScaleFactor, 5.0f));
                    baseMatrix.postScale(mScaleFactor, mScaleFactor, mappedCenter[0], mappedCenter[1]);
                }
                // updateMatrices recomputes cropBounds and updates the stickers after the scale.
                updateMatrices();
                invalidate();

                return true;
            }
        }
    }


    public FrameEditView frameEditView;
    /**
     * Values of frameMode that make drawContent prefer alternateBitmap over sourceBitmap.
     */
    public static final int RATIO_MODE_FIT = 0;
    public static final int RATIO_MODE_CROP_TO_FILL = 2;
    public Bitmap sourceBitmap;
    public Bitmap alternateBitmap;
    public Bitmap overlayBitmap;
    public Bitmap frameBitmap;

    /**
     * Starts in crop-to-fill mode, so alternateBitmap is drawn whenever it is present.
     */
    public int frameMode = RATIO_MODE_CROP_TO_FILL;
    public float adHeight;
    public float bottomBarHeight;
    public int screenHeight = 0;
    public int screenWidth = 0;

    /**
     * -1 means no frame is selected. In that state the photo is drawn unmasked and touch gestures
     * other than the detectors are ignored.
     */
    public int selectedFrameIndex = -1;
    public int topOffset;
    public int containerId = R.id.pip_text_view_fragment_container;
    public TextStickerController textHolder;
    public StickerHolder stickerHolder;
    public FrameLayout stickerContainer;

    /**
     * Photo transform shared by layout, drawing and gestures. layoutBitmaps creates it on first
     * use, and every gesture then edits it in place.
     */
    public Matrix baseMatrix;
    public Matrix overlayMatrix;
    public Matrix bitmapMatrix;
    /**
     * Reused output of getTransformMatrix, handed to updateStickerMatrices.
     */
    public Matrix frameMatrix = new Matrix();
    public Matrix offsetMatrix = new Matrix();

    public FrameAdapter frameAdapter;
    public StickerPagerAdapter mStickerPagerAdapter;
    public boolean hasMultipleCategories = false;

    public FragmentActivity parentActivity;
    @BindView(R.id.view_pagger)
    public ViewPager mViewPager;

    @BindView(R.id.header)
    public ConstraintLayout mHeader;

    @BindView(R.id.llMore)
    public ConstraintLayout llMore;

    @BindView(R.id.btnCancel)
    public ImageButton btnCancel;

    @BindView(R.id.title)
    public TextView mTitle;

    @BindView(R.id.btn_frame_ok)
    public ImageButton mBtnOk;

    @BindView(R.id.fml_edit_sponsored)
    public FrameLayout fml_edit_sponsored;

    @BindView(R.id.btn_frame_choose)
    public ImageButton imbChooseFrame;

    @BindView(R.id.btn_frame_view)
    public ImageButton mViewImage;

    @BindView(R.id.layout)
    public LinearLayout mDivider;

    @BindView(R.id.ctlFrameBottom)
    public View frameCategory;

    @BindView(R.id.llSb)
    public View transparentFrame;

    @BindView(R.id.rcyFrame)
    public RecyclerView rcyFrame;

    @BindView(R.id.sbTransparent)
    public SeekBar sbTransparent;

    @Nullable
    @Override
    public BaseModel createView() {
        return null;
    }

    @Nullable
    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void initViews() {
    }


    @Override
    public void initListeners() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_frame;
    }

    /**
     * Each subfolder of the "frames" assets folder is treated as one category. Its first listed
     * file becomes the thumbnail path for the category's list item, and a child fragment is added
     * to the pager for it.
     */
    @Override
    public void initData() {

        //fetch overlay frames
        String[] list = null;
        ArrayList<FrameItem> frameList = null;
        try {
            list = hostActivity.getAssets().list("frames");
            if (list != null && list.length > 0) {
                // The category strip is shown only when there is more than one category.
                if (list.length > 1) {
                    hasMultipleCategories = true;
                    frameCategory.setVisibility(View.VISIBLE);
                } else {
                    frameCategory.setVisibility(View.GONE);
                }
                frameList = new ArrayList<>();
                mStickerPagerAdapter = new StickerPagerAdapter(getChildFragmentManager());
                for (int j = 0; j < list.length; j++) {
                    // A failure reading one category is printed and skipped, so the other
                    // categories still load. A failure listing "frames" itself shows the load
                    // error.
                    try {
                        String[] stickers = hostActivity.getAssets().list("frames" + "/" + list[j]);
                        String path = "frames" + "/" + list[j] + "/" + stickers[0];
                        FrameItem item = new FrameItem(-1, path);
                        item.name = list[j];
                        frameList.add(item);
                        FrameChildFragment mStickerFragment = FrameChildFragment.newInstance(list[j]);
                        mStickerFragment.frameListener = new FrameSelectionHandler(this);
                        mStickerPagerAdapter.fragments.add(mStickerFragment);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            showLoadError();
        }
        if (frameList != null) {
            frameAdapter = new FrameAdapter(frameList);
            // Tapping a category moves the pager to the same position and highlights the item,
            // keeping the list and pager in step.
            frameAdapter.listener = position -> {
                mViewPager.setCurrentItem(position);
                mViewPager.addOnPageChangeListener(new FramePageListener(this));

                frameAdapter.selectFrame(position);
            };
            rcyFrame.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
            rcyFrame.setAdapter(frameAdapter);

            mViewPager.setAdapter(mStickerPagerAdapter);
            mViewPager.setCurrentItem(0);
            mViewPager.setCurrentItem(0);
            mViewPager.addOnPageChangeListener(new FramePageListener(this));
            frameAdapter.selectFrame(0);
            mViewPager.bringToFront();
            mHeader.bringToFront();
            frameCategory.bringToFront();
            // Holding the view-image button hides the overlay (alpha 0), and releasing it restores
            // the seek bar's alpha. Returning false lets the button still handle the touch itself.
            mViewImage.setOnTouchListener((view, motionEvent) -> {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    frameEditView.frameBitmapPaint.setAlpha(0);
                    frameEditView.invalidate();
                }
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    frameEditView.frameBitmapPaint.setAlpha(sbTransparent.getProgress());
                    frameEditView.invalidate();
                }
                return false;
            });
        }

        sbTransparent.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // The seek bar progress is used directly as paint alpha, which Paint.setAlpha
                // takes in the 0–255 range.
                frameEditView.frameBitmapPaint.setAlpha(i);
                frameEditView.postInvalidate();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    /**
     * Shows a centred error toast, then calls the superclass showDiscardDialog directly. This
     * skips this class's override and its checks for text and sticker editors.
     */
    public final void showLoadError() {
        Toast toast = Toast.makeText(activity, getString(R.string.loading_error_message), Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, toast.getXOffset() / 2, toast.getYOffset() / 2);
        toast.show();
        super.showDiscardDialog();
    }


    public FragmentActivity activity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        rootView = view;
        ViewGroup rootLayout = (ViewGroup) view;
        activity = hostActivity;
        // 140 dp converted to pixels; for example, a density of 3 gives 420 px.
        bottomBarHeight = 140 * getResources().getDisplayMetrics().density;
        // Ensure input has already been set
        if (sourceBitmap == null) {
            showLoadError();
            return view;
        }

        WindowManager wm = activity.getWindowManager();
        Point size = new Point();
        // Screen size and ad height must be known before FrameEditView is constructed, because its
        // constructor lays out the bitmaps with them.
        wm.getDefaultDisplay().getSize(size);

        screenWidth = size.x;
        screenHeight = size.y;
        adHeight = AdSize.SMART_BANNER.getHeightInPixels(activity);

        frameEditView = new FrameEditView(activity);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        rootLayout.addView(frameEditView, params);
        // The seek bar row, then the sticker container, are raised above the edit view so they
        // stay visible and receive touches first.
        rootLayout.findViewById(R.id.llSb).bringToFront();
        stickerContainer = rootLayout.findViewById(R.id.sticker_view_container);
        stickerContainer.bringToFront();
        stickerContainer.setOnHierarchyChangeListener(new FrameHierarchyListener(this));
        topOffset = 0;
        textHolder = new TextStickerController();
        stickerHolder = new StickerHolder();
        // Restore the text and sticker fragments left in the fragment manager after recreation
        if (savedInstanceState != null) {
            if (textHolder != null && activity != null && stickerContainer != null) {
                FragmentManager manager = activity.getSupportFragmentManager();
                textHolder.fragment = (TextInputFragment) manager.findFragmentByTag("myTextLibFragmentTag");
                if (textHolder.fragment != null) {
                    FragmentTransaction transaction = manager.beginTransaction();
                    transaction.remove(textHolder.fragment);
                    transaction.commitAllowingStateLoss();
                    textHolder.fragment.listener = textHolder.createListener(activity, stickerContainer, containerId);
                }
            }
            if (stickerHolder != null && activity != null && stickerContainer != null) {
                FragmentManager manager = activity.getSupportFragmentManager();
                stickerHolder.stickerFragment = (StickerFragment2) manager.findFragmentByTag("myStickerFragmentTag");
                if (stickerHolder.stickerFragment != null) {
                    FragmentTransaction transaction = manager.beginTransaction();
                    transaction.remove(stickerHolder.stickerFragment);
                    transaction.commitAllowingStateLoss();
                }
            }
        }


        return view;
    }

    /**
     * Back handling in priority order. A visible text editor is closed first. A visible sticker
     * editor blocks back entirely. Otherwise any selected sticker view is deselected. Only when
     * none of these apply does the base behaviour run.
     */
    @Override
    public void showDiscardDialog() {
        if (stickerHolder == null) {
            stickerHolder = new StickerHolder();
        }
        if (textHolder == null) {
            textHolder = new TextStickerController();
        }
        if (textHolder != null && activity != null) {
            if (textHolder.fragment == null) {
                textHolder.fragment = (TextInputFragment) activity.getSupportFragmentManager().findFragmentByTag("myTextLibFragmentTag");
            }
            Fragment textFragment = textHolder.fragment;
            if (textFragment != null && textFragment.isVisible()) {
                FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
                transaction.remove(textHolder.fragment);
                transaction.commitAllowingStateLoss();
                return; // Return if text editor closed
            }
        }

        if (stickerHolder != null) {
            Fragment stickerFragment = stickerHolder.stickerFragment;
            if (stickerFragment != null && stickerFragment.isVisible()) {
                return; // Return if sticker editor is showing
            }
        }
        if (textHolder != null && stickerContainer != null) {
            if (stickerContainer != null) {
                boolean selected = false;
                // Every selected sticker view is deselected in one pass, not just the first one
                // found, before the back press is consumed.
                for (int i = 0; i < stickerContainer.getChildCount(); i++) {
                    if (stickerContainer.getChildAt(i) instanceof EditorSettings) {
                        EditorSettings stickerView = (EditorSettings) stickerContainer.getChildAt(i);
                        if (stickerView.isDecorateSelected()) {
                            stickerView.setViewSelected(false);
                            stickerView.invalidate();
                            selected = true;
                        }
                    }
                }
                if (selected) {
                    return;
                }
            }


        }

        super.showDiscardDialog(); // Default BaseFragment onBack behavior

    }

    /**
     * Both bitmaps are required to enter frame mode. The previous overlay and frame bitmaps are
     * recycled before being replaced, so callers must not keep using them. If either argument is
     * null, only frame mode is switched off and the stored bitmaps are kept.
     */
    public final void setFrameBitmaps(int index, Bitmap overlay, Bitmap frame) {
        if (index < 0) {
            index = 0;
        }
        if (overlay != null && frame != null) {
            selectedFrameIndex = index;
            if (overlayBitmap != null) {
                overlayBitmap.recycle();
            }
            overlayBitmap = overlay;

            if (frameBitmap != null) {
                frameBitmap.recycle();
            }
            frameBitmap = frame;
            // The view may not exist yet when a frame arrives before onCreateView. The layout then
            // happens in the view's constructor.
            if (frameEditView != null) {
                frameEditView.layoutBitmaps();
                frameEditView.invalidate();
            }
        } else {
            selectedFrameIndex = -1;
            if (frameEditView != null) {
                frameEditView.layoutBitmaps();
                frameEditView.invalidate();
            }
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        parentActivity = getActivity();
    }

    /**
     * Every child of stickerContainer is cast to EditorSettings, so only such views may be added
     * there. Children whose data returns null from b() are skipped. For the others, a c_2 is built
     * from a() with frameMatrix post-concatenated, and the view is asked to redraw.
     */
    public void updateStickerMatrices(Matrix tMatrix) {
        if (tMatrix == null) {
            return;
        }
        if (stickerContainer == null || stickerContainer.getChildCount() <= 0) {
            return;
        }
        int childCount = stickerContainer.getChildCount();
        for (int index = 0; index < childCount; ++index) {
            EditorSettings stickerView = (EditorSettings) stickerContainer.getChildAt(index);

            g.g.a.b.d.f.a decorateData = stickerView.getData();
            if (decorateData.b() == null) {
                continue;
            }
            g.g.a.b.d.f.c_2 imageData = new g.g.a.b.d.f.c_2(decorateData.a());
            imageData.postConcat(frameMatrix);
            stickerView.postInvalidate();

        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (parentActivity == null) {
            parentActivity = getActivity();
        }
    }


    /**
     * Copies baseMatrix into the shared frameMatrix. offsetMatrix is reset just before the concat,
     * so the result equals baseMatrix. The same instance is returned every call and overwritten on
     * the next one.
     */
    public Matrix getTransformMatrix() {
        frameMatrix.reset();
        offsetMatrix.reset();
        frameMatrix.set(baseMatrix);
        frameMatrix.postConcat(offsetMatrix);
        return frameMatrix;
    }

    /**
     * The text stickers in stickerContainer are written into the bundle through textHolder. This
     * only happens when textHolder exists, which is after onCreateView has run.
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // Save active texts, if any
        if (textHolder != null) {
            textHolder.saveStickers(outState, stickerContainer, null);
        }
    }
}
