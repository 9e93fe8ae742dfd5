/*
 * Places stickers on a photo and, on Done, either bakes them into the photo or hands them to the
 * add-photo screen. Stickers are StickerViews added to mainEditorView above an ImageView of the
 * photo. editModeListener keeps selectedSticker in step with whichever sticker is being edited and
 * switches the option panels with showPanel. stickerBitmaps keeps each sticker's base bitmap, so
 * blur and colour always start from it. The eraser puts a StickerDrawView over the editor while it
 * is open; only closeEraser writes the result back to the sticker, so Done closes an open eraser
 * first. renderBitmap maps each sticker from screen space into photo pixels before drawing it.
 */
package com.solvalor.newpiceditorrepo.ui.sticker;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import beauty.shop.sweet.snap.camera.R;

import com.solvalor.newpiceditorrepo.ui.adjust.AdjustFragment;
import com.solvalor.newpiceditorrepo.ui.callout.details.CalloutDetailsFragment;
import com.solvalor.newpiceditorrepo.ui.edit.EditActivity;
import com.solvalor.newpiceditorrepo.ui.photo.details.AddPhotoDetailsFragment;
import com.solvalor.newpiceditorrepo.ui.viewCustom.CircleSizePaint;

import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;

import e.v.z;

import app.base.BaseFragment;
import app.base.BaseModel;
import app.base.BasePresenter;
import app.base.SeekBarListener;
import app.model.ColorItem;
import app.model.FrameItem;
import app.sticker.editor.FrameListener;
import app.sticker.editor.StickerDrawView;
import app.sticker.editor.StickerView;
import app.sticker.editor.TextAndStickerSelectedListener;
import app.ui.adapter.ColorCalloutAdapter;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;

/**
 * Sticker tool: the packs' list under the photo; a tapped sticker lies on the photo, where it can
 * be moved, scaled and rotated. The option panels turn or flip the selected sticker, erase or
 * restore parts of it, blur it, change its transparency or adjust its colours. Done renders the
 * photo with its stickers (or, for an added photo, hands the stickers over to that screen).
 */
public class StickerFragment extends BaseFragment implements FrameListener {
    public RelativeLayout mainEditorView;
    public ImageButton buttonCancel, buttonDone, buttonRotateLeft, buttonRotateRight, buttonVertical, buttonHorizontal;
    public LinearLayout applyHeader;
    public RecyclerView rcyTopicSticker, rcyDetails, reColor;
    public ConstraintLayout llStickerGroup, llOptionMenu, llOptionSkew, llOptionBlur, llOptionTransparent, llOptionRotate,
            llOptionColor, llSkew, llEraser, llBlur, llAdjust, llEffect, llTransparent, llRotate, llColor, resetSkew;
    public LinearLayout llOptionEraser, imvEraserll, btnZoom, imvReDrawll;
    public ImageView imvEraser, imvReDraw, imvZoom;
    public TextView txtEraser, textReDraw, textZoom;
    public ImageButton doneSkew, doneEraser, doneTransparent, doneBlur, doneRotate, buttonUndo, buttonRedo;
    public FrameLayout layoutBottomSticker, flEraserSticker, fml_edit_sponsored;
    public AppCompatSeekBar skbStickerOpacity, sbBlur;
    public ImageButton btnShopSticker, btnPicker, btnBackColor;
    public RelativeLayout llShop;
    public SeekBar seekBarSize, seekBarHardness;
    public CircleSizePaint circleSizePaint;

