/*
 * Keeps a full-size copy of the layer (blurred, grey or overlay) and a working copy, maskedLayer,
 * onto which every stroke is replayed. onDraw centres the photo unscaled in the view and draws
 * maskedLayer over it. A touch builds a Stroke with the current erase flag, width and hardness,
 * and previews it on maskedLayer while the finger moves. On lift the stroke is added to strokes,
 * redoStrokes is emptied and maskedLayer is rebuilt from layerBitmap. undo and redo only move the
 * last stroke between the two lists, rebuild, and report both list sizes to the listener; a new
 * blur level swaps layerBitmap and replays the same strokes.
 */
package app.blur;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import app.history.UndoRedoListener;

/**
 * Brush view of the blur and colour splash screens: a layer lies over the photo (a blurred copy,
 * a grey copy, or a given overlay) and the brush erases it back to the photo or draws it again.
 * Brush size and hardness (the softness of the stroke edge) come from the screen's sliders; the
 * strokes are kept so they can be undone and redone.
 */
public class BlurEraseView extends View implements UndoRedoListener {

    /** One brush stroke: erase or redraw, with the size and hardness it was drawn with. */
    public static class Stroke {
        public final Path path = new Path();
        public boolean erase;
        public int width;
        public int hardness;
    }

    public Bitmap sourceBitmap;
    public Bitmap layerBitmap;
    /**
     * layerBitmap with every stroke in strokes applied; redrawLayer replaces it with a new bitmap
     * each time.
     */
    public Bitmap maskedLayer;
    public boolean blurLayer;
    public int blurLevel = 50;
    public int strokeWidth = 50;
    public int hardness = 50;
    public boolean erasing = true;
    public boolean drawEnabled = true;
    public boolean showOriginal;
    /**
     * Where the photo's top-left corner lies in the view, set by onDraw and subtracted from
     * touches so strokes are in photo pixels; both stay 0 until the first draw.
     */
    public float offsetX, offsetY;
    /**
     * The previous touch point, used as the control point of the next curve segment.
     */
    public float lastX, lastY;
    public Stroke currentStroke;
    public List<Stroke> strokes = new ArrayList<>();
    public List<Stroke> redoStrokes = new ArrayList<>();
    public UndoStateChangeListener undoStateListener;

    /** blur true: the layer is a blurred copy; false: a grey copy (colour splash). */
    public BlurEraseView(Context context, Bitmap source, Boolean blur) {
        super(context);
        this.sourceBitmap = source;
        this.blurLayer = blur;
        // The layer must exist before redrawLayer, which copies it.
        this.layerBitmap = blur ? blurCopy(source, blurLevel) : greyCopy(source);
        redrawLayer();
    }

    public BlurEraseView(Context context, Bitmap source, Bitmap overlay) {
        super(context);
        this.sourceBitmap = source;
        // The overlay is scaled to the photo's size so its pixels line up with the photo, both on
        // screen and for the redraw shader; blurLayer stays false, so setBlurLevel leaves an
        // overlay alone.
        this.layerBitmap = Bitmap.createScaledBitmap(overlay, source.getWidth(), source.getHeight(), true);
        redrawLayer();
    }

    public static Bitmap greyCopy(Bitmap source) {
        Bitmap grey = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        ColorMatrix colorMatrix = new ColorMatrix();
        colorMatrix.setSaturation(0);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
        new Canvas(grey).drawBitmap(source, 0, 0, paint);
        return grey;
    }

    /** Blurs by scaling down and back up; level 0 to 100 shrinks by a factor 1 to 21. */
    public static Bitmap blurCopy(Bitmap source, int level) {
        // Example: level 50 gives factor 11, so a 1100-pixel-wide photo shrinks to 100 pixels and
        // is stretched back; level 0 gives factor 1, a same-size copy with no blur.
        int factor = 1 + level / 5;
        // Math.max keeps each side at least 1 pixel when the photo is smaller than the factor.
        Bitmap small = Bitmap.createScaledBitmap(source, Math.max(1, source.getWidth() / factor),
                Math.max(1, source.getHeight() / factor), true);
        return Bitmap.createScaledBitmap(small, source.getWidth(), source.getHeight(), true)
                .copy(Bitmap.Config.ARGB_8888, true);
    }

    public void setStrokeWidth(int width) {
        this.strokeWidth = width;
    }

    /** The hardness of the brush edge, 0 (soft) to 100 (hard). */
    public void setBlurRadius(int hardness) {
        this.hardness = hardness;
    }

    /** The strength of the blurred layer, 0 to 100; only a blur layer changes. */
    public void setBlurLevel(int level) {
        if (!blurLayer) {
            return;
        }
        this.blurLevel = level;
        // The strokes are kept and replayed on the new layer, so the brush work survives a change
        // of strength.
        this.layerBitmap = blurCopy(sourceBitmap, level);
        redrawLayer();
    }

