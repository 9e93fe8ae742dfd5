/*
 * Runs the draw tool of the photo editor. It stacks a BackgroundView and a DrawView over the photo
 * in originalBitmap, and both views share one matrix. initData does all the setup: it reads screen
 * metrics, wires done, undo, redo and preview, lists brush folders and shape files from assets,
 * and builds both views. Four tool buttons set currentMode and the DrawView flags for drawing,
 * erasing, text and shapes. The brush and shape dialogs edit a preview copy and write to drawView
 * when SET is pressed. toPercent and fromPercent map stored settings to and from the 0–100 scale
 * the seek bars use.
 */
package com.solvalor.newpiceditorrepo.ui.draw;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import beauty.shop.sweet.snap.camera.R;

import butterknife.BindView;
import butterknife.OnClick;

import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.builder.ColorPickerClickListener;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;
import com.solvalor.newpiceditorrepo.ui.edit.EditActivity;
import com.solvalor.newpiceditorrepo.ui.viewCustom.CircleSizePaint;

import e.v.z;

import app.base.BaseFragment;
import app.base.BaseModel;
import app.base.BasePresenter;
import app.ui.adapter.CalloutImageAdapter;
import app.blur.BackgroundView;
import app.blur.DrawView;
import app.textdraw.AngleJitterSeekListener;
import app.textdraw.AngleSeekListener;
import app.textdraw.BrushOpacitySeekListener;
import app.textdraw.BrushSizeSeekListener;
import app.textdraw.DrawContract;
import app.textdraw.HardnessSeekListener;
import app.textdraw.ShapeOpacityListener;
import app.textdraw.SizeJitterSeekListener;
import app.textdraw.SizeSeekListener;
import app.textdraw.SpacingSeekListener;
import app.textdraw.TextDrawFragment;

import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements DrawContract, so the seek bar listener classes receive this fragment and can reach
 * its views and helpers.
 */
public class DrawImageFragment extends BaseFragment implements DrawContract {
    @BindView(R.id.btnPreview) public ImageButton btnPreview;
    @BindView(R.id.btnDone) public ImageButton btnDone;
    @BindView(R.id.btnBack) public ImageButton btnBack;
    @BindView(R.id.rootImage) public RelativeLayout rootImage;
    @BindView(R.id.llEraser) public ConstraintLayout llEraser;
    @BindView(R.id.llDraw) public ConstraintLayout llDraw;
    @BindView(R.id.llText) public ConstraintLayout llText;
    @BindView(R.id.llShape) public ConstraintLayout llShape;
    @BindView(R.id.llSb) public LinearLayout llSb;
    @BindView(R.id.btnUndo) public ImageButton btnUndo;
    @BindView(R.id.btnRedo) public ImageButton btnRedo;
    @BindView(R.id.tvSbTitle) public TextView tvSbTitle;
    @BindView(R.id.tvAmount) public TextView tvAmount;
    @BindView(R.id.tvSbTitleHardness) public TextView tvSbTitleHardness;
    @BindView(R.id.tvAmountHardness) public TextView tvAmountHardness;
    @BindView(R.id.sbSize) public SeekBar sbSize;
    @BindView(R.id.sbHardness) public SeekBar sbHardness;
    @BindView(R.id.maskUndo) public View maskUndo;
    @BindView(R.id.maskRedo) public View maskRedo;
    @BindView(R.id.imvDraw) public ImageView imvDraw;
    @BindView(R.id.imvEraser) public ImageView imvEraser;
    @BindView(R.id.imvText) public ImageView imvText;
    @BindView(R.id.imvShape) public ImageView imvShape;
    @BindView(R.id.tvDraw) public TextView tvDraw;
    @BindView(R.id.tvEraser) public TextView tvEraser;
    @BindView(R.id.tvText) public TextView tvText;
    @BindView(R.id.tvShape) public TextView tvShape;
    @BindView(R.id.fml_edit_sponsored) public FrameLayout fml_edit_sponsored;
    /**
     * Hidden at the end of initData; it is not shown again anywhere in this class.
     */
    @BindView(R.id.cPaint)
    public CircleSizePaint circleSizePaint;
    /**
     * Must be set before initData runs, because it sizes the shared matrix and backs both the
     * background and the drawing views.
     */
    public Bitmap originalBitmap;
    /**
     * Taken from getActivity() in onCreate; initData reads resources through it, so it must
     * already be set.
     */
    public FragmentActivity editActivity;
    /**
     * Extra pixels subtracted from the height the image may occupy when the matrix is computed; it
     * defaults to 0.
     */
    public int bottomOffset = 0;
    // ===== HIGH-LEVEL MODE =====
    public static final int MODE_DRAW = 22;
    /**
     * The four mode constants are only compared with currentMode; their values carry no other
     * meaning here.
     */
    public static final int MODE_ERASER = 21;
    public static final int MODE_TEXT = 32;
    public static final int MODE_SHAPE = 442;

    /**
     * Only the llDraw handler reads this: in draw mode a tap opens the brush dialog, and in any
     * other mode the tap first switches back to draw mode.
     */
    public int currentMode = MODE_DRAW;

    /**
     * Folder names under the draw assets directory, filled in initData; loadBrushImages indexes
     * into it, so an index must be below its length.
     */
    public String[] drawFolders;

    public DisplayMetrics displayMetrics;
    /**
     * Set in initData to 100 dp and 70 dp converted to pixels; the brush preview canvas is six
     * units wide and one unit tall.
     */
    public int unitWidth;
    public int unitHeight;
    public int screenWidth;
    public int screenHeight;

    public DrawView drawView;
    /**
     * Raw brush tips of the folder loaded last; loadBrushImages clears and refills it, and
     * buildBrushBitmaps scales and tints copies of it.
     */
    public List<Bitmap> brushBitmaps;
    /**
     * Holds one thumbnail path per brush folder, the first file listed in that folder; the brush
     * dialog's adapter shows these.
     */
    public List<String> brushNames;

