/*
 * Lets the user mark a horizontal band of a picture and stretch or shrink it vertically, changing
 * the picture's height. The constructor draws the source into a taller work bitmap with equal
 * transparent margins above and below, adds a draggable band overlay and a three-piece preview
 * strip, and takes over the page's buttons and seekbar. Touch callbacks move or resize the band.
 * The seekbar listener cuts the work bitmap into top, band and bottom pieces, previews the scaled
 * band while tracking, and redraws the work bitmap on release. commitEdit records each stretch as
 * a Snapshot plus a PNG of the unscaled band, which undo (finished in showStep) and redo replay.
 * Done crops the margins off and hands the result to the activity; closeEditor undoes the setup.
 */
package app.velnevia.height;

import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.solvalor.newpiceditorrepo.ui.beauty.activity.VelneViaActivity;
import com.solvalor.newpiceditorrepo.ui.beauty.controls.ScaleImage;
import com.solvalor.newpiceditorrepo.ui.beauty.controls.StartPointSeekBar;

import app.listener.SlimEditListener;

import beauty.shop.sweet.snap.camera.R;

import e.v.z;

import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * All band geometry (cropTop, sliceTop, sliceHeight and their saved twins) is kept in work-bitmap
 * rows; a row r is placed on screen at getCalculatedMinScale() * r + offsetY, and the overlay is
 * shifted up by handleHalfHeight so the arrow icon sits centred on the band's top edge.
 */
