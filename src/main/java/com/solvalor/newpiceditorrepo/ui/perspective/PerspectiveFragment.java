/*
 * Lets the user drag four corner handles over the photo and then warps the area they enclose so
 * that it fills a bitmap the size of the photo. The fragment owns the Cancel and Done buttons and
 * places one PerspectiveView in mainEditorView, which fills it. The view keeps the corners in
 * photo pixels and converts between screen and photo space through a fit matrix and its inverse.
 * Those matrices are rebuilt whenever the view's size changes. On Done, the fragment takes the
 * warped bitmap from the view, hands it to EditActivity and pops the back stack.
 */
package com.solvalor.newpiceditorrepo.ui.perspective;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.Toast;

import beauty.shop.sweet.snap.camera.R;

import butterknife.BindView;
import butterknife.OnClick;

import com.solvalor.newpiceditorrepo.ui.edit.EditActivity;

import e.v.z;

import app.base.BaseFragment;
import app.base.BaseModel;
import app.base.BasePresenter;

/**
 * Perspective screen: the four corners of the photo are dragged onto the corners of what should
 * be a rectangle; Done stretches that quadrilateral over the whole photo and pushes the result.
 */
public class PerspectiveFragment extends BaseFragment {
    @BindView(R.id.buttonCancel)
    public ImageButton buttonCancel;
    @BindView(R.id.buttonDone)
    public ImageButton buttonDone;
    @BindView(R.id.mainEditorView)
    public FrameLayout mainEditorView;
    /**
     * The photo being edited. It must be non-null by the time initViews runs, because the
     * PerspectiveView constructor reads its width and height straight away.
     */
    public Bitmap sourceBitmap;
    /**
     * Created in initViews. onViewClicked reads it on Done, so Done only works after initViews has
     * run.
     */
    public PerspectiveView perspectiveView;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_perspective;
    }

    @Override
    public void initViews() {
        // The view keeps a reference to sourceBitmap and draws it, so the result on Done is
        // computed from this same bitmap.
        perspectiveView = new PerspectiveView(getActivity(), sourceBitmap);
        // MATCH_PARENT in both directions gives the view the editor's full size. onSizeChanged
        // then fits the photo into that size.
        mainEditorView.addView(perspectiveView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void initListeners() {
    }

    @Override
    public BaseModel createView() {
        return null;
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void initData() {
    }

    @OnClick({R.id.buttonCancel, R.id.buttonDone})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.buttonCancel:
                // Leaves the screen without pushing anything, so the photo in EditActivity stays
                // as it was.
                removeFragment();
                return;
            case R.id.buttonDone:
                // When z.a(getActivity()) returns false, nothing is pushed and the toast below is
                // shown instead.
                if (z.a(getActivity())) {
                    ((EditActivity) getActivity()).pushBitmap(perspectiveView.getResultBitmap());
                    // The result is pushed first and the back stack is popped second, so the
                    // perspective screen closes only after EditActivity has the new bitmap.
                    getActivity().getSupportFragmentManager().popBackStack();
                    return;
                }
                // The screen stays open in this case, so the user can adjust the corners and press
                // Done again.
                Toast.makeText(getActivity(), getString(R.string.error_save_image), Toast.LENGTH_SHORT).show();
                return;
            default:
                return;
        }
    }

    /**
     * Shows the photo fitted in the view with four corner handles. corners holds the handles in
     * photo pixels: top-left, top-right, bottom-right, bottom-left (x, y pairs).
     */
    public static class PerspectiveView extends View {
        public Bitmap bitmap;
        public float[] corners;
        /**
         * Maps photo pixels to view pixels. It stays the identity until the first onSizeChanged.
         */
        public Matrix fitMatrix = new Matrix();
        /**
         * Inverse of fitMatrix. Touch points go through it to become photo pixels, so it must be
         * refreshed every time fitMatrix changes.
         */
        public Matrix inverseMatrix = new Matrix();
        public Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        public Paint handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        /**
         * Index 0 to 3 of the corner being dragged, or -1 while no corner is held.
         */
        public int touchedCorner = -1;
        /**
         * 12 dp in pixels. For example, at density 3 the radius is 36 px. It sets the drawn handle
         * size, the margin around the photo and the touch range.
         */
        public float handleRadius;

        public PerspectiveView(Context context, Bitmap bitmap) {
            super(context);
            this.bitmap = bitmap;
            float w = bitmap.getWidth();
            float h = bitmap.getHeight();
            corners = new float[]{0, 0, w, 0, w, h, 0, h};
            linePaint.setColor(Color.WHITE);
            linePaint.setStyle(Paint.Style.STROKE);
            linePaint.setStrokeWidth(3f);
            handlePaint.setColor(Color.WHITE);
            // Is stored in px, so the later uses in onSizeChanged and onTouchEvent do not convert
            // it again.
            handleRadius = 12 * getResources().getDisplayMetrics().density;
        }

        @Override
        public void onSizeChanged(int w, int h, int oldw, int oldh) {
            super.onSizeChanged(w, h, oldw, oldh);
            // Fitted with a margin of one handle so that the corner handles stay reachable.
            fitMatrix.setRectToRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()),
                    new RectF(handleRadius, handleRadius, w - handleRadius, h - handleRadius), Matrix.ScaleToFit.CENTER);
            // Example: a 1000x500 photo in a 1080x1080 view with a 36 px radius is fitted into
            // 1008x1008. The scale is min(1.008, 2.016) = 1.008 and the photo is centred at y = 36
            // + (1008 - 504) / 2 = 288.
            fitMatrix.invert(inverseMatrix);
        }

        @Override
        public void onDraw(Canvas canvas) {
            // Drawn through fitMatrix, which keeps the photo in the same place the touch mapping
            // assumes.
            canvas.drawBitmap(bitmap, fitMatrix, null);
            // The points are cloned because mapPoints writes in place, and corners must stay in
            // photo pixels.
            float[] points = corners.clone();
            fitMatrix.mapPoints(points);
            for (int i = 0; i < 4; i++) {
                // With (i + 1) % 4, the last corner connects back to corner 0, which closes the
                // outline.
                int next = (i + 1) % 4;
                canvas.drawLine(points[i * 2], points[i * 2 + 1], points[next * 2], points[next * 2 + 1], linePaint);
                canvas.drawCircle(points[i * 2], points[i * 2 + 1], handleRadius, handlePaint);
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            float[] point = {event.getX(), event.getY()};
            // From here on, the touch point is in photo pixels, the same space as corners.
            inverseMatrix.mapPoints(point);
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    // The nearest corner within three handle radii (on screen) is picked up.
                    touchedCorner = -1;
                    // The screen radius is divided by the photo's display scale to turn it into
                    // photo pixels. With a 36 px radius and scale 1.008, best starts at about
                    // 107.1. A corner that starts out closer takes over best, so the nearest one
                    // wins.
                    float best = 3 * handleRadius / fitMatrix.mapRadius(1f);
                    for (int i = 0; i < 4; i++) {
                        // Distances are compared in photo pixels because both point and corners
                        // are in photo space.
                        float d = (float) Math.hypot(point[0] - corners[i * 2], point[1] - corners[i * 2 + 1]);
                        if (d < best) {
                            best = d;
                            touchedCorner = i;
                        }
                    }
                    // Returning false when no corner is near lets the rest of this gesture go
                    // elsewhere, so later MOVE events do not arrive.
                    return touchedCorner != -1;
                case MotionEvent.ACTION_MOVE:
                    if (touchedCorner != -1) {
                        // Moves the corner straight to the finger position. No offset from the
                        // original touch point is kept.
                        setCorner(touchedCorner, point[0], point[1]);
                    }
                    return true;
                default:
                    // UP, CANCEL and every other action release the corner, so the next gesture
                    // must start with a new DOWN hit.
                    touchedCorner = -1;
                    return true;
            }
        }

        /**
         * Moves a corner, in photo pixels, kept inside the photo.
         */
        public void setCorner(int index, float x, float y) {
            // Clamps to [0, width]. With a width of 1000, x = -20 becomes 0 and x = 1200 becomes
            // 1000.
            corners[index * 2] = Math.max(0, Math.min(bitmap.getWidth(), x));
            corners[index * 2 + 1] = Math.max(0, Math.min(bitmap.getHeight(), y));
            invalidate();
        }

        /**
         * The quadrilateral of the corners stretched over a photo-sized bitmap.
         */
        public Bitmap getResultBitmap() {
            int w = bitmap.getWidth();
            int h = bitmap.getHeight();
            Matrix matrix = new Matrix();
            // Each dragged corner is sent to the matching corner of the full photo. If the
            // top-left corner sits at (100, 50), that point ends up at (0, 0). With the corners
            // untouched, the matrix is the identity.
            matrix.setPolyToPoly(corners, 0, new float[]{0, 0, w, 0, w, h, 0, h}, 0, 4);
            // A new ARGB_8888 bitmap starts out transparent. Any area the warped photo does not
            // cover stays transparent.
            Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            // FILTER_BITMAP_FLAG smooths the sampling while the photo is stretched.
            new Canvas(result).drawBitmap(bitmap, matrix, new Paint(Paint.FILTER_BITMAP_FLAG));
            return result;
        }
    }
}
