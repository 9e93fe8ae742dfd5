/*
 * Builds the dispersion effect screen from a source bitmap, a stroke path and a display matrix
 * that the caller sets before the view is created. onCreateView masks the source to the path,
 * crops the result to the path's bounds, splits it into a grid of tiles, and hands tiles, offsets
 * and bitmap copies to a DispersionCanvasView placed in the layout. Five tool buttons select modes
 * 1 to 5 (stretch, size, direction, fade, blur), each retuning the shared seek bar. Apply renders
 * the view to a full-size bitmap for the listener; cancel restores the free-crop screen's next
 * button and notifies the listener.
 */
package app.dispersion.fragment;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Region;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.blur.DispersionCanvasView;

import app.dispersion.config.DispersionConfig;

import beauty.shop.sweet.snap.camera.R;

import com.solvalor.newpiceditorrepo.ui.freecrop.FreeCropFragment;

import java.util.ArrayList;

public class DispersionFragment extends Fragment implements View.OnClickListener {
    /**
     * Called on apply without a null check, so it must be set before the apply button can be
     * clicked; cancel checks it.
     */
    public DispersionListener listener;
    public Activity activity;
    public View rootView;
    public LinearLayout supportFooter;
    public TextView countLabel;
    public TextView functionLabel;
    public ImageButton applyButton;
    public LinearLayout footer;
    public LinearLayout container;
    public SeekBar seekBar;
    public LinearLayout.LayoutParams layoutParams;
    public Button selectedButton;
    public Button stretchButton;
    public Button sizeButton;
    public Button directionButton;
    public Button fadeButton;
    public Button blurButton;
    public DispersionCanvasView dispersionView;
    /**
     * Must be set before onCreateView, together with sourceBitmap and matrix, since view creation
     * reads all three.
     */
    public Path strokePath;
    public Bitmap sourceBitmap;
    public Bitmap maskedBitmap;
    /**
     * Current tool, 1 to 5 in buttonIds order; mode - 1 indexes buttonIcons and selectedIcons.
     */
    public int mode = 1;
    public Matrix matrix;
    public ArrayList<Bitmap> tileBitmaps;
    /**
     * Starting values per tool, passed to the seek bar when that tool is selected.
     */
    public int defaultStretch = 10;
    public int directionValue = 0;
    public int sizeValue = 10;
    public int fadeValue = 100;
    public int blurValue = 100;
    /**
     * Filled in onCreateView from buttonIds, so index i holds the button for mode i + 1.
     */
    public Button[] buttons = new Button[5];
    public int[] buttonIds = {R.id.btnStretch, R.id.btnSize, R.id.btnDirection, R.id.btnFade, R.id.btnBlur};
    public int[] buttonIcons = DispersionConfig.buttonIcons;
    public int[] selectedIcons = DispersionConfig.selectedIcons;
    public long timestamp = 0;

    public interface DispersionListener {
        void onApply(Bitmap bitmap);

        void onCancel();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = getActivity();
    }

    @Override
    public void onDetach() {
        // Drops the tile list and root view reference; the list is rebuilt on the next
        // onCreateView.
        if (tileBitmaps != null) {
            tileBitmaps.clear();
            tileBitmaps = null;
        }
        rootView = null;
        super.onDetach();
    }

    public final void setCountText(int i, boolean z) {
        if (countLabel != null) {
            // With z set, a value of 0 or below shows "1"; for example, switching to direction
            // with directionValue 0 shows "1" instead of "0".
            countLabel.setText(z && i <= 0 ? "1" : String.valueOf(i));
        }
    }

    /**
     * button is the previously selected button and button2Mode its mode; button2 is the new one
     * and mode its mode. The old one turns white with its normal icon and the new one blue with
     * its selected icon, so going from stretch to fade uses buttonIcons[0] and selectedIcons[3].
     * Styling button2 last keeps it highlighted when both are the same button.
     */
    public final void highlightButton(Button button, Button button2, int mode, int button2Mode) {
        button.setTextColor(getResources().getColor(R.color.white));
        button2.setTextColor(getResources().getColor(R.color.blue));
        button.setCompoundDrawablesWithIntrinsicBounds(0, buttonIcons[button2Mode - 1], 0, 0);
        button2.setCompoundDrawablesWithIntrinsicBounds(0, selectedIcons[mode - 1], 0, 0);
        selectedButton = button2;
    }

