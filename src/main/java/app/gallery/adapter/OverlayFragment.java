/*
 * Lays overlay stickers over a base photo and saves the merged picture. onCreateView binds the
 * views, fills a horizontal list with every image in the overlay2 asset folder, and shows the base
 * photo in a CanvasBitmapView placed by a matrix that the save step later reads back. Menu buttons
 * switch between a background panel and an adjust panel, open a gallery pick that the host
 * activity handles, or start an eraser session on the selected sticker. An eraser session lays an
 * EraserView over the sticker, and finishEraser copies its bitmap and alpha back. Save and back
 * close an open session before they act, and results go out through editCallback.
 */
package app.gallery.adapter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.blur.BlurEraserFragment;

import beauty.shop.sweet.snap.camera.R;

import com.solvalor.newpiceditorrepo.ui.edit.EditActivity;
import com.solvalor.newpiceditorrepo.ui.viewCustom.CircleSizePaint;
import com.solvalor.newpiceditorrepo.ui.viewCustom.MenuConstrainLayout;

import e.v.z;
import app.model.FrameItem;
import app.sticker.editor.StickerView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class OverlayFragment extends Fragment {

    /**
     * The host must set this before any button is used. onResult receives the merged bitmap on
     * save, and onClose(false) is called when the screen is left without one.
     */
    public BlurEraserFragment.FragmentListener editCallback;
    public ImageButton backButton, saveButton;
    public Bitmap originalBitmap;
    public RelativeLayout backgroundPanel;
    public RecyclerView backgroundList;
    public CoverAdapter backgroundAdapter;
    /**
     * Gets one FrameItem per file in the asset folder each time onCreateView runs, and is passed
     * to the adapter as its data.
     */
    public List<FrameItem> stickerList = new ArrayList<>();
    public LinearLayout editLayout;

    public LinearLayout adjustPanel;
    public RelativeLayout stickerContainer;
    /**
     * The host must set this base photo before the view is created. It is passed to the canvas
     * view and to z.a, and its size and config define the saved bitmap.
     */
    public Bitmap sourceBitmap;
    public CanvasBitmapView canvasView;
    /**
     * Display size in pixels, used when fitting the base photo on screen.
     */
    public int screenWidth;
    public int screenHeight;
    public MenuConstrainLayout backgroundMenu, photoMenu, adjustMenu, eraserMenu;


    public SeekBar opacitySeekBar;
    public SeekBar blurSeekBar;
    public RelativeLayout eraserPanel;
    public SeekBar sizeSeekBar;
    public SeekBar hardnessSeekBar;
    public Context context;
    public StickerView.StickerViewEditModeListener eraserController;
    public EraserView eraserView;
    public ImageButton eraserBackButton;
    public ImageButton eraserUndoButton;
    public ImageButton eraserRedoButton;
    public Bitmap previewBitmap;
    /**
     * The sticker that adjust and eraser act on. While it is null, both menus only show a toast.
     */
    public StickerView selectedSticker;
    public ImageButton eraserDoneButton;
    public CircleSizePaint sizeIndicator;
    public Bitmap deleteIcon, zoomIcon;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.overlay_fragment, container, false);
        context = getContext();
        eraserUndoButton = view.findViewById(R.id.btn_eraser_undo);
        eraserRedoButton = view.findViewById(R.id.btn_eraser_redo);
        eraserBackButton = view.findViewById(R.id.btnBackEraser);
        eraserDoneButton = view.findViewById(R.id.btn_eraser_sticker_done);
        eraserLayout = view.findViewById(R.id.layout_eraser);
        redrawLayout = view.findViewById(R.id.layout_redraw);
        zoomLayout = view.findViewById(R.id.layout_zoom);
        eraserCutButton = view.findViewById(R.id.btn_eraser_cut);
        // The eraser mode button starts highlighted. Each mode click clears all three buttons and
        // then highlights its own, so only one shows as chosen.
        eraserCutButton.setSelected(true);
        redrawCutButton = view.findViewById(R.id.btn_redraw_cut);
        zoomCutButton = view.findViewById(R.id.btn_zoom_cut);
        // The mode values 2, 3 and 4 are passed to EraserView as they stand. While isEraserReady
        // is false no mode is sent, but the button still changes its highlight.
        eraserLayout.setOnClickListener(v -> {
            clearModeSelection();
            eraserCutButton.setSelected(true);
            if (isEraserReady()) {
                eraserView.setMode(2);
            }
        });
        redrawLayout.setOnClickListener(v -> {
            clearModeSelection();
            redrawCutButton.setSelected(true);
            if (isEraserReady()) {
                eraserView.setMode(3);
            }
        });
        zoomLayout.setOnClickListener(v -> {
            clearModeSelection();
            zoomCutButton.setSelected(true);
            if (isEraserReady()) {
                eraserView.setMode(4);
            }
        });
        // Like the screen's back button, this one closes the eraser session and keeps its result.
        eraserBackButton.setOnClickListener(v -> finishEraser());
        eraserDoneButton.setOnClickListener(v -> finishEraser());

        // Starts empty, so if listing the assets throws, the loop adds nothing and the list stays
        // empty.
        String[] temp = {};
        try {
            // get all file(image) from assets
            temp = getActivity().getAssets().list("overlay2");
        } catch (IOException e) {
            e.printStackTrace();
        }
        for (int i = 0; i < temp.length; i++) {
            String path = "overlay2/" + temp[i];
            // Every asset gets id -1 and type 3, so only the asset path tells the items apart.
            FrameItem frameItem = new FrameItem(-1, path);
            frameItem.type = 3;
            stickerList.add(frameItem);
        }

        backgroundPanel = view.findViewById(R.id.llExtendsBackground);
        backButton = view.findViewById(R.id.btnBack);
        saveButton = view.findViewById(R.id.btnSave);
        editLayout = view.findViewById(R.id.layout);
        adjustPanel = view.findViewById(R.id.llExtendsAdjust);
        stickerContainer = view.findViewById(R.id.llStickerContainer);
        backgroundMenu = view.findViewById(R.id.llBackground);
        photoMenu = view.findViewById(R.id.llPhoto);
        adjustMenu = view.findViewById(R.id.llAdjust);
        eraserMenu = view.findViewById(R.id.llEraser);
        backgroundMenu.setResDrawableImv(R.drawable.ic_background_overlay);
        backgroundMenu.setResDrawableSelect(R.drawable.ic_background_select_overlay);
        backgroundMenu.setColorText(Color.WHITE);
        backgroundMenu.setColorTextSelect(Color.RED);
        backgroundMenu.setSelected(true);

        adjustMenu.setResDrawableImv(R.drawable.ic_adjust_overlay);
        adjustMenu.setResDrawableSelect(R.drawable.ic_adjust_select_overlay);
        adjustMenu.setColorText(Color.WHITE);
        adjustMenu.setColorTextSelect(Color.RED);
        opacitySeekBar = view.findViewById(R.id.sbOpacity);
        blurSeekBar = view.findViewById(R.id.sbBlur);
        eraserPanel = view.findViewById(R.id.ll_sticker_edit_eraser);
        sizeSeekBar = view.findViewById(R.id.seekbar_size_cut);
        hardnessSeekBar = view.findViewById(R.id.seekbar_hardness_cut);


        sizeIndicator = view.findViewById(R.id.circleSize);

        sizeIndicator.setShow(false);
        backgroundList = view.findViewById(R.id.reBackground);


        // With an eraser session open, back only ends that session and the fragment stays.
        // Otherwise it leaves without a result.
        backButton.setOnClickListener(v -> {
            if (eraserPanel.getVisibility() == View.VISIBLE) {
                finishEraser();
            } else {
                editCallback.onClose(false);
            }
        });

        saveButton.setOnClickListener(v -> {
            // An open eraser session is closed first, so the sticker is saved with its alpha and
            // edits.
            if (eraserPanel.getVisibility() == View.VISIBLE) {
                finishEraser();
            }
            // The output has the base photo's own pixel size, not its on-screen size, so each
            // sticker must be mapped from view space into bitmap pixels.
            Bitmap bitmap = Bitmap.createBitmap(sourceBitmap.getWidth(), sourceBitmap.getHeight(), sourceBitmap.getConfig());
            Canvas canvas = new Canvas(bitmap);
            canvas.drawBitmap(sourceBitmap, 0, 0, null);
            float[] values = new float[9];
            canvasView.matrix.getValues(values);
            float transViewX = values[2];  //Get translate value on X axis of canvas, this value will be increase when we move photo(backgroup) to the right, and decrease when move to the left
            float transViewY = values[5]; //Get translate value on Y axis of canvas, this value will be increase when we move photo(backgroup) downward, and decrease when move to the up
            float scaleX = values[0]; // get scale value of canvas
            float scaleY = values[4]; // get scale value of canvas
            // Children are drawn in index order, which is the order the container stacks them, so
            // overlaps come out as they look on screen. Children that are not StickerView, such as
            // an EraserView, are skipped.
            for (int i = 0; i < stickerContainer.getChildCount(); ++i) {
                View child = stickerContainer.getChildAt(i);
                if (child instanceof StickerView) {
                    StickerView stickerView = (StickerView) child;
                    Matrix matrixSticker = new Matrix(stickerView.getStickerData().matrix);
                    // Sticker matrices are in view space, so the canvas translation is removed
                    // first and the scale after it; reversing these two steps would scale the
                    // translation too and misplace every sticker. A copy is changed, so the
                    // sticker stays where it is on screen.
                    matrixSticker.postTranslate(-transViewX, -transViewY); //Because these values has been translated before, so need to translate them back
                    // Example: with a canvas scale of 0.5 and a translation of (100, 40), a
                    // sticker at (300, 240) on screen moves to (200, 200) after the translate and
                    // to (400, 400) in the saved bitmap.
                    matrixSticker.postScale(1 / scaleX, 1 / scaleY); //Because scale values has been saved in the matrix of these stickers, so we have to restore them.
                    canvas.setMatrix(matrixSticker);
                    Paint paint = new Paint();
                    // The paint alpha carries each sticker's own opacity into the output.
                    paint.setAlpha(stickerView.getBitmapAlpha());
                    canvas.drawBitmap(stickerView.getSavedStickerBitmap(), 0, 0, paint);
                }
            }
            editCallback.onResult(bitmap);
        });
        sizeSeekBar.setOnSeekBarChangeListener(new SizeSeekListener(this));

        hardnessSeekBar.setOnSeekBarChangeListener(new HardnessSeekListener(this));

        opacitySeekBar.setOnSeekBarChangeListener(new OpacitySeekListener(this));

        blurSeekBar.setOnSeekBarChangeListener(new BlurSeekListener(this));

        // The background and adjust panels never show together. Opening either one hides the other
        // and clears its highlight, and pressing the highlighted button again closes its own
        // panel.
        backgroundMenu.setOnClickListener(v -> {
            adjustMenu.setSelected(false);
            adjustPanel.setVisibility(View.INVISIBLE);
            if (backgroundPanel.getVisibility() == View.VISIBLE) {
                backgroundPanel.setVisibility(View.INVISIBLE);
                backgroundMenu.setSelected(false);
            } else {
                backgroundPanel.setVisibility(View.VISIBLE);
                backgroundMenu.setSelected(true);

            }
        });
        photoMenu.setOnClickListener(v -> {
            Intent intent = new Intent();
            intent.setType("image/*");
            intent.setAction("android.intent.action.GET_CONTENT");
            try {
                // 8228 is the request code for the gallery pick; the result comes back to the host
                // activity from getActivity(), not to this fragment.
                getActivity().startActivityForResult(Intent.createChooser(intent, "Select Picture"), 8228);
            } catch (ActivityNotFoundException e) {
                //Toast if don't have gallery app
                Toast.makeText(getContext(), getString(R.string.save_image_lib_no_gallery), Toast.LENGTH_SHORT).show();
            }
        });

        // Works like the background toggle, but only once a sticker is selected.
        adjustMenu.setOnClickListener(v -> {
            if (selectedSticker == null) {
                Toast.makeText(context, "Select photo", Toast.LENGTH_SHORT).show();
            } else {
                backgroundMenu.setSelected(false);
                backgroundPanel.setVisibility(View.INVISIBLE);
                if (adjustPanel.getVisibility() == View.VISIBLE) {
                    adjustPanel.setVisibility(View.INVISIBLE);
                    adjustMenu.setSelected(false);
                } else {
                    adjustPanel.setVisibility(View.VISIBLE);
                    adjustMenu.setSelected(true);
                }
            }

        });

        eraserMenu.setOnClickListener(v -> {
            if (selectedSticker == null) {
                Toast.makeText(context, "Select photo", Toast.LENGTH_SHORT).show();
            } else if (eraserPanel.getVisibility() != View.VISIBLE) {
                // A session that is already open is kept.
                // Touch on the sticker is turned off so that gestures reach the EraserView laid
                // over it.
                selectedSticker.touchEnabled = false;
                // Each session makes a new EraserView, which takes over the sticker's current
                // alpha. The sticker's own alpha can then be set to 0 for the session and restored
                // from the EraserView in finishEraser.
                eraserView = new EraserView(getActivity(), selectedSticker);
                eraserView.setBitmapAlpha(selectedSticker.getBitmapAlpha());
                eraserView.setUndoRedoStageChangeListener(new UndoStageListener(this));

                selectedSticker.setBitmapAlpha(0);
                stickerContainer.addView(eraserView);
                // The seek bars are set from the new EraserView, so they start at its current size
                // and hardness.
                sizeSeekBar.setProgress(eraserView.getSizeEraser());
                hardnessSeekBar.setProgress(eraserView.getHardness());
                eraserPanel.setVisibility(View.VISIBLE);
                // Undo drops the newest applied state. restoreState, updateBitmap and invalidate
                // are then called in that order, so the view shows the shortened history.
                eraserUndoButton.setOnClickListener(v14 -> {
                    int s = eraserView.appliedStates.size();
                    int t = s-1;
                    eraserView.appliedStates.remove(t);
                    eraserView.restoreState();
                    eraserView.updateBitmap();
                    eraserView.invalidate();
                });
                eraserRedoButton.setOnClickListener(v13 -> {
                    int s = eraserView.appliedStates.size();
                    // Redo treats appliedStates as the leading part of allStates. With 3 states
                    // applied, index 3 is the next one in allStates, and it is appended again.
                    Bitmap bitmap = eraserView.allStates.get(s);
                    eraserView.appliedStates.add(bitmap);
                    eraserView.restoreState();
                    eraserView.updateBitmap();
                    eraserView.invalidate();
                });
            }

        });
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        screenHeight = getResources().getDisplayMetrics().heightPixels;
        // EraserController gets this fragment. Building it here is what makes isEraserReady return
        // true.
        eraserController = new EraserController(this);
        canvasView = new CanvasBitmapView(getContext(), sourceBitmap);
        // The height passed to z.a leaves out 106 dp and EditActivity.adHeight. For example, 2000
        // px with a density of 3 (106 dp is 318 px) and an adHeight of 150 gives 2000 − 318 − 150
        // = 1532. The dp value is a float, and the cast to int truncates it before adHeight is
        // subtracted.
        Matrix matrix = z.a(sourceBitmap, screenWidth, (int) (screenHeight -
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 106, getResources().getDisplayMetrics())) - EditActivity.adHeight);
        // setCanvasMatrix keeps this Matrix object itself, so the save button reads its scale and
        // translation from the same object the canvas view draws with.
        canvasView.setCanvasMatrix(matrix);
        editLayout.addView(canvasView);
        // The false flag and the item_frame_02 layout are passed to CoverAdapter as they stand.
        // Item clicks go to a FrameClickListener that holds this fragment.
        backgroundAdapter = new CoverAdapter(stickerList, getActivity(), false, R.layout.item_frame_02);
        backgroundAdapter.itemClickListener = new FrameClickListener(this);

        backgroundList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        backgroundList.setAdapter(backgroundAdapter);
        return view;
    }


    /**
     * Draws one bitmap through a matrix, or nothing when the bitmap is null. As an inner class,
     * each instance belongs to one fragment instance.
     */
    public class CanvasBitmapView extends View {
        public Bitmap bitmap;
        public Matrix matrix = new Matrix();

        public CanvasBitmapView(Context context, Bitmap bitmap) {
            super(context);
            this.bitmap = bitmap;
        }

        @Override
        public void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            if (bitmap != null) {
                canvas.drawBitmap(bitmap, matrix, null);
            }
        }

        public void setCanvasMatrix(Matrix matrix) {
            // Stores the given Matrix itself rather than a copy, so later changes to that object
            // show on the next draw. postInvalidate asks for a redraw and may be called off the
            // main thread.
            this.matrix = matrix;
            postInvalidate();
        }

        /**
         * Replaces only the bitmap this view draws. The fragment's sourceBitmap, which the save
         * button draws from, is left as it is.
         */
        public void setSrcBitmap(Bitmap bitmap) {
            this.bitmap = bitmap;
            postInvalidate();
        }
    }


    public ImageButton eraserCutButton;
    public ImageButton redrawCutButton;
    public ImageButton zoomCutButton;
    public LinearLayout eraserLayout, redrawLayout, zoomLayout;


    /**
     * True once onCreateView has built the EraserController.
     */
    public final boolean isEraserReady() {
        return eraserController != null;
    }


    /**
     * Ends an eraser session and needs selectedSticker and that session's eraserView. The sticker
     * takes the erased bitmap, gets touch back and has its alpha returned from the EraserView.
     * Only then is the panel hidden and the EraserView removed from the container.
     */
    public final void finishEraser() {
        selectedSticker.setBitmapSticker(eraserView.getSourceBitmap());
        selectedSticker.touchEnabled = true;
        selectedSticker.setBitmapAlpha(eraserView.getBitmapAlpha());
        eraserPanel.setVisibility(View.INVISIBLE);
        stickerContainer.removeView(eraserView);
    }

    /**
     * Has the signature of DialogInterface.OnClickListener.onClick. Whichever button index i
     * names, it closes the editor without a result.
     */
    public void onClick(DialogInterface dialogInterface, int i) {
        editCallback.onClose(false);
    }

    /**
     * Clears the highlight on all three mode buttons. Each mode click calls this before it
     * highlights its own button.
     */
    public final void clearModeSelection() {
        eraserCutButton.setSelected(false);
        redrawCutButton.setSelected(false);
        zoomCutButton.setSelected(false);
    }
}
