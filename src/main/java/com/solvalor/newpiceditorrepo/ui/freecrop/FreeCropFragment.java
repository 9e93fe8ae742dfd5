/*
 * Runs a two-stage free-form crop: the user first traces a lasso on a CutImageView laid over the
 * photo, then Next either swaps it for a CropView that wraps the cut bitmap in a StickerView for
 * eraser and redraw touch-up, or, when the fragment was created with the dispersion flag, hands
 * the photo, the traced path and a matrix to a DispersionFragment. The callbacks onBitmapReady,
 * setCropBitmap and setDrawnPath fill cropBitmap and drawnPath, and Next checks both before it
 * moves on. Undo and redo walk an index through the CropView's erase or restore history. Two
 * sliders set brush size and hardness; each change is kept in shared preferences and shown as a
 * preview disc. Done hands the result to the hosting EditActivity.
 */
package com.solvalor.newpiceditorrepo.ui.freecrop;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import beauty.shop.sweet.snap.camera.R;
import butterknife.BindView;
import butterknife.OnClick;

import com.solvalor.newpiceditorrepo.ui.edit.EditActivity;

import e.v.z;

import app.base.BaseFragment;
import app.base.BaseModel;
import app.base.BasePresenter;
import app.photo.editor.ui.crop.CropCallback;
import app.sticker.editor.StickerView;
import app.photo.editor.ui.blur.CropView;
import app.blur.CutImageView;
import app.dispersion.fragment.DispersionFragment;

public class FreeCropFragment extends BaseFragment implements CropCallback, CutImageView.Listener {

    @BindView(R.id.btnBack)
    public ImageButton btnBack;
    @BindView(R.id.btnEraser)
    public LinearLayout btnEraser;
    @BindView(R.id.btnRedraw)
    public LinearLayout btnRedraw;
    @BindView(R.id.llBottomEraser)
    public LinearLayout llBottomEraser;
    @BindView(R.id.llTopEraser)
    public RelativeLayout llTopEraser;
    @BindView(R.id.btnRedo)
    public ImageButton btnRedo;
    @BindView(R.id.btnUndo)
    public ImageButton btnUndo;

    @BindView(R.id.btnDone)
    public ImageButton btnDone;
    @BindView(R.id.seekBarHardness)
    public SeekBar seekBarHardness;
    @BindView(R.id.seekBarSize)
    public SeekBar seekBarSize;
    @BindView(R.id.textHardness)
    public TextView textHardness;
    @BindView(R.id.textSize)
    public TextView textSize;

    @BindView(R.id.rootImage)
    public RelativeLayout rootImage;

    @BindView(R.id.btnZoom)
    public LinearLayout btnZoom;

    /**
     * Photo the lasso is drawn over; it must be assigned before initData, which passes it to the
     * CutImageView constructor and to z.a when the layout is measured.
     */
    public Bitmap sourceBitmap;
    /**
     * Cut result set by onBitmapReady or setCropBitmap; the Next and Done paths refuse to proceed
     * while it is null.
     */
    public Bitmap cropBitmap;
    /**
     * Matrix obtained from z.a once the bottom bar has been measured, then handed to the lasso
     * view.
     */
    public Matrix imageMatrix;

    public int screenWidth, screenHeight;
    /**
     * Chooses the Done branch: 10 sends the crop back as a photo sticker, and any other value
     * pushes a bitmap.
     */
    public int mode;
    /**
     * Lasso view; it stays in rootImage until Next replaces it with cropView, and Back puts it
     * back.
     */
    public CutImageView drawView;
    /**
     * Touch-up view created by Next; the zoom, eraser, redraw, undo, redo and slider handlers all
     * dereference it, so they assume Next has already succeeded once.
     */
    public CropView cropView;
    @BindView(R.id.previewSizeAndHardness)
    public ImageView previewSizeAndHardness;
    /**
     * Static, so one copy is shared by every instance of this fragment and outlives any single
     * instance; onBitmapReady writes it.
     */
    public static Bitmap cachedBitmap;
    /**
     * Read from the "dispersion" argument in onCreate; it decides which branch Next takes.
     */
    public boolean dispersionMode;
    /**
     * Pixels taken off the available image height both in the first layout pass and when the
     * CropView matrix is built.
     */
    public int bottomOffset = 0;
    /**
     * Lasso path saved through setDrawnPath; the dispersion branch of Next passes it on as the
     * stroke path.
     */
    public Path drawnPath;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_free_crop;
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public BaseModel createView() {
        return null;
    }

