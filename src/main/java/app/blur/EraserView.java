/*
 * Lets the user draw a lasso over a bitmap and cut out the enclosed area. Touches are mapped into
 * bitmap coordinates through mInvertedTransform, collected in inPoint and drawn as a dashed curve
 * over mBitmap. The loop closes when a touch comes within a few pixels of the first point after
 * ten points, or when the finger lifts after more than twelve. applyCrop then masks mBitmap to the
 * loop, cuts its bounding box into mBitmapCropin and reveals controls on the MotionFragment
 * listener. After that, touches only move px/py, and onDraw paints fading copies of the cutout
 * stepping from its place toward the touch. setupMatrix supplies both the drawing transform and
 * its inverse.
 */
package app.blur;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Region;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import beauty.shop.sweet.snap.camera.R;

import app.motion.fragment.MotionFragment;

import java.util.ArrayList;
import java.util.List;

public class EraserView extends View implements View.OnTouchListener {
    public Path cropPath;
    public Paint outlinePaint;
    /**
     * Opaque red (0xFFFF0000), used for both the lasso and outline paints.
     */
    public int strokeColor;
    public float strokeWidth;
    public Paint pathPaint;
    public List<Point> inPoint;
    /**
     * Number of trail steps drawn after cropping; onDraw divides by it.
     */
    public int inbackg;
    public Bitmap mBitmap;
    public Point point1;
    public Point point2;
    /**
     * True while lasso points are still being collected; cleared when the loop closes.
     */
    public boolean inA;
    public boolean start;
    public Bitmap mBitmapCropin;
    public Bitmap maskedBitmap;
    public Rect rectCrop;
    public Rect rectCropin;
    /**
     * Set by applyCrop; switches onDraw to the trail and onTouch to tracking px/py.
     */
    public boolean inCropin;
    public boolean inClose;
    /**
     * When set, onDraw skips the crop outline after drawing the trail.
     */
    public boolean inKeep;
    public Matrix inverseMatrix;
    /**
     * Top-left corner of the cutout in bitmap coordinates, taken from rectCrop.
     */
    public float mx;
    public float my;
    /**
     * Latest touch in bitmap coordinates after cropping, used as the trail's target.
     */
    public float px;
    public float py;
    public Matrix mInvertedTransform;
    public boolean disabled;
    public Matrix matrix;
    public Matrix bitmapMatrix;
    public Paint paint;
    public DashPathEffect dashEffect;
    public Listener listener;

    public interface Listener{}

    public EraserView(Context mContext, Bitmap mBitmap, Listener listener) {
        super(mContext);
        this.point1 = null;
        this.point2 = null;
        this.inA = true;
        this.start = false;
        this.inCropin = false;
        this.inClose = false;
        this.inKeep = false;
        this.inbackg = 5;
        this.strokeColor = -65536;
        this.matrix = new Matrix();
        this.mInvertedTransform = new Matrix();
        this.bitmapMatrix = new Matrix();
        this.paint = new Paint();
        // Dash pattern of 20 on and 5 off for outlinePaint; pathPaint uses its own 15/10 pattern.
        this.dashEffect = new DashPathEffect(new float[]{20.0f, 5.0f}, 1.0f);
        this.disabled = false;
        this.mBitmap = mBitmap;

        // 1.5dp expressed in bitmap pixels
        this.strokeWidth = TypedValue.applyDimension(1, (float) 1.5, getResources().getDisplayMetrics()) / (((float) getResources().getDisplayMetrics().widthPixels) / ((float) mBitmap.getWidth()));
        this.listener = listener;

        setFocusable(true);
        setFocusableInTouchMode(true);
        this.pathPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.pathPaint.setStyle(Paint.Style.STROKE);
        this.pathPaint.setColor(this.strokeColor);
        this.pathPaint.setStrokeJoin(Paint.Join.ROUND);
        this.pathPaint.setStrokeCap(Paint.Cap.ROUND);
        this.pathPaint.setPathEffect(new DashPathEffect(new float[]{15.0f, 10.0f}, 0.0f));
        this.pathPaint.setStrokeWidth(this.strokeWidth);
        this.outlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.outlinePaint.setStyle(Paint.Style.STROKE);
        this.outlinePaint.setPathEffect(this.dashEffect);
        this.outlinePaint.setStrokeWidth(5.0f);
        this.outlinePaint.setColor(this.strokeColor);
        this.outlinePaint.setStrokeJoin(Paint.Join.ROUND);
        this.outlinePaint.setStrokeCap(Paint.Cap.ROUND);
        this.inPoint = new ArrayList<>();
        this.start = false;
        setOnTouchListener(this);
    }

