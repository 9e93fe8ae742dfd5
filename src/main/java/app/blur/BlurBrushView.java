/*
 * Renders a photo with one of four blur styles and lets the user move a focus point by touch. The
 * constructor shrinks the source into scaledSource. BlurTask, or setBlur in the full-blur mode,
 * paints the effect into blurredBitmap through blurCanvas. onDraw then lays the original, the
 * blurred layer and, in modes 0 and 2, a target marker over the canvas under transformMatrix.
 * setMatrixSetup must run before touches or drawing in modes 0 and 2, because it creates
 * touchPoint and the inverse matrix that maps screen touches into bitmap coordinates. Most setters
 * store a value and call restartBlur.
 */
package app.blur;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Build;
import android.os.Handler;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import beauty.shop.sweet.snap.camera.R;

import app.task.BackgroundTask;

public class BlurBrushView extends View {
    public float motionAmount = 0;
    /**
     * Scratch array shared by getXScale and getYScale; each call overwrites it.
     */
    public float[] matrixValues = new float[9];
    /**
     * Applied to the canvas in onDraw; getBitmap swaps it for an identity matrix while exporting.
     */
    public Matrix transformMatrix;
    /**
     * Target bitmap of maskCanvas in mode 0, holding the masked blur that onDraw draws.
     */
    public Bitmap resultBitmap;
    public BlurTask blurTask;
    public Matrix layerMatrix;
    public Matrix inverseMatrix;
    public Paint layerPaint;
    public Paint brushPaint;
    public Paint bitmapPaint;
    /**
     * 0 is zoom around the focus, 1 is motion, 2 is spin, and 3 (the default) is a full Gaussian
     * blur.
     */
    public int viewMode = 3;
    public float motionAngle = 0;
    /**
     * Rotation step in degrees per layer for mode 2.
     */
    public float spinAmount = 0;
    /**
     * Alpha from 0 to 255 given to bitmapPaint, so it fades the blurred layer in modes 0, 1 and 2.
     */
    public float fadeAlpha = 255;
    /**
     * Scale step per layer for the mode 0 zoom.
     */
    public float blurFocal;
    /**
     * Subtracted from every layer alpha after the first in mode 2.
     */
    public float radialFade = 0;

    // Brush Variables
    public float focalRadius = 50;
    /**
     * setSizeFocal keeps this equal to focalRadius; it sets the strength of the brush's edge blur.
     */
    public float brushWidth = 50;
    /**
     * Edge hardness from 0 (softest) to 100 (hard circle).
     */
    public float hardness = 50;
    /**
     * Passed to ScriptIntrinsicBlur, which accepts radii greater than 0 and up to 25.
     */
    public float blurRadius = 10;
    /**
     * Set by getBitmap so that onDraw leaves out the target marker.
     */
    public boolean exporting = false;

    public PorterDuffXfermode srcInXfermode;
    public Bitmap targetIcon;
    public Matrix displayMatrix;
    /**
     * Focus point in bitmap coordinates; it stays null until setMatrixSetup creates it.
     */
    public float[] touchPoint;
    public Bitmap scaledSource;
    public Bitmap blurredBitmap;
    public Canvas blurCanvas;
    /**
     * Has no bitmap until onDraw attaches resultBitmap in mode 0.
     */
    public Canvas maskCanvas;
    public Context context;

    /**
     * @param context the view context
     * @param source  the bitmap to blur, first downscaled to at most 1200 px wide
     * @param width   width the image is scaled to
     * @param height  height the image is scaled to
     */

