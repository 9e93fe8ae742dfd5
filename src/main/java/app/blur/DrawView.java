/*
 * Keeps a transparent layer the size of the photo and a list of finished strokes; updateCanvas
 * clears the layer and replays the list, and runs whenever the list changes. onTouchEvent maps
 * touches through the inverse of the canvas matrix into photo pixels and grows activePath, while
 * onDraw shows the layer plus a preview of the active path with the current settings. newStroke
 * snapshots every setting when a stroke is made, and drawStroke renders one stroke by its type, so
 * a stroke looks the same on every replay. The undo and redo masks are shown or hidden from the
 * sizes of the two lists.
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
import android.graphics.PathMeasure;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * The painting layer of the draw tool, the size of the photo and shown over it under the canvas
 * matrix. A finger draws with the current tool: the brush stamps its tips along the path (spacing,
 * size and angle jitter, opacity), the eraser clears the layer, the text tool writes the text along
 * the path, the shape tool puts the shape image into the dragged rectangle. Each finished stroke
 * keeps its settings, so the layer is rebuilt from the stroke list after an undo or redo.
 */
public class DrawView extends View {

    /** A finished stroke with the settings it was drawn with. */
    public static class Stroke {
        public int type;
        public Path path = new Path();
        public List<Bitmap> tips;
        public float opacity, spacing, sizeJitter, angle, angleJitter;
        /**
         * Seeds the brush jitter, so a replayed stroke stamps the same tips at the same sizes and
         * angles.
         */
        public long seed;
        public float size, hardness;
        public String text;
        public float textSize, textStrokeWidth;
        public int textColor, textStrokeColor;
        public Typeface font;
        public Bitmap shape;
        public float shapeOpacity;
        /**
         * The dragged rectangle, read only for shapes.
         */
        public RectF rect;
    }

    /**
     * Stroke types; newStroke picks eraser over text over shape, and brush when no tool flag is
     * set.
     */
    public static final int BRUSH = 0, ERASER = 1, TEXT = 2, SHAPE = 3;

    public Bitmap sourceBitmap;
    public Bitmap layerBitmap;
    public Canvas layerCanvas;
    public List<Stroke> strokes = new ArrayList<>();
    public List<Stroke> redoStrokes = new ArrayList<>();
    /**
     * The path of the touch in progress, in photo pixels; finished strokes keep a reference to
     * theirs, so each touch gets a new object.
     */
    public Path activePath = new Path();
    public boolean isErasing, isTexting, isShape, isStrokeShape;
    public View undoMask, redoMask;
    public BackgroundView viewBg;
    public Matrix canvasMatrix = new Matrix();
    public Matrix inverse = new Matrix();
    public boolean canTouch = true;
    public boolean drawFullPoint;
    public boolean modePreview;
    /**
     * First and latest touch points of the drag, the corners of the shape rectangle.
     */
    public float startX, startY, endX, endY;

    public List<Bitmap> listBrush = new ArrayList<>();
    /**
     * Brush opacity is an alpha of 0 to 255, spacing a percent of the tip width, and a size jitter
     * of 1 keeps every stamp at full size.
     */
    public float opacityBrush = 255, percentSpacing = 50, rangeSizeJitter = 1, angle, angleJitter;
    public int colorBrush = Color.BLACK;
    public float sizeEraser = 40, hardnessEraser = 50;
    public String textDraw = "";
    public float sizeText = 40, strokeWidth = 1;
    public int colorBgText = Color.BLACK, colorStrokeText = Color.WHITE;
    public Typeface font = Typeface.DEFAULT;
    public Bitmap shapeBitmap;
    public int colorShape = Color.BLACK, indexShape;
    public float opacityShape = 255;

    public DrawView(Context context, Bitmap bitmap) {
        super(context);
        sourceBitmap = bitmap;
        updateCanvas();
    }

