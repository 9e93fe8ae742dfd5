/*
 * Lets the user apply one of five kinds of effect to a source bitmap, preview it, and hand the
 * result back to EditActivity. A menu list picks a category, and ModeChangeListener does four
 * things for it: it sets the `mode` field, swaps the list shown in rcvFilter, shows one of four
 * render views (the GL surface, a BlurBrushView, an ImageEffectView, or a GPUImage-backed
 * ImageView), and fills in a slider row. Taps on the filter list are routed by `mode` into GL
 * filter configs, blur-brush modes, glitch modes or GPUImage filters. Done reads the result from
 * the view that matches `mode` and clips it to the original bitmap's alpha in applyMaskBitmap.
 * setSourceBitmap must run before initData, and the views that depend on screen size are built 200
 * ms after initData.
 */
package com.solvalor.newpiceditorrepo.ui.effect;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import beauty.shop.sweet.snap.camera.R;

import butterknife.BindView;
import butterknife.OnClick;

import com.solvalor.newpiceditorrepo.adapter.TypeEffectAdapter;
import com.solvalor.newpiceditorrepo.ui.edit.EditActivity;

import app.ui.adapter.MainMenuAdapter;
import app.base.BaseFragment;
import app.base.BaseModel;
import app.base.BasePresenter;
import app.photo.editor.base.SliderListener;
import app.decoration.SpacingDecoration;
import app.photo.editor.model.FilterItem;
import app.model.MenuItem2;
import app.photo.editor.ui.effect.AngleSlider3Listener;
import app.photo.editor.ui.effect.BlendAmountListener;
import app.photo.editor.ui.effect.BlurAmountListener;
import app.photo.editor.ui.effect.BlurControlImpl;
import app.photo.editor.ui.effect.BlurSlider2Listener;
import app.photo.editor.ui.effect.BlurSlider3Listener;
import app.photo.editor.ui.effect.BlurSlider4Listener;
import app.photo.editor.ui.effect.EffectAmountListener;
import app.photo.editor.ui.effect.EffectHost;
import app.photo.editor.ui.effect.FadeSlider2Listener;
import app.photo.editor.ui.effect.FadeSlider3Listener;
import app.photo.editor.ui.effect.FadeSlider4Listener;
import app.photo.editor.ui.effect.HardnessSlider4Listener;
import app.photo.editor.ui.effect.SizeAmountListener;
import app.photo.editor.ui.effect.SizeSlider4Listener;
import app.photo.editor.ui.effect.SurfaceCreatedListener;
import app.blur.BlurBrushView;
import app.core.main.background.effect.EffectAdapterCallback;
import app.blur.ImageEffectView;
import app.dispersion.config.ColorPalette;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.filter.GPUImage3x3ConvolutionFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageCGAColorspaceFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageDirectionalSobelEdgeDetectionFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageEmbossFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGrayscaleFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHighlightShadowFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageKuwaharaFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageLaplacianFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageLookupFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageNonMaximumSuppressionFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImagePosterizeFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSharpenFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSketchFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSmoothToonFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSobelEdgeDetectionFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageToonFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageTwoInputFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageWeakPixelInclusionFilter;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.wysaid.view.ImageGLSurfaceView;

/**
 * Implements EffectHost so each slider listener created in initData can take this fragment and
 * push slider values back into its public fields and views.
 */
public class EffectFragment extends BaseFragment implements EffectHost {
    /**
     * Used only as the set of names that the glitch-mode tap handler compares against. It has 18
     * entries, while the list actually shown is reducedEffectNames, so a name's index here can
     * differ from its position in the list.
     */
    public static final String[] effectNames = {"RGB", "RB", "GB", "RG", "Negative", "Swirl", "Pixel", "Emboss", "Sepia", "Bulge", "Cross", "glitch", "neon", "droste", "scanline", "redpaper", "colortint", "TVVHS"};
    /**
     * One list item per entry is built in initLayout, so an adapter position in glitch mode is an
     * index into this array.
     */
    public static final String[] reducedEffectNames = {"RGB", "RB", "GB", "RG", "Negative", "Swirl", "Pixel", "Emboss", "Sepia", "Bulge", "glitch", "neon", "scanline", "redpaper", "colortint", "TVVHS"};

    @BindView(R.id.rcvFilter)
    public RecyclerView rcvFilter;

    @BindView(R.id.layout)
    public RelativeLayout rootView;

    @BindView(R.id.supportFooter1)
    public LinearLayout layoutSupport1;
    @BindView(R.id.supportFooter2)
    public LinearLayout layoutSupport2;
    @BindView(R.id.supportFooter3)
    public LinearLayout layoutSupport3;
    @BindView(R.id.supportFooter4)
    public LinearLayout layoutSupport4;

    @BindView(R.id.sk1_1)
    public SeekBar sk1_1;
    @BindView(R.id.sk2_1)
    public SeekBar sk2_1;
    @BindView(R.id.sk2_2)
    public SeekBar sk2_2;
    @BindView(R.id.sk3_1)
    public SeekBar sk3_1;
    @BindView(R.id.sk3_2)
    public SeekBar sk3_2;
    @BindView(R.id.sk3_3)
    public SeekBar sk3_3;
    @BindView(R.id.sk4_1)
    public SeekBar sk4_1;
    @BindView(R.id.sk4_2)
    public SeekBar sk4_2;
    @BindView(R.id.sk4_3)
    public SeekBar sk4_3;
    @BindView(R.id.sk4_4)
    public SeekBar sk4_4;

    @BindView(R.id.tv1_1)
    public TextView tv1_1;
    @BindView(R.id.tv2_1)
    public TextView tv2_1;
    @BindView(R.id.tv2_2)
    public TextView tv2_2;
    @BindView(R.id.tv3_1)
    public TextView tv3_1;
    @BindView(R.id.tv3_2)
    public TextView tv3_2;
    @BindView(R.id.tv3_3)
    public TextView tv3_3;
    @BindView(R.id.tv4_1)
    public TextView tv4_1;
    @BindView(R.id.tv4_2)
    public TextView tv4_2;
    @BindView(R.id.tv4_3)
    public TextView tv4_3;
    @BindView(R.id.tv4_4)
    public TextView tv4_4;

    @BindView(R.id.tvCount1_1)
    public TextView tvCount1_1;
    @BindView(R.id.tvCount2_1)
    public TextView tvCount2_1;
    @BindView(R.id.tvCount2_2)
    public TextView tvCount2_2;
    @BindView(R.id.tvCount3_1)
    public TextView tvCount3_1;
    @BindView(R.id.tvCount3_2)
    public TextView tvCount3_2;
    @BindView(R.id.tvCount3_3)
    public TextView tvCount3_3;
    @BindView(R.id.tvCount4_1)
    public TextView tvCount4_1;
    @BindView(R.id.tvCount4_2)
    public TextView tvCount4_2;
    @BindView(R.id.tvCount4_3)
    public TextView tvCount4_3;
    @BindView(R.id.tvCount4_4)
    public TextView tvCount4_4;