    public BlurBrushView(Context context, Bitmap source, int width, int height) {
        super(context);
        this.context = context;
        int maxWidth = 1200;
        if (source.getWidth() > maxWidth) {
            // Keeps the aspect ratio, so a 2400x1600 source becomes 1200x800.
            float ratio = (float) maxWidth / source.getWidth();
            int newHeight = (int) (source.getHeight() * ratio);
            source = Bitmap.createScaledBitmap(source, (int) (source.getWidth() * ratio), newHeight, false);
        }
        // Scaled to the exact width and height given, so the aspect ratio can change here.
        scaledSource = Bitmap.createScaledBitmap(source, width, height, false);
        resultBitmap = Bitmap.createBitmap(width, height, scaledSource.getConfig());

        // Marker drawn at the focus point
        targetIcon = BitmapFactory.decodeResource(getResources(), R.drawable.ic_taget);

        // layerMatrix for creating zoom blur and arranging where Bitmaps will be drawn
        layerMatrix = new Matrix();
        layerPaint = new Paint();

        layerPaint.setAlpha(255);

        // Same size and config as scaledSource, so every layer lines up when drawn at 0,0.
        blurredBitmap = Bitmap.createBitmap(scaledSource.getWidth(), scaledSource.getHeight(), scaledSource.getConfig());
        blurCanvas = new Canvas(blurredBitmap);
        bitmapPaint = new Paint();

        setupBrushPaint();

        displayMatrix = new Matrix();

        new Handler();
        transformMatrix = new Matrix();

        // Inverse Matrix for Mapping Touch events
        inverseMatrix = new Matrix();

        // Canvas Setup
        this.srcInXfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
        maskCanvas = new Canvas();
    }

    /**
     * Both branches start a new BlurTask. A running task is first cancelled through its future
     * with interruption allowed.
     */
    public void restartBlur() {
        if (blurTask != null){
            blurTask.future.cancel(true);
            blurTask = new BlurTask();
            blurTask.execute(new Void[0]);
        }else {
            blurTask = new BlurTask();
            blurTask.execute(new Void[0]);
        }
    }

    /**
     * In mode 3 the Gaussian blur runs right away on the calling thread. The other modes hand the
     * work to a BlurTask.
     */
    public void setBlur(float radius) {
        blurRadius = radius;
        if (viewMode == 3) {
            // Clears the old layer so that earlier blur passes don't show through the new one.
            blurCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            layerMatrix.reset();
            displayMatrix.reset();
            // displayMatrix follows transformMatrix so that getXScale and getYScale report the
            // current transform.
            displayMatrix.set(transformMatrix);
            blurCanvas.setMatrix(layerMatrix);
            blurCanvas.drawBitmap(blurBitmap(scaledSource, blurRadius), 0, 0, null);
            invalidate();
        } else restartBlur();
    }