public class HeightEditor implements VelneViaActivity.EffectController, View.OnClickListener, SlimEditListener, ScaleImage.TouchInterface {
    /**
     * Set once per stretch session to 10% of the band height; onProgressChanged turns a seek value
     * into delta = dragStep * value / 50, so a value of 50 moves each band edge by dragStep rows.
     */
    public int dragStep;
    /**
     * Unscaled copy of the band cut from workBitmap when a stretch session starts; every preview
     * is scaled from it, and commitEdit saves it to the step file.
     */
    public Bitmap sliceBitmap;
    /**
     * Rows between the top margin and the band, or null when the band starts right at cropTop.
     */
    public Bitmap topBitmap;
    /**
     * These three fields pair with cropTop, sliceTop and sliceHeight and are exchanged by
     * swapSavedState: while the seekbar is tracking they hold the stretched geometry, and after a
     * release that changed it they hold the pre-stretch geometry the pieces were cut from.
     */
    public int savedCropTop;
    public int savedSliceTop;
    /**
     * 0 drags the top edge, 1 moves the whole band, 2 drags the bottom edge, and -1 (touch outside
     * the band) makes moves do nothing.
     */
    public int dragMode;
    /**
     * True from the first seekbar touch until commitEdit runs or a release leaves the geometry
     * unchanged; while true the piece bitmaps are alive and have to be recycled by whoever ends
     * the session.
     */
    public boolean editing;
    public boolean dragging;
    /**
     * The y of the previous touch event; each move applies only the difference from it.
     */
    public float lastTouchY;
    /**
     * Rows from the band's end down to the bottom margin, or null when the band reaches the
     * margin.
     */
    public Bitmap bottomBitmap;
    public int savedSliceHeight;
    /**
     * sliceBitmap resized to the current stretched height; replaced, after recycling the old one,
     * on every accepted progress change.
     */
    public Bitmap scaledBitmap;
    /**
     * Number of the current step: step k's Snapshot sits at history index k - 1 and its unscaled
     * band in tool_k.png. closeEditor sets it to -1, which the background saver reads as "editor
     * closed".
     */
    public int historyIndex;
    /**
     * Highest step recorded; steps above historyIndex up to this one are the redo steps.
     */
    public int lastHistoryIndex;
    /**
     * Equal to historyIndex except while an undo is waiting for showStep; undo and redo only run
     * while the two match.
     */
    public int historyPos;
    public final int density = Math.round(Resources.getSystem().getDisplayMetrics().density);
    /**
     * Holds Snapshot objects in step order; entries are cast back to Snapshot when read.
     */
    public List<Object> history = new ArrayList<>();
    public StartPointSeekBar.StartPointSeekListener seekListener = new StartPointSeekBar.StartPointSeekListener() {
        // Applies a seek value as a symmetric stretch, only while a session is open: both band
        // edges move out by delta and both margins shrink by delta, so the work bitmap's height is
        // unchanged and the spare rows come from the margins.
        @Override
        public void onProgressChanged(StartPointSeekBar seekBar, long value) {
            HeightEditor.this.updateHistory();
            HeightEditor heightEditor = HeightEditor.this;
            if (heightEditor.editing) {
                int step = heightEditor.dragStep;
                int progressValue = (int) value;
                int delta = step * progressValue / 50;
                // Shrinking is accepted while the new height stays at least 2 * minHeight; growing
                // is accepted only while delta fits inside the top margin. Any other value is
                // ignored and the previous preview stays.
                if (delta <= 0 && delta * 2 + heightEditor.sliceHeight >= heightEditor.minHeight * 2 || heightEditor.cropTop >= delta && delta > 0) {
                    // Example: cropTop 50, sliceTop 350, sliceHeight 400 and delta 20 give
                    // savedCropTop 30, savedSliceTop 330 and savedSliceHeight 440.
                    heightEditor.savedCropTop = heightEditor.cropTop - delta;
                    heightEditor.savedSliceTop = heightEditor.sliceTop - delta;
                    heightEditor.savedSliceHeight = delta * 2 + heightEditor.sliceHeight;
                    heightEditor.scaledBitmap.recycle();
                    // The accepted value is kept so the seekbar can be put back to it when
                    // tracking stops.
                    heightEditor.progress = progressValue;
                    heightEditor.scaledBitmap = null;
                    // createScaledBitmap rejects a zero height, so in that case the slice view is
                    // simply left empty.
                    if (heightEditor.savedSliceHeight > 0) {
                        heightEditor.scaledBitmap = Bitmap.createScaledBitmap(heightEditor.sliceBitmap, heightEditor.sourceBitmap.getWidth(), heightEditor.savedSliceHeight, true);
                    }
                    heightEditor.sliceImage.setImageBitmap(heightEditor.scaledBitmap);
                }
            }
        }

        // The first touch of a session cuts the work bitmap into pieces and shows them in the
        // preview strip; a later touch in the same session swaps the geometry back so the current
        // fields again describe the pieces and the saved fields the last stretch. Band touches are
        // switched off meanwhile.
        @Override
        @SuppressLint({"ClickableViewAccessibility"})
        public void onStartTrackingTouch(StartPointSeekBar seekBar) {
            HeightEditor.this.scaleView.setOnTouchInterface(null);
            HeightEditor heightEditor = HeightEditor.this;
            if (!heightEditor.editing) {
                heightEditor.editing = true;
                // E.g. a 400-row band gives a step of 40 rows.
                heightEditor.dragStep = Math.round(heightEditor.sliceHeight * 0.1f);
                if (heightEditor.sliceTop > heightEditor.cropTop) {
                    heightEditor.topBitmap = Bitmap.createBitmap(heightEditor.workBitmap, 0, heightEditor.cropTop, heightEditor.sourceBitmap.getWidth(), heightEditor.sliceTop - heightEditor.cropTop);
                    heightEditor.topImage.setVisibility(View.VISIBLE);
                } else {
                    heightEditor.topBitmap = null;
                    heightEditor.topImage.setVisibility(View.GONE);
                }
                heightEditor.sliceBitmap = Bitmap.createBitmap(heightEditor.workBitmap, 0, heightEditor.sliceTop, heightEditor.sourceBitmap.getWidth(), heightEditor.sliceHeight);
                int height = heightEditor.workBitmap.getHeight();
                int top = heightEditor.sliceTop;
                int sliceHeight = heightEditor.sliceHeight;
                // Bottom piece height is workBitmap height minus band end minus the bottom margin,
                // e.g. 1100 - 750 - 50 = 300 rows.
                if (height - top - sliceHeight - heightEditor.cropTop > 0) {
                    heightEditor.bottomBitmap = Bitmap.createBitmap(heightEditor.workBitmap, 0, top + sliceHeight, heightEditor.sourceBitmap.getWidth(), heightEditor.workBitmap.getHeight() - heightEditor.sliceTop - heightEditor.sliceHeight - heightEditor.cropTop);
                    heightEditor.bottomImage.setVisibility(View.VISIBLE);
                } else {
                    heightEditor.bottomBitmap = null;
                    heightEditor.bottomImage.setVisibility(View.GONE);
                }
                // A second unscaled copy so the first progress change, and an unchanged release,
                // always have a scaled bitmap to recycle.
                heightEditor.scaledBitmap = Bitmap.createBitmap(heightEditor.workBitmap, 0, heightEditor.sliceTop, heightEditor.sourceBitmap.getWidth(), heightEditor.sliceHeight);
                heightEditor.topImage.setImageBitmap(heightEditor.topBitmap);
                heightEditor.sliceImage.setImageBitmap(heightEditor.sliceBitmap);
                heightEditor.bottomImage.setImageBitmap(heightEditor.bottomBitmap);
                // Starting the saved geometry equal to the current one lets the release detect
                // that nothing changed.
                heightEditor.savedCropTop = heightEditor.cropTop;
                heightEditor.savedSliceHeight = heightEditor.sliceHeight;
                heightEditor.savedSliceTop = heightEditor.sliceTop;
            } else {
                HeightEditor.swapSavedState(heightEditor);
            }
            // The work bitmap is emptied while the preview strip stands in for it; the release
            // redraws it from the pieces.
            HeightEditor.this.workCanvas.drawColor(0, PorterDuff.Mode.CLEAR);
            HeightEditor.this.controlLayout.setVisibility(View.INVISIBLE);
            HeightEditor.this.sliceContainer.setVisibility(View.VISIBLE);
            HeightEditor.this.bottomBar.setVisibility(View.INVISIBLE);
            HeightEditor.this.sliceContainer.requestLayout();
        }

        // Rebuilds the work bitmap from the pieces at the stretched positions, then either closes
        // the session if nothing changed or keeps it open with the stretched geometry made
        // current.
        @Override
        @SuppressLint({"ClickableViewAccessibility"})
        public void onStopTrackingTouch(StartPointSeekBar seekBar) {
            HeightEditor heightEditor = HeightEditor.this;
            heightEditor.scaleView.setOnTouchInterface(heightEditor);
            heightEditor.workCanvas.drawColor(0, PorterDuff.Mode.CLEAR);
            Bitmap bitmap = heightEditor.topBitmap;
            if (bitmap != null) {
                // The top piece keeps its height, so it ends exactly at savedSliceTop; the bottom
                // piece then ends at the work height minus savedCropTop, keeping both margins
                // equal.
                heightEditor.workCanvas.drawBitmap(bitmap, 0.0f, heightEditor.savedCropTop, null);
            }
            heightEditor.workCanvas.drawBitmap(heightEditor.scaledBitmap, 0.0f, heightEditor.savedSliceTop, null);
            Bitmap bitmap2 = heightEditor.bottomBitmap;
            if (bitmap2 != null) {
                heightEditor.workCanvas.drawBitmap(bitmap2, 0.0f, heightEditor.savedSliceTop + heightEditor.savedSliceHeight, null);
            }
            // Geometry unchanged: there is nothing to record, so the session ends here and the
            // pieces are freed.
            if (heightEditor.savedSliceTop == heightEditor.sliceTop && heightEditor.savedSliceHeight == heightEditor.sliceHeight) {
                heightEditor.editing = false;
                heightEditor.progress = 0;
                Bitmap bitmap3 = heightEditor.topBitmap;
                if (bitmap3 != null) {
                    bitmap3.recycle();
                }
                heightEditor.sliceBitmap.recycle();
                heightEditor.scaledBitmap.recycle();
                Bitmap bitmap4 = heightEditor.bottomBitmap;
                if (bitmap4 != null) {
                    bitmap4.recycle();
                }
            } else {
                // Makes the stretched geometry current so the overlay and later touches follow it,
                // while the saved fields keep the pre-stretch values that commitEdit records or
                // the next seek start restores.
                HeightEditor.swapSavedState(heightEditor);
                ViewGroup viewGroup = heightEditor.controlLayout;
                viewGroup.setTranslationY(heightEditor.scaleView.getCalculatedMinScale() * heightEditor.sliceTop + heightEditor.offsetY - heightEditor.handleHalfHeight);
                ViewGroup.LayoutParams layoutParams = heightEditor.redMask.getLayoutParams();
                layoutParams.height = (int) (heightEditor.scaleView.getCalculatedMinScale() * heightEditor.sliceHeight);
                heightEditor.redMask.requestLayout();
            }
            // Restores the kept value, which is 0 when the session just ended.
            heightEditor.seekBar.setProgress(heightEditor.progress);
            heightEditor.scaleView.invalidate();
            heightEditor.bottomBar.setVisibility(View.VISIBLE);
            heightEditor.controlLayout.setVisibility(View.VISIBLE);
            heightEditor.sliceContainer.setVisibility(View.INVISIBLE);
        }
    };
    /**
     * The picture before padding; Done replaces it with the cropped result, and closeEditor shows
     * it again.
     */
    public Bitmap sourceBitmap;
    public VelneViaActivity activity;
    public ScaleImage scaleView;
    public ConstraintLayout bottomBar;
    public FrameLayout cancelButton;
    public FrameLayout doneButton;
    public ConstraintLayout pageLayout;
    public RelativeLayout seekbarLayout;
    public StartPointSeekBar seekBar;
    /**
     * Transparent rows kept both above and below the picture in workBitmap; stretching the band
     * takes rows from these margins.
     */
    public int cropTop;
    public ConstraintLayout controlLayout;
    public ImageView redMask;
    /**
     * Half the arrow icon's size; the height centres the icon on the band edge and sets minHeight,
     * and the width pads the image view so icons on the image's right edge fit.
     */
    public int handleHalfHeight;
    public int handleHalfWidth;
    public LinearLayout sliceContainer;
    public ImageView topImage;
    public ImageView sliceImage;
    public ImageView bottomImage;
    /**
     * Padded bitmap shown by the image view and drawn through workCanvas; it is cleared and
     * redrawn from pieces on each stretch, undo and redo.
     */
    public Bitmap workBitmap;
    public Canvas workCanvas;
    public Bitmap backupBitmap;
    /**
     * Last accepted seek value; 0 whenever no stretch session is open.
     */
    public int progress;
    /**
     * Half the icon height converted to bitmap rows; it is the grab tolerance around each band
     * edge and half the smallest band height allowed.
     */
    public int minHeight;
    public int sliceTop;
    public int sliceHeight;
    /**
     * Gap above the fitted image inside the view, used to turn bitmap rows into overlay positions.
     */
    public float offsetY;