    // ---- the brush, as the brush dialog reads and sets it
    public void setListBrush(List<Bitmap> list) { listBrush = list; }
    public List<Bitmap> getListBrush() { return listBrush; }
    /** The tips are built at the brush size, so the size is the width of a tip. */
    public int getSizeBrush() { return listBrush.isEmpty() ? 10 : listBrush.get(0).getWidth(); }
    public void setOpacityBrush(float opacity) { opacityBrush = opacity; }
    public float getOpacityBrush() { return opacityBrush; }
    public void setPercentSpacing(float spacing) { percentSpacing = spacing; }
    public float getPercentSpacing() { return percentSpacing; }
    public void setRangeSizeJitter(float range) { rangeSizeJitter = range; }
    public float getRangeSizeJitter() { return rangeSizeJitter; }
    public void setAngle(float angle) { this.angle = angle; }
    public float getAngle() { return angle; }
    public void setAngleJitter(float jitter) { angleJitter = jitter; }
    public float getAngleJitter() { return angleJitter; }
    public void setColorBrush(int color) { colorBrush = color; }
    public int getColorBrush() { return colorBrush; }

    // ---- eraser, text and shape settings
    public float getSizeEraser() { return sizeEraser; }
    public void setSizeEraser(float size) { sizeEraser = size; }
    public float getHardnessEraser() { return hardnessEraser; }
    public void setHardnessEraser(float hardness) { hardnessEraser = hardness; }
    public void setTextDraw(String text) { textDraw = text; }
    public String getTextDraw() { return textDraw; }
    public void setSizeText(float size) { sizeText = size; }
    public float getSizeText() { return sizeText; }
    public void setColorBgText(int color) { colorBgText = color; }
    public int getColorBgText() { return colorBgText; }
    public void setColorStrokeText(int color) { colorStrokeText = color; }
    public int getColorStrokeText() { return colorStrokeText; }
    public void setWidthStroke(float width) { strokeWidth = width; }
    public float getStrokeWidth() { return strokeWidth; }
    public void setFont(Typeface typeface) { font = typeface; }
    public Typeface getFont() { return font; }
    public void setShapeBitmap(Bitmap bitmap) { shapeBitmap = bitmap; }
    public void setColorShape(int color) { colorShape = color; }
    public int getColorShape() { return colorShape; }
    public void setIndexShape(int index) { indexShape = index; }
    public int getIndexShape() { return indexShape; }
    public void setIsStrokeShape(boolean stroke) { isStrokeShape = stroke; }
    public boolean getIsStroke() { return isStrokeShape; }
    public float getOpacityShape() { return opacityShape; }
    public void setOpacityShape(float opacity) { opacityShape = opacity; }

    // ---- tools and display
    public void setErasering(boolean erasing) { isErasing = erasing; }
    public void setTexting(boolean texting) { isTexting = texting; }
    public void setIsShape(boolean shape) { isShape = shape; }
    public void setCanTouch(boolean canTouch) { this.canTouch = canTouch; }
    /** A preview view draws its whole path with the current brush on every frame. */
    public void setDrawFullPoint(boolean full) { drawFullPoint = full; }
    public void setPath(Path path) { activePath = path; invalidate(); }
    public void setViewBg(BackgroundView view) { viewBg = view; }

    /**
     * The inverse is kept for mapping touches back into photo pixels.
     */
    public void setCanvasMatrix(Matrix matrix) {
        canvasMatrix.set(matrix);
        canvasMatrix.invert(inverse);
        invalidate();
    }

    /** While held, only the photo shows. */
    public void setModePreview(boolean preview) {
        modePreview = preview;
        invalidate();
    }

    /**
     * Clears both lists and the active path, then rebuilds the now empty layer.
     */
    public void clearStrokes() {
        strokes.clear();
        redoStrokes.clear();
        activePath.reset();
        updateCanvas();
    }

    // ---- the layer, rebuilt from the stroke list
    public void updateBrush() {
        updateUndoMasks();
    }

    public void updateLayout() {
        // The layer is made anew only when missing or when the photo's size differs, which drops
        // what it held; otherwise it is reused.
        if (layerBitmap == null || layerBitmap.getWidth() != sourceBitmap.getWidth()
                || layerBitmap.getHeight() != sourceBitmap.getHeight()) {
            layerBitmap = Bitmap.createBitmap(sourceBitmap.getWidth(), sourceBitmap.getHeight(), Bitmap.Config.ARGB_8888);
            layerCanvas = new Canvas(layerBitmap);
        }
    }

    public void updateCanvas() {
        updateLayout();
        // The layer is cleared before the replay, so an undone stroke leaves no trace; the cost
        // grows with the stroke count.
        layerCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        for (Stroke stroke : strokes) {
            drawStroke(layerCanvas, stroke);
        }
    }

    public void invalidateCache() {
        updateUndoMasks();
    }

