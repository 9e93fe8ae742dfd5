/*
 * Produces effect-applied copies of one source bitmap, choosing the effect by an integer mode and
 * tuning it with one int, translation. renderFrame takes one of three paths: a colour-channel
 * offset drawn through a mesh, a GPUImage filter, or a Canvas effect drawn by hand. onDraw draws
 * whatever renderFrame returns through setUpMatrix, and setMode, setTranslateValues and
 * setSetUpMatrix each call invalidate so the view redraws. The constructor builds three
 * colour-filtered copies of the source once, and several effects create their paints, paths and
 * shaders on first use and keep them in fields. For some modes, getResultBitmap returns the bitmap
 * kept from the last render instead of rendering again.
 */
package app.blur;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.LightingColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.util.TypedValue;
import android.view.View;

import beauty.shop.sweet.snap.camera.R;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.filter.GPUImagePixelationFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageBulgeDistortionFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSepiaToneFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorInvertFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageCrosshatchFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageEmbossFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSwirlFilter;

import java.util.Random;

public class ImageEffectView extends View {
    /**
     * Holds oriBitmap as its image. Modes 4 to 12 set a new filter on it on every render and read
     * back the filtered bitmap.
     */
    public GPUImage TC;
    /**
     * Loaded from string array resources and parsed with Color.parseColor in gradientW. The index
     * is derived from endColors.length but also used on startColors, so startColors needs at least
     * as many entries.
     */
    public String[] endColors;
    public String[] startColors;
    /**
     * Full-size copies of the source, drawn once in the constructor through redPaint, greenPaint
     * and bluePaint. renderFrame passes them to channelShift as its red, green and blue arguments.
     */
    public Bitmap the1, the3, the6;
    /**
     * Each filter multiplies every pixel by its colour and adds nothing, so each keeps only the
     * channels its multiplier colour holds.
     */
    public LightingColorFilter redFilter, greenFilter, blueFilter;
    public Paint redPaint, greenPaint, bluePaint;
    /**
     * LIGHTEN keeps the larger value of each channel, so layers that each hold different channels
     * add back up to full colour where they line up.
     */
    public Paint lightenPaint;
    public static final int MODE_ARBITRARY = 16;
    public static final int MODE_LINE = 0;
    public Context context;
    public Paint darkenPaint;
    public Bitmap oriBitmap;
    public Canvas redCanvas, c, tp;
    public Matrix setUpMatrix;
    /**
     * Selects the effect in renderFrame. Modes 0 to 6 and 9 to 19 are handled, and any other
     * value, such as 7 or 8, shows the source unchanged.
     */
    public int mode = MODE_LINE;
    /**
     * Most modes map this through interpolate as a percentage from 0 to 100. channelShift uses it
     * directly as a shift in pixels.
     */
    public int translation = 0;
    /**
     * A 0 to 100 softness scale that sets the blur radius of strokePaint. It is read only in the
     * constructor.
     */
    public float blur = 10f;
    public int gridX = 100;
    public int gridY = 100;
    /**
     * The vertex array for drawBitmapMesh: one x,y pair for each of the (gridX+1)*(gridY+1) grid
     * points, which is 101*101*2 = 20402 floats. It is sized from gridX and gridY when the field
     * is initialised.
     */
    public float[] warp = new float[(gridX + 1) * (gridY + 1) * 2];
    public Bitmap warpBitmap4;
    public boolean warpInit = true;
    public Paint warpPaint;
    /**
     * Mesh cell size in pixels. Both warpW and channelShift write it.
     */
    public float cellX, cellY;
    public float lineSpacing;
    /**
     * A set of evenly spaced horizontal lines. arbitraryW builds it if it is still null, and warpW
     * rebuilds it on its first call.
     */
    public Path linePath;
    public Paint linePaint;
    public Bitmap linePattern2;

    public RadialGradient radialGradient;
    /**
     * postRotate adds to the existing rotation instead of replacing it, so the sweep keeps turning
     * from one render to the next even when translation does not change.
     */
    public Matrix rotateMatrix = new Matrix();
    public Paint radialGradientPaint;
    /**
     * Colour stops for the sweep gradient. The first and last entries are equal, so the sweep
     * meets itself without a seam.
     */
    public int[] sweepColors = {-65536, -65281, -16776961, -16711681, -16711936, -256, -65536};

    public Paint strokePaint;
    /**
     * One eighth of the source width, computed with integer division before it becomes a float.
     * For example, a width of 1000 gives 125.
     */
    public float strokeWidth;
    //Gradient
    public Bitmap zoomBitmap;

    //Zoom and Blur
    public int tmp_tmp = 0;
    /**
     * The amount each nested zoom layer shrinks by, and also the smallest scale at which zoom
     * still adds another layer.
     */
    public float blur_min_zoom = 0.1f;

