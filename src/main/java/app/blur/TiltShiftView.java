/*
 * Renders a tilt-shift preview of a bitmap: a blurred copy covers the whole image, and sharp
 * source pixels are composited back inside either a rotatable straight band (mode -1) or a circle
 * (mode -2). Each frame soft-masks the source with a blurred stroke or disc into lineLayer,
 * hard-masks it with a rectangle or inner circle into rectLayer, and stacks both over the blurred
 * copy in the off-screen output bitmap. Touch, pinch and rotation gestures edit the shared state
 * that onDraw reads: transform and srcMatrix, bounds, bandWidth, circleCenter and the two radii.
 * getBitmapResult re-renders the same pipeline into a source-sized bitmap without guides.
 */
package app.blur;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import beauty.shop.sweet.snap.camera.R;

import e.v.z;

public class TiltShiftView extends View {

    /**
     * Fed every touch event before the switch in onTouchEvent, so a rotation is applied in the
     * same event it is detected.
     */
    public RotationGestureDetector rotationDetector;
    public ScaleGestureDetector scaleDetector;
    public Context context;
    public final DisplayMetrics metrics;
    public float midX, midY;
    public Bitmap source, blurred, output, lineLayer, rectLayer,
            arrowBottom, arrowTop, rotateIcon;
    public Rect bounds;

    /**
     * transform maps band-local coordinates (the bounds rectangle) to image pixels, and
     * inverseTransform is refreshed from it in each mode -1 draw for hit tests. srcMatrix receives
     * the same post-translations and post-rotations as transform, so the two always differ only by
     * the initial -offsetX shift.
     */
    public Matrix transform, inverseTransform, srcMatrix, circleMatrix, resetMatrix;
    public Canvas outputCanvas, lineCanvas, rectCanvas;
    public Path path = new Path();
    public Paint fillPaint, blurPaint, strokePaint;

    /**
     * Extra spacing added on each side between the soft band edge and its dashed guide line.
     */
    public int guideGap = 100;
    // -1: linear band, -2: radial focus
    public int mode = -1;
    public int barHeight = 100;
    public int offsetX = 0;
    /**
     * blurAmount runs from 0 to 100: higher values shrink the feather of the soft band edge (see
     * initPaints). bandWidth is the stroke width of the soft sharp band and the diameter base for
     * its blur radius.
     */
    public float blurAmount = 50, bandWidth = 300;
    public float scaleFactor = 1f, innerRadius = 50, outerRadius = 300;
    public float[] center = new float[2];
    public float[] prevTouch = new float[2], currTouch = new float[2];
    /**
     * Corner order is top-left, top-right, bottom-left, bottom-right, so pairs 0-1 and 2-3 are the
     * band's top and bottom edges.
     */
    public float[][] cornersOrig = new float[4][2], cornersTransformed = new float[4][2];
    public float[] lineStart, lineEnd;
    public double prevDistance, currDistance;
    public float[] circleCenter = new float[2];
    public float[] boundsPoints;
    public boolean showGuides = true, dragging = false, dragTop = false,
            dragBottom = false;
    public boolean scaling = false;
    public boolean insideRect = false;
    public boolean dragOuter = false, insideCircle = false;
    public long lastTapTime = 0;
    public float[] touchPoint = new float[2];
    public Matrix touchMatrix;
    public int blurRadius = 10;
    public boolean flag = false;

    public TiltShiftView(Context context, Bitmap source) {
        super(context);
        touchMatrix = new Matrix();
        this.source = source;
        this.context = context;
        scaleDetector = new ScaleGestureDetector(context, new ScaleListener());
        rotationDetector = new RotationGestureDetector(new RotateListener());
        // Integer division before the float store: a 301 px wide image puts the circle at x = 150.
        circleCenter[0] = source.getWidth() / 2;
        circleCenter[1] = source.getHeight() / 2;

        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        int screenHeight = getResources().getDisplayMetrics().heightPixels;

        arrowBottom = BitmapFactory.decodeResource(getResources(), R.drawable
                .ic_direction_bottom);
        arrowTop = BitmapFactory.decodeResource(getResources(), R.drawable
                .ic_direction_top);
        rotateIcon = BitmapFactory.decodeResource(getResources(), R.drawable
                .ic_rotate_tiltfhift);
        metrics = context.getResources().getDisplayMetrics();
        // Replaces the default 100 with 50dp in pixels, e.g. 100 px at density 2, and this becomes
        // the initial height of bounds.
        barHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, metrics);