    public void updateUndoMasks() {
        if (undoMask != null) {
            // The undo mask shows when there is no stroke.
            undoMask.setVisibility(strokes.isEmpty() ? View.VISIBLE : View.GONE);
        }
        if (redoMask != null) {
            // The redo mask hides when the redo list, which holds the full history, is longer than
            // the current list: 3 strokes and a redo list of 5 hide it, equal sizes show it.
            redoMask.setVisibility(strokes.size() < redoStrokes.size() ? View.GONE : View.VISIBLE);
        }
    }

    /** The photo with the painting layer over it. */
    public Bitmap getResultBitmap() {
        // A copy of the photo, so the source stays unchanged.
        Bitmap result = sourceBitmap.copy(Bitmap.Config.ARGB_8888, true);
        new Canvas(result).drawBitmap(layerBitmap, 0, 0, null);
        return result;
    }

    public Stroke newStroke() {
        Stroke stroke = new Stroke();
        stroke.type = isErasing ? ERASER : isTexting ? TEXT : isShape ? SHAPE : BRUSH;
        // The stroke shares the list object with listBrush; a later setListBrush swaps in another
        // list without touching this one.
        stroke.tips = listBrush;
        stroke.opacity = opacityBrush;
        stroke.spacing = percentSpacing;
        stroke.sizeJitter = rangeSizeJitter;
        stroke.angle = angle;
        stroke.angleJitter = angleJitter;
        // A new seed per stroke gives each stroke its own jitter pattern.
        stroke.seed = System.nanoTime();
        // Every setting is copied whatever the type; drawStroke reads only those its type uses.
        stroke.size = sizeEraser;
        stroke.hardness = hardnessEraser;
        stroke.text = textDraw;
        stroke.textSize = sizeText;
        stroke.textStrokeWidth = strokeWidth;
        stroke.textColor = colorBgText;
        stroke.textStrokeColor = colorStrokeText;
        stroke.font = font;
        stroke.shape = shapeBitmap;
        stroke.shapeOpacity = opacityShape;
        return stroke;
    }

    public void drawStroke(Canvas canvas, Stroke stroke) {
        switch (stroke.type) {
            case ERASER: {
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeCap(Paint.Cap.ROUND);
                paint.setStrokeJoin(Paint.Join.ROUND);
                paint.setStrokeWidth(stroke.size);
                if (stroke.hardness < 100) {
                    // Same softness rule as the blur eraser: size 40 at hardness 50 gives 40 * 50
                    // / 200 = 10 pixels of edge blur; at hardness 100 the edge is sharp.
                    paint.setMaskFilter(new BlurMaskFilter(Math.max(1, (100 - stroke.hardness) * stroke.size / 200f),
                            BlurMaskFilter.Blur.NORMAL));
                }
                // DST_OUT clears layer alpha under the stroke.
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
                canvas.drawPath(stroke.path, paint);
                break;
            }
            case TEXT: {
                if (stroke.text == null || stroke.text.isEmpty()) {
                    break;
                }
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                paint.setTypeface(stroke.font);
                paint.setTextSize(stroke.textSize);
                // The outline is drawn first and the fill over it, so the fill covers the inner
                // half of the outline; the text baseline follows the path from its start.
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(stroke.textStrokeWidth);
                paint.setColor(stroke.textStrokeColor);
                canvas.drawTextOnPath(stroke.text, stroke.path, 0, 0, paint);
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(stroke.textColor);
                canvas.drawTextOnPath(stroke.text, stroke.path, 0, 0, paint);
                break;
            }
            case SHAPE: {
                if (stroke.shape != null && stroke.rect != null) {
                    Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
                    // The opacity is an alpha of 0 to 255, cast down.
                    paint.setAlpha((int) stroke.shapeOpacity);
                    // A null source rectangle stretches the whole shape image into the rectangle.
                    canvas.drawBitmap(stroke.shape, null, stroke.rect, paint);
                }
                break;
            }
            default:
                stampBrush(canvas, stroke);
        }
    }