    /**
     * Copies the bitmap, runs a Gaussian intrinsic over it with RenderScript allocations, and
     * returns the copy. Each call creates and then destroys its own RenderScript context.
     */
    public Bitmap blurBitmap(Bitmap bitmap, float radius) {
        Bitmap outputBitmap = Bitmap.createBitmap(bitmap);
        RenderScript renderScript = RenderScript.create(context);
        Allocation tmpIn = Allocation.createFromBitmap(renderScript, outputBitmap);
        Allocation tmpOut = Allocation.createTyped(renderScript, tmpIn.getType());
        // Below API 17 the intrinsic is skipped, so the unblurred copy is returned.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            ScriptIntrinsicBlur theIntrinsic = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript));
            theIntrinsic.setRadius(radius);
            theIntrinsic.setInput(tmpIn);
            theIntrinsic.forEach(tmpOut);
            tmpOut.copyTo(outputBitmap);
            theIntrinsic.destroy();
        }
        tmpIn.destroy();
        tmpOut.destroy();
        renderScript.destroy();
        return outputBitmap;
    }

    /**
     * Builds a new brushPaint. SRC_OUT means the circle clears opaque pixels it covers, punching a
     * transparent hole in the mask.
     */
    public void setupBrushPaint() {
        brushPaint = new Paint();
        brushPaint.setAlpha(255);
        // Primary Settings for Brush
        brushPaint.setAntiAlias(true);
        brushPaint.setStyle(Paint.Style.FILL);
        brushPaint.setStrokeJoin(Paint.Join.ROUND);
        brushPaint.setStrokeCap(Paint.Cap.ROUND);

        // Secondary Settings that can change (eg: hardness and size)
        brushPaint.setStrokeWidth(brushWidth);
        brushPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));

        // Edge blur is (100 - hardness) * width * 1.8 / 200, so hardness 50 and width 50 give
        // 22.5. The hardness-0 branch gives width * 0.9, which is that same formula at 0.
        if (hardness >= 100 || brushWidth <= 0) {
            // Hard edge circle or nothing
            brushPaint.setMaskFilter(null);
        } else if (hardness <= 0) {
            // Drawing Completely Blurred circle anti-alias
            brushPaint.setMaskFilter(new BlurMaskFilter(brushWidth * 1.8f / 2f, BlurMaskFilter.Blur.NORMAL));
        } else {
            brushPaint.setMaskFilter(new BlurMaskFilter((100f - hardness) * brushWidth * 1.8f / 200f, BlurMaskFilter.Blur.NORMAL));
        }


    }

    /**
     * Follows the same rules as setupBrushPaint but keeps the existing paint. Only the mask filter
     * is replaced, and the FILL circle ignores stroke width.
     */
    public void updateMaskFilter() {
        if (hardness >= 100 || brushWidth <= 0) {
            // Hard edge circle or nothing
            brushPaint.setMaskFilter(null);
        } else if (hardness <= 0) {
            // Drawing Completely Blurred circle anti-alias
            brushPaint.setMaskFilter(new BlurMaskFilter(brushWidth * 1.8f / 2f, BlurMaskFilter.Blur.NORMAL));
        } else {
            brushPaint.setMaskFilter(new BlurMaskFilter((100f - hardness) * brushWidth * 1.8f / 200f, BlurMaskFilter.Blur.NORMAL));
        }
    }


    public Bitmap getBitmap() {
        // Renders the view without its display transform into a new bitmap
        exporting = true;
        // Sized to blurredBitmap, so the export has image resolution, not view size.
        Bitmap src = Bitmap.createBitmap(blurredBitmap.getWidth(), blurredBitmap.getHeight(), blurredBitmap.getConfig());
        Canvas trg = new Canvas(src);
        Matrix tempMatrix = new Matrix(transformMatrix);
        // With an identity transform, draw maps bitmap pixels one to one onto the export canvas.
        transformMatrix.reset();
        draw(trg);
        // Puts back the saved copy, so the view's on-screen transform is kept.
        transformMatrix = tempMatrix;
        return src;
    }

    /**
     * Uses the same factor of 5 as the mode 1 layer shift; motionAmount 2 gives 10.
     */
    public float getDistanceMotion() {
        return motionAmount * 5;
    }

    /**
     * Reads displayMatrix, which BlurTask and setBlur keep equal to transformMatrix.
     */
    public float getXScale() {
        displayMatrix.getValues(matrixValues);
        return matrixValues[Matrix.MSCALE_X];
    }

    public float getYScale() {
        displayMatrix.getValues(matrixValues);
        return matrixValues[Matrix.MSCALE_Y];
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(0x00000000);
        canvas.setMatrix(transformMatrix);
        // The sharp original goes down first; each mode then lays its blurred layer on top.
        canvas.drawBitmap(scaledSource, 0, 0, null);
        // A copy of blurredBitmap is made each frame, and both copies are recycled at the end of
        // onDraw.
        Bitmap pasteImgCopy = Bitmap.createBitmap(blurredBitmap);
        Bitmap maskedBlurCopy = Bitmap.createBitmap(resultBitmap);

        switch (viewMode) {
            case 0:
                // Zoom blur, kept outside a circle around the touch point
                // SRC_IN draws the blurred layer only where the mask bitmap is visible
                maskCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                // The mask is rebuilt every frame: an opaque copy of the source, then the brush
                // circle punched out at the focus point.
                maskCanvas.setBitmap(resultBitmap);
                maskCanvas.drawBitmap(scaledSource, 0, 0, null);
                maskCanvas.drawCircle(touchPoint[0], touchPoint[1], focalRadius, brushPaint);

                bitmapPaint.setXfermode(srcInXfermode);
                // SRC_IN keeps blurred pixels only where the mask is still opaque, so the focus
                // circle shows the sharp original.
                maskCanvas.drawBitmap(pasteImgCopy, 0, 0, bitmapPaint);
                bitmapPaint.setXfermode(null);

                // bitmapPaint carries the fadeAlpha set by setFadeFocal.
                canvas.drawBitmap(resultBitmap, 0, 0, bitmapPaint);
                break;
            case 2:
                // Radial (spin) blur
                canvas.drawBitmap(pasteImgCopy, 0, 0, bitmapPaint);
                break;
            case 3:
                // Full Blur
                canvas.drawBitmap(blurredBitmap, 0, 0, null);
                break;
            case 1:
                canvas.drawBitmap(pasteImgCopy, 0, 0, bitmapPaint);
                break;
        }
        // The marker appears only in modes 0 and 2 and not during export. It is centered by
        // subtracting half its size.
        if (viewMode != 1 && viewMode != 3 && !exporting) {
            exporting = false;
            canvas.drawBitmap(targetIcon, touchPoint[0] - targetIcon.getWidth() / 2, touchPoint[1] - targetIcon.getHeight() / 2, null);
        }
        maskedBlurCopy.recycle();
        pasteImgCopy.recycle();
    }

    /**
     * Maps the screen touch into bitmap coordinates through inverseMatrix. Down and move events
     * shift the focus and redraw with the old layer, and up starts a new blur pass at the new
     * focus.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float[] pts = {event.getX(), event.getY()};
        inverseMatrix.mapPoints(pts);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchPoint[0] = pts[0];
                touchPoint[1] = pts[1];
                break;
            case MotionEvent.ACTION_MOVE:
                touchPoint[0] = pts[0];
                touchPoint[1] = pts[1];
                break;
            case MotionEvent.ACTION_UP:
                restartBlur();
                return true;
            default:
                return true;
        }
        invalidate();
        return true;
    }

    public void setAngleMotion(float angle) {
        this.motionAngle = angle;
        restartBlur();
    }

    public void setBlurFocal(float blurFocal) {
        this.blurFocal = blurFocal;
        restartBlur();
    }

    public void setFadeFocal(float fadeAlpha) {
        this.fadeAlpha = fadeAlpha;
        // The float is cut to an int; Paint alpha runs from 0 to 255.
        bitmapPaint.setAlpha((int) this.fadeAlpha);
        restartBlur();
    }

    public void setFadeMotion(int fadeBlur) {
        restartBlur();
    }

    public void setFadeRadial(float fadeRadial) {
        this.radialFade = fadeRadial;
        restartBlur();
    }

    public void setHardness(float hardness) {
        this.hardness = hardness;
        updateMaskFilter();
        restartBlur();
    }

    /**
     * Must run before touches or mode 0 and 2 drawing, because it creates touchPoint and the
     * inverse mapping. The focus starts at the image center.
     */
    public void setMatrixSetup(Matrix matrix) {
        displayMatrix.set(matrix);
        transformMatrix.set(matrix);
        displayMatrix.invert(inverseMatrix);
        touchPoint = new float[]{scaledSource.getWidth() / 2, scaledSource.getHeight() / 2};
        // 30 dp turned into pixels for the current screen density.
        int targetSize = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, context.getResources().getDisplayMetrics()));
        targetSize = (int) (targetSize / e.v.z.a(matrix));
        // targetIcon is replaced by a resized copy, so each call rescales the previous result
        // rather than the decoded resource.
        targetIcon = Bitmap.createScaledBitmap(targetIcon, targetSize, targetSize, false);
        invalidate();
    }

    public void setModeView(int newMode) {
        this.viewMode = newMode;
        // Mode 0 rebuilds brushPaint from the current width and hardness before the new pass.
        if (newMode == 0)
            setupBrushPaint();

        restartBlur();
    }

    public void setSizeFocal(float size) {
        this.focalRadius = size;
        // The brush width follows the focal radius, so the mask filter is rebuilt because its blur
        // depends on the width.
        brushWidth = focalRadius;
        updateMaskFilter();
        restartBlur();
    }

    public void setValueBlurRadius(float rotateBlur) {
        // Stores the mode 2 rotation step in degrees per layer.
        spinAmount = rotateBlur;
        restartBlur();
    }

    /**
     * Task that redraws the blur layer for the current mode
     */
    public class BlurTask extends BackgroundTask<Void, Void, Void> {
        /**
         * Clears blurredBitmap and resets layerMatrix, then stacks copies of the source. Each copy
         * is drawn with the transform built up so far and the alpha set at the end of the previous
         * iteration.
         */
        @Override
        public Void doInBackground(Void... params) {
            blurCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            layerMatrix.reset();
            displayMatrix.reset();
            displayMatrix.set(transformMatrix);

            int blurAlpha;
            float displacement, displacementX, displacementY;

            switch (viewMode) {
                case 0:
                    for (int i = 0; i < 15; i++) {
                        blurCanvas.setMatrix(layerMatrix);
                        blurCanvas.drawBitmap(scaledSource, 0, 0, layerPaint);

                        displacement = i * blurFocal;

                        // Scaling builds up around the focus: with blurFocal 0.01, the third layer
                        // is scaled 1.01 * 1.02.
                        layerMatrix.postScale(1 + displacement, 1 + displacement, touchPoint[0], touchPoint[1]);


                        if (i == 0)
                            blurAlpha = 255;
                        else if (i < 4) {
                            // Integer division: i = 1 gives 245 and i = 3 gives 224. From i = 4
                            // the alpha drops to 155 - 41 = 114 and reaches 11 at i = 14.
                            blurAlpha = 255 - (i * 155) / 15;

                        } else {
                            blurAlpha = 155 - (i * 155) / 15;

                        }

                        if (blurAlpha < 0) blurAlpha = 0;

                        layerPaint.setAlpha(blurAlpha);
                    }
                    break;
                case 2:
                    for (int i = 0; i < 15; i++) {
                        blurCanvas.setMatrix(layerMatrix);
                        blurCanvas.drawBitmap(scaledSource, 0, 0, layerPaint);

                        displacement = i * spinAmount;

                        // Rotation adds up, so the layer drawn at step i is turned spinAmount *
                        // i(i-1)/2 degrees. With spinAmount 1 the last layer is at 91 degrees.
                        layerMatrix.postRotate(displacement, touchPoint[0], touchPoint[1]);


                        if (i == 0)
                            blurAlpha = 255;
                        else if (i < 4) {
                            blurAlpha = (int) (255 - (i * 155) / 15 - radialFade);

                        } else {
                            // For i = 4 with radialFade 0 this is 100 - 26.67, cut to 73. The
                            // clamp below stops radialFade from pushing alpha under 0.
                            blurAlpha = (int) (100f - i * 100f / 15f - radialFade);

                        }

                        if (blurAlpha < 0) blurAlpha = 0;

                        layerPaint.setAlpha(blurAlpha);
                    }
                    break;
                case 1:

                    for (int i = 0; i < 20; i++) {
                        blurCanvas.setMatrix(layerMatrix);
                        blurCanvas.drawBitmap(scaledSource, 0, 0, layerPaint);

                        displacement = i * motionAmount * 5;

                        displacementX = displacement - i * motionAngle;
                        // With motionAmount 1 and motionAngle 2, i = 1 gives d = 5, dx = 3 and dy
                        // = 4.
                        displacementY = (float) Math.sqrt(displacement * displacement - displacementX * displacementX);

                        if (displacementX < 0) {
                            // A negative dx skips both the translation and the alpha update for
                            // that layer.
                            continue;
                        } else {
                            if (i % 2 == 0) {
                                // Shifts alternate in sign and add up: (3,4) and then (-6,-8)
                                // leave the next layer at (-3,-4), so layers spread to both sides
                                // of the image.
                                layerMatrix.postTranslate(displacementX, displacementY);
                            } else {
                                layerMatrix.postTranslate(-displacementX, -displacementY);
                            }
                        }


                        if (i == 0)
                            blurAlpha = 255;
                        else if (i < 4) {
                            blurAlpha = 255 - (i * 155) / 20;

                        } else {
                            // Drops by 5 per step and stays positive (5 at i = 19), so this mode
                            // needs no clamp.
                            blurAlpha = (int) (100f - i * 100f / 20f);

                        }

                        layerPaint.setAlpha(blurAlpha);
                    }
                    break;
                case 3:
                    blurCanvas.setMatrix(layerMatrix);
                    // A single Gaussian pass; the blur radius comes from blurRadius.
                    blurCanvas.drawBitmap(blurBitmap(scaledSource, blurRadius), 0, 0, null);
                    break;
            }
            return null;
        }

        @Override
        public void onPostExecute(Void param) {
            // Redraws the view once the new layer is ready.
            BlurBrushView.this.invalidate();
        }
    }
}
