/*
 * Keeps a mutable working copy of the sticker's source bitmap and paints brush strokes into it
 * through the view's matrix, so strokes land in photo pixels. While the finger is down, a stroke
 * is only previewed as a translucent red path; on release it is written into the bitmap and the
 * result is pushed onto the current mode's history. undoMask and redoMask appear over the buttons
 * when there is no step to take. getCropBitmap trims the result to its visible pixels and caches
 * it until the next stroke.
 */
package app.photo.editor.ui.blur;

import android.annotation.SuppressLint;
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
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import app.sticker.editor.StickerView;

/**
 * Refines a free-hand cut-out (the sticker's bitmap, photo sized, transparent outside the cut):
 * the eraser brush clears pixels, the restore brush paints the first cut back. Erasing and
 * restoring each keep their own history of bitmaps, stepped through with an index. In zoom mode a
 * drag moves the picture instead of painting.
 */
public class CropView extends View {
    public StickerView stickerView;
    public Bitmap originalBitmap;
    /**
     * The bitmap that strokes go into and that onDraw shows; it starts as a copy, so the sticker's
     * bitmap is left unchanged.
     */
    public Bitmap currentBitmap;
    /**
     * Set from outside to the history entry to apply; applyHistory uses it only in restore mode.
     */
    public Bitmap restoreBitmap;
    public Path initialPath;
    public Path cachedPath;
    /**
     * The trimmed result of getCropBitmap; addHistory drops it whenever a stroke changes the
     * bitmap.
     */
    public Bitmap cachedMask;
    public List<Bitmap> eraseHistory = new ArrayList<>();
    public List<Bitmap> restoreHistory = new ArrayList<>();
    /**
     * The index of the shown entry in eraseHistory; both indexes start at 0, the entry made at
     * construction.
     */
    public int eraseIndex;
    public int restoreIndex;
    public boolean restoreMode;
    public boolean zoomMode;
    public int strokeWidth = 25;
    /**
     * The edge hardness set through setBlurRadius; brushPaint blurs the brush only below 100.
     */
    public int blurRadius = 100;
    /**
     * Shown over the undo and redo buttons when there is no step that way, and hidden otherwise.
     */
    public View undoMask;
    public View redoMask;
    public Matrix matrix = new Matrix();
    public Matrix inverse = new Matrix();
    public Path stroke;
    public float lastX, lastY;
    public Paint previewPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CropView(Context context, StickerView stickerView, Path path) {
        this(context, stickerView);
        this.initialPath = path;
    }

    public CropView(Context context, StickerView stickerView) {
        super(context);
        this.stickerView = stickerView;
        originalBitmap = stickerView.sourceBitmap;
        currentBitmap = originalBitmap.copy(Bitmap.Config.ARGB_8888, true);
        // Index 0 of both histories is the unedited state from before any stroke.
        eraseHistory.add(Bitmap.createBitmap(currentBitmap));
        restoreHistory.add(Bitmap.createBitmap(currentBitmap));
    }

    public void setupMatrix(Matrix matrix) {
        // Copies the values, so later changes to the caller's matrix do not move this view; the
        // inverse maps touches back to photo pixels.
        this.matrix.set(matrix);
        this.matrix.invert(inverse);
        invalidate();
    }

    public void setRestore(boolean restore) {
        this.restoreMode = restore;
    }

    /** The hardness of the brush edge, 0 (soft) to 100 (hard). */
    public void setBlurRadius(int hardness) {
        this.blurRadius = hardness;
    }

    public void setStrokeWidth(int width) {
        this.strokeWidth = width;
    }

    /**
     * Takes the bitmap the last undo or redo chose: a restore step replaces the working bitmap,
     * an erase step already did.
     */
    public void applyHistory() {
        if (restoreMode && restoreBitmap != null) {
            currentBitmap = restoreBitmap.copy(Bitmap.Config.ARGB_8888, true);
        } else {
            currentBitmap = currentBitmap.copy(Bitmap.Config.ARGB_8888, true);
        }
        // Refreshes the undo and redo masks for the mode that is now active.
        updateMasks();
    }

    public void updateMasks() {
        // Each mode has its own history, so the masks follow whichever list the current mode steps
        // through.
        int index = restoreMode ? restoreIndex : eraseIndex;
        int size = restoreMode ? restoreHistory.size() : eraseHistory.size();
        if (undoMask != null) {
            // At index 2 of 3 entries, undo is open and redo is masked, since 2 is not below size
            // - 1.
            undoMask.setVisibility(index > 0 ? View.GONE : View.VISIBLE);
        }
        if (redoMask != null) {
            redoMask.setVisibility(index < size - 1 ? View.GONE : View.VISIBLE);
        }
    }

    /** The lasso the cut was made with, in photo pixels. */
    public Path getPath() {
        if (cachedPath == null && initialPath != null) {
            // Copied once and then reused, so the lasso given to the constructor is never handed
            // out itself.
            cachedPath = new Path(initialPath);
        }
        return cachedPath;
    }

