/*
 * Draws one movable, scalable and rotatable text sticker and handles its touches, with all of its
 * state kept in one TextData: the text, its style, its position (x, y) and a matrix. Measures are
 * rebuilt from that data before every draw and every touch-down. onDraw measures the text block
 * into textRect and draws the text under the matrix. It then maps textRect's corners to the screen
 * for the frame and icons. onTouchEvent hit-tests those same mapped corners and, through the
 * inverse matrix, the text. It changes only textData.matrix, which therefore holds every drag,
 * scale and turn. The static helpers take a TextData and need no view.
 */
package app.text.canvas;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.ViewGroup;

import app.blur.EditorSettings;

/**
 * One text on the photo. The text is drawn at (x, y) of its TextData under the data's matrix;
 * while selected, a dashed frame with a delete icon (top left), a keyboard icon (top right) and a
 * zoom icon (bottom right) is drawn around it. Dragging moves the text, the zoom icon scales and
 * turns it around its centre, the keyboard icon or a tap on the selected text edits it again.
 */
public class TextStickerView extends EditorSettings {
    /** Paint of the band behind a full-width text. */
    public static Paint fullWidthStyle = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * The same object that getTextData and getData return; the text screen's slider listeners
     * write its fields and then call invalidate, so it is read fresh on every draw.
     */
    public TextData textData;
    /**
     * Whether the frame and icons are drawn and the icons answer touches; set by taps in
     * onTouchEvent and by setViewSelected.
     */
    public boolean showControls;
    /**
     * Hides the frame and icons even while showControls is set; touch handling does not look at
     * it.
     */
    public boolean preview;
    /**
     * Each icon may be null; drawIcon then draws nothing and hitsIcon never reports a hit.
     */
    public Bitmap deleteIcon, zoomIcon, keyboardIcon, switchIcon, circleIcon;
    public TextSelectionHandler selectionListener;
    public TextSingleTapHandler singleTapListener;
    public TextCanvasListener textCanvasListener;
    public Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public RectF textRect = new RectF();
    /**
     * Four x, y pairs filled by mapCorners, already in view coordinates.
     */
    public float[] corners = new float[8];
    // 0 none, 1 drag, 2 zoom
    public int touchMode;
    /**
     * Set when the pointer moves, or when a touch-down selects the text; ACTION_UP treats a drag
     * touch that still has it false as a tap.
     */
    public boolean moved;
    /**
     * The previous pointer position; each move applies only the step since the last event and then
     * overwrites it.
     */
    public float lastX, lastY;

    public TextStickerView(Context context, TextData textData, Bitmap deleteIcon, Bitmap zoomIcon,
                           Bitmap keyboardIcon, Bitmap switchIcon, Bitmap circleIcon) {
        super(context);
        this.textData = textData;
        this.deleteIcon = deleteIcon;
        this.zoomIcon = zoomIcon;
        this.keyboardIcon = keyboardIcon;
        this.switchIcon = switchIcon;
        this.circleIcon = circleIcon;
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setColor(Color.WHITE);
        framePaint.setStrokeWidth(2f);
        // Fills the parent; onTouchEvent returns false for touches outside the text so they can go
        // to other views.
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        initialize();
    }

    /** Measures the text again, after its text or style changed. */
    public void initialize() {
        // Fresh Rects take the fill and stroke outputs, so only textRect keeps the result; the
        // width argument is 0 before layout.
        computeTextBounds(textData, textRect, new Rect(), new Rect(), getWidth());
    }

    public TextData getTextData() {
        return textData;
    }

    /**
     * Measures again, then returns a copy, so the caller may change the rect without touching
     * textRect.
     */
    public RectF getRectText() {
        initialize();
        return new RectF(textRect);
    }

    public void setMatrix(Matrix matrix) {
        // Copies the values, so later changes to the argument do not move the text.
        textData.matrix.set(matrix);
        invalidate();
    }

    public void setPreview(boolean preview) {
        this.preview = preview;
    }

    public void setTextAndStickerViewSelectedListener(TextSelectionHandler listener) {
        selectionListener = listener;
    }

    public void setSingleTapListener(TextSingleTapHandler listener) {
        singleTapListener = listener;
    }

    public void setTextCanvasListener(TextCanvasListener listener) {
        textCanvasListener = listener;
    }

    @Override
    public g.g.a.b.d.f.a getData() {
        return textData;
    }

    @Override
    public boolean isDecorateSelected() {
        return showControls;
    }