    /**
     * Replaced with a new DrawView each time the brush dialog opens; SET copies its settings into
     * drawView.
     */
    public DrawView brushPreviewView;
    public AlertDialog.Builder dialogBuilder;
    /**
     * The pattern prints up to five decimals with no trailing zeros, so 12.5 becomes "12.5" and
     * 12.0 becomes "12".
     */
    public DecimalFormat decimalFormat;

    /**
     * File names listed under shape/stroke; the same names are looked up under shape/fill. It is
     * null if listing failed.
     */
    public List<String> shapeNames;
    /**
     * The tinted shape the dialog is editing; SET passes it to drawView.
     */
    public Bitmap shapeBitmap;

    @Override
    public void initData() {
        // Must exist before loadBrushImages(0) near the end of this method fills it.
        brushBitmaps = new ArrayList<>();
        decimalFormat = new DecimalFormat("0.#####");
        Resources resources = editActivity.getResources();
        displayMetrics = resources.getDisplayMetrics();
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;
        // Converts dp to pixels with the display density; at density 2 this gives 140 px and 200
        // px.
        unitHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 70, displayMetrics);
        unitWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 100, displayMetrics);
        brushNames = new ArrayList<>();

        /* ================= DONE ================= */
        btnDone.setOnClickListener(v -> {
            // When the check on the activity passes, the bitmap from getResultBitmap is pushed to
            // EditActivity and this fragment is popped. Otherwise only a toast appears and the
            // fragment stays open.
            if (z.a(getActivity())) {
                ((EditActivity) getActivity()).pushBitmap(drawView.getResultBitmap());
                getActivity().getSupportFragmentManager().popBackStack();
            } else {
                Toast.makeText(getActivity(), "Don't save image!!!", Toast.LENGTH_SHORT).show();
            }
        });

        /* ================= UNDO ================= */
        btnUndo.setOnClickListener(v -> {
            // Index of the newest stroke; below 0 there is nothing to undo.
            int undo = drawView.strokes.size() - 1;
            // An empty stroke list leaves nothing to undo.
            if (undo < 0) return;
            // Only the newest stroke is removed and redoStrokes is left unchanged, which lets redo
            // find the stroke again by position.
            drawView.strokes.remove(undo);
            // In eraser or text mode the in-progress path is also reset when a stroke is removed.
            if(drawView.isErasing || drawView.isTexting){
                drawView.activePath.reset();
            }
            // The same five-step refresh (brush, layout, canvas, cache, then invalidate) follows
            // both undo and redo.
            drawView.updateBrush();
            drawView.updateLayout();
            drawView.updateCanvas();
            drawView.invalidateCache();
            drawView.invalidate();
        });

        /* ================= REDO ================= */
        btnRedo.setOnClickListener(v -> {
            int redoStart = drawView.strokes.size();
            int redoEnd = drawView.redoStrokes.size();
            // Redo appends the redoStrokes entry whose position equals the current stroke count.
            // With 3 strokes and 5 redo entries it appends redoStrokes[3], and when both counts
            // are equal nothing is redone.
            if (redoStart == redoEnd) return;
            drawView.strokes.add(drawView.redoStrokes.get(redoStart));
            drawView.updateBrush();
            drawView.updateLayout();
            drawView.updateCanvas();
            drawView.invalidateCache();
            drawView.invalidate();
        });

        // The size and hardness bar is hidden on every tap. The brush dialog opens only when draw
        // mode is already active; otherwise the tap calls resetToDraw.
        llDraw.setOnClickListener(v -> {
            llSb.setVisibility(View.INVISIBLE);
            if (currentMode == MODE_DRAW) {
                dialogBuilder = new AlertDialog.Builder(getContext());
                LayoutInflater inflater = LayoutInflater.from(getContext());
                final View dialogView = inflater.inflate(R.layout.brush_dialog, null, false);
                dialogBuilder.setView(dialogView);
                dialogBuilder.setCancelable(false);
                dialogBuilder.setNegativeButton("CANCEL", (di, i) -> di.dismiss());
                // SET first resets drawView's active path. It then rebuilds drawView's tips from
                // the current brushBitmaps at the preview's size and color, and copies opacity,
                // spacing, jitter and angles from the preview.
                dialogBuilder.setPositiveButton("SET", (dialog, which) -> {
                    // The lambda reads the field when SET is pressed, so it uses the preview built
                    // for this dialog instance.
                    DrawView brushPreviewView = this.brushPreviewView;
                    this.drawView.activePath.reset();
                    this.drawView.setListBrush(buildBrushBitmaps(brushPreviewView.getSizeBrush(), brushPreviewView.getColorBrush()));
                    this.drawView.setOpacityBrush(brushPreviewView.getOpacityBrush());
                    this.drawView.setPercentSpacing(brushPreviewView.getPercentSpacing());
                    this.drawView.setRangeSizeJitter(brushPreviewView.getRangeSizeJitter());
                    this.drawView.setAngle(brushPreviewView.getAngle());
                    this.drawView.setAngleJitter(brushPreviewView.getAngleJitter());
                    this.drawView.setColorBrush(brushPreviewView.getColorBrush());
                    dialog.dismiss();
                });
                AlertDialog dialog = dialogBuilder.create();
                ImageButton btnSettingBrush = dialogView.findViewById(R.id.btnSettingBrush);
                RecyclerView rePaint = dialogView.findViewById(R.id.rePaint);
                TextView tvDetailsSize = dialogView.findViewById(R.id.tvDetailsSize);
                ImageButton decreaseSize = dialogView.findViewById(R.id.decreaseSize);
                ImageButton increaseSize = dialogView.findViewById(R.id.increaseSize);
                SeekBar sbSize = dialogView.findViewById(R.id.sbSize);
                ImageButton decreaseOpacity = dialogView.findViewById(R.id.decreaseOpacity);
                ImageButton increaseOpacity = dialogView.findViewById(R.id.increaseOpacity);
                SeekBar sbOpacity = dialogView.findViewById(R.id.sbOpacity);
                TextView tvDetailsOpacity = dialogView.findViewById(R.id.tvDetailsOpacity);
                RelativeLayout imvPreviewBrush = dialogView.findViewById(R.id.imvPreviewBrush);
                LinearLayout llSetting = dialogView.findViewById(R.id.llSetting);
                ImageButton decreaseSpacing = dialogView.findViewById(R.id.decreaseSpacing);
                ImageButton increaseSpacing = dialogView.findViewById(R.id.increaseSpacing);
                SeekBar sbSpacing = dialogView.findViewById(R.id.sbSpacing);
                TextView tvDetailsSpacing = dialogView.findViewById(R.id.tvDetailsSpacing);
                ImageButton decreaseSizeJitter = dialogView.findViewById(R.id.decreaseSizeJitter);
                ImageButton increaseSizeJitter = dialogView.findViewById(R.id.increaseSizeJitter);
                SeekBar sbSizeJitter = dialogView.findViewById(R.id.sbSizeJitter);
                TextView tvDetailsSizeJitter = dialogView.findViewById(R.id.tvDetailsSizeJitter);
                ImageButton decreaseAngle = dialogView.findViewById(R.id.decreaseAngle);
                ImageButton increaseAngle = dialogView.findViewById(R.id.increaseAngle);
                SeekBar sbAngle = dialogView.findViewById(R.id.sbAngle);
                TextView tvDetailsAngle = dialogView.findViewById(R.id.tvDetailsAngle);
                ImageButton decreaseAngleJitter = dialogView.findViewById(R.id.decreaseAngleJitter);
                ImageButton increaseAngleJitter = dialogView.findViewById(R.id.increaseAngleJitter);
                SeekBar sbAngleJitter = dialogView.findViewById(R.id.sbAngleJitter);
                TextView tvDetailsAngleJitter = dialogView.findViewById(R.id.tvDetailsAngleJitter);
                ImageButton btnColor = dialogView.findViewById(R.id.btnColor);
                TextView tvSet = dialogView.findViewById(R.id.tvSet);
                TextView tvCancel = dialogView.findViewById(R.id.tvCancel);
                // A picked color changes only the preview and the swatch; drawView gets the color
                // when SET is pressed.
                btnColor.setOnClickListener(vvv -> {
                    showColorPicker(color -> {
                        btnColor.setBackgroundColor(color);
                        brushPreviewView.setColorBrush(color);
                        brushPreviewView.clearStrokes();
                        brushPreviewView.setColorBrush(color);
                        brushPreviewView.setListBrush(buildBrushBitmaps(brushPreviewView.getSizeBrush(), color));
                        brushPreviewView.invalidate();
                    });
                });
                // The preview canvas is 6 units by 1 unit; at density 2 that is 1200 by 140 px.
                Bitmap mBitmapTmp = Bitmap.createBitmap(unitWidth * 6, unitHeight, Bitmap.Config.ARGB_8888);
                brushPreviewView = new DrawView(getContext(), mBitmapTmp);
                // The preview cannot be touched and draws its whole fixed path at once.
                brushPreviewView.setDrawFullPoint(true);
                brushPreviewView.setCanTouch(false);
                Path path = new Path();
                // The path is a horizontal line through the vertical center, so for a 140 px
                // height it runs at y = 70.
                float centerH = mBitmapTmp.getHeight() / 2;
                path.moveTo(0, centerH);
                path.lineTo(mBitmapTmp.getWidth(), centerH);
                brushPreviewView.setPath(path);
                btnColor.setBackgroundColor(this.drawView.getColorBrush());
                brushPreviewView.postDelayed(() -> {
                    brushPreviewView.clearStrokes();
                    brushPreviewView.setColorBrush(this.drawView.getColorBrush());
                    brushPreviewView.setListBrush(buildBrushBitmaps(this.drawView.getSizeBrush(), this.drawView.getColorBrush()));
                    brushPreviewView.invalidate();
                }, 200);

                imvPreviewBrush.addView(brushPreviewView);

                CalloutImageAdapter adapter = new CalloutImageAdapter(brushNames);
                // Picking entry p repaints both the old and new cells, loads folder p into
                // brushBitmaps, and rebuilds the preview tips at its current size and color.
                adapter.listener = p -> {
                    adapter.previousIndex = adapter.selectedIndex;
                    adapter.selectedIndex = p;
                    adapter.notifyItemChanged(adapter.previousIndex);
                    adapter.notifyItemChanged(adapter.selectedIndex);
                    selectedBrushIndex = p;
                    loadBrushImages(p);
                    brushPreviewView.clearStrokes();
                    brushPreviewView.setListBrush(buildBrushBitmaps(brushPreviewView.getSizeBrush(), brushPreviewView.getColorBrush()));
                    brushPreviewView.invalidate();
                };
                // Highlights the first folder when the dialog opens.
                adapter.setSelected(0);
                // Each step moves 2 points. The guard only catches exactly 0, so from 1 the bar
                // receives -1, which SeekBar clamps to 0.
                decreaseSize.setOnClickListener(vvv -> {
                    int progress = sbSize.getProgress();
                    if (progress == 0) return;
                    sbSize.setProgress(progress - 2);
                });

                increaseSize.setOnClickListener(vvv -> {
                    int progress = sbSize.getProgress();
                    // The 100 limit matches the 0–100 scale that toPercent produces for the bars.
                    if (progress == 100) return;
                    sbSize.setProgress(progress + 2);
                });
                brushPreviewView.setListBrush(this.drawView.getListBrush());
                // Brush size spans 10–128 px, so a size of 69 maps to (59·100)/118 = 50.
                float p_sizeBrush = toPercent(this.drawView.getSizeBrush(), 10, 128);
                sbSize.setProgress((int) p_sizeBrush);
                tvDetailsSize.setText(decimalFormat.format(this.drawView.getSizeBrush()) + " px");
                decreaseOpacity.setOnClickListener(vvv -> {
                    int progress = sbOpacity.getProgress();
                    if (progress == 0) return;
                    sbOpacity.setProgress(progress - 2);
                });

                increaseOpacity.setOnClickListener(vvv -> {
                    int progress = sbOpacity.getProgress();
                    if (progress == 100) return;
                    sbOpacity.setProgress(progress + 2);
                });
                brushPreviewView.setOpacityBrush(this.drawView.getOpacityBrush());
                // Opacity is stored as alpha 0–255; 128 gives 50.19, which is cut to 50.
                int p_opacityBrush = (int) toPercent(this.drawView.getOpacityBrush(), 0, 255);
                sbOpacity.setProgress(p_opacityBrush);
                tvDetailsOpacity.setText(decimalFormat.format(p_opacityBrush) + " %");
                decreaseSpacing.setOnClickListener(vvv -> {
                    int progress = sbSpacing.getProgress();
                    if (progress == 0) return;
                    sbSpacing.setProgress(progress - 2);
                });

                increaseSpacing.setOnClickListener(vvv -> {
                    int progress = sbSpacing.getProgress();
                    if (progress == 100) return;
                    sbSpacing.setProgress(progress + 2);
                });
                // Spacing spans 10–200. A stored 106 gives 50.53, cut to 50, and fromPercent then
                // hands the preview 105, not 106.
                float p_percentSpacing = toPercent(this.drawView.getPercentSpacing(), 10, 200);
                sbSpacing.setProgress((int) p_percentSpacing);
                brushPreviewView.setPercentSpacing(fromPercent((int) p_percentSpacing, 10, 200));
                tvDetailsSpacing.setText(decimalFormat.format(this.drawView.getPercentSpacing()) + " %");
                decreaseSizeJitter.setOnClickListener(vvv -> {
                    int progress = sbSizeJitter.getProgress();
                    if (progress == 0) return;
                    sbSizeJitter.setProgress(progress - 2);
                });

                increaseSizeJitter.setOnClickListener(vvv -> {
                    int progress = sbSizeJitter.getProgress();
                    if (progress == 100) return;
                    sbSizeJitter.setProgress(progress + 2);
                });
                brushPreviewView.setRangeSizeJitter(this.drawView.getRangeSizeJitter());
                // The size-jitter range maps in reverse, with 1 at 0 % and 0.3 at 100 %; a range
                // of 0.65 gives (−0.35·100)/(−0.7) = 50.
                int p_rangeSizeJitter = (int) toPercent(this.drawView.getRangeSizeJitter(), 1, .3f);
                sbSizeJitter.setProgress(p_rangeSizeJitter);
                tvDetailsSizeJitter.setText(decimalFormat.format(p_rangeSizeJitter) + " %");
                decreaseAngle.setOnClickListener(vvv -> {
                    int progress = sbAngle.getProgress();
                    if (progress == 0) return;
                    sbAngle.setProgress(progress - 2);
                });

                increaseAngle.setOnClickListener(vvv -> {
                    int progress = sbAngle.getProgress();
                    if (progress == 100) return;
                    sbAngle.setProgress(progress + 2);
                });
                brushPreviewView.setAngle(this.drawView.getAngle());
                // Angle spans 0–360°, so 90° maps to 25.
                float p_angle = toPercent(this.drawView.getAngle(), 0, 360);
                sbAngle.setProgress((int) p_angle);
                tvDetailsAngle.setText(decimalFormat.format(this.drawView.getAngle()) + "°");
                decreaseAngleJitter.setOnClickListener(vvv -> {
                    int progress = sbAngleJitter.getProgress();
                    if (progress == 0) return;
                    sbAngleJitter.setProgress(progress - 2);
                });

                increaseAngleJitter.setOnClickListener(vvv -> {
                    int progress = sbAngleJitter.getProgress();
                    if (progress == 100) return;
                    sbAngleJitter.setProgress(progress + 2);
                });
                brushPreviewView.setAngleJitter(this.drawView.getAngleJitter());
                // Angle jitter spans 0–180°, so 45° maps to 25.
                float p_angleJitter = toPercent(this.drawView.getAngleJitter(), 0, 180);
                sbAngleJitter.setProgress((int) p_angleJitter);
                tvDetailsAngleJitter.setText(decimalFormat.format(this.drawView.getAngleJitter()) + "°");
                // The listeners are attached after every initial setProgress call, so loading the
                // stored values does not fire them.
                sbSpacing.setOnSeekBarChangeListener(new SpacingSeekListener(this, tvDetailsSpacing));
                sbSizeJitter.setOnSeekBarChangeListener(new SizeJitterSeekListener(this, tvDetailsSizeJitter));
                sbAngle.setOnSeekBarChangeListener(new AngleSeekListener(this, tvDetailsAngle));
                sbAngleJitter.setOnSeekBarChangeListener(new AngleJitterSeekListener(this, tvDetailsAngleJitter));
                sbSize.setOnSeekBarChangeListener(new BrushSizeSeekListener(this, tvDetailsSize));
                sbOpacity.setOnSeekBarChangeListener(new BrushOpacitySeekListener(this, tvDetailsOpacity));
                // Toggles the advanced settings panel and switches the button icon to match.
                btnSettingBrush.setOnClickListener(vvv -> {
                    if (llSetting.getVisibility() == View.VISIBLE) {
                        llSetting.setVisibility(View.INVISIBLE);
                        btnSettingBrush.setImageResource(R.drawable.ic_setting_brush);
                    } else {
                        llSetting.setVisibility(View.VISIBLE);
                        btnSettingBrush.setImageResource(R.drawable.ic_back_setting);
                    }
                });
                RecyclerView recyclerView = rePaint;
                // With a horizontal GridLayoutManager the span count is the number of rows, so
                // thumbnails fill columns of three and scroll sideways.
                recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3, RecyclerView.HORIZONTAL, false));
                recyclerView.setAdapter(adapter);
                dialog.show();
            } else {
                resetToDraw();
            }
        });

        // Eraser mode clears the shape and text flags, shows the shared size and hardness bar, and
        // loads the eraser values into it.
        llEraser.setOnClickListener(v -> {
            currentMode = MODE_ERASER;
            drawView.setErasering(true);
            drawView.setIsShape(false);
            drawView.setTexting(false);
            llSb.setVisibility(View.VISIBLE);
            resetToolIcons();
            imvEraser.setImageResource(R.drawable.ic_eraser_active);
            tvEraser.setTextColor(getResources().getColor(R.color.editor_selected_item));
            // Eraser size spans 0–128 px, so a size of 32 puts the bar at 25.
            float p_sizeEraser = toPercent(drawView.getSizeEraser(), 0, 128);
            this.sbSize.setProgress((int) p_sizeEraser);
            this.tvAmount.setText((int)drawView.getSizeEraser() + " px");
            // Hardness spans 0–100, so the bar position equals the stored value.
            float p_hardnessEraser = toPercent(drawView.getHardnessEraser(), 0, 100);
            this.sbHardness.setProgress((int) p_hardnessEraser);
            this.tvAmountHardness.setText(drawView.getHardnessEraser() + " %");
        });

        llText.setOnClickListener(v -> {
            currentMode = MODE_TEXT;
            llSb.setVisibility(View.INVISIBLE);
            resetToolIcons();
            imvText.setImageResource(R.drawable.ic_text_active);
            tvText.setTextColor(getResources().getColor(R.color.editor_selected_item));
            final EditActivity activity = (EditActivity) getActivity();
            // The text fragment is found again by tag so an existing instance is reused; a new one
            // is created only when none is registered.
            activity.textDrawFragment = (TextDrawFragment) activity.getSupportFragmentManager().findFragmentByTag(EXTRA_FRG_TXT_DRAW);
            if (activity.textDrawFragment == null) {
                activity.textDrawFragment = new TextDrawFragment();
            }
            activity.showFragment(activity.textDrawFragment, EXTRA_FRG_TXT_DRAW);
            // After 200 ms the fragment is looked up again, and drawView's text, size, colors,
            // font and stroke width are copied into it; if the lookup fails nothing is copied.
            new Handler().postDelayed(() -> {
                TextDrawFragment fragment = (TextDrawFragment) getActivity().getSupportFragmentManager().findFragmentByTag(EXTRA_FRG_TXT_DRAW);
                if (fragment != null) {
                    String text = drawView.getTextDraw();
                    float sizeText = drawView.getSizeText();
                    // The value from getColorBgText is used both as the text color and as the
                    // background swatch color.
                    int colorText = drawView.getColorBgText();
                    int colorStroke = drawView.getColorStrokeText();
                    float widthSelector = drawView.getStrokeWidth();
                    Typeface font = drawView.getFont();
                    fragment.inputText.setText(text);
                    fragment.inputText.setTextSize(TypedValue.COMPLEX_UNIT_PX, sizeText);
                    fragment.inputText.setTextColor(colorText);
                    fragment.inputText.setStrokeColor(colorStroke);
                    fragment.inputText.setTypeface(font);
                    fragment.inputText.setStrokeWidth(widthSelector);
                    fragment.backgroundImage.setBackgroundColor(colorText);
                    fragment.strokeImage.setBackgroundColor(colorStroke);

                    // Setup strokeSeekBar and strokeWidthText to value of strokeWidth
                    fragment.strokeWidthSeekBar.setProgress((int) (((fragment.inputText.getStrokeWidth() - 1) * 100) / 9));
                    fragment.strokeWidthText.setText(" Stroke: " + (int)fragment.inputText.getStrokeWidth() + " px");

                    // setup sizeSeekBar and sizeText to value of inputText
                    fragment.sizeSeekBar.setProgress((int) (((fragment.inputText.getTextSize() - 1) * 100) / 127));
                    fragment.sizeText.setText("Font Size: " + (int)fragment.inputText.getTextSize() + " px");
                }
            }, 200);
        });

        // Shape mode opens the shape dialog on every tap. The radios start from drawView's stroke
        // flag.
        llShape.setOnClickListener(v -> {
            currentMode = MODE_SHAPE;
            resetToolIcons();
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getContext());
            LayoutInflater inflater = getLayoutInflater();
            View dialogView = inflater.inflate(R.layout.dialog_shape, null);
            dialogBuilder.setView(dialogView);
            dialogBuilder.setCancelable(false);

            RadioButton radioFill = (RadioButton) dialogView.findViewById(R.id.radioFill);
            RadioButton radioStroke = (RadioButton) dialogView.findViewById(R.id.radioStroke);

            if (drawView.getIsStroke()) {
                radioStroke.setChecked(true);
                radioFill.setChecked(false);
            }
            else {
                radioStroke.setChecked(false);
                radioFill.setChecked(true);
            }

            TextView tvFill = dialogView.findViewById(R.id.tvFill);
            TextView tvStroke = dialogView.findViewById(R.id.tvStroke);
            TextView tvSet = dialogView.findViewById(R.id.tvSet);
            TextView tvCancel = dialogView.findViewById(R.id.tvCancel);

            ImageView imvPreview = dialogView.findViewById(R.id.imvPreview);

            SeekBar sbOpacity = dialogView.findViewById(R.id.sbOpacity);
            TextView tvOpacity = dialogView.findViewById(R.id.tvDetailsOpacity);
            ImageButton increaseOpacity = dialogView.findViewById(R.id.increaseOpacity);
            ImageButton decreaseOpacity = dialogView.findViewById(R.id.decreaseOpacity);

            ImageButton btnColor = dialogView.findViewById(R.id.btnColor);
            btnColor.setBackgroundColor(drawView.getColorShape());

            RecyclerView rvShape = dialogView.findViewById(R.id.rePaint);
            // Thumbnails always come from the stroke folder, whichever fill or stroke style is
            // chosen.
            List<String> paths_shape = new ArrayList<>();
            for (String fileName : shapeNames) {
                paths_shape.add("shape/stroke/"+fileName);
            }

            CalloutImageAdapter adapterShape = new CalloutImageAdapter(paths_shape);
            // Picking entry p repaints the old and new cells, reloads shape p in the current style
            // and color, and previews it at the stored opacity. Any exception is printed, and the
            // earlier preview stays.
            adapterShape.listener = p -> {
                try{
                    adapterShape.previousIndex = adapterShape.selectedIndex;
                    adapterShape.selectedIndex = p;
                    adapterShape.notifyItemChanged(adapterShape.previousIndex);
                    adapterShape.notifyItemChanged(adapterShape.selectedIndex);
                    shapeBitmap = loadShapeBitmap(shapeNames.get(p), radioStroke.isChecked(), drawView.getColorShape());
                    imvPreview.setImageBitmap(applyOpacity(shapeBitmap, drawView.getOpacityShape()));
                    selectedShapeIndex = p;
                }catch (Exception e){
                    e.printStackTrace();
                }

            };

            // The first preview uses the shape index drawView already holds, so reopening the
            // dialog shows the last committed shape.
            shapeBitmap = loadShapeBitmap(shapeNames.get(drawView.getIndexShape()), radioStroke.isChecked(), drawView.getColorShape());
            imvPreview.setImageBitmap(applyOpacity(shapeBitmap, drawView.getOpacityShape()));
            adapterShape.setSelected(drawView.getIndexShape());

            rvShape.setLayoutManager(new GridLayoutManager(getContext(), 3, RecyclerView.HORIZONTAL, false));
            rvShape.setAdapter(adapterShape);

            // Opacity alpha 0–255 is shown on the 0–100 scale; 255 gives 100.
            sbOpacity.setProgress((int) toPercent(drawView.getOpacityShape(), 0, 255));
            tvOpacity.setText((int) toPercent(drawView.getOpacityShape(),0, 255) + " %");

            // The listener is attached after setProgress, so the initial value does not fire it.
            sbOpacity.setOnSeekBarChangeListener(new ShapeOpacityListener(this, tvOpacity, imvPreview));

            // The picked color is written to drawView right away, and the current shape bitmap is
            // tinted with it instead of being reloaded from assets.
            btnColor.setOnClickListener(view -> {
                showColorPicker(color -> {
                    btnColor.setBackgroundColor(color);
                    drawView.setColorShape(color);
                    Bitmap currentShape = shapeBitmap;
                    radioStroke.isChecked();
                    shapeBitmap = applyColorMask(currentShape, color);
                    imvPreview.setImageBitmap(applyOpacity(shapeBitmap, drawView.getOpacityShape()));
                });
            });

            increaseOpacity.setOnClickListener(view -> {
                int progress = sbOpacity.getProgress();
                if (progress == 100) return;
                sbOpacity.setProgress(progress + 2);
            });

            decreaseOpacity.setOnClickListener(view -> {
                int progress = sbOpacity.getProgress();
                if (progress == 0) return;
                sbOpacity.setProgress(progress - 2);
            });



            // The four fill and stroke handlers keep the two radios exclusive. Each reloads the
            // shape at selectedShapeIndex from the matching folder and writes the stroke flag to
            // drawView at once.
            tvFill.setOnClickListener(view ->{
                radioFill.setChecked(true);
                radioStroke.setChecked(false);
                shapeBitmap = loadShapeBitmap(shapeNames.get(selectedShapeIndex), radioStroke.isChecked(), drawView.getColorShape());
                imvPreview.setImageBitmap(applyOpacity(shapeBitmap, drawView.getOpacityShape()));
                drawView.setIsStrokeShape(radioStroke.isChecked());
            });

            tvStroke.setOnClickListener(view -> {
                radioStroke.setChecked(true);
                radioFill.setChecked(false);
                shapeBitmap = loadShapeBitmap(shapeNames.get(selectedShapeIndex), radioStroke.isChecked(), drawView.getColorShape());
                imvPreview.setImageBitmap(applyOpacity(shapeBitmap, drawView.getOpacityShape()));
                drawView.setIsStrokeShape(radioStroke.isChecked());
            });

            radioFill.setOnClickListener(view -> {
                radioStroke.setChecked(false);
                shapeBitmap = loadShapeBitmap(shapeNames.get(selectedShapeIndex), radioStroke.isChecked(), drawView.getColorShape());
                imvPreview.setImageBitmap(applyOpacity(shapeBitmap, drawView.getOpacityShape()));
                drawView.setIsStrokeShape(radioStroke.isChecked());
            });

            radioStroke.setOnClickListener(view ->{
                radioFill.setChecked(false);
                shapeBitmap = loadShapeBitmap(shapeNames.get(selectedShapeIndex), radioStroke.isChecked(), drawView.getColorShape());
                imvPreview.setImageBitmap(applyOpacity(shapeBitmap, drawView.getOpacityShape()));
                drawView.setIsStrokeShape(radioStroke.isChecked());
            });

            dialogBuilder.setNegativeButton("CANCEL", (dialog, which) -> dialog.dismiss());
            // Color and style were already written to drawView as they were chosen; SET adds the
            // shape bitmap and its index.
            dialogBuilder.setPositiveButton("SET", (dialog, which) -> {
                drawView.setShapeBitmap(shapeBitmap);
                drawView.setIndexShape(selectedShapeIndex);
                dialog.dismiss();
            });
            AlertDialog dialog = dialogBuilder.create();
            dialog.show();

            // The mode flags are set after show() returns, so shape mode is active whether the
            // dialog ends with SET or CANCEL.
            drawView.setErasering(false);
            drawView.setTexting(false);
            drawView.setIsShape(true);
            imvShape.setImageResource(R.drawable.ic_shape_selected);
            tvShape.setTextColor(getResources().getColor(R.color.editor_selected_item));
        });

        // The main bar's listeners receive this fragment and work for both draw and eraser modes.
        sbSize.setOnSeekBarChangeListener(new SizeSeekListener(this));
        sbHardness.setOnSeekBarChangeListener(new HardnessSeekListener(this));

        brushNames.clear();
        try {
            // Each folder under draw must hold at least one file, because files[0] is read without
            // a check.
            drawFolders = getContext().getAssets().list("draw");
            for (int i = 0 ; i < drawFolders.length; i++) {
                String basePath = "draw/" + drawFolders[i];
                String[] files = getContext().getAssets().list(basePath);
                brushNames.add(basePath + "/" + files[0]);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        List<String> s = new ArrayList<>();
        try {
            String[] shapes = getContext().getAssets().list("shape/stroke");
            for (int i = 0; i < shapes.length; i++) {
                s.add(shapes[i]);
            }
        } catch (IOException e) {
            e.printStackTrace();
            // When listing fails, shapeNames becomes null.
            s = null;
        }
        shapeNames = s;

        // Usable height is the screen height minus 106 dp and bottomOffset; at 1920 px and density
        // 3 that is 1920 − 318 = 1602 px.
        int yLimit = (int) (screenHeight - TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 106, displayMetrics)) - bottomOffset;
        // The same matrix is given to both views so they map the photo identically.
        Matrix matrix = z.a(originalBitmap, screenWidth, yLimit);
        BackgroundView backgroundView = new BackgroundView(getContext(), originalBitmap);
        backgroundView.setMatrixRoot(matrix);
        backgroundView.setCanableTouch(false);
        drawView = new DrawView(getContext(), originalBitmap);
        // The undo and redo mask views are handed to drawView, which holds them from here on.
        drawView.undoMask = maskUndo;
        drawView.redoMask = maskRedo;
        drawView.setCanvasMatrix(matrix);
        drawView.setViewBg(backgroundView);

        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, displayMetrics);

        z.a(matrix);
        // The background is added first, so drawView lies above it in the layout.
        rootImage.addView(backgroundView);
        rootImage.addView(drawView);

        // Loads folder 0 and scales every tip to 10 by 10 px to form drawView's starting brush
        // list.
        loadBrushImages(0);
        List<Bitmap> smallBrushes = new ArrayList<>();
        for (Bitmap bitmap : brushBitmaps) {
            smallBrushes.add(Bitmap.createScaledBitmap(bitmap, 10, 10, false));
        }
        drawView.setListBrush(smallBrushes);

        try {
            // The starting shape is the first stroke asset, decoded without tinting, so shapeNames
            // must be non-null and non-empty here.
            this.drawView.setShapeBitmap(BitmapFactory.decodeStream(getContext().getAssets().open("shape/stroke/" + shapeNames.get(0))));
        } catch (IOException e) {
            e.printStackTrace();
        }
        this.drawView.setIndexShape(0);

        imvDraw.setImageResource(R.drawable.ic_draw_active);
        tvDraw.setTextColor(getResources().getColor(R.color.editor_selected_item));

        // Preview mode lasts only while the button is held down. Returning true consumes the down
        // event, so the matching up event also reaches this listener.
        btnPreview.setOnTouchListener((v, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    drawView.setModePreview(true);
                    break;
                case MotionEvent.ACTION_UP:
                    drawView.setModePreview(false);
                    break;
            }
            return true;
        });

        circleSizePaint.setShow(false);

    }

    /**
     * Only the OK button passes the color on; live selection and Cancel do nothing.
     */
    public final void showColorPicker(final ColorPickListener listener) {
        Context context = getContext();
        ColorPickerDialogBuilder pickerBuilder = ColorPickerDialogBuilder.with(context);
        pickerBuilder.setTitle("Color Picker");
        pickerBuilder.initialColor(-1);
        pickerBuilder.wheelType(ColorPickerView.WHEEL_TYPE.FLOWER);
        pickerBuilder.density(12);
        pickerBuilder.setOnColorSelectedListener(selectedColor -> {});
        ColorPickerClickListener positiveListener = (d, selectedColor, allColors) -> listener.onColorPicked(selectedColor);
        pickerBuilder.setPositiveButton("OK", positiveListener);
        DialogInterface.OnClickListener negativeListener = (d, which) -> {};
        pickerBuilder.setNegativeButton("Cancel", negativeListener);
        pickerBuilder.build().show();
    }

    /**
     * Maps a value linearly onto 0–100; for example 69 in 10–128 gives 50. The result is not
     * clamped, and equal bounds divide by zero.
     */
    public float toPercent(float value, float minValue, float maxValue) {
        Float a = value - minValue;
        Float b = 100f * a / (maxValue - minValue);
        return b;
    }

    /**
     * Does the reverse of toPercent: 50 in 10–200 gives 50·190/100 + 10 = 105.
     */
    public float fromPercent(int value, float minValue, float maxValue){
        return (float)value * (maxValue - minValue) / 100f + minValue;
    }

    /**
     * Draws the bitmap onto a new bitmap of the same size with paint alpha set from opacity, which
     * uses the 0–255 scale; 128 draws at about half strength. The input bitmap is not changed.
     */
    public final Bitmap applyOpacity(Bitmap bitmap, float opacity) {
        Bitmap temp = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
        Canvas canvas_temp = new Canvas(temp);
        Paint paint_temp = new Paint();
        paint_temp.setAlpha((int) opacity);
        canvas_temp.drawBitmap(bitmap, 0, 0, paint_temp);
        return temp;
    }


    /* Fills the bitmap's opaque area with the given color. */
    public final Bitmap applyColorMask(Bitmap bitmap, int color) {
        // The colored rectangle is drawn first. DST_IN then keeps each of its pixels scaled by the
        // source pixel's alpha, so a pixel at alpha 128 ends up as the color at half alpha.
        Bitmap finalBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
        Canvas tempCanvas = new Canvas(finalBitmap);
        Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(color);
        tempCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        tempCanvas.drawRect(rect, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        tempCanvas.drawBitmap(bitmap, 0, 0, paint);
        return finalBitmap;
    }

    /**
     * Builds one square tip per raw brush, sizeBrush pixels wide, scaled without filtering and
     * tinted by the same rectangle and DST_IN method as applyColorMask. sizeBrush must be positive
     * for the bitmaps to be created.
     */
    public final List<Bitmap> buildBrushBitmaps(int sizeBrush, int colorBrush) {
        List<Bitmap> listBitmap = new ArrayList<>();
        Rect rect = new Rect(0, 0, sizeBrush, sizeBrush);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(colorBrush);
        for (int i = 0; i < brushBitmaps.size(); i++) {
            Bitmap temp_1 = Bitmap.createBitmap(sizeBrush, sizeBrush, Bitmap.Config.ARGB_8888);
            Canvas tempCanvas = new Canvas(temp_1);
            Bitmap temp_2 = Bitmap.createScaledBitmap(brushBitmaps.get(i), sizeBrush, sizeBrush, false);
            tempCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            // The paint is shared across iterations and the last one left DST_IN on it, so the
            // xfermode is cleared before the color rectangle is drawn.
            paint.setXfermode(null);
            tempCanvas.drawRect(rect, paint);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
            tempCanvas.drawBitmap(temp_2, 0, 0, paint);
            listBitmap.add(temp_1);
        }
        return listBitmap;
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_draw_image;
    }

    @Override
    public BasePresenter createPresenter() {
        // No presenter or model is created for this fragment.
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
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stored here because initData reads resources through this reference.
        editActivity = getActivity();
    }

    public final void loadBrushImages(int index) {
        // The list is cleared first, so an IOException partway through leaves only the tips loaded
        // before it.
        brushBitmaps.clear();
        try {
            String[] brushes = getContext().getAssets().list("draw/"+drawFolders[index]);
            for (int i = 0 ; i < brushes.length; i++) {
                String path = "draw/"+drawFolders[index]+"/"+brushes[i];
                InputStream inputStream = getContext().getAssets().open(path);
                Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                brushBitmaps.add(bitmap);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    @Override
    public void initListeners() {

    }


    @OnClick({R.id.btnBack})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnBack:
                // Back removes this fragment without pushing a result.
                removeFragment();
                break;
        }
    }
    /**
     * Both lookups of the text fragment use this tag, so a fragment shown under any other tag is
     * not found.
     */
    public static final String EXTRA_FRG_TXT_DRAW = "textDrawFragment";

    /**
     * Callback for showColorPicker; it is called once with the color confirmed by OK.
     */
    public interface ColorPickListener {
        void onColorPicked(int color);
    }

    /**
     * The back action first cancels text editing when the text fragment reports true from isVisible(), and
     * only otherwise falls through to the base discard dialog.
     */
    @Override
    public void showDiscardDialog() {
        TextDrawFragment textDrawFragment = (TextDrawFragment) getActivity().getSupportFragmentManager().findFragmentByTag(EXTRA_FRG_TXT_DRAW);

        if (textDrawFragment != null && textDrawFragment.isVisible()) {
            textDrawFragment.cancelEditing();
        } else {
            super.showDiscardDialog();
        }
    }

    /**
     * Updated by the shape adapter and read by the fill and stroke handlers and by SET.
     */
    public int selectedShapeIndex = 0;
    /**
     * Records the last brush folder picked in the brush dialog.
     */
    public int selectedBrushIndex = 0;

    /**
     * Loads the named file from shape/stroke when isChecked is true, or from shape/fill otherwise,
     * then tints it with applyColorMask. If the asset cannot be opened, the null bitmap is passed
     * on to applyColorMask.
     */
    public final Bitmap loadShapeBitmap(String stringPath, boolean isChecked, int color) {
        Bitmap bitmap = null;
        if (isChecked) {
            try {
                InputStream inputStream = getContext().getAssets().open("shape/stroke/"+stringPath);
                bitmap = BitmapFactory.decodeStream(inputStream);
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            try {
                InputStream inputStream = getContext().getAssets().open("shape/fill/"+stringPath);
                bitmap = BitmapFactory.decodeStream(inputStream);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return applyColorMask(bitmap, color);
    }

    /**
     * Clears the eraser, text and shape flags so drawView draws again; the size bar's visibility
     * is left as it is.
     */
    public void resetToDraw() {
        currentMode = MODE_DRAW;

        drawView.setErasering(false);
        drawView.setTexting(false);
        drawView.setIsShape(false);

        resetToolIcons();

        imvDraw.setImageResource(R.drawable.ic_draw_active);
        tvDraw.setTextColor(getResources().getColor(R.color.editor_selected_item));
    }
    /**
     * Sets every tool to its inactive icon and white label; callers then highlight the chosen
     * tool.
     */
    public final void resetToolIcons() {
        imvDraw.setImageResource(R.drawable.ic_draw);
        imvEraser.setImageResource(R.drawable.ic_eraser);
        imvText.setImageResource(R.drawable.ic_text);
        imvShape.setImageResource(R.drawable.ic_shape);

        tvDraw.setTextColor(Color.WHITE);
        tvEraser.setTextColor(Color.WHITE);
        tvText.setTextColor(Color.WHITE);
        tvShape.setTextColor(Color.WHITE);
    }

}