    /**
     * Needs the image view already measured, because its width and height are read here to fit the
     * image and size the preview strip.
     */
    public HeightEditor(Bitmap bitmap, VelneViaActivity activity, ScaleImage scaleImage) {
        this.sourceBitmap = bitmap;
        this.activity = activity;
        this.scaleView = scaleImage;
        this.bottomBar = (ConstraintLayout) activity.findViewById(R.id.mBottomUtils);
        this.cancelButton = (FrameLayout) this.activity.findViewById(R.id.mCancelButton);
        this.doneButton = (FrameLayout) this.activity.findViewById(R.id.mDoneButton);
        this.pageLayout = (ConstraintLayout) this.activity.findViewById(R.id.page);
        this.seekbarLayout = (RelativeLayout) this.activity.findViewById(R.id.seekbarWithTwoIcon);
        this.seekBar = (StartPointSeekBar) this.activity.findViewById(R.id.SWTI_seekbar);
        ((ImageView) this.activity.findViewById(R.id.SWTI_1)).setImageResource(R.drawable.ic_height_left);
        ((ImageView) this.activity.findViewById(R.id.SWTI_2)).setImageResource(R.drawable.ic_height_right);
        // E.g. a 1000-row source gives a 1100-row work bitmap and cropTop 50.
        int round = Math.round(this.sourceBitmap.getHeight() * 1.1f);
        this.cropTop = (round - this.sourceBitmap.getHeight()) / 2;
        ConstraintLayout.LayoutParams controlParams = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.controlLayout = new ConstraintLayout(this.activity);
        this.controlLayout.setLayoutParams(controlParams);
        this.controlLayout.setBackgroundColor(Color.TRANSPARENT);
        this.controlLayout.setId(R.id.mControlLayout);
        FrameLayout topLine = new FrameLayout(this.activity);
        topLine.setId(R.id.controlLineTop);
        topLine.setBackgroundColor(ContextCompat.getColor(this.activity, R.color.editor_selected_item));
        FrameLayout bottomLine = new FrameLayout(this.activity);
        bottomLine.setBackgroundColor(ContextCompat.getColor(this.activity, R.color.editor_selected_item));
        this.redMask = new ImageView(this.activity);
        this.redMask.setImageResource(R.drawable.height_red_mask);
        this.redMask.setId(R.id.redMask);
        // The red mask appears only while the band is being dragged.
        this.redMask.setVisibility(View.INVISIBLE);
        ImageView topIcon = new ImageView(this.activity);
        topIcon.setImageResource(R.drawable.height_arrows_button);
        topIcon.setId(R.id.controlIconTop);
        ImageView bottomIcon = new ImageView(this.activity);
        bottomIcon.setImageResource(R.drawable.height_arrows_button);
        this.controlLayout.addView(this.redMask);
        this.controlLayout.addView(topLine);
        this.controlLayout.addView(bottomLine);
        this.controlLayout.addView(topIcon);
        this.controlLayout.addView(bottomIcon);
        // Width 0 with left-to-parent and right-to-mask constraints stretches the line across the
        // mask; top and bottom tied to the top icon centre it on the icon.
        ConstraintLayout.LayoutParams topLineParams = new ConstraintLayout.LayoutParams(0, this.density * 2);
        topLineParams.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
        topLineParams.topToTop = topIcon.getId();
        topLineParams.rightToRight = this.redMask.getId();
        topLineParams.bottomToBottom = topIcon.getId();
        topLine.setLayoutParams(topLineParams);
        // The mask starts one density step below the top line; its size is set further down once
        // the image scale is known.
        ConstraintLayout.LayoutParams maskParams = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        maskParams.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
        maskParams.topToTop = topLine.getId();
        maskParams.topMargin = this.density;
        this.redMask.setLayoutParams(maskParams);
        ConstraintLayout.LayoutParams bottomLineParams = new ConstraintLayout.LayoutParams(0, this.density * 2);
        bottomLineParams.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
        // Tying both top and bottom to the mask's bottom centres this line on the mask's lower
        // edge.
        bottomLineParams.topToBottom = this.redMask.getId();
        bottomLineParams.bottomToBottom = this.redMask.getId();
        bottomLineParams.rightToRight = this.redMask.getId();
        bottomLine.setLayoutParams(bottomLineParams);
        ConstraintLayout.LayoutParams topIconParams = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        topIconParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
        // Left-to-right and right-to-right on the same view centre each icon on the mask's right
        // edge.
        topIconParams.rightToRight = this.redMask.getId();
        topIconParams.leftToRight = this.redMask.getId();
        topIcon.setLayoutParams(topIconParams);
        ConstraintLayout.LayoutParams bottomIconParams = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        bottomIconParams.topToBottom = this.redMask.getId();
        bottomIconParams.bottomToBottom = this.redMask.getId();
        bottomIconParams.rightToRight = this.redMask.getId();
        bottomIconParams.leftToRight = this.redMask.getId();
        bottomIcon.setLayoutParams(bottomIconParams);
        this.handleHalfHeight = topIcon.getDrawable().getIntrinsicHeight() / 2;
        this.handleHalfWidth = topIcon.getDrawable().getIntrinsicWidth() / 2;
        // Index 1 places the overlay just above the page's first child in drawing order.
        this.pageLayout.addView(this.controlLayout, 1);
        this.sliceContainer = new LinearLayout(this.activity);
        // Each piece fills the container width and keeps its aspect ratio, so once the width is
        // set to the image's on-screen width the stack shows the pieces at the image's scale,
        // centred vertically like the fitted image.
        this.sliceContainer.setLayoutParams(new ConstraintLayout.LayoutParams(0, this.scaleView.getHeight()));
        this.sliceContainer.setGravity(Gravity.CENTER_VERTICAL);
        this.sliceContainer.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams sliceParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.topImage = new ImageView(this.activity);
        this.topImage.setLayoutParams(sliceParams);
        this.topImage.setAdjustViewBounds(true);
        this.sliceImage = new ImageView(this.activity);
        this.sliceImage.setLayoutParams(sliceParams);
        this.sliceImage.setAdjustViewBounds(true);
        this.bottomImage = new ImageView(this.activity);
        this.bottomImage.setLayoutParams(sliceParams);
        this.bottomImage.setAdjustViewBounds(true);
        this.sliceContainer.addView(this.topImage);
        this.sliceContainer.addView(this.sliceImage);
        this.sliceContainer.addView(this.bottomImage);
        this.pageLayout.addView(this.sliceContainer, 1);
        this.sliceContainer.setVisibility(View.INVISIBLE);
        this.activity.busy = false;
        // Source drawn cropTop rows down, leaving equal empty margins above and below.
        this.workBitmap = Bitmap.createBitmap(this.sourceBitmap.getWidth(), round, Bitmap.Config.ARGB_8888);
        this.workCanvas = new Canvas(this.workBitmap);
        this.workCanvas.drawBitmap(this.sourceBitmap, 0.0f, (float) this.cropTop, null);
        this.backupBitmap = this.workBitmap.copy(Bitmap.Config.ARGB_8888, true);
        // Undo, redo, cancel, done and the before view are taken over here; closeEditor hands them
        // back.
        this.activity.undoButton.setOnClickListener(this);
        this.activity.redoButton.setOnClickListener(this);
        this.cancelButton.setOnClickListener(this);
        this.doneButton.setOnClickListener(this);
        this.activity.beforeView.setOnTouchListener(new BeforeTouchListener(this));
        ((TextView) this.activity.findViewById(R.id.nameOfTool)).setText(this.activity.getResources().getString(R.string.height));
        this.seekBar.setProgress(0.0);
        this.progress = 0;
        this.seekBar.setOnSeekBarChangeListener(this.seekListener);
        this.seekbarLayout.setVisibility(View.VISIBLE);
        this.scaleView.setImageBitmap(this.workBitmap);
        this.scaleView.setOnTouchInterface(this);
        this.activity.topUtils.setVisibility(View.GONE);
        // Side padding leaves room for the arrow icons that hang over the image's right edge.
        this.scaleView.setPadding(this.handleHalfWidth, 0, this.handleHalfWidth, 0);
        ScaleImage scaleImage2 = this.scaleView;

        // fit the image into the padded view and center it
        int imageWidth = scaleImage2.getDrawable().getIntrinsicWidth();
        int imageHeight = scaleImage2.getDrawable().getIntrinsicHeight();
        int viewWidth = scaleImage2.getWidth();
        int paddingLeft = scaleImage2.getPaddingLeft();
        int paddingRight = scaleImage2.getPaddingRight();
        int viewHeight = scaleImage2.getHeight();
        int paddingTop = scaleImage2.getPaddingTop();
        int paddingBottom = scaleImage2.getPaddingBottom();
        float maxWidth = (float) (viewWidth - paddingLeft - paddingRight);
        float imageWidthFloat = (float) imageWidth;
        float maxHeight = (float) (viewHeight - paddingTop - paddingBottom);
        float imageHeightFloat = (float) imageHeight;
        // Indices 0 and 4 of the Matrix values are the x and y scale, 2 and 5 the x and y
        // translation. E.g. a 1020x1600 free area and a 1000x1100 image give scale min(1.02, 1.45)
        // = 1.02, x offset 0 and y offset (1600 - 1122) / 2 = 239.
        scaleImage2.getImageMatrix().getValues(scaleImage2.matrixValues);
        scaleImage2.matrixValues[0] = Math.min(maxWidth / imageWidthFloat, maxHeight / imageHeightFloat);
        float[] fArr = scaleImage2.matrixValues;
        fArr[4] = fArr[0];
        fArr[2] = (maxWidth - (fArr[0] * imageWidthFloat)) / 2.0f;
        fArr[5] = (maxHeight - (fArr[4] * imageHeightFloat)) / 2.0f;
        scaleImage2.getImageMatrix().setValues(scaleImage2.matrixValues);
        scaleImage2.invalidate();
        scaleImage2.savedState = null;

        // Left edge of the image on screen; the overlay and preview strip are shifted to it.
        float f = this.scaleView.toViewX(0.0f);
        this.redMask.getLayoutParams().width = (int) (this.scaleView.toViewX((float) this.sourceBitmap.getWidth()) - f);
        // Initial band is at most 300 screen pixels tall. E.g. scale 0.5 with a 1000-row source
        // gives min(300, 500) = 300.
        int maskHeight = Math.min(300, (int) (this.scaleView.getCalculatedMinScale() * ((float) this.sourceBitmap.getHeight())));
        this.redMask.getLayoutParams().height = maskHeight;
        // E.g. a 24-pixel half icon at scale 0.5 gives a 48-row tolerance.
        this.minHeight = (int) (this.handleHalfHeight / this.scaleView.getCalculatedMinScale());
        // Centres the band in the work bitmap: with a 1100-row bitmap and a 300-pixel mask at
        // scale 0.5 the band is 600 rows tall and starts at row 250.
        this.sliceTop = (int) ((((float) this.workBitmap.getHeight()) - (((float) maskHeight) / this.scaleView.getCalculatedMinScale())) / 2.0f);
        this.sliceHeight = (int) (((float) maskHeight) / this.scaleView.getCalculatedMinScale());
        this.offsetY = (((float) this.scaleView.getHeight()) - (this.scaleView.getCalculatedMinScale() * ((float) this.workBitmap.getHeight()))) / 2.0f;
        this.controlLayout.setTranslationX(f);
        this.controlLayout.setTranslationY(this.scaleView.getCalculatedMinScale() * ((float) this.sliceTop) + this.offsetY - this.handleHalfHeight);
        this.sliceContainer.setTranslationX(f);
        this.sliceContainer.getLayoutParams().width = (int) (this.scaleView.toViewX((float) this.sourceBitmap.getWidth()) - f);
        this.scaleView.setTouchMode(false, true);
    }