        // Blurred once here at blurRadius, so changing blurRadius later does not re-blur the
        // image.
        blurred = blurBitmap(source, this.context, blurRadius);

        initPaints();

        // offsetX ends up as half the image diagonal: a 300x400 image has diagonal 500, this line
        // gives 800 and the next gives (800 - 300) / 2 = 250.
        offsetX = (int) (Math.sqrt(source.getWidth() * source.getWidth() + source.getHeight() * source.getHeight())) + source.getWidth();
        offsetX = (offsetX - source.getWidth()) / 2;

        // The band is image width plus diagonal wide, e.g. 800 px for 300x400. After the -offsetX
        // shift it spans x = -250 to 550, centred on the image, so it still crosses the whole
        // image at any rotation.
        bounds = new Rect(0, 0, source.getWidth() + (int) (Math.sqrt(source.getWidth() * source.getWidth() + source.getHeight() * source.getHeight())), barHeight);

        cornersOrig[0][0] = bounds.left; cornersOrig[0][1] = bounds.top;
        cornersOrig[1][0] = bounds.right; cornersOrig[1][1] = bounds.top;
        cornersOrig[2][0] = bounds.left; cornersOrig[2][1] = bounds.bottom;
        cornersOrig[3][0] = bounds.right; cornersOrig[3][1] = bounds.bottom;

        boundsPoints = boundsOf(source);
        float left = boundsPoints[0];
        float top = boundsPoints[1];
        float right = boundsPoints[2];
        float bottom = boundsPoints[3];

        // Both layers are image-sized scratch bitmaps that are cleared and redrawn each frame, the
        // soft mask in lineLayer and the hard mask in rectLayer.
        lineLayer = Bitmap.createBitmap(source.getWidth(), source.getHeight(), source.getConfig());
        rectLayer = Bitmap.createBitmap(source.getWidth(), source.getHeight(), source.getConfig());
        rectCanvas = new Canvas(rectLayer);
        lineCanvas = new Canvas(lineLayer);
        
        transform = new Matrix();
        inverseTransform = new Matrix();
        srcMatrix = new Matrix();
        circleMatrix = new Matrix();
        resetMatrix = new Matrix();

        // This vertically centres the band on the image. srcMatrix gets the same vertical offset
        // but no -offsetX, because paths drawn through it already start at -offsetX.
        transform.postTranslate(-offsetX, source.getHeight() / 2 - barHeight /2);
        srcMatrix.postTranslate(0, source.getHeight() / 2 - barHeight /2);
        circleMatrix.postTranslate(source.getWidth() / 2 - innerRadius /2, source.getHeight() / 2 - innerRadius /2);

        // output is drawn at the view origin without scaling, so image pixels and view pixels
        // coincide and touch coordinates are used as image coordinates.
        output = Bitmap.createBitmap(source.getWidth(), source.getHeight(), source.getConfig());
        outputCanvas = new Canvas(output);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Paints are rebuilt every frame so that bandWidth and blurAmount changes reach blurPaint,
        // and per-frame edits such as removing the dash or setting SRC_IN on fillPaint do not
        // carry into the next frame.
        initPaints();
        outputCanvas.drawColor(Color.TRANSPARENT);
        canvas.drawColor(Color.TRANSPARENT);

        // Corners are refreshed because pinch scaling replaces bounds with a new Rect.
        cornersOrig[0][0] = bounds.left; cornersOrig[0][1] = bounds.top;
        cornersOrig[1][0] = bounds.right; cornersOrig[1][1] = bounds.top;
        cornersOrig[2][0] = bounds.left; cornersOrig[2][1] = bounds.bottom;
        cornersOrig[3][0] = bounds.right; cornersOrig[3][1] = bounds.bottom;

        boundsPoints = boundsOf(source);
        float left = boundsPoints[0];
        float top = boundsPoints[1];
        float right = boundsPoints[2];
        float bottom = boundsPoints[3];

