/*
 * Keeps the photo and a same-sized transparent paint layer apart and draws both under one view
 * matrix. Touches are mapped into photo coordinates and added to the open Stroke. After each
 * handled event the layer is cleared and every stroke in the undo list is replayed.
 * getSourceBitmap flattens photo and paint into a new bitmap. setMatrix must be called whenever
 * the on-screen fit changes, so touches and drawing agree.
 */
package app.background.blur;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Freehand painting over a photo. Each finger stroke is kept with the brush it was drawn with, so
 * undo and redo move whole strokes. Modes: 1 stamps the brush images along the stroke, 2 a solid
 * line, 3 a dashed line, 4 a glowing line. The eraser wipes paint only, never the photo.
 */
public class PaintView extends View {
    public Bitmap sourceBitmap;
    // The strokes in the photo's coordinates, redrawn from scratch after every change
    public Bitmap paintLayer;
    public Canvas paintCanvas;
    /**
     * Maps photo coordinates to view coordinates for onDraw; inverse, kept in step by setMatrix,
     * maps touches back.
     */
    public Matrix matrix = new Matrix();
    public Matrix inverse = new Matrix();
    public View undoMask, redoMask;
    /**
     * Undo list, oldest first; it is replayed in order, so later strokes cover earlier ones.
     */
    public List<Stroke> strokes = new ArrayList<>();
    /**
     * Redo list: undo pushes onto its end, redo pops from it, and a new stroke empties it.
     */
    public List<Stroke> undone = new ArrayList<>();
    public Stroke current;
    public List<Bitmap> bitmaps = new ArrayList<>();
    public int mode = 1;
    public boolean eraserMode = false;
    public int color = Color.RED;
    public int alpha = 255;
    /**
     * At touch-down the stroke size comes from one of these three: strokeWidth for the eraser,
     * sizeBitmap for mode 1 stamps, strokeWidthSolid for the line modes.
     */
    public int sizeBitmap = 50;
    public int strokeWidthSolid = 20;
    public int strokeWidth = 40;

    /**
     * Brush settings frozen at touch-down, so later changes of colour, mode or size never alter
     * strokes already on the list when they are replayed.
     */
    public static class Stroke {
        public Path path = new Path();
        public int mode, color, alpha, size;
        public boolean eraser;
        public List<Bitmap> bitmaps;
    }