    // exchanges the current crop and slice values with the saved ones
    public static void swapSavedState(HeightEditor editor) {
        // A seek start inside an open session and each changed release both call this, so the pair
        // flips between pre-stretch and stretched geometry.
        int cropTop = editor.cropTop;
        editor.cropTop = editor.savedCropTop;
        editor.savedCropTop = cropTop;
        int sliceTop = editor.sliceTop;
        editor.sliceTop = editor.savedSliceTop;
        editor.savedSliceTop = sliceTop;
        int sliceHeight = editor.sliceHeight;
        editor.sliceHeight = editor.savedSliceHeight;
        editor.savedSliceHeight = sliceHeight;
    }

    /**
     * Deletes every step file, frees the work bitmaps and any open session's pieces, removes the
     * added views and restores the activity's own listeners, padding, zoom and image before
     * releasing the effect.
     */
    @SuppressLint({"ClickableViewAccessibility"})
    public final void closeEditor(boolean accept) {
        // Step files are numbered from 0 up to lastHistoryIndex, so this covers every file
        // written.
        for (int i = 0; i <= this.lastHistoryIndex; i++) {
            this.activity.deleteFile("tool_" + i + ".png");
        }
        // -1 lets a saver thread that finishes later delete the file it has just written.
        this.historyIndex = -1;
        this.workBitmap.recycle();
        this.backupBitmap.recycle();
        // The piece bitmaps exist only while a session is open.
        if (this.editing) {
            Bitmap bitmap = this.topBitmap;
            if (bitmap != null) {
                bitmap.recycle();
            }
            this.sliceBitmap.recycle();
            this.scaledBitmap.recycle();
            Bitmap bitmap2 = this.bottomBitmap;
            if (bitmap2 != null) {
                bitmap2.recycle();
            }
        }
        this.history.clear();
        this.controlLayout.removeAllViews();
        this.pageLayout.removeView(this.controlLayout);
        this.sliceContainer.removeAllViews();
        this.pageLayout.removeView(this.sliceContainer);
        this.backupBitmap.recycle();
        this.scaleView.setPadding(0, 0, 0, 0);
        this.scaleView.resetZoom();
        this.seekbarLayout.setVisibility(View.GONE);
        this.activity.undoButton.setOnClickListener(this.activity);
        this.activity.redoButton.setOnClickListener(this.activity);
        this.scaleView.setTouchMode(true, false);
        this.seekBar.setOnSeekBarChangeListener(null);
        this.cancelButton.setOnClickListener(null);
        this.scaleView.setOnTouchInterface(null);
        this.doneButton.setOnClickListener(null);
        this.activity.beforeView.setOnTouchListener(this.activity);
        this.scaleView.setImageBitmap(this.sourceBitmap);
        this.activity.topUtils.setVisibility(View.VISIBLE);
        this.activity.releaseEffect();
    }

