/*
 * Decodes the photo named by the "path" extra and hosts a CloneView over it. The view keeps an
 * unchanged copy that feeds a shader and a mutable copy that strokes are painted into. The source
 * button sets pickSource; the next touch-down stores the source point and clears the button's
 * selection. Later touch-downs start strokes whose stamps sample the unchanged copy at a fixed
 * offset, and save compresses the edited copy rather than the on-screen image.
 */
package com.solvalor.newpiceditorrepo.ui.clone;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import beauty.shop.sweet.snap.camera.R;

import java.io.IOException;
import java.io.OutputStream;

import app.base.BaseActivity;
import app.base.BaseModel;
import app.base.BasePresenter;

/**
 * Clone stamp: a tap while "source" is on picks the point to copy from; painting then copies the
 * photo from that point, moved along with the finger, onto the photo. Save writes the private
 * file "temp" and returns RESULT_OK (EditActivity request 21).
 */
public class CloneImageActivity extends BaseActivity {
    public View saveButton;
    public View backButton;
    public View sourceButton;
    public CloneView cloneView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_clone;
    }

    @Override
    public void initViews() {
        saveButton = findViewById(R.id.btnSave);
        backButton = findViewById(R.id.btnBack);
        sourceButton = findViewById(R.id.btnPicker);
        // The extra must name a readable image: a null decode makes the CloneView constructor
        // throw when it copies the photo.
        Bitmap bitmap = BitmapFactory.decodeFile(getIntent().getExtras().getString("path"));
        cloneView = new CloneView(this, bitmap);
        ((FrameLayout) findViewById(R.id.mainEditorView)).addView(cloneView,
                new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void initListeners() {
        backButton.setOnClickListener(v -> onBackPressed());
        sourceButton.setOnClickListener(v -> {
            // Arms source picking. setSource disarms it and clears the button's selected state on
            // the next touch-down.
            cloneView.pickSource = true;
            sourceButton.setSelected(true);
        });
        saveButton.setOnClickListener(v -> saveImage());
    }

    @Override
    public BaseModel createView() {
        return null;
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    public void saveImage() {
        try {
            OutputStream outputStream = openFileOutput("temp", Context.MODE_PRIVATE);
            // PNG keeps the edited pixels lossless, and the quality argument has no effect for
            // PNG. An IOException is only logged, and the screen stays open.
            cloneView.bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
            outputStream.close();
            setResult(RESULT_OK);
            finishWithTransition();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * The photo fitted in the view. Touches are mapped to photo pixels; a stroke stamps circles of
     * the original photo, shifted by (source - stroke start), onto the edited copy.
     */
    public class CloneView extends View {
        /**
         * original is never drawn on, so stamps always copy the photo as it was loaded, even over
         * areas already stamped. bitmap receives every stamp and is what saveImage writes.
         */
        public Bitmap original, bitmap;
        public Canvas canvas;
        /**
         * fitMatrix maps photo pixels to view pixels and inverseMatrix does the reverse; both stay
         * identity until onSizeChanged runs.
         */
        public Matrix fitMatrix = new Matrix();
        public Matrix inverseMatrix = new Matrix();
        public Paint stampPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        public Paint markPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        /**
         * Null until the first touch-down. Afterwards it follows each stroke, so a new stroke
         * copies from where the previous one left off.
         */
        public float[] source;
        public float offsetX, offsetY;
        /**
         * Starts true, so the first touch-down picks the source even if the source button was
         * never pressed.
         */
        public boolean pickSource = true;
        public boolean painting;
        /**
         * The brush radius in photo pixels.
         */
        public float radius;

        public CloneView(Context context, Bitmap photo) {
            super(context);
            original = photo.copy(Bitmap.Config.ARGB_8888, false);
            bitmap = photo.copy(Bitmap.Config.ARGB_8888, true);
            canvas = new Canvas(bitmap);
            // Example: a 1200x800 photo gives min 800 / 20 = 40 pixels; a 60x60 photo would give
            // 3, which is raised to the floor of 4.
            radius = Math.max(4, Math.min(bitmap.getWidth(), bitmap.getHeight()) / 20f);
            stampPaint.setShader(new BitmapShader(original, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            markPaint.setColor(Color.WHITE);
            markPaint.setStyle(Paint.Style.STROKE);
            markPaint.setStrokeWidth(3f);
        }

        @Override
        public void onSizeChanged(int w, int h, int oldw, int oldh) {
            super.onSizeChanged(w, h, oldw, oldh);
            fitMatrix.setRectToRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()), new RectF(0, 0, w, h), Matrix.ScaleToFit.CENTER);
            fitMatrix.invert(inverseMatrix);
        }

        @Override
        public void onDraw(Canvas c) {
            c.drawBitmap(bitmap, fitMatrix, null);
            if (source != null) {
                float[] mark = source.clone();
                fitMatrix.mapPoints(mark);
                // mapRadius turns the brush radius from photo pixels into screen pixels, so the
                // ring matches the stamp size.
                c.drawCircle(mark[0], mark[1], fitMatrix.mapRadius(radius), markPaint);
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            float[] point = {event.getX(), event.getY()};
            // Converts the touch from view pixels to photo pixels before any branch uses it.
            inverseMatrix.mapPoints(point);
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    if (pickSource || source == null) {
                        setSource(point[0], point[1]);
                        return true;
                    }
                    startStroke(point[0], point[1]);
                    return true;
                case MotionEvent.ACTION_MOVE:
                    if (painting) {
                        stamp(point[0], point[1]);
                    }
                    return true;
                // Up, cancel and any other action end the stroke; every event is consumed.
                default:
                    painting = false;
                    return true;
            }
        }

        /**
         * Picks the point, in photo pixels, that the next stroke copies from.
         */
        public void setSource(float x, float y) {
            source = new float[]{x, y};
            pickSource = false;
            sourceButton.setSelected(false);
            invalidate();
        }

        /**
         * The stroke starting here copies from the source point: every stamp takes the photo at
         * the same offset.
         */
        public void startStroke(float x, float y) {
            // Example: source (100, 100) and a stroke starting at (300, 200) give offset (-200,
            // -100). The shader is then shifted by (200, 100), so the stamp at (300, 200) paints
            // the original's pixels from (100, 100).
            offsetX = source[0] - x;
            offsetY = source[1] - y;
            Matrix shift = new Matrix();
            shift.setTranslate(-offsetX, -offsetY);
            stampPaint.getShader().setLocalMatrix(shift);
            painting = true;
            stamp(x, y);
        }

        public void stamp(float x, float y) {
            // Moving source with the finger keeps the on-screen ring over the spot being copied
            // from.
            canvas.drawCircle(x, y, radius, stampPaint);
            source[0] = x + offsetX;
            source[1] = y + offsetY;
            invalidate();
        }
    }
}
