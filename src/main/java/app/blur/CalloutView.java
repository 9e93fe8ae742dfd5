/*
 * Draws a movable, tintable text callout. An AutoResizeTextView with a bubble drawable as its
 * background is rendered into a bitmap each frame and painted through canvasMatrix, which holds
 * the callout's translation, scale and rotation. Touches are mapped back through the inverse of
 * that matrix to decide whether the delete, scale, rotate or skew handle or the body was hit, and
 * later ACTION_MOVE events then change the matrix or the text view's width. onDraw must run before
 * the first touch because it sets bounds and inverseMatrix, and the text view and a
 * CalloutPresenter listener must be supplied before drawing or touching.
 */
package app.blur;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import beauty.shop.sweet.snap.camera.R;

import app.callout.CalloutPresenter;
import com.solvalor.newpiceditorrepo.custom.AutoResizeTextView;
import com.solvalor.newpiceditorrepo.ui.callout.details.CalloutDetailsFragment;

import java.util.ArrayList;

public class CalloutView extends View {
    /**
     * baseBitmap only supplies a fallback size before the text view has been laid out;
     * contentBitmap, clipBitmap and backgroundBitmap are rebuilt in every onDraw and reused by
     * getBitmap.
     */
    public Bitmap baseBitmap, backgroundBitmap, contentBitmap, clipBitmap, deleteIcon, scaleIcon, skewIcon, rotateIcon;
    public Canvas clipCanvas;
    public Paint shadowPaint, handlePaint, iconPaint, fillPaint;
    public Matrix canvasMatrix = new Matrix();
    public float[] lastTouch = new float[2];
    public boolean dragging = false;
    /**
     * Kept as the inverse of canvasMatrix by onDraw, so onTouchEvent can turn screen coordinates
     * into unscaled content coordinates for hit testing.
     */
    public Matrix inverseMatrix = new Matrix();
    public float[] rotationValues = new float[9];
    public float[] scaleValues = new float[9];
    public AutoResizeTextView textView;
    /**
     * Negated getAngle result of the last processed rotate event, in degrees; the rotate branch
     * applies only the difference from it.
     */
    public float rotation = 0;
    public float scale = 1f;
    /**
     * Below this scale factor the scale handle accepts only enlarging moves, so a callout cannot
     * shrink further once it is under 0.2.
     */
    public static float MIN_SCALE = 0.2f;
    public PointF pivot = new PointF();
    public float[] center = new float[2];
    /**
     * Content rectangle starting at (0, 0) and sized to the rendered bitmap; it is null until the
     * first onDraw.
     */
    public Rect bounds;
    public int resId;
    /**
     * Declared with an empty interface, but onTouchEvent casts it to CalloutPresenter, so a
     * listener of any other type fails on the first touch.
     */
    public CalloutListener listener;
    public boolean released = false;
    /**
     * Alpha in the range 0 to 255, converted from a percentage by setOpacity.
     */
    public int opacity = 255;
    public int fillColor = Color.WHITE;
    public String text  = "" ;
    public int resDrawable;
    public Typeface typeface;
    public CalloutView(Context context, int id) {
        super(context);
        // The resource id is decoded here for its size and is kept in resId so onDraw can put the
        // same drawable back as the text view's background.
        baseBitmap = BitmapFactory.decodeResource(getResources(), id);
        resId = id;

        deleteIcon = BitmapFactory.decodeResource(getResources(), R.drawable.ic_delete_callout);
        scaleIcon = BitmapFactory.decodeResource(getResources(), R.drawable.ic_scale_callout);
        skewIcon = BitmapFactory.decodeResource(getResources(), R.drawable.ic_skew_callout);
        rotateIcon = BitmapFactory.decodeResource(getResources(), R.drawable.ic_rotate_callout);

        // Handle icons are 20 dp square, so on a 3x density screen iconSize is 60 px; the same
        // value sizes the touch areas in onTouchEvent.
        iconSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getResources().getDisplayMetrics());

