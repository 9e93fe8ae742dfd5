/*
 * Prepares the shared editor for skin or hair recoloring in two stages. First, on whatever thread
 * runs it, it floods the mask canvas with the first palette color and builds baseBitmap from the
 * pipeline's filtered output, brightened in hair mode. Then it posts a block to uiHandler that
 * looks up the views, fills the color list for the current mode, creates the draw, erase and blend
 * paints, makes the mask bitmap and stacks it over the photo, and wires touch, click and seek bar
 * listeners to the editor. The stages share state only through the editor's fields, so fields such
 * as originalBitmap, imageView and drawables must be set before run.
 */
package app.beauty.slim.tool;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.LayerDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import beauty.shop.sweet.snap.camera.R;

import com.solvalor.newpiceditorrepo.ui.beauty.controls.StartPointSeekBar;

import app.ui.adapter.ColorFitAdapter;
import app.dispersion.config.ColorPalette;
import app.beauty.colorlist.HairColorAdapter;
import app.beauty.colorlist.SkinColorAdapter;

import app.model.ColorItem;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageBrightnessFilter;

import java.util.ArrayList;
import java.util.List;

public class VelneViaInitTask implements Runnable {
    /**
     * Shared editor whose fields both stages of this task read and fill in.
     */
    public final VelneViaTool editor;