    /**
     * Every button first refreshes the undo/redo state. Cancel closes the editor, Done publishes
     * the cropped picture, undo and redo step through the recorded stretches.
     */
    @Override
    public void onClick(View v) {
        updateHistory();
        int id = v.getId();
        if (id != R.id.mCancelButton) {
            if (id == R.id.mDoneButton) {
                this.activity.updateUndoRedoColors();

                // crop image
                Bitmap cropped = Bitmap.createBitmap(this.workBitmap, 0, this.cropTop,
                        this.sourceBitmap.getWidth(),
                        this.workBitmap.getHeight() - this.cropTop * 2);
                this.activity.workingBitmap.recycle();
                this.activity.workingBitmap = cropped;
                this.sourceBitmap = cropped;

                // save step in the main activity
                this.activity.saveStep();
                return;
            }
            if (id != R.id.mRedoButton) {
                if (id != R.id.mUndoButton) {
                    return;
                }
                // An open stretch is recorded as its own step first, so undo returns to the state
                // before it.
                commitEdit();
                int i = this.historyPos;
                // Step 0 has no recorded stretch, and a mismatch means an undo is still waiting
                // for showStep.
                if (i == this.historyIndex && i > 0) {
                    // load the previous slice from its file
                    z.a(i, this.historyPos = i - 1, "tool_" + (this.historyPos + 1) + ".png", this, this.activity);
                    return;
                }
            } else {
                int i2 = this.historyPos;
                // Redo needs a recorded step above the current one and no pending undo.
                if (i2 == this.historyIndex && i2 < this.lastHistoryIndex) {
                    if (!this.editing) {
                        // The Snapshot for step historyIndex + 1 sits at list index historyIndex;
                        // its pre-stretch geometry matches the current work bitmap, so the pieces
                        // are cut with those values.
                        Snapshot st = (Snapshot) this.history.get(this.historyIndex);
                        Bitmap topNew = null;
                        if (st.sliceTopSaved > st.topCut) {
                            topNew = Bitmap.createBitmap(this.workBitmap, 0, st.topCut, this.sourceBitmap.getWidth(), st.sliceTopSaved - st.topCut);
                        }
                        Bitmap sliceNew = Bitmap.createBitmap(this.workBitmap, 0, st.sliceTopSaved, this.sourceBitmap.getWidth(), st.cutHeight);
                        Bitmap bottomNew = null;
                        if (this.workBitmap.getHeight() - st.sliceTopSaved - st.cutHeight - st.topCut > 0) {
                            bottomNew = Bitmap.createBitmap(this.workBitmap, 0, st.sliceTopSaved + st.cutHeight, this.sourceBitmap.getWidth(), this.workBitmap.getHeight() - st.sliceTopSaved - st.cutHeight - st.topCut);
                        }
                        // Scaled height equals cutHeight plus twice the margin reduction, e.g. 400
                        // - (30 - 50) * 2 = 440.
                        Bitmap sliceScaled = Bitmap.createScaledBitmap(sliceNew, this.sourceBitmap.getWidth(), st.cutHeight - (st.midCut - st.topCut) * 2, true);
                        sliceNew.recycle();
                        // With topCut 50, midCut 30 and sliceTopSaved 350, shift is -20, so the
                        // band moves to row 330 and becomes 440 rows tall.
                        int newCropTop = this.cropTop = st.midCut;
                        int shift = newCropTop - st.topCut;
                        this.sliceTop = st.sliceTopSaved + shift;
                        this.sliceHeight = st.cutHeight - shift * 2;
                        this.workCanvas.drawColor(0, PorterDuff.Mode.CLEAR);
                        if (topNew != null) {
                            this.workCanvas.drawBitmap(topNew, 0.0f, st.midCut, null);
                            topNew.recycle();
                        }
                        this.workCanvas.drawBitmap(sliceScaled, 0.0f, this.sliceTop, null);
                        sliceScaled.recycle();
                        if (bottomNew != null) {
                            this.workCanvas.drawBitmap(bottomNew, 0.0f, this.sliceTop + this.sliceHeight, null);
                            bottomNew.recycle();
                        }
                        this.scaleView.invalidate();
                        this.historyIndex++;
                        this.historyPos++;
                        this.controlLayout.setTranslationY(this.scaleView.getCalculatedMinScale() * this.sliceTop + this.offsetY - this.handleHalfHeight);
                        ViewGroup.LayoutParams rmp = this.redMask.getLayoutParams();
                        rmp.height = (int) (this.scaleView.getCalculatedMinScale() * this.sliceHeight);
                        this.redMask.requestLayout();
                        return;
                    }
                    // An open session is committed instead; commitEdit drops the redo steps, so
                    // nothing is left to redo.
                    commitEdit();
                    return;
                }
            }
        } else {
            this.activity.updateUndoRedoColors();
            closeEditor(false);
        }
    }