    /**
     * The photo the stickers are put on; set by the opener.
     */
    public Bitmap originalBitmap;
    /**
     * 13: opened from the add-photo screen, which takes the stickers over on Done.
     */
    public int sourceType;
    public ImageView photoView;
    public StickerView selectedSticker;
    /**
     * Set along with selectedSticker when a sticker enters edit mode, but never cleared when it
     * exits, so it keeps the last sticker that was edited.
     */
    public StickerView lastSticker;
    /**
     * Each sticker's bitmap before blurring or colouring, so that both always start from it.
     */
    public Map<StickerView, Bitmap> stickerBitmaps = new HashMap<>();
    /**
     * Non-null only while the eraser is open. Several handlers check it to tell whether the eraser
     * is active.
     */
    public StickerDrawView stickerDrawView;
    public Bitmap deleteIcon, zoomIcon;
    /**
     * Index 0 is always the "none" entry. The rest follow the order of R.array.list_colors.
     */
    public List<ColorItem> colorItems = new ArrayList<>();
    public ColorCalloutAdapter colorAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_sticker;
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
        deleteIcon = BitmapFactory.decodeResource(getResources(), R.drawable.ic_delete);
        zoomIcon = BitmapFactory.decodeResource(getResources(), R.drawable.ic_zoom);
        // photoView is added to the editor first, so it becomes child 0 and every sticker added
        // later is drawn above it.
        photoView = new ImageView(getActivity());
        photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        photoView.setImageBitmap(originalBitmap);
        mainEditorView.addView(photoView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        StickerMenuFragment menuFragment = new StickerMenuFragment();
        menuFragment.frameListener = this;
        // The packs' list reports taps back through loadFrame, because this fragment is set as its
        // frameListener.
        getChildFragmentManager().beginTransaction().replace(R.id.fragment_list_sticker, menuFragment).commit();
        // Colours: "none" gives the sticker its own colours back.
        colorItems.add(new ColorItem("none", false));
        // Color.parseColor throws IllegalArgumentException for any string it cannot read, so every
        // entry in list_colors must be a valid colour string.
        for (String color : getResources().getStringArray(R.array.list_colors)) {
            colorItems.add(new ColorItem(color, false));
        }
        colorAdapter = new ColorCalloutAdapter(colorItems);
        colorAdapter.listener = index -> {
            colorAdapter.setSelected(index);
            String color = colorItems.get(index).color;
            // "none" becomes 0, which colorSticker treats as a request to restore the sticker's
            // own colours.
            colorSticker(color.equals("none") ? 0 : Color.parseColor(color));
        };
        reColor.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        reColor.setAdapter(colorAdapter);
        // The screen starts with no panel open, so the packs' list is visible.
        showPanel(null);
    }

    @Override
    public void initListeners() {
        llRotate.setOnClickListener(v -> showPanel(llOptionRotate));
        llTransparent.setOnClickListener(v -> {
            // setProgress fires the opacity listener, which applies the same alpha again. The
            // panel therefore opens showing the sticker's current value without changing it.
            skbStickerOpacity.setProgress(selectedSticker.getBitmapAlpha());
            showPanel(llOptionTransparent);
        });
        llBlur.setOnClickListener(v -> showPanel(llOptionBlur));
        llEraser.setOnClickListener(v -> openEraser());
        llAdjust.setOnClickListener(v -> openAdjust());
        llColor.setOnClickListener(v -> showPanel(llOptionColor));
        btnBackColor.setOnClickListener(v -> showPanel(llOptionMenu));
        btnPicker.setOnClickListener(v -> {
            ColorPickerDialogBuilder builder = ColorPickerDialogBuilder.with(getActivity());
            builder.setTitle("Color Picker");
            builder.initialColor(-1);
            builder.wheelType(ColorPickerView.WHEEL_TYPE.FLOWER);
            builder.density(12);
            // A picked colour of exactly 0 is handled like "none" by colorSticker, which restores
            // the sticker's own colours.
            builder.setPositiveButton("OK", (dialog, selectedColor, allColors) -> colorSticker(selectedColor));
            builder.setNegativeButton("Cancel", (dialog, which) -> {
            });
            builder.build().show();
        });
        doneRotate.setOnClickListener(v -> showPanel(llOptionMenu));
        doneTransparent.setOnClickListener(v -> showPanel(llOptionMenu));
        doneBlur.setOnClickListener(v -> showPanel(llOptionMenu));
        doneEraser.setOnClickListener(v -> closeEraser());
        // The opacity seek bar is set to 0..255, the range of setBitmapAlpha.
        skbStickerOpacity.setMax(255);
        skbStickerOpacity.setOnSeekBarChangeListener(new SeekBarListener() {
            @Override
            public void onProgressUpdated(SeekBar seekBar, int progress, boolean fromUser) {
                if (selectedSticker != null)
                    selectedSticker.setBitmapAlpha(progress);
            }
        });
        sbBlur.setOnSeekBarChangeListener(new SeekBarListener() {
            @Override
            public void onProgressUpdated(SeekBar seekBar, int progress, boolean fromUser) {
                // The fromUser check keeps programmatic progress changes from blurring the
                // sticker. The blur is always computed from the base bitmap, so moving from 10 to
                // 20 blurs the original at level 20 and not the already blurred bitmap.
                if (selectedSticker != null && fromUser)
                    selectedSticker.setBitmapSticker(blur(stickerBitmaps.get(selectedSticker), progress));
            }
        });
        seekBarSize.setOnSeekBarChangeListener(new SeekBarListener() {
            @Override
            public void onProgressUpdated(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress 0 gives a stroke width of 1, so the brush never has a width of zero.
                if (stickerDrawView != null)
                    stickerDrawView.strokeWidth = Math.max(1, progress);
            }
        });
        seekBarHardness.setOnSeekBarChangeListener(new SeekBarListener() {
            @Override
            public void onProgressUpdated(SeekBar seekBar, int progress, boolean fromUser) {
                if (stickerDrawView != null)
                    stickerDrawView.setBlurRadius(progress);
            }
        });
    }