    /**
     * Only sets the flag: it neither redraws nor calls a listener, so the caller must invalidate
     * to show or hide the frame.
     */
    @Override
    public void setViewSelected(boolean selected) {
        showControls = selected;
    }

    /**
     * Measures on every frame so changes made through textData appear without a separate call.
     * Only the text is drawn under the matrix; the frame and icons use the mapped corners in view
     * coordinates, so the icons keep their size however the text is scaled.
     */
    @Override
    public void onDraw(Canvas canvas) {
        initialize();
        canvas.save();
        canvas.concat(textData.matrix);
        TextStickerController.drawText(canvas, textData, getWidth());
        // Restored before the frame so the matrix is not applied a second time to corners that are
        // already mapped.
        canvas.restore();
        if (showControls && !preview) {
            mapCorners();
            // The % 8 wraps the last edge: for i = 6 the line runs from bottom left (6, 7) back to
            // top left (0, 1).
            for (int i = 0; i < 8; i += 2) {
                canvas.drawLine(corners[i], corners[i + 1], corners[(i + 2) % 8], corners[(i + 3) % 8], framePaint);
            }
            // onTouchEvent tests these same corner points, so moving an icon here needs the
            // matching change there.
            drawIcon(canvas, deleteIcon, corners[0], corners[1]);
            drawIcon(canvas, keyboardIcon, corners[2], corners[3]);
            drawIcon(canvas, zoomIcon, corners[4], corners[5]);
        }
    }

    public void drawIcon(Canvas canvas, Bitmap icon, float cx, float cy) {
        if (icon != null) {
            // Centres the bitmap on the point: a 48 by 48 icon at (100, 50) is drawn from (76,
            // 26).
            canvas.drawBitmap(icon, cx - icon.getWidth() / 2f, cy - icon.getHeight() / 2f, null);
        }
    }

    /** The four corners of the text on the screen: top left, top right, bottom right, bottom left. */
    public void mapCorners() {
        corners[0] = textRect.left;
        corners[1] = textRect.top;
        corners[2] = textRect.right;
        corners[3] = textRect.top;
        corners[4] = textRect.right;
        corners[5] = textRect.bottom;
        corners[6] = textRect.left;
        corners[7] = textRect.bottom;
        // Maps in place from text to view coordinates; initialize must run first for textRect to
        // be current.
        textData.matrix.mapPoints(corners);
    }

    public boolean hitsIcon(Bitmap icon, float cx, float cy, float x, float y) {
        // The hit area is a square with the icon's larger side, centred on the corner: for a 40 by
        // 60 icon, points up to 30 px away in x and in y hit.
        float half = icon == null ? 0 : Math.max(icon.getWidth(), icon.getHeight()) / 2f;
        return icon != null && Math.abs(x - cx) <= half && Math.abs(y - cy) <= half;
    }

    /**
     * Maps the touch back through the inverse matrix and tests the untransformed textRect, so a
     * scaled or turned text is hit inside its turned frame.
     */
    public boolean containsPoint(float x, float y) {
        Matrix inverse = new Matrix();
        textData.matrix.invert(inverse);
        float[] point = {x, y};
        inverse.mapPoints(point);
        return textRect.contains(point[0], point[1]);
    }