    /**
     * Passes the current step number and the snapshot list to the activity so it can update its
     * undo and redo buttons.
     */
    public void updateHistory() {
        this.activity.updateHistoryButtons(this.historyIndex, this.history);
    }

    /**
     * Action 0 starts a drag and picks what it grabs, 1 applies movement according to dragMode,
     * and 2 ends the drag and restores the seekbar and bottom bar; y is compared directly with
     * band rows.
     */
    @Override
    public void onTouchAction(int action, float x, float y, float nonZoomScale) {
        if (action != 0) {
            if (action != 1) {
                if (action != 2) {
                    return;
                }
                this.dragging = false;
                this.seekBar.setEnabled(true);
                this.redMask.setVisibility(View.INVISIBLE);
                this.bottomBar.setVisibility(View.VISIBLE);
                return;
            }
            if (this.dragging) {
                int mode = this.dragMode;
                if (mode != 0) {
                    if (mode == 1) {
                        // move the whole selection
                        float last = this.lastTouchY;
                        // Upward moves stop at cropTop and downward moves stop where the band's
                        // end meets the bottom margin, so the band stays over the picture.
                        this.sliceTop = (int) (last - y > 0.0f ? Math.max(this.cropTop, this.sliceTop + y - last)
                                : Math.min(this.workBitmap.getHeight() - this.cropTop - this.sliceHeight, this.sliceTop + y - this.lastTouchY));
                        this.controlLayout.setTranslationY(this.scaleView.getCalculatedMinScale() * this.sliceTop + this.offsetY - this.handleHalfHeight);
                    } else if (mode == 2) {
                        // drag the bottom edge
                        float last = this.lastTouchY;
                        int newHeight;
                        if (last - y > 0.0f) {
                            int height = this.sliceHeight;
                            // Pulling the bottom edge up past the 2 * minHeight limit hands the
                            // drag over to the top edge instead of shrinking further.
                            if (!(height - last + y >= this.minHeight * 2)) {
                                this.dragMode = 0;
                                this.redMask.requestLayout();
                                this.lastTouchY = y;
                                return;
                            }
                            newHeight = (int) (height - (last - y));
                        } else {
                            // Downward growth is capped so the band ends no lower than the bottom
                            // margin.
                            newHeight = Math.min(this.workBitmap.getHeight() - this.cropTop - this.sliceTop, (int) (this.sliceHeight + y - this.lastTouchY));
                        }
                        this.sliceHeight = newHeight;
                        ViewGroup.LayoutParams layoutParams = this.redMask.getLayoutParams();
                        layoutParams.height = (int) (this.scaleView.getCalculatedMinScale() * this.sliceHeight);
                        this.redMask.requestLayout();
                    }
                } else {
                    // drag the top edge
                    float last = this.lastTouchY;
                    // Moving down shrinks the band from the top while its bottom edge stays put;
                    // past the size limit the drag switches to the bottom edge.
                    if (last - y < 0.0f) {
                        int height = this.sliceHeight;
                        if (!(height + last - y >= this.minHeight * 2)) {
                            this.dragMode = 2;
                            this.redMask.requestLayout();
                            this.lastTouchY = y;
                            return;
                        }
                        // E.g. a 400-row band dragged 20 rows down becomes 380 rows and its top
                        // moves from row t to t + 20.
                        this.sliceTop = height - (this.sliceHeight = (int) (last - y + height)) + this.sliceTop;
                    } else {
                        int height = this.sliceHeight;
                        // Growth upward is capped so the new top is no higher than cropTop.
                        int newHeight = this.sliceHeight = Math.min(this.sliceTop + height - this.cropTop, (int) (height + last - y));
                        this.sliceTop -= newHeight - height;
                    }
                    ViewGroup.LayoutParams layoutParams2 = this.redMask.getLayoutParams();
                    layoutParams2.height = (int) (this.scaleView.getCalculatedMinScale() * this.sliceHeight);
                    this.controlLayout.setTranslationY(this.scaleView.getCalculatedMinScale() * this.sliceTop + this.offsetY - this.handleHalfHeight);
                    this.redMask.requestLayout();
                }
                this.lastTouchY = y;
                return;
            }
        } else {
            // A touch on or near the band records any open stretch first, since moving the band
            // afterwards would no longer match the cut pieces.
            updateHistory();
            this.dragging = true;
            this.seekBar.setEnabled(false);
            if (y >= this.sliceTop - this.minHeight && y <= this.sliceTop + this.sliceHeight + this.minHeight) {
                this.redMask.setVisibility(View.VISIBLE);
                this.bottomBar.setVisibility(View.INVISIBLE);
                commitEdit();
            }
            // E.g. sliceTop 300, sliceHeight 400 and minHeight 20: rows 280 to 320 grab the top
            // edge, 321 to 679 the whole band, 680 to 720 the bottom edge, anything else nothing.
            if (y >= this.sliceTop - this.minHeight && y <= this.sliceTop + this.minHeight) {
                this.dragMode = 0;
            } else if (y > this.sliceTop + this.minHeight && y < this.sliceTop + this.sliceHeight - this.minHeight) {
                this.dragMode = 1;
            } else if (y >= this.sliceTop + this.sliceHeight - this.minHeight && y <= this.sliceTop + this.sliceHeight + this.minHeight) {
                this.dragMode = 2;
            } else {
                this.dragMode = -1;
            }
            this.lastTouchY = y;
        }
    }