        if (mode == -1) {
            transform.invert(inverseTransform);
            // CLEAR mode actually erases the previous frame before the blurred base is laid down.
            outputCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            outputCanvas.drawBitmap(blurred, 0, 0, null);

            for (int i = 0; i < 4; i++) {
                // Band corners in image space, used below to draw the solid edge lines without a
                // canvas matrix.
                transform.mapPoints(cornersTransformed[i], cornersOrig[i]);
            }

            // The band's centre line runs from -offsetX to bounds.right - offsetX. Drawn through
            // srcMatrix with blurPaint, whose stroke is bandWidth thick with a blur mask, it gives
            // a feathered alpha strip along the band.
            path.reset();
            path.moveTo(-offsetX, bounds.centerY());
            path.lineTo(bounds.right - offsetX, bounds.centerY());
            lineCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            lineCanvas.setMatrix(srcMatrix);
            lineCanvas.drawPath(path, blurPaint);
            // The matrix is reset so the source bitmap lands pixel-aligned with the image. SRC_IN
            // then keeps source pixels only where the feathered strip left alpha.
            lineCanvas.setMatrix(null);
            Paint imagePaint = new Paint();
            imagePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            lineCanvas.drawBitmap(source, 0, 0, imagePaint);
            outputCanvas.drawBitmap(lineLayer, 0, 0, strokePaint);

            /*drawing guide lines*/
            if (showGuides) {
                // Dashed guides sit bandWidth/2 + guideGap/2 either side of the centre line in
                // band space, e.g. 200 px above and below for bandWidth 300 and guideGap 100.
                // Drawing through srcMatrix makes them move and rotate with the band.
                path.reset();
                path.moveTo(-offsetX, bounds.centerY()-bandWidth/2 - guideGap/2);
                path.lineTo(bounds.right, bounds.centerY()-bandWidth/2 - guideGap/2);

                path.moveTo(-offsetX, bounds.centerY()+bandWidth/2 + guideGap/2);
                path.lineTo(bounds.right, bounds.centerY()+bandWidth/2 + guideGap/2);
                outputCanvas.setMatrix(srcMatrix);

                strokePaint.setStrokeWidth(dpToPx(1) / z.a(transform));
                outputCanvas.drawPath(path, strokePaint);
                // The top arrow sits above the upper guide by its own width, and the bottom arrow
                // sits 20 px below the lower guide. Both are horizontally centred, because
                // srcMatrix has no x offset and the image centre equals the band centre.
                outputCanvas.drawBitmap(arrowTop, source.getWidth() / 2 - arrowTop.getWidth() / 2, (float) bounds.centerY() - (float) bandWidth / 2 - guideGap / 2 - arrowTop.getWidth(), strokePaint);
                outputCanvas.drawBitmap(arrowBottom, source.getWidth() / 2 - arrowBottom.getWidth() / 2, (float) bounds.centerY() + (float) bandWidth / 2 + guideGap / 2 + 20, strokePaint);
                outputCanvas.setMatrix(null);

                rectCanvas.setMatrix(transform);
                path.reset();
                // Solid lines trace the band's top and bottom edges from the already mapped
                // corners. The dash is cleared first so they draw as continuous lines.
                path.moveTo(cornersTransformed[0][0], cornersTransformed[0][1]);
                path.lineTo(cornersTransformed[1][0], cornersTransformed[1][1]);
                path.moveTo(cornersTransformed[2][0], cornersTransformed[2][1]);
                path.lineTo(cornersTransformed[3][0], cornersTransformed[3][1]);
                strokePaint.setPathEffect(null);
                strokePaint.setStrokeWidth(dpToPx(3) / z.a(transform));
                outputCanvas.drawPath(path, strokePaint);
                outputCanvas.setMatrix(null);
            }

            // Hard core of the band: the rect is filled opaque through transform, and SRC_IN then
            // keeps fully sharp source pixels only inside it, so the core height is
            // bounds.height() regardless of bandWidth.
            rectCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            rectCanvas.setMatrix(transform);
            rectCanvas.drawRect(bounds, fillPaint);
            rectCanvas.setMatrix(null);
            fillPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            rectCanvas.drawBitmap(source, 0, 0, fillPaint);
            outputCanvas.drawBitmap(rectLayer, 0, 0, null);
        } else if (mode == -2) {
            outputCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            outputCanvas.drawBitmap(blurred, 0, 0, null);

            lineCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            // Switches the soft mask to a filled disc of outerRadius. The blur radius still comes
            // from bandWidth, e.g. 300 and blurAmount 50 give a feather of 135 px.
            blurPaint.setStyle(Paint.Style.FILL);
            lineCanvas.drawCircle(circleCenter[0], circleCenter[1], outerRadius, blurPaint);

            Paint imagePaint = new Paint();

            imagePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            lineCanvas.drawBitmap(source, 0, 0, imagePaint);
            outputCanvas.drawBitmap(lineLayer, 0, 0, strokePaint);

            rectCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            // A default Paint fills opaque, so the inner disc becomes a hard, fully sharp region
            // once SRC_IN keeps the source inside it.
            rectCanvas.drawCircle(circleCenter[0], circleCenter[1], innerRadius, new Paint());
            fillPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            rectCanvas.drawBitmap(source, 0, 0, fillPaint);

            if (showGuides) {
                outputCanvas.drawCircle(circleCenter[0], circleCenter[1], outerRadius, strokePaint);
                strokePaint.setPathEffect(null);
                strokePaint.setStrokeWidth(dpToPx(3) / z.a(circleMatrix));
                outputCanvas.drawCircle(circleCenter[0], circleCenter[1], innerRadius, strokePaint);
                // The arrow is placed below the outer circle, marking the area that ACTION_MOVE
                // treats as the outer radius handle.
                outputCanvas.drawBitmap(arrowBottom, circleCenter[0] - arrowBottom.getWidth() / 2 , circleCenter[1] + outerRadius + dpToPx(20) / z.a(circleMatrix), null);
            }

            outputCanvas.drawBitmap(rectLayer, 0, 0, null);
        }