    /**
     * Handles one pointer. At touch-down the mode is chosen in this order: delete, keyboard and
     * zoom (these three only while selected), then the text body. Any other touch deselects. MOVE
     * and UP act on the chosen mode.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The icon hits here and the zoom centre in ACTION_MOVE both read corners, so they
                // are refreshed first.
                initialize();
                mapCorners();
                moved = false;
                // Delete hides the controls, tells textCanvasListener and removes the view; the
                // parent must be a ViewGroup.
                if (showControls && hitsIcon(deleteIcon, corners[0], corners[1], x, y)) {
                    showControls = false;
                    if (textCanvasListener != null) {
                        textCanvasListener.onDeselected(this);
                    }
                    ((ViewGroup) getParent()).removeView(this);
                    return true;
                }
                // Acts like a tap on the selected text; it returns before touchMode is set, so the
                // rest of the gesture does nothing.
                if (showControls && hitsIcon(keyboardIcon, corners[2], corners[3], x, y)) {
                    if (singleTapListener != null) {
                        singleTapListener.onSingleTap(this);
                    }
                    return true;
                }
                if (showControls && hitsIcon(zoomIcon, corners[4], corners[5], x, y)) {
                    touchMode = 2;
                } else if (containsPoint(x, y)) {
                    touchMode = 1;
                    // Selecting also starts a drag; moved is set so lifting at once is not a tap,
                    // so the first tap selects and a second tap edits.
                    if (!showControls) {
                        showControls = true;
                        moved = true;
                        if (selectionListener != null) {
                            selectionListener.onSelected(this);
                        }
                        if (textCanvasListener != null) {
                            textCanvasListener.onSelected(this);
                        }
                    }
                } else {
                    touchMode = 0;
                    if (showControls) {
                        showControls = false;
                        if (selectionListener != null) {
                            selectionListener.onDeselected(this);
                        }
                        if (textCanvasListener != null) {
                            textCanvasListener.onDeselected(this);
                        }
                        invalidate();
                    }
                    // Returning false gives up the gesture, so this view gets no MOVE or UP from
                    // it.
                    return false;
                }
                lastX = x;
                lastY = y;
                invalidate();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (touchMode == 1) {
                    // Post-translation moves the text in screen pixels whatever its scale or turn.
                    textData.matrix.postTranslate(x - lastX, y - lastY);
                } else if (touchMode == 2) {
                    // The midpoint of the mapped top-left and bottom-right corners is the centre
                    // of the turned rectangle.
                    float cx = (corners[0] + corners[4]) / 2f;
                    float cy = (corners[1] + corners[5]) / 2f;
                    // Scale is the ratio of the distances from the centre: going from 100 px to
                    // 150 px scales by 1.5; a previous distance of 0 skips scaling.
                    float before = (float) Math.hypot(lastX - cx, lastY - cy);
                    float after = (float) Math.hypot(x - cx, y - cy);
                    if (before > 0) {
                        textData.matrix.postScale(after / before, after / before, cx, cy);
                    }
                    // The change in the pointer's angle around the centre, in degrees: from atan2
                    // 0 to π/2 gives 90. Crossing ±π gives a step near 360, which looks the same.
                    float angle = (float) Math.toDegrees(Math.atan2(y - cy, x - cx) - Math.atan2(lastY - cy, lastX - cx));
                    textData.matrix.postRotate(angle, cx, cy);
                    // Refreshes the corners so the next step turns around the new centre.
                    mapCorners();
                }
                // Any non-zero step, even a fraction of a pixel, ends the chance of a tap.
                if (Math.hypot(x - lastX, y - lastY) > 0) {
                    moved = true;
                }
                lastX = x;
                lastY = y;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                // Only a drag on an already selected text that never moved counts as a tap.
                if (touchMode == 1 && !moved && singleTapListener != null) {
                    singleTapListener.onSingleTap(this);
                }
                touchMode = 0;
                return true;
            default:
                return touchMode != 0;
        }
    }

    /** Line height: the font's spacing plus the extra line spacing. */
    public static float lineHeight(TextData data) {
        // With font spacing 40 and lineSpacing -30, the lines are 10 px apart.
        return data.paint.getFontSpacing() + data.lineSpacing;
    }

    /** The widest line of text, in pixels; rect gets that line's bounds. */
    public static float measureTextWidth(TextData data, Rect rect, String text) {
        float width = 0;
        // split drops trailing empty strings, so a trailing newline adds no line; an empty text
        // gives one empty line and width 0.
        for (String line : text.split("\n")) {
            // Overwritten on each pass, so rect ends with the bounds of the last line.
            data.paint.getTextBounds(line, 0, line.length(), rect);
            width = Math.max(width, data.paint.measureText(line));
        }
        return width;
    }

    /** Room kept above the text for the stroke. */
    public static float getTopOffset(TextData data) {
        // A stroke colour of -1 gives no padding.
        return data.strokeColor != -1 ? data.strokeWidth : 0;
    }

    /** Height of the text block from its top to the bottom of its last line. */
    public static float getBaselineOffset(TextData data) {
        Paint.FontMetrics fm = data.paint.getFontMetrics();
        // Two lines with font spacing 40, lineSpacing 0, ascent -30 and descent 8 give 40 + 8 + 30
        // = 78.
        return (data.text.split("\n").length - 1) * lineHeight(data) + fm.descent - fm.ascent;
    }

    /** The band of a full-width text: as wide as the picture, as high as the text and its stroke. */
    public static void computeFullWidthRect(TextData data, RectF rect, int width) {
        float pad = getTopOffset(data);
        // A text height of 78 and a pad of 4 at y = 100 on a 1080 wide picture give the band (0,
        // 100, 1080, 186).
        rect.set(0, data.y, width, data.y + getBaselineOffset(data) + 2 * pad);
    }