    /**
     * Completes an undo once the unscaled band of the step being undone is available: the current
     * work bitmap still has the stretched layout, so its top and bottom parts are cut from their
     * stretched positions and redrawn around the restored band at the pre-stretch geometry.
     */
    @Override
    public void showStep(Bitmap slice, int position, int newHistoryIndex) {
        if (slice != null) {
            // open this step snapshot
            Snapshot snapshot = (Snapshot) this.history.get(this.historyPos);
            // The top part keeps its height during a stretch, so in the stretched layout it starts
            // at midCut.
            Bitmap topPortion;
            if (snapshot.sliceTopSaved > snapshot.topCut) {
                topPortion = Bitmap.createBitmap(this.workBitmap,
                        0, snapshot.midCut,
                        this.sourceBitmap.getWidth(),
                        snapshot.sliceTopSaved - snapshot.topCut);
            } else {
                topPortion = null;
            }
            Bitmap bottomSlice;
            // In the stretched layout the bottom part starts (midCut - topCut) rows lower than the
            // band end, e.g. 350 + 400 + 20 = 770 with topCut 50 and midCut 30.
            if (this.workBitmap.getHeight() - snapshot.sliceTopSaved - snapshot.cutHeight -
                    snapshot.topCut > 0) {
                bottomSlice = Bitmap.createBitmap(this.workBitmap,
                        0, snapshot.sliceTopSaved + snapshot.cutHeight - (snapshot.midCut - snapshot.topCut),
                        this.sourceBitmap.getWidth(),
                        this.workBitmap.getHeight() - snapshot.sliceTopSaved -
                                snapshot.cutHeight - snapshot.topCut);
            } else {
                bottomSlice = null;
            }

            // Pre-stretch geometry becomes current again.
            this.cropTop = snapshot.topCut;
            this.sliceTop = snapshot.sliceTopSaved;
            this.sliceHeight = snapshot.cutHeight;

            this.workCanvas.drawColor(0, PorterDuff.Mode.CLEAR);

            // draw top portion, if any
            if (topPortion != null) {
                this.workCanvas.drawBitmap(topPortion, 0.0f, snapshot.topCut, null);
                topPortion.recycle();
            }

            // draw slice portion
            this.workCanvas.drawBitmap(slice, 0.0f, snapshot.sliceTopSaved, null);
            slice.recycle();

            // draw bottom portion, if any
            if (bottomSlice != null) {
                this.workCanvas.drawBitmap(bottomSlice, 0.0f, snapshot.sliceTopSaved +
                        snapshot.cutHeight, null);
                bottomSlice.recycle();
            }
            this.scaleView.invalidate();
            this.historyIndex = newHistoryIndex;
            this.historyPos = newHistoryIndex;
            this.controlLayout.setTranslationY(this.scaleView.getCalculatedMinScale() * this.sliceTop +
                    this.offsetY - this.handleHalfHeight);
            ViewGroup.LayoutParams params = this.redMask.getLayoutParams();
            params.height = (int) (this.scaleView.getCalculatedMinScale() * this.sliceHeight);
            this.redMask.requestLayout();
        } else {
            // Without a bitmap the pixels are left as they are and only the position is taken.
            this.historyPos = position;
        }
    }

