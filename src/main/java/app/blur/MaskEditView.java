/*
 * Lets the user edit an alpha mask laid over a sticker's source bitmap. The mask starts either
 * from an optional path or fully opaque. Touch strokes, built in photo coordinates, either clear
 * the mask or paint it back, and onDraw and getCropBitmap keep source pixels only where the mask
 * has alpha. Each finished stroke is copied into a history list; undo and redo replay entries of
 * that list into the mask, and updateUndoState reports what is possible to the undo and redo views
 * and the listener. The matrix set in onSizeChanged and changed by zoom maps photo pixels to the
 * view, and inverse maps touches back, so the two must change together.
 */
package app.blur;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.view.MotionEvent;
import android.view.View;

import beauty.shop.sweet.snap.camera.R;

import app.sticker.editor.StickerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Refines a cut-out: the sticker's bitmap is shown through a mask that erase strokes clear and
 * redraw strokes paint back, with undo and redo. In zoom mode one finger moves the picture and two
 * fingers scale it.
 */
public class MaskEditView extends View {

    /**
     * Told when a brush stroke starts.
     */
    public interface EraserChangeCallback {
        void onEraserChanged();
    }

    public Bitmap sourceBitmap;
    /**
     * Only this bitmap's alpha matters: the SRC_IN draws keep source pixels where it is opaque, so
     * painted means shown and cleared means hidden.
     */
    public Bitmap maskBitmap;
    /**
     * Draws straight into maskBitmap, so anything drawn here changes the live mask that onDraw
     * shows.
     */
    public Canvas maskCanvas;
    public View undoView;
    public View redoView;
    public boolean zoomMode;
    public boolean restoreMode;
    /**
     * Brush width in screen pixels; brushPaint divides it by the current scale to get mask pixels.
     */
    public float size = 50;
    public float blurRadius = 50;
    /**
     * Copies of the mask, oldest first. The constructor adds the starting mask, so the list is
     * never empty and index 0 always exists.
     */
    public List<Bitmap> history = new ArrayList<>();
    /**
     * Index of the entry that matches the mask shown; entries after it are undone steps that redo
     * can bring back.
     */
    public int historyIndex;
    public Path strokePath;
    /**
     * Photo-to-view transform used for drawing; inverse has to stay its inverse for touch mapping.
     */
    public Matrix matrix = new Matrix();
    public Matrix inverse = new Matrix();
    public float lastX, lastY, lastDistance;
    public EraserChangeCallback eraserChangeCallback;
    public CutImageView.UndoStateListener undoStateListener;
    /**
     * Reused on each draw; FILTER_BITMAP_FLAG smooths the source when the matrix scales it.
     */
    public Paint maskedPaint = new Paint(Paint.FILTER_BITMAP_FLAG);

    public MaskEditView(Context context, StickerView stickerView) {
        this(context, stickerView, null);
    }