        canvas.drawBitmap(output, 0, 0, null);

        // The centre dot is drawn on the view canvas directly, so it is never baked into output or
        // the exported result.
        if (showGuides && mode == -1) {
            float[] point = new float[]{bounds.centerX(), bounds.centerY()};
            transform.mapPoints(point);
            Paint pointPaint = new Paint();
            pointPaint.setColor(Color.WHITE);
            canvas.drawCircle(point[0], point[1], dpToPx(5) / z.a(transform), pointPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Both detectors run first so that ScaleListener can set scaling before the switch below
        // checks it.
        scaleDetector.onTouchEvent(event);
        rotationDetector.onTouchEvent(event);
        float touchX = event.getX();
        float touchY = event.getY();

        float[] point = new float[2];
        point[0] = bounds.centerX();
        point[1] = bounds.centerY();
        transform.mapPoints(point);

        touchPoint[0] = touchX;
        touchPoint[1] = touchY;
        // touchMatrix starts as identity, so unless it is changed touchPoint equals the raw touch
        // position.
        touchMatrix.mapPoints(touchPoint);

        // The two-finger midpoint is recorded only while at least two pointers are down.
        if (event.getPointerCount() > 1) {
            float x1 = event.getX(0);
            float x2 = event.getX(1);
            midX = (x1 + x2) / 2;
            float y1 = event.getY(0);
            float y2 = event.getY(1);
            midY = (y1 + y2) / 2;
        }

        // getAction() is not masked, so secondary-pointer down and up events match none of these
        // cases.
        switch (event.getAction()) {
            case (MotionEvent.ACTION_DOWN): {
                if (mode == -1) {
                    // The band's centre line is captured in image space at touch-down and stays
                    // fixed for the whole gesture, so width drags are measured against the line's
                    // position at touch-down.
                    lineStart = new float[2];
                    lineStart[0] = bounds.left;
                    lineStart[1] = bounds.centerY();

                    lineEnd = new float[2];
                    lineEnd[0] = bounds.right;
                    lineEnd[1] = bounds.centerY();

                    transform.mapPoints(lineStart);
                    transform.mapPoints(lineEnd);

                    center[0] = bounds.centerX();
                    center[1] = bounds.centerY();
                    transform.mapPoints(center);
                    float px = center[0];
                    float py = center[1];

                    // angle of the touch relative to the band center, per quadrant
                    double angleInRadians = 0;
                    if (touchX >= px && touchY < py) {
                        angleInRadians = Math.atan((double) (touchX - px) / (py - touchY));
                    } else if (touchX > px && touchY >= py) {
                        angleInRadians = Math.atan((double) (touchY - py) / (touchX - px));
                    } else if (touchX <= px && touchY > py) {
                        angleInRadians = Math.atan((double) (px - touchX) / (touchY - py));
                    } else if (touchX < px && touchY <= py) {
                        angleInRadians = Math.atan((double) (py - touchY) / (px - touchX));
                    }
                    Math.toDegrees(angleInRadians);


                    center[0] = bounds.centerX();
                    center[1] = bounds.centerY();
                    transform.mapPoints(center, center);
                    prevTouch[0] = touchX;
                    prevTouch[1] = touchY;
                    currTouch[0] = touchX;
                    currTouch[1] = touchY;
                    // The touch is mapped back into band-local space with the inverse from the
                    // last draw, so the bounds tests below work for any rotation.
                    float[] px1 = new float[]{touchPoint[0], touchPoint[1]};
                    inverseTransform.mapPoints(px1);
                    dragging = !(px1[0] < bounds.left || px1[0] > bounds.right || px1[1] < bounds.top || px1[1] > bounds.bottom);
                    float[] px1_2 = new float[]{touchPoint[0], touchPoint[1]};
                    inverseTransform.mapPoints(px1_2);
                    // A touch in the local strip starting at the image's left edge (bounds.left +
                    // offsetX) and two rotateIcon widths wide disables move and resize for this
                    // gesture.
                    insideRect = !(px1_2[0] < bounds.left + offsetX || px1_2[0] > rotateIcon.getWidth() * 2 + offsetX || px1_2[1] < bounds.top || px1_2[1] > bounds.bottom);

                    float[] px2 = new float[]{touchPoint[0], touchPoint[1]};
                    inverseTransform.mapPoints(px2);
                    // Touches above or below the band select edge resizing. A touch inside the
                    // band is caught by dragging first, because ACTION_MOVE checks dragging before
                    // these.
                    dragBottom = px2[1] > bounds.bottom;
                    float[] px3 = new float[]{touchPoint[0], touchPoint[1]};
                    inverseTransform.mapPoints(px3);
                    dragTop = px3[1] < bounds.top;
                    // Both distances start equal, so the first move changes the width only by how
                    // far the finger moved from the touch-down point.
                    currDistance = projectDistance(lineStart, lineEnd, currTouch);
                    prevDistance = projectDistance(lineStart, lineEnd, prevTouch);
                } else if (mode == -2) {
                    prevTouch[0] = touchX;
                    prevTouch[1] = touchY;
                    currTouch[0] = touchX;
                    currTouch[1] = touchY;

                    float x = touchPoint[0];
                    float y = touchPoint[1];
                    // Inside the inner disc means squared distance <= innerRadius squared, e.g. a
                    // touch 40 px from the centre with innerRadius 50 selects centre dragging.
                    insideCircle = (x - circleCenter[0]) * (x - circleCenter[0]) +
                            (y - circleCenter[1]) * (y - circleCenter[1]) <= innerRadius * innerRadius;
                    // Any touch below the circle's centre (and not inside the inner disc) resizes
                    // the outer radius.
                    dragOuter = touchPoint[1] > circleCenter[1];
                }
                // Time of this touch-down, read on ACTION_UP to detect a short tap.
                lastTapTime = System.currentTimeMillis();
                break;

            }
            case (MotionEvent.ACTION_MOVE): {
                // Once a pinch has set scaling, single-finger moves are ignored until ACTION_UP
                // clears it.
                if (scaling) {
                    return true;
                }
                if (mode == -1) {
                    if (!scaling && showGuides) {
                        currTouch[0] = touchX;
                        currTouch[1] = touchY;
                        if (!insideRect) {
                            if (dragging) {
                                // The same delta goes to both matrices so the soft strip and the
                                // hard rect stay aligned.
                                transform.postTranslate(currTouch[0] - prevTouch[0], currTouch[1] - prevTouch[1]);
                                srcMatrix.postTranslate(currTouch[0] - prevTouch[0], currTouch[1] - prevTouch[1]);
                            } else if (dragTop) {
                                // The distance to the centre line is unsigned for any non-vertical
                                // band, so moving away from the line on either side widens the
                                // band, e.g. 120 to 150 px adds 30 to bandWidth.
                                currDistance = projectDistance(lineStart, lineEnd, currTouch);
                                bandWidth += (currDistance - prevDistance);
                                prevDistance = currDistance;
                            } else if (dragBottom) {
                                currDistance = projectDistance(lineStart, lineEnd, currTouch);
                                bandWidth += (currDistance - prevDistance);
                                prevDistance = currDistance;
                            }
                        }
                        // prevTouch advances each move so every translation and width change is
                        // incremental.
                        prevTouch[0] = touchX;
                        prevTouch[1] = touchY;
                        break;
                    }
                } else if (mode == -2) {
                    if (!scaling && showGuides) {
                        if (insideCircle) {
                            // The centre jumps to the finger rather than moving by a delta, so a
                            // touch off-centre snaps the circle under the finger.
                            circleCenter[0] = touchPoint[0];
                            circleCenter[1] = touchPoint[1];
                        } else if (dragOuter) {
                            currTouch[0] = touchX;
                            currTouch[1] = touchY;
                            float deltaY = currTouch[1] - prevTouch[1];
                            // Growth is always allowed, but shrinking only while outerRadius
                            // exceeds innerRadius. Outer 300, inner 50 and a 10 px downward move
                            // give 310, and one shrinking step can still take it below
                            // innerRadius.
                            if (outerRadius > innerRadius || deltaY > 0) {
                                outerRadius += deltaY;
                            }
                            prevTouch[0] = touchX;
                            prevTouch[1] = touchY;
                        }
                    }
                }
                break;
            }
            case (MotionEvent.ACTION_UP): {
                // The 300 ms window is measured from the last ACTION_DOWN, so a short drag toggles
                // guide visibility as well as a tap does.
                if (System.currentTimeMillis() - lastTapTime < 300)
                    showGuides = !showGuides;
                scaling = false;
                break;
            }
        }
        // Every event triggers a redraw, except moves ignored while scaling, which return early.
        invalidate();

        return true;
    }

    /**
     * Returns the distance from point to the infinite line through lineStart and lineEnd, for the
     * band-width drag. For a vertical line it returns the signed x offset, negative to the left.
     * Otherwise it writes the line as y = m x + b and finds the foot of the perpendicular (xP,
     * yP). For example, line y = x and point (0, 2) give xP = 1, yP = 1 and a distance of about
     * 1.414.
     */
    public final double projectDistance(float[] lineStart, float[] lineEnd, float[] point) {
        if (lineStart[0] == lineEnd[0]) { //vertical line
            double cX = (lineStart[0] + lineEnd[0]) / 2;
            return point[0] - cX;
        } else {
            double m = (lineEnd[1] - lineStart[1]) / (lineEnd[0] - lineStart[0]); //slope
            double b = lineStart[1] - m * lineStart[0];
            double xP = (point[1] * m + (-m * b + point[0])) / (m * m + 1);
            double yP = m * xP + b;

            return Math.sqrt(Math.pow(xP - point[0], 2) + Math.pow(yP - point[1], 2));
        }
    }

    /**
     * Pinch gestures set scaling, which suspends drags in onTouchEvent until the finger lifts. In
     * mode -1 they resize the band's hard core symmetrically about its centre, e.g. height 100 and
     * factor 1.2 move top by -10 and bottom by +10. In any other mode they scale innerRadius. A
     * change is rejected when the new size falls below the floor computed from 10dp and z.a.
     */
    public class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            scaling = true;
            scaleFactor = detector.getScaleFactor();

            if (mode == -1) {
                float height = (float) (bounds.bottom - bounds.top);
                float newHeight = scaleFactor * height;

                if (!(newHeight < dpToPx(10) / z.a(transform))) {
                    float delta = (newHeight - height) / (float) 2;

                    bounds = new Rect(bounds.left, (int) (bounds.top - delta), bounds.right, (int) (bounds.bottom + delta));
                }
            } else {
                float newRadius = innerRadius * scaleFactor;

                if (!(newRadius < dpToPx(10) / z.a(circleMatrix)))
                    innerRadius = newRadius;
            }

            invalidate();
            return true;
        }
    }

    /**
     * Rotates the band about its centre mapped into image space. Both matrices get the same
     * post-rotation about the same pivot, so they stay aligned. Only mode -1 changes anything, but
     * every non-zero angle triggers a redraw.
     */
    public class RotateListener extends RotationGestureDetector.RotationListener {

        @Override
        public boolean onRotate(RotationGestureDetector rotationDetector) {
            float angle = rotationDetector.angle;
            float x = midX;
            if (angle != 0f) {
                if (mode == -1) {
                    float[] point = new float[2];
                    point[0] = bounds.centerX();
                    point[1] = bounds.centerY();
                    transform.mapPoints(point);
                    transform.postRotate(angle, point[0], point[1]);
                    srcMatrix.postRotate(angle, point[0], point[1]);
                }
                invalidate();
            }
            return true;
        }
    }

    public float dpToPx(float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics);
    }

    @SuppressLint("NewApi")
    public final Bitmap blurBitmap(Bitmap bitmap, Context context, int blurRadius) {
        Bitmap outBitmap = null;
        try {
            RenderScript rsScript = RenderScript.create(context);
            Allocation alloc = Allocation.createFromBitmap(rsScript, bitmap, Allocation.MipmapControl.MIPMAP_NONE, Allocation.USAGE_SCRIPT);
            ScriptIntrinsicBlur blur = ScriptIntrinsicBlur.create(rsScript, Element.U8_4(rsScript));

            blur.setRadius(blurRadius);
            blur.setInput(alloc);

            outBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
            Allocation outAlloc = Allocation.createFromBitmap(rsScript, outBitmap);
            blur.forEach(outAlloc);
            outAlloc.copyTo(outBitmap);
            rsScript.destroy();
        } catch (Exception e) {
            return bitmap;
        }
        return outBitmap;
    }

    public int getBlur() {
        return blurRadius;
    }

    /**
     * blurPaint's mask radius is 0.9 x bandWidth scaled by (100 - blurAmount) / 100, e.g. 300 and
     * 50 give 135. At blurAmount >= 100 or a non-positive width no mask is set, which also avoids
     * a zero or negative blur radius. strokePaint is white, 1dp wide and dashed 20 on and 10 off.
     */
    public final void initPaints() {
        blurPaint = new Paint();
        blurPaint.setAlpha(255);
        blurPaint.setAntiAlias(true);
        blurPaint.setStyle(Paint.Style.STROKE);
        blurPaint.setStrokeJoin(Paint.Join.ROUND);
        blurPaint.setStrokeCap(Paint.Cap.ROUND);
        blurPaint.setStrokeWidth(bandWidth);
        if (blurAmount >= 100f || bandWidth <= 0) {
            blurPaint.setMaskFilter(null);
        } else if (blurAmount <= 0f) {
            blurPaint.setMaskFilter(new BlurMaskFilter(blurPaint.getStrokeWidth() * 1.8f / 2, BlurMaskFilter.Blur.NORMAL));
        } else {
            blurPaint.setMaskFilter(new BlurMaskFilter(blurPaint.getStrokeWidth() * 1.8f / 2 * (100f - blurAmount) / 100f, BlurMaskFilter.Blur.NORMAL));
        }
        fillPaint = new Paint();
        fillPaint.setStyle(Paint.Style.FILL);
        strokePaint = new Paint();
        strokePaint.setAntiAlias(true);

        strokePaint.setStyle(Paint.Style.STROKE);
        float fPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, metrics);
        strokePaint.setStrokeWidth(fPx);
        strokePaint.setColor(Color.WHITE);
        strokePaint.setPathEffect(new DashPathEffect(new float[]{(float) 20, (float) 10}, (float) 2));
    }

    /**
     * Returns the bitmap's rectangle as {left, top, right, bottom} floats, always starting at 0,
     * 0.
     */
    public float[] boundsOf(Bitmap b) {
        return new float[]{(float) 0, (float) 0, (float) b.getWidth(), (float) b.getHeight()};
    }

    /**
     * Renders the composite at source resolution through the normal draw path. showGuides is set
     * to false so guides and the centre dot are left out, and it stays false after the call.
     */
    public Bitmap getBitmapResult() {
        this.showGuides = false;
        Bitmap bmp = Bitmap.createBitmap(source.getWidth(), source.getHeight(), source.getConfig());
        Canvas c = new Canvas(bmp);
        resetMatrix.reset();
        draw(c);
        return bmp;
    }

    /**
     * -1 selects the linear band and -2 the circle. Any other value makes onDraw skip both
     * compositing branches.
     */
    public void setMode(int x){
        mode = x;
        invalidate();
    }
}
