/*
 * Places an added photo on the editor screen and composites it with optional background and cutout
 * bitmaps in a custom view. The view lets the user drag, pinch and rotate the photo, snapping
 * rotation to right angles. Sticker and text children sit in a separate container and are drawn
 * over it. Tool buttons pass the selected sticker's source bitmap, or the whole photo, to other
 * fragments through EditActivity. Done renders the photo and every child into one bitmap and
 * pushes it to a CalloutDetailsFragment or to EditActivity. The fragment's bitmaps, matrices and
 * screen sizes are shared state: they must be set before initData builds the CanvasView, which
 * reads them and changes photoMatrix.
 */
package com.solvalor.newpiceditorrepo.ui.photo.details;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.gms.ads.AdSize;
import com.solvalor.newpiceditorrepo.ui.adjust.AdjustFragment;
import com.solvalor.newpiceditorrepo.ui.border.BorderFragment;
import com.solvalor.newpiceditorrepo.ui.callout.CalloutFragment;
import com.solvalor.newpiceditorrepo.ui.callout.details.CalloutDetailsFragment;
import com.solvalor.newpiceditorrepo.ui.edit.EditActivity;
import com.solvalor.newpiceditorrepo.ui.effect.EffectFragment;
import com.solvalor.newpiceditorrepo.ui.freecrop.FreeCropFragment;
import com.solvalor.newpiceditorrepo.ui.rotate.RotateFragment;
import com.solvalor.newpiceditorrepo.ui.sticker.StickerFragment;
import com.solvalor.newpiceditorrepo.ui.text.TextFragment;
import com.solvalor.newpiceditorrepo.ui.viewCustom.TextStickerFrameLayout;

import beauty.shop.sweet.snap.camera.R;

import e.v.z;
import androidx.fragment.app.FragmentActivity;

import g.g.a.b.d.f.a;
import g.g.a.b.d.f.c_2;
import app.base.BaseFragment;
import app.base.BaseModel;
import app.base.BasePresenter;
import app.editor.core.feature.photo.details.EditFragmentListener;
import app.editor.core.feature.photo.details.ChildHierarchyListener;
import app.editor.core.feature.photo.details.DiscardConfirmListener;
import app.blur.EditorSettings;
import app.gallery2.GalleryChooserFragment;
import app.sticker.editor.RotateGestureDetector;
import app.sticker.editor.StickerData;
import app.sticker.editor.StickerView;
import app.sticker.editor.TextAndStickerSelectedListener;
import app.text.canvas.TextData;
import app.text.canvas.TextStickerController;
import app.text.canvas.TextStickerView;

import java.util.HashMap;
import java.util.Map;

/**
 * The host fragment owns every bitmap and matrix that CanvasView draws with. photoMatrix is the
 * only one the gestures change, and stickers follow it through getTransformMatrix.
 */
public class AddPhotoDetailsFragment extends BaseFragment implements EditFragmentListener {
    public FragmentActivity activity;
    public Context context;
    public CanvasView canvasView;
    public TextStickerController textRenderer;
    public Matrix backgroundMatrix;
    public Matrix photoMatrix;
    public Matrix overlayMatrix;
    public Bitmap backgroundBitmap;
    public Bitmap photoBitmap;
    public Bitmap highlightBitmap;
    public Bitmap maskBitmap;
    public Bitmap overlayBitmap;
    public Bitmap cutoutBitmap;
    public float menuHeight;
    public int toolbarHeight;
    public float adHeight;
    /**
     * Holds the "from" argument. It stays "" when the fragment has no arguments, and the Done
     * button compares it with "callout".
     */
    public String fromScreen = "";
    /**
     * Set by the Replace button so that the next gallery opening allows a single pick only.
     */
    public boolean replacing = false;
    /**
     * The sticker that is currently in edit mode, or null. Rotate, Replace, Adjust, FreeCrop,
     * Effect, Border and Opacity do nothing while it is null.
     */
    public StickerView selectedSticker;
    public StickerView newSticker;
    /**
     * Maps each duplicated sticker to the bitmap it had saved when it was added.
     */
    public Map<StickerView, Bitmap> stickerBitmaps = new HashMap<>();
    public int screenHeight = 0;
    public int screenWidth = 0;
    /**
     * With -1, CanvasView fits the photo alone to the screen and ignores touches. Any other value
     * turns on the background, mask and cutout composite, dragging, and the hit test against the
     * background.
     */
    public int editMode = -1;

    /**
     * With 0 or 2 (the default), drawContent draws highlightBitmap in place of photoBitmap
     * whenever highlightBitmap is present and not recycled.
     */
    public int blendMode = 2;

    /**
     * drawMatrix is reused and handed out by getTransformMatrix. tempMatrix stays identity because
     * it is reset on every call.
     */
    public Matrix drawMatrix = new Matrix();
    public Matrix tempMatrix = new Matrix();

    @BindView(R.id.mainEditorView)
    public RelativeLayout mainEditorView;
    @BindView(R.id.textAndStickerViewContainer)
    public TextStickerFrameLayout textAndStickerViewContainer;
    @BindView(R.id.layoutHeaderSupport)
    public LinearLayout layoutHeaderSupport;
    @BindView(R.id.applyHeader)
    public LinearLayout applyHeader;

    @BindView(R.id.btnClose)
    public RelativeLayout btnClose;

    @BindView(R.id.layoutAddMenu)
    public LinearLayout layoutAddMenu;
    @BindView(R.id.btnAddDetails)
    public RelativeLayout btnAddDetails;
    @BindView(R.id.menu)
    public RelativeLayout menu;
    @BindView(R.id.fml_edit_sponsored)
    public FrameLayout fml_edit_sponsored;
    @BindView(R.id.supportFooter)
    public LinearLayout supportFooter;
    @BindView(R.id.hideView)
    public View hideView;
    @BindView(R.id.buttonCancel)
    public ImageButton buttonCancel;
    @BindView(R.id.buttonDemo)
    public ImageButton buttonDemo;
    @BindView(R.id.buttonAdd)
    public ImageButton buttonAdd;
    @BindView(R.id.buttonUndo)
    public ImageButton buttonUndo;
    @BindView(R.id.buttonRedo)
    public ImageButton buttonRedo;
    @BindView(R.id.buttonDone)
    public ImageButton buttonDone;