    @BindView(R.id.llSb)
    public RelativeLayout viewSupportShowing;

    @BindView(R.id.rcvMenu)
    public RecyclerView rcvMenu;
    public MainMenuAdapter menuAdapter;

    @BindView(R.id.buttonDone)
    public ImageButton buttonDone;

    @BindView(R.id.buttonCancel)
    public ImageButton buttonCancel;

    @BindView(R.id.btnEraser)
    public ImageButton btnEraser;

    /**
     * Selects both the render view and the tap branch: 0 is GL filters from includeFilter, 2 is GL
     * filters from excludeEnhanceFilter, 1 is the blur brush, 4 is GPUImage enhance, and 5 is the
     * glitch view. It starts at 0, which matches the filter list the adapter is created with.
     */
    public int mode = 0;
    /**
     * Holds one "FT n" label per surviving includeFilter entry, so position i applies config
     * includeFilter.get(i).
     */
    public ArrayList<FilterItem> filterItems = new ArrayList<>();
    /**
     * Holds one "BT n" label per index of excludeEnhanceFilter that exists in
     * ColorPalette.filterConfigs. Its positions 0 to 5 are read through excludeEnhanceFilter in
     * applyFilterByIndex.
     */
    public ArrayList<FilterItem> secondaryItems = new ArrayList<>();
    /**
     * Positions 0 to 3 match the four cases in the blur branch of the tap handler.
     */
    public ArrayList<FilterItem> blurItems = new ArrayList<>();
    public ArrayList<FilterItem> enhanceItems = new ArrayList<>();
    public ArrayList<FilterItem> fullEffectItems = new ArrayList<>();
    /**
     * Must be set through setSourceBitmap before initData runs, because initData and the delayed
     * view setup read it directly.
     */
    public Bitmap sourceBitmap;

    @BindView(R.id.imageGL)
    public ImageGLSurfaceView mImageGLView;

    /**
     * Each listener below is created in initData. Before one is attached to a SeekBar, its
     * countView is pointed at the TextView that shows that slider's number, so the same listener
     * can drive whichever row is visible.
     */
    public SliderListener blurControl;
    public SliderListener effectAmountControl;
    public SliderListener sizeAmountControl;
    public SliderListener blendAmountControl;
    public SliderListener blurAmountControl;
    public SliderListener blurSliderListener2;
    public SliderListener fadeSliderListener2;
    public SliderListener angleSliderListener3;
    public SliderListener blurSliderListener3;
    public SliderListener fadeSliderListener3;
    public SliderListener sizeSliderListener4;
    public SliderListener hardnessSliderListener4;
    public SliderListener fadeSliderListener4;
    public SliderListener blurSliderListener4;
    public TypeEffectAdapter.EffectActionListener adapterListener;

    /**
     * A full-size blur brush view, created and added to rootView in init_effectWidget; it is shown
     * only in blur mode.
     */
    public BlurBrushView effectView;
    /**
     * The glitch render view, added to rootView in initModeView and shown only when mode is 5.
     */
    public ImageEffectView modeView;
    public ImageEffectView previewModeView;

    // preview effectView
    public BlurBrushView previewEffectView;
    /**
     * A copy of sourceBitmap at a quarter of its size, made in init_effectWidget. Both sides are
     * integer-divided by 4, so 1001x750 becomes 250x187.
     */
    public Bitmap smallBitmap;
    /**
     * Copied from the source in setSourceBitmap. applyMaskBitmap takes its size, config and alpha
     * as the frame for every saved result.
     */
    public Bitmap originalBitmap;
    public ImageGLSurfaceView previewGLView;
    /**
     * The host captured in onCreate, read only to get typeMenu when it is an EditActivity.
     */
    public FragmentActivity hostActivity2;

    @BindView(R.id.gpuImage)
    public ImageView gpuImage;
    public TypeEffectAdapter filterAdapter;

    /**
     * Holds sourceBitmap for enhance mode. getBitmapWithFilterApplied renders it with whichever
     * filter was set last, which is also what Done saves in mode 4.
     */
    public GPUImage gpuImageRenderer;
    public GPUImage thumbRenderer;

    /**
     * These filter instances are reused on every tap, so a parameter set on one stays in place
     * until it is set again.
     */
    public GPUImageSharpenFilter sharpnessFilter = new GPUImageSharpenFilter();
    public GPUImageSobelEdgeDetectionFilter sedFilter = new GPUImageSobelEdgeDetectionFilter();
    public GPUImage3x3ConvolutionFilter convolutionFilter = new GPUImage3x3ConvolutionFilter();
    public GPUImageEmbossFilter embossFilter = new GPUImageEmbossFilter();
    public GPUImagePosterizeFilter posterizeFilter = new GPUImagePosterizeFilter();
    public GPUImageHighlightShadowFilter hueSaturationFilter = new GPUImageHighlightShadowFilter();
    public GPUImageSketchFilter sketchFilter = new GPUImageSketchFilter();
    /**
     * The name of the enhance item tapped last; the tap branch compares it by exact string.
     */
    public String currentFilterName = "";

    /**
     * Indices into ColorPalette.filterConfigs, in the order in which secondary-list positions 0 to
     * 5 reach them.
     */
    public int[] excludeEnhanceFilter = {2,5,7,8,18, 4};
    /**
     * Config indices for the main filter list, built in initData as 0 to length-1, then trimmed
     * twice by position.
     */
    public List<Integer> includeFilter = new ArrayList<>();
    public List<MenuItem2> menuItems;
    /**
     * The shift passed to modeView.setTranslateValues. The Swirl branch replaces it with 0 before
     * picking its mode.
     */
    public int translateValue = 25;
    /**
     * These three are measured inside the delayed runnable in initData, after rootView has been
     * laid out.
     */
    public float rootViewHeight;
    public int screenHeight, screenWidth;
    /**
     * Shared by the menu adapter and by the delayed runnable, which calls it directly to choose a
     * starting category.
     */
    public MainMenuAdapter.OnMenuItemClickListener modeListener = new ModeChangeListener();

    // 2042 beauty, 2043 blur, 2044 art, 2045 glitch; any other value shows the full menu
    public int menuType = 0;
    /**
     * Created with no looper, so it posts to the looper of the thread that builds the fragment.
     */
    public Handler mainHandler = new Handler();

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them;
     * arguments go through newInstance.
     */
    public EffectFragment() {

    }

    /**
     * The filter position tapped last. A second tap on the same position toggles the slider panel
     * instead of applying the filter again. It starts at -1 and hideAllViews resets it to 0, so
     * after a category switch, tapping item 0 only toggles the panel.
     */
    public int selectedIndex = -1;