    public void setOnUndoStateListener(UndoStateChangeListener listener) {
        this.undoStateListener = listener;
        // The current counts are reported at once, so the listener matches the state without
        // waiting for a stroke.
        notifyUndoState();
    }

    public UndoRedoListener getOnUndoClick() {
        // The view itself handles undo and redo.
        return this;
    }

    @Override
    public void undo() {
        if (!strokes.isEmpty()) {
            // The undone stroke goes on top of the redo list, so redo brings strokes back in the
            // reverse order of their undo.
            redoStrokes.add(strokes.remove(strokes.size() - 1));
            redrawLayer();
            notifyUndoState();
        }
    }

    @Override
    public void redo() {
        if (!redoStrokes.isEmpty()) {
            strokes.add(redoStrokes.remove(redoStrokes.size() - 1));
            redrawLayer();
            notifyUndoState();
        }
    }

    public void notifyUndoState() {
        if (undoStateListener != null) {
            undoStateListener.onUndoStateChanged(strokes.size(), redoStrokes.size());
        }
    }

    /** Starts again from the whole layer and replays every stroke on it. */
    public void redrawLayer() {
        // A fresh copy each time, so an undone stroke disappears; the cost grows with the number
        // of strokes.
        maskedLayer = layerBitmap.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(maskedLayer);
        for (Stroke stroke : strokes) {
            canvas.drawPath(stroke.path, strokePaint(stroke));
        }
        invalidate();
    }

    /** Erasing clears the layer along the path; redrawing paints the layer back from its image. */
    public Paint strokePaint(Stroke stroke) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(stroke.width);
        // At hardness 100 the edge is sharp; below it the blur radius grows with softness and
        // width, e.g. hardness 50 and width 50 give 50 * 50 / 200 = 12.5 pixels, and Math.max
        // keeps at least 1.
        if (stroke.hardness < 100) {
            paint.setMaskFilter(new BlurMaskFilter(Math.max(1, (100 - stroke.hardness) * stroke.width / 200f),
                    BlurMaskFilter.Blur.NORMAL));
        }
        if (stroke.erase) {
            // DST_OUT removes layer alpha where the stroke covers, so the photo below shows
            // through.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        } else {
            // The shader reads layerBitmap at the same coordinates, since maskedLayer has its
            // size, so redrawing paints back exactly the layer pixels that were there.
            paint.setShader(new BitmapShader(layerBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        }
        return paint;
    }

    /** The photo with what is left of the layer over it. */
    public Bitmap getResultBitmap() {
        // The photo is copied, so the view's own photo stays unchanged.
        Bitmap result = sourceBitmap.copy(Bitmap.Config.ARGB_8888, true);
        new Canvas(result).drawBitmap(maskedLayer, 0, 0, null);
        return result;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The photo keeps its own size and is centred; a view smaller than the photo gives a
        // negative offset and crops it.
        offsetX = (getWidth() - sourceBitmap.getWidth()) / 2f;
        offsetY = (getHeight() - sourceBitmap.getHeight()) / 2f;
        canvas.translate(offsetX, offsetY);
        canvas.drawBitmap(sourceBitmap, 0, 0, null);
        // While showOriginal is set only the photo is drawn; the strokes stay as they are.
        if (!showOriginal) {
            canvas.drawBitmap(maskedLayer, 0, 0, null);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!drawEnabled) {
            // Returning false while drawing is off leaves the touches to other views.
            return false;
        }
        float x = event.getX() - offsetX;
        float y = event.getY() - offsetY;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                currentStroke = new Stroke();
                currentStroke.erase = erasing;
                currentStroke.width = strokeWidth;
                currentStroke.hardness = hardness;
                currentStroke.path.moveTo(x, y);
                // The zero-length line lets a single tap leave a round dot.
                currentStroke.path.lineTo(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                if (currentStroke != null) {
                    // The last point is the control point and the midpoint to the new point the
                    // end, which smooths the line; the drawn segment trails the finger by half a
                    // step.
                    currentStroke.path.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (currentStroke != null) {
                    // The lift point closes the trailing half-step.
                    currentStroke.path.lineTo(x, y);
                    strokes.add(currentStroke);
                    // A new stroke drops everything undone.
                    redoStrokes.clear();
                    currentStroke = null;
                    // The rebuild replaces the preview draws with one replay; currentStroke is
                    // already null, so the block below draws nothing more.
                    redrawLayer();
                    notifyUndoState();
                }
                break;
        }
        lastX = x;
        lastY = y;
        if (currentStroke != null) {
            // The whole path so far is drawn again onto maskedLayer on each event, as live
            // feedback before the stroke is stored.
            new Canvas(maskedLayer).drawPath(currentStroke.path, strokePaint(currentStroke));
            invalidate();
        }
        return true;
    }
}
