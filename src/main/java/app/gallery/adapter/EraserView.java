/*
 * Edits a working copy of a sticker's bitmap and draws it with the sticker's matrix and offset, so
 * the edit appears exactly over the sticker. While the finger moves, each stroke is rebuilt from
 * the last kept state; on release the result is frozen as an immutable copy and appended to both
 * lists. allStates keeps everything that can be redone, and updateBitmap tells the listener what
 * undo and redo can reach from the two list sizes. Mode 4 changes the sticker's own matrix, so
 * panning and zooming move the sticker itself.
 */
package app.gallery.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import app.sticker.editor.StickerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Lies over a sticker of the overlay screen and edits a copy of its bitmap: mode 2 erases along
 * the finger, mode 3 draws the original pixels back, mode 4 moves and zooms the sticker. Every
 * stroke is one undo state.
 */
public class EraserView extends View {
    public final StickerView sticker;
    /**
     * The sticker's bitmap at creation; it is the state shown when nothing is applied and the
     * pixel source for restore strokes.
     */
    public final Bitmap originalBitmap;
    public Bitmap sourceBitmap;
    public Canvas sourceCanvas;
    /** The states after each stroke; appliedStates is the part of allStates in force. */
    public List<Bitmap> appliedStates = new ArrayList<>();
    public List<Bitmap> allStates = new ArrayList<>();
    /**
     * drawStroke checks only for 2, so any other value paints the original back; 4 sends touches
     * to panning and zooming instead.
     */
    public int mode = 2;
    /**
     * Brush width in screen pixels; drawStroke divides it by the sticker's scale.
     */
    public int sizeEraser = 40;
    /**
     * 100 gives a hard edge; lower values add a blur whose radius grows as hardness falls.
     */
    public int hardness = 100;
    public final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    public Path path;
    public UndoRedoListener undoRedoListener;
    public final ScaleGestureDetector scaleDetector;
    public float lastX, lastY;

    public interface UndoRedoListener {
        void onStageChanged(boolean canUndo, boolean canRedo);
    }

    public EraserView(Context context, StickerView sticker) {
        super(context);
        this.sticker = sticker;
        originalBitmap = sticker.getSavedStickerBitmap();
        // Gives sourceBitmap and sourceCanvas their first values from the original, since no state
        // is applied yet.
        restoreState();
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Scales the sticker's matrix itself about the fingers' focus point, so the
                // sticker and this view stay in step.
                sticker.getStickerMatrix().postScale(detector.getScaleFactor(), detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                invalidate();
                return true;
            }
        });
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setBitmapAlpha(int alpha) {
        bitmapPaint.setAlpha(alpha);
        invalidate();
    }

    public int getBitmapAlpha() {
        return bitmapPaint.getAlpha();
    }

    public void setUndoRedoStageChangeListener(UndoRedoListener listener) {
        undoRedoListener = listener;
    }

    public int getSizeEraser() {
        return sizeEraser;
    }

    public void setSizeEraser(int size) {
        sizeEraser = size;
    }

    public int getHardness() {
        return hardness;
    }

    public void setHardness(int hardness) {
        this.hardness = hardness;
    }

    public Bitmap getSourceBitmap() {
        return sourceBitmap;
    }

    /** Makes the edited bitmap the last applied state, or the original when none is applied. */
    public void restoreState() {
        Bitmap state = appliedStates.isEmpty() ? originalBitmap : appliedStates.get(appliedStates.size() - 1);
        // Kept states are immutable and shared by both lists, so drawing needs a fresh mutable
        // copy.
        sourceBitmap = state.copy(Bitmap.Config.ARGB_8888, true);
        sourceCanvas = new Canvas(sourceBitmap);
    }

    /** Tells the listener whether undo and redo have a state to go to. */
    public void updateBitmap() {
        if (undoRedoListener != null) {
            // Undo needs any applied state; redo needs states past the applied ones, e.g. 5 kept
            // and 3 applied.
            undoRedoListener.onStageChanged(!appliedStates.isEmpty(), allStates.size() > appliedStates.size());
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        canvas.save();
        canvas.concat(sticker.getStickerMatrix());
        // The offset places the bitmap inside the sticker's coordinates; onTouchEvent subtracts
        // the same offset to map touches back.
        canvas.drawBitmap(sourceBitmap, sticker.getStickerData().offsetX, sticker.getStickerData().offsetY, bitmapPaint);
        canvas.restore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mode == 4) {
            scaleDetector.onTouchEvent(event);
            // Only a single-finger move pans, so a pinch does not also drag the picture; lastX and
            // lastY are updated on every event, so a move right after a down starts from the
            // finger's position.
            if (event.getActionMasked() == MotionEvent.ACTION_MOVE && event.getPointerCount() == 1) {
                sticker.getStickerMatrix().postTranslate(event.getX() - lastX, event.getY() - lastY);
                invalidate();
            }
            lastX = event.getX();
            lastY = event.getY();
            return true;
        }
        // the finger in the bitmap's own pixels
        Matrix inverse = new Matrix();
        sticker.getStickerMatrix().invert(inverse);
        float[] point = {event.getX(), event.getY()};
        inverse.mapPoints(point);
        // With offset (10, 10), sticker point (50, 40) becomes bitmap pixel (40, 30).
        float x = point[0] - sticker.getStickerData().offsetX;
        float y = point[1] - sticker.getStickerData().offsetY;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                path = new Path();
                path.moveTo(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                // A move with no stroke in progress is ignored.
                if (path != null) {
                    path.lineTo(x, y);
                    drawStroke();
                }
                break;
            case MotionEvent.ACTION_UP:
                if (path != null) {
                    path.lineTo(x, y);
                    drawStroke();
                    path = null;
                    // A new stroke drops the redo tail, so states undone before it can no longer
                    // be reached.
                    while (allStates.size() > appliedStates.size()) {
                        allStates.remove(allStates.size() - 1);
                    }
                    // One immutable snapshot shared by both lists; restoreState copies it before
                    // any drawing.
                    Bitmap state = sourceBitmap.copy(Bitmap.Config.ARGB_8888, false);
                    allStates.add(state);
                    appliedStates.add(state);
                    updateBitmap();
                }
                break;
        }
        invalidate();
        return true;
    }

    /** Erases (mode 2) or paints back the original (mode 3) along the current path. */
    public final void drawStroke() {
        // Starting again from the last kept state and drawing the whole path keeps a soft stroke
        // from building up over its own earlier segments.
        restoreState();
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        float[] values = new float[9];
        sticker.getStickerMatrix().getValues(values);
        // The length of the matrix's first column is its scale even when the sticker is rotated;
        // at scale 2 a 40 px brush becomes 20 bitmap pixels and still looks 40 on screen.
        float scale = (float) Math.hypot(values[Matrix.MSCALE_X], values[Matrix.MSKEW_Y]);
        float width = Math.max(1, sizeEraser) / (scale == 0 ? 1 : scale);
        paint.setStrokeWidth(width);
        if (hardness < 100) {
            // Radius is (100 - hardness) * width / 200, at least 1: hardness 50 and width 20 give
            // 5.
            paint.setMaskFilter(new BlurMaskFilter(Math.max(1, (100 - hardness) * width / 200f), BlurMaskFilter.Blur.NORMAL));
        }
        if (mode == 2) {
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        } else {
            // Path and original share bitmap coordinates, so the shader paints each original pixel
            // back in its own place.
            paint.setShader(new BitmapShader(originalBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        }
        sourceCanvas.drawPath(path, paint);
    }
}