    /** The refined cut-out trimmed to its visible pixels; null when everything is erased. */
    public Bitmap getCropBitmap() {
        if (cachedMask == null) {
            int width = currentBitmap.getWidth();
            int height = currentBitmap.getHeight();
            int[] pixels = new int[width * height];
            currentBitmap.getPixels(pixels, 0, width, 0, 0, width, height);
            // Starting left and top past the far edge and right and bottom at -1 lets any visible
            // pixel widen the box; right stays -1 only when no pixel is visible.
            int left = width, top = height, right = -1, bottom = -1;
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    // The top 8 bits of a packed ARGB int are alpha, and any alpha above 0 counts
                    // as visible.
                    if ((pixels[y * width + x] >>> 24) != 0) {
                        left = Math.min(left, x);
                        right = Math.max(right, x);
                        top = Math.min(top, y);
                        bottom = Math.max(bottom, y);
                    }
                }
            }
            if (right < 0) {
                return null;
            }
            // Bounds are inclusive, hence the + 1: visible pixels from x 10 to 19 give a width of
            // 10.
            cachedMask = Bitmap.createBitmap(currentBitmap, left, top, right - left + 1, bottom - top + 1);
        }
        return cachedMask;
    }

    public Paint brushPaint() {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        // Dividing by the zoom keeps the brush the same size on screen: width 25 at 2x zoom is
        // 12.5 photo pixels.
        float width = strokeWidth / getScale();
        paint.setStrokeWidth(width);
        if (blurRadius < 100) {
            // Radius is (100 - hardness) * width / 200, at least 1: hardness 60 with width 20
            // gives 4.
            paint.setMaskFilter(new BlurMaskFilter(Math.max(1, (100 - blurRadius) * width / 200f),
                    BlurMaskFilter.Blur.NORMAL));
        }
        if (restoreMode) {
            // originalBitmap and the working bitmap share coordinates, so restoring fills each
            // pixel from the same place in the original.
            paint.setShader(new BitmapShader(originalBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        } else {
            // DST_OUT removes destination alpha where the brush is opaque, so a blurred edge
            // erases only partly.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        }
        return paint;
    }

    public float getScale() {
        float[] values = new float[9];
        matrix.getValues(values);
        // A zero x scale falls back to 1 so that brushPaint never divides by zero, and a mirrored
        // scale counts as positive.
        return values[Matrix.MSCALE_X] == 0 ? 1 : Math.abs(values[Matrix.MSCALE_X]);
    }

    /** Keeps the bitmap after a stroke in the active history, dropping the steps undone before. */
    public void addHistory() {
        if (restoreMode) {
            // Entries after the shown one go first: at index 1 of 4 entries, entries 2 and 3 are
            // dropped and the new one becomes index 2.
            restoreHistory.subList(restoreIndex + 1, restoreHistory.size()).clear();
            // A snapshot taken from the mutable working bitmap, so later strokes into
            // currentBitmap leave the history unchanged.
            restoreHistory.add(Bitmap.createBitmap(currentBitmap));
            restoreIndex = restoreHistory.size() - 1;
        } else {
            eraseHistory.subList(eraseIndex + 1, eraseHistory.size()).clear();
            eraseHistory.add(Bitmap.createBitmap(currentBitmap));
            eraseIndex = eraseHistory.size() - 1;
        }
        cachedMask = null;
        updateMasks();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        canvas.concat(matrix);
        canvas.drawBitmap(currentBitmap, 0, 0, null);
        if (stroke != null) {
            // Drawn under the same matrix, so the preview lines up with where the stroke will be
            // painted.
            canvas.drawPath(stroke, previewPaint);
        }
        canvas.restore();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float[] p = {event.getX(), event.getY()};
        if (zoomMode) {
            if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
                matrix.postTranslate(p[0] - lastX, p[1] - lastY);
                matrix.invert(inverse);
                invalidate();
            }
            // When the first pointer lifts, the remaining finger is at index 1 in this event;
            // tracking it keeps the next move from jumping.
            int index = event.getActionMasked() == MotionEvent.ACTION_POINTER_UP && event.getActionIndex() == 0 ? 1 : 0;
            lastX = event.getX(index);
            lastY = event.getY(index);
            return true;
        }
        // Outside zoom mode, the touch point is mapped through the inverse into photo pixels.
        inverse.mapPoints(p);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                previewPaint.set(brushPaint());
                // The preview keeps the brush width and blur but drops the shader and transfer
                // mode, so it shows as plain red over the picture.
                previewPaint.setXfermode(null);
                previewPaint.setShader(null);
                previewPaint.setColor(0x80FF0000);
                stroke = new Path();
                stroke.moveTo(p[0], p[1]);
                // A zero-length segment lets a tap with no moves still paint a round dot.
                stroke.lineTo(p[0], p[1]);
                break;
            case MotionEvent.ACTION_MOVE:
                if (stroke != null) {
                    stroke.lineTo(p[0], p[1]);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (stroke != null) {
                    // The bitmap changes only here, on release, with a brush built from the
                    // current settings.
                    new Canvas(currentBitmap).drawPath(stroke, brushPaint());
                    stroke = null;
                    addHistory();
                }
                break;
        }
        invalidate();
        return true;
    }
}