    /**
     * With a path only the inside of it starts visible.
     */
    public MaskEditView(Context context, StickerView stickerView, Path path) {
        super(context);
        sourceBitmap = stickerView.sourceBitmap;
        // Same size as the source, so mask and photo pixels line up one to one with no offset.
        maskBitmap = Bitmap.createBitmap(sourceBitmap.getWidth(), sourceBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        maskCanvas = new Canvas(maskBitmap);
        if (path != null) {
            // A default Paint fills opaque black, so only the inside of the path gets alpha and
            // shows the photo.
            maskCanvas.drawPath(path, new Paint(Paint.ANTI_ALIAS_FLAG));
        } else {
            maskCanvas.drawColor(Color.BLACK);
        }
        // A copy is needed because maskBitmap keeps changing. This first entry is the floor that
        // undo stops at.
        history.add(maskBitmap.copy(Bitmap.Config.ARGB_8888, true));
    }

    public void setOnEraserChange(EraserChangeCallback callback) {
        eraserChangeCallback = callback;
    }

    public void setOnUndoStateListener(CutImageView.UndoStateListener listener) {
        undoStateListener = listener;
        // Called right away so a new listener learns the current state without waiting for a
        // stroke.
        updateUndoState();
    }

    public View.OnClickListener getOnUndoClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                undo();
            }
        };
    }

    public float getSize() {
        return size;
    }

    public void setSize(float size) {
        this.size = size;
    }

    public float getBlurRadius() {
        return blurRadius;
    }

    /**
     * Hardness 0..100: 100 gives a hard brush edge, lower values a softer one.
     */
    public void setBlurRadius(float blurRadius) {
        this.blurRadius = blurRadius;
    }

    public void setRestore(boolean restore) {
        restoreMode = restore;
    }

    /**
     * The photo with the mask applied, at the photo's size.
     */
    public Bitmap getCropBitmap() {
        // Same compositing as onDraw but without the view matrix, so a 600x400 photo gives a
        // 600x400 result, transparent wherever the mask was cleared.
        Bitmap result = Bitmap.createBitmap(sourceBitmap.getWidth(), sourceBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(maskBitmap, 0, 0, null);
        Paint paint = new Paint();
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(sourceBitmap, 0, 0, paint);
        return result;
    }

    public void undo() {
        if (historyIndex > 0) {
            historyIndex--;
            restoreHistory();
        }
    }

    public void redo() {
        if (historyIndex < history.size() - 1) {
            historyIndex++;
            restoreHistory();
        }
    }

    public void restoreHistory() {
        // Clearing first matters because drawBitmap blends: drawing an entry over a mask that has
        // more alpha would keep that extra alpha instead of replacing it.
        maskCanvas.drawColor(0, PorterDuff.Mode.CLEAR);
        maskCanvas.drawBitmap(history.get(historyIndex), 0, 0, null);
        updateUndoState();
        invalidate();
    }

    public void updateUndoState() {
        boolean canUndo = historyIndex > 0;
        boolean canRedo = historyIndex < history.size() - 1;
        // The undo and redo masks cover their buttons while there is nothing to do.
        if (undoView != null) {
            undoView.setVisibility(canUndo ? View.INVISIBLE : View.VISIBLE);
        }
        if (redoView != null) {
            redoView.setVisibility(canRedo ? View.INVISIBLE : View.VISIBLE);
        }
        if (undoStateListener != null) {
            undoStateListener.onUndoStateChanged(canUndo);
            undoStateListener.onRedoStateChanged(canRedo);
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w > 0 && h > 0) {
            // Fits the whole photo, centred. A 600x400 photo in a 1080x1920 view gets scale
            // min(1.8, 4.8) = 1.8 and is moved down (1920 - 720) / 2 = 600 px. Any zoom is reset
            // on each size change.
            float scale = Math.min(w / (float) sourceBitmap.getWidth(), h / (float) sourceBitmap.getHeight());
            matrix.setScale(scale, scale);
            matrix.postTranslate((w - sourceBitmap.getWidth() * scale) / 2, (h - sourceBitmap.getHeight() * scale) / 2);
            matrix.invert(inverse);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        // The offscreen layer makes SRC_IN combine with the mask alone; drawn straight onto the
        // view's canvas it would also combine with whatever lies beneath.
        int layer = canvas.saveLayer(null, null);
        canvas.concat(matrix);
        canvas.drawBitmap(maskBitmap, 0, 0, null);
        maskedPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(sourceBitmap, 0, 0, maskedPaint);
        canvas.restoreToCount(layer);
    }

    public Paint brushPaint() {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        float[] values = new float[9];
        matrix.getValues(values);
        // size is in screen pixels, the mask in photo pixels.
        float width = Math.max(1, size) / values[Matrix.MSCALE_X];
        paint.setStrokeWidth(width);
        if (blurRadius < 100) {
            // Softness grows as blurRadius falls: width 25 at blurRadius 50 gives a blur of 25 *
            // 50 / 200 = 6.25, and at 0 it gives 12.5. The 0.5 floor keeps the radius positive; at
            // 100 or more no filter is set.
            paint.setMaskFilter(new BlurMaskFilter(Math.max(0.5f, width * (100 - blurRadius) / 200), BlurMaskFilter.Blur.NORMAL));
        }
        if (restoreMode) {
            // Restore paints opaque alpha back into the mask; erase uses CLEAR, which zeros alpha
            // under the stroke.
            paint.setColor(Color.BLACK);
        } else {
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        }
        return paint;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (zoomMode) {
            // In zoom mode touches only move or scale the view and never change the mask.
            return zoom(event);
        }
        float[] p = {event.getX(), event.getY()};
        // Maps the screen point to photo pixels, so the path is built in mask coordinates.
        inverse.mapPoints(p);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                strokePath = new Path();
                strokePath.moveTo(p[0], p[1]);
                // The zero-length segment, with the round cap, lets a tap without movement still
                // leave a dot.
                strokePath.lineTo(p[0], p[1]);
                if (eraserChangeCallback != null) {
                    eraserChangeCallback.onEraserChanged();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (strokePath != null) {
                    strokePath.lineTo(p[0], p[1]);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (strokePath != null) {
                    strokePath.lineTo(p[0], p[1]);
                    // The stroke goes onto the last committed entry, not onto the preview, so it
                    // lands once. Drawing a soft path over itself again would pile up its edges.
                    maskCanvas.drawColor(0, PorterDuff.Mode.CLEAR);
                    maskCanvas.drawBitmap(history.get(historyIndex), 0, 0, null);
                    maskCanvas.drawPath(strokePath, brushPaint());
                    strokePath = null;
                    // A new step drops the steps that were undone.
                    while (history.size() > historyIndex + 1) {
                        history.remove(history.size() - 1);
                    }
                    // A copy, since the next stroke will change maskBitmap.
                    history.add(maskBitmap.copy(Bitmap.Config.ARGB_8888, true));
                    // Past the limit the oldest step is dropped, as in the sticker eraser.
                    if (history.size() > getResources().getInteger(R.integer.eraser_sticker_history_max)) {
                        history.remove(0);
                    }
                    // After a trim the new step is still the last entry: with a limit of 20, a
                    // 21st entry drops entry 0 and historyIndex becomes 19.
                    historyIndex = history.size() - 1;
                    updateUndoState();
                }
                break;
        }
        // Live preview while the finger is down: each event rebuilds the mask from the committed
        // entry plus the whole path so far. After ACTION_UP strokePath is null, so this is
        // skipped.
        if (strokePath != null) {
            maskCanvas.drawColor(0, PorterDuff.Mode.CLEAR);
            maskCanvas.drawBitmap(history.get(historyIndex), 0, 0, null);
            maskCanvas.drawPath(strokePath, brushPaint());
        }
        invalidate();
        return true;
    }

    public boolean zoom(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // The baseline that the first two-finger move divides by.
                lastDistance = distance(event);
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // Picks whichever of the first two fingers stays down, so the next one-finger move
                // is measured from it and the picture does not jump.
                int remaining = event.getActionIndex() == 0 ? 1 : 0;
                lastX = event.getX(remaining);
                lastY = event.getY(remaining);
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() >= 2) {
                    float distance = distance(event);
                    if (lastDistance > 0) {
                        // Scales by the change since the last move, about the fingers' midpoint:
                        // 200 px apart growing to 300 px gives 1.5. The lastDistance > 0 check
                        // keeps two fingers on one point from causing a division by zero.
                        float factor = distance / lastDistance;
                        matrix.postScale(factor, factor, (event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
                    }
                    lastDistance = distance;
                } else {
                    matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    lastX = event.getX();
                    lastY = event.getY();
                }
                // Keeps inverse matched to matrix, so after any pan or pinch, draw-mode touches
                // map to the right mask pixels.
                matrix.invert(inverse);
                invalidate();
                break;
        }
        return true;
    }

    /**
     * Distance in view pixels between pointers 0 and 1; for example, 30 and 40 apart on the axes
     * gives 50. It needs two pointers down, as in a pointer-down event or the two-finger move
     * branch.
     */
    public static float distance(MotionEvent event) {
        float dx = event.getX(0) - event.getX(1);
        float dy = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(dx * dx + dy * dy);
    }
}