    @Override
    public void initViews() {

    }


    @Override
    public void initData() {

        // Both sliders are passed to z.a before their listeners are attached.
        z.a(getActivity(),seekBarHardness);
        z.a(getActivity(),seekBarSize);
        seekBarHardness.setOnSeekBarChangeListener(hardnessListener);
        seekBarSize.setOnSeekBarChangeListener(sizeListener);
        // Starts with the eraser tool highlighted, matching the setRestore(false) state used by
        // the eraser button.
        updateEraserButtons();

        screenWidth = getResources().getDisplayMetrics().widthPixels;
        screenHeight = getResources().getDisplayMetrics().heightPixels;

        // The lasso view is created at once, but it is only attached after layout, when its matrix
        // is ready.
        drawView = new CutImageView(getActivity(), sourceBitmap, this);

        // The image area depends on llBottom's measured height, which is still zero here, so the
        // sizing runs in a global layout callback.
        llBottom.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // The listener removes itself first so the view is added only once; API 16
                    // renamed the removal method, and older releases only have
                    // removeGlobalOnLayoutListener.
                    if (Build.VERSION.SDK_INT >= 16) {
                        llBottom.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    } else {
                        llBottom.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }

                    int imageWidth = 0;
                    int imageHeight = 0;

                    // 10dp top margin in pixels plus bottomOffset; for example, at density 3 with
                    // a 300px bar and a 1920px screen, the height is 1920 - 300 - 30 = 1590.
                    float marginTopImage = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP
                            , 10, getResources().getDisplayMetrics());

                    marginTopImage += bottomOffset;

                    imageWidth = screenWidth;
                    imageHeight = (int) (screenHeight - llBottom.getHeight() - marginTopImage);

