/*
 * Builds a FitView in code, adds it to mainLayout and drives it from five footer panels chosen by
 * the menu: ratios, blur with gallery images, colours, pattern groups and photo size. The panels,
 * slider listeners and listener classes write straight into FitView's fields (mode, color,
 * pattern, bitmap, size) and call invalidate. ratioWidth and ratioHeight on the fragment decide
 * the canvas shape that getRatio reads. The same drawFit code paints the screen preview and the
 * full-resolution bitmap that Done pushes. initListeners relies on fitView and fitHelper from
 * initData.
 */
package com.solvalor.newpiceditorrepo.ui.fit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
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

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import beauty.shop.sweet.snap.camera.R;

import com.google.android.gms.internal.ads.zzaao;
import com.solvalor.newpiceditorrepo.ui.edit.EditActivity;
import com.solvalor.newpiceditorrepo.ui.fit.collage.ColorListPicker;

import e.v.z;

import app.background.gallery.FitRatioHost;
import app.background.gallery.pattern.RatioItem;
import app.base.BaseFragment;
import app.base.BaseModel;
import app.base.BasePresenter;
import app.base.SeekBarListener;
import app.editor.core.utils.FileUtils;
import app.gallery.GalleryAdapter;
import app.model.ColorItem;
import app.model.MenuItem2;
import app.pattern.FitHelper;
import app.pattern.IconAdapter;
import app.pattern.PatternAdapter;
import app.pattern.PatternItem;
import app.pattern.PatternLoader;
import app.ratio.RatioAdapter;
import app.ui.adapter.ColorCalloutAdapter;
import app.ui.adapter.ColorFitAdapter;
import app.ui.adapter.MainMenuAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Fit tool: the photo fitted into a canvas of the chosen ratio, on a background of the photo
 * blurred, a colour, a pattern or a blurred image from the gallery; the size slider shrinks the
 * photo inside the canvas. Done renders the canvas around the photo at the photo's resolution.
 */
public class FitFragment extends BaseFragment {
    public RelativeLayout mainLayout;
    public ImageButton buttonCancel, btnEraser, buttonDone, btnGallery;
    public LinearLayout supportFooter, viewBlurContainer;
    public RecyclerView rcvMenu, rcvRatio, rcvImageBlur, collageRecyclerView, recyclerViewInnerPattern;
    public ImageView hide_color_container;
    public TextView tvBlurCount;
    public FrameLayout fml_edit_sponsored;
    public ColorListPicker colorPicker;
    public SeekBar seekbarBlur, seekbarSize;

    /**
     * Must be set before initData: the first setBlur and every draw read it.
     */
    public Bitmap sourceBitmap;
    public FitView fitView;
    /**
     * The view the ratio list rescales: the fit view.
     */
    public View previewView;
    public boolean fitViewMissing;
    /**
     * Blur of the background image, 0..25 (the blur slider's value / 4).
     */
    public int blurLevel = 5;
    public FitHelper fitHelper;
    public FitListener fitListener = new FitListener(this);
    public List<RatioItem> ratioItems = new ArrayList<>();
    public RatioAdapter ratioAdapter;
    /**
     * The chosen ratio; 0 and 0 keep the photo's own.
     */
    public int ratioWidth, ratioHeight;
    public List<ColorItem> colorItems = new ArrayList<>();
    public ColorFitAdapter colorAdapter;
    public List<PatternAdapter> patternAdapters = new ArrayList<>();
    /**
     * Order matters. Menu rows 0-3 open the panel at the same index, and row 4 (size) opens index
     * 5. Index 4, a pattern group, is opened only through the group icons.
     */
    public View[] panels;

    /**
     * Calling it opens the blur panel, which also fills the gallery list the first time it opens.
     */
    public PickImageListener pickImageListener = () -> showPanel(viewBlurContainer);