        deleteIcon = Bitmap.createScaledBitmap(deleteIcon, iconSize, iconSize, false);
        scaleIcon = Bitmap.createScaledBitmap(scaleIcon, iconSize, iconSize, false);
        rotateIcon = Bitmap.createScaledBitmap(rotateIcon, iconSize, iconSize, false);
        int height = iconSize;
        // The skew icon keeps the full icon height, and its width is iconSize divided by the
        // integer height-to-width ratio. An icon of 30 by 90 px gives a ratio of 3, so with
        // iconSize 60 it becomes 20 px wide.
        int width = 1*iconSize/(skewIcon.getHeight()/skewIcon.getWidth());
        skewIcon = Bitmap.createScaledBitmap(skewIcon, width, height, false);

        shadowPaint = new Paint();
        shadowPaint.setColor(Color.BLACK);
        shadowPaint.setAlpha(50);
        shadowPaint.setStyle(Paint.Style.FILL);

        handlePaint = new Paint();
        handlePaint.setStyle(Paint.Style.FILL);
        handlePaint.setColor(Color.WHITE);

        iconPaint = new Paint();
        iconPaint.setAntiAlias(true);

        fillPaint = new Paint();
        fillPaint.setColor(fillColor);
    }
    public boolean scaleTouched, moveTouched, skewTouched, rotateTouched;
    public boolean skewActive;
    public boolean deleteTouched;
    /**
     * Declared final but assigned in the constructor, which Java allows because every constructor
     * path sets it exactly once.
     */
    public final int iconSize;


    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int wT, hT;
        // Before layout the text view reports zero size, so the base bubble image's size is used
        // instead; the same fallback appears in getBitmap.
        if (textView.getWidth() > 0 && textView.getHeight() > 0){
           wT = textView.getWidth();
           hT = textView.getHeight();
        }else {
           wT = baseBitmap.getWidth();
           hT = baseBitmap.getHeight();
        }
        contentBitmap = Bitmap.createBitmap(wT, hT, Bitmap.Config.ARGB_8888);

        Canvas c = new Canvas(contentBitmap);
        textView.draw(c);
        int width = contentBitmap.getWidth();
        int height = contentBitmap.getHeight();

        // Hit testing in onTouchEvent reads this rectangle, so it always matches the latest
        // rendered content size.
        bounds = new Rect(0, 0, width, height);
        canvas.setMatrix(canvasMatrix);

        Bitmap bitmap ;
        Paint paint ;
        fillPaint =  new Paint();
        fillPaint.setColor(fillColor);
        // White counts as "no tint": the rendered text view is drawn as is, with only the opacity
        // applied.
        if (fillColor == Color.WHITE){
            bitmap = (contentBitmap);
            paint = new Paint();
            paint.setAlpha(opacity);
        }else {
            // Tint the content with the fill color, keeping only the content's alpha
            clipBitmap = Bitmap.createBitmap(contentBitmap.getWidth(), contentBitmap.getHeight(), contentBitmap.getConfig());
            clipCanvas = new Canvas(clipBitmap);
            clipCanvas.drawRect(bounds, fillPaint);

            paint = new Paint();
            // DST_IN keeps the fill rectangle only where the content bitmap is opaque, so the
            // bubble's shape and its antialiased edges are painted in the fill color.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
            clipCanvas.drawBitmap(contentBitmap, 0, 0, paint);
            paint.setXfermode(null);
            paint.setAlpha(opacity);
            canvas.drawBitmap(clipBitmap, 0, 0, paint);

            int w, h ;
            if (textView.getWidth() > 0 && textView.getHeight() > 0){
                w = textView.getWidth();
                h = textView.getHeight();
            }else {
                w = baseBitmap.getWidth();
                h = baseBitmap.getHeight();
            }
            backgroundBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            Canvas canvas2 = new Canvas(backgroundBitmap);
            textView.setBackgroundColor(Color.TRANSPARENT);
            textView.draw(canvas2);
            bitmap = (backgroundBitmap);
        }

        canvas.drawBitmap(bitmap, 0, 0, paint);

        // Recomputed on every frame so the inverse follows whatever the touch handlers or
        // setCanvasMatrix last put into canvasMatrix.
        if(canvasMatrix != null) {
            canvasMatrix.invert(inverseMatrix);
        }

        scale = getScale();

        // Handles show while this callout is selected, and after a skew gesture has ended, so the
        // skew handle stays reachable for another pass.
        if(dragging || (released && skewActive)) {
            ArrayList<float[]> points = new ArrayList<>();
            points.add(new float[]{bounds.left, bounds.top});
            points.add(new float[]{bounds.right, bounds.centerY()});
            points.add(new float[]{bounds.right, bounds.bottom});
            points.add(new float[]{bounds.right, bounds.top});
            points.add(new float[]{bounds.left, bounds.bottom});

            points.add(new float[]{bounds.right, bounds.centerY()});

            points.add(new float[]{bounds.right, bounds.top});
            // Corner and edge points are mapped to screen space so the icons can then be drawn
            // with an identity matrix; they keep a fixed size and stay upright whatever the
            // callout's scale or rotation.
            for(float[] point : points) {
                canvasMatrix.mapPoints(point);
            }

            canvas.setMatrix(null);
            // Delete sits at the top-left corner, scale at the bottom-right, skew at the right
            // edge midpoint and rotate at the top-right. Each icon is centered on its mapped
            // point.
            canvas.drawBitmap(deleteIcon, points.get(0)[0] - (deleteIcon.getHeight()/2), points.get(0)[1] - deleteIcon.getWidth()/2, iconPaint);
            canvas.drawBitmap(skewIcon, points.get(5)[0] - skewIcon.getWidth()/2, points.get(5)[1] - skewIcon.getHeight()/2, iconPaint);
            canvas.drawBitmap(scaleIcon, points.get(2)[0] - (deleteIcon.getHeight()/2), points.get(2)[1] - (deleteIcon.getHeight()/2), iconPaint);
            canvas.drawBitmap(rotateIcon, points.get(6)[0] - (deleteIcon.getHeight()/2), points.get(6)[1] - (deleteIcon.getHeight()/2), iconPaint);
        }

        textView.setBackground(getResources().getDrawable(resId));
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        // Raw screen coordinates are still used for dragging and for angles; the mapped copy is in
        // content space and is used only to test which part was hit.
        float[] mapped = new float[]{x,y};
        inverseMatrix.mapPoints(mapped);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                released = false;
                lastTouch[0] = x;
                lastTouch[1] = y;

                float diffX = mapped[0] - bounds.right;
                float diffY = mapped[1] - bounds.bottom;
                // Hit radius is iconSize times the square root of 2 in screen pixels, divided by
                // the scale to express it in content space. With iconSize 60 and scale 2 the limit
                // is 7200 / 4 = 1800, about 42 content px from the bottom-right corner.
                scaleTouched = !(diffX * diffX + diffY * diffY >= iconSize * iconSize * 2 / (scale * scale));

                diffX = mapped[0];
                diffY = mapped[1];
                float diffW = bounds.width() - diffX;
                float diffH = bounds.height() -diffY;
                // Multiplying by zero makes the inset zero, so any point strictly inside bounds
                // counts as a body touch.
                float scaleBound = getScale() * 0;
                moveTouched = !(diffX <= bounds.left + scaleBound || diffX >= bounds.right - scaleBound || diffY <= bounds.top + scaleBound || diffY >= bounds.bottom - scaleBound);

                int leftIcon = bounds.right ;
                int rightIcon = bounds.right + iconSize;

                int topIcon = bounds.centerY() - iconSize;
                int bottomIcon = bounds.centerY() + iconSize;
                // The skew area is a box iconSize wide just right of the right edge and twice
                // iconSize tall around the vertical center. Unlike the round handles, it is not
                // divided by the scale.
                skewTouched = !(mapped[0] <= leftIcon || mapped[0] >= rightIcon || mapped[1] <= topIcon || mapped[1] >= bottomIcon);

                diffX = mapped[0] - bounds.right;
                diffY = mapped[1] - bounds.top;
                rotateTouched = !(diffX * diffX + diffY * diffY >= iconSize * iconSize * 2 / (scale * scale));

                diffX = mapped[0] - bounds.left;
                diffY = mapped[1] - bounds.top;
                deleteTouched = !(diffX * diffX + diffY * diffY >= iconSize * iconSize * 2 / (scale * scale));

                pivot.set(x,y);
                center[0] = bounds.centerX();
                center[1] = bounds.centerY();

                // The content center is mapped to screen space because the scale and rotate math
                // compares it with raw touch coordinates.
                canvasMatrix.mapPoints(center, center);
                rotation = -getAngle(x, y, center[0], center[1]);

                dragging = moveTouched;
                if(deleteTouched){
                    CalloutPresenter presenter = (CalloutPresenter) listener;
                    // Removing the view and returning true ends the gesture here; nothing else in
                    // this view runs for it.
                    presenter.fragment.containerGrid.removeView(this);
                    presenter.onCalloutCleared();
                    return true;
                }else if(scaleTouched || dragging ||skewTouched || rotateTouched) {
                    dragging = true;
                    CalloutPresenter presenter = (CalloutPresenter) listener;
                    CalloutDetailsFragment fragment = presenter.fragment;
                    fragment.selectedCallout = this;
                    // Only the touched callout keeps its handles
                    for (int i = 0; i < fragment.containerGrid.getChildCount(); i++) {
                        View child = fragment.containerGrid.getChildAt(i);
                        if (child instanceof CalloutView && child != fragment.selectedCallout) {
                            ((CalloutView) child).dragging = false;
                            child.invalidate();
                        }
                    }
                    fragment.supportFooter.setVisibility(View.VISIBLE);
                    fragment.maskOption.setVisibility(View.INVISIBLE);
                    fragment.layoutAddMenu.setVisibility(View.INVISIBLE);
                    // Turns the stored 0 to 255 alpha back into a percentage for the slider. Alpha
                    // 127 gives 127 * 100 / 255 = 49.8, which is truncated to 49.
                    int progress = (int) ((fragment.selectedCallout.getOpacity() - 0f) * 100f / 255f);
                    fragment.skbOpacityCallout.setProgress(progress);
                    fragment.tvOpacityCount.setText(progress + "");
                    fragment.maskMove.setVisibility(View.INVISIBLE);
                }else {
                    dragging = false;
                    invalidate();
                    ((CalloutPresenter) listener).onCalloutCleared();
                    // Returning false from ACTION_DOWN means Android sends no further events of
                    // this gesture to this view, so the touch can reach views underneath.
                    return false;
                }
                break;


            case MotionEvent.ACTION_MOVE:
                if(scaleTouched) {
                    float dx = x - center[0];
                    float dy = y - center[1];
                    float pivotX = pivot.x - center[0];
                    float pivotY = pivot.y - center[1];
                    float distance = (float) Math.sqrt(dx * dx + dy * dy);
                    float pivotDistance = (float) Math.sqrt(pivotX * pivotX + pivotY * pivotY);
                    // Ratio of the finger's distance from the center now to its distance at the
                    // previous event. Moving from 100 px to 120 px away gives 1.2; the pivot is
                    // then moved, so each step multiplies the scale only by its own increment.
                    float pivotScale = distance / pivotDistance;
                    scale = getScale();
                    if(scale >= MIN_SCALE || (scale < MIN_SCALE && pivotScale > 1)) {
                        canvasMatrix.postScale(pivotScale, pivotScale, center[0], center[1]);
                        pivot.set(x, y);
                        scale = getScale();
                    }
                }else if(rotateTouched) {
                    float degrees = -getAngle(x, y, center[0], center[1]);
                    canvasMatrix.getValues(rotationValues);
                    // Rounded angle taken from the matrix's MSKEW_X and MSCALE_X entries. After
                    // postRotate(rotation - degrees) this value would become snapDegrees -
                    // rotation + degrees, and the branches below compare that result with 0, ±90
                    // and 180.
                    float snapDegrees = Math.round(Math.atan2(rotationValues[Matrix.MSKEW_X], rotationValues[Matrix.MSCALE_X]) * (180 / Math.PI));
                    // Snap to a multiple of 90 degrees when within 4 degrees of it
                    if((snapDegrees == 0 || snapDegrees == 90 || snapDegrees == 180 || snapDegrees == -180 || snapDegrees == -90) && Math.abs(rotation - degrees) < 4) {
                        degrees = rotation;
                    }else if(Math.abs(snapDegrees - rotation + degrees) < 4) {
                        // Sets degrees so the resulting value is exactly 0. With snapDegrees 3,
                        // rotation -40 and degrees -42, the result would be 1, so degrees becomes
                        // -43, and postRotate(3) takes the value to 0.
                        degrees = rotation - snapDegrees;
                    }else if(Math.abs(snapDegrees - rotation + degrees - 90) < 4f) {
                        degrees = rotation - snapDegrees + 90;
                    }else if(Math.abs(snapDegrees - rotation + degrees - 180) < 4f) {
                        degrees = rotation - snapDegrees + 180;
                    }else if(Math.abs(snapDegrees - rotation + degrees + 180) < 4f) {
                        degrees = rotation - snapDegrees - 180;
                    }else if(Math.abs(snapDegrees - rotation + degrees + 90) < 4f) {
                        degrees = rotation - snapDegrees - 90;
                    }
                    canvasMatrix.postRotate(rotation - degrees, center[0], center[1]);
                    rotation = degrees;
                }else if(skewTouched){
                    // Left and right edge midpoints are mapped to screen space to define the
                    // callout's current horizontal axis.
                    float[] leftPoint = new float[]{bounds.left, bounds.centerY()};
                    float[] rightPoint = new float[]{bounds.right, bounds.centerY()};
                    float[] centrPoint = new float[]{bounds.centerY(), bounds.centerY()};

                    canvasMatrix.mapPoints(leftPoint);
                    canvasMatrix.mapPoints(centrPoint);
                    canvasMatrix.mapPoints(rightPoint);

                    float xs = (float) leftPoint[0];
                    float ys = (float) leftPoint[1];

                    float xe = (float) rightPoint[0];
                    float ye = (float)  rightPoint[1];

                    float xo = (float) event.getX();
                    float yo = (float) event.getY();
                    // Project the touch point onto the line through the left and right edge midpoints
                    double calculatedPivotX;
                    double calculatedPivotY;
                    // A vertical axis has no finite slope, so the projection keeps the touch's y
                    // and uses the axis's x.
                    if (xs == xe) {
                        calculatedPivotX = xs;
                        calculatedPivotY = yo;
                    } else {
                        double known_m = (ye - ys) / (xe - xs);
                        double known_b = ys - (xs * known_m);
                        // Foot of the perpendicular from the touch point to the line y = m x + b,
                        // using the standard point-to-line projection formula.
                        calculatedPivotX = (yo * known_m + (-known_m * known_b + xo)) / (known_m * known_m + 1.0);
                        calculatedPivotY = (calculatedPivotX * known_m) + known_b;
                    }

                    double d = Math.sqrt(Math.pow((calculatedPivotX - xs), 2.0) + Math.pow((calculatedPivotY - ys), 2.0));
                    double d2 = Math.sqrt(Math.pow((xe - xs), 2.0) + Math.pow((ye - ys), 2.0));
                    // Fraction of the axis length between the left midpoint and the projected
                    // touch. A 400 px axis with the projection 300 px from the left gives 0.75, so
                    // the text view's width shrinks to 75 percent.
                    float sk  = (float) (d / d2);

                    textView.setWidth((int) (textView.getWidth()*sk));
                    textView.setText(getText());
                    // Text is reset and the size is pinned to 30 sp on each skew step, so the
                    // auto-resizing view can refit the text to the new width.
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
                    textView.invalidate();
                }else if(moveTouched) {
                    // Translation uses screen-space deltas since the last event, so the body
                    // follows the finger whatever the rotation or scale.
                    canvasMatrix.postTranslate(x - lastTouch[0], y - lastTouch[1]);
                    lastTouch[0] = x;
                    lastTouch[1] = y;
                }

                break;

            case MotionEvent.ACTION_UP:
                released = true;
                // skewActive records whether the gesture that just ended was a skew; onDraw uses
                // it to keep the handles visible after release.
                if (skewTouched){
                    skewActive = true;
                }else {
                    skewActive = false;
                }
        }
        // Every event redraws, so handles and transforms update on each move.
        invalidate();
        return true;
    }

    // Angle of (x, y) around the center in degrees, computed per quadrant
    public static int getAngle(float x, float y, float centerX, float centerY) {
        if(x >= centerX && y < centerY) {
            return (int)Math.toDegrees(Math.atan((double)(x - centerX) / (double)(centerY - y))) + 270;
        }else if(x > centerX && y >= centerY) {
            return (int)Math.toDegrees(Math.atan((double)(y - centerY) / (double)(x - centerX)));
        }else if(x <= centerX && y > centerY) {
            return (int)Math.toDegrees(Math.atan((double)(centerX - x) / (double)(y - centerY))) + 90;
        }else if(!(x >= centerX) && !(y > centerY)) {
            return (int)Math.toDegrees(Math.atan((double)(centerY - y) / (double)(centerX - x))) + 180;
        }else {
            return 0;
        }
    }

    public float getScale() {
        if(canvasMatrix == null) {
            return 0;
        }else {
            canvasMatrix.getValues(scaleValues);
            float scaleX = scaleValues[Matrix.MSCALE_X];
            float skewY = scaleValues[Matrix.MSKEW_Y];
            // The length of the first column of the matrix, so rotation does not change the
            // result: a matrix scaled by 2 and rotated by any angle still yields 2.
            return (float) Math.sqrt(scaleX * scaleX + skewY * skewY);
        }
    }

    public void setCanvasMatrix(Matrix canvasMatrix) {
        this.canvasMatrix = canvasMatrix;
        invalidate();
    }

    public void setColorFill(int id) {
        fillColor = id;
        invalidate();
    }

    /**
     * Composes from bitmaps that the last onDraw produced, so it reflects the current fill color
     * and size only after a redraw. When tinted, the clip layer and the transparent-background
     * text layer are both drawn with the stored opacity.
     */
    public Bitmap getBitmap() {
        int w, h;
        if (textView.getWidth() > 0 && textView.getHeight() > 0){
            w = textView.getWidth();
            h = textView.getHeight();
        }else {
            w = baseBitmap.getWidth();
            h = baseBitmap.getHeight();
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setAlpha(opacity);
        Bitmap  bmp;
        if (fillColor == Color.WHITE){
            bmp = contentBitmap;
        }else {
            canvas.drawBitmap(clipBitmap, 0, 0, paint);
            bmp = backgroundBitmap;
        }
        canvas.drawBitmap(bmp, 0, 0, paint);
        return bitmap;
    }

    public Matrix getCanvasMatrix() {
        return canvasMatrix;
    }

    public void setBgColor(int fillColor) {
        // Unlike setColorFill, this does not invalidate, so the new color appears only on the next
        // redraw.
        this.fillColor = fillColor;
    }

    public AutoResizeTextView getAutoResizeTextView() {
        return textView;
    }

    public void setAutoResizeTextView(AutoResizeTextView autoResizeTextView) {
        textView = autoResizeTextView;
    }

    public void setTypeface(Typeface typeface) {
        this.typeface = typeface;
        textView.setTypeface(typeface);
        textView.requestLayout();
        invalidate();
    }

    public void setOpacity(int opacity) {
        // Turns a percentage into alpha: 100 becomes 255 and 50 becomes 127, because 127.5 is
        // truncated by the int cast.
        opacity = (int) (opacity * 255f / 100f + 0f);
        this.opacity = opacity;
        invalidate();
    }

    public void setCurrentResDrawable(int resDrawable){
        this.resDrawable = resDrawable;
    }
    public int getResDrawable (){
        return resDrawable;
    }
    public void setTextContent(String s) {
        text = s;
    }
    public String getText(){
        return text;
    }
    public int getfillColor(){
        return fillColor;
    }
    public float getOpacity(){
        return opacity;
    }
    public Typeface getFont(){
        return typeface;
    }

    public void setGravity(int right) {
        textView.setGravity(right);
        textView.requestLayout();
        invalidate();
    }

    public void setTextSize(int i) {
        // The one-argument TextView.setTextSize takes the value in sp.
        textView.setTextSize(i);
        textView.requestLayout();
        invalidate();
    }

    public void setWidth(int w) {
        textView.setWidth(w);
        textView.requestLayout();
        invalidate();
    }

    public void setHeight(int h) {
        textView.setHeight(h);
        textView.requestLayout();
        invalidate();
    }

    public void setCalloutListener(CalloutListener listener) {
        this.listener = listener;
    }

    /**
     * Declares no methods; the code relies on the listener being a CalloutPresenter and casts to
     * it.
     */
    public interface CalloutListener {
    }
}