                    // The matrix must be set on drawView before it is added, so the first draw
                    // already uses the fitted transform.
                    imageMatrix = z.a(sourceBitmap, imageWidth, imageHeight);
                    drawView.setupMatrix(imageMatrix);
                    rootImage.addView(drawView);
                }
            });

        // Clears both cut and clear highlights, then the guarded block selects Cut as the starting
        // state.
        updateCutButtons();

        if (btnCut != null) {
            imageCut.setSelected(true);
            textCut.setSelected(true);
        }
    }

    @Override
    public void initListeners() {

    }

    @OnClick({R.id.btnBack, R.id.btnCancelCrop, R.id.btnEraser, R.id.btnRedraw, R.id.btnRedo, R.id.btnUndo, R.id.btnDone, R.id.btnNext, R.id.btnClear, R.id.btnZoom})
    public void onViewClicked(View view) {

        // One handler serves every button listed in the OnClick annotation, switching on the
        // clicked view's id.
        switch (view.getId()) {
        case R.id.btnBack:
            // Back only swaps the views; cropView keeps its field value and history, so zoom, undo
            // and the sliders still reach it.
            rootImage.removeView(cropView);
            rootImage.addView(drawView);
            llBottomEraser.setVisibility(View.INVISIBLE);
            llTopEraser.setVisibility(View.INVISIBLE);
            break;
        case R.id.btnZoom:
            // Zoom mode is switched on in the existing CropView, and then only the zoom icon and
            // label are highlighted.
            cropView.zoomMode = true;
            resetToolButtons();

            if (btnZoom != null) {
                imvZoom.setSelected(true);
                textZoom.setSelected(true);
            }
            break;
        case R.id.btnClear:
            if (drawView != null) {
                // Resets the lasso to its starting state: the stroke is dropped, path returns to
                // basePath, the recorded points and canvas are cleared and the changed flag is
                // reset, then the view is redrawn.
                drawView.currentStroke = null;
                drawView.path = drawView.basePath;
                drawView.points.clear();

                drawView.clearCanvas();
                drawView.resetState();

                drawView.hasChanges = false;
                drawView.invalidate();

                updateCutButtons();

                if (btnCut != null) {
                    imageCut.setSelected(true);
                    textCut.setSelected(true);
                    // Returning instead of breaking has the same effect here, since nothing
                    // follows the switch.
                    return;
                }
            }
            break;
        case R.id.btnRedraw:
            // Redraw is the restore tool: zoom off and restore mode on, which also makes undo and
            // redo use restoreHistory.
            cropView.zoomMode = false;
            cropView.setRestore(true);
            resetToolButtons();

            if (btnRedraw != null) {
                imvRedraw.setSelected(true);
                textRedraw.setSelected(true);
                return;
            }
            break;
        case R.id.btnNext:
            // The spinner replaces the Next button while work runs; the shared tail restores them,
            // but the successful dispersion path returns before that tail.
            progressNext.setVisibility(View.VISIBLE);
            btnNext.setVisibility(View.INVISIBLE);
            if (dispersionMode) {
                // Needs both a lasso path and a cut bitmap, which onBitmapReady supplies after a
                // finished trace.
                if (drawView != null && drawView.getPath() != null && cropBitmap != null) {
                    if (z.a(getActivity())) {
                        Bitmap sourceBm = sourceBitmap;

                        // The matrix here is built for the screen height minus 156dp, a different
                        // area from the 206dp used in the crop branch.
                        Matrix zoomMatrix = z.a(sourceBm, getActivity().getResources().getDisplayMetrics().widthPixels, (int) (getActivity().getResources().getDisplayMetrics().heightPixels - TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 156, getActivity().getResources().getDisplayMetrics())));

                        Path path = drawnPath;
                        Matrix matrix = zoomMatrix;

                        DispersionFragment dispersionFragment = new DispersionFragment();

                        // A mutable ARGB_8888 copy of the photo is handed to the dispersion
                        // screen. This local shadows the static cachedBitmap field, so the field
                        // is not changed.
                        Bitmap cachedBitmap = sourceBitmap.copy(Bitmap.Config.ARGB_8888, true);

                        Matrix matrixInverse = new Matrix();
                        drawView.getWidth();
                        drawView.getHeight();
                        matrix.invert(matrixInverse);

                        Path newPath = new Path();

                        newPath.addPath(path, matrixInverse);
                        // The second assignment replaces the inverse-mapped path, so the fragment
                        // receives drawnPath as it was stored.
                        dispersionFragment.strokePath = newPath;
                        dispersionFragment.strokePath = path;

                        dispersionFragment.matrix = zoomMatrix;
                        dispersionFragment.sourceBitmap = cachedBitmap;
                        // The cast assumes the host activity is EditActivity; its overlayListener
                        // becomes the dispersion fragment's listener.
                        dispersionFragment.listener = ((EditActivity) getActivity()).overlayListener;

                        ((EditActivity) getActivity()).showFragment(dispersionFragment, "fragmentDispersion");
                        return;
                    }
                    Toast.makeText(getActivity(), "Don\'t go to dispersion!!!", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getActivity(), "Draw on the image to crop", Toast.LENGTH_SHORT).show();
                }
            } else if (drawView != null && drawView.getPath() != null && cropBitmap != null) {
                // The lasso view leaves the layout, and the cut bitmap becomes a StickerView with
                // delete and zoom handle icons, which CropView then wraps.
                rootImage.removeView(drawView);
                StickerView stickerView =
                    new StickerView(getActivity(), cropBitmap, null, BitmapFactory.decodeResource(getResources(), R.drawable.ic_delete), BitmapFactory.decodeResource(getResources(), R.drawable.ic_zoom), null, null);
                CropView cropView;
                // drawView was already checked non-null in the enclosing condition, so the
                // constructor that takes the lasso path is the one used here.
                if (this.drawView != null) {
                    cropView = new CropView(getActivity(), stickerView, this.drawView.getPath());
                } else {
                    cropView = new CropView(getActivity(), stickerView);
                }

                // Area height is screenHeight minus 206dp minus bottomOffset, at full screen
                // width.
                Matrix genMatrix =
                        z.a(sourceBitmap, screenWidth, (int) (screenHeight - TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 206, getResources().getDisplayMetrics())) - bottomOffset);
                cropView.setupMatrix(genMatrix);
                updateEraserButtons();

                // Labels and sliders are first filled from the saved settings, which default to 50
                // when nothing is stored.
                textSize.setText(String.valueOf(getSetting(0)));
                textHardness.setText(String.valueOf(getSetting(1)));
                seekBarSize.setProgress(getSetting(0));
                seekBarHardness.setProgress(getSetting(1));

                this.cropView = cropView;
                // The undo and redo mask views are given to the CropView.
                cropView.undoMask = maskUndo;
                this.cropView.redoMask = maskRedo;

                // These programmatic setProgress calls report fromUser as false, so the slider
                // listeners skip them; that is why blur radius 100 and stroke width 25 are then
                // pushed to cropView directly.
                seekBarSize.setProgress(25);
                seekBarHardness.setProgress(100);
                this.cropView.setBlurRadius(this.seekBarHardness.getProgress());

                this.cropView.setStrokeWidth(this.seekBarSize.getProgress());
                rootImage.addView(this.cropView);

                llBottomEraser.setVisibility(View.VISIBLE);
                llTopEraser.setVisibility(View.VISIBLE);
            } else {
                Toast.makeText(getActivity(), "Draw on the image to crop", Toast.LENGTH_SHORT).show();
            }
            progressNext.setVisibility(View.INVISIBLE);
            btnNext.setVisibility(View.VISIBLE);
            break;

        case R.id.btnCancelCrop:
            removeFragment();
            break;
        case R.id.btnUndo:
            if (cropView != null) {
                // The current tool picks the history: the eraser tool uses eraseHistory and
                // currentBitmap, while redraw uses restoreHistory and restoreBitmap.
                if (!this.cropView.restoreMode) {
                    if (this.cropView.eraseHistory.size() > 0) {
                        CropView cropView = this.cropView;
                        // The index steps back and is clamped at 0; with three entries at index 0
                        // it goes to -1 and is reset to 0, so the first state is reloaded.
                        cropView.eraseIndex--;
                        if (cropView.eraseIndex < 0) {
                            this.cropView.eraseIndex = 0;
                        }
                        cropView = this.cropView;
                        cropView.currentBitmap = Bitmap.createBitmap(cropView.eraseHistory.get(cropView.eraseIndex));
                        // The cached path and mask are dropped so the view rebuilds them from the
                        // bitmap just loaded.
                        this.cropView.cachedPath = null;
                        this.cropView.cachedMask = null;
                    }
                } else if (this.cropView.restoreHistory.size() > 0) {
                    CropView cropView = this.cropView;
                    cropView.restoreIndex--;
                    if (cropView.restoreIndex < 0) {
                        this.cropView.restoreIndex = 0;
                    }
                    cropView = this.cropView;
                    cropView.restoreBitmap = Bitmap.createBitmap(cropView.restoreHistory.get(cropView.restoreIndex));
                    this.cropView.cachedPath = null;
                    this.cropView.cachedMask = null;
                }
                // applyHistory runs even when the chosen history is empty, followed by a redraw.
                this.cropView.applyHistory();
                this.cropView.invalidate();
            }
            break;
        case R.id.btnRedo:
            if (cropView != null) {
                if (!this.cropView.restoreMode) {
                    if (this.cropView.eraseHistory.size() > 0) {
                        CropView cropView = this.cropView;
                        // The index steps forward and is clamped to the last entry; with three
                        // entries at index 2 it goes to 3 and is set back to 2.
                        cropView.eraseIndex++;
                        if (cropView.eraseIndex == this.cropView.eraseHistory.size()) {
                            this.cropView.eraseIndex = this.cropView.eraseHistory.size() - 1;
                        }
                        cropView = this.cropView;
                        cropView.currentBitmap = Bitmap.createBitmap(cropView.eraseHistory.get(cropView.eraseIndex));
                        this.cropView.cachedPath = null;
                        this.cropView.cachedMask = null;
                        this.cropView.invalidate();
                    }
                } else if (this.cropView.restoreHistory.size() > 0) {
                    CropView cropView = this.cropView;
                    cropView.restoreIndex++;
                    if (cropView.restoreIndex == this.cropView.restoreHistory.size()) {
                        this.cropView.restoreIndex = this.cropView.restoreHistory.size() - 1;
                    }
                    cropView = this.cropView;
                    cropView.restoreBitmap = Bitmap.createBitmap(cropView.restoreHistory.get(cropView.restoreIndex));
                    this.cropView.cachedPath = null;
                    this.cropView.cachedMask = null;
                    this.cropView.invalidate();
                }
                this.cropView.applyHistory();
                this.cropView.invalidate();
            }
            break;
        case R.id.btnEraser:
            // Eraser turns off zoom and restore mode, so the next strokes erase and undo uses
            // eraseHistory.
            this.cropView.zoomMode = false;
            this.cropView.setRestore(false);
            updateEraserButtons();
            break;
        case R.id.btnDone:
            if (mode == 10) {
                // In mode 10 the crop is sent back as a photo sticker. There must be either a path
                // or a crop bitmap, and the check on getActivity() must pass.
                if ((cropView == null || (cropView.getPath() == null && cropView.getCropBitmap() == null)) || !z.a(getActivity())) {
                    return;
                }
                ((EditActivity) getActivity()).updatePhotoSticker(cropView.getCropBitmap(), this);
            } else {
                // Outside mode 10 the same path-or-bitmap requirement applies, but a failed
                // activity check shows a toast instead of returning quietly.
                if (cropView == null || (cropView.getPath() == null && cropView.getCropBitmap() == null)) {
                    return;
                }
                if (z.a(getActivity())) {
                    // In other modes the crop result is pushed to the activity, after which
                    // getActivity().getSupportFragmentManager().popBackStack() is called.
                    Bitmap copyCropBitmap = z.b(cropView.getCropBitmap());
                    ((EditActivity) getActivity()).pushBitmap(copyCropBitmap);

                    getActivity().getSupportFragmentManager().popBackStack();
                    return;
                }
                Toast.makeText(getActivity(), "Don\'t save image!!!", Toast.LENGTH_SHORT).show();
            }
            break;
        }
    }

    /**
     * Clears the selected state of the eraser, redraw and zoom icons and labels, but only when
     * both tool buttons are bound; callers then select the one active tool.
     */
    public void resetToolButtons() {
        if (btnRedraw != null && btnEraser != null) {
            imvEraser.setSelected(false);
            imvRedraw.setSelected(false);
            textEraser.setSelected(false);
            textRedraw.setSelected(false);

            imvZoom.setSelected(false);
            textZoom.setSelected(false);
        }
    }

    /**
     * Leaves exactly the eraser icon and label selected.
     */
    public void updateEraserButtons() {
        resetToolButtons();

        if (btnEraser != null) {
            imvEraser.setSelected(true);
            textEraser.setSelected(true);
        }
    }
    /**
     * Deselects the Cut and Clear items; callers then select whichever one applies, Cut after a
     * reset and Clear once a cut exists.
     */
    public void updateCutButtons() {
        if (btnClear != null && btnCut != null) {
            imageCut.setSelected(false);
            textCut.setSelected(false);
            imageClear.setSelected(false);
            textClear.setSelected(false);
        }
    }

    @Override
    public void onBitmapReady(Bitmap bitmap) {
        // cropBitmap and the static cachedBitmap are both built from the incoming bitmap with
        // Bitmap.createBitmap.
        this.cropBitmap = Bitmap.createBitmap(bitmap);
        cachedBitmap = Bitmap.createBitmap(bitmap);
        // The lasso goes on in photo pixels, as dispersion cuts the photo with it.
        setDrawnPath(drawView.getPath());

        // Once a cut exists, Clear is the highlighted item instead of Cut.
        updateCutButtons();
        if (btnClear != null) {
            imageClear.setSelected(true);
            textClear.setSelected(true);
        }
    }


    @Override
    public void setCropBitmap(Bitmap bitmap) {
        // Stores the reference as given, unlike onBitmapReady, which creates a new bitmap.
        this.cropBitmap = bitmap;
    }

    @Override
    public void setDrawnPath(Path path) {
        this.drawnPath = path;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        // Arguments may be absent, and then dispersionMode keeps its default of false.
        Bundle bundle2 = getArguments();
        if (bundle2 != null) {
            this.dispersionMode = bundle2.getBoolean("dispersion");
        }
    }

    /**
     * Puts the path string and the dispersion flag into the arguments bundle; onCreate reads the
     * flag back.
     */
    public static FreeCropFragment newInstance(String str, boolean z) {
        FreeCropFragment freeCropFragment = new FreeCropFragment();
        Bundle bundle = new Bundle();
        bundle.putString("path", str);
        bundle.putBoolean("dispersion", z);
        freeCropFragment.setArguments(bundle);
        return freeCropFragment;
    }
    public SeekBar.OnSeekBarChangeListener hardnessListener = new SeekBar.OnSeekBarChangeListener() {
        public void onProgressChanged(SeekBar seekBar, int value, boolean fromUser) {

            // Only user drags apply; while dragging, the preview is redrawn and the label updated,
            // and releasing the slider removes the preview.
            if (fromUser) {
                cropView.setBlurRadius(value);
                drawPreview(FreeCropFragment.this, 1, value);
                textHardness.setText(String.valueOf(value));
            }
        }

        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        public void onStopTrackingTouch(SeekBar seekBar) {
            rootImage.removeView(previewSizeAndHardness);
        }
    };

    public SeekBar.OnSeekBarChangeListener sizeListener = new SeekBar.OnSeekBarChangeListener() {
        public void onProgressChanged(SeekBar seekBar, int value, boolean fromUser) {
            if (fromUser) {
                // Size changes set the stroke width on cropView directly, and drawPreview also
                // saves the value as the size setting.
                cropView.setStrokeWidth(value);
                drawPreview(FreeCropFragment.this, 0, value);
                textSize.setText(String.valueOf(value));
            }
        }

        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        public void onStopTrackingTouch(SeekBar seekBar) {

            rootImage.removeView(previewSizeAndHardness);
        }
    };
    // Shows a preview of the brush size (mode 0) or hardness (other modes) and saves the new value.
    public static void drawPreview(FreeCropFragment fragment, int mode2, int width) {
        Bitmap bitmap;
        // The preview view is detached first, because adding a view that already has a parent
        // throws, and every drag event adds it again.
        fragment.rootImage.removeView(fragment.previewSizeAndHardness);
        if (mode2 == 0) {
            // The diameter is at least 5, with 10px of padding; a size of 25 gives a 35x35 bitmap
            // with a circle of radius 12.5 at its centre.
            if (width < 5) {
                width = 5;
            }
            bitmap = Bitmap.createBitmap(width + 10, width + 10, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            Paint paint = new Paint();
            paint.setStrokeWidth(5.0f);
            paint.setStyle(Paint.Style.FILL);
            canvas.drawCircle(((float) bitmap.getWidth()) / 2.0f, ((float) bitmap.getHeight()) / 2.0f, width / 2.0f, paint);
            fragment.saveSetting(0, width);
        } else {
            // Hardness is halved and then offset by 50; a value of 40 gives progress 20, progress2
            // 70, intensity 30 and temp 0.03.
            int progress = width / 2;
            if (progress < 1) {
                // A value of 0 or 1 halves to 0 and becomes 4, so the saved hardness is 8.
                progress = 4;
            }
            int progress2 = progress + 50;
            int intesity = 100 - progress2;
            float temp = ((float) intesity) * 0.001f;
            // The preview is twice the saved size wide; with size 25 it is 50px, half is 25 and,
            // for the example, the radius is 25 - 0.03 * 25 = 24.25.
            width = fragment.getSetting(0) * 2;
            float half = ((float) width) / 2.0f;
            float radius = half - (temp * half);
            Bitmap smallproductBitmap = Bitmap.createBitmap(width, width, Bitmap.Config.ARGB_8888);
            Paint smallpaint = new Paint();
            Canvas smallCanvas = new Canvas(smallproductBitmap);
            smallpaint.setStrokeWidth(1.0f);
            smallpaint.setStyle(Paint.Style.FILL);
            smallCanvas.drawCircle(half, half, radius, smallpaint);
            bitmap = Bitmap.createBitmap(smallproductBitmap.getWidth(), smallproductBitmap.getHeight(), smallproductBitmap.getConfig());
            Canvas canvas2 = new Canvas(bitmap);
            Path p = new Path();
            p.addCircle(half, half, radius, Path.Direction.CW);
            canvas2.drawBitmap(smallproductBitmap, 0.0f, 0.0f, null);
            float size2 = (float) fragment.getSetting(0);
            Paint paint2 = new Paint();
            paint2.setAlpha(0);
            paint2.setAntiAlias(true);
            paint2.setStyle(Paint.Style.STROKE);
            paint2.setStrokeJoin(Paint.Join.ROUND);
            paint2.setStrokeCap(Paint.Cap.ROUND);
            paint2.setStrokeWidth(size2);
            // DST_IN with a zero-alpha paint clears destination pixels where the stroke covers
            // them, so stroking the circle's outline eats into the disc's rim.
            paint2.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
            BlurMaskFilter bmf = null;
            // A blur is added only when progress2 is strictly between 0 and 100; for the example
            // it is 30 * 25 * 1.8 / 200 = 6.75. At hardness 100, progress2 is 100, so the edge
            // stays sharp.
            if (progress2 < 100 && progress2 > 0) {
                if (progress2 <= 0) {
                    bmf = new BlurMaskFilter((size2 * 1.8f) / 2.0f, BlurMaskFilter.Blur.NORMAL);
                } else {
                    bmf = new BlurMaskFilter((((((float) intesity) * size2) * 1.8f) / 200.0f) * 1.0f, BlurMaskFilter.Blur.NORMAL);
                }
            }
            paint2.setMaskFilter(bmf);
            canvas2.drawPath(p, paint2);
            // progress times 2 is saved, which rounds odd values down, so 41 is stored as 40.
            fragment.saveSetting(1, progress * 2);
        }
        fragment.previewSizeAndHardness.setImageBitmap(bitmap);
        ImageView imageView = fragment.previewSizeAndHardness;
        fragment.rootImage.addView(imageView);
    }
    public final void saveSetting(int i, int width) {
        // Both settings live in the private "setting_eraser" preferences; apply writes
        // asynchronously.
        SharedPreferences.Editor preferences = getActivity().getSharedPreferences("setting_eraser", 0).edit();
        String str = i == 0 ? "size" : "hardness";
        preferences.putInt(str, width);
        preferences.apply();
    }
    /**
     * Index 0 reads "size" and any other index reads "hardness", with 50 when no value has been
     * saved.
     */
    public final int getSetting(int mode2) {
        SharedPreferences preferences = getActivity().getSharedPreferences("setting_eraser", 0);
        String str = mode2 == 0 ? "size" : "hardness";
        return preferences.getInt(str, 50);
    }
    @BindView(R.id.btnNext)
    public ImageButton btnNext;
    @BindView(R.id.btnCancelCrop)
    public ImageButton btnCancelCrop;
    @BindView(R.id.btnCut)
    public LinearLayout btnCut;
    @BindView(R.id.btnClear)
    public LinearLayout btnClear;
    @BindView(R.id.progressNext)
    public ProgressBar progressNext;
    @BindView(R.id.fmlEditSponsored)
    public FrameLayout fmlEditSponsored;
    @BindView(R.id.llEditSponsored)
    public LinearLayout llEditSponsored;
    @BindView(R.id.llTop)
    public ConstraintLayout llTop;
    @BindView(R.id.llBottom)
    public RelativeLayout llBottom;
    @BindView(R.id.imageCut)
    public ImageView imageCut;
    @BindView(R.id.imageClear)
    public ImageView imageClear;
    @BindView(R.id.textCut)
    public TextView textCut;
    @BindView(R.id.textClear)
    public TextView textClear;
    /**
     * The undo and redo mask views that Next hands to the CropView.
     */
    @BindView(R.id.maskRedo)
    public View maskRedo;
    @BindView(R.id.maskUndo)
    public View maskUndo;
    @BindView(R.id.imvEraser)
    public ImageView imvEraser;
    @BindView(R.id.textEraser)
    public TextView textEraser;
    @BindView(R.id.imvRedraw)
    public ImageView imvRedraw;
    @BindView(R.id.textRedraw)
    public TextView textRedraw;
    @BindView(R.id.imvZoom)
    public ImageView imvZoom;
    @BindView(R.id.textZoom)
    public TextView textZoom;
}