    public interface PickImageListener {
        void onPickImage();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_fit;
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
        fitView = new FitView(getActivity());
        previewView = fitView;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        mainLayout.addView(fitView, params);
        // fitHelper is still null here, so setBlur falls back to the photo through its null check.
        fitView.setBlur(blurLevel, true);
        fitView.mode = 1;
        fitHelper = new FitHelper(getActivity(), fitListener, null, null, recyclerViewInnerPattern);
        panels = new View[]{rcvRatio, viewBlurContainer, colorPicker, collageRecyclerView, recyclerViewInnerPattern, seekbarSize};

        // Ratio list; "0" keeps the photo's own ratio.
        String[] ratios = {"0", "1:1", "4:5", "3:4", "4:3", "2:3", "3:2", "9:16", "16:9"};
        for (String ratio : ratios) {
            // Example: "4:5" splits at index 1 into 4 and 5. "0" has no colon and becomes 0 and 0,
            // the photo's own ratio.
            int colon = ratio.indexOf(':');
            if (colon < 0) {
                ratioItems.add(new RatioItem(ratio, ratio, 0, 0));
            } else {
                ratioItems.add(new RatioItem(ratio, ratio, Integer.parseInt(ratio.substring(0, colon)), Integer.parseInt(ratio.substring(colon + 1))));
            }
        }
        ratioAdapter = new RatioAdapter(new FitRatioHost(this));
        rcvRatio.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        rcvRatio.setAdapter(ratioAdapter);

        // Colours: row 0 is the picker, then "none" and the palette.
        colorItems.add(new ColorItem("pickColor", false));
        colorItems.add(new ColorItem("none", false));
        for (String color : getResources().getStringArray(R.array.list_colors)) {
            colorItems.add(new ColorItem(color, false));
        }
        colorAdapter = new ColorFitAdapter(colorItems);
        colorAdapter.listener = new ColorCalloutAdapter.ColorListener() {
            @Override
            public void onColorSelected(int index) {
                // Every row, including the picker and "none", goes to the fit helper along with
                // the list and adapter, and the helper decides what the index means.
                fitHelper.selectPattern(colorItems, getActivity(), colorAdapter, index);
            }
        };
        colorPicker.setAdapter(colorAdapter);