    /**
     * Stamps a tip every spacing percent of the brush size along the path; each stamp picks a
     * tip, a size between sizeJitter and 1 of the full size and an angle within angleJitter of
     * the brush angle, from the stroke's own random sequence.
     */
    public void stampBrush(Canvas canvas, Stroke stroke) {
        if (stroke.tips == null || stroke.tips.isEmpty()) {
            return;
        }
        Random random = new Random(stroke.seed);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        paint.setAlpha((int) stroke.opacity);
        PathMeasure measure = new PathMeasure(stroke.path, false);
        float[] pos = new float[2];
        Matrix matrix = new Matrix();
        do {
            float length = measure.getLength();
            // Example: a 40-pixel tip at 50 percent spacing stamps every 20 pixels, so a 100-pixel
            // path gets 6 stamps; the step is at least 1 pixel, so spacing 0 still advances.
            float step = Math.max(1, stroke.tips.get(0).getWidth() * stroke.spacing / 100f);
            for (float d = 0; d <= length; d += step) {
                // A zero-length contour, such as a tap, has no position, and the top-left of the
                // path's bounds, the tap point, is used; the loop still runs once for length 0.
                if (!measure.getPosTan(d, pos, null)) {
                    RectF bounds = new RectF();
                    stroke.path.computeBounds(bounds, true);
                    pos[0] = bounds.left;
                    pos[1] = bounds.top;
                }
                // Three draws per stamp in a fixed order; changing them changes how every stored
                // stroke replays.
                Bitmap tip = stroke.tips.get(random.nextInt(stroke.tips.size()));
                // A size jitter of 0.5 gives scales from 0.5 to 1.
                float scale = stroke.sizeJitter + random.nextFloat() * (1 - stroke.sizeJitter);
                float rotation = stroke.angle + (random.nextFloat() * 2 - 1) * stroke.angleJitter;
                // The tip is centred on the origin, scaled, rotated about its centre, then moved
                // to the point.
                matrix.setTranslate(-tip.getWidth() / 2f, -tip.getHeight() / 2f);
                matrix.postScale(scale, scale);
                matrix.postRotate(rotation);
                matrix.postTranslate(pos[0], pos[1]);
                canvas.drawBitmap(tip, matrix, paint);
            }
        } while (measure.nextContour());
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The layer is not drawn at all while preview is held.
        if (modePreview) {
            return;
        }
        canvas.save();
        canvas.concat(canvasMatrix);
        canvas.drawBitmap(layerBitmap, 0, 0, null);
        if (drawFullPoint || !activePath.isEmpty()) {
            Stroke live = newStroke();
            // A fixed seed keeps the preview from changing between frames; the stored stroke gets
            // a new seed, so its jitter can differ from what was previewed.
            live.seed = 1;
            live.path = activePath;
            live.rect = new RectF(Math.min(startX, endX), Math.min(startY, endY), Math.max(startX, endX), Math.max(startY, endY));
            // The eraser is not previewed here, since during a move it is applied to the layer
            // itself.
            if (live.type != ERASER) {
                drawStroke(canvas, live);
            }
        }
        canvas.restore();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!canTouch) {
            return false;
        }
        float[] p = {event.getX(), event.getY()};
        inverse.mapPoints(p);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A new Path rather than a reset, since a finished stroke may still hold the old
                // one.
                activePath = new Path();
                activePath.moveTo(p[0], p[1]);
                startX = endX = p[0];
                startY = endY = p[1];
                break;
            case MotionEvent.ACTION_MOVE:
                activePath.lineTo(p[0], p[1]);
                endX = p[0];
                endY = p[1];
                if (isErasing) {
                    // The layer is rebuilt from the stored strokes and the partial eraser stroke
                    // applied on top, so repeated moves do not stack the eraser on itself.
                    updateCanvas();
                    Stroke live = newStroke();
                    live.path = activePath;
                    drawStroke(layerCanvas, live);
                }
                break;
            case MotionEvent.ACTION_UP:
                activePath.lineTo(p[0], p[1]);
                Stroke stroke = newStroke();
                stroke.path = activePath;
                // The rectangle spans the down point and the lift point, in either order.
                stroke.rect = new RectF(Math.min(startX, p[0]), Math.min(startY, p[1]), Math.max(startX, p[0]), Math.max(startY, p[1]));
                strokes.add(stroke);
                // The redo list holds the whole history; a new stroke drops what was undone.
                redoStrokes = new ArrayList<>(strokes);
                activePath = new Path();
                // The replay now includes the new stroke.
                updateCanvas();
                updateUndoMasks();
                break;
        }
        invalidate();
        return true;
    }
}
