/*
 * Builds a masked picture from a source bitmap by layering a chosen overlay, texture or gradient
 * over it, and shows the result in a custom view until the user confirms or cancels. initData
 * restores or creates the EffectParams, then wires up three FilterAdapter lists and a three-entry
 * menu that switches between the overlay, texture and gradient panels. initListeners computes
 * displayMatrix and adds the MaskView. Two paths write the shared maskBitmap: MaskTask, started
 * through startMaskTask or refreshLayers, draws the overlay and texture in the background, and
 * applyMask redraws the source with the transformed, hue-shifted gradient and any eraser strokes.
 * MaskView draws maskBitmap through displayMatrix, and Done hands it to EditActivity.
 */
package com.solvalor.newpiceditorrepo.ui.mask;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import beauty.shop.sweet.snap.camera.R;

import butterknife.BindView;
import butterknife.OnClick;

import com.solvalor.newpiceditorrepo.ui.edit.EditActivity;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import e.v.z;

import app.ui.adapter.FilterAdapter;
import app.ui.adapter.MainMenuAdapter;
import app.base.BaseFragment;
import app.base.BaseModel;
import app.base.BasePresenter;
import app.eraser.EraserFragment;
import app.editor.core.config.EffectConfig;
import app.editor.core.feature.mask.MaskCallback;
import app.editor.core.feature.mask.TextureClickListener;
import app.editor.core.feature.mask.TextureSelectionListener;
import app.editor.core.feature.mask.OverlayClickListener;
import app.editor.core.feature.mask.OverlaySelectionListener;
import app.editor.core.feature.mask.GradientClickListener;
import app.editor.core.feature.mask.GradientSelectionListener;
import app.editor.core.feature.mask.TextureSeekListener;
import app.editor.core.feature.mask.TransparentSeekListener;
import app.editor.core.feature.mask.OpacitySeekListener;
import app.editor.core.feature.mask.HueSeekListener;

import app.model.MenuItem2;
import app.task.BackgroundTask;
import app.effects.core.base.data.params.EffectParams;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHueFilter;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

public class MaskFragment extends BaseFragment implements MaskCallback {
    @BindView(R.id.buttonCancel)
    public ImageButton buttonCancel;
    @BindView(R.id.buttonDone)
    public ImageButton buttonDone;
    @BindView(R.id.buttonEraser)
    public ImageButton buttonEraser;
    @BindView(R.id.fml_edit_sponsored)
    public FrameLayout fml_edit_sponsored;
    @BindView(R.id.layout)
    public LinearLayout rootView;
    public Context context;
    /**
     * Static, so the value is shared by every instance; it is only read in initData.
     */
    public static boolean isLoaded;
    public FragmentActivity hostActivity3;
    /**
     * Input image; it is never assigned in this class, yet initData and initListeners read it, so
     * it has to be set before the fragment initializes its views.
     */
    public Bitmap sourceBitmap;
    /**
     * Mutable ARGB_8888 result; null until the first rebuild by MaskTask or applyMask, and while
     * null MaskView shows sourceBitmap instead.
     */
    public Bitmap maskBitmap;
    public int screenWidth;
    public int screenHeight;
    public MaskView maskView;
    /**
     * Eraser strokes returned by EraserFragment; applyMask paints them only when both the path and
     * the paint are non-null.
     */
    public Path maskPath;
    public Paint maskPaint;
    /**
     * Chooses the overlay scaling in drawOverlay: true stretches to the exact result size, false
     * scales uniformly to cover it.
     */
    public boolean invertMask;
    /**
     * Maps bitmap pixels to screen pixels; built in initListeners and shared with any new
     * EraserFragment so strokes line up with the display.
     */
    public Matrix displayMatrix;
    /**
     * Accumulates the rotate and flip buttons; applyMask applies it only to the gradient layer.
     */
    public Matrix transformMatrix;
    /**
     * Lets MaskTask do its work even when the fragment is not added.
     */
    public boolean hasOverlayImage;
    /**
     * Not assigned in this class; while both sizes are 0, neither orientation test is true and no
     * layer is rotated.
     */
    public int viewWidth;
    public int viewHeight;
    /**
     * Draws the current result, falling back to the untouched source before any layer has been
     * applied.
     */
    public class MaskView extends View {
        @Override
        public void onDraw(Canvas c) {
            super.onDraw(c);
            // Replacing the canvas matrix lets both bitmaps be drawn at 0,0 in their own pixel
            // coordinates and still land fitted on screen.
            c.setMatrix(displayMatrix);
            if (maskBitmap != null) {
                c.drawBitmap(maskBitmap, 0, 0, null);
            } else {
                c.drawBitmap(sourceBitmap, 0, 0, null);
            }
        }
        public MaskView(Context context) {
            super(context);
        }
    }