    /**
     * Does nothing if the mode is unchanged or the value is negative; otherwise it switches mode,
     * moves the seek bar, and updates both labels, showing "1" for values of 0 or less.
     */
    public final void switchModeWithHint(int mode, int mode2, int i2) {
        if (this.mode != mode && mode2 >= 0) {
            this.mode = mode;
            this.seekBar.setProgress(mode2);
            setCountText(mode2, true);
            this.functionLabel.setText(getResources().getText(i2));
        }
    }

    /**
     * Same as switchModeWithHint, except that the count shows values as they are, 0 included.
     */
    public final void switchModeQuiet(int mode, int mode2, int i2) {
        if (this.mode != mode && mode2 >= 0) {
            this.mode = mode;
            this.seekBar.setProgress(mode2);
            setCountText(mode2, false);
            this.functionLabel.setText(getResources().getText(i2));
        }
    }

    @Override
    public void onClick(View view) {
        Button button;
        int mode;
        int i;
        int i2;
        switch (view.getId()) {
            case R.id.btnBlur:
                highlightButton(this.selectedButton, blurButton, 5, this.mode);
                // The maximum is set before switching so the new progress is clamped against this
                // tool's range and not the previous one; only direction allows 360.
                this.seekBar.setMax(100);
                switchModeQuiet(5, blurValue, R.string.button_text_blur);
                return;
            case R.id.btnDirection:
                highlightButton(this.selectedButton, directionButton, 3, this.mode);
                this.seekBar.setMax(360);
                switchModeWithHint(3, directionValue, R.string.button_text_direction);
                return;
            case R.id.btnFade:
                highlightButton(this.selectedButton, fadeButton, 4, this.mode);
                this.seekBar.setMax(100);
                switchModeQuiet(4, fadeValue, R.string.button_text_fade);
                return;
            case R.id.btnSize:
                button = this.selectedButton;
                Button button2 = this.sizeButton;
                int i3 = this.mode;
                mode = 2;
                highlightButton(button, button2, mode, i3);
                this.seekBar.setMax(100);
                switchModeWithHint(mode, sizeValue, R.string.button_text_size);
                return;
            case R.id.btnStretch:
                button = this.selectedButton;
                Button button3 = this.stretchButton;
                int i4 = this.mode;
                mode = 1;
                highlightButton(button, button3, mode, i4);
                this.seekBar.setMax(100);
                i2 = defaultStretch;
                i = R.string.button_text_stretch;
                switchModeWithHint(mode, i2, i);
                return;
            case R.id.button_apply_action:
                if (dispersionView != null) {
                    // The output has sourceBitmap's size, and the view's drawMatrix is replaced
                    // with a new identity Matrix before the view draws into it.
                    Bitmap createBitmap = Bitmap.createBitmap(dispersionView.sourceBitmap.getWidth(), dispersionView.sourceBitmap.getHeight(), Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(createBitmap);
                    dispersionView.drawMatrix = new Matrix();
                    dispersionView.draw(canvas);
                    listener.onApply(createBitmap);
                    return;
                }
                return;
            case R.id.button_cancel_action:
                // The free-crop fragment, if one is present under this tag, gets its next button
                // back in place of its progress indicator before the listener is told.
                FreeCropFragment freeCropFragment = (FreeCropFragment) getActivity().getSupportFragmentManager().findFragmentByTag("freeCropFragment");
                if (freeCropFragment != null) {
                    freeCropFragment.progressNext.setVisibility(View.INVISIBLE);
                    freeCropFragment.btnNext.setVisibility(View.VISIBLE);
                }
                if (this.listener != null) {
                    this.listener.onCancel();
                    return;
                }
                return;
            default:
                return;
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle bundle) {
        setHasOptionsMenu(true);
        this.rootView = layoutInflater.inflate(R.layout.fragment_dispersion, container, false);

        this.activity.getWindowManager().getDefaultDisplay().getWidth();
        this.activity.getWindowManager().getDefaultDisplay().getHeight();
        getResources().getDimension(R.dimen.height_toolbar);
        // Reuses the list kept across view recreation; onDetach clears it.
        if (this.tileBitmaps == null) {
            this.tileBitmaps = new ArrayList();
        }
        View view = this.rootView;
        this.functionLabel = (TextView) view.findViewById(R.id.tvFunction);
        this.countLabel = (TextView) view.findViewById(R.id.tvCount);
        this.stretchButton = (Button) view.findViewById(R.id.btnStretch);
        this.sizeButton = (Button) view.findViewById(R.id.btnSize);
        this.directionButton = (Button) view.findViewById(R.id.btnDirection);
        this.fadeButton = (Button) view.findViewById(R.id.btnFade);
        this.blurButton = (Button) view.findViewById(R.id.btnBlur);
        int i = 0;
        while (true) {
            Button[] buttonArr = this.buttons;
            if (i >= buttonArr.length) {
                break;
            }
            buttonArr[i] = (Button) view.findViewById(this.buttonIds[i]);
            this.buttons[i].setBackgroundColor(getResources().getColor(R.color.background_content));
            this.buttons[i].setCompoundDrawablesWithIntrinsicBounds(0, this.buttonIcons[i], 0, 0);
            this.buttons[i].setOnClickListener(this);
            i++;
        }
        // Stretch, mode 1, is the starting selection, matching mode's initial value.
        this.selectedButton = this.buttons[0];
        this.supportFooter = (LinearLayout) view.findViewById(R.id.supportFooter);
        this.supportFooter.setVisibility(View.GONE);
        this.footer = (LinearLayout) view.findViewById(R.id.footer);
        this.seekBar = (SeekBar) view.findViewById(R.id.seekBar);
        int color = getResources().getColor(R.color.text_color);
        this.seekBar.getProgressDrawable().setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        if (Build.VERSION.SDK_INT >= 16) {
            this.seekBar.getThumb().setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        }
        this.applyButton = (ImageButton) view.findViewById(R.id.button_apply_action);
        // Controls stay hidden until the dispersion view is built below, and are then shown
        // together.
        this.applyButton.setVisibility(View.GONE);
        this.seekBar.setVisibility(View.GONE);
        this.footer.setVisibility(View.INVISIBLE);
        this.container = (LinearLayout) view.findViewById(R.id.linear);
        this.layoutParams = new LinearLayout.LayoutParams(-1, -1);
        this.activity.getWindowManager().getDefaultDisplay().getWidth();
        this.activity.getWindowManager().getDefaultDisplay().getHeight();
        int dimension = (int) getResources().getDimension(R.dimen.height_toolbar);
        int dimension2 = (int) getResources().getDimension(R.dimen.dp64);
        // Leaves room for the toolbar on top and for the toolbar plus the dp64 footer at the
        // bottom; if height_toolbar is 56 px and dp64 is 64 px, the margins are 56 on top and 120
        // at the bottom.
        this.layoutParams.setMargins(0, dimension, 0, dimension + dimension2);
        view.findViewById(R.id.button_apply_action).setOnClickListener(this);
        view.findViewById(R.id.button_cancel_action).setOnClickListener(this);
        this.seekBar.setOnSeekBarChangeListener(new DispersionSeekBarListener(this));
        // mode is already 1 here, so switchModeWithHint skips and only the button styling and the
        // 100 maximum take effect; the label is therefore set explicitly next.
        onClick(this.stretchButton);
        this.functionLabel.setText(getString(R.string.button_text_stretch));

        // Cut the stroke path out of the source bitmap
        Bitmap generateBlur = Bitmap.createBitmap(this.sourceBitmap.getWidth(), this.sourceBitmap.getHeight(), this.sourceBitmap.getConfig());
        Canvas canvas = new Canvas(generateBlur);
        Paint paint = new Paint();
        // The default Paint fills the path opaque, and SRC_IN then keeps source pixels only where
        // that fill has alpha, leaving everything outside the path transparent.
        canvas.drawPath(this.strokePath, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(this.sourceBitmap, 0.0f, 0.0f, paint);
        generateBlur.getHeight();
        Region region = new Region();
        Region region2 = new Region(0, 0, generateBlur.getWidth(), generateBlur.getHeight());
        // The region is the path clipped to the bitmap's rectangle, so the bounds never reach past
        // the bitmap's edges.
        region.setPath(this.strokePath, region2);
        Rect bounds = region.getBounds();
        // Crops to the path's bounds clipped to the bitmap. An empty path gives a zero-size
        // bounds, so the crop is kept at least one pixel wide and high.
        this.maskedBitmap = Bitmap.createBitmap(generateBlur, bounds.left, bounds.top, Math.max(1, bounds.width()), Math.max(1, bounds.height()));
        float scale = DispersionCanvasView.dpToPx(this.activity, this.sizeValue);
        Bitmap bitmap = this.maskedBitmap;
        Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth(), bitmap.getHeight(), true);
        // The grid size is the crop size divided by the tile size in pixels. For example, a 300 px
        // width with 30 px tiles gives 10 columns. A tile larger than the crop still gives one
        // column or row.
        int columns = Math.max(1, (int) (bitmap.getWidth() / scale));
        int rows = Math.max(1, (int) (bitmap.getHeight() / scale));
        // Integer division leaves any remainder uncovered: a 305 px crop with 10 columns gets 30
        // px tiles, and the last 5 px fall in no tile.
        int tileHeight = bitmap.getHeight() / rows;
        int tileWidth = bitmap.getWidth() / columns;
        if (this.tileBitmaps != null) {
            this.tileBitmaps.clear();
        } else {
            this.tileBitmaps = new ArrayList();
        }
        PorterDuffXfermode porterDuffXfermode = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);
        Paint paint2 = new Paint();
        paint2.setColor(-65536);
        paint2.setXfermode(porterDuffXfermode);
        // Split the scaled bitmap into a grid of tiles
        int top = 0;
        for (int row = 0; row < rows; row++) {
            int left = 0;
            for (int column = 0; column < columns; column++) {
                // Tiles are appended row by row, so the tile at row r and column c sits at index r
                // * columns + c.
                this.tileBitmaps.add(Bitmap.createBitmap(scaledBitmap, left, top, tileWidth, tileHeight));
                left += tileWidth;
            }
            top += tileHeight;
        }

        this.dispersionView = new DispersionCanvasView(this.activity);
        DispersionCanvasView dispersionCanvasView = this.dispersionView;
        dispersionCanvasView.tiles = this.tileBitmaps;
        dispersionCanvasView.tileHeight = tileHeight;
        dispersionCanvasView.tileWidth = tileWidth;
        dispersionCanvasView.columnCount = columns;
        dispersionCanvasView.rowCount = rows;
        // bounds.left and bounds.top are the crop's top-left corner within sourceBitmap.
        dispersionCanvasView.offsetLeft = bounds.left;
        dispersionCanvasView.offsetTop = bounds.top;
        dispersionCanvasView.sourceBitmap = this.sourceBitmap;
        dispersionCanvasView.cropBitmap = bitmap;
        // Bitmap.copy with true gives mutable ARGB_8888 copies; sourceCanvas draws into the source
        // copy, not into sourceBitmap.
        dispersionCanvasView.cropBitmapCopy = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        dispersionCanvasView.sourceBitmapCopy = this.sourceBitmap.copy(Bitmap.Config.ARGB_8888, true);
        dispersionCanvasView.sourceCanvas = new Canvas(dispersionCanvasView.sourceBitmapCopy);
        this.dispersionView.setupMatrix(this.matrix);
        this.container.removeAllViews();
        this.container.addView(this.dispersionView, this.layoutParams);
        this.seekBar.setVisibility(View.VISIBLE);
        this.applyButton.setVisibility(View.VISIBLE);
        this.footer.setVisibility(View.VISIBLE);
        this.supportFooter.setVisibility(View.VISIBLE);
        this.supportFooter.bringToFront();
        // Starts every session at 25 regardless of defaultStretch; the seek bar listener is
        // already attached, so it also fires if the progress changes here.
        this.countLabel.setText(String.valueOf(25));
        this.dispersionView.setTranslate(25);
        this.seekBar.setProgress(25);
        return this.rootView;
    }
}