    /**
     * The source bitmap must not be null: every render reads its size and config, and the three
     * channel copies and the GPUImage image are prepared here from it.
     */
    public ImageEffectView(Context context, Bitmap bmp) {
        super(context);
        this.context = context;
        oriBitmap = bmp;
        setUpMatrix = new Matrix();

        the1 = Bitmap.createBitmap(oriBitmap.getWidth(), oriBitmap.getHeight(), oriBitmap.getConfig());
        the3 = Bitmap.createBitmap(oriBitmap.getWidth(), oriBitmap.getHeight(), oriBitmap.getConfig());
        the6 = Bitmap.createBitmap(oriBitmap.getWidth(), oriBitmap.getHeight(), oriBitmap.getConfig());
        redCanvas = new Canvas(the1);
        tp = new Canvas(the6);
        c = new Canvas(the3);
        new Matrix();
        new Matrix();

        this.redFilter = new LightingColorFilter(-65536, 0);
        this.greenFilter = new LightingColorFilter(-16711936, 0);
        this.blueFilter = new LightingColorFilter(-16776961, 0);
        this.bluePaint = new Paint();
        this.greenPaint = new Paint();
        this.redPaint = new Paint();
        this.redPaint.setColorFilter(this.redFilter);
        this.greenPaint.setColorFilter(this.greenFilter);
        this.bluePaint.setColorFilter(this.blueFilter);
        Paint paint = new Paint();
        this.lightenPaint = paint;
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.LIGHTEN));
        // translation is still 0 at this point, so all three copies are drawn unshifted. The
        // offset between channels is applied later, in channelShift.
        this.redCanvas.drawBitmap(this.oriBitmap, (float) (-this.translation), 0.0f, this.redPaint);
        this.tp.drawBitmap(this.oriBitmap, (float) this.translation, 0.0f, this.bluePaint);
        this.c.drawBitmap(this.oriBitmap, 0.0f, 0.0f, this.greenPaint);
        this.TC = new GPUImage(this.context);
        this.TC.setImage(this.oriBitmap);
        strokeWidth = oriBitmap.getWidth() / 8;


        strokePaint = new Paint();

        strokePaint.setAlpha(255);
        strokePaint.setAntiAlias(true);
        strokePaint.setStyle(Paint.Style.FILL);

        strokePaint.setStrokeJoin(Paint.Join.ROUND);

        strokePaint.setStrokeCap(Paint.Cap.ROUND);

        strokePaint.setStrokeWidth(strokeWidth);


        // Maps blur (0 to 100) to a mask radius. With blur 10 and width 125: (90*125*1.8)/200 =
        // 101.25. With blur 0 or below, the else branch gives 125*1.8/2 = 112.5, which is the same
        // value the middle formula gives at blur 0. With blur 100 or more, or a width of 0, there
        // is no mask.
        if (blur >= 100 || strokeWidth <= 0) {
            strokePaint.setMaskFilter(null);

        } else if (blur > 0) {


            strokePaint.setMaskFilter(new BlurMaskFilter(((100 - blur) * strokeWidth * 1.8f) / 200, BlurMaskFilter.Blur.NORMAL));

        } else {
            strokePaint.setMaskFilter(new BlurMaskFilter((strokeWidth * 1.8f) / 2, BlurMaskFilter.Blur.NORMAL));
        }

        startColors = getResources().getStringArray(R.array.startColor);
        endColors = getResources().getStringArray(R.array.endColor);
        // The source centre, found with integer division. radialGradient uses it as the centre of
        // the sweep and of the disc.
        centerX = bmp.getWidth() / 2;
        centerY = bmp.getHeight() / 2;
    }

    /**
     * Every call builds a new bitmap, except the default case, which returns oriBitmap itself.
     * Modes 0 to 3 all go to channelShift, which then decides between them.
     */
    public final Bitmap renderFrame() {
        switch (mode) {
            case 0:
            case 1:
            case 2:
            case 3:
                return channelShift(the1, the3, the6);
            case 4: {
                GPUImageColorInvertFilter filter = new GPUImageColorInvertFilter();
                TC.setFilter(filter);
                return TC.getBitmapWithFilterApplied();
            }
            case 5: {
                GPUImageSwirlFilter filter = new GPUImageSwirlFilter();
                // translation is treated as a percentage from 0 to 100, so this goes from -2 at 0
                // to 2 at 100.
                float value = interpolate(translation, -2.0f, 2.0f);
                filter.setAngle(value);
                TC.setFilter(filter);
                return TC.getBitmapWithFilterApplied();
            }
            case 6: {
                GPUImagePixelationFilter filter = new GPUImagePixelationFilter();
                // Pixel size runs from 1 at translation 0 to 100 at translation 100. For example,
                // translation 50 gives 50.5.
                float value = interpolate(translation, 1.0f, 100.0f);
                filter.setPixel(value);
                TC.setFilter(filter);
                return TC.getBitmapWithFilterApplied();
            }
            case 9: {
                GPUImageEmbossFilter filter = new GPUImageEmbossFilter();
                filter.setIntensity(interpolate(translation, 0.0f, 4.0f));
                TC.setFilter(filter);
                return TC.getBitmapWithFilterApplied();
            }
            case 10: {
                GPUImageSepiaToneFilter filter = new GPUImageSepiaToneFilter();
                filter.setIntensity(interpolate(translation, 0.0f, 2.0f));
                TC.setFilter(filter);
                return TC.getBitmapWithFilterApplied();
            }
            case 11: {
                GPUImageBulgeDistortionFilter filter = new GPUImageBulgeDistortionFilter();
                // Scale and radius always get the same value, from 0 to 2.
                float value = interpolate(translation, 0.0f, 2.0f);
                filter.setScale(value);
                float value2 = interpolate(translation, 0.0f, 2.0f);
                filter.setRadius(value2);
                TC.setFilter(filter);
                return TC.getBitmapWithFilterApplied();
            }
            case 12: {
                GPUImageCrosshatchFilter filter = new GPUImageCrosshatchFilter();
                // Spacing runs from 0 to 0.06 and line width from 0 to 0.006, so spacing is always
                // ten times the line width. Both are 0 at translation 0.
                filter.setCrossHatchSpacing(interpolate(translation, 0.0f, 0.06f));
                float value = interpolate(translation, 0.0f, 0.006f);
                filter.setLineWidth(value);
                TC.setFilter(filter);
                return TC.getBitmapWithFilterApplied();
            }
            case 13:
                return slice();
            case 14:
                return gradientW();
            case 15:
                return zoomW();
            case MODE_ARBITRARY:
                return arbitraryW();
            case 17:
                return pixsortW();
            case 18:
                return radialGradient();
            case 19:
                return warpW();
            default:
                return oriBitmap;
        }
    }

    /**
     * Renders the mode-0 channel-shift frame, then draws semi-transparent horizontal lines over
     * it. The result is stored in linePattern2, and getResultBitmap returns that.
     */
    private Bitmap arbitraryW() {
        linePattern2 = Bitmap.createBitmap(oriBitmap.getWidth(), oriBitmap.getHeight(), oriBitmap.getConfig());
        Canvas lineCanvas = new Canvas(linePattern2);

        if (this.linePath == null) {
            this.linePath = new Path();
            // 100 lines spaced height/100 apart. For example, a height of 800 gives a spacing of 8
            // and lines at y = 0, 8, …, 792.
            this.lineSpacing = ((float) this.oriBitmap.getHeight()) / 100f;
            for (int i = 0; i < 100; i++) {
                this.linePath.moveTo(0.0f, ((float) i) * this.lineSpacing);
                this.linePath.lineTo((float) this.oriBitmap.getWidth(), ((float) i) * this.lineSpacing);
            }
        }
        if (this.linePaint == null) {
            this.linePaint = new Paint();
            this.linePaint.setStyle(Paint.Style.STROKE);
            this.linePaint.setColor(-16777216);
            this.linePaint.setStrokeWidth(this.lineSpacing / 4.0f);
            this.linePaint.setStyle(Paint.Style.STROKE);
            this.linePaint.setStrokeJoin(Paint.Join.BEVEL);

            this.linePaint.setStrokeCap(Paint.Cap.ROUND);
            this.linePaint.setStrokeWidth(this.lineSpacing / 4.0f);
            // Uses the same radius formula as strokePaint, with stroke width spacing/4. For a
            // spacing of 8 the width is 2, and with lineBlur 20 the radius is (80*2*1.8)/200 =
            // 1.44.
            if (this.lineBlur >= 100 || this.lineSpacing / 4.0f <= 0) {
                linePaint.setMaskFilter(null);
            } else if (this.lineBlur > 0) {
                this.linePaint.setMaskFilter(new BlurMaskFilter(((100 - this.lineBlur) * (this.lineSpacing / 4.0f) * 1.8f) / 200, BlurMaskFilter.Blur.NORMAL));
            } else {
                this.linePaint.setMaskFilter(new BlurMaskFilter(((this.lineSpacing / 4.0f) * 1.8f) / 2, BlurMaskFilter.Blur.NORMAL));
            }
            // This must come after setColor, because setColor would overwrite the alpha.
            this.linePaint.setAlpha(50);
        }
        // mode is switched to MODE_LINE so the nested renderFrame call renders the channel shift
        // instead of calling arbitraryW again. It is then set back so later renders return to this
        // effect.
        this.mode = MODE_LINE;
        lineCanvas.drawBitmap(renderFrame(), 0.0f, 0.0f, null);
        this.mode = MODE_ARBITRARY;
        lineCanvas.drawPath(this.linePath, this.linePaint);
        return this.linePattern2;
    }

    public float lineBlur = 20;

    /**
     * Copies the source and fills a vertical band around the centre with a DARKEN paint, which
     * keeps the smaller value of each channel. The band's opacity grows with translation.
     */
    private Bitmap pixsortW() {
        Bitmap bitmap1 = Bitmap.createBitmap(oriBitmap.getWidth(), oriBitmap.getHeight(), oriBitmap.getConfig());
        Canvas canvas = new Canvas(bitmap1);
        canvas.drawBitmap(oriBitmap, 0f, 0f, null);
        // sliceWidth and sliceRect are built once, from the first bitmap's width. The band spans
        // centre ± sliceWidth, a third of the width. For example, a width of 600 gives 200 to 400.
        if (sliceWidth == 0)
            sliceWidth = (int) (bitmap1.getWidth() / 6f);
        if (sliceRect == null) {
            float rect = bitmap1.getWidth() / 2 - sliceWidth;
            float rect2 = bitmap1.getWidth() / 2 + sliceWidth;
            float rect3 = bitmap1.getHeight();
            sliceRect = new RectF(rect, 0, rect2, rect3);
        }
        if (darkenPaint == null) {
            darkenPaint = new Paint();
            darkenPaint.setStyle(Paint.Style.FILL);
            darkenPaint.setColor(Color.RED);
            darkenPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DARKEN));
        }

        // Alpha runs from 0 to 255. For example, translation 50 gives 127.5, which is truncated to
        // 127.
        darkenPaint.setAlpha((int) interpolate(translation,0,255));
        canvas.drawRect(sliceRect,darkenPaint);

        return bitmap1;
    }

    public Bitmap sliceBitmap;
    public RectF sliceRect;
    public int sliceWidth = 0;
    public Bitmap lineBitmap;

    private Bitmap gradientW() {
        Bitmap bitmap1 = Bitmap.createBitmap(oriBitmap.getWidth(), oriBitmap.getHeight(), oriBitmap.getConfig());
        Canvas canvas = new Canvas(bitmap1);
        float rect = bitmap1.getWidth();
        float rect2 = bitmap1.getHeight();
        RectF rectF = new RectF(0f, 0f, rect, rect2);
        Paint paint = new Paint();

        // Selects a colour pair. With 10 entries, translation 50 gives 4.5, truncated to index 4,
        // and translation 100 gives index 9.
        int index = (int) (interpolate(translation, 0, endColors.length - 1));
        // The gradient axis spans the view's width and height, not the bitmap's. MIRROR repeats
        // the gradient in reflection beyond that span.
        paint.setShader(new LinearGradient(0, getHeight() / 2, getWidth(), getHeight() / 2,
                Color.parseColor(startColors[index]), Color.parseColor(endColors[index]), Shader.TileMode.MIRROR));
        canvas.drawBitmap(oriBitmap, 0, 0, null);
        // Paint alpha scales the shader's colours, so the gradient is laid over the copied source
        // partly transparent.
        paint.setAlpha(110);
        canvas.drawRect(rectF, paint);
        return bitmap1;
    }

    public SweepGradient radialImg;
    public float centerX;
    public float centerY;

    /**
     * Draws a grayscale copy, darkens it with a rotating colour sweep, then puts back an unrotated
     * grayscale disc at the centre. The result is kept in lineBitmap for getResultBitmap.
     */
    private Bitmap radialGradient() {

        // Shaders and paint are built together on the first call and reused after that.
        if (radialImg == null && radialGradient == null && radialGradientPaint == null) {
            radialImg = new SweepGradient(centerX, centerY, sweepColors, null);
            radialGradient = new RadialGradient(centerX, centerY,
                    (float) Math.sqrt(Math.pow(oriBitmap.getWidth(), 2) + Math.pow(oriBitmap.getHeight(), 2)), Color.WHITE,
                    0xFFFFFF, Shader.TileMode.CLAMP);

            radialGradientPaint = new Paint();
            radialGradientPaint.setStyle(Paint.Style.FILL);
            radialGradientPaint.setAlpha(150);

            radialGradientPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DARKEN));
        }

        lineBitmap = Bitmap.createBitmap(oriBitmap.getWidth(), oriBitmap.getHeight(), oriBitmap.getConfig());
        Canvas canvas = new Canvas(lineBitmap);
        canvas.drawBitmap(grayscale(oriBitmap), 0, 0, null);
        radialGradientPaint.setShader(radialImg);
        rotateMatrix.postRotate(interpolate(translation, 0, 360), centerX, centerY);
        canvas.setMatrix(rotateMatrix);
        // The radius is the image diagonal, so the circle covers the whole bitmap. For example, a
        // 300×400 image gives 500.
        canvas.drawCircle(centerX, centerY, (float) Math.sqrt((Math.pow(oriBitmap.getWidth(), 2) + (Math.pow(oriBitmap.getHeight(), 2)))), radialGradientPaint);
        Bitmap bitmap = Bitmap.createBitmap(oriBitmap.getWidth(), oriBitmap.getHeight(), oriBitmap.getConfig());
        Canvas canvas1 = new Canvas(bitmap);
        // The xfermode is cleared first because the previous call left SRC_IN set. Without this,
        // the disc would be drawn through SRC_IN onto an empty bitmap.
        strokePaint.setXfermode(null);
        canvas1.drawCircle(centerX, centerY, oriBitmap.getWidth() / 8, strokePaint);
        // SRC_IN keeps the grayscale image only where the blurred disc was drawn, taking on the
        // disc's soft edge.
        strokePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas1.drawBitmap(grayscale(oriBitmap), 0f, 0f, strokePaint);
        // The rotation is removed so the centre disc is drawn in place.
        canvas.setMatrix(null);
        canvas.drawBitmap(bitmap, 0f, 0f, null);

        return lineBitmap;
    }

    /**
     * Draws the image with transparent horizontal lines cut into it, overlays a copy shifted 7 px
     * right, bends the mesh rows below a random line, then crops and scales back to full size. The
     * result depends on a random draw and is kept in warpBitmap4.
     */
    private Bitmap warpW() {
        if (warpInit) {
            warpInit = false;
            // Integer division. For example, a width of 1000 with gridX 100 gives cells of 10 px.
            cellX = oriBitmap.getWidth() / gridX;
            cellY = oriBitmap.getHeight() / gridY;
            warpPaint = new Paint();
            warpPaint.setStyle(Paint.Style.STROKE);
            warpPaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1.5f, getResources().getDisplayMetrics()));
            linePath = new Path();
            // 200 lines spaced height/200 apart, drawn 1.5 dp wide.
            lineSpacing = ((float) oriBitmap.getHeight()) / 200f;
            for (int i = 0; i < 200; i++) {
                linePath.moveTo(0.0f, ((float) i) * lineSpacing);
                linePath.lineTo((float) oriBitmap.getWidth(), ((float) i) * lineSpacing);
            }
        }

        warpBitmap4 = Bitmap.createBitmap(oriBitmap.getWidth(), oriBitmap.getHeight(), oriBitmap.getConfig());
        Canvas canvas = new Canvas(warpBitmap4);

        // Reset the mesh to an even grid
        for (int i = 0; i < warp.length; i += 2) {
            // The mesh is reset on every call because the bend below changes warp in place.
            int point = i / 2;
            int column = point % (gridX + 1);
            int row = point / (gridX + 1);
            warp[i] = cellX * column;
            warp[i + 1] = cellY * row;
        }

        // Bend the mesh rows just below a random line to the left
        int lineY = new Random().nextInt(oriBitmap.getHeight());
        // Only vertices below the line and more than 100 px from the right edge move.
        for (int i = 0; i < warp.length; i += 2) {
            if (warp[i + 1] > lineY && warp[i] < warpBitmap4.getWidth() - 100) {
                // Counts grid rows below the line, minus 1. A vertex less than one row below the
                // line gets -1.
                int distance = (int) ((warp[i + 1] - lineY) / cellY) - 1;
                if (distance < 11) {
                    float d = distance;
                    // A parabola in d that peaks near d ≈ 5. At d=0 the value is 2, at d=5 about
                    // 6.73, at d=10 about 2.18, and at d=-1 about -0.06. It is multiplied by 2 dp,
                    // so at a density of 2, a vertex at d=5 moves about 27 px left.
                    float bend = d * 1.875f + (-0.1857f * d * d) + 2.0f;
                    float unit = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2.0f, getResources().getDisplayMetrics());
                    warp[i] -= unit * bend;
                }
            }
        }

        canvas.drawBitmap(oriBitmap, 0f, 0f, null);
        // SRC_OUT removes the image wherever a line is stroked, so the lines become transparent
        // stripes.
        warpPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));
        canvas.drawPath(linePath, warpPaint);

        Bitmap shifted = Bitmap.createBitmap(oriBitmap.getWidth(), oriBitmap.getHeight(), oriBitmap.getConfig());
        Canvas shiftedCanvas = new Canvas(shifted);
        shiftedCanvas.drawBitmap(oriBitmap, 0f, 0f, null);
        // The striped image is drawn 7 px right over an intact copy, so only the stripes show the
        // copy below, unshifted.
        shiftedCanvas.drawBitmap(warpBitmap4, 7f, 0f, null);
        canvas.drawColor(Color.TRANSPARENT);
        // drawBitmapMesh stretches the shifted image across the bent vertices, so rows near the
        // random line slide left.
        canvas.drawBitmapMesh(shifted, gridX, gridY, warp, 0, null, 0, null);

        // Crop to the area before the first black pixel of the top row and left column
        int cropWidth = 0;
        // Scans the top row from x=0 for the first pixel whose red, green and blue are all 0;
        // alpha is not checked. If there is none, the width becomes lastX, which is width-1.
        int lastX = 0;
        while (true) {
            if (cropWidth >= warpBitmap4.getWidth()) {
                cropWidth = lastX;
                break;
            }
            int pixel = warpBitmap4.getPixel(cropWidth, 0);
            if (Color.red(pixel) == 0 && Color.green(pixel) == 0 && Color.blue(pixel) == 0) {
                break;
            }
            lastX = cropWidth;
            cropWidth++;
        }

        int cropHeight = 0;
        int lastY = 0;
        while (true) {
            if (cropHeight >= warpBitmap4.getHeight()) {
                cropHeight = lastY;
                break;
            }
            int pixel = warpBitmap4.getPixel(0, cropHeight);
            if (Color.red(pixel) == 0 && Color.green(pixel) == 0 && Color.blue(pixel) == 0) {
                break;
            }
            lastY = cropHeight;
            cropHeight++;
        }

        // If the first pixel already matches, the size is 0 and no crop is made. Otherwise, for
        // example, a stop at x=950 in a 1000 px image keeps 950 px and scales them back up to
        // 1000, without filtering.
        if (cropWidth > 0 && cropHeight > 0) {
            warpBitmap4 = Bitmap.createBitmap(warpBitmap4, 0, 0, cropWidth, cropHeight);
            warpBitmap4 = Bitmap.createScaledBitmap(warpBitmap4, oriBitmap.getWidth(), oriBitmap.getHeight(), false);
        }
        return warpBitmap4;
    }

    /**
     * Draws the source scaled by amount/range about the centre. While that scale is at least
     * blur_min_zoom, it draws a smaller nested call on top through the same matrix, so scales
     * multiply. For example, zoom(0.15, 0.9) gives a scale of 0.167 and nests zoom(0.067, 1.011),
     * which gives a scale of 0.066 and stops.
     */
    public final Bitmap zoom(float amount, float range) {
        tmp_tmp++;

        Matrix m = new Matrix();
        float tmp_tmp_zoom = amount / range;
        m.setScale(tmp_tmp_zoom, tmp_tmp_zoom, oriBitmap.getWidth() / 2, oriBitmap.getHeight() / 2);

        Bitmap bitmap1 = Bitmap.createBitmap(oriBitmap.getWidth(), oriBitmap.getHeight(), oriBitmap.getConfig());
        Canvas canvas = new Canvas(bitmap1);

        canvas.drawColor(Color.TRANSPARENT);

        canvas.setMatrix(m);
        canvas.drawBitmap(oriBitmap, 0, 0, null);
        if (tmp_tmp_zoom >= blur_min_zoom) {
            canvas.drawBitmap(zoom(tmp_tmp_zoom - blur_min_zoom, 1 / range - blur_min_zoom), 0, 0, null);
        }

        return bitmap1;

    }

    private Bitmap zoomW(){
        zoomBitmap = Bitmap.createBitmap(oriBitmap.getWidth(), oriBitmap.getHeight(), oriBitmap.getConfig());
        Canvas canvas = new Canvas(zoomBitmap);
        canvas.drawColor(Color.TRANSPARENT);
        canvas.drawBitmap(oriBitmap, 0, 0, null);

        // Maps translation to -3 to -32. The next line turns that into a scale of (2+v)/(v-1):
        // 0.25 at translation 0, about 0.84 at 50, and about 0.91 at 100.
        float tmp_zoom_out = interpolate(translation, -3, -32);
        float tmp_tmp_zoom_out = (2f + tmp_zoom_out) / (tmp_zoom_out - 1f);

        Matrix m = new Matrix();
        m.setScale(tmp_tmp_zoom_out, tmp_tmp_zoom_out, oriBitmap.getWidth() / 2, oriBitmap.getHeight() / 2);

        // The full-size source is already drawn. The nested zoom stack is drawn over it through
        // this scale.
        canvas.setMatrix(m);
        if (tmp_tmp_zoom_out >= blur_min_zoom) {
            tmp_tmp = 0;
            canvas.drawBitmap(zoom(tmp_tmp_zoom_out - blur_min_zoom, 1 - blur_min_zoom), 0, 0, null);
        }

        return zoomBitmap;
    }

    /**
     * Takes random horizontal bands of the source and redraws them 40 px to the right over an
     * intact copy. The result changes on every render and is kept in sliceBitmap for
     * getResultBitmap.
     */
    private Bitmap slice(){
        int imageHeight = oriBitmap.getHeight();
        int size = 0;

        sliceBitmap = Bitmap.createBitmap(oriBitmap.getWidth(), oriBitmap.getHeight(), oriBitmap.getConfig());
        Bitmap temp = Bitmap.createBitmap(oriBitmap.getWidth(), oriBitmap.getHeight(), oriBitmap.getConfig());

        Canvas canvas = new Canvas(sliceBitmap);

        Random generator = new Random();
        int randomNumber;

        // The parity of translation chooses between two bands (even) and three bands (odd).
        if (translation % 2 == 0) {

            // Since size is 0, this draws a row in [0, height). The height must be at least 2, so
            // that the bound height/2 passed to nextInt is positive.
            randomNumber = generator.nextInt(imageHeight - size) + size;
            int value = generator.nextInt(imageHeight / 2);
            // The two band heights add up to half the height. For example, height 800 and value
            // 150 give bands of 150 and 250.
            int value2 = (imageHeight / 2) - value;
            int half = (int) (imageHeight / 2);
            int randomNumber2 = pickOffset(randomNumber, value, generator, half);

            Paint p = new Paint();
            p.setStyle(Paint.Style.FILL);
            p.setColor(Color.RED);

            canvas.drawColor(Color.TRANSPARENT);
            canvas.drawRect(0, randomNumber, oriBitmap.getWidth(), randomNumber + value, p);
            canvas.drawRect(0, randomNumber2, oriBitmap.getWidth(), randomNumber2 + value2, p);
            Canvas canvas2 = new Canvas(temp);

            canvas2.drawColor(Color.TRANSPARENT);
            canvas2.drawBitmap(sliceBitmap, 0, 0, null);
            // SRC_IN copies the source into temp only where the red bands are, so temp holds just
            // the band strips.
            p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            canvas2.drawBitmap(oriBitmap, 0, 0, p);

        } else {

            // Each band starts within one third of the height. nextInt needs a positive bound, so
            // this branch needs height/3 to exceed 100. The second value of each pair is used as a
            // band height, not an end row.
            randomNumber = generator.nextInt((int) oriBitmap.getHeight() / 3 - 100 - size) + size;
            int randomNumber2 = generator.nextInt(((int) oriBitmap.getHeight() / 3) - randomNumber) + randomNumber;
            int randomNumber3 = generator.nextInt((int) (oriBitmap.getHeight() * 2 / 3) - 100 - ((int) oriBitmap.getHeight() / 3)) + ((int) oriBitmap.getHeight() / 3);
            int randomNumber4 = generator.nextInt((int) (oriBitmap.getHeight() * 2 / 3) - randomNumber3) + randomNumber3;
            int randomNumber5 = generator.nextInt((int) oriBitmap.getHeight() - 100 - (int) (oriBitmap.getHeight() * 2 / 3)) + (int) (oriBitmap.getHeight() * 2 / 3);
            // Draws from [height - randomNumber3, height). With height 900 and randomNumber3 350,
            // that is [550, 900). The band may run past the bottom, where the canvas clips it.
            int randomNumber6 = generator.nextInt((int) oriBitmap.getHeight() - ((int) oriBitmap.getHeight() - randomNumber3)) + ((int) oriBitmap.getHeight() - randomNumber3);

            Paint p = new Paint();
            p.setStyle(Paint.Style.FILL);
            p.setColor(Color.RED);

            canvas.drawRect(0, randomNumber, oriBitmap.getWidth(), randomNumber + randomNumber2, p);
            canvas.drawRect(0, randomNumber3, oriBitmap.getWidth(), randomNumber3 + randomNumber4, p);
            canvas.drawRect(0, randomNumber5, oriBitmap.getWidth(), randomNumber5 + randomNumber6, p);

            Canvas canvas2 = new Canvas(temp);

            canvas2.drawColor(Color.TRANSPARENT);
            canvas2.drawBitmap(sliceBitmap, 0, 0, null);
            p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            canvas2.drawBitmap(oriBitmap, 0, 0, p);

        }
        canvas.drawColor(Color.TRANSPARENT);
        canvas.drawBitmap(oriBitmap, 0, 0, null);
        // The band strips are drawn over the intact source shifted 40 px right.
        canvas.drawBitmap(temp, 40f, 0, null);
        
        return sliceBitmap;
    }

    //Util Function
    public static Bitmap grayscale(Bitmap source) {
        // A saturation of 0 removes all colour, keeping only brightness. The result is always
        // ARGB_8888, whatever the source config.
        Bitmap result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas1 = new Canvas(result);
        Paint p = new Paint();
        ColorMatrix cm = new ColorMatrix();
        cm.setSaturation(0);
        p.setColorFilter(new ColorMatrixColorFilter(cm));
        canvas1.drawBitmap(source, 0, 0, p);
        return result;
    }

    // Random value below bound; retried while both it and it shifted by (bound - length) lie between start and length
    public final int pickOffset(int start, int length, Random generator, int bound) {
        // Example: start 100, length 300, bound 400 gives max 100. A draw of 150 is in range and
        // so is 250, so it draws again. A draw of 250 is in range but 350 is not, so 250 is
        // returned.
        int max = bound - length;
        int randomNumber = generator.nextInt(bound);
        if (randomNumber > start && randomNumber < length)
            randomNumber = randomNumber + max > start && randomNumber + max < length ? pickOffset(start, length, generator, bound) : randomNumber;

        return randomNumber;

    }

    public float interpolate(int in, float min, float max) {
        // Maps 0 to min and 100 to max in a straight line; values outside 0 to 100 extrapolate.
        // For example, in=25, min 0, max 4 gives 1.0.
        return (in / 100f) * (max - min) + min;

    }

    // Draws the colour layers through an 11x6 mesh whose right edge (and in mode 0 also the left edge) is moved by the translation
    public final Bitmap channelShift(Bitmap red, Bitmap green, Bitmap blue) {
        // 11×6 grid points with two coordinates each make 132 floats. The cells are a tenth of the
        // width and a fifth of the height, both found with integer division.
        float[] verts = new float[132];
        cellX = oriBitmap.getWidth() / 10;
        cellY = oriBitmap.getHeight() / 5;
        float[] shiftedVerts = new float[132];
        Matrix matrix = new Matrix();
        Bitmap layer = Bitmap.createBitmap(oriBitmap.getWidth(), oriBitmap.getHeight(), oriBitmap.getConfig());
        Bitmap result = Bitmap.createBitmap(layer);
        Canvas layerCanvas = new Canvas(layer);
        Canvas resultCanvas = new Canvas(result);
        // Only modes 0 to 3 render here. Any other mode gets the source itself.
        if (mode != 0 && mode != 1 && mode != 2 && mode != 3) {
            return oriBitmap;
        }
        float[] leftShiftedVerts = new float[132];
        for (int i = 0; i < 132; i += 2) {
            int point = i / 2;
            int column = point % 11;
            int row = point / 11;
            verts[i] = cellX * column;
            verts[i + 1] = cellY * row;
            shiftedVerts[i] = verts[i];
            shiftedVerts[i + 1] = verts[i + 1];
            leftShiftedVerts[i] = verts[i];
            leftShiftedVerts[i + 1] = verts[i + 1];
            // leftShiftedVerts moves the first column left and shiftedVerts moves the last column
            // right, each by translation pixels.
            if (column == 0) {
                leftShiftedVerts[i] -= (float) translation;
            } else if (column == 10) {
                shiftedVerts[i] += (float) translation;
            }
        }
        if (mode == 1) {
            layerCanvas.drawBitmapMesh(red, 10, 5, verts, 0, null, 0, lightenPaint);
            // The right column moves +t and the canvas moves -t, so the second layer's left edge
            // shifts t px left while its right edge stays put. With t=20, it spans -20 to W.
            matrix.postTranslate(-translation, 0.0f);
            layerCanvas.setMatrix(matrix);
            layerCanvas.drawBitmapMesh(green, 10, 5, shiftedVerts, 0, null, 0, lightenPaint);
            resultCanvas.drawBitmap(layer, 0.0f, 0.0f, lightenPaint);
            resultCanvas.drawBitmapMesh(blue, 10, 5, verts, 0, null, 0, lightenPaint);
            return result;
        }
        if (mode == 2) {
            layerCanvas.drawBitmapMesh(blue, 10, 5, verts, 0, null, 0, lightenPaint);
            matrix.postTranslate(-translation, 0.0f);
            layerCanvas.setMatrix(matrix);
            layerCanvas.drawBitmapMesh(red, 10, 5, shiftedVerts, 0, null, 0, lightenPaint);
            resultCanvas.drawBitmap(layer, 0.0f, 0.0f, lightenPaint);
            resultCanvas.drawBitmapMesh(green, 10, 5, verts, 0, null, 0, lightenPaint);
            return result;
        }
        if (mode == 3) {
            layerCanvas.drawBitmapMesh(red, 10, 5, verts, 0, null, 0, lightenPaint);
            matrix.postTranslate(-translation, 0.0f);
            layerCanvas.setMatrix(matrix);
            layerCanvas.drawBitmapMesh(blue, 10, 5, shiftedVerts, 0, null, 0, lightenPaint);
            resultCanvas.drawBitmap(layer, 0.0f, 0.0f, lightenPaint);
            resultCanvas.drawBitmapMesh(green, 10, 5, verts, 0, null, 0, lightenPaint);
            return result;
        }
        // Mode 0 stretches two layers in opposite directions while the layer drawn first stays
        // unshifted.
        layerCanvas.drawBitmapMesh(green, 10, 5, verts, 0, null, 0, lightenPaint);
        matrix.postTranslate(-translation, 0.0f);
        layerCanvas.setMatrix(matrix);
        layerCanvas.drawBitmapMesh(red, 10, 5, shiftedVerts, 0, null, 0, lightenPaint);
        resultCanvas.drawBitmap(layer, 0.0f, 0.0f, lightenPaint);
        // The canvas is translated by +t while the left column sits at -t, so the blue layer's
        // left edge stays at 0 and its right edge moves t px right. With t=20, it spans 0 to W+20.
        matrix.reset();
        matrix.postTranslate(translation, 0.0f);
        resultCanvas.setMatrix(matrix);
        resultCanvas.drawBitmapMesh(blue, 10, 5, leftShiftedVerts, 0, null, 0, lightenPaint);
        return result;
    }

    public Bitmap getPreview() {
        return renderFrame();
    }

    public Bitmap getResultBitmap() {
        // These modes return the bitmap kept from the last render, so the output matches the frame
        // last drawn instead of a new random or rotated one. Before the first render in such a
        // mode, the field is still null, and null is returned.
        if (mode == 19) {
            return warpBitmap4;
        }
        if (mode == MODE_ARBITRARY) {
            return linePattern2;
        }
        if (mode == 18) {
            return lineBitmap;
        }
        if (mode == 15) {
            return zoomBitmap;
        }
        if (mode == 13) {
            return sliceBitmap;
        }
        return renderFrame();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Renders a new frame on every draw, so random effects change with each redraw.
        // setUpMatrix maps bitmap pixels into the view.
        canvas.setMatrix(setUpMatrix);
        canvas.drawBitmap(renderFrame(), 0.0f, 0.0f, null);
    }

    public void setMode(int mode) {
        this.mode = mode;
        invalidate();
    }

    public void setSetUpMatrix(Matrix matrix) {
        // Matrix.set copies the values, so later changes to the caller's matrix do not affect this
        // view.
        setUpMatrix.reset();
        setUpMatrix.set(matrix);
        invalidate();
    }

    public void setTranslateValues(int translation) {
        // Takes effect on the next draw, which invalidate triggers.
        this.translation = translation;
        invalidate();
    }
}