    /**
     * effectParams itself stays null until initData assigns it.
     */
    public MaskFragment() {
        new EffectParams();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mask;
    }

    @Override
    public void initViews() {

    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public BaseModel createView() {
        return null;
    }


    /**
     * Builds the overlay and texture layers off the main thread; taskRunning is true from
     * onPreExecute until onPostExecute or the inactive branch clears it.
     */
    public class MaskTask extends BackgroundTask<Void, Void, Void> {
        Matrix rotateMatrix = new Matrix();
        Paint borderPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
        @Override
        public void onPreExecute() {
            taskRunning = true;
        }

        @Override
        public Void doInBackground(Void... params) {
            // The task does work only when isAdded() or hasOverlayImage holds; otherwise it just clears
            // taskRunning and leaves maskBitmap untouched.
            if (isAdded() || hasOverlayImage) {
                // The first run makes a fresh mutable copy; later runs paint the source over the
                // existing pixels, so each pass starts again from the source image.
                if (maskBitmap == null) {
                    maskBitmap = sourceBitmap.copy(Bitmap.Config.ARGB_8888, true);
                } else {
                    Canvas resultCanvas = new Canvas(maskBitmap);
                    resultCanvas.drawBitmap(sourceBitmap, 0, 0, new Paint());
                }
                if (isAdded() || hasOverlayImage) {
                    Bitmap resultBitmap = maskBitmap;
                    // Index 0 means no overlay; only indexes from 1 to overlays.length - 1 are
                    // decoded.
                    int overlayIndex = effectParams.overlayIndex;
                    Bitmap overlayBitmap = null;
                    if (isAdded()) {
                        BitmapFactory.Options overlayOpts = new BitmapFactory.Options();
                        overlayOpts.inPreferredConfig = Bitmap.Config.ARGB_8888;
                        // A memory limit above 1.024E07 decodes at full size; otherwise every side
                        // is halved, so a 2000x1000 resource becomes 1000x500.
                        overlayOpts.inSampleSize = EffectConfig.getMemoryLimit() > 1.024E07 ? 1 : 2;
                        if (overlayIndex > 0 && overlayIndex < EffectConfig.overlays.length) {
                            overlayBitmap = BitmapFactory.decodeResource(hostActivity3.getResources(), EffectConfig.overlays[overlayIndex], overlayOpts);

                            // The decoder may return another config; converting to ARGB_8888 keeps
                            // blending consistent, and the old bitmap is recycled only when the
                            // copy is a distinct object.
                            if (overlayBitmap.getConfig() != Bitmap.Config.ARGB_8888) {
                                Bitmap bmp = overlayBitmap.copy(Bitmap.Config.ARGB_8888, false);

                                if (bmp != overlayBitmap)
                                    overlayBitmap.recycle();

                                overlayBitmap = bmp;
                            }

                            int bitmapWidth = overlayBitmap.getWidth();
                            int bitmapHeight = overlayBitmap.getHeight();

                            // rotate the overlay so its orientation matches the view
                            if (((viewWidth > viewHeight) && (bitmapHeight < bitmapWidth)) || ((viewWidth < viewHeight) && (bitmapHeight > bitmapWidth))) {
                                // Example: with a 1080x1920 view, a 600x800 overlay is also taller
                                // than wide, so the test holds and it becomes 800x600; square
                                // bitmaps or a square view never rotate.
                                Matrix matrix = new Matrix();
                                matrix.postRotate(90);

                                Bitmap bmpTemp = Bitmap.createBitmap(overlayBitmap, 0, 0, overlayBitmap.getWidth(), overlayBitmap.getHeight(), matrix, true);

                                if (bmpTemp != overlayBitmap)
                                    overlayBitmap.recycle();

                                overlayBitmap = bmpTemp;
                            }
                        }
                    }
                    // Null when no overlay was picked or the fragment is not added.
                    if (overlayBitmap != null && !overlayBitmap.isRecycled()) {
                        // Overlay index 2 gives mode 2 and a plain draw; any other index gives 1,
                        // which drawOverlay blends with SCREEN.
                        drawOverlay(overlayBitmap, resultBitmap, getRotationForMode(effectParams.overlayIndex), invertMask);
                    }
                    // Index 0 means no texture.
                    int textureIndex = effectParams.textureIndex;
                    if (textureIndex != 0 && isAdded()) {
                        PorterDuff.Mode textureBlendMode = PorterDuff.Mode.SCREEN;
                        // xferModes value 1 selects MULTIPLY and 2 selects OVERLAY; 3 and any
                        // other value keep SCREEN.
                        if (EffectConfig.xferModes[textureIndex] == 1) {
                            textureBlendMode = PorterDuff.Mode.MULTIPLY;
                        } else if (EffectConfig.xferModes[textureIndex] == 2) {
                            textureBlendMode = PorterDuff.Mode.OVERLAY;
                        } else if (EffectConfig.xferModes[textureIndex] == 3) {
                            textureBlendMode = PorterDuff.Mode.SCREEN;
                        }
                        // blendPaint is a shared field, so each run overwrites the xfermode it
                        // gets here.
                        blendPaint.setXfermode(new PorterDuffXfermode(textureBlendMode));
                        Matrix m = new Matrix();
                        BitmapFactory.Options opts = new BitmapFactory.Options();
                        if (EffectConfig.getMemoryLimit() > 1.024E07) {
                            opts.inSampleSize = 1;
                        } else {
                            opts.inSampleSize = 2;
                        }
                        Bitmap textureBitmap = BitmapFactory.decodeResource(hostActivity3.getResources(), EffectConfig.textures[textureIndex], opts);
                        // Non-uniform stretch to the result size: a 500x500 texture on a 1000x800
                        // result scales by 2.0 and 1.6.
                        float scaleX = (resultBitmap.getWidth()) / ((float) textureBitmap.getWidth());
                        float scaleY = (resultBitmap.getHeight()) / ((float) textureBitmap.getHeight());
                        m.reset();
                        Canvas textureCanvas = new Canvas(resultBitmap);
                        m.postScale(scaleX, scaleY);
                        textureCanvas.drawBitmap(textureBitmap, m, blendPaint);
                        if (resultBitmap != textureBitmap)
                            textureBitmap.recycle();
                    }
                    Canvas resultCanvas = new Canvas(resultBitmap);
                    resultCanvas.drawBitmap(resultBitmap, 0, 0, new Paint());
                    // This return skips the reset below, so taskRunning stays true until
                    // onPostExecute clears it.
                    return null;
                } else
                    future.cancel(true);
            }
            taskRunning = false;
            return null;
        }

        /**
         * Clears the flag and redraws so MaskView picks up the pixels written in the background.
         */
        @Override
        public void onPostExecute(Void result) {
            taskRunning = false;
            if (isAdded() || hasOverlayImage)
                maskView.invalidate();
        }
    }

    /**
     * A request while the previous task is RUNNING is dropped, not queued; exceptions from execute
     * are swallowed.
     */
    public void startMaskTask() {
        if (maskTask == null || maskTask.status != BackgroundTask.TaskStatus.RUNNING) {
            maskTask = new MaskTask();
            try {
                maskTask.execute();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Brings both adapter highlights in line with effectParams before rebuilding; either adapter
     * may be null before initData runs.
     */
    public void refreshLayers() {
        if (textureAdapter != null)
            textureAdapter.selectPosition(effectParams.textureIndex);

        if (overlayAdapter != null)
            overlayAdapter.selectPosition(effectParams.overlayIndex);

        startMaskTask();
    }

    /**
     * Returns 2 only for mode 2 and 1 for every other value, so it never yields 0.
     */
    public static int getRotationForMode(int mode) {
        if (mode == 2) {
            return 2;
        }
        return 1;
    }

    /**
     * Most recently started task; startMaskTask checks its status to avoid overlapping runs.
     */
    public MaskTask maskTask;
    public boolean taskRunning;
    @BindView(R.id.skb_filter_transparent)
    public SeekBar skTransparent;
    @BindView(R.id.skbOpacity)
    public SeekBar skbOpacity;
    @BindView(R.id.texture_filter_transparent)
    public SeekBar skTexture;
    @BindView(R.id.texture_RecyclerView)
    public RecyclerView textureRecyclerView;
    @BindView(R.id.overlay_RecyclerView)
    public RecyclerView overlayRecyclerView;
    @BindView(R.id.supportFooter)
    public LinearLayout supportFooter;
    @BindView(R.id.llTexture)
    public LinearLayout llTexture;
    @BindView(R.id.llOverlay)
    public LinearLayout llOverlay;
    @BindView(R.id.llGradient)
    public LinearLayout llGradient;
    @BindView(R.id.tvHueCount)
    public TextView tvHueCount;
    @BindView(R.id.tvOpacityCount)
    public TextView tvOpacityCount;
    public FilterAdapter textureAdapter;
    public FilterAdapter overlayAdapter;
    @BindView(R.id.gradient_RecyclerView)
    public RecyclerView gradientRecyclerView;
    /**
     * Holds textureIndex and overlayIndex; it is saved in onSaveInstanceState and restored in
     * initData.
     */
    public EffectParams effectParams;
    public FilterAdapter gradientAdapter;
    @BindView(R.id.hueView)
    public LinearLayout hueView;
    @BindView(R.id.opacityView)
    public LinearLayout opacityView;
    @BindView(R.id.skbHue)
    public SeekBar skbHue;
    /**
     * Passed to each FilterAdapter in initData.
     */
    public int maxDimension = 1000;
    /**
     * Linear map of a 0 to 100 progress onto minVal to maxVal: value 25 with 0 and 2 gives 0.5;
     * values outside 0 to 100 extrapolate.
     */
    public float scaleValue(int value, float minVal, float maxVal) {
        return minVal + ((maxVal - minVal) * value / 100.0f);
    }


    /**
     * applyMask and MaskTask's onPostExecute call maskView.invalidate, so this must run before
     * either of them.
     */
    @Override
    public void initListeners() {
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        screenHeight = getResources().getDisplayMetrics().heightPixels;
        // The available height is the screen minus 210dp minus verticalOffset: on a 1920 px screen
        // at density 3 that is 1920 - 630 = 1290 px; this height, the width and sourceBitmap go to
        // z.a, and its result is displayMatrix.
        displayMatrix = z.a(sourceBitmap, screenWidth, (int) (screenHeight - TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 210, getResources().getDisplayMetrics())) - verticalOffset);
        maskView = new MaskView(hostActivity3);
        rootView.addView(maskView);
        // Shows the overlay panel, matching menu item 0.
        llOverlay.setVisibility(View.VISIBLE);
        llTexture.setVisibility(View.GONE);
    }
    /**
     * Read only by initListeners, so a change has effect only if it is made before that call.
     */
    public int verticalOffset = 0;
    /**
     * Set to OVERLAY in initData; applyMask draws the gradient layer with it.
     */
    public Paint texturePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Paint overlayPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Paint blendPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public MainMenuAdapter.OnMenuItemClickListener menuSelectListener = new MenuSelectListener();
    @OnClick({R.id.buttonCancel, R.id.buttonDone, R.id.buttonEraser, R.id.btnVertical, R.id.btnHorizontal, R.id.btnLeft, R.id.btnRight})
    public void onViewClicked(View v){
        switch (v.getId()) {
            case R.id.buttonCancel:
                removeFragment();
                return;
            case R.id.buttonDone:
                if (maskBitmap != null) {
                    // When z.a(hostActivity3) is false the fragment stays open and nothing is
                    // pushed.
                    if (!z.a(hostActivity3))
                        return;

                    ((EditActivity) hostActivity3).pushBitmap(maskBitmap);
                }
                // Reached without pushing when no layer has been applied yet, so Done then leaves
                // the image unchanged.
                hostActivity3.getSupportFragmentManager().popBackStack();
                return;
            case R.id.btnLeft:
                // Rotations and flips pivot on the source centre and post-compose, so
                // rotate-then-flip gives a different result than flip-then-rotate.
                transformMatrix.postRotate(-90, sourceBitmap.getWidth() / 2.0f, sourceBitmap.getHeight() / 2.0f);
                break;
            case R.id.btnRight:
                transformMatrix.postRotate(90, sourceBitmap.getWidth() / 2.0f, sourceBitmap.getHeight() / 2.0f);
                break;
            case R.id.btnVertical:
                transformMatrix.postScale(1, -1, sourceBitmap.getWidth() / 2.0f, sourceBitmap.getHeight() / 2.0f);
                break;
            case R.id.btnHorizontal:
                transformMatrix.postScale(-1, 1, sourceBitmap.getWidth() / 2.0f, sourceBitmap.getHeight() / 2.0f);
                break;
            case R.id.buttonEraser: {
                // A fragment already registered under the tag is reused and only gets the current
                // path; a new one receives the source, the mask, the display matrix and the
                // callback.
                Fragment fragment = hostActivity3.getSupportFragmentManager().findFragmentByTag("eraserImageFragment");
                if (fragment instanceof EraserFragment) {
                    EraserFragment eraserFragment = (EraserFragment) fragment;
                    eraserFragment.path = maskPath;
                    FragmentManager fragmentManager = ((EditActivity) hostActivity3).getSupportFragmentManager();
                    fragmentManager.beginTransaction().show(eraserFragment).commit();

                } else {
                    EraserFragment eraserFragment = new EraserFragment();
                    Bundle bundle = new Bundle();
                    eraserFragment.setArguments(bundle);

                    eraserFragment.sourceBitmap = sourceBitmap;
                    // Before any layer is picked there is no mask yet, and the screen shows the source.
                    eraserFragment.maskBitmap = maskBitmap != null ? maskBitmap : sourceBitmap;
                    eraserFragment.matrix = displayMatrix;
                    eraserFragment.listener = filterListener;

                    ((EditActivity) hostActivity3).showFragment(eraserFragment, "eraserImageFragment");
                }
                return;
            }
            default:
                return;
        }
        applyMask();
    }
    /**
     * Rebuilds maskBitmap from scratch: it clears it, draws the source, then blends on the
     * gradient after the transform, the eraser strokes and the hue adjustment.
     */
    public final void applyMask() {
        if (maskBitmap == null)
            maskBitmap = sourceBitmap.copy(Bitmap.Config.ARGB_8888, true);

        Bitmap resultBitmap = null;

        // Index 0 or an out-of-range index leaves resultBitmap null, so the mask becomes the plain
        // source.
        int gradientIndex = this.gradientIndex;

        if (isAdded()) {
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
            // BitmapFactory uses powers of two for inSampleSize and rounds 3 down to 2, so each
            // side is halved.
            opts.inSampleSize = 3;
            Bitmap bitmap = null;

            if (gradientIndex > 0 && gradientIndex < EffectConfig.gradients.length) {
                bitmap = BitmapFactory.decodeResource(hostActivity3.getResources(), EffectConfig.gradients[gradientIndex], opts);

                if (bitmap.getConfig() != Bitmap.Config.ARGB_8888) {
                    Bitmap bmp = bitmap.copy(Bitmap.Config.ARGB_8888, false);

                    if (bmp != bitmap)
                        bitmap.recycle();

                    bitmap = bmp;
                }

                int bitmapWidth = bitmap.getWidth();
                int bitmapHeight = bitmap.getHeight();

                // rotate the gradient so its orientation matches the view
                if (((viewWidth > viewHeight) && (bitmapHeight < bitmapWidth)) || ((viewWidth < viewHeight) && (bitmapHeight > bitmapWidth))) {
                    Matrix matrix = new Matrix();
                    matrix.postRotate(90);

                    Bitmap bmpTemp = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);

                    if (bmpTemp != bitmap)
                        bitmap.recycle();

                    bitmap = bmpTemp;
                }
            }

            resultBitmap = bitmap;
        }

        Bitmap overlayBitmap = null;
        if (resultBitmap != null) {
            // Applies the accumulated rotations and flips, then stretches the result to the mask
            // size; for example a 400x600 gradient rotated 90 degrees is 600x400, then scaled to a
            // 1200x900 mask.
            overlayBitmap = Bitmap.createBitmap(resultBitmap, 0, 0, resultBitmap.getWidth(), resultBitmap.getHeight(), transformMatrix, true);
            overlayBitmap = Bitmap.createScaledBitmap(overlayBitmap, maskBitmap.getWidth(), maskBitmap.getHeight(), true);
        }

        // Strokes are painted onto the gradient layer in mask pixel coordinates before blending,
        // so the mask paint's own mode decides how they change that layer.
        if (overlayBitmap != null && maskPath != null && maskPaint != null) {
            Canvas canvas = new Canvas(overlayBitmap);
            canvas.drawPath(maskPath, maskPaint);
        }

        // Unlike MaskTask, this clears the mask first, so any overlay or texture drawn by the task
        // is gone after this call.
        Canvas resultCanvas = new Canvas(maskBitmap);
        resultCanvas.drawColor(Color.TRANSPARENT,
                PorterDuff.Mode.CLEAR);
        resultCanvas.drawBitmap(sourceBitmap, 0, 0, null);

        if (overlayBitmap != null) {
            // Runs the hue pass only when the seek bar is off zero; the filtered bitmap returned
            // by hueFilter replaces the layer reference.
            if (skbHue.getProgress() != 0) {
                hueFilter.setImage(overlayBitmap);
                overlayBitmap = hueFilter.getBitmapWithFilterApplied();
            }
            resultCanvas.drawBitmap(overlayBitmap, 0, 0, texturePaint);
        }

        // The layer is a temporary; maskBitmap now holds its pixels.
        if (overlayBitmap != null && !overlayBitmap.isRecycled())
            overlayBitmap.recycle();

        maskView.invalidate();
    }

    /**
     * Kept outside effectParams, so onSaveInstanceState does not save it and it is 0 after a
     * restore.
     */
    public int gradientIndex = 0;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        context = getActivity();
        hostActivity3 = getActivity();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (getArguments() != null) {
            getArguments().getString("param1");
            getArguments().getString("param2");
        }
        hostActivity3 = getActivity();
    }

    /**
     * Saves effectParams under the string resource key that initData reads back from savedState.
     */
    @Override
    public void onSaveInstanceState(Bundle bundle) {
        bundle.putParcelable(getString(R.string.effect_parameter_bundle_name), effectParams);
    }

    /**
     * effectParams comes from savedState first, then from the arguments, and is freshly created
     * when neither holds it.
     */
    @Override
    public void initData() {
        if (savedState != null) {
            effectParams = (EffectParams) savedState.getParcelable(getString(R.string.effect_parameter_bundle_name));
        } else if (getArguments() != null) {
            effectParams = (EffectParams) getArguments().getParcelable(getString(R.string.effect_parameter_bundle_name));
        }

        if (effectParams == null) {
            effectParams = new EffectParams();
        }
        context = getActivity();
        hostActivity3 = getActivity();

        // Recreated on every initData, so earlier rotations and flips are dropped.
        transformMatrix = new Matrix();

        // Each adapter builds previews from sourceBitmap at up to maxDimension and reports clicks
        // and selections back to this fragment through the listener objects.
        textureAdapter = new FilterAdapter(sourceBitmap, EffectConfig.textures, new TextureClickListener(this),
                R.color.bg_main4, R.color.red_main, maxDimension, true, getContext(), 10);
        textureAdapter.selectionListener = new TextureSelectionListener(this);


        overlayAdapter = new FilterAdapter(sourceBitmap, EffectConfig.overlays, new OverlayClickListener(this),
                R.color.bg_main4, R.color.red_main, maxDimension, true, getContext(), 20);
        overlayAdapter.selectionListener = new OverlaySelectionListener(this);

        gradientAdapter = new FilterAdapter(sourceBitmap, EffectConfig.gradients, new GradientClickListener(this),
                R.color.bg_main4, R.color.red_main, maxDimension, true, hostActivity3, 21);
        gradientAdapter.selectionListener = new GradientSelectionListener(this);
        LinearLayoutManager menuLayout1 = new LinearLayoutManager(context);
        menuLayout1.setOrientation(LinearLayoutManager.HORIZONTAL);
        textureRecyclerView.setLayoutManager(menuLayout1);
        textureRecyclerView.setAdapter(textureAdapter);
        textureRecyclerView.setItemAnimator(new DefaultItemAnimator());

        LinearLayoutManager menuLayout2 = new LinearLayoutManager(context);
        menuLayout2.setOrientation(LinearLayoutManager.HORIZONTAL);
        overlayRecyclerView.setLayoutManager(menuLayout2);
        overlayRecyclerView.setAdapter(overlayAdapter);
        overlayRecyclerView.setItemAnimator(new DefaultItemAnimator());

        LinearLayoutManager menuLayout3 = new LinearLayoutManager(context);
        menuLayout3.setOrientation(LinearLayoutManager.HORIZONTAL);
        gradientRecyclerView.setLayoutManager(menuLayout3);
        gradientRecyclerView.setAdapter(gradientAdapter);
        gradientRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // Restores the highlight for the saved indexes; the gradient list shows gradientIndex,
        // which starts at 0.
        textureAdapter.selectPosition(effectParams.textureIndex);
        overlayAdapter.selectPosition(effectParams.overlayIndex);
        gradientAdapter.selectPosition(gradientIndex);

        texturePaint.setFilterBitmap(true);
        texturePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.OVERLAY));
        // hueFilter is the GPUImage instance that applyMask uses for the hue pass.
        hueFilter = new GPUImage(hostActivity3);
        effectFilter = new GPUImageHueFilter();
        if (isLoaded)
            getActivity();