        // Pattern groups: icon 0 clears the pattern, icon 1 opens the colours, the others a group.
        collageRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        collageRecyclerView.setAdapter(new IconAdapter(PatternLoader.iconResIds, new IconSelectListener(this), Color.TRANSPARENT, Color.GRAY, false, false));
        // One adapter is made per group, in PatternLoader order, so group k is opened by icon k +
        // 2.
        for (int[] group : PatternLoader.patternResIds) {
            ArrayList<PatternItem> items = new ArrayList<>();
            for (int resId : group) {
                items.add(new PatternItem(resId));
            }
            patternAdapters.add(new PatternAdapter(getActivity(), items, fitListener, Color.TRANSPARENT, Color.GRAY, true, true, R.layout.item_recycler_view));
        }
        recyclerViewInnerPattern.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));

        List<MenuItem2> menuItems = new ArrayList<>();
        menuItems.add(new MenuItem2(R.drawable.ic_main_resize, R.drawable.ic_main_resize_active, getString(R.string.fit_ratio)));
        menuItems.add(new MenuItem2(R.drawable.ic_blur, R.drawable.ic_main_blur_active, getString(R.string.blur)));
        menuItems.add(new MenuItem2(R.drawable.ic_fit_color, R.drawable.ic_fit_color_active, getString(R.string.sticker_color)));
        menuItems.add(new MenuItem2(R.drawable.ic_color_pen, R.drawable.ic_color_pen, getString(R.string.fit_pattern)));
        menuItems.add(new MenuItem2(R.drawable.ic_size, R.drawable.ic_size_active, getString(R.string.size)));
        MainMenuAdapter menuAdapter = new MainMenuAdapter(menuItems, getActivity());
        menuAdapter.listener = position -> {
            menuAdapter.selectItem(position);
            // Example: row 2 opens panels[2], the colour picker; row 4 opens panels[5], the size
            // slider.
            showPanel(panels[position == 4 ? 5 : position]);
        };
        rcvMenu.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        rcvMenu.setAdapter(menuAdapter);
        // The ratio panel is the one shown first.
        showPanel(rcvRatio);
    }

    @Override
    public void initListeners() {
        // The slider runs four steps per blur level, so level 5 shows as 20.
        seekbarBlur.setProgress(blurLevel * 4);
        tvBlurCount.setText(String.valueOf(blurLevel * 4));
        seekbarBlur.setOnSeekBarChangeListener(new SeekBarListener() {
            @Override
            public void onProgressUpdated(SeekBar seekBar, int progress, boolean fromUser) {
                // Integer division: progress 22 gives level 5, so four positions share a level.
                // The label shows the raw progress.
                blurLevel = progress / 4;
                tvBlurCount.setText(String.valueOf(progress));
                // Changes made in code update the level and the label but not the background.
                if (fromUser) {
                    // The picked gallery image is blurred when there is one, else the photo.
                    fitView.setBlur(blurLevel, fitHelper.currentBitmap == null);
                    fitView.mode = 1;
                }
            }
        });
        seekbarSize.setProgress(100);
        seekbarSize.setOnSeekBarChangeListener(new SeekBarListener() {
            @Override
            public void onProgressUpdated(SeekBar seekBar, int progress, boolean fromUser) {
                // Example: progress 100 gives full size and 50 gives half. Anything under 10 is
                // held at 0.1, so the photo never vanishes.
                fitView.size = Math.max(10, progress) / 100f;
                fitView.invalidate();
            }
        });
        // Posted so the parent has been laid out; scale returns without change while the parent's
        // size is still zero.
        fitView.post(() -> PreviewScaler.scale(previewView, zzaao.b, zzaao.a_4));
    }

    /**
     * Shows one of the footer's panels. The gallery list is filled the first time the blur panel
     * opens.
     */
    public void showPanel(View panel) {
        for (View each : panels) {
            // Exactly one panel stays visible; a view that is not in the array hides them all.
            each.setVisibility(each == panel ? View.VISIBLE : View.GONE);
        }
        // This view is shown only while a pattern group is open.
        hide_color_container.setVisibility(panel == recyclerViewInnerPattern ? View.VISIBLE : View.GONE);
        // The gallery adapter is made the first time the panel opens; later openings reuse it.
        if (panel == viewBlurContainer && rcvImageBlur.getAdapter() == null) {
            rcvImageBlur.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
            rcvImageBlur.setAdapter(new GalleryAdapter(getActivity(), new GallerySelectListener(this)));
        }
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.buttonCancel:
                // Cancel leaves without pushing anything.
                removeFragment();
                return;
            case R.id.buttonDone:
                // Done pushes the render and pops only when z.a returns true; otherwise a toast
                // shows and the fragment stays.
                if (z.a(getActivity())) {
                    ((EditActivity) getActivity()).pushBitmap(fitView.render());
                    getActivity().getSupportFragmentManager().popBackStack();
                    return;
                }
                Toast.makeText(getActivity(), getString(R.string.error_save_image), Toast.LENGTH_SHORT).show();
                return;
            default:
                return;
        }
    }

    /**
     * Leaves a pattern group for the group icons.
     */
    public void hideColorContainerClick() {
        showPanel(collageRecyclerView);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The image picked for the background (request 244) is shown blurred behind the photo.
        if (requestCode == 244 && resultCode == Activity.RESULT_OK && data != null) {
            String path = FileUtils.getPath(getActivity(), data.getData());
            // A Uri that gives no path is ignored.
            if (path != null)
                fitHelper.loadBitmap(path);
        }
    }

    /**
     * The fit view: canvas of the chosen ratio, background, and the photo fitted in the middle.
     */
    public class FitView extends View {
        /**
         * The blurred background image.
         */
        public Bitmap bitmap;
        /**
         * A tiled background, used whenever the blurred image is not; drawFit prefers it to color.
         */
        public Bitmap pattern;
        public int color = Color.WHITE;
        /**
         * 0: colour or pattern; 1: the blurred image.
         */
        public int mode;
        /**
         * The photo's share of the canvas, 0.1..1.
         */
        public float size = 1f;
        public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

        public FitView(Context context) {
            super(context);
        }

        /**
         * Blurs the photo (fromPhoto) or the picked gallery image into the background.
         */
        public void setBlur(int level, boolean fromPhoto) {
            // The gallery image is used only when fromPhoto is false and the helper holds one. The
            // null check on fitHelper covers the call made before the helper exists.
            Bitmap image = fromPhoto || fitHelper == null || fitHelper.currentBitmap == null ? sourceBitmap : fitHelper.currentBitmap;
            // A cheap blur: scaled down by 1 + level and back up with filtering.
            float factor = 1f + level;
            // Example: level 5 divides by 6, so a 1200x900 image shrinks to 200x150 before being
            // scaled back up. Math.max keeps at least one pixel on tiny images.
            Bitmap small = Bitmap.createScaledBitmap(image, Math.max(1, (int) (image.getWidth() / factor)),
                    Math.max(1, (int) (image.getHeight() / factor)), true);
            bitmap = Bitmap.createScaledBitmap(small, image.getWidth(), image.getHeight(), true);
            // At level 0 the scaling hands back the image itself, which the fit helper recycles
            // as the old background: keep a copy instead.
            if (bitmap == image)
                bitmap = image.copy(Bitmap.Config.ARGB_8888, false);
            invalidate();
        }

        public float getRatio() {
            // Example: 4:5 gives 0.8. With either part 0, the photo's width over its height is
            // used.
            if (ratioWidth > 0 && ratioHeight > 0)
                return (float) ratioWidth / ratioHeight;
            return (float) sourceBitmap.getWidth() / sourceBitmap.getHeight();
        }

        @Override
        public void onDraw(Canvas canvas) {
            drawFit(canvas, getWidth(), getHeight());
        }

        public void drawFit(Canvas canvas, int width, int height) {
            // mode 1 without a blurred image falls through to the pattern or the colour.
            if (mode == 1 && bitmap != null) {
                // The background covers the canvas, cropped about its centre.
                float scale = Math.max(width / (float) bitmap.getWidth(), height / (float) bitmap.getHeight());
                Matrix matrix = new Matrix();
                matrix.setScale(scale, scale);
                matrix.postTranslate((width - bitmap.getWidth() * scale) / 2f, (height - bitmap.getHeight() * scale) / 2f);
                canvas.drawBitmap(bitmap, matrix, paint);
            } else if (pattern != null) {
                // A new shader is built on every draw, tiling the pattern from the canvas's top
                // left.
                Paint patternPaint = new Paint();
                patternPaint.setShader(new BitmapShader(pattern, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
                canvas.drawRect(0, 0, width, height, patternPaint);
            } else {
                canvas.drawColor(color);
            }
            // The photo fits inside the canvas, then shrinks by size. Example: 1200x900 in
            // 1000x1000 at size 0.5 gives scale 0.83 x 0.5 = 0.42, so the photo is 500x375 at
            // (250, 312.5).
            float scale = Math.min(width / (float) sourceBitmap.getWidth(), height / (float) sourceBitmap.getHeight()) * size;
            Matrix matrix = new Matrix();
            matrix.setScale(scale, scale);
            matrix.postTranslate((width - sourceBitmap.getWidth() * scale) / 2f, (height - sourceBitmap.getHeight() * scale) / 2f);
            canvas.drawBitmap(sourceBitmap, matrix, paint);
        }

        /**
         * The canvas at the photo's resolution: one side of the photo, the other widened to the
         * ratio. Example: 300x200 at 1:1 gives 300x300.
         */
        public Bitmap render() {
            float ratio = getRatio();
            int width = sourceBitmap.getWidth();
            int height = sourceBitmap.getHeight();
            // Keeps the photo's side that limits the ratio and grows the other one. Example:
            // 300x200 at 9:16 (0.5625) is wider than the ratio, so height becomes round(300 /
            // 0.5625) = 533.
            if (width / (float) height > ratio) {
                height = Math.round(width / ratio);
            } else {
                width = Math.round(height * ratio);
            }
            // drawFit then lays this canvas out by the same rules as the preview, so at size 1 the
            // photo is drawn at scale 1.
            Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            drawFit(new Canvas(result), width, height);
            return result;
        }
    }

    /**
     * Sizes the preview to the chosen ratio inside its parent and the given bounds.
     */
    public static class PreviewScaler {
        public static void scale(View view, int maxWidth, int maxHeight) {
            // The view must be a FitView that already has a parent. Its bounds are capped by both
            // the parent's size and the given maximums.
            View parent = (View) view.getParent();
            int width = Math.min(maxWidth, parent.getWidth());
            int height = Math.min(maxHeight, parent.getHeight());
            if (width <= 0 || height <= 0)
                return;
            float ratio = ((FitView) view).getRatio();
            // Shrinks whichever side is too long for the ratio. Example: 1080x1200 bounds at 16:9
            // keep the width and set the height to (int)(1080 / 1.78) = 607.
            if (width / (float) height > ratio) {
                width = (int) (height * ratio);
            } else {
                height = (int) (width / ratio);
            }
            ViewGroup.LayoutParams params = view.getLayoutParams();
            params.width = width;
            params.height = height;
            // New layout params make the parent lay the view out again at this size.
            view.setLayoutParams(params);
        }
    }

    /**
     * The fit helper's and the pattern lists' callbacks.
     */
    public static class FitListener implements FitHelper.FitCallback, PatternAdapter.OnPatternSelectListener {
        /**
         * Holds the fragment rather than the FitView and reads fragment.fitView on each call. This
         * works even though the listener is created before initData builds the view.
         */
        public FitFragment fragment;

        public FitListener(FitFragment fragment) {
            this.fragment = fragment;
        }

        public void onColorSelected(int color) {
            FitView fitView = fragment.fitView;
            fitView.color = color;
            // pattern is cleared because drawFit would otherwise draw it in place of the colour.
            fitView.pattern = null;
            fitView.mode = 0;
            fitView.invalidate();
        }

        /**
         * A null item clears the pattern.
         */
        public void onPatternSelected(int position, PatternItem item) {
            FitView fitView = fragment.fitView;
            // position is not used. Each call decodes the bitmap again on the calling thread and
            // replaces the previous pattern bitmap.
            if (item == null) {
                fitView.pattern = null;
            } else if (item.isFile) {
                fitView.pattern = BitmapFactory.decodeFile(item.path);
            } else {
                fitView.pattern = BitmapFactory.decodeResource(fragment.getResources(), item.resId);
            }
            fitView.mode = 0;
            fitView.invalidate();
        }

        @Override
        public void onPatternSelected(int res) {
            // A bare resource id becomes a PatternItem with position -1.
            onPatternSelected(-1, new PatternItem(res));
        }

        @Override
        public void onPatternItemClicked(PatternItem item, int position) {
            onPatternSelected(position, item);
        }
    }

    /**
     * The group icons: 0 clears the pattern, 1 opens the colours, the others show their group.
     */
    public static class IconSelectListener implements IconAdapter.OnIconSelectListener {
        public FitFragment fragment;

        public IconSelectListener(FitFragment fragment) {
            this.fragment = fragment;
        }

        public void onIconSelected(int position) {
            // Icon index i from 2 onward shows pattern group i - 2; icons past the last group do
            // nothing.
            if (position == 0) {
                fragment.fitListener.onPatternSelected(-1, null);
            } else if (position == 1) {
                fragment.showPanel(fragment.colorPicker);
            } else if (position - 2 < fragment.patternAdapters.size()) {
                // The group adapters are built once in initData and swapped into the one inner
                // list.
                fragment.recyclerViewInnerPattern.setAdapter(fragment.patternAdapters.get(position - 2));
                fragment.showPanel(fragment.recyclerViewInnerPattern);
            }
        }
    }

    /**
     * The gallery list's taps; the list itself loads the image through the fit helper.
     */
    public static class GallerySelectListener implements GalleryAdapter.OnImageSelectListener {
        public FitFragment fragment;

        public GallerySelectListener(FitFragment fragment) {
            this.fragment = fragment;
        }
    }
}
