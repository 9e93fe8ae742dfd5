/*
 * Turns the bitmap placed in sourceBitmap into a drawing screen. initData scales it to fit the
 * display, wraps it in a PaintView placed behind the layout's other children, and wires up a
 * five-entry mode grid, a strip showing either color swatches or brush thumbnails, size, opacity
 * and eraser sliders, and a color picker dialog. MenuItemClickHandler sets the PaintView mode and
 * swaps the strip's adapter and the visible panels. Brush images come from folders under the
 * brushes assets and are reloaded into one shared list on each choice. Apply passes the painted
 * bitmap to the host EditActivity and removes the fragment, while cancel only removes it.
 */
package com.solvalor.newpiceditorrepo.ui.brush;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import beauty.shop.sweet.snap.camera.R;

import butterknife.BindView;
import butterknife.OnClick;

import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.builder.ColorPickerClickListener;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;
import com.solvalor.newpiceditorrepo.ui.edit.EditActivity;
import com.solvalor.newpiceditorrepo.ui.viewCustom.CircleSizePaint;

import androidx.fragment.app.FragmentActivity;
import e.v.z;

import app.ui.adapter.MainMenuAdapter;
import app.ui.adapter.BrushAdapter;
import app.ui.adapter.ColorCalloutAdapter;
import app.base.BaseFragment;
import app.base.BaseModel;
import app.base.BasePresenter;
import app.background.brush.BrushView;
import app.background.blur.PaintView;
import app.ui.adapter.MainMenuAdapter.OnMenuItemClickListener;
import app.model.ColorItem;
import app.model.MenuItem2;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class BrushFragment extends BaseFragment implements BrushView {

    @BindView(R.id.btnRedo)
    public ImageButton btnRedo;
    @BindView(R.id.btnUndo)
    public ImageButton btnUndo;
    @BindView(R.id.buttonApply)
    public ImageButton buttonApply;
    @BindView(R.id.buttonCancel)
    public ImageButton buttonCancel;
    @BindView(R.id.layout)
    public RelativeLayout layout;
    @BindView(R.id.skbSize)
    public SeekBar skbSize;
    @BindView(R.id.tvSizeCount)
    public TextView tvSizeCount;
    @BindView(R.id.skbOpacity)
    public SeekBar skbOpacity;
    @BindView(R.id.tvOpacityCount)
    public TextView tvOpacityCount;
    @BindView(R.id.supportFooter)
    public LinearLayout llSpDraw;
    @BindView(R.id.rcvColor)
    public RecyclerView rcvColor;
    @BindView(R.id.rcvMenu)
    public RecyclerView rcvMenu;
    @BindView(R.id.supportFooterEraser)
    public LinearLayout llSpEraser;
    @BindView(R.id.skbSizeEraser)
    public SeekBar sbSizeEraser;
    @BindView(R.id.tvSizeEraserCount)
    public TextView tvCoutEraser;
    @BindView(R.id.maskUndo)
    public View maskUdo;
    @BindView(R.id.maskRedo)
    public View maskRedo;
    /**
     * Created in initData, after the menu adapter is set up, rather than bound from the layout.
     */
    public PaintView paintView;
    /**
     * brushFolders holds the folder names under the brushes asset directory in listing order, and
     * a strip position indexes both it and brushPaths. colorNames holds the strings from the
     * list_colors array.
     */
    public String[] brushFolders, colorNames;
    @BindView(R.id.circleSize)
    public CircleSizePaint circleSizePaint;
    public ArrayList<ColorItem> colorItems;
    public ColorCalloutAdapter colorAdapter;
    public BrushAdapter brushAdapter;
    public int screenWidth, screenHeight;
    /**
     * Must be set before initData, which reads its size and replaces it with a copy scaled to fit
     * the screen.
     */
    public Bitmap sourceBitmap;
    /**
     * One list is reused for every brush: loadBrushBitmaps clears it and refills it with the
     * images of the selected folder.
     */
    public List<Bitmap> brushBitmaps;
    public List<String> brushPaths;
    public Matrix matrix = new Matrix();
    @BindView(R.id.btnPicker)
    public ImageButton btnPicker;
    @BindView(R.id.llReBrush)
    public RelativeLayout llReBrush;
    @BindView(R.id.fml_edit_sponsored)
    public FrameLayout fml_edit_sponsored;

    /**
     * Preview circle alpha remembered while the eraser slider is dragged, since that drag forces
     * the circle to full opacity.
     */
    public int savedAlpha = 255;
    /**
     * Pixels subtracted, along with a 146dp bottom panel, from the screen height passed to z.a. It
     * must be set before initData to take effect.
     */
    public int topOffset = 0;

    public FragmentActivity activity;

    public BrushFragment() {
        // Required empty public constructor
    }

    @Override
    public void initData() {
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        screenHeight = getResources().getDisplayMetrics().heightPixels;
        brushBitmaps = new ArrayList<>();
        // Five columns for the five menu entries, so the grid fills a single row.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 5);
        rcvMenu.setLayoutManager(layoutManager);
        rcvMenu.setHasFixedSize(true);
        this.menuItems = new ArrayList<>();
        this.menuItems.add(
                new MenuItem2(R.drawable.ic_brush_line, R.drawable.ic_line_active,
                        getString(R.string.line)));
        this.menuItems.add(
                new MenuItem2(R.drawable.ic_brush_dash, R.drawable.ic_dash_active,
                        getString(R.string.dash)));
        this.menuItems.add(
                new MenuItem2(R.drawable.ic_brush_dot, R.drawable.ic_dot_active,
                        getString(R.string.light)));
        this.menuItems.add(
                new MenuItem2(R.drawable.ic_brush_custom, R.drawable.ic_custom_active,
                        getString(R.string.custom)));
        this.menuItems.add(
                new MenuItem2(R.drawable.ic_eraser, R.drawable.ic_eraser_active,
                        getString(R.string.label_eraser)));
        menuAdapter = new MainMenuAdapter(this.menuItems, getActivity());
        menuAdapter.listener = menuListener;
        rcvMenu.setAdapter(menuAdapter);
        // Starts with the custom entry (index 3) highlighted, matching the brush strip that is
        // attached to rcvColor further down.
        menuAdapter.selectItem(3);


        // COLOR RECYCLER
        colorNames = getResources().getStringArray(R.array.list_colors);
        // Every swatch starts unselected, one item per list_colors entry, in array order.
        colorItems = new ArrayList<>();
        for (int i = 0; i < colorNames.length; i++) {
            colorItems.add(i, new ColorItem(colorNames[i], false));
        }
        colorAdapter = new ColorCalloutAdapter(colorItems);
        // Tapping the swatch that is already selected also shows or hides the size and opacity
        // panel. Either way the hex string goes through Color.parseColor, which throws
        // IllegalArgumentException on text it cannot read, so each list_colors entry must be a
        // color string it accepts.
        colorAdapter.listener = position -> {
            if (colorAdapter.selectedIndex == position) toggleDrawControls();
            colorAdapter.setSelected(position);
            String hex = colorItems.get(position).color;
            paintView.setColor(Color.parseColor(hex));
        };


        // BRUSH RECYCLER
        brushPaths = new ArrayList<>();
        // add brush paths to array
        try {
            // Each folder under brushes becomes one strip entry, and the first name its listing
            // returns is that entry's thumbnail path, so each folder needs at least one file. On
            // IOException, the paths gathered so far are kept.
            brushFolders = getContext().getAssets().list("brushes");
            for (int i = 0; i < brushFolders.length; i++) {
                String brushPath = "brushes/" + brushFolders[i];
                String[] items = getContext().getAssets().list(brushPath);
                brushPaths.add(brushPath + "/" + items[0]);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        brushAdapter = new BrushAdapter(brushPaths);
        // Same reselect-to-toggle rule as the color strip. previousIndex keeps the old selection,
        // and both the old and new rows are notified so their highlight is redrawn. The folder's
        // images are then reloaded into brushBitmaps and handed to paintView.
        brushAdapter.listener = position -> {
            if (brushAdapter.selectedIndex == position) toggleDrawControls();
            int last = brushAdapter.previousIndex = brushAdapter.selectedIndex;
            brushAdapter.selectedIndex = position;
            brushAdapter.notifyItemChanged(last);
            brushAdapter.notifyItemChanged(brushAdapter.selectedIndex);
            loadBrushBitmaps(position);
            paintView.setBitmaps(brushBitmaps);
        };

        rcvColor.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        rcvColor.setAdapter(brushAdapter);

        // Fits the bitmap inside the screen while keeping its aspect ratio. For a 1080x1920 screen
        // and a 2000x1000 image, imageRatio 2.0 is not above containerRatio 0.5625, so the width
        // stays 1080 and the height becomes 1080 / 2.0 = 540. A zero screen dimension skips
        // scaling, and sourceBitmap must not be null here.
        Bitmap image = sourceBitmap;
        int containerWidth = screenWidth;
        int containerHeight = screenHeight;
        if (containerHeight > 0 && containerWidth > 0) {
            float imageRatio = (float) image.getWidth() / image.getHeight();
            float containerRatio = (float) containerWidth / containerHeight;
            if (containerRatio > imageRatio) {
                containerWidth = (int) (containerHeight * imageRatio);
            } else {
                containerHeight = (int) (containerWidth / imageRatio);
            }
            image = Bitmap.createScaledBitmap(image, containerWidth, containerHeight, true);
        }
        sourceBitmap = image;

        // The matrix is built from the scaled bitmap, the screen width, and the height left after
        // removing 146dp for the bottom controls and topOffset.
        int bottomContainerHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 146, getResources().getDisplayMetrics());
        matrix = z.a(sourceBitmap, screenWidth, screenHeight - bottomContainerHeight - topOffset);
        float canvasW = sourceBitmap.getWidth(), canvasH = sourceBitmap.getHeight();
        paintView = new PaintView(getContext(), sourceBitmap);
        paintView.setMatrix(matrix);
        // The masks are attached before updateUndoRedoMasks so it has views to update. Index 0
        // puts the canvas first among the layout's children, so it is drawn beneath the other
        // controls.
        paintView.undoMask = maskUdo;
        paintView.redoMask = maskRedo;
        paintView.updateUndoRedoMasks();
        layout.addView(paintView, 0);

        // set controls
        skbSize.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Only user drags apply. The same value sets the brush image size, the solid
                // stroke width and the preview circle.
                if (b) {
                    tvSizeCount.setText(i + "");
                    paintView.setSizeBitmap(i);
                    paintView.setStrokeWidthSolid(i);
                    circleSizePaint.setSize(i);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // The preview circle is shown only while a slider is held.
                circleSizePaint.setShow(true);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                circleSizePaint.setShow(false);
            }
        });
        skbOpacity.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                if (b) {
                    // Progress times 2.55 turns a percentage into an alpha: 100 gives 255, and 50
                    // gives 127.5 for the paint and 127 for the preview circle after the int cast.
                    paintView.setAlphaPaint(i * 2.55f);
                    tvOpacityCount.setText(i + "");
                    circleSizePaint.setAlphaPaint((int) (i * 2.55f));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                circleSizePaint.setShow(true);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                circleSizePaint.setShow(false);
            }
        });

        sbSizeEraser.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // There is no fromUser check here, so changes made in code also resize the eraser
                // and the preview.
                tvCoutEraser.setText(i + "");
                paintView.setStrokeWidth(i);
                circleSizePaint.setSize(i);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Remembers the brush alpha and shows the eraser preview fully opaque;
                // onStopTrackingTouch puts the saved alpha back.
                savedAlpha = circleSizePaint.getAlphaPaint();
                circleSizePaint.setAlphaPaint(255);
                circleSizePaint.setShow(true);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                circleSizePaint.setAlphaPaint(savedAlpha);
                circleSizePaint.setShow(false);
            }
        });

        // set initial variables
        int last = brushAdapter.previousIndex = brushAdapter.selectedIndex;
        // Selects brush 0 by hand and notifies the old and new rows, so the first folder's images
        // are the ones loaded below.
        brushAdapter.selectedIndex = 0;
        brushAdapter.notifyItemChanged(last);
        brushAdapter.notifyItemChanged(brushAdapter.selectedIndex);
        // first load
        loadBrushBitmaps(0);
        paintView.setBitmaps(brushBitmaps);
        circleSizePaint.setShow(false);


        // color picker button
        btnPicker.setOnClickListener(view -> {
            final Context context = getContext();
            ColorPickerDialogBuilder builder = ColorPickerDialogBuilder.with(context);
            builder.setTitle("Color Picker");
            // -1 is the ARGB int 0xFFFFFFFF, opaque white.
            builder.initialColor(-1);
            builder.wheelType(ColorPickerView.WHEEL_TYPE.FLOWER);
            builder.density(12);
            builder.setOnColorSelectedListener(selectedColor -> {});
            // Only the OK button applies a color: it clears the swatch highlight by selecting -1
            // and sets the paint color. The selection listener and Cancel leave the paint
            // unchanged.
            ColorPickerClickListener pickListener = (dialog, selectedColor, allColors) -> {
                colorAdapter.setSelected(-1);
                paintView.setColor(selectedColor);
            };
            builder.setPositiveButton("OK", pickListener);
            DialogInterface.OnClickListener listener2 = (dialog, which) -> {
                // Do nothing
            };
            builder.setNegativeButton("Cancel", listener2);
            builder.build().show();
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            String param1 = getArguments().getString("param1");
            String param2 = getArguments().getString("param2");
        }
        activity = getActivity();

    }

    /**
     * Clears brushBitmaps and decodes each file in the chosen folder in listing order; position
     * must be a valid index into brushFolders. An IOException stops the loop and leaves the
     * bitmaps decoded so far.
     */
    public final void loadBrushBitmaps(int position) {
        brushBitmaps.clear();
        try {
            String[] items = getContext().getAssets().list("brushes/" + brushFolders[position]);
            for (int i = 0; i < items.length; i++) {
                brushBitmaps.add(BitmapFactory.decodeStream(getContext().getAssets().open("brushes/" + brushFolders[position] + "/" + items[i])));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @OnClick({R.id.buttonCancel, R.id.btnUndo, R.id.btnRedo, R.id.buttonApply})
    public void onViewClicked(View view) {
        // Cancel removes the fragment without touching the host. Apply first hands paintView's
        // bitmap to pushBitmap, so the host must be an EditActivity or the cast throws
        // ClassCastException.
        switch (view.getId()) {
            case R.id.buttonCancel:
                removeFragment();
                break;

            case R.id.btnUndo:
                paintView.undo();
                break;
            case R.id.btnRedo:
                paintView.redo();
                break;
            case R.id.buttonApply:
                Bitmap bitmap = paintView.getSourceBitmap();
                EditActivity activity = (EditActivity) getActivity();
                activity.pushBitmap(bitmap);
                removeFragment();
                break;
        }
    }

    /**
     * Flips the draw panel between VISIBLE and INVISIBLE; any other state, such as GONE, becomes
     * VISIBLE.
     */
    public final void toggleDrawControls() {
        llSpDraw.setVisibility(llSpDraw.getVisibility() == View.VISIBLE ? View.INVISIBLE : View.VISIBLE);
    }

    /**
     * Indexes follow the menu list built in initData: 0 line, 1 dash, 2 light, 3 custom, 4 eraser.
     */
    public class MenuItemClickHandler implements OnMenuItemClickListener {
        @Override
        public void onMenuItemClick(int i) {
            // The picker button is hidden for custom brushes and the eraser, and its width drops
            // to 1 pixel so it takes almost no room. For the other entries it returns to 26dp.
            if (i == 3 || i == 4) {
                btnPicker.setVisibility(View.INVISIBLE);
                btnPicker.getLayoutParams().width = 1;
            } else {
                btnPicker.setVisibility(View.VISIBLE);
                btnPicker.getLayoutParams().width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 26, getResources().getDisplayMetrics());
            }
            btnPicker.invalidate();

            // The drawing entries map to PaintView modes 2, 3, 4 and 1, turn eraser mode off, and
            // show the colors or, for custom, the brush strip. The eraser hides the draw panel,
            // the strip and the llReBrush row, and shows only the eraser panel.
            switch (i) {
                case 0:
                    paintView.setMode(2);
                    paintView.setEraserMode(false);
                    rcvColor.setAdapter(colorAdapter);
                    showDrawControls(BrushFragment.this);
                    break;
                case 1:
                    paintView.setMode(3);
                    paintView.setEraserMode(false);
                    rcvColor.setAdapter(colorAdapter);
                    showDrawControls(BrushFragment.this);
                    break;
                case 2:
                    paintView.setMode(4);
                    paintView.setEraserMode(false);
                    rcvColor.setAdapter(colorAdapter);
                    showDrawControls(BrushFragment.this);
                    break;
                case 3:
                    paintView.setMode(1);
                    paintView.setEraserMode(false);
                    rcvColor.setAdapter(brushAdapter);
                    showDrawControls(BrushFragment.this);
                    break;
                case 4:
                    paintView.setEraserMode(true);
                    llSpDraw.setVisibility(View.INVISIBLE);
                    rcvColor.setVisibility(View.INVISIBLE);
                    llReBrush.setVisibility(View.INVISIBLE);
                    llSpEraser.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }

    /**
     * Reverses the eraser layout: the draw panel, strip and llReBrush become visible and the
     * eraser panel is hidden.
     */
    public static void showDrawControls(BrushFragment fragment) {
        fragment.llSpDraw.setVisibility(View.VISIBLE);
        fragment.rcvColor.setVisibility(View.VISIBLE);
        fragment.llReBrush.setVisibility(View.VISIBLE);
        fragment.llSpEraser.setVisibility(View.INVISIBLE);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_brush;
    }

    @Override
    public void initViews() {

    }

    @Override
    public void initListeners() {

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
     * Initialized with the instance, before initData runs, so menuAdapter.listener receives a
     * non-null handler.
     */
    public OnMenuItemClickListener menuListener = new MenuItemClickHandler();
    public MainMenuAdapter menuAdapter;
    public List<MenuItem2> menuItems;


}