    @OnClick({R.id.buttonCancel, R.id.buttonDone})
    public void onViewClicked(View view) {
        // Cancel leaves without saving. Done reads the result from the view that belongs to the
        // current mode and delivers it according to saveTarget.
        switch (view.getId()) {
            case R.id.buttonCancel:
                removeFragment();
                break;
            case R.id.buttonDone:
                // If mode holds a value other than 0, 1, 2, 4 or 5, b stays null when it reaches
                // applyMaskBitmap.
                Bitmap b = null;
                if (mode == 1) {
                    b = effectView.getBitmap();
                } else if (mode == 2 || mode == 0) {
                    // get bitmap from gl surface view
                    mImageGLView.getResultBitmap(new ImageGLSurfaceView.QueryResultBitmapCallback() {
                        @Override
                        public void get(final Bitmap bmp) {
                            // Posted to the UI thread because it touches the activity, the
                            // fragment manager and a Toast.
                            Runnable callback = () -> {
                                Bitmap b = applyMaskBitmap(bmp);
                                // saveTarget 16 and 32 send the result back as a sticker update.
                                // Any other value pushes it as a new bitmap and calls getActivity().getSupportFragmentManager().popBackStack().
                                // When the check on getActivity() fails, the toast is shown instead.
                                if (saveTarget == 16) {
                                    if (e.v.z.a(getActivity())) {
                                        ((EditActivity) getActivity()).updatePhotoSticker(b, EffectFragment.this);
                                        return;
                                    }
                                } else if (saveTarget == 32) {
                                    if (e.v.z.a(getActivity())) {
                                        ((EditActivity) getActivity()).updateStickerBitmap(b, EffectFragment.this);
                                        return;
                                    }
                                } else if (e.v.z.a(getActivity())) {
                                    ((EditActivity) getActivity()).pushBitmap(b);
                                    getActivity().getSupportFragmentManager().popBackStack();
                                    return;
                                }
                                Toast.makeText(getActivity(), "Don't save image!!!", Toast.LENGTH_SHORT).show();
                            };

                            // If the fragment was detached before the GL result arrived,
                            // getActivity() is null and the result is dropped silently.
                            if (getActivity() != null) {
                                getActivity().runOnUiThread(callback);
                            }
                        }
                    });
                    // Returns so the synchronous path below does not run with a null b while the
                    // GL read is still pending.
                    return;
                } else if (mode == 5) {
                    b = modeView.getResultBitmap();
                } else if (mode == 4) {
                    // Renders sourceBitmap again at full size through the filter last passed to
                    // setFilter.
                    b = gpuImageRenderer.getBitmapWithFilterApplied();
                }
                // The synchronous modes go through the same alpha clip and the same saveTarget
                // routing as the GL callback.
                b = applyMaskBitmap(b);
                if (saveTarget == 16) {
                    if (e.v.z.a(getActivity())) {
                        ((EditActivity) getActivity()).updatePhotoSticker(b, EffectFragment.this);
                        return;
                    }
                } else if (saveTarget == 32) {
                    if (e.v.z.a(getActivity())) {
                        ((EditActivity) getActivity()).updateStickerBitmap(b, this);
                        return;
                    }
                } else if (e.v.z.a(getActivity())) {
                    ((EditActivity) getActivity()).pushBitmap(b);
                    getActivity().getSupportFragmentManager().popBackStack();
                    return;
                }
                Toast.makeText(getActivity(), "Don't save image!!!", Toast.LENGTH_SHORT).show();
                break;
        }
    }

    /**
     * Releases the GL image handler and pauses the GL view.
     */
    @Override
    public void onPause() {
        super.onPause();
        // The image handler is released before the view pauses; onResume only resumes the view and
        // sets no image itself.
        mImageGLView.release();
        mImageGLView.onPause();
    }

    /**
     * Resumes the GL view.
     */
    @Override
    public void onResume() {
        super.onResume();
        mImageGLView.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Dropping the reference lets the GPUImage instance and the bitmap it holds be collected
        // once the fragment is gone.
        if (gpuImageRenderer != null) {
            gpuImageRenderer = null;
        }
    }

    /**
     * Picks where Done sends the result: 16 and 32 go to the two sticker update calls, and any
     * other value, including the default 0, pushes a new bitmap and pops the back stack.
     */
    public int saveTarget;

    /**
     * Stores both strings in the arguments Bundle so they survive the fragment being recreated.
     */
    public static EffectFragment newInstance(String param1, String param2) {
        EffectFragment fragment = new EffectFragment();
        Bundle args = new Bundle();
        args.putString("param1", param1);
        args.putString("param2", param2);
        fragment.setArguments(args);
        return fragment;
    }