    /**
     * Ends the tool by closing the editor, passing the flag along.
     */
    @Override
    public void setActive(boolean isActive) {
        closeEditor(isActive);
    }

    /**
     * Turns an open stretch session into a recorded step, discarding any redo steps above it; does
     * nothing when no session is open.
     */
    public final void commitEdit() {
        if (this.editing) {
            this.editing = false;
            this.seekBar.setProgress(0.0);
            this.progress = 0;
            // E.g. at step 2 with steps up to 4 recorded, the new step is 3: files tool_3 and
            // tool_4 are deleted and two snapshots removed from the end, then the new one is
            // appended.
            int i = this.historyIndex + 1;
            this.historyIndex = i;
            // drop the redo steps after the current one
            for (; i <= this.lastHistoryIndex; i++) {
                this.activity.deleteFile("tool_" + i + ".png");
                List<Object> history = this.history;
                history.remove(history.size() - 1);
            }
            this.historyPos = this.lastHistoryIndex = this.historyIndex;
            // At this point the current fields hold the stretched geometry and the saved ones the
            // pre-stretch geometry, which gives the Snapshot its before values and the new
            // cropTop.
            this.history.add(new Snapshot(this.savedCropTop, this.savedSliceHeight, this.savedSliceTop, this.cropTop));
            final String fileName = "tool_" + this.historyIndex + ".png";
            // The thread gets its own copy because sliceBitmap is recycled below before the write
            // finishes.
            final Bitmap bitmapCopy = this.sliceBitmap.copy(Bitmap.Config.ARGB_8888, true);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        OutputStream openFileOutput = HeightEditor.this.activity.openFileOutput(fileName, 0);
                        bitmapCopy.compress(Bitmap.CompressFormat.PNG, 100, openFileOutput);
                        bitmapCopy.recycle();
                        openFileOutput.close();
                        // The editor was closed while this file was being written, so the file is
                        // removed.
                        if (HeightEditor.this.historyIndex == -1) {
                            HeightEditor.this.activity.deleteFile(fileName);
                        }
                    } catch (Exception e) {
                        Log.d("My", "Error (save Bitmap): " + e.getMessage());
                    }
                }
            }).start();
            Bitmap bitmap = this.topBitmap;
            if (bitmap != null) {
                bitmap.recycle();
            }
            this.sliceBitmap.recycle();
            Bitmap bitmap2 = this.bottomBitmap;
            if (bitmap2 != null) {
                bitmap2.recycle();
            }
            this.scaledBitmap.recycle();
        }
    }

    // one undo step: crop and slice values before and after a stretch
    public class Snapshot {
        /**
         * topCut, cutHeight and sliceTopSaved are the margin, band height and band top before the
         * stretch; midCut is the margin after it.
         */
        public int topCut;
        public int midCut;
        public int cutHeight;
        public int sliceTopSaved;

        /**
         * Arguments come in the order topCut, cutHeight, sliceTopSaved, midCut, which differs from
         * the field order.
         */
        public Snapshot(int topCut, int cutHeight, int sliceTopSaved, int midCut) {
            this.topCut = topCut;
            this.midCut = midCut;
            this.cutHeight = cutHeight;
            this.sliceTopSaved = sliceTopSaved;
        }
    }
}