    /**
     * Returns the live point list, not a copy, so callers' edits change what is drawn and cropped.
     */
    public ArrayList<Point> getListPoint() {
        return (ArrayList) this.inPoint;
    }

    public List<Point> getPointsList() {
        return this.inPoint;
    }

    // True when p1 lies within 3px of p2 and enough points have been collected
    public final boolean test(Point p1, Point p2) {
        int p_2 = p2.x;
        int j = p2.y;
        int i_3 = j - 3;
        int i_4 = j + 3;
        // The comparisons are strict, so only offsets of −2..+2 count: against p2 at (100,100), x
        // must lie in 98..102.
        if (p_2 - 3 >= p1.x || p1.x >= p_2 + 3 || i_3 >= p1.y || p1.y >= i_4 || this.inPoint.size() < 10) {
            return false;
        }
        return true;
    }

    public Bitmap getCroppedBitmap() {
        return this.mBitmapCropin;
    }

    public Path getPath() {
        return this.cropPath;
    }

    /**
     * rectCrop is only set by applyCrop, so these bounds exist only after a crop.
     */
    public int getBoundTop() {
        return this.rectCrop.top;
    }

    public int getBoundLeft() {
        return this.rectCrop.left;
    }

    public void applyCrop() {
        // The mask is sized to the bitmap, since the lasso points are in bitmap coordinates.
        this.maskedBitmap = Bitmap.createBitmap(this.mBitmap.getWidth(), this.mBitmap.getHeight(), this.mBitmap.getConfig());

        Canvas canvas = new Canvas(this.maskedBitmap);
        canvas.drawColor(0);
        // path never gets a moveTo, so it starts from (0,0); as the lasso ends on its first point,
        // the line to that origin encloses no area and the bounds taken below leave it out.
        Path path = new Path();
        if (this.cropPath == null) {
            this.cropPath = new Path();
        }
        this.cropPath.reset();
        for (int i = 0; i < this.inPoint.size(); i++) {
            path.lineTo(this.inPoint.get(i).x, this.inPoint.get(i).y);
            if (i == 0) {
                this.cropPath.moveTo(this.inPoint.get(0).x, this.inPoint.get(0).y);
            } else {
                this.cropPath.lineTo(this.inPoint.get(i).x, this.inPoint.get(i).y);
            }
        }
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        // Fills the lasso with an opaque default paint. Drawing the bitmap with SRC_IN then keeps
        // its pixels only inside that fill.
        canvas.drawPath(path, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(this.mBitmap, 0.0f, 0.0f, paint);
        Region region = new Region();
        // The region is clipped to the bitmap, so its bounds never reach outside the image used by
        // createBitmap below.
        region.setPath(path, new Region(0, 0, this.maskedBitmap.getWidth(), this.maskedBitmap.getHeight()));
        this.rectCrop = region.getBounds();
        this.mx = (float) this.rectCrop.left;
        this.my = (float) this.rectCrop.top;
        // rectCropin refers to the same Rect object as rectCrop.
        this.rectCropin = this.rectCrop;
        // An empty region gives a zero-size rect, so the crop is kept at least one pixel wide and high.
        this.mBitmapCropin = Bitmap.createBitmap(this.maskedBitmap, (int) this.mx, (int) this.my, Math.max(1, this.rectCrop.width()), Math.max(1, this.rectCrop.height()));
        this.inCropin = true;
        this.inClose = true;
        invalidate();
        // A non-null listener is assumed to be a MotionFragment; the cast fails for any other
        // type.
        if (this.listener != null) {
            MotionFragment motionFragment = (MotionFragment) this.listener;
            motionFragment.rootView.findViewById(R.id.btnEraser).setVisibility(View.VISIBLE);
            motionFragment.footerLayout.setVisibility(View.VISIBLE);
        }
    }

    public void setCroppedBitmap(Bitmap croppedBitmap) {
        this.mBitmapCropin = croppedBitmap;
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Replaces the canvas matrix, so everything below is drawn in bitmap coordinates.
        canvas.setMatrix(this.matrix);
        if (!(this.mBitmap == null || this.mBitmap.isRecycled())) {
            canvas.drawBitmap(this.mBitmap, 0.0f, 0.0f, null);
        }
        // When disabled, only the base image is shown, with no lasso or trail.
        if (this.disabled) {
            return;
        }
        Path path;
        if (this.inCropin) {
            this.bitmapMatrix.reset();
            this.bitmapMatrix.setTranslate(this.mx, this.my);
            canvas.drawBitmap(this.mBitmapCropin, this.bitmapMatrix, this.paint);
            // Half the cutout's size, used so the last copy is centred on the touch rather than
            // anchored by its corner.
            float width = (((float) this.rectCropin.right) - this.mx) / 2.0f;
            float height = (((float) this.rectCropin.bottom) - this.my) / 2.0f;
            // Fading copies of the cropped bitmap stepping toward the touch point
            for (int j = this.inbackg; j >= 0; j--) {
                this.paint.reset();
                this.bitmapMatrix.reset();
                // Copy j sits j/inbackg of the way from (mx,my) toward the centred touch. With
                // inbackg 5, alphas run 25, 51, 102, 153, 204, 255 for j = 5..0, so the opaque
                // copy at the original spot is drawn last and on top.
                int color = (((100 - ((j * 100) / this.inbackg)) * 255) / 100) * 1;
                if (color == 0) {
                    color = 25;
                }
                this.paint.setAlpha(color);
                this.bitmapMatrix.setTranslate((((this.px - width) - this.mx) / ((float) this.inbackg)) * ((float) j) + this.mx, (((this.py - height) - this.my) / ((float) this.inbackg)) * ((float) j) + this.my);
                canvas.drawBitmap(this.mBitmapCropin, this.bitmapMatrix, this.paint);
            }
            if (this.inKeep) {
                return;
            }
            path = this.cropPath;
        } else {
            path = new Path();
            boolean flag = true;
            // Walks even indices: index 0 only moves, so index 1 is skipped. Each later even index
            // becomes a quad control point with the following point as its end. A trailing even
            // index with no partner ends in a straight line and is stored as point2.
            for (int i = 0; i < this.inPoint.size(); i += 2) {
                Point Point = this.inPoint.get(i);
                if (flag) {
                    path.moveTo((float) Point.x, (float) Point.y);
                    flag = false;
                } else if (i < this.inPoint.size() - 1) {
                    Point Point2 = this.inPoint.get(i + 1);
                    path.quadTo((float) Point.x, (float) Point.y, (float) Point2.x, (float) Point2.y);
                } else {
                    this.point2 = this.inPoint.get(i);
                    path.lineTo((float) Point.x, (float) Point.y);
                }
            }
        }
        canvas.drawPath(path, this.pathPaint);
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Converts view coordinates to bitmap coordinates with the inverse drawing matrix. It is
        // the identity until setupMatrix runs.
        float[] fArr = new float[]{motionEvent.getX(), motionEvent.getY()};
        this.mInvertedTransform.mapPoints(fArr);
        Point point = new Point();
        point.x = (int) fArr[0];
        point.y = (int) fArr[1];
        if (this.inCropin) {
            this.px = (float) point.x;
            this.py = (float) point.y;
            invalidate();
            return true;
        }
        if (this.inA) {
            // On closing, the first point is appended again, so the cropped outline ends exactly
            // where it began.
            if (this.start && test(this.point1, point)) {
                this.inPoint.add(this.point1);
                this.inA = false;
                applyCrop();
            } else {
                this.inPoint.add(point);
            }
            // The first touch both becomes point1 and is added to inPoint, and only afterwards can
            // closeness to it be tested.
            if (!this.start) {
                this.point1 = point;
                this.start = true;
            }
        }
        invalidate();
        // Lifting the finger with more than 12 points closes the loop even when far from the start.
        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            this.point2 = point;
            if (this.inA && this.inPoint.size() > 12 && !test(this.point1, this.point2)) {
                this.inA = false;
                this.inPoint.add(this.point1);
                applyCrop();
            }
        }
        return true;
    }

    /**
     * Must be at least 1, since onDraw divides both the alpha and the step offset by it.
     */
    public void setImageCount(int i) {
        this.inbackg = i;
        invalidate();
    }

    /**
     * Keeps the given Matrix object itself, so later changes by the caller alter drawing; touches
     * use the inverse held in mInvertedTransform.
     */
    public void setupMatrix(Matrix matrix) {
        this.inverseMatrix = new Matrix();
        matrix.invert(this.inverseMatrix);
        this.matrix = matrix;
        float[] fArr = new float[]{((float) this.mBitmap.getWidth()) / 2.0f, ((float) this.mBitmap.getHeight()) / 2.0f};
        this.matrix.mapPoints(fArr);
        this.matrix.postScale(1.0f, 1.0f, fArr[0], fArr[1]);
        this.matrix.invert(this.mInvertedTransform);
        invalidate();
    }
}