    // maps a 0..100 progress onto the range [min, max]
    public float progressToValue(int progress, float min, float max) {
        return (max - min) * progress / 100.0F + min;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        if (getArguments() != null) {
            getArguments().getString("param1");
            getArguments().getString("param2");
        }

        // menuType is read only from an EditActivity host; any other host leaves it at 0, which
        // builds the full five-item menu.
        hostActivity2 = getActivity();

        if (hostActivity2 instanceof EditActivity) {
            menuType = (int) ((EditActivity) hostActivity2).typeMenu;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_effect;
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

    /**
     * Setup value for all filter item
     * */
    @Override
    public void initData() {
        // The order here fixes the position-to-name mapping in enhance mode, and the tap handler
        // matches these names by exact string, so each name must equal the one it checks.
        enhanceItems.add(new FilterItem("sharpness"));
        enhanceItems.add(new FilterItem("SED"));
        enhanceItems.add(new FilterItem("Emboss"));
        enhanceItems.add(new FilterItem("Posterize"));
        enhanceItems.add(new FilterItem("Grouped"));
        enhanceItems.add(new FilterItem("HS"));
        enhanceItems.add(new FilterItem("Lookup"));
        enhanceItems.add(new FilterItem("CGA"));
        enhanceItems.add(new FilterItem("Kuwahara"));
        enhanceItems.add(new FilterItem("Sketch"));
        enhanceItems.add(new FilterItem("Toon"));
        enhanceItems.add(new FilterItem("Smooth Toon"));
        enhanceItems.add(new FilterItem("Laplacian"));

        // Blur, Radial, Motion and Focal become cases 0 to 3 of the blur branch, with one, two,
        // three and four sliders.
        blurItems.add(new FilterItem("Blur"));
        blurItems.add(new FilterItem("Radial"));
        blurItems.add(new FilterItem("Motion"));
        blurItems.add(new FilterItem("Focal"));

        // Every listener takes this fragment; their countView fields are assigned later, when a
        // row is configured.
        blurControl = new BlurControlImpl(this);

        blurSliderListener2 = new BlurSlider2Listener(this);
        fadeSliderListener2 = new FadeSlider2Listener(this);

        fadeSliderListener3 = new FadeSlider3Listener(this);
        blurSliderListener3 = new BlurSlider3Listener(this);
        angleSliderListener3 = new AngleSlider3Listener(this);

        blurSliderListener4 = new BlurSlider4Listener(this);
        sizeSliderListener4 = new SizeSlider4Listener(this);
        hardnessSliderListener4 = new HardnessSlider4Listener(this);
        fadeSliderListener4 = new FadeSlider4Listener(this);
        adapterListener = new EffectAdapterCallback(this);
        blendAmountControl = new BlendAmountListener(this);
        blurAmountControl = new BlurAmountListener(this);
        sizeAmountControl = new SizeAmountListener(this);
        effectAmountControl = new EffectAmountListener(this);

        // Five columns hold the full menu in one row; single-category menus have one item and are
        // hidden.
        rcvMenu.setLayoutManager(new GridLayoutManager(getContext(), 5, GridLayoutManager.VERTICAL, false));
        rcvMenu.setHasFixedSize(true);

        menuItems = new ArrayList<>();

        // setup menu
        if (menuType == 2043) {
            menuItems.add(new MenuItem2(R.drawable.bg_transparent, R.drawable.bg_transparent, getString(R.string.blur)));
            new Handler().postDelayed(() -> rcvMenu.setVisibility(View.GONE), 200);

        } else if (menuType == 2045) {
            menuItems.add(new MenuItem2(R.drawable.bg_transparent, R.drawable.bg_transparent, getString(R.string.glitch)));
            new Handler().postDelayed(() -> rcvMenu.setVisibility(View.GONE), 200);

        } else if (menuType == 2042) {
            menuItems.add(new MenuItem2(R.drawable.bg_transparent, R.drawable.bg_transparent, getString(R.string.beauty)));
            new Handler().postDelayed(() -> rcvMenu.setVisibility(View.GONE), 200);

        } else if (menuType == 2044) {
            menuItems.add(new MenuItem2(R.drawable.bg_transparent, R.drawable.bg_transparent, getString(R.string.art)));
            new Handler().postDelayed(() -> rcvMenu.setVisibility(View.GONE), 200);

        } else {
            menuItems.add(new MenuItem2(R.drawable.bg_transparent, R.drawable.bg_transparent,  getString(R.string.filter)));
            menuItems.add(new MenuItem2(R.drawable.bg_transparent, R.drawable.bg_transparent,  getString(R.string.beauty)));
            menuItems.add(new MenuItem2(R.drawable.bg_transparent, R.drawable.bg_transparent,  getString(R.string.blur)));
            menuItems.add(new MenuItem2(R.drawable.bg_transparent, R.drawable.bg_transparent,  getString(R.string.art)));

            menuItems.add(new MenuItem2(R.drawable.bg_transparent, R.drawable.bg_transparent,  getString(R.string.glitch)));

        }

        menuAdapter = new MainMenuAdapter(menuItems, getActivity());
        menuAdapter.listener = modeListener;
        rcvMenu.setAdapter(menuAdapter);
        // Highlights the first menu entry; the category itself is applied later by the delayed
        // runnable.
        menuAdapter.selectItem(0);

        // For each config index i, a "BT n" label is added when i appears in excludeEnhanceFilter,
        // and every i goes into includeFilter. With all six indices in range this gives six labels
        // numbered 1 to 6.
        for (int i = 0; i < ColorPalette.filterConfigs.length; i++) {
            for (int index : excludeEnhanceFilter) {
                if (i == index) {
                    secondaryItems.add(new FilterItem("BT " + (secondaryItems.size() + 1)));
                }
            }
            includeFilter.add(i);
        }

        // remove(int) removes by position and the list shifts after each call. Starting from 0, 1,
        // 2, ..., the values removed are 0, 2, 4, 6, 8 and 10, which needs at least 12 configs.
        for (int i = 0; i < excludeEnhanceFilter.length; i++) {
            includeFilter.remove(i);
        }

        // removed by position, from the back so earlier positions stay valid
        Integer[] valuesToRemove={0,4,5,6,9,10,11,12,14,16,17,20,21,22,23,56,57,65,72};
        // j runs from 18 down to 0, so all 19 positions are removed. The list must have more than
        // 73 entries after the step above, or remove throws IndexOutOfBoundsException.
        for(int j=18;j>=0;j--){
            includeFilter.remove(valuesToRemove[j].intValue());
        }

        // Labels are counted in list order, so "FT 1" is includeFilter.get(0).
        for (int i = 0; i < includeFilter.size(); i++) {
            filterItems.add(new FilterItem("FT " + (i + 1)));
        }

        previewGLView = new ImageGLSurfaceView(getContext(), null);
        previewGLView.setImageBitmap(smallBitmap);
        // Aspect-fit keeps the whole image visible inside the GL view.
        mImageGLView.setDisplayMode(ImageGLSurfaceView.DisplayMode.DISPLAY_ASPECT_FIT);
        // The surface-created callback is given this fragment; GL work that needs a live surface
        // is tied to it.
        mImageGLView.setSurfaceCreatedCallback(new SurfaceCreatedListener(this));
        gpuImage.setImageBitmap(sourceBitmap);
        gpuImageRenderer = new GPUImage(getContext());
        // Both GPUImage instances are set up here, one on the full source and one on the
        // quarter-size copy.
        gpuImageRenderer.setImage(sourceBitmap);
        thumbRenderer = new GPUImage(getContext());
        thumbRenderer.setImage(smallBitmap);

        rcvFilter.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        rcvFilter.setHasFixedSize(true);
        // The spacing decoration and a cache of 16 item views are configured once; category
        // switches only swap the data list.
        rcvFilter.setItemViewCacheSize(16);
        rcvFilter.addItemDecoration(new SpacingDecoration(10, true));

        // The adapter starts on filterItems, which matches the initial mode 0.
        filterAdapter = new TypeEffectAdapter(getActivity(), filterItems, null, adapterListener);

        filterAdapter.itemClickListener = new MainMenuAdapter.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int position) {
                // visible becomes true only for a repeat tap on the selected position; that path
                // toggles viewSupportShowing and returns before anything is re-applied.
                boolean visible = false;
                if (selectedIndex == position) {
                    if (viewSupportShowing != null) {
                        viewSupportShowing.setVisibility(
                                viewSupportShowing.getVisibility() == View.VISIBLE ? View.INVISIBLE : View.VISIBLE);
                    }

                    visible = true;
                } else {
                    selectedIndex = position;
                }

                if (visible) {
                    return;
                }

                // Every new selection starts with all slider rows hidden and no settings flag;
                // each branch then shows the one row it needs.
                hideSupportLayouts();
                filterAdapter.showSetting = false;

                switch (mode) {
                    // Position indexes reducedEffectNames, but each name is compared with
                    // effectNames, and the mode numbers are not the indices. Emboss gives
                    // setMode(9), Sepia gives 10, and the name at reduced position 10 equals
                    // effectNames[11], giving setMode(13).
                    case 5:
                        modeView.setTranslateValues(translateValue);
                        String effectname = reducedEffectNames[position];
                        if (effectname.equals(effectNames[0])) {
                            modeView.setMode(0);
                        } else if (effectname.equals(effectNames[1])) {
                            modeView.setMode(1);
                        } else if (effectname.equals(effectNames[2])) {
                            modeView.setMode(2);
                        } else if (effectname.equals(effectNames[3])) {
                            modeView.setMode(3);
                        } else if (effectname.equals(effectNames[4])) {
                            modeView.setMode(4);
                        } else if (effectname.equals(effectNames[5])) {
                            modeView.setTranslateValues(0);
                            // Swirl turns the shift off and opens its slider at 48 instead of the
                            // default 25.
                            sizeAmountControl.countView = tvCount1_1;
                            setupSingleSlider("Amount", sizeAmountControl, 48);
                            modeView.setMode(5);
                        } else if (effectname.equals(effectNames[6])) {
                            modeView.setMode(6);
                        } else if (effectname.equals(effectNames[7])) {
                            modeView.setMode(9);
                        } else if (effectname.equals(effectNames[8])) {
                            modeView.setMode(10);
                        } else if (effectname.equals(effectNames[9])) {
                            modeView.setMode(11);
                        } else if (effectname.equals(effectNames[10])) {
                            modeView.setTranslateValues(0);
                            sizeAmountControl.countView = tvCount1_1;
                            setupSingleSlider("Amount", sizeAmountControl, 2);
                            modeView.setMode(12);
                        } else if (effectname.equals(effectNames[11])) {
                            modeView.setMode(13);
                        } else if (effectname.equals(effectNames[12])) {
                            modeView.setMode(14);
                        } else if (effectname.equals(effectNames[13])) {
                            modeView.setMode(15);
                        } else if (effectname.equals(effectNames[14])) {
                            modeView.setMode(16);
                        } else if (effectname.equals(effectNames[15])) {
                            modeView.setMode(17);
                        } else if (effectname.equals(effectNames[16])) {
                            modeView.setMode(18);
                        } else if (effectname.equals(effectNames[17])) {
                            modeView.setMode(19);
                        }

                        // Every item except position 4 and the two names above gets a 25 "Amount"
                        // slider. Position 4 gets no slider, Swirl keeps the 48 set above, and
                        // both set showSetting instead.
                        if (position != 4 && !effectname.equals(effectNames[10]) && !effectname.equals(effectNames[5])) {
                            sizeAmountControl.countView = tvCount1_1;
                            setupSingleSlider("Amount", sizeAmountControl, 25);
                        } else {
                            filterAdapter.showSetting = true;
                        }
                        break;
                    // The filter is applied in a post, so it runs after this handler has finished
                    // and after the slider row is set up.
                    case 2:
                        blendAmountControl.countView = tvCount1_1;
                        setupSingleSlider("Amount", blendAmountControl, 70);
                        mImageGLView.post(() -> applyFilterByIndex(position));
                        break;
                    case 1:
                        switch (position) {
                            case 0:
                                // Plain blur uses the single slider row, with blurControl showing
                                // its number in tvCount1_1.
                                blurControl.countView = tvCount1_1;
                                showBlurControl();
                                effectView.setModeView(3);
                                break;
                            case 1:
                                blurSliderListener2.countView = tvCount2_1;
                                fadeSliderListener2.countView = tvCount2_2;
                                layoutSupport2.setVisibility(View.VISIBLE);
                                tv2_1.setText("Blur");
                                tv2_2.setText("Fade");
                                sk2_1.setOnSeekBarChangeListener(blurSliderListener2);
                                sk2_2.setOnSeekBarChangeListener(fadeSliderListener2);
                                sk2_1.setProgress(50);
                                sk2_2.setProgress(70);
                                tvCount2_1.setText("" + 50);
                                tvCount2_2.setText("" + 70);
                                // The defaults match the slider positions: radius progress 50 on
                                // [0, 0.1] gives 0.05, and fade progress 70 on [0, 255] gives
                                // 178.5.
                                effectView.setValueBlurRadius(progressToValue(50, 0, 0.5f / 5));
                                effectView.setFadeFocal(progressToValue(70, 0, 255));
                                effectView.setModeView(2);
                                break;
                            case 2:
                                angleSliderListener3.countView = tvCount3_2;
                                blurSliderListener3.countView = tvCount3_1;
                                fadeSliderListener3.countView = tvCount3_3;
                                layoutSupport3.setVisibility(View.VISIBLE);
                                tv3_1.setText("Blur");
                                tv3_2.setText("Angel");
                                tv3_3.setText("Fade");
                                sk3_1.setOnSeekBarChangeListener(blurSliderListener3);
                                sk3_2.setOnSeekBarChangeListener(angleSliderListener3);
                                sk3_3.setOnSeekBarChangeListener(fadeSliderListener3);
                                sk3_1.setProgress(25);
                                sk3_2.setProgress(0);
                                sk3_3.setProgress(70);

                                tvCount3_1.setText("" + 25);
                                tvCount3_2.setText("" + 0);
                                tvCount3_3.setText("" + 70);

                                // Motion amount 0.25 is set and the blur restarted before the
                                // angle is set. The angle's range is half of getDistanceMotion(),
                                // and progress 0 gives an angle of 0 whatever that range is.
                                effectView.motionAmount = progressToValue(25, 0, 1);
                                effectView.restartBlur();

                                effectView.setAngleMotion(progressToValue(0, 0, effectView.getDistanceMotion() / 2.0F));
                                effectView.setFadeFocal(progressToValue(70, 0, 255));
                                effectView.setModeView(1);
                                break;
                            case 3:
                                blurSliderListener4.countView = tvCount4_1;
                                sizeSliderListener4.countView = tvCount4_2;
                                hardnessSliderListener4.countView = tvCount4_3;
                                fadeSliderListener4.countView = tvCount4_4;
                                layoutSupport4.setVisibility(View.VISIBLE);
                                tv4_1.setText("Blur");
                                tv4_2.setText("Size");
                                tv4_3.setText("Hardness");
                                tv4_4.setText("Fade");
                                sk4_1.setOnSeekBarChangeListener(blurSliderListener4);
                                sk4_2.setOnSeekBarChangeListener(sizeSliderListener4);
                                sk4_3.setOnSeekBarChangeListener(hardnessSliderListener4);
                                sk4_4.setOnSeekBarChangeListener(fadeSliderListener4);
                                sk4_1.setProgress(25);
                                sk4_2.setProgress(25);
                                sk4_3.setProgress(25);
                                sk4_4.setProgress(70);

                                tvCount4_1.setText("" + 25);
                                tvCount4_2.setText("" + 25);
                                tvCount4_3.setText("" + 25);
                                tvCount4_4.setText("" + 70);

                                // Focal defaults: blur 0.0005, size 75.75, hardness 25 and fade
                                // 178.5, the same values the four sliders show.
                                effectView.setBlurFocal(progressToValue(25, 0, 0.002f));
                                effectView.setSizeFocal(progressToValue(25, 1, 300));
                                effectView.setHardness(progressToValue(25, 0, 100));
                                effectView.setFadeFocal(progressToValue(70, 0, 255));
                                effectView.setModeView(0);
                                break;
                        }

                        break;
                    case 0:
                        // The main filter list uses a 25 slider, and the config is looked up
                        // through includeFilter by list position.
                        blurAmountControl.countView = tvCount1_1;
                        setupSingleSlider("Amount", blurAmountControl, 25);
                        mImageGLView.post(() -> applyFilterByListIndex(position));
                        break;
                    case 4:
                        currentFilterName = enhanceItems.get(position).name;
                        // false when the item only shows the amount slider
                        boolean filterSet = true;
                        if (currentFilterName.equals("convolution")) {
                            filterAdapter.showSetting = true;
                            convolutionFilter.setConvolutionKernel(new float[]{

                                    -1.0f, 0.0f, 1.0f, -2.0f, 0.0f, 2.0f, -1.0f, 0.0f, 1.0f

                            });
                            gpuImageRenderer.setFilter(convolutionFilter);
                        } else if (currentFilterName.equals("Sketch")) {
                            filterAdapter.showSetting = true;
                            gpuImageRenderer.setFilter(sketchFilter);
                        } else if (currentFilterName.equals("Grouped")) {
                            filterAdapter.showSetting = true;
                            List<GPUImageFilter> filters = new LinkedList<GPUImageFilter>();
                            filters.add(new GPUImageContrastFilter());
                            filters.add(new GPUImageDirectionalSobelEdgeDetectionFilter());
                            filters.add(new GPUImageGrayscaleFilter());
                            gpuImageRenderer.setFilter(new GPUImageFilterGroup(filters));
                        } else if (currentFilterName.equals("Lookup")) {
                            filterAdapter.showSetting = true;
                            GPUImageTwoInputFilter lookupFilter = new GPUImageLookupFilter();
                            lookupFilter.setBitmap(BitmapFactory.decodeResource(getResources(),
                                    R.drawable.lookup_amatorka));
                            gpuImageRenderer.setFilter(lookupFilter);
                        } else if (currentFilterName.equals("CGA")) {
                            filterAdapter.showSetting = true;
                            gpuImageRenderer.setFilter(new GPUImageCGAColorspaceFilter());
                        } else if (currentFilterName.equals("Kuwahara")) {
                            filterAdapter.showSetting = true;
                            gpuImageRenderer.setFilter(new GPUImageKuwaharaFilter());
                        } else if (currentFilterName.equals("Toon")) {
                            filterAdapter.showSetting = true;
                            gpuImageRenderer.setFilter(new GPUImageToonFilter());
                        } else if (currentFilterName.equals("Smooth Toon")) {
                            filterAdapter.showSetting = true;
                            gpuImageRenderer.setFilter(new GPUImageSmoothToonFilter());
                        } else if (currentFilterName.equals("Laplacian")) {
                            filterAdapter.showSetting = true;
                            gpuImageRenderer.setFilter(new GPUImageLaplacianFilter());
                        } else if (currentFilterName.equals("NMS")) {
                            filterAdapter.showSetting = true;
                            gpuImageRenderer.setFilter(new GPUImageNonMaximumSuppressionFilter());
                        } else if (currentFilterName.equals("WPI")) {
                            filterAdapter.showSetting = true;
                            gpuImageRenderer.setFilter(new GPUImageWeakPixelInclusionFilter());
                        } else {
                            effectAmountControl.countView = tvCount1_1;
                            setupSingleSlider("Amount", effectAmountControl, 50);
                            filterSet = false;
                        }

                        if (filterSet) {
                            // getBitmapWithFilterApplied renders synchronously on this thread, and
                            // the result replaces the preview image.
                            gpuImage.setImageBitmap(gpuImageRenderer.getBitmapWithFilterApplied());
                        }

                        // Slider items are set up with progress 50. Sharpness becomes 0, SED line
                        // size 2.5, emboss intensity 2, and posterize (int) 25.5 = 25 levels. HS
                        // shadows and highlights both become 0.5.
                        if (currentFilterName.equals("sharpness")) {

                            sharpnessFilter.setSharpness(progressToValue(50, -4, 4));
                            gpuImageRenderer.setFilter(sharpnessFilter);
                            gpuImage.setImageBitmap(gpuImageRenderer.getBitmapWithFilterApplied());
                        } else if (currentFilterName.equals("SED")) {

                            sedFilter.setLineSize(progressToValue(50, 0, 5));
                            gpuImageRenderer.setFilter(sedFilter);
                            gpuImage.setImageBitmap(gpuImageRenderer.getBitmapWithFilterApplied());
                        } else if (currentFilterName.equals("Emboss")) {

                            embossFilter.setIntensity(progressToValue(50, 0, 4));
                            gpuImageRenderer.setFilter(embossFilter);
                            gpuImage.setImageBitmap(gpuImageRenderer.getBitmapWithFilterApplied());
                        } else if (currentFilterName.equals("Posterize")) {

                            posterizeFilter.setColorLevels((int) progressToValue(50, 1, 50));
                            gpuImageRenderer.setFilter(posterizeFilter);
                            gpuImage.setImageBitmap(gpuImageRenderer.getBitmapWithFilterApplied());
                        } else if (currentFilterName.equals("HS")) {

                            hueSaturationFilter.setShadows(progressToValue(50, 0, 1));
                            hueSaturationFilter.setHighlights(progressToValue(50, 0, 1));
                            gpuImageRenderer.setFilter(hueSaturationFilter);
                            gpuImage.setImageBitmap(gpuImageRenderer.getBitmapWithFilterApplied());
                        }
                        break;
                    // An unknown mode returns before updateSelection, so the highlight does not
                    // move.
                    default:
                        return;
                }

                // Moves the list highlight only after the effect for this position has been
                // applied.
                filterAdapter.updateSelection(position);
            }
        };

        rcvFilter.setAdapter(filterAdapter);
        // Saves the old selection and marks position 0, then refreshes both rows so the old
        // highlight is cleared.
        filterAdapter.lastSelectedPosition = filterAdapter.selectedPosition;
        filterAdapter.selectedPosition = 0;
        filterAdapter.notifyItemChanged(0);
        filterAdapter.notifyItemChanged(filterAdapter.lastSelectedPosition);

        hideSupportLayouts();

        // Delayed so that rootView has a measured height. The views that need the screen size are
        // built before the simulated menu click, because that click shows and hides effectView and
        // modeView.
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                screenWidth = getResources().getDisplayMetrics().widthPixels;
                screenHeight = getResources().getDisplayMetrics().heightPixels;
                rootViewHeight = rootView.getHeight();

                init_effectWidget();
                initLayout();
                initModeView();

                // A single-category host jumps to that category's full-menu position, for example
                // 2044 goes to 3, which is art and enhance mode 4. Only these cases move the
                // margins, because the menu is hidden.
                if (menuType == 2044) {
                    modeListener.onMenuItemClick(3);
                } else if (menuType == 2042) {
                    modeListener.onMenuItemClick(1);
                } else if (menuType == 2043) {
                    modeListener.onMenuItemClick(2);
                } else if (menuType == 2045) {
                    modeListener.onMenuItemClick(4);
                } else {
                    modeListener.onMenuItemClick(0);
                    return;
                }

                adjustFilterMargins();
            }
        }, 200);

        // set gpu
        mImageGLView.setVisibility(View.VISIBLE);
        mainHandler.post(() -> applyFilterByListIndex(0));

        // Opens the blur fragment with the untouched source and the current brush result; the
        // button is visible only in the blur category.
        btnEraser.setOnClickListener(view -> {
            EditActivity hostActivity = (EditActivity) getActivity();
            if (hostActivity != null) {
                hostActivity.showBlurFragment(sourceBitmap, effectView.getBitmap());
            }
        });
    }

    /**
     * Creates the blur view and its scaled-down preview copy.
     */
    private void init_effectWidget() {
        effectView = new BlurBrushView(getContext(), sourceBitmap,
                sourceBitmap.getWidth(), sourceBitmap.getHeight());
        // Receives the source bitmap and a target area of the screen width by the screen height
        // less 156 dp. On a 1080x2340 px screen at density 3, that is 2340 - 468 = 1872 px.
        Matrix tempMatrix = e.v.z.a(sourceBitmap, screenWidth,
                (int) (screenHeight - TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, 60 + 96, getResources().getDisplayMetrics())));

        effectView.setMatrixSetup(tempMatrix);
        // Added hidden; ModeChangeListener shows it only for the blur category.
        effectView.setVisibility(View.INVISIBLE);
        rootView.addView(effectView);

        // With the filter flag false the scaling uses no filtering. A source under 4 px on either
        // side gives a size of 0, and createScaledBitmap rejects that.
        smallBitmap = Bitmap.createScaledBitmap(sourceBitmap, sourceBitmap.getWidth() / 4,
                sourceBitmap.getHeight() / 4, false);
        previewEffectView = new BlurBrushView(getContext(), smallBitmap, smallBitmap.getWidth(), smallBitmap.getHeight());
        // The identity matrix draws the preview at the small bitmap's own pixel coordinates, not
        // fitted to the screen.
        previewEffectView.setMatrixSetup(new Matrix());
        // Most preview settings use progress 100, the upper end of each range: blur focal 0.002,
        // fade 255 and radius 0.1. Size, hardness and motion use the same 25 as the full view, and
        // setBlur at 50 gives 12.5.
        previewEffectView.setBlurFocal(progressToValue(100, 0, 0.002f));
        previewEffectView.setSizeFocal(progressToValue(25, 1, 300));
        previewEffectView.setHardness(progressToValue(25, 0, 100));
        previewEffectView.setFadeFocal(progressToValue(100, 0, 255));
        previewEffectView.motionAmount = progressToValue(25, 0, 1);
        previewEffectView.restartBlur();
        previewEffectView.setAngleMotion(progressToValue(0, 0, effectView.getDistanceMotion() / 2.0F));
        previewEffectView.setFadeFocal(progressToValue(100, 0, 255));
        previewEffectView.setValueBlurRadius(progressToValue(100, 0, 0.5f / 5));
        previewEffectView.setFadeFocal(progressToValue(100, 0, 255));
        previewEffectView.setBlur(progressToValue(50, 0, 25));
    }

    /**
     * Fills the glitch effect items.
     */
    private void initLayout() {
        // Appends without clearing, so each call adds another full set of items.
        for (int i = 0; i < reducedEffectNames.length; i++) {

            fullEffectItems.add(new FilterItem(reducedEffectNames[i]));
        }
    }


    public final void hideSupportLayouts() {
        // INVISIBLE, unlike GONE, keeps each row's space in the layout, so the list and panels do
        // not move when rows are swapped.
        layoutSupport1.setVisibility(View.INVISIBLE);
        layoutSupport2.setVisibility(View.INVISIBLE);
        layoutSupport3.setVisibility(View.INVISIBLE);
        layoutSupport4.setVisibility(View.INVISIBLE);
    }

    public final void showBlurControl() {
        // Blur progress 50 on [0, 25] gives 12.5, which matches the slider's starting position.
        setupSingleSlider("Blur", blurControl, 50);
        effectView.setBlur(progressToValue(50, 0, 25));
    }

    public final void adjustFilterMargins() {
        // Both steps run only when the params are margin params. rcvFilter's margins are all
        // replaced with top 40 dp, and the panel gets a bottom margin of -30 dp, which extends it
        // below its parent's edge.
        if (rcvFilter.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) rcvFilter.getLayoutParams()).setMargins(0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics()), 0, 0);
            rcvFilter.requestLayout();
        }
        if (viewSupportShowing.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) viewSupportShowing.getLayoutParams()).setMargins(0, 0, 0,
                    (int) -TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP, 30, getResources().getDisplayMetrics()));
            viewSupportShowing.requestLayout();
        }
    }

    /**
     * Maps menu positions to modes: 0 to 0, 1 to 2, 2 to 1, 3 to 4 and 4 to 5. The slider setup
     * that comes after hideSupportLayouts is what leaves the slider row visible.
     */
    public class ModeChangeListener implements MainMenuAdapter.OnMenuItemClickListener {
        @Override
        public void onMenuItemClick(int position) {
            // Resets the filter list's highlight to item 0 in the same way as initData, so a new
            // category starts on its first item.
            TypeEffectAdapter typeEffectAdapter2 = filterAdapter;
            typeEffectAdapter2.lastSelectedPosition = typeEffectAdapter2.selectedPosition;
            typeEffectAdapter2.selectedPosition = 0;
            typeEffectAdapter2.notifyItemChanged(0);
            typeEffectAdapter2.notifyItemChanged(typeEffectAdapter2.lastSelectedPosition);

            // The eraser opens the blur fragment with effectView's output, so it is shown only for
            // the blur category.
            if (position == 2) {
                btnEraser.setVisibility(View.VISIBLE);
            } else {
                btnEraser.setVisibility(View.INVISIBLE);
            }
            switch (position) {
                case 1:
                    setFilterItems(EffectFragment.this, secondaryItems);
                    blendAmountControl.countView = tvCount1_1;
                    setupSingleSlider("Amount", blendAmountControl, 70);
                    // The post runs after this method returns, by which point mode is 2 and the GL
                    // view is visible.
                    mainHandler.post(() -> applyFilterByIndex(0));

                    mode = 2;
                    hideAllViews(EffectFragment.this);
                    hideSupportLayouts();
                    mImageGLView.setVisibility(View.VISIBLE);

                    blendAmountControl.countView = tvCount1_1;
                    setupSingleSlider("Amount", blendAmountControl, 70);

                    break;
                case 2:
                    setFilterItems(EffectFragment.this, blurItems);
                    showBlurControl();
                    mode = 1;
                    hideAllViews(EffectFragment.this);
                    hideSupportLayouts();
                    effectView.setVisibility(View.VISIBLE);
                    // showBlurControl runs again because hideSupportLayouts just hid the row that
                    // the first call opened.
                    showBlurControl();
                    break;
                case 3:
                    setFilterItems(EffectFragment.this, enhanceItems);
                    effectAmountControl.countView = tvCount1_1;
                    setupSingleSlider("Amount", effectAmountControl, 50);

                    // No setupSingleSlider follows these hide calls, so layoutSupport1 ends hidden
                    // in enhance mode until an item is tapped.
                    hideSupportLayouts();

                    mode = 4;
                    hideAllViews(EffectFragment.this);
                    hideSupportLayouts();
                    gpuImage.setVisibility(View.VISIBLE);
                    break;
                case 4:
                    hideAllViews(EffectFragment.this);
                    sizeAmountControl.countView = tvCount1_1;
                    setupSingleSlider("Amount", sizeAmountControl, 25);
                    hideSupportLayouts();
                    modeView.setVisibility(View.VISIBLE);
                    setFilterItems(EffectFragment.this, fullEffectItems);
                    mode = 5;

                    sizeAmountControl.countView = tvCount1_1;
                    setupSingleSlider("Amount", sizeAmountControl, 25);

                    break;
                case 0:
                    setFilterItems(EffectFragment.this, filterItems);

                    blurAmountControl.countView = tvCount1_1;
                    setupSingleSlider("Amount", blurAmountControl, 25);

                    mainHandler.post(() -> applyFilterByListIndex(0));

                    mode = 0;
                    hideAllViews(EffectFragment.this);
                    hideSupportLayouts();
                    mImageGLView.setVisibility(View.VISIBLE);

                    blurAmountControl.countView = tvCount1_1;
                    setupSingleSlider("Amount", blurAmountControl, 25);
                    break;
            }
        }
    }

    /**
     * Needs effectView and modeView to exist, so it can only run after the delayed setup in
     * initData. The reset of selectedIndex to 0 makes a tap on item 0 toggle the panel.
     */
    public static void hideAllViews(EffectFragment effectFragment) {
        effectFragment.effectView.setVisibility(View.INVISIBLE);
        effectFragment.mImageGLView.setVisibility(View.INVISIBLE);
        effectFragment.modeView.setVisibility(View.INVISIBLE);
        effectFragment.gpuImage.setVisibility(View.INVISIBLE);
        effectFragment.selectedIndex = 0;
    }

    /**
     * The adapter takes the list by reference, so later changes to that ArrayList show through.
     * Setting the adapter again makes RecyclerView rebind every row.
     */
    public static void setFilterItems(EffectFragment fragment, ArrayList<FilterItem> effectItems) {
        fragment.filterAdapter.effects = effectItems;
        fragment.filterAdapter.notifyDataSetChanged();
        fragment.rcvFilter.setAdapter(fragment.filterAdapter);
    }

    private void initModeView() {
        modeView = new ImageEffectView(getContext(), sourceBitmap);
        // Uses the same fit target as effectView, so both effect views line up on screen.
        modeView.setSetUpMatrix(e.v.z.a(sourceBitmap, screenWidth,
                (int) (screenHeight - TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, 60 + 96, getResources().getDisplayMetrics()))));
        modeView.setTranslateValues(translateValue);
        rootView.addView(modeView);
        modeView.setVisibility(View.INVISIBLE);
    }


    /**
     * Must be called before initData. The copy kept in originalBitmap is what applyMaskBitmap
     * later clips against.
     */
    public void setSourceBitmap(Bitmap btm) {
        this.sourceBitmap = btm;
        originalBitmap = Bitmap.createBitmap(sourceBitmap);
    }

    /**
     * index is a secondary-list position, 0 to 5, passed through excludeEnhanceFilter; index 1
     * loads config 5. Intensity is fixed at 0.25.
     */
    public final void applyFilterByIndex(int index) {
        currentFilterConfig = ColorPalette.filterConfigs[excludeEnhanceFilter[index]];
        mImageGLView.setFilterWithConfig(currentFilterConfig);
        mImageGLView.setFilterIntensity(25 / 100f);
    }

    /**
     * index is a main-list position passed through includeFilter; intensity is fixed at 0.7.
     */
    public final void applyFilterByListIndex(int index) {
        currentFilterConfig = ColorPalette.filterConfigs[includeFilter.get(index)];
        mImageGLView.setFilterWithConfig(currentFilterConfig);
        mImageGLView.setFilterIntensity(70 / 100f);
    }

    /**
     * The listener is attached before setProgress so it sees the change. The count text is set
     * directly because SeekBar does not notify when the progress is already at that value.
     */
    public final void setupSingleSlider(String str, SeekBar.OnSeekBarChangeListener change, int progress) {
        layoutSupport1.setVisibility(View.VISIBLE);
        tv1_1.setText(str);
        sk1_1.setOnSeekBarChangeListener(change);
        sk1_1.setProgress(progress);
        tvCount1_1.setText("" + progress);
    }

    /**
     * The config string last sent to the GL view by either apply method.
     */
    public String currentFilterConfig;

    /**
     * Draws the effect result, then draws originalBitmap over it with DST_IN, which keeps the
     * effect pixels scaled by the original's alpha. An opaque original leaves the effect
     * unchanged, an alpha of 128 halves a pixel, and a fully transparent one clears it. Anything
     * outside originalBitmap's size is dropped.
     */
    public final Bitmap applyMaskBitmap(Bitmap mask) {
        Bitmap newBitmap = Bitmap.createBitmap(originalBitmap.getWidth(), originalBitmap.getHeight(), originalBitmap.getConfig());
        Canvas canvas = new Canvas(newBitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        canvas.drawBitmap(mask, 0, 0, paint);

        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));

        canvas.drawBitmap(originalBitmap, 0, 0, paint);
        return newBitmap;
    }


}