    @BindView(R.id.btnAddPhoto)
    public Button btnAddPhoto;
    @BindView(R.id.btnRotate)
    public Button btnRotate;
    @BindView(R.id.btnReplace)
    public Button btnReplace;
    @BindView(R.id.btnAdjust)
    public Button btnAdjust;
    @BindView(R.id.btnFreeCrop)
    public Button btnFreeCrop;
    @BindView(R.id.btnMoveUp)
    public Button btnMoveUp;
    @BindView(R.id.btnMoveDown)
    public Button btnMoveDown;
    @BindView(R.id.btnEffect)
    public Button btnEffect;
    @BindView(R.id.btnBorder)
    public Button btnBorder;
    @BindView(R.id.btnDuplicate)
    public Button btnDuplicate;
    @BindView(R.id.btnCallout)
    public Button btnCallout;
    @BindView(R.id.btnOpacity)
    public Button btnOpacity;
    @BindView(R.id.btnText)
    public Button btnText;
    @BindView(R.id.btnSticker)
    public Button btnSticker;

    @BindView(R.id.viewOpacity)
    public LinearLayout viewOpacity;
    @BindView(R.id.tvOpacity)
    public TextView tvOpacity;
    @BindView(R.id.tvOpacityCount)
    public TextView tvOpacityCount;
    @BindView(R.id.skbOpacity)
    public SeekBar skbOpacity;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_add_photo_details;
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
    public void initListeners() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getString reads the "from" entry of the arguments Bundle.
        if (getArguments() != null) {
            fromScreen = getArguments().getString("from");
        }
    }

    @Override
    public void onBackPressed() {
        // The discard message, its title and a DiscardConfirmListener bound to this fragment are
        // passed to z.a.
        String message = getString(R.string.discard_unsave_change);
        String head = getString(R.string.discard);
        z.a(getActivity(), null, message, head, true, true, new DiscardConfirmListener(this));
    }

    @Override
    public void initData() {
        this.context = getActivity();
        this.activity = getActivity();
        // getDimension returns pixels, so toolbarHeight is the dp64 resource in screen pixels.
        this.toolbarHeight = (int) getActivity().getResources().getDimension(R.dimen.dp64);
        // This converts 140 dp to pixels; at a density of 3 it is 420 px. CanvasView.initSizes
        // subtracts it from the screen height.
        this.menuHeight = this.getResources().getDisplayMetrics().density * 140;

        // The canvas is built only if photoBitmap was assigned before initData runs. The screen
        // size and adHeight must be stored first, because the CanvasView constructor reads them to
        // fit the photo.
        if (photoBitmap != null) {
            WindowManager w = getActivity().getWindowManager();
            Point size = new Point();

            w.getDefaultDisplay().getSize(size);
            int measuredWidth = size.x;
            int measuredHeight = size.y;

            this.screenWidth = measuredWidth;
            this.screenHeight = measuredHeight;
            this.adHeight = AdSize.SMART_BANNER.getHeightInPixels(getActivity());

            canvasView = new CanvasView(getActivity());

            mainEditorView.addView(canvasView);
            // ChildHierarchyListener receives this fragment and is told when children are added to
            // or removed from the sticker container.
            this.textAndStickerViewContainer.setOnHierarchyChangeListener(new ChildHierarchyListener(this));
            textRenderer = new TextStickerController();
        }
        // Brings the apply header in front of the CanvasView that was just added to
        // mainEditorView, so the canvas does not cover it.
        applyHeader.bringToFront();
        skbOpacity.setOnSeekBarChangeListener(opacityListener);
        // Every entry into this screen opens the gallery chooser straight away.
        this.openGallery();
    }

    @OnClick({R.id.btnAddPhoto, R.id.btnRotate, R.id.btnReplace, R.id.btnAdjust, R.id.btnFreeCrop, R.id.btnEffect, R.id.btnCallout,
            R.id.btnBorder, R.id.btnText, R.id.btnSticker, R.id.btnDuplicate, R.id.btnAddDetails, R.id.btnOpacity,
            R.id.btnClose, R.id.buttonCancel, R.id.buttonDemo, R.id.buttonAdd, R.id.buttonDone})
    public void onViewClicked(View view) {
        // Most tool cases act only when a sticker is selected. They hand that sticker's
        // sourceBitmap and a numeric tag to a new fragment, which is shown through EditActivity
        // only when z.a(getActivity()) returns true.
        switch (view.getId()) {
            case R.id.buttonCancel:
                removeFragment();
                break;
            case R.id.btnAddPhoto:
            case R.id.buttonAdd:
                this.openGallery();
                break;
            case R.id.buttonDemo:
                // Toggles the support header between visible and gone.
                if (layoutHeaderSupport.getVisibility() == View.VISIBLE) {
                    layoutHeaderSupport.setVisibility(View.GONE);
                } else {
                    layoutHeaderSupport.setVisibility(View.VISIBLE);
                }
                break;
            // The add menu and the opacity panel are not left open together; showing the menu
            // hides the panel.
            case R.id.btnAddDetails:
                layoutAddMenu.setVisibility(View.VISIBLE);
                if (viewOpacity.getVisibility() == View.VISIBLE) {
                    viewOpacity.setVisibility(View.GONE);
                }
                break;
            case R.id.btnClose:
                layoutAddMenu.setVisibility(View.GONE);
                break;
            case R.id.btnRotate:
                if (selectedSticker != null) {
                    RotateFragment rotateFragment = new RotateFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("path", null);
                    rotateFragment.setArguments(bundle);
                    // Marks the source of the request for RotateFragment. The same pattern is used
                    // with a different number for the other tools.
                    rotateFragment.sourceType = 11;
                    rotateFragment.bitmap = selectedSticker.sourceBitmap;
                    if (z.a(getActivity())) {
                        ((EditActivity) getActivity()).showFragment(rotateFragment, "rotateFragment");
                    }
                }
                break;
            case R.id.btnReplace:
                if (selectedSticker != null) {
                    // Remembered so that openGallery switches the chooser to single selection for
                    // the replacement.
                    replacing = true;
                    this.openGallery();
                }
                break;
            case R.id.btnAdjust:
                if (selectedSticker != null) {
                    AdjustFragment adjustFragment = AdjustFragment.newInstance(null, null);
                    adjustFragment.targetMode = 15;
                    adjustFragment.setSourceBitmap(selectedSticker.sourceBitmap);
                    if (z.a(getActivity())) {
                        ((EditActivity) getActivity()).showFragment(adjustFragment, "adjustFragment");
                    }
                }
                break;
            case R.id.btnFreeCrop:
                if (selectedSticker != null) {
                    FreeCropFragment cropFragment = FreeCropFragment.newInstance(null, false);
                    cropFragment.mode = 10;
                    cropFragment.sourceBitmap = selectedSticker.sourceBitmap;
                    if (z.a(getActivity())) {
                        ((EditActivity) getActivity()).showFragment(cropFragment, "freeCropFragment");
                    }
                }
                break;
            case R.id.btnEffect:
                if (selectedSticker != null) {
                    EffectFragment effectFragment = EffectFragment.newInstance(null, null);
                    effectFragment.saveTarget = 16;
                    effectFragment.setSourceBitmap(selectedSticker.sourceBitmap);
                    if (z.a(getActivity())) {
                        ((EditActivity) getActivity()).showFragment(effectFragment, "effectFragment");
                    }
                }
                break;
            case R.id.btnBorder:
                if (selectedSticker != null) {
                    BorderFragment borderFragment = new BorderFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("param1", null);
                    bundle.putString("param2", null);
                    borderFragment.setArguments(bundle);
                    borderFragment.editStep = 12;
                    borderFragment.sourceBitmap = selectedSticker.sourceBitmap;
                    if (z.a(getActivity())) {
                        ((EditActivity) getActivity()).showFragment(borderFragment, "borderFragment");
                    }
                }
                break;
            case R.id.buttonDone:
                // In the callout flow the rendered bitmap goes only to the fragment tagged
                // "calloutDetailsFrament". The break inside this block means
                // EditActivity.pushBitmap is never reached in that case.
                if (fromScreen.equals("callout")) {
                    // renderToBitmap includes the sticker and text children, so the image pushed
                    // here matches what is on screen.
                    Bitmap bb = Bitmap.createBitmap(CanvasView.renderToBitmap(canvasView));
                    CalloutDetailsFragment calloutDetailsFrament = (CalloutDetailsFragment) getActivity().getSupportFragmentManager().findFragmentByTag("calloutDetailsFrament");
                    if (calloutDetailsFrament != null) {
                        calloutDetailsFrament.pushBitmap(bb);
                        ((EditActivity) getActivity()).removeFragmentByTag("photoFragment");
                    }
                    break;
                }
                // Outside the callout flow, the render is pushed to EditActivity and this screen
                // is removed by its tag "photoFragment". If z.a returns false, only a toast is
                // shown.
                if (z.a(getActivity())) {
                    ((EditActivity) getActivity()).pushBitmap(CanvasView.renderToBitmap(canvasView));
                    ((EditActivity) getActivity()).removeFragmentByTag("photoFragment");
                } else {
                    Toast.makeText(getActivity(), "Don't save image!!!", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.btnCallout:
                // Callout, Sticker and Text start from the whole photoBitmap, not from the
                // selected sticker, so they do not need a selection.
                CalloutFragment calloutFragment = CalloutFragment.newInstance(null, null);
                calloutFragment.calloutBitmap = photoBitmap;
                Bundle calloutBundle = new Bundle();
                // Tells CalloutFragment through its "from" argument which screen opened it.
                calloutBundle.putInt("from", 23);
                calloutFragment.setArguments(calloutBundle);
                ((EditActivity) activity).showFragment(calloutFragment, "calloutFragment");
                break;
            case R.id.btnOpacity:
                if (selectedSticker != null) {
                    viewOpacity.setVisibility(View.VISIBLE);
                    // The seek bar starts at the sticker's current alpha, so opening the panel
                    // does not change the sticker.
                    skbOpacity.setProgress(selectedSticker.getBitmapAlpha());
                    // The alpha is divided by 2.55 and truncated to give a percentage label. For
                    // example, 255 gives 100 and 128 gives 50.
                    String a = String.valueOf((int) (selectedSticker.getBitmapAlpha() / 2.55f));
                    tvOpacityCount.setText(a);
                }
                break;
            case R.id.btnSticker:
                StickerFragment stickerFragment = new StickerFragment();
                Bundle bundle = new Bundle();
                bundle.putString("from", null);
                stickerFragment.setArguments(bundle);
                stickerFragment.sourceType = 13;
                stickerFragment.originalBitmap = photoBitmap;
                if (z.a(getActivity())) {
                    ((EditActivity) getActivity()).showFragment(stickerFragment, "stickerFragment");
                }
                break;
            case R.id.btnText:
                TextFragment textFragment = new TextFragment();
                Bundle bundle1 = new Bundle();
                bundle1.putString("from", null);
                textFragment.setArguments(bundle1);
                textFragment.editorType = 14;
                textFragment.backgroundBitmap = photoBitmap;
                if (z.a(getActivity())) {
                    ((EditActivity) getActivity()).showFragment(textFragment, "textFragment");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Builds a new chooser on every call, with a fresh GalleryListener. Nothing happens if the
     * activity is not an EditActivity.
     */
    public final void openGallery() {
        GalleryChooserFragment galleryFragment = new GalleryChooserFragment();
        if (replacing) {
            galleryFragment.singleSelect = true;
        }
        galleryFragment.selectionListener = new GalleryListener();
        if (activity instanceof EditActivity) {
            ((EditActivity) activity).showFragment(galleryFragment, "galleryFragment");
        }
    }

    /**
     * Hands the gallery chooser this screen, onto which it puts the picked photos.
     */
    public class GalleryListener implements GalleryChooserFragment.SelectionListener {
        /**
         * Returns the enclosing fragment.
         */
        public AddPhotoDetailsFragment getFragment() {
            return AddPhotoDetailsFragment.this;
        }
    }

    /**
     * Draws the photo composite, handles drag, pinch and rotate gestures on photoMatrix, and
     * renders the final bitmap. Its sizes come from the fragment's screenWidth, screenHeight,
     * adHeight and menuHeight.
     */
    public class CanvasView extends View {

        public float fitWidth;
        public float fitHeight;
        public float availableWidth;
        public float availableHeight;
        public float initScale;
        public float initOffsetX;
        public float initOffsetY;
        public float fitScale;
        public float offsetX;
        public float offsetY;
        public float scaledHeight;
        public float contentWidth;
        public float contentHeight;
        /**
         * The value passed to z.a in renderToBitmap. The result becomes the exported bitmap's
         * longer side.
         */
        public int maxSize = 1280;
        public RectF photoBounds = new RectF();
        public RectF outlineBounds = new RectF();
        /**
         * The pointer whose movement drags the photo. ACTION_POINTER_UP moves it to the remaining
         * finger, so the photo does not jump when the tracked finger lifts.
         */
        public int activePointerId = MotionEvent.INVALID_POINTER_ID;
        public RectF hitRect = new RectF();

        public Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        public Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        public ScaleGestureDetector scaleDetector;
        public RotateGestureDetector rotateDetector;

        public float[] centerPoints = new float[2];
        public RectF clipRect = new RectF();
        public float lastX;
        public float lastY;
        /**
         * True when the last ACTION_DOWN fell outside hitRect. While it is true, ACTION_MOVE
         * returns early and the photo does not move.
         */
        public boolean touchOutside = true;

        public Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

        public float[] centerBuffer = new float[2];
        public PointF centerPoint = new PointF();
        public Path verticalGuideTransformed = new Path();
        public Path horizontalGuideTransformed = new Path();

        /**
         * The constructor relies on a Java rule: field initializers, including guidePaint,
         * contentRect and rotateListener declared further down, run before this body.
         */
        public CanvasView(Context context) {
            super(context);

            // SRC_IN keeps the photo's pixels only where the background already drawn in the layer
            // is not transparent, so the background acts as a mask.
            maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            this.fitWidth = screenWidth;
            this.initSizes();

            if (photoBitmap != null) {
                this.initSizes();
                this.fitWidth = screenWidth;
                float bgWidth = backgroundBitmap == null ? photoBitmap.getWidth() : backgroundBitmap.getWidth();
                float bgHeight = backgroundBitmap == null ? photoBitmap.getHeight() : backgroundBitmap.getHeight();
                float photoWidth = photoBitmap.getWidth();
                float originalPhotoHeight = photoBitmap.getHeight();
                // A cover scale: the larger of the two ratios makes the photo fill the background
                // in both directions. For a 1000x800 background and a 500x500 photo, max(2, 1.6) =
                // 2, giving a 1000x1000 photo.
                float scale = Math.max(bgWidth / photoWidth, bgHeight / originalPhotoHeight);

                // fitHeight is the screen height minus the ad, the height_toolbar dimension and
                // toolbarHeight. For example, 2280 - 150 - 168 - 168 = 1794.
                this.fitHeight = (float) (screenHeight - adHeight - getResources().getDimension(R.dimen.height_toolbar)) - toolbarHeight;

                int width = cutoutBitmap == null ? photoBitmap.getWidth() : cutoutBitmap.getWidth();
                int height = cutoutBitmap == null ? photoBitmap.getHeight() : cutoutBitmap.getHeight();
                // The cutout's size decides the fit when a cutout exists; otherwise the photo's
                // size does.
                boolean fitsHeight = cutoutBitmap == null ? this.fitsHeight(photoBitmap) : this.fitsHeight(cutoutBitmap);

                // When the width-fitted height fits in fitHeight, the content is scaled to the
                // full width. Because initSizes set availableWidth to screenWidth, offsetX is 0.
                // Otherwise it is scaled to fitHeight and centred horizontally.
                if (fitsHeight) {
                    this.fitScale = this.fitWidth / width;
                    this.offsetX = (int) ((screenWidth - availableWidth) / 2);
                } else {
                    this.fitScale = this.fitHeight / height;
                    this.offsetX = screenWidth / 2f - width * this.fitScale / 2;
                }
                this.scaledHeight = this.fitScale * height;
                // Centres the content vertically on (screenHeight + adHeight) / 2. For example,
                // with 2280 + 150 and a scaled height of 1000, offsetY is 1215 - 500 = 715.
                this.offsetY = (screenHeight + adHeight) / 2 - this.scaledHeight / 2;

                // In the -1 mode, photoMatrix fits the photo itself to the screen with the same
                // width-or-height rule, and the background geometry is not used.
                if (editMode == -1) {
                    if (photoMatrix == null) {
                        photoMatrix = new Matrix();
                    }
                    photoMatrix.reset();
                    if (fitsHeight(photoBitmap)) {
                        initScale = (float) (fitWidth / photoBitmap.getWidth());
                        initOffsetX = (int) ((screenWidth - availableWidth) / 2);
                    } else {
                        initScale = (float) (fitHeight / photoBitmap.getHeight());
                        initOffsetX = (float) (screenWidth / 2f - photoBitmap.getWidth() * initScale / 2);
                    }
                    initOffsetY = (float) ((screenHeight + adHeight) / 2 - photoBitmap.getHeight() * initScale / 2);
                    photoMatrix.postScale(initScale, initScale);
                    photoMatrix.postTranslate(initOffsetX, initOffsetY);
                } else {
                    if (photoMatrix == null) {
                        photoMatrix = new Matrix();
                    }
                    photoMatrix.reset();
                    // In the composite mode, photoMatrix first maps the photo into background
                    // pixels. The fitScale and offset steps below then carry it onto the screen,
                    // matching backgroundMatrix.
                    photoMatrix.postScale(scale, scale);
                }

                // These centre the cover-scaled photo over the background. In the 1000x800
                // example, dx = 0 and dy = -(1000 - 800) / 2 = -100, so equal strips stick out at
                // the top and bottom.
                float dx = -(photoWidth * scale - bgWidth) / 2;
                float dy = -(originalPhotoHeight * scale - bgHeight) / 2;

                overlayMatrix = new Matrix();
                overlayMatrix.reset();
                overlayMatrix.postScale(fitScale, fitScale);
                overlayMatrix.postTranslate(offsetX, offsetY);

                backgroundMatrix = new Matrix();
                backgroundMatrix.reset();
                backgroundMatrix.postScale(fitScale, fitScale);
                if (editMode != -1) {
                    photoMatrix.postScale(fitScale, fitScale);
                }
                backgroundMatrix.postTranslate(offsetX, offsetY);
                if (editMode != -1) {
                    // dx and dy are in background pixels, so they are multiplied by fitScale
                    // before being added to the screen offset.
                    photoMatrix.postTranslate(offsetX + dx * fitScale, offsetY + dy * fitScale);
                    // hitRect becomes the background's bounds on screen, and only drags that start
                    // inside it move the photo. This step needs backgroundBitmap to be non-null in
                    // this mode.
                    hitRect.set(0, 0, backgroundBitmap.getWidth(), backgroundBitmap.getHeight());
                    backgroundMatrix.mapRect(hitRect);
                }
                applyMatrixToStickers(getTransformMatrix());
            }
            // Uses photoBitmap's size as the content size, which drives the guide lines and the
            // rotation centre.
            scaleDetector = new ScaleGestureDetector(context, new ScaleListener());
            this.contentWidth = photoBitmap.getWidth();
            this.contentHeight = photoBitmap.getHeight();
            rotateDetector = new RotateGestureDetector(rotateListener);
            contentRect.set(0, 0, contentWidth, contentHeight);
            // The dash and gap lengths are 1/40 of the screen width and the stroke is 1/6 of that;
            // for a width of 1080 this gives 27 and 4.5. Each falls back to 5 if it is not
            // positive.
            float w = screenWidth / 40f;
            if (w <= 0f) w = 5f;
            float lineW = w / 6f;
            if (lineW <= 0f) lineW = 5f;
            guidePaint.setStrokeWidth(lineW);
            guidePaint.setPathEffect(new DashPathEffect(new float[]{w, w}, 0));
            guidePaint.setStyle(Paint.Style.STROKE);
            buildGuides();
        }

        /**
         * Rebuilds the on-screen placement of the content and creates a bitmap whose longer side
         * is dimen. It then draws the content and every sticker and text child through a matrix
         * that moves that screen rectangle to the bitmap's origin and scales it up.
         */
        public static Bitmap renderToBitmap(CanvasView vc) {
            // dimen is the result of z.a for maxSize and sets the output's longer side.
            int dimen = z.a((Context) vc.getFragment().getActivity(), (float) vc.maxSize);
            float offsetX;
            float offsetY;
            Bitmap bitmap;
            Canvas canvas;
            Matrix m;
            float scale;
            float scaledWidth;
            float scaledHeight;
            // The -1 mode repeats the constructor's fit of photoBitmap, so the offsets match where
            // the photo was first placed.
            if (vc.getFragment().editMode == -1) {
                float w = vc.getFragment().photoBitmap.getWidth();
                float h = vc.getFragment().photoBitmap.getHeight();
                float s;
                if (vc.fitsHeight(vc.getFragment().photoBitmap)) {
                    s = (float) (vc.fitWidth / vc.getFragment().photoBitmap.getWidth());
                    offsetX = (float) ((int) ((vc.getFragment().screenWidth - vc.availableWidth) / 2));
                } else {
                    s = (float) (vc.fitHeight / vc.getFragment().photoBitmap.getHeight());
                    offsetX = (float) (vc.getFragment().screenWidth / 2f - vc.getFragment().photoBitmap.getWidth() * s / 2);
                }
                offsetY = (float) ((vc.getFragment().screenHeight + vc.getFragment().adHeight) / 2 - vc.getFragment().photoBitmap.getHeight() * s / 2);
                scaledWidth = (float) ((int) (w * s));
                scaledHeight = (float) ((int) (h * s));
                // For example, a 1080x720 on-screen content with a dimen of 2000 gives scale =
                // 2000 / 1080 ≈ 1.85 and an output of 2000x1333.
                scale = (float) dimen / Math.max(scaledHeight, scaledWidth);
                int outW = (int) (scaledWidth * scale);
                int outH = (int) (scaledHeight * scale);

                // If truncation gives a size of 0, the unscaled on-screen size is used instead, so
                // createBitmap never receives 0.
                bitmap = Bitmap.createBitmap(outW > 0 ? outW : (int) scaledWidth, outH > 0 ? outH : (int) scaledHeight, Bitmap.Config.ARGB_8888);
                canvas = new Canvas(bitmap);
                m = new Matrix();
            } else {
                float w = vc.getFragment().cutoutBitmap.getWidth();
                float h = vc.getFragment().cutoutBitmap.getHeight();
                float s;
                if (vc.fitsHeight(vc.getFragment().cutoutBitmap)) {
                    // When the cutout fits by width, this scale is the smaller of the width and
                    // height ratios of the available area. Otherwise the constructor's fitScale is
                    // reused, while the offsets are always the constructor's.
                    s = Math.min(vc.availableWidth / w, vc.availableHeight / h);
                } else {
                    s = vc.fitScale;
                }
                offsetX = vc.offsetX;
                offsetY = vc.offsetY;
                scaledWidth = (float) ((int) (w * s));
                scaledHeight = (float) ((int) (h * s));
                scale = (float) dimen / Math.max(scaledHeight, scaledWidth);
                int outW = (int) (scaledWidth * scale);
                int outH = (int) (scaledHeight * scale);

                bitmap = Bitmap.createBitmap(outW > 0 ? outW : (int) scaledWidth, outH > 0 ? outH : (int) scaledHeight, Bitmap.Config.ARGB_8888);
                canvas = new Canvas(bitmap);
                m = new Matrix();
            }
            // The translation is applied before the scale, so offsets in screen pixels are removed
            // before the content is enlarged to the output size.
            m.reset();
            m.postTranslate(-offsetX, -offsetY);
            m.postScale(scale, scale);
            canvas.setMatrix(m);
            vc.drawContent(canvas);

            // Children are drawn in container order, so a child moved to the front is also drawn
            // last in the export.
            for (int index = 0; index < vc.getFragment().textAndStickerViewContainer.getChildCount(); index++) {
                Matrix sm = new Matrix();
                View vvv = vc.getFragment().textAndStickerViewContainer.getChildAt(index);
                if (vvv instanceof StickerView) {
                    StickerView sv = (StickerView) vvv;
                    StickerData sdd = sv.getStickerData();
                    // Each sticker keeps its own on-screen matrix. The export translation and
                    // scale are appended after it, so the sticker lands in the same place relative
                    // to the content.
                    sm.set(sdd.matrix);
                    sm.postTranslate(-offsetX, -offsetY);
                    sm.postScale(scale, scale);
                    canvas.setMatrix(sm);
                    // Stickers with no saved bitmap, or a recycled one, are skipped.
                    Bitmap b = sv.getSavedStickerBitmap();
                    if (b != null && !b.isRecycled()) {
                        canvas.drawBitmap(b, sdd.offsetX, sdd.offsetY, sv.paint);
                    }
                }
                if (vvv instanceof TextStickerView) {
                    TextStickerView sv = (TextStickerView) vvv;
                    TextData txt = sv.getTextData();
                    // With ignoreMatrix set, the text is drawn with just the output offset and
                    // scale.
                    if (!txt.ignoreMatrix) {
                        sm.set(txt.matrix);
                    }
                    sm.postTranslate(-offsetX, -offsetY);
                    sm.postScale(scale, scale);
                    canvas.setMatrix(sm);
                    // Text is drawn with the screen width as an argument, not with the output
                    // width.
                    TextStickerController.drawText(canvas, txt, vc.getFragment().screenWidth);
                }
            }
            return bitmap;
        }

        /**
         * Maps the content's centre through photoMatrix into screen coordinates. The returned
         * PointF is the same object on every call, so its values change with the next call.
         */
        public PointF getCenterPoint() {
            if (centerPoint == null) {
                centerPoint = new PointF();
            }
            if (centerBuffer == null) {
                centerBuffer = new float[2];
            }
            centerBuffer[0] = contentWidth / 2f;
            centerBuffer[1] = contentHeight / 2f;
            photoMatrix.mapPoints(centerBuffer);
            centerPoint.set(centerBuffer[0], centerBuffer[1]);
            return centerPoint;
        }

        /**
         * Maps the content's bottom-right corner through photoMatrix. Unlike getCenterPoint, it
         * returns a new PointF each time.
         */
        public PointF getCornerPoint() {
            float[] points = new float[]{contentWidth, contentHeight};
            photoMatrix.mapPoints(points);
            PointF pointF = new PointF();
            pointF.set(points[0], points[1]);
            return pointF;
        }

        /**
         * rotation holds the last gesture angle already applied. It is reset to 0 on
         * ACTION_POINTER_UP, so each two-finger gesture starts counting from zero.
         */
        public float rotation = 0f;
        /**
         * The snap window, in degrees, used by onRotate.
         */
        public float snapThreshold = 4f;
        public boolean showGuides = false;

        public RotateGestureDetector.RotateGestureListener rotateListener = new RotateGestureDetector.RotateGestureListener() {
            @Override
            public void onRotate(RotateGestureDetector detector) {
                // Each event rotates photoMatrix by the change since the last event (rotation -
                // imageRotate). When the resulting angle would come within 4 degrees of 0, ±90 or
                // ±180, imageRotate is adjusted so that the matrix lands exactly on that angle.
                float imageRotate = detector.angle;
                // current rotation of the photo matrix, rounded to whole degrees
                float[] values = new float[9];
                CanvasView.this.getFragmentInstance().photoMatrix.getValues(values);
                // atan2 of the matrix's first two values gives its rotation, unaffected by uniform
                // scale. Multiplying by 180/π and rounding gives whole degrees. After
                // postRotate(-30), for example, the values are 0.866 and 0.5, and this yields 30.
                float displayRotate = Math.round(Math.atan2(values[1], values[0]) * 57.29577951308232);
                // While the photo already sits exactly on an axis angle, gesture changes under 4
                // degrees are ignored. The photo holds still and the guides stay visible.
                if (displayRotate == 0f || displayRotate == +90f || displayRotate == +180f
                        || displayRotate == -180f || displayRotate == -90f) {
                    if (Math.abs(rotation - imageRotate) < snapThreshold) {
                        showGuides = true;
                        return;
                    }
                }
                // Each branch compares the projected angle, displayRotate + (imageRotate -
                // rotation), with one target angle. For example, with displayRotate 87, rotation
                // 10 and imageRotate 12, the projection is 89. That is within 4 of 90, so
                // imageRotate becomes 13 and the matrix turns by -3 to exactly 90.
                if (Math.abs(displayRotate - rotation + imageRotate) < snapThreshold) {
                    //nếu góc ảnh gần trùng góc xoay so với vạch
                    // -> đặt lại góc xoay của ảnh về góc xoay so vạch - góc ảnh hiện tại
                    imageRotate = rotation - displayRotate;
                    showGuides = true;
                } else if (Math.abs(displayRotate - rotation + imageRotate - 90) < snapThreshold) {
                    //nếu góc ảnh gần trùng với vuông góc so với vạch
                    // -> đặt lại góc xoay của ảnh vuông góc với vạch so với vạch góc xoay- góc ảnh hiện tại
                    imageRotate = rotation + 90 - displayRotate;
                    showGuides = true;
                } else if (Math.abs(displayRotate - rotation + imageRotate - 180) < snapThreshold) {
                    //nếu góc ảnh gần trùng với dốc ngược so với vạch
                    // -> đặt lại góc xoay của ảnh dốc ngược với vạch so với vạch góc xoay- góc ảnh hiện tại
                    imageRotate = rotation + 180 - displayRotate;
                    showGuides = true;
                } else if (Math.abs(displayRotate - rotation + imageRotate + 180) < snapThreshold) {
                    //nếu góc ảnh gần trùng với dốc ngược so với vạch
                    //tương tự như trên -> đặt lại góc xoay của ảnh dốc ngược với vạch so với vạch góc xoay- góc ảnh hiện tại
                    imageRotate = rotation - 180 - displayRotate;
                    showGuides = true;
                } else if (Math.abs(displayRotate - rotation + imageRotate + 90) < snapThreshold) {
                    imageRotate = rotation - 90 - displayRotate;
                    showGuides = true;
                } else {
                    showGuides = false;
                }
                // The rotation pivots on the content's centre in screen space, so the photo turns
                // in place.
                PointF centerPoint = CanvasView.this.getCenterPoint();
                CanvasView.this.getFragmentInstance().photoMatrix.postRotate(rotation - imageRotate, centerPoint.x, centerPoint.y);
                // Stores the (possibly snapped) angle, so the next event's change is measured from
                // the value that was actually applied.
                rotation = imageRotate;
                CanvasView.this.invalidate();
            }
        };
        public Paint guidePaint = new Paint();
        public Path verticalGuide = new Path();
        public Path horizontalGuide = new Path();
        public RectF contentRect = new RectF();

        /**
         * Both detectors see every event, even in the -1 mode, before the early return.
         */
        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            scaleDetector.onTouchEvent(ev);
            rotateDetector.onTouchEvent(ev);
            final int action = ev.getAction();
            // In the -1 mode, returning false for ACTION_DOWN means Android sends no further
            // events of that gesture to this view.
            if (editMode == -1) {
                return false;
            }
            switch (action & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN: {
                    final float x = ev.getX();
                    final float y = ev.getY();
                    lastX = x;
                    lastY = y;
                    activePointerId = ev.getPointerId(0);
                    // Only a drag that starts inside the background's on-screen bounds can move
                    // the photo.
                    if (x >= hitRect.left && x <= hitRect.right &&
                            y >= hitRect.top && y <= hitRect.bottom) {
                        touchOutside = false;
                    } else {
                        touchOutside = true;
                    }
                }
                break;

                case MotionEvent.ACTION_MOVE: {
                    if (touchOutside) {
                        return false;
                    }

                    // Movement is measured on the tracked pointer only, so a second finger does
                    // not add to the drag.
                    final int pointerIndex = ev.findPointerIndex(activePointerId);
                    final float x = ev.getX(pointerIndex);
                    final float y = ev.getY(pointerIndex);

                    float dx = x - lastX;
                    float dy = y - lastY;

                    photoMatrix.postTranslate(dx, dy);
                    updateBounds();

                    lastX = x;
                    lastY = y;
                    invalidate();
                }
                break;

                case MotionEvent.ACTION_CANCEL:
                    activePointerId = MotionEvent.INVALID_POINTER_ID;
                    showGuides = false;
                    break;

                case MotionEvent.ACTION_POINTER_UP: {
                    rotation = 0f;
                    showGuides = false;
                    // Takes the index of the lifted pointer from the action bits. If it was the
                    // tracked one, tracking passes to the other of the first two pointers, and
                    // lastX/lastY are reset so that the next move has no jump.
                    final int pointerIndex = (action & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
                    final int pointerId = ev.getPointerId(pointerIndex);
                    if (pointerId == activePointerId) {
                        final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
                        lastX = ev.getX(newPointerIndex);
                        lastY = ev.getY(newPointerIndex);
                        activePointerId = ev.getPointerId(newPointerIndex);
                    }
                }
                break;

                case MotionEvent.ACTION_UP:
                    activePointerId = MotionEvent.INVALID_POINTER_ID;
                    showGuides = false;
                    break;
            }
            // After every handled event the sticker children are updated from the current
            // photoMatrix and a redraw is posted.
            applyMatrixToStickers(getTransformMatrix());
            this.postInvalidate();
            return true;
        }

        /**
         * photoBounds is the photo's on-screen rectangle after the current matrix. outlineBounds
         * stays the untransformed bitmap size.
         */
        public final void updateBounds() {
            photoBounds.set(0, 0, photoBitmap.getWidth(), photoBitmap.getHeight());
            photoMatrix.mapRect(photoBounds);
            outlineBounds.set(0, 0, photoBitmap.getWidth(), photoBitmap.getHeight());
            applyMatrixToStickers(getTransformMatrix());
        }

        /**
         * Each scale event multiplies photoMatrix by the gesture factor. The factor is clamped to
         * 0.1–5 and pivots on the background's on-screen centre; both branches act the same.
         */
        public class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {

            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scaleFactor = detector.getScaleFactor();
                if (detector.isInProgress()) {
                    float[] point = getBackgroundCenter();
                    // Clamping bounds a single event's change; it does not bound the total zoom.
                    scaleFactor = Math.max(0.1f, Math.min(scaleFactor, 5.0f));
                    photoMatrix.postScale(scaleFactor, scaleFactor, point[0], point[1]);
                    updateBounds();
                    CanvasView.this.invalidate();
                } else {
                    float[] point = getBackgroundCenter();
                    scaleFactor = Math.max(0.1f, Math.min(scaleFactor, 5.0f));
                    photoMatrix.postScale(scaleFactor, scaleFactor, point[0], point[1]);
                    updateBounds();
                    CanvasView.this.invalidate();
                }
                return true;
            }
        }

        /**
         * Used for both on-screen drawing and export, so the two can only differ in the canvas
         * matrix they receive.
         */
        public final void drawContent(Canvas canvas) {
            if (editMode != -1) {
                clipRect.set(0, 0, screenWidth, screenHeight);
                if (backgroundBitmap != null && !backgroundBitmap.isRecycled()) {
                    // The background and photo are drawn into a separate layer so that SRC_IN
                    // masks the photo against the background alone. restoreToCount then composites
                    // the result onto the canvas.
                    int saveCount = canvas.saveLayer(clipRect, null, Canvas.ALL_SAVE_FLAG);
                    canvas.drawBitmap(backgroundBitmap, backgroundMatrix, backgroundPaint);
                    if (photoBitmap != null && !photoBitmap.isRecycled()) {
                        // highlightBitmap is used only when it is present, not recycled and
                        // blendMode is 0 or 2; otherwise photoBitmap is drawn.
                        Bitmap highlight = (highlightBitmap != null && !highlightBitmap.isRecycled()) ? ((blendMode == 0 || blendMode == 2) ? highlightBitmap : photoBitmap) : photoBitmap;
                        canvas.drawBitmap(highlight, photoMatrix, maskPaint);
                    }
                    canvas.restoreToCount(saveCount);
                }
                // The cutout is drawn after the layer is restored, so it sits unmasked on top of
                // the masked photo.
                if (cutoutBitmap != null && !cutoutBitmap.isRecycled()) {
                    canvas.drawBitmap(cutoutBitmap, overlayMatrix, bitmapPaint);
                }
            } else {
                if (photoBitmap != null && !photoBitmap.isRecycled()) {
                    Bitmap highlight = (highlightBitmap != null && !highlightBitmap.isRecycled()) ? ((blendMode == 0 || blendMode == 2) ? highlightBitmap : photoBitmap) : photoBitmap;
                    canvas.drawBitmap(highlight, photoMatrix, bitmapPaint);
                }
            }
            // The guides are built in content coordinates and are mapped through photoMatrix into
            // reused paths, so they turn and scale with the photo.
            if (showGuides) {
                verticalGuide.transform(photoMatrix, verticalGuideTransformed);
                horizontalGuide.transform(photoMatrix, horizontalGuideTransformed);
                canvas.drawPath(verticalGuideTransformed, guidePaint);
                canvas.drawPath(horizontalGuideTransformed, guidePaint);
            }
        }

        /**
         * Returns true when the bitmap, scaled to fitWidth, is no taller than fitHeight, meaning
         * it fits by width. For example, with fitWidth 1080 and fitHeight 1794, a 2000x1000 bitmap
         * scales to 540 high (true), and a 1000x3000 bitmap to 3240 (false).
         */
        public boolean fitsHeight(Bitmap bitmap) {
            float scale = (float) (fitWidth / bitmap.getWidth());
            return fitHeight >= bitmap.getHeight() * scale;
        }

        /**
         * Needs backgroundBitmap and backgroundMatrix to be non-null. It returns the shared
         * centerPoints array, which the next call overwrites.
         */
        public float[] getBackgroundCenter() {
            centerPoints[0] = backgroundBitmap.getWidth() / 2f;
            centerPoints[1] = backgroundBitmap.getHeight() / 2f;
            backgroundMatrix.mapPoints(centerPoints);
            return centerPoints;
        }

        /**
         * Builds a cross through the content's centre that extends a fifth of the content size
         * past each edge. For content of 1000x500, the vertical line runs from (500, -100) to
         * (500, 600).
         */
        public final void buildGuides() {
            verticalGuide.reset();
            horizontalGuide.reset();
            //vẽ từ đâu tới đâu
            verticalGuide.moveTo(contentWidth / 2f, -contentHeight / 5f);
            verticalGuide.lineTo(contentWidth / 2f, contentHeight * 6f / 5f);

            horizontalGuide.moveTo(-contentWidth / 5f, contentHeight / 2f);
            horizontalGuide.lineTo(contentWidth * 6f / 5f, contentHeight / 2f);
        }

        /**
         * The available area is the full width and the screen height minus the 140 dp menu.
         */
        public void initSizes() {
            availableWidth = screenWidth;
            availableHeight = (float) (screenHeight - menuHeight);
            buildGuides();
        }

        @Override
        public void onDraw(Canvas canvas) {
            drawContent(canvas);
        }

        private AddPhotoDetailsFragment getFragment() {
            return AddPhotoDetailsFragment.this;
        }

        final AddPhotoDetailsFragment getFragmentInstance() {
            return AddPhotoDetailsFragment.this;
        }
    }

    /**
     * Tracks which sticker is in edit mode and keeps the opacity panel, the add menu and hideView
     * in step with that selection.
     */
    public StickerView.StickerViewEditModeListener stickerListener = new StickerView.StickerViewEditModeListener() {
        @Override
        public void onEditModeExited(StickerView stickerView) {
            // Leaving edit mode clears the selection and closes the opacity panel, so the seek bar
            // cannot change a sticker that is no longer selected.
            hideView.setVisibility(View.VISIBLE);
            selectedSticker = null;
            viewOpacity.setVisibility(View.GONE);
        }

        @Override
        public void onEditModeEntered(StickerView stickerView) {
            // Entering edit mode records the sticker for the tool buttons and closes the add menu.
            selectedSticker = stickerView;
            hideView.setVisibility(View.GONE);
            if (layoutAddMenu.getVisibility() == View.VISIBLE) {
                layoutAddMenu.setVisibility(View.GONE);
            }
        }

        @Override
        public void onDuplicate(final Bitmap bmpSticker, Matrix matrix) {
            // The copy shares the current maskBitmap and overlayBitmap and receives the same
            // listeners, so it behaves like any other sticker.
            newSticker = new StickerView(activity, bmpSticker, null, maskBitmap, overlayBitmap, "", "");
            newSticker.setTextAndStickerSelectedListner(new TextAndStickerSelectedListener(textAndStickerViewContainer));
            newSticker.setStickerViewEditModeListener(stickerListener);
            // The matrix passed in is shifted 100 px to the right in place, so the copy does not
            // sit exactly over the original.
            matrix.postTranslate(100, 0);
            newSticker.setMatix(matrix);

            // The copy takes the selected sticker's alpha; with no selection it keeps
            // StickerView's own default.
            if (selectedSticker != null) {
                int alpha = selectedSticker.getBitmapAlpha();
                newSticker.setBitmapAlpha(alpha);
            }
            // Selection is set before the view is added, so selectSticker clears only the stickers
            // that already exist.
            selectSticker(newSticker);
            textAndStickerViewContainer.addView(newSticker);
            stickerBitmaps.put(newSticker, newSticker.getSavedStickerBitmap());
        }
    };

    /**
     * For each child in the container whose data.b() is non-null, a c_2 is built from data.a() and
     * post-concatenated with drawMatrix, and the child is asked to redraw. A null matrix or an
     * empty container does nothing.
     */
    public void applyMatrixToStickers(Matrix matrix) {
        if (matrix != null && this.textAndStickerViewContainer != null && this.textAndStickerViewContainer.getChildCount() > 0) {
            int count = this.textAndStickerViewContainer.getChildCount();
            for (int i = 0; i < count; i++) {
                // Every child is cast to EditorSettings, so a child of another type would throw
                // ClassCastException here.
                EditorSettings view = (EditorSettings) this.textAndStickerViewContainer.getChildAt(i);
                a data = view.getData();
                if (data.b() != null) {
                    //concat theo matrix của bức hình chính
                    c_2 textMatrix = new c_2(data.a());
                    textMatrix.postConcat(drawMatrix); //nhân matrix của bức hình phụ với matrix của bức hình chính
                    view.postInvalidate();
                }
            }
        }
    }

    /**
     * Clears the selected state on every StickerView in the container, then selects the given one,
     * so at most one shows as selected. stickerView must not be null.
     */
    public void selectSticker(StickerView stickerView) {
        if (this.textAndStickerViewContainer != null && this.textAndStickerViewContainer.getChildCount() > 0) {
            for (int i = 0; i < this.textAndStickerViewContainer.getChildCount(); i++) {
                View view = this.textAndStickerViewContainer.getChildAt(i);
                if (view != null && view instanceof StickerView) {
                    StickerView sticker = (StickerView) view;
                    sticker.setViewSelected(false);
                }
            }
        }
        stickerView.setViewSelected(true);
    }

    /**
     * Selecting a text view moves it to the end of the container, so it draws over its siblings on
     * screen and in renderToBitmap.
     */
    public TextStickerView.TextCanvasListener viewListener = new TextStickerView.TextCanvasListener() {

        @Override
        public void onSelected(TextStickerView textCanvas) {
            textCanvas.bringToFront();
        }

        @Override
        public void onDeselected(TextStickerView textCanvas) {
        }
    };

    /**
     * Moves the selected sticker's alpha with the seek bar and shows it as a percentage. With no
     * selection the change is ignored.
     */
    public SeekBar.OnSeekBarChangeListener opacityListener = new SeekBar.OnSeekBarChangeListener() {

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            switch (seekBar.getId()) {
                case R.id.skbOpacity:
                    if (selectedSticker != null) {
                        selectedSticker.setBitmapAlpha(progress);
                        // Same conversion as the Opacity button: progress 255 shows 100, and 51
                        // shows 20.
                        String a = String.valueOf((int) (progress / 2.55f));
                        tvOpacityCount.setText(a);
                    }
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    };

    /**
     * Returns the shared drawMatrix, which is overwritten on each call, set to photoMatrix
     * followed by the identity tempMatrix. The result therefore equals photoMatrix at the time of
     * the call.
     */
    public Matrix getTransformMatrix() {
        drawMatrix.reset();
        tempMatrix.reset();
        drawMatrix.set(photoMatrix);
        drawMatrix.postConcat(tempMatrix);
        return drawMatrix;
    }
}