        getResources().getDimension(
                R.dimen.thumb_save_size);
        z.a(hostActivity3, skTransparent);
        z.a(hostActivity3, skbOpacity);
        z.a(hostActivity3, skbHue);
        z.a(hostActivity3, skTexture);
        skTexture.setOnSeekBarChangeListener(new TextureSeekListener(this));
        llOverlay.setVisibility(View.INVISIBLE);
        llTexture.setVisibility(View.INVISIBLE);
        skTransparent.setOnSeekBarChangeListener(new TransparentSeekListener(this));
        skbOpacity.setOnSeekBarChangeListener(new OpacitySeekListener(this));
        skbHue.setOnSeekBarChangeListener(new HueSeekListener(this));
        // Three columns hold the three menu entries in one row; the entries go to positions 0 for
        // light, 1 for texture and 2 for gradient.
        rcvMenu.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        rcvMenu.setHasFixedSize(true);

        menuItems = new ArrayList<>();
        menuItems.add(new MenuItem2(R.drawable.bg_transparent, R.drawable.bg_transparent, getString(R.string.light)));
        menuItems.add(new MenuItem2(R.drawable.bg_transparent, R.drawable.bg_transparent, getString(R.string.texture)));
        menuItems.add(new MenuItem2(R.drawable.bg_transparent, R.drawable.bg_transparent, getString(R.string.color_gradient)));
        menuAdapter = new MainMenuAdapter(menuItems, getActivity());
        menuAdapter.listener = menuSelectListener;
        rcvMenu.setAdapter(menuAdapter);
        menuAdapter.selectItem(0);

    }

    /**
     * The rotate argument picks the blend: 2 draws without an xfermode, 0 uses OVERLAY and any
     * other value SCREEN.
     */
    @SuppressLint("NewApi")
    public void drawOverlay(Bitmap overlayBitmap, Bitmap resultBitmap, int rotate, boolean invert) {
        // overlayPaint is a shared field reconfigured on every call.
        overlayPaint.setFilterBitmap(true);
        PorterDuff.Mode mode = rotate == 0 ? PorterDuff.Mode.OVERLAY : PorterDuff.Mode.SCREEN;
        PorterDuffXfermode xfermode = new PorterDuffXfermode(mode);
        // mode 2 draws the overlay without blending
        overlayPaint.setXfermode(rotate == 2 ? null : xfermode);
        Matrix matrix = new Matrix();
        float scaleX = resultBitmap.getWidth() / (float) overlayBitmap.getWidth();
        float scaleY = resultBitmap.getHeight() / (float) overlayBitmap.getHeight();
        matrix.reset();
        Canvas resultCanvas = new Canvas(resultBitmap);
        // Example with a 1000x800 result and a 500x500 overlay: invert stretches it by 2.0 by 1.6
        // to exactly 1000x800; otherwise both sides scale by 2.0 to 1000x1000 from the top-left,
        // and the bottom 200 rows fall outside.
        if (invert)
            matrix.postScale(scaleX, scaleY);
        else {
            float maxScale = Math.max(scaleX, scaleY);
            matrix.postScale(maxScale, maxScale);
        }
        resultCanvas.drawBitmap(overlayBitmap, matrix, overlayPaint);
    }
    public GPUImageHueFilter effectFilter;

    public MainMenuAdapter menuAdapter;

    public List<MenuItem2> menuItems;

    @BindView(R.id.rcvMenu)
    public RecyclerView rcvMenu;

    /**
     * Acts only for request 2334 with RESULT_OK, non-null data and an existing maskView; a missing
     * "temp" file is only logged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (requestCode == 2334 && resultCode == Activity.RESULT_OK && data != null && maskView != null) {
            try {
                hostActivity3.openFileInput("temp");
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Positions follow the menuItems order: 0 shows the overlay panel, 1 the texture panel and 2
     * the gradient panel.
     */
    public class MenuSelectListener implements MainMenuAdapter.OnMenuItemClickListener {
        @Override
        public void onMenuItemClick(int position) {
            switch (position) {
                case 0:
                    if (overlayAdapter != null)
                    {
                        supportFooter.setVisibility(View.GONE);
                        llGradient.setVisibility(View.GONE);
                        llOverlay.setVisibility(View.VISIBLE);
                        llTexture.setVisibility(View.GONE);
                    }
                    break;
                case 1:
                    if (textureAdapter != null)
                    {
                        // Resets the texture choice without starting a task, so the visible mask
                        // keeps its old texture until the next rebuild.
                        effectParams.textureIndex = 0;

                        supportFooter.setVisibility(View.GONE);
                        llGradient.setVisibility(View.GONE);
                        llOverlay.setVisibility(View.GONE);
                        llTexture.setVisibility(View.VISIBLE);
                    }
                    break;
                // This case keeps supportFooter's visibility and does not check an adapter.
                case 2:
                    llTexture.setVisibility(View.GONE);
                    llOverlay.setVisibility(View.GONE);
                    llGradient.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }

    /**
     * Given to every new EraserFragment; when erasing ends it gets the stroke path and paint and
     * rebuilds the mask.
     */
    public EraserFragment.EraserCallback filterListener = new EraserFragment.EraserCallback() {
        @Override
        public void onEraserDone(Path mask, Paint paint) {
            // The erased strokes are painted onto the gradient layer on every rebuild.
            maskPath = mask;
            maskPaint = paint;
            applyMask();
        }
    };


    public long lastTouchTime = 0;
    public GPUImage hueFilter;

}