    /** The text block at (x, y), grown by the stroke; fill and stroke get it rounded. */
    public static void computeTextBounds(TextData data, RectF textBound, Rect rectFill, Rect rectStroke, int width) {
        float pad = getTopOffset(data);
        float textWidth = measureTextWidth(data, new Rect(), data.text);
        // x = 10, y = 20, a widest line of 200, a height of 78 and a pad of 4 give (6, 16, 214,
        // 102).
        textBound.set(data.x - pad, data.y - pad, data.x + textWidth + pad, data.y + getBaselineOffset(data) + pad);
        textBound.round(rectStroke);
        // Unlike the rounded stroke rect, the fill rect truncates and has no pad.
        rectFill.set((int) data.x, (int) data.y, (int) (data.x + textWidth), (int) (data.y + getBaselineOffset(data)));
    }

    /** Draws the band in the background colour, then the lines centred on it; y is the last baseline. */
    public static void drawFullWidthText(Canvas canvas, TextData data, float x, float y, RectF rect, Paint style, Rect rectBorder) {
        style.setColor(data.getBackgroundColor());
        canvas.drawRect(rect, style);
        String[] lines = data.text.split("\n");
        Paint.Align align = data.paint.getTextAlign();
        // lineX below is each line's left edge, so alignment is forced to LEFT and then restored.
        data.paint.setTextAlign(Paint.Align.LEFT);
        for (int i = 0; i < lines.length; i++) {
            float lineX = x + (measureTextWidth(data, rectBorder, data.text) - data.paint.measureText(lines[i])) / 2f;
            // Lines go upward from y: with three lines and a height of 50, they sit at y - 100, y
            // - 50 and y.
            drawLine(canvas, lines[i], lineX, y - (lines.length - 1 - i) * lineHeight(data), data);
        }
        data.paint.setTextAlign(align);
    }

    /** Draws the background, then each line with its shadow, stroke and fill, as the alignment says. */
    public static void drawText(Canvas canvas, String text, float x, float y, Paint paint, TextData data, Rect rectFill, RectF textBound, Paint background) {
        if (Color.alpha(background.getColor()) != 0) {
            canvas.drawRect(textBound, background);
        }
        // The anchor uses the unpadded widest line, so CENTER draws at x + width / 2 and Paint
        // centres each line there.
        float width = rectFill.width();
        float lineX = x;
        if (paint.getTextAlign() == Paint.Align.CENTER) {
            lineX = x + width / 2f;
        } else if (paint.getTextAlign() == Paint.Align.RIGHT) {
            lineX = x + width;
        }
        // The ascent is negative, so subtracting it puts the glyph tops at y.
        float baseline = y - paint.getFontMetrics().ascent;
        for (String line : text.split("\n")) {
            drawLine(canvas, line, lineX, baseline, data);
            baseline += lineHeight(data);
        }
    }

    public static void drawLine(Canvas canvas, String line, float x, float y, TextData data) {
        // Copies are used, so nothing here changes the shared data.paint. Alpha 200 at opacity 128
        // becomes 200 × 128 / 255 = 100 in integer maths.
        Paint fill = new Paint(data.paint);
        fill.setColor(data.textColor);
        fill.setAlpha(Color.alpha(data.textColor) * data.opacity / 255);
        // The shadow needs a colour and a blur above 0; one distance serves for both x and y.
        if (data.shadowColor != 0 && data.shadowBlur > 0) {
            fill.setShadowLayer(data.shadowBlur, data.shadowDistance, data.shadowDistance, data.shadowColor);
        }
        if (data.strokeColor != -1 && data.strokeWidth > 0) {
            Paint stroke = new Paint(fill);
            stroke.setStyle(Paint.Style.STROKE);
            stroke.setStrokeWidth(data.strokeWidth);
            stroke.setColor(data.strokeColor);
            stroke.setAlpha(Color.alpha(data.strokeColor) * data.opacity / 255);
            canvas.drawText(line, x, y, stroke);
            // The stroke is drawn first with the shadow, and the shadow is then cleared so the
            // fill adds no second shadow.
            fill.clearShadowLayer();
        }
        canvas.drawText(line, x, y, fill);
    }

    /**
     * Called when a touch selects the view and when a touch or the delete icon deselects it;
     * setViewSelected does not call it.
     */
    public interface TextCanvasListener {
        void onSelected(TextStickerView view);

        void onDeselected(TextStickerView view);
    }
}