    public PaintView(Context context, Bitmap sourceBitmap) {
        super(context);
        this.sourceBitmap = sourceBitmap;
        // Same size as the photo, so the two line up at offset 0,0 in onDraw and getSourceBitmap.
        paintLayer = Bitmap.createBitmap(sourceBitmap.getWidth(), sourceBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        paintCanvas = new Canvas(paintLayer);
    }

    public void setMatrix(Matrix matrix) {
        this.matrix = matrix;
        matrix.invert(inverse);
        invalidate();
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setBitmaps(List<Bitmap> bitmaps) {
        // A copy: the fragment clears and refills its list when another brush is picked.
        this.bitmaps = new ArrayList<>(bitmaps);
    }

    public void setSizeBitmap(int sizeBitmap) {
        this.sizeBitmap = sizeBitmap;
    }

    public void setStrokeWidthSolid(int strokeWidthSolid) {
        this.strokeWidthSolid = strokeWidthSolid;
    }

    public void setAlphaPaint(float alpha) {
        this.alpha = (int) alpha;
    }

    public void setStrokeWidth(int strokeWidth) {
        this.strokeWidth = strokeWidth;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setEraserMode(boolean eraserMode) {
        this.eraserMode = eraserMode;
    }

    public void undo() {
        if (strokes.isEmpty())
            return;
        undone.add(strokes.remove(strokes.size() - 1));
        redrawLayer();
    }

    public void redo() {
        if (undone.isEmpty())
            return;
        // Takes the most recently undone stroke first, so redo walks back in reverse undo order.
        strokes.add(undone.remove(undone.size() - 1));
        redrawLayer();
    }

    /**
     * A mask covers its button while there is nothing to undo or redo.
     */
    public void updateUndoRedoMasks() {
        if (undoMask != null)
            undoMask.setVisibility(strokes.isEmpty() ? View.VISIBLE : View.INVISIBLE);
        if (redoMask != null)
            redoMask.setVisibility(undone.isEmpty() ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * The photo with the paint on it, at the photo's size.
     */
    public Bitmap getSourceBitmap() {
        Bitmap result = Bitmap.createBitmap(sourceBitmap.getWidth(), sourceBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(sourceBitmap, 0, 0, null);
        canvas.drawBitmap(paintLayer, 0, 0, null);
        return result;
    }

    public void redrawLayer() {
        // Cleared first because every stroke is replayed; an eraser stroke therefore clears only
        // the paint of strokes before it in the list.
        paintLayer.eraseColor(Color.TRANSPARENT);
        for (Stroke stroke : strokes) {
            drawStroke(paintCanvas, stroke);
        }
        updateUndoRedoMasks();
        invalidate();
    }

    public void drawStroke(Canvas canvas, Stroke stroke) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeWidth(stroke.size);
        if (stroke.eraser) {
            // CLEAR makes the path transparent in the paint layer alone, which is why the photo
            // stays intact.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            canvas.drawPath(stroke.path, paint);
            return;
        }
        paint.setColor(stroke.color);
        paint.setAlpha(stroke.alpha);
        if (stroke.mode == 1) {
            drawStamps(canvas, stroke, paint);
        } else if (stroke.mode == 3) {
            // The dash is two widths long and the gap one and a half, e.g. size 20 gives 40 on and
            // 30 off.
            paint.setPathEffect(new DashPathEffect(new float[]{stroke.size * 2f, stroke.size * 1.5f}, 0));
            canvas.drawPath(stroke.path, paint);
        } else if (stroke.mode == 4) {
            // A blurred halo in the colour with a thin white core
            paint.setMaskFilter(new BlurMaskFilter(stroke.size, BlurMaskFilter.Blur.NORMAL));
            canvas.drawPath(stroke.path, paint);
            paint.setMaskFilter(null);
            paint.setColor(Color.WHITE);
            // Alpha is set again because setColor also replaces it with WHITE's opaque alpha.
            paint.setAlpha(stroke.alpha);
            paint.setStrokeWidth(stroke.size / 3f);
            canvas.drawPath(stroke.path, paint);
        } else {
            canvas.drawPath(stroke.path, paint);
        }
    }

    // Brush images one after another along the stroke, each stamp size wide, spaced by half a stamp
    public void drawStamps(Canvas canvas, Stroke stroke, Paint paint) {
        if (stroke.bitmaps.isEmpty())
            return;
        PathMeasure measure = new PathMeasure(stroke.path, false);
        float[] pos = new float[2];
        // At least 1, so a size 0 or 1 stroke still advances. For example, size 50 steps by 25,
        // and a path 100 long gets stamps at 0, 25, 50, 75 and 100.
        float step = Math.max(1f, stroke.size / 2f);
        int index = 0;
        for (float d = 0; d <= measure.getLength(); d += step) {
            measure.getPosTan(d, pos, null);
            // Images are used in turn, e.g. three images give 0, 1, 2, 0, 1, and so on.
            Bitmap stamp = stroke.bitmaps.get(index++ % stroke.bitmaps.size());
            float half = stroke.size / 2f;
            canvas.drawBitmap(stamp, null, new RectF(pos[0] - half, pos[1] - half, pos[0] + half, pos[1] + half), paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float[] point = {event.getX(), event.getY()};
        // Converted into photo coordinates, so the stroke stays on the photo whatever the fit.
        inverse.mapPoints(point);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                current = new Stroke();
                current.mode = mode;
                current.eraser = eraserMode;
                current.color = color;
                current.alpha = alpha;
                current.size = eraserMode ? strokeWidth : (mode == 1 ? sizeBitmap : strokeWidthSolid);
                // The stroke keeps this list object. setBitmaps swaps in a new list rather than
                // changing this one, so earlier strokes keep their images.
                current.bitmaps = bitmaps;
                current.path.moveTo(point[0], point[1]);
                // A tap leaves a dot
                current.path.lineTo(point[0] + 0.1f, point[1]);
                strokes.add(current);
                // A new stroke ends the redo branch
                undone.clear();
                break;
            case MotionEvent.ACTION_MOVE:
                if (current == null)
                    return false;
                current.path.lineTo(point[0], point[1]);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                current = null;
                break;
            default:
                // Other actions, such as a second finger going down or up, are consumed without a
                // redraw.
                return true;
        }
        redrawLayer();
        return true;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        // One transform for both bitmaps keeps the paint aligned with the photo at any zoom or
        // offset.
        canvas.concat(matrix);
        canvas.drawBitmap(sourceBitmap, 0, 0, null);
        canvas.drawBitmap(paintLayer, 0, 0, null);
        canvas.restore();
    }
}