    @Override
    public void run() {
        try {
            // hairColorMode picks the branch here and again inside the UI block, so both stages
            // follow the same mode.
            if (this.editor.activity.hairColorMode) {
                // The first palette entry is the starting color, so the mask canvas is flooded
                // with it before any stroke.
                this.editor.maskCanvas.drawColor(ColorPalette.hairColors[0]);
                Bitmap bitmap = this.editor.pipeline.getBitmapWithFilterApplied();
                GPUImage filterImage = new GPUImage(this.editor.activity);
                filterImage.setImage(bitmap);
                // GPUImageBrightnessFilter treats 0 as no change, so 0.3 lightens the hair base
                // image that draw strokes later reveal.
                filterImage.setFilter(new GPUImageBrightnessFilter(0.3f));
                this.editor.baseBitmap = filterImage.getBitmapWithFilterApplied();
            } else {
                this.editor.maskCanvas.drawColor(ColorPalette.skinColors[0]);
                // Skin mode uses the pipeline output without extra filtering.
                this.editor.baseBitmap = this.editor.pipeline.getBitmapWithFilterApplied();
            }
            // resultCanvas must exist before the UI block runs, because drawPaint later shades
            // strokes from baseBitmap.
            this.editor.resultCanvas = new Canvas(this.editor.baseBitmap);
            // The view work is posted so it runs on uiHandler's thread; exceptions thrown inside
            // the posted block are not caught by the surrounding try, which only covers code up to
            // the post.
            this.editor.uiHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Hides the loading view and clears busy once baseBitmap is ready.
                    VelneViaInitTask.this.editor.activity.loadingView.setVisibility(View.GONE);
                    VelneViaTool editor = VelneViaInitTask.this.editor;
                    editor.activity.busy = false;
                    editor.editorLayout = (ConstraintLayout) editor.activity.findViewById(R.id.page);
                    editor.panelLayout = (ConstraintLayout) editor.activity.findViewById(R.id.mBottomUtils);
                    editor.frameLeft = (FrameLayout) editor.activity.findViewById(R.id.mCancelButton);
                    editor.frameRight = (FrameLayout) editor.activity.findViewById(R.id.mDoneButton);
                    editor.overlayContainer = (RelativeLayout) editor.activity.findViewById(R.id.ll_editor_skin_draw_erase);
                    editor.overlayContainer.setVisibility(View.VISIBLE);
                    editor.activity.findViewById(R.id.SWTI_1).setVisibility(View.GONE);
                    editor.activity.findViewById(R.id.SWTI_2).setVisibility(View.GONE);
                    editor.skinColorPanel = (ConstraintLayout) editor.activity.findViewById(R.id.ctl_editor_skin_color);
                    editor.overlayView = View.inflate(editor.activity, R.layout.item_skincolor, null);
                    editor.overlayView.findViewById(R.id.fml_item_skin_color_2).setVisibility(View.GONE);
                    // -2 is WRAP_CONTENT for both sides, and rule 1 is RIGHT_OF, placing the
                    // swatch to the right of the drawer view with the start margin from the
                    // dimension resource.
                    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(-2, -2);
                    lp.addRule(1, R.id.ll_editor_skin_drawer);
                    lp.setMargins((int) editor.activity.getResources().getDimension(R.dimen.editor_skin_choose_color_margin), 0, 0, 0);
                    editor.overlayView.setLayoutParams(lp);
                    ImageView mColor = (ImageView) editor.overlayView.findViewById(R.id.colorPlace);
                    // The resource bitmap is copied to a mutable ARGB_8888 bitmap because a Canvas
                    // can only draw on a mutable one; the copy is set back on the ImageView so the
                    // tint is visible.
                    Bitmap bmColorBitmap = ((BitmapDrawable) mColor.getDrawable()).getBitmap().copy(Bitmap.Config.ARGB_8888, true);
                    editor.colorCanvas = new Canvas(bmColorBitmap);
                    mColor.setImageBitmap(bmColorBitmap);
                    // SRC_IN keeps the swatch's shape and alpha and replaces its color with
                    // skinColors[0], in both modes.
                    editor.colorCanvas.drawColor(ColorPalette.skinColors[0], PorterDuff.Mode.SRC_IN);
                    editor.overlayView.setId(R.id.selectedColor);
                    editor.overlayView.setOnClickListener(new ColorPickClickListener(editor));
                    if (editor.activity.hairColorMode) {
                        editor.colorRecycler = (RecyclerView) editor.activity.findViewById(R.id.rcv_editor_hair_color);
                        editor.hairAdapter = new HairColorAdapter(editor.activity);
                        editor.hairAdapter.listener = editor.colorSelectHandler;
                        editor.colorRecycler.setAdapter(editor.hairAdapter);
                        editor.activity.topUtils.setVisibility(View.VISIBLE);
                        editor.seekBar = (StartPointSeekBar) editor.activity.findViewById(R.id.sps_slim_hair_color_transparent);
                        // 191 is 75% of 255 rounded down, matching the starting progress of 75 out
                        // of 100; skin mode pairs 255 with 100.
                        editor.blendAlpha = 191;
                        editor.seekBar.minValue = 0.0;
                        editor.seekBar.maxValue = 100.0;
                        editor.seekBar.setProgress(75.0);
                        editor.drawButton = (Button) editor.activity.findViewById(R.id.btn_editor_hair_draw);
                        editor.eraseButton = (Button) editor.activity.findViewById(R.id.btn_editor_hair_erase);
                    } else {
                        editor.colorRecycler = (RecyclerView) editor.activity.findViewById(R.id.rcv_editor_skin_color);
                        List<ColorItem> mColorListFit = new ArrayList<>();
                        // The pick entry sits at position 0, so a position p above 0 maps to
                        // lstColor[p - 1]; position 1 is the first slim_body_colors string.
                        mColorListFit.add(new ColorItem("pickColor", false));
                        String[] lstColor = editor.activity.getResources().getStringArray(R.array.slim_body_colors);
                        for (String str : lstColor) {
                            mColorListFit.add(new ColorItem(str, false));
                        }
                        editor.colorFitAdapter = new ColorFitAdapter(mColorListFit);
                        // Passes this same list with the tapped position to onItemSelected, so
                        // positions index the items the adapter was built from.
                        editor.colorFitAdapter.listener = position -> editor.onItemSelected(mColorListFit, position);
                        editor.colorRecycler.setLayoutManager(new LinearLayoutManager(editor.activity, 0, false));
                        editor.colorRecycler.setAdapter(editor.colorFitAdapter);
                        editor.skinAdapter = new SkinColorAdapter(editor.activity);
                        editor.skinAdapter.listener = editor.colorListener;
                        editor.activity.topUtils.setVisibility(View.GONE);
                        editor.seekBar = (StartPointSeekBar) editor.activity.findViewById(R.id.SWTI_seekbar);
                        editor.blendAlpha = 255;
                        editor.seekBar.minValue = 0.0;
                        editor.seekBar.maxValue = 100.0;
                        editor.seekBar.setProgress(100.0);
                        ((RelativeLayout) editor.activity.findViewById(R.id.rlt_slim_skin_color_draw)).addView(editor.overlayView);
                        editor.drawButton = (Button) editor.activity.findViewById(R.id.btn_editor_skin_draw);
                        editor.eraseButton = (Button) editor.activity.findViewById(R.id.btn_editor_skin_erase);
                    }
                    // Both modes share these listeners, which swap strokePaint between drawPaint
                    // and erasePaint.
                    editor.drawButton.setOnClickListener(new SkinDrawClickListener(editor));
                    editor.eraseButton.setOnClickListener(new SkinEraseClickListener(editor));
                    // Orientation 0 is horizontal; this manager replaces the one set in the skin
                    // branch, and overscroll mode 2 is OVER_SCROLL_NEVER.
                    editor.colorRecycler.setLayoutManager(new LinearLayoutManager(editor.activity, 0, false));
                    editor.colorRecycler.setOverScrollMode(2);
                    // Draw strokes take their color from baseBitmap at the same position through
                    // the shader, so drawing reveals the filtered image rather than a flat color;
                    // REPEAT tiles it if a stroke passes its edges.
                    editor.drawPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                    editor.drawPaint.setShader(new BitmapShader(editor.baseBitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
                    editor.drawPaint.setStyle(Paint.Style.STROKE);
                    editor.drawPaint.setStrokeJoin(Paint.Join.ROUND);
                    editor.drawPaint.setStrokeCap(Paint.Cap.ROUND);
                    editor.erasePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                    // CLEAR sets covered pixels to fully transparent, wiping the mask under an
                    // erase stroke.
                    editor.erasePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
                    editor.erasePaint.setStyle(Paint.Style.STROKE);
                    editor.erasePaint.setStrokeJoin(Paint.Join.ROUND);
                    editor.erasePaint.setStrokeCap(Paint.Cap.ROUND);
                    editor.blendPaint = new Paint();
                    // DST_IN keeps the destination's color and scales its alpha by the source's
                    // alpha.
                    editor.blendPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
                    // white output whose alpha is taken from the red channel
                    editor.blendPaint.setColorFilter(new ColorMatrixColorFilter(new ColorMatrix(new float[]{0.0f, 0.0f, 0.0f, 0.0f, 255.0f, 0.0f, 0.0f, 0.0f, 0.0f, 255.0f, 0.0f, 0.0f, 0.0f, 0.0f, 255.0f, 1.0f, 0.0f, 0.0f, 0.0f, 0.0f})));
                    editor.bitmapPaint = new Paint();
                    // alpha channel drawn as opaque grayscale
                    editor.bitmapPaint.setColorFilter(new ColorMatrixColorFilter(new ColorMatrix(new float[]{0.0f, 0.0f, 0.0f, 1.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 255.0f})));
                    // Strokes start in draw mode until the erase button is clicked.
                    editor.strokePaint = editor.drawPaint;
                    // The mask is as big as originalBitmap so that layer 1 sits exactly over layer 0
                    // in the LayerDrawable.
                    editor.workingBitmap = Bitmap.createBitmap(editor.originalBitmap.getWidth(), editor.originalBitmap.getHeight(), Bitmap.Config.ARGB_8888);
                    // brushSize is the longer side; for a 1080x1920 source it is 1920.
                    editor.brushSize = Math.max(editor.originalBitmap.getWidth(), editor.originalBitmap.getHeight());
                    // workingBitmap starts fully transparent, so no mask shows until strokes are
                    // drawn through drawCanvas.
                    editor.drawCanvas = new Canvas(editor.workingBitmap);
                    // Layer 0 is the photo and layer 1 the editable mask drawn on top; blendAlpha
                    // later sets how strongly the mask shows.
                    editor.drawables[0] = new BitmapDrawable(editor.activity.getResources(), editor.originalBitmap);
                    // drawables needs room for at least two entries; the LayerDrawable draws them
                    // in index order.
                    editor.drawables[1] = new BitmapDrawable(editor.activity.getResources(), editor.workingBitmap);
                    LayerDrawable layerResult = new LayerDrawable(editor.drawables);
                    editor.imageView.setImageDrawable(layerResult);
                    // The editor receives touches on the image and clicks from undo, redo, the
                    // color panel's close button, cancel and done.
                    editor.imageView.setOnTouchInterface(editor);
                    editor.activity.undoButton.setOnClickListener(editor);
                    editor.activity.redoButton.setOnClickListener(editor);
                    editor.activity.findViewById(R.id.fml_editor_skin_color_close).setOnClickListener(editor);
                    editor.frameLeft.setOnClickListener(editor);
                    editor.frameRight.setOnClickListener(editor);
                    editor.seekBarLayout = (RelativeLayout) editor.activity.findViewById(R.id.seekbarWithTwoIcon);
                    editor.colorRecycler.setVerticalFadingEdgeEnabled(true);
                    // Seek bar changes and touches on beforeView go to listeners that hold the
                    // same editor.
                    editor.seekBar.setOnSeekBarChangeListener(new SlimSeekBarListener(editor));
                    editor.activity.beforeView.setOnTouchListener(new SlimTouchListener(editor));
                    // Applies the mode's starting blendAlpha to the mask layer so it matches the
                    // seek bar's initial progress.
                    editor.drawables[1].setAlpha(editor.blendAlpha);
                    editor.seekBarLayout.setVisibility(View.VISIBLE);
                    editor.activity.busy = false;
                    editor.activity.loadingView.setVisibility(View.GONE);
                    ((TextView) editor.activity.findViewById(R.id.nameOfTool)).setText(editor.activity.getResources().getString(R.string.skin_color));
                }
            });
        } catch (Exception e) {
            // Any exception before the post is only printed, so the UI block is never posted and
            // the loading view and busy flag stay as they were.
            e.printStackTrace();
        }
    }

    public VelneViaInitTask(VelneViaTool editor) {
        this.editor = editor;
    }
}