    /**
     * A sticker of the packs' list was tapped: it is put on the middle of the photo and selected.
     */
    @Override
    public void loadFrame(FrameItem item, int position) {
        Bitmap bitmap;
        try {
            // Type 2 items are read from item.filePath. Every other type is read from the app's
            // assets through item.assetPath.
            if (item.type == 2) {
                bitmap = BitmapFactory.decodeFile(item.filePath);
            } else {
                InputStream in = getActivity().getAssets().open(item.assetPath);
                bitmap = BitmapFactory.decodeStream(in);
                in.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        // A file that cannot be decoded returns null rather than throwing, so nothing is added in
        // that case.
        if (bitmap == null)
            return;
        StickerView sticker = new StickerView(getActivity(), bitmap, null, deleteIcon, zoomIcon, "", item.assetPath);
        sticker.setTextAndStickerSelectedListner(new TextAndStickerSelectedListener(mainEditorView));
        sticker.setStickerViewEditModeListener(editModeListener);
        // Fitted into the editor, then shrunk to 40% about its centre.
        Matrix matrix = z.a(bitmap, mainEditorView.getWidth(), mainEditorView.getHeight());
        // The centre is mapped through the fit matrix because postScale pivots in screen space.
        // The pivot must be where the centre lands after fitting. If a 200x100 sticker's centre
        // lands at (540, 600), it stays there at 40% of the fitted size.
        float[] center = {bitmap.getWidth() / 2f, bitmap.getHeight() / 2f};
        matrix.mapPoints(center);
        matrix.postScale(0.4f, 0.4f, center[0], center[1]);
        sticker.setMatix(matrix);
        mainEditorView.addView(sticker, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The decoded bitmap is recorded as the base for later blur and colour changes.
        stickerBitmaps.put(sticker, bitmap);
        // Every sticker, including the new one, is deselected, and then only the new one is
        // selected again, so exactly one sticker ends up selected.
        for (int i = 0; i < mainEditorView.getChildCount(); i++) {
            if (mainEditorView.getChildAt(i) instanceof StickerView)
                ((StickerView) mainEditorView.getChildAt(i)).setViewSelected(false);
        }
        sticker.setViewSelected(true);
    }

    public StickerView.StickerViewEditModeListener editModeListener = new StickerView.StickerViewEditModeListener() {
        @Override
        public void onEditModeEntered(StickerView stickerView) {
            selectedSticker = stickerView;
            lastSticker = stickerView;
            // The option menu opens only if it is not already showing and the eraser is closed.
            // This keeps the eraser panel from being replaced.
            if (llOptionMenu.getVisibility() != View.VISIBLE && stickerDrawView == null)
                showPanel(llOptionMenu);
        }

        @Override
        public void onEditModeExited(StickerView stickerView) {
            // The selection is cleared only if the sticker leaving edit mode is the selected one.
            // If another sticker has already taken over, it stays selected.
            if (selectedSticker == stickerView) {
                selectedSticker = null;
                if (stickerDrawView == null)
                    showPanel(null);
            }
            // A sticker with no parent has been removed from the editor, so its base bitmap is
            // dropped from the map.
            if (stickerView.getParent() == null)
                stickerBitmaps.remove(stickerView);
        }

        @Override
        public void onDuplicate(Bitmap bitmap, Matrix matrix) {
        }
    };

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.buttonCancel:
                removeFragment();
                return;
            case R.id.buttonDone:
                if (!z.a(getActivity())) {
                    Toast.makeText(getActivity(), getString(R.string.error_save_image), Toast.LENGTH_SHORT).show();
                    return;
                }
                // The eraser is closed first so its strokes are saved into the sticker before
                // anything is rendered or handed over.
                if (stickerDrawView != null)
                    closeEraser();
                if (sourceType == 13) {
                    handOverStickers();
                    return;
                }
                // getArguments() must be non-null at this point. The "callout" case sends the
                // render to the fragment tagged "calloutDetailsFrament" instead of to
                // EditActivity.
                if ("callout".equals(getArguments().getString("from"))) {
                    ((CalloutDetailsFragment) getActivity().getSupportFragmentManager().findFragmentByTag("calloutDetailsFrament")).pushBitmap(renderBitmap());
                    getActivity().getSupportFragmentManager().popBackStack();
                    return;
                }
                ((EditActivity) getActivity()).pushBitmap(renderBitmap());
                getActivity().getSupportFragmentManager().popBackStack();
                return;
            case R.id.buttonRotateLeft:
                // Negative degrees rotate anticlockwise on screen and positive degrees rotate
                // clockwise. Each click turns the sticker a quarter turn.
                rotateSticker(-90f);
                return;
            case R.id.buttonRotateRight:
                rotateSticker(90f);
                return;
            case R.id.buttonVertical:
                // flip(false) is used for the vertical button and flip(true) for the horizontal
                // one.
                if (selectedSticker != null)
                    selectedSticker.flip(false);
                return;
            case R.id.buttonHorizontal:
                if (selectedSticker != null)
                    selectedSticker.flip(true);
                return;
            case R.id.imvEraserll:
                // false switches the brush to erasing and true to restoring. Both choices only
                // take effect while the eraser is open.
                if (stickerDrawView != null)
                    stickerDrawView.setIsRestore(false);
                return;
            case R.id.imvReDrawll:
                if (stickerDrawView != null)
                    stickerDrawView.setIsRestore(true);
                return;
            case R.id.buttonUndo:
                if (stickerDrawView != null)
                    moveStroke(true);
                return;
            case R.id.buttonRedo:
                if (stickerDrawView != null)
                    moveStroke(false);
                return;
            default:
                return;
        }
    }

    /**
     * Shows one option panel (null: none) in place of the others.
     */
    public void showPanel(View panel) {
        // Every panel is set each time, so at most one is visible. A panel not in this array, or
        // null, hides them all.
        View[] panels = {llOptionMenu, llOptionSkew, llOptionEraser, llOptionBlur, llOptionTransparent, llOptionRotate, llOptionColor};
        for (View each : panels) {
            each.setVisibility(each == panel ? View.VISIBLE : View.GONE);
        }
        // The packs' list shows while no sticker is being edited.
        layoutBottomSticker.setVisibility(panel == null ? View.VISIBLE : View.GONE);
    }

    public void rotateSticker(float degrees) {
        if (selectedSticker == null)
            return;
        float[] center = selectedSticker.getCenter();
        // postRotate is applied after the existing matrix, so the turn is added on top of any
        // earlier move, scale or rotation, about the point getCenter returns.
        selectedSticker.getStickerMatrix().postRotate(degrees, center[0], center[1]);
        // The matrix is changed in place, so the view has to be redrawn explicitly.
        selectedSticker.invalidate();
    }

    /**
     * The eraser works on the selected sticker in a layer over the editor, until its Done.
     */
    public void openEraser() {
        if (selectedSticker == null)
            return;
        // stickerDrawView is assigned before the seek bars are set. Their listeners run on
        // setProgress and write the same values back into the new view.
        stickerDrawView = new StickerDrawView(getActivity(), selectedSticker);
        seekBarSize.setProgress((int) stickerDrawView.getStrokeWidth());
        seekBarHardness.setProgress((int) stickerDrawView.getBlurRadius());
        flEraserSticker.addView(stickerDrawView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        flEraserSticker.setVisibility(View.VISIBLE);
        // The sticker is hidden while the layer shows it, so it does not appear twice.
        selectedSticker.setVisibility(View.INVISIBLE);
        // Undo and redo are visible only while the eraser is open. closeEraser hides them again.
        buttonUndo.setVisibility(View.VISIBLE);
        buttonRedo.setVisibility(View.VISIBLE);
        showPanel(llOptionEraser);
    }

    /**
     * Undo (or redo) of the eraser: the last stroke of the current mode moves to its redo stack
     * (or back).
     */
    public void moveStroke(boolean undo) {
        StickerDrawView view = stickerDrawView;
        // Erasing and restoring each keep their own history. The mode picks which set of stacks is
        // used.
        Stack<Path> paths = view.restoreMode ? view.restorePaths : view.strokePaths;
        Stack<Paint> paints = view.restoreMode ? view.restorePaints : view.strokePaints;
        Stack<Path> redoPaths = view.restoreMode ? view.restoreRedoPaths : view.redoPaths;
        Stack<Paint> redoPaints = view.restoreMode ? view.restoreRedoPaints : view.redoPaints;
        // Redo is undo with the stacks swapped. With strokePaths [A, B], undo moves B onto
        // redoPaths, and redo moves B back.
        if (!undo) {
            Stack<Path> p = paths;
            paths = redoPaths;
            redoPaths = p;
            Stack<Paint> q = paints;
            paints = redoPaints;
            redoPaints = q;
        }
        // If there is nothing left to move, nothing happens and there is no redraw.
        if (paths.isEmpty())
            return;
        redoPaths.push(paths.pop());
        // Paths and paints are popped together so the two stacks stay paired.
        redoPaints.push(paints.pop());
        view.invalidate();
    }

    public void closeEraser() {
        StickerView sticker = stickerDrawView.sticker;
        // The result of the draw view is written to the sticker before it is shown again.
        sticker.setBitmapSticker(Bitmap.createBitmap(stickerDrawView.getSourceBitmap()));
        // The erased bitmap becomes the new base, so any later blur or colour starts from the
        // erased shape.
        stickerBitmaps.put(sticker, sticker.getSavedStickerBitmap());
        sticker.setVisibility(View.VISIBLE);
        flEraserSticker.removeView(stickerDrawView);
        flEraserSticker.setVisibility(View.GONE);
        buttonUndo.setVisibility(View.GONE);
        buttonRedo.setVisibility(View.GONE);
        stickerDrawView = null;
        // Returns to the option menu, not to the packs' list, because the sticker stays selected.
        showPanel(llOptionMenu);
    }

    /**
     * The adjust tool changes the selected sticker's colours and hands the result back through
     * EditActivity.updateStickerBitmap.
     */
    public void openAdjust() {
        if (selectedSticker == null)
            return;
        AdjustFragment adjustFragment = AdjustFragment.newInstance(null, null);
        // Tells AdjustFragment which mode it is working in.
        adjustFragment.targetMode = 25;
        // The adjust tool starts from the sticker's saved bitmap, not from the base kept in
        // stickerBitmaps.
        adjustFragment.setSourceBitmap(selectedSticker.getSavedStickerBitmap());
        ((EditActivity) getActivity()).showFragment(adjustFragment, "adjustFragment");
    }

    /**
     * Paints the selected sticker in one colour, keeping its shape (0: its own colours).
     */
    public void colorSticker(int color) {
        if (selectedSticker == null)
            return;
        Bitmap base = stickerBitmaps.get(selectedSticker);
        // Putting the base back also removes any blur, because blur is applied to a copy.
        if (color == 0) {
            selectedSticker.setBitmapSticker(base);
            return;
        }
        Bitmap colored = Bitmap.createBitmap(base.getWidth(), base.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        // SRC_IN replaces each pixel's colour with the chosen one and keeps the pixel's alpha. A
        // half-transparent pixel becomes the new colour, still half-transparent, and transparent
        // areas stay empty.
        paint.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
        new Canvas(colored).drawBitmap(base, 0, 0, paint);
        selectedSticker.setBitmapSticker(colored);
    }

    /**
     * A cheap blur: the bitmap scaled down by 1 + level/10 and back up with filtering.
     */
    public static Bitmap blur(Bitmap bitmap, int level) {
        // Level 0 or below returns the input bitmap itself and allocates nothing.
        if (level <= 0)
            return bitmap;
        float factor = 1f + level / 10f;
        // Example: level 30 gives a factor of 4, so 400x200 is shrunk to 100x50 and scaled back to
        // 400x200. The Math.max(1, ...) guard keeps very small stickers at least 1 px in each
        // dimension.
        Bitmap small = Bitmap.createScaledBitmap(bitmap, Math.max(1, (int) (bitmap.getWidth() / factor)),
                Math.max(1, (int) (bitmap.getHeight() / factor)), true);
        return Bitmap.createScaledBitmap(small, bitmap.getWidth(), bitmap.getHeight(), true);
    }

    /**
     * The photo at its own size with every sticker drawn where it lies on the screen.
     */
    public Bitmap renderBitmap() {
        // The copy is mutable so the Canvas can draw on it. The original photo is not changed.
        Bitmap result = originalBitmap.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(result);
        // Screen to photo: the inverse of how the photo is shown.
        Matrix toPhoto = new Matrix();
        // The image matrix maps photo pixels into photoView, and adding photoView's offset extends
        // the mapping into editor coordinates. Example: a 2000x1000 photo in a 1080x1200 editor is
        // shown at scale 0.54 with a top of 330, so screen (540, 600) becomes photo (1000, 500).
        Matrix shown = new Matrix(photoView.getImageMatrix());
        shown.postTranslate(photoView.getLeft(), photoView.getTop());
        shown.invert(toPhoto);
        // Stickers are drawn in child order, so their stacking matches what the screen shows.
        // photoView is skipped.
        for (int i = 0; i < mainEditorView.getChildCount(); i++) {
            View child = mainEditorView.getChildAt(i);
            if (!(child instanceof StickerView))
                continue;
            StickerView sticker = (StickerView) child;
            // save and restore keep each sticker's matrices from carrying over to the next
            // sticker.
            canvas.save();
            // concat applies the sticker matrix to the bitmap first and toPhoto afterwards. That
            // takes each point from sticker pixels to screen and then to photo pixels.
            canvas.concat(toPhoto);
            canvas.concat(sticker.getStickerMatrix());
            // Drawing with the sticker's own paint carries its opacity into the result.
            canvas.drawBitmap(sticker.getSavedStickerBitmap(), sticker.data.offsetX, sticker.data.offsetY, sticker.paint);
            canvas.restore();
        }
        return result;
    }

    /**
     * From the add-photo screen: the stickers move over to it, as they lie, for its own Done.
     */
    public void handOverStickers() {
        AddPhotoDetailsFragment photoFragment = (AddPhotoDetailsFragment) getActivity().getSupportFragmentManager().findFragmentByTag("photoFragment");
        // If the add-photo screen is not found, no stickers are moved and the screen is simply
        // closed.
        if (photoFragment != null) {
            while (mainEditorView.getChildCount() > 0) {
                // The last child is always the one taken, so the loop ends when the editor is
                // empty. photoView is also removed but is not moved anywhere.
                View child = mainEditorView.getChildAt(mainEditorView.getChildCount() - 1);
                // A view can have only one parent, so it must be removed here before addView puts
                // it in the other container.
                mainEditorView.removeView(child);
                if (!(child instanceof StickerView))
                    continue;
                StickerView sticker = (StickerView) child;
                // Each sticker is deselected, and its listeners are rewired so that selection and
                // edit events go to the add-photo screen rather than to this fragment.
                sticker.setViewSelected(false);
                sticker.setTextAndStickerSelectedListner(new TextAndStickerSelectedListener(photoFragment.textAndStickerViewContainer));
                sticker.setStickerViewEditModeListener(photoFragment.stickerListener);
                photoFragment.textAndStickerViewContainer.addView(sticker);
                // The add-photo screen receives the current saved bitmap as the sticker's base,
                // including any erasing already done.
                photoFragment.stickerBitmaps.put(sticker, sticker.getSavedStickerBitmap());
            }
        }
        // The back stack is popped in both cases, so the screen closes whether or not anything was
        // moved.
        getActivity().getSupportFragmentManager().popBackStack();
    }
}
