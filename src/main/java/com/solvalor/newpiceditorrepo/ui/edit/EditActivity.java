/*
 * Hosts the photo editor. It decodes and shrinks the image named by the launching intent, keeps
 * applied states in an undo list and a parallel redo list, and shows the newest state in a
 * UCropView. Tools open either as fragments in the fragment container, which are handed
 * currentBitmap, or as activities whose replies arrive in onActivityResult; their results come
 * back through pushBitmap. pushBitmap records the new state, rebuilds the preview and, outside
 * single-tool mode, saves it through BitmapTask, after which imagePath names the private file temp
 * that later tools receive. When the intent's request code names one tool, toolOpened opens it at
 * once and sends an applied result straight to saving and sharing. Back presses go to the first
 * visible tool fragment in a fixed order, or else to a discard prompt.
 */
package com.solvalor.newpiceditorrepo.ui.edit;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import beauty.shop.sweet.snap.camera.R;

import com.airbnb.lottie.LottieAnimationView;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.android.gms.ads.AdSize;
import com.solvalor.newpiceditorrepo.ui.adjust.AdjustFragment;
import com.solvalor.newpiceditorrepo.ui.border.BorderFragment;
import com.solvalor.newpiceditorrepo.ui.borderobject.BorderBitmapFragment;
import com.solvalor.newpiceditorrepo.ui.brush.BrushFragment;
import com.solvalor.newpiceditorrepo.ui.callout.CalloutFragment;
import com.solvalor.newpiceditorrepo.ui.callout.details.CalloutDetailsFragment;
import com.solvalor.newpiceditorrepo.ui.clone.CloneImageActivity;
import com.solvalor.newpiceditorrepo.ui.crop.CropActivity;
import com.solvalor.newpiceditorrepo.ui.draw.DrawImageFragment;
import com.solvalor.newpiceditorrepo.ui.effect.EffectFragment;
import com.solvalor.newpiceditorrepo.ui.enhance.EnhanceFragment;
import com.solvalor.newpiceditorrepo.ui.fit.FitFragment;
import com.solvalor.newpiceditorrepo.ui.frame.FrameFragment;
import com.solvalor.newpiceditorrepo.ui.freecrop.FreeCropFragment;
import com.solvalor.newpiceditorrepo.ui.mask.MaskFragment;
import com.solvalor.newpiceditorrepo.ui.overlayList.Overlay2Fragment;
import com.solvalor.newpiceditorrepo.ui.perspective.PerspectiveFragment;
import com.solvalor.newpiceditorrepo.ui.photo.details.AddPhotoDetailsFragment;
import com.solvalor.newpiceditorrepo.ui.rotate.RotateFragment;
import com.solvalor.newpiceditorrepo.ui.share.ShareActivity;
import com.solvalor.newpiceditorrepo.ui.sticker.StickerFragment;
import com.solvalor.newpiceditorrepo.ui.stretch.StretchActivity;
import com.solvalor.newpiceditorrepo.ui.text.TextFragment;
import com.solvalor.newpiceditorrepo.ui.tiltlshift.TiltShiftFragment;
import com.solvalor.newpiceditorrepo.ui.viewCustom.ucrop.GestureCropImageView;
import com.solvalor.newpiceditorrepo.ui.viewCustom.ucrop.OverlayView;
import com.solvalor.newpiceditorrepo.ui.viewCustom.ucrop.UCropView;

import e.v.z;

import app.ads.sdk.core.loader.AdsLoader;
import app.ads.sdk.core.loader.AdsConfig;
import app.ads.sdk.core.interstitial.impl.helper.InterstitialHelper;
import app.widget.divider.grid.decoration.GridDividerItemDecoration;
import app.ui.adapter.MainMenuAdapter;
import app.base.BaseActivity;
import app.base.BaseModel;
import app.base.BasePresenter;
import app.model.MenuItem2;
import app.decoration.SpacingDecoration;
import app.background.BackgroundFragment;
import app.gallery.adapter.OverlayFragment;
import app.sticker.editor.StickerView;
import app.blur.BlurEraserFragment;
import app.textdraw.TextDrawFragment;
import app.editor.core.ui.edit.EditPresenter;
import app.editor.core.ui.edit.EditView;
import app.editor.core.ui.edit.ImageLoadCallback;
import app.editor.core.ui.edit.WidthWatcher;
import app.editor.core.ui.edit.HeightWatcher;
import app.editor.core.ui.edit.ResizeOkListener;
import app.editor.core.ui.edit.ResizeCancelListener;
import app.motion.fragment.MotionFragment;
import app.effect.EffectCallback;
import app.gallery2.GalleryChooserFragment;
import app.dispersion.fragment.DispersionFragment;
import app.dispersion.config.ColorPalette;
import app.editor.core.utils.BitmapTask;
import app.editor.core.utils.FileUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.wysaid.nativePort.CGENativeLibrary;

public class EditActivity extends BaseActivity implements EditView {
    public int imageHeight, imageWidth;
    public ImageButton saveButton;
    public ImageButton cancelButton;
    public RelativeLayout editorContainer;
    /**
     * Starts as the intent's path. After each completed saveTempImage it names the private file
     * temp. Crop, clone, rotate, free crop, border bitmap and the beauty screen (VelneViaActivity)
     * all receive this path.
     */
    public String imagePath;
    public UCropView cropView;
    public RecyclerView menuList,toolsList;
    public List<MenuItem2> menuItems;
    public List<MenuItem2> toolItems;
    /**
     * Single-tool mode, set when the request code opens a tool at startup. In this mode pushBitmap
     * saves and leaves for the share screen, onResume keeps the loading dialog up, and cancelled
     * replies or closed fragments finish the activity. pushBitmap clears it after its first save.
     */
    public boolean toolOpened = false;
    public boolean isEditing = false;
    public boolean isSaved = false;
    public CardView toolsCard;
    /**
     * Applied states, oldest first. Index 0 is the decoded original, and the last entry is what
     * currentBitmap and the preview show. Undo removes from the end but stops at one entry, so the
     * list is not emptied by undo.
     */
    public List<Bitmap> editHistory;
    /**
     * Holds the same leading states as editHistory plus any that were undone after them, so while
     * it is longer, redoHistory.get(editHistory.size()) is the next state to redo. Example: after
     * A, B, C and one undo, editHistory is [A, B] and this list is [A, B, C].
     */
    public List<Bitmap> redoHistory;
    public FreeCropFragment freeCropFragment;
    public ImageButton undoButton,redoButton;
    public View maskUndo,maskRedo;
    /**
     * The state on screen, set from the top of editHistory by refreshCurrentBitmap. The tool
     * openers hand this object to their fragments, and SaveImageTask writes it.
     */
    public Bitmap currentBitmap;
    public EffectFragment effectFragment;
    public float typeMenu;
    /**
     * The intent's request extra, kept as a float and cast back to int in the startup switch. It
     * is 0 when the extra is missing.
     */
    public float imageAspectRatio;
    public EditPresenter presenter;
    public MainMenuAdapter menuAdapter ;
    /**
     * Static, so it is shared by every instance. initListeners resets it to 0 and sets the banner
     * height only when z.e() returns true.
     */
    public static int adHeight=0;
    public AdjustFragment adjustFragment;
    public EnhanceFragment enhanceFragment;
    public TiltShiftFragment tiltShiftFragment;
    public PerspectiveFragment perspectiveFragment;
    public RotateFragment rotateFragment;
    public CalloutFragment calloutFragment;
    public StickerFragment stickerFragment;
    public TextFragment textFragment;
    public BrushFragment brushFragment;
    public BorderFragment borderFragment;
    public MaskFragment maskFragment;
    public DrawImageFragment drawImageFragment;
    public FrameFragment frameFragment;
    public BorderBitmapFragment borderBitmapFragment;
    public AddPhotoDetailsFragment addPhotoFragment;
    public View maskView;
    public Overlay2Fragment overlay2Fragment;
    public RelativeLayout rootLayout;
    public MotionFragment motionFragment;
    public TextDrawFragment textDrawFragment;
    public AlertDialog loadingDialog;
    public LottieAnimationView loadingView;
    public BackgroundFragment backgroundFragment;
    /**
     * Created on the thread that runs initListeners. hideLoading posts its delayed close through
     * it.
     */
    public Handler handler;
    public BlurEraserFragment blurFragment;
    public BlurEraserFragment splashFragment;
    public OverlayFragment overlayFragment;
    public FitFragment fitFragment;
    /**
     * Replaced with a new InterstitialHelper whenever onActivityResult sees request code 256.
     */
    public InterstitialHelper interstitialHelper;

    static {
        // Runs once when the class is initialized, before any instance exists. If the library
        // NativeImageProcessor cannot be found, System.loadLibrary throws UnsatisfiedLinkError and
        // the class cannot be used.
        System.loadLibrary("NativeImageProcessor");
    }

    /**
     * Builds the whole editor in one pass: the loading dialog, the histories seeded from the
     * intent's image, the main menu, the tools grid and the button handlers. It then opens the
     * tool named by the request code. getIntent().getExtras() must be non-null; missing int extras
     * read as 0, which opens no tool.
     */
    @Override
    public void initListeners() {
        // Built before anything else because showLoading and hideLoading use loadingDialog and
        // loadingView, and the startup switch at the end can already call them, for example
        // through openStickerTool.
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        View view = getLayoutInflater().inflate(R.layout.layout_dialog_loading, null);
        alertDialogBuilder.setView(view);
        loadingView = (LottieAnimationView) view.findViewById(R.id.animation_view);
        loadingView.setVisibility(View.VISIBLE);
        loadingView.setAnimation("loading.json");
        loadingView.playAnimation();
        // Not cancelable, so back presses and outside taps leave it open; only hideLoading closes
        // it.
        alertDialogBuilder.setCancelable(false);
        loadingDialog =  alertDialogBuilder.create();
        editorContainer = findViewById(R.id.mainEditorView);
        rootLayout = findViewById(R.id.root);
        editHistory = new ArrayList<Bitmap>();
        redoHistory = new ArrayList<Bitmap>();
        handler = new Handler();
        menuItems = new ArrayList<>();
        imagePath = getIntent().getExtras().getString("path");
        int orientation = getIntent().getExtras().getInt("orientation");
        getIntent().getExtras().getInt("openScreen",-1);
        typeMenu = getIntent().getExtras().getInt("request");
        // The decoded bitmap goes to resizeBitmap, which recycles it and returns a new object, so
        // only the returned bitmap is kept. The path must name a decodable image: decodeFile
        // returns null otherwise, and resizeBitmap reads the size of whatever it is given.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inMutable = true;
        Bitmap bitmap = BitmapFactory.decodeFile(imagePath, options);
        bitmap = resizeBitmap(bitmap);
        // The resized bitmap and the orientation extra go through z.b, and its result becomes the
        // base state stored below.
        bitmap = z.b(bitmap,orientation);
        // Both lists start with the same base object at index 0. Undo stops at one entry and
        // pushBitmap rebuilds redoHistory from editHistory, so this base stays at index 0 of both,
        // and redo lookups start at index 1.
        editHistory.add(bitmap);
        redoHistory.add( bitmap);
        // runOnUiThread runs the action at once when already on the main thread. maskUndo and
        // maskRedo are looked up further down, so while they are still null, updateUndoMask
        // returns without doing anything.
        runOnUiThread(() -> {
            updateUndoMask();
        });
        // Sets currentBitmap and builds the first preview. The size reads and the later
        // setupCropView call rely on currentBitmap being set here.
        refreshCurrentBitmap();
        // Screens shown in the main menu bar
        ArrayList<Integer> list = new ArrayList<>();
        // The menu is built from this list in order, and the switch below appends one item per
        // code, so this order is the on-screen order. MenuClickListener resolves items by title or
        // icon, not by position, so reordering needs no other change. A code without a case adds
        // nothing; all 19 codes listed here have cases.
        list.add(201);
        list.add(229);
        list.add(218);
        list.add(219);
        list.add(2041);
        list.add(209);
        list.add(223);
        list.add(228);
        list.add(217);
        list.add(222);
        list.add(224);
        list.add(225);
        list.add(226);
        list.add(227);
        list.add(221);
        list.add(220);
        list.add(215);
        list.add(216);
        list.add(230);
        for (int i = 0; i < list.size(); i++) {
            switch (list.get(i)){
                    case 201:
                        menuItems.add(new MenuItem2(R.drawable.ic_crop, R.drawable.ic_main_crop_active, getString(R.string.crop)));
                        break;
                    case 202:
                        menuItems.add(new MenuItem2(R.drawable.ic_main_free_crop, R.drawable.ic_main_free_crop_active, getString(R.string.free_crop)));
                        break;
                    case 203:
                        menuItems.add(new MenuItem2(R.drawable.ic_dispersion, R.drawable.ic_main_dispersion_active, getString(R.string.dispersion)));
                        break;
                    case 206:
                        menuItems.add(new MenuItem2(R.drawable.ic_clone, R.drawable.ic_main_clone_active, getString(R.string.clone)));
                        break;
                    case 207:
                        menuItems.add(new MenuItem2(R.drawable.ic_stretch, R.drawable.ic_main_stretch_active, getString(R.string.stretch)));
                        break;
                    case 208:
                        menuItems.add(new MenuItem2(R.drawable.ic_main_motion, R.drawable.ic_main_motion_active, getString(R.string.motion)));
                        break;
                    case 228:
                        // 228 is the tools item. Tapping it toggles toolsCard instead of opening a
                        // screen, and it is the only item that skips the loading dialog.
                        menuItems.add(new MenuItem2(R.drawable.ic_main_tools, R.drawable.ic_main_tools_active, getString(R.string.tools)));
                        break;
                    case 2041:
                        // 2041 uses ic_effect for both icon states. In the startup switch, codes
                        // 2041 to 2045 all open the same effect screen.
                        menuItems.add(new MenuItem2(R.drawable.ic_effect, R.drawable.ic_effect, getString(R.string.effect)));
                        break;
                    case 209:
                        menuItems.add(new MenuItem2(R.drawable.ic_adjust, R.drawable.ic_main_adjust_active, getString(R.string.adjust)));
                        break;
                    case 210:
                        menuItems.add(new MenuItem2(R.drawable.ic_main_enhance, R.drawable.ic_main_enhance_active, getString(R.string.enhance)));
                        break;
                    case 211:
                        menuItems.add(new MenuItem2(R.drawable.ic_blur, R.drawable.ic_main_blur_active, getString(R.string.tilt_shift)));
                        break;
                    case 212:
                        menuItems.add(new MenuItem2(R.drawable.ic_main_erspective, R.drawable.ic_main_perspective_active, getString(R.string.perspective)));
                        break;
                    case 213:
                        menuItems.add(new MenuItem2(R.drawable.ic_main_resize, R.drawable.ic_main_resize_active, getString(R.string.resize)));
                        break;
                    case 214:
                        menuItems.add(new MenuItem2(R.drawable.ic_main_rotate, R.drawable.ic_main_rotate_active, getString(R.string.rotate)));
                        break;
                    case 224:
                        menuItems.add(new MenuItem2(R.drawable.ic_main_mask, R.drawable.ic_main_mask, getString(R.string.mask)));
                        break;
                    case 223:
                        menuItems.add(new MenuItem2(R.drawable.ic_border, R.drawable.ic_border, getString(R.string.border)));
                        break;
                    case 230:
                        // The border bitmap item uses ic_border as its second icon, the same
                        // drawable the plain border item uses. MenuClickListener tells the two
                        // apart by the ic_border_bitmap icon rather than by title.
                        menuItems.add(new MenuItem2(R.drawable.ic_border_bitmap, R.drawable.ic_border, getString(R.string.border_bitmap)));
                        break;
                    case 218:
                        menuItems.add(new MenuItem2(R.drawable.ic_main_sticker, R.drawable.ic_main_sticker, getString(R.string.sticker)));
                        break;
                    case 219:
                        menuItems.add(new MenuItem2(R.drawable.ic_main_text, R.drawable.ic_main_text, getString(R.string.text)));
                        break;
                    case 222:
                        menuItems.add(new MenuItem2(R.drawable.ic_brush, R.drawable.ic_brush, getString(R.string.brush)));
                        break;
                    case 217:
                        menuItems.add(new MenuItem2(R.drawable.ic_beauty, R.drawable.ic_beauty, getString(R.string.beauty)));
                        break;
                    case 216:
                        menuItems.add(new MenuItem2(R.drawable.ic_overlay, R.drawable.ic_overlay, getResources().getString(R.string.overlay_lable)));
                        break;
                    case 226:
                        menuItems.add(new MenuItem2(R.drawable.ic_main_frame, R.drawable.ic_main_frame, getString(R.string.frame)));
                        break;
                    case 215:
                        menuItems.add(new MenuItem2(R.drawable.ic_color_splash, R.drawable.ic_color_splash, getResources().getString(R.string.color_splash_lable)));
                        break;
                    case 225:
                        menuItems.add(new MenuItem2(R.drawable.ic_edit_draw, R.drawable.ic_edit_draw, getString(R.string.draw)));
                        break;
                    case 227:
                        menuItems.add(new MenuItem2(R.drawable.ic_background, R.drawable.ic_background, getResources().getString(R.string.backgroud_lable)));
                        break;
                    case 221:
                        menuItems.add(new MenuItem2(R.drawable.ic_main_fit, R.drawable.ic_main_fit, getString(R.string.fit)));
                        break;
                    case 220:
                        menuItems.add(new MenuItem2(R.drawable.ic_photo, R.drawable.ic_photo, getString(R.string.add_photo)));
                        break;
                    case 205:
                        menuItems.add(new MenuItem2(R.drawable.ic_callout, R.drawable.ic_callout, getString(R.string.callout)));
                        break;
                    case 229:
                        menuItems.add(new MenuItem2(R.drawable.ic_overlay, R.drawable.ic_overlay, getResources().getString(R.string.overlay_list_lable)));
                        break;

                }
        }
        cancelButton = findViewById(R.id.buttonCancel);
        saveButton = findViewById(R.id.buttonSave);
        // Hands CGENativeLibrary an ImageLoadCallback built on this activity, with null as the
        // second argument. This happens before any effect screen can be opened from the menu or
        // the startup switch.
        CGENativeLibrary.setLoadImageCallback(new ImageLoadCallback(EditActivity.this), null);
        imageWidth = currentBitmap.getWidth();
        imageHeight = currentBitmap.getHeight();
        // Width over height as a float. For example, 1000 by 666 gives about 1.50.
        // showResizeDialog recomputes it from the bitmap shown at that time.
        imageAspectRatio = (float) imageWidth / imageHeight;
        getResources().getDisplayMetrics();
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        int screenHeight = getResources().getDisplayMetrics().heightPixels;
        // Reset on every start, so a height set by an earlier instance does not carry into this
        // one.
        adHeight = 0;
        // The sponsored container is filled through AdsLoader and given the smart banner height in
        // pixels only when z.e() returns true. Otherwise adHeight stays 0 and the container keeps
        // its layout height.
        if (z.e()) {
            adHeight = AdSize.SMART_BANNER.getHeightInPixels(this);
            AdsLoader.showNativeAd(EditActivity.this, (ViewGroup) findViewById(R.id.fml_edit_sponsored), 1, AdsConfig.getInstance().getNativeConfig(EditActivity.this), false);
            findViewById(R.id.fml_edit_sponsored).getLayoutParams().height=adHeight;
        }
        setupCropView();
        menuAdapter= new MainMenuAdapter(menuItems,EditActivity.this);
        menuAdapter.currentMode = "editMain";
        menuAdapter.listener = menuClickListener;
        menuList = findViewById(R.id.rcvMenu);
        // Five or fewer items share one grid row: the span count equals the item count, and each
        // item is stretched to its cell. Longer menus scroll horizontally with
        // SpacingDecoration(20) between items. With the 19 codes above, the horizontal branch is
        // taken.
        if (menuItems.size()<=5)
        {
            LinearLayout.LayoutParams itemlp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
            );
            menuAdapter.itemLayoutParams = itemlp;
            GridLayoutManager gridLayoutManager = new GridLayoutManager(this,menuItems.size(),GridLayoutManager.VERTICAL,false);
            menuList.setLayoutManager(gridLayoutManager);
        }
        else
        {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
            menuList.setLayoutManager(linearLayoutManager);
            SpacingDecoration space = new SpacingDecoration(20);
            menuList.addItemDecoration(space);
        }
        menuList.setHasFixedSize(true);
        menuList.setAdapter(menuAdapter);
        toolsCard = findViewById(R.id.viewTools);
        toolsList = findViewById(R.id.rcvTools);
        // A four-column grid with the same divider drawable in both directions. The 13 tool items
        // fill three full rows plus one item on a fourth row.
        GridLayoutManager gr = new GridLayoutManager(this,4);
        Drawable horizontalDivider = ContextCompat.getDrawable(EditActivity.this, R.drawable.line_divider);
        Drawable verticalDivider = ContextCompat.getDrawable(EditActivity.this, R.drawable.line_divider);
        toolsList.addItemDecoration(new GridDividerItemDecoration(horizontalDivider,verticalDivider,4));
        toolsList.setLayoutManager(gr);
        toolsList.setHasFixedSize(true);
        // Positions in this list are the case labels in ToolsClickListener, from 0 for crop
        // through 12 for hair colour. Inserting or reordering items here needs the same change
        // there.
        toolItems = new ArrayList<>();
        toolItems.add(new MenuItem2(R.drawable.ic_crop,R.drawable.ic_main_crop_active,getString(R.string.crop)));
        toolItems.add(new MenuItem2(R.drawable.ic_main_free_crop,R.drawable.ic_main_free_crop_active,getString(R.string.free_crop)));
        toolItems.add(new MenuItem2(R.drawable.ic_dispersion,R.drawable.ic_main_dispersion_active,getString(R.string.dispersion)));
        toolItems.add(new MenuItem2(R.drawable.ic_clone,R.drawable.ic_main_clone_active,getString(R.string.clone)));
        toolItems.add(new MenuItem2(R.drawable.ic_stretch,R.drawable.ic_main_stretch_active,getString(R.string.stretch)));
        toolItems.add(new MenuItem2(R.drawable.ic_main_motion,R.drawable.ic_main_motion_active,getString(R.string.motion)));
        toolItems.add(new MenuItem2(R.drawable.ic_adjust,R.drawable.ic_main_adjust_active,getString(R.string.adjust)));
        toolItems.add(new MenuItem2(R.drawable.ic_main_enhance,R.drawable.ic_main_enhance_active,getString(R.string.enhance)));
        toolItems.add(new MenuItem2(R.drawable.ic_blur,R.drawable.ic_main_blur_active,getString(R.string.tilt_shift)));
        toolItems.add(new MenuItem2(R.drawable.ic_main_erspective,R.drawable.ic_main_perspective_active,getString(R.string.perspective)));
        toolItems.add(new MenuItem2(R.drawable.ic_main_resize,R.drawable.ic_main_resize_active,getString(R.string.resize)));
        toolItems.add(new MenuItem2(R.drawable.ic_main_rotate,R.drawable.ic_main_rotate_active,getString(R.string.rotate)));
        toolItems.add(new MenuItem2(R.drawable.ic_hair_color,R.drawable.ic_hair_color,getString(R.string.hair_color)));

        // Each tool item gets full-width, wrap-height layout params, so it fills its grid cell
        // instead of wrapping its content.
        toolsAdapter = new MainMenuAdapter(toolItems,EditActivity.this);
        toolsAdapter.itemLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        toolsAdapter.listener = toolsClickListener;
        toolsAdapter.useFixedIcons = true;
        toolsList.setAdapter(toolsAdapter);
        toolsAdapter.backgroundColorRes = R.color.background_tools;

        // Once both masks are found, updateUndoMask and updateRedoMask stop returning early and
        // set their visibility from the history sizes.
        undoButton = findViewById(R.id.btnUndo);
        redoButton = findViewById(R.id.btnRedo);
        maskUndo = (View) findViewById(R.id.maskUndo);
        maskRedo = (View) findViewById(R.id.maskRedo);
        maskView = (View) findViewById(R.id.mask);
        // Undo drops the newest state from editHistory while redoHistory keeps it for redo. With
        // only the base state left, it returns at once and nothing changes.
        undoButton.setOnClickListener((View v) -> {
                int historySize = editHistory.size();
                if (historySize - 1 == 0)
                    return;
                editHistory.remove(historySize - 1);
                updateRedoMask();
                updateUndoMask();
                refreshCurrentBitmap();
                // Saving after undo keeps imagePath and the temp file in step with the state now
                // shown, because the activity-based tools read imagePath rather than
                // currentBitmap.
                saveTempImage();
        });
        // Redo works only while redoHistory is longer than editHistory. Example: editHistory [A,
        // B] and redoHistory [A, B, C] give redoHistory.get(2) = C. The lists are then equal, so
        // the next redo returns at once.
        redoButton.setOnClickListener((View v) -> {
                int currentHistorySize = editHistory.size();
                if (currentHistorySize == redoHistory.size())
                    return;
                editHistory.add(redoHistory.get(currentHistorySize));
                updateRedoMask();
                updateUndoMask();
                refreshCurrentBitmap();
                setupCropView();
                saveTempImage();
        });

        // Cancel goes through confirmDiscard, the same prompt the back-press fallback uses.
        cancelButton.setOnClickListener((View v) -> {
                confirmDiscard();
        });

        // Each tap starts a new SaveImageTask. It shows the loading dialog at once and, on
        // success, opens the share screen and finishes the activity.
        saveButton.setOnClickListener((View v) -> {
            new SaveImageTask().execute();
        });

        // Open the tool that the caller asked for right away
        switch ((int) typeMenu) {
            // Codes 102 to 105 open a screen without setting toolOpened, so they behave like a
            // menu pick. The other listed codes also set toolOpened and enter single-tool mode.
            // 103 and 226 open the same frame screen, and 104 and 227 the same background screen,
            // differing only in that mode. Unlisted codes, including 0 from a missing extra, open
            // nothing.
            case 229:
                toolOpened = true;
                openOverlayList();
                break;
            case 102:
                openStickerTool();
                break;
            case 103:
                openFrame();
                break;
            case 104:
                openBackground();
                break;
            case 105:
                openFreeCrop();
                break;
            case 201:
                toolOpened = true;
                openCrop();
                break;
            case 202:
                toolOpened = true;
                openFreeCrop();
                break;
            case 203:
                toolOpened = true;
                openDispersion();
                break;
            case 205:
                toolOpened = true;
                openCallout();
                break;
            case 206:
                toolOpened = true;
                openClone();
                break;
            case 207:
                toolOpened = true;
                openStretch();
                break;
            case 208:
                toolOpened = true;
                openMotion();
                break;
            case 209:
                toolOpened = true;
                openAdjust();
                break;
            case 210:
                toolOpened = true;
                openEnhance();
                break;
            case 211:
                toolOpened = true;
                openTiltShift();
                break;
            case 212:
                toolOpened = true;
                openPerspective();
                break;
            case 213:
                toolOpened = true;
                showResizeDialog();
                break;
            case 214:
                toolOpened = true;
                openRotate();
                break;
            case 215:
                toolOpened = true;
                openColorSplash();
                break;
            case 216:
                toolOpened = true;
                openOverlay();
                break;
            case 217:
                toolOpened = true;
                openVelneVia();
                break;
            case 218:
                toolOpened = true;
                openStickerTool();
                break;
            case 219:
                toolOpened = true;
                openText();
                break;
            case 220:
                toolOpened = true;
                openPhotoDetailsFromCamera();
                break;
            case 221:
                toolOpened = true;
                openFit();
                break;
            case 222:
                toolOpened = true;
                openBrush();
                break;
            case 223:
                toolOpened = true;
                openBorder();
                break;
            case 224:
                toolOpened = true;
                openMask();
                break;
            case 225:
                toolOpened = true;
                openDraw();
                break;
            case 226:
                toolOpened = true;
                openFrame();
                break;
            case 227:
                toolOpened = true;
                openBackground();
                break;
            // All five effect codes reach openEffect, which receives nothing that tells them
            // apart.
            case 2041:
            case 2042:
            case 2043:
            case 2044:
            case 2045:
                toolOpened = true;
                openEffect();
                break;
            default:
                break;
        }
        // maskView becomes visible here only in single-tool mode. pushBitmap also makes it visible
        // before its single-tool save.
        if(toolOpened){
            maskView.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Writes currentBitmap through BitmapTask. imagePath switches to the private file temp only
     * when onSaved runs; until then it keeps its earlier value, so a tool opened in between
     * receives the older path.
     */
    public void saveTempImage(){
        new BitmapTask(this) {
            @Override
            public void onStartSaving() {

            }

            @Override
            public void onSaved() {
                imagePath = getFileStreamPath("temp").getAbsolutePath();
            }
        }.execute(currentBitmap);
    }

    /**
     * Takes the last entry of editHistory through Bitmap.createBitmap and rebuilds the preview
     * from it. It needs at least one entry, which the base state and undo's guard provide.
     */
    public final void refreshCurrentBitmap() {
        currentBitmap = Bitmap.createBitmap(editHistory.get(editHistory.size() - 1));
        setupCropView();
    }

    /**
     * Saves currentBitmap as a PNG into the save folder, has it scanned, and after the
     * interstitial step opens the share screen. AsyncTask runs onPreExecute and onPostExecute on
     * the main thread and doInBackground on a worker thread.
     */
    public class SaveImageTask extends AsyncTask<Void, Void,Boolean>{
        public String fileName, savedPath;

        @Override
        public void onPreExecute() {
            showLoading();
            // The name is the current time in milliseconds plus .png. Both fileName and savedPath
            // are fixed here, so onPostExecute scans and shares the same path that doInBackground
            // writes.
            fileName = System.currentTimeMillis()+".png";
            savedPath = ColorPalette.savePath  +"/"+ getString(R.string.save_folder)+"/"+fileName;
        }

        @Override
        public Boolean doInBackground(Void... voids) {
            FileOutputStream fOut = null;
            // currentBitmap is read when the worker starts, so it is the state current at that
            // moment rather than at the tap.
            Bitmap bitmap = currentBitmap;
            String folderPath = ColorPalette.savePath  +"/"+  getString(R.string.save_folder);
            String fileName =  this.fileName;
            Bitmap.CompressFormat format = Bitmap.CompressFormat.PNG;
            File file = new File(folderPath);
            // If the folder still does not exist after mkdirs, opening the stream below throws
            // FileNotFoundException and the task returns false.
            if (!file.exists()) {
                file.mkdirs();
            }
            try {
                fOut = new FileOutputStream(folderPath + "/" + fileName);
                // PNG is lossless, so the quality value 100 does not change the output.
                bitmap.compress(format, 100, fOut);
                fOut.flush();
                fOut.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                return false;
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            }

            return true;
        }

        @Override
        public void onPostExecute(Boolean isSucess) {
            hideLoading();
            // The connection starts connecting in its constructor. Calling onMediaScannerConnected
            // directly here starts the scan through the static scanFile without waiting for that
            // connection.
            MediaScanConnection scanConnection = new MediaScanConnection(EditActivity.this, new File(savedPath), "image/png");
            scanConnection.onMediaScannerConnected();
            // Navigation waits for the callback passed to AdsLoader.showInterstitial. On success
            // it opens ShareActivity with the saved path under KEY_CHOOSE and fromAct set to 1,
            // then finishes. On failure it only shows a toast and leaves the editor open.
            AdsLoader.showInterstitial(EditActivity.this, () -> {
                if (isSucess){
                    Intent shareIntent = new Intent(EditActivity.this, ShareActivity.class);
                    if (savedPath != null) {
                        Bundle extras = new Bundle();
                        extras.putString("KEY_CHOOSE", savedPath);
                        extras.putInt("fromAct", 1);
                        shareIntent.putExtras(extras);
                        startActivity(shareIntent);
                        overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
                    }
                    finish();
                }else{
                    Toast.makeText(EditActivity.this, "Cannot save this photo", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * Field initializers run when the activity object is constructed, so both listeners exist
     * before initListeners hands them to the two adapters.
     */
    public MainMenuAdapter.OnMenuItemClickListener menuClickListener = new MenuClickListener();
    public MainMenuAdapter.OnMenuItemClickListener toolsClickListener = new ToolsClickListener();
    public MainMenuAdapter toolsAdapter;
    /**
     * Listener for the motion screen. Apply pushes the result and empties the back stack.
     * Finishing without apply pops one entry and, in single-tool mode, closes the activity.
     */
    public MotionFragment.MotionListener motionListener = new MotionFragment.MotionListener(){
        @Override
        public void onFinished() {
            getSupportFragmentManager().popBackStack();
            finishIfToolOpened();
        }

        @Override
        public void onApply(Bitmap bitmap) {
            pushBitmap(bitmap);
            FragmentManager fragmentManager = getSupportFragmentManager();
            // popBackStack is asynchronous, so the entry count stays the same during the loop, and
            // one pop is queued for each entry that existed when the loop started.
            for (int i = 0; i < fragmentManager.getBackStackEntryCount(); i++) {
                fragmentManager.popBackStack();
            }
        }
    };
    /**
     * Creates the presenter with this activity as both context and view. createPresenter returns
     * this same object, so it returns null if called before initViews.
     */
    @Override
    public void initViews() {
        presenter = new EditPresenter(EditActivity.this, this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.edit_activity;
    }

    @Override
    public BasePresenter createPresenter() {
        return presenter;
    }

    @Override
    public BaseModel createView() {
        return this;
    }
    /**
     * Replaces the preview with a new UCropView that shows currentBitmap at its own aspect ratio;
     * for example, 1000 by 666 gives about 1.50. It also refreshes imageWidth and imageHeight.
     * refreshCurrentBitmap calls it, so the preview follows every history change made through that
     * method.
     */
    public void setupCropView() {
        imageWidth = currentBitmap.getWidth();
        imageHeight = currentBitmap.getHeight();
        cropView = new UCropView(EditActivity.this, null, 0, 0);
        final GestureCropImageView gestureCropImageView = cropView.getCropImageView();
        gestureCropImageView.setTargetAspectRatio((float) imageWidth / imageHeight);
        final OverlayView overlayView = cropView.getOverlayView();
        // The crop frame is hidden and rotation gestures are off, so the view only displays the
        // image.
        overlayView.setVisibility(View.INVISIBLE);
        overlayView.setTargetAspectRatio((float) imageWidth / imageHeight);
        gestureCropImageView.setImageBitmap(currentBitmap);
        gestureCropImageView.setRotateEnabled(false);
        // Clearing the container first leaves exactly one preview in editorContainer after each
        // rebuild.
        editorContainer.removeAllViews();
        editorContainer.addView(cropView);
    }

    /**
     * Records a new state. It trims undone states from redoHistory, appends the bitmap to both
     * lists and refreshes the preview. It then either schedules a save for sharing in single-tool
     * mode, or saves to temp and stays in the editor.
     */
    public void pushBitmap(Bitmap currentBitmap) {
        int editHistorySize = editHistory.size();
        int redoHistorySize = redoHistory.size();
        // Undone states are dropped when a new edit arrives. Example: editHistory [A, B] and
        // redoHistory [A, B, C]; pushing D first resets redoHistory to [A, B], and after the
        // appends both lists are [A, B, D].
        if (redoHistorySize > editHistorySize) {
            redoHistory.clear();
            for (Bitmap bitmap: editHistory) {
                redoHistory.add(bitmap);
            }
        }
        // When the lists are equal in length at this point, as they are after the reset, this
        // shows the redo mask.
        updateRedoMask();
        editHistory.add( currentBitmap);
        redoHistory.add( currentBitmap);
        runOnUiThread(() -> {
            updateUndoMask();
        });
        refreshCurrentBitmap();
        // In single-tool mode the first result ends editing. toolOpened is cleared, so later
        // pushes take the normal branch, and a SaveImageTask is posted 200 ms later on a new
        // Handler for the calling thread's looper. On success that task leads to sharing and
        // finish.
        if(toolOpened){
            maskView.setVisibility(View.VISIBLE);
            toolOpened = false;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    new SaveImageTask().execute();
                }
            },200);
        }
        else{
            // Outside single-tool mode, the new state is written to temp and the preview is built
            // again.
            saveTempImage();
            setupCropView();
        }
    }
    /**
     * Shows maskRedo when there is nothing to redo, that is, when the lists are equal in length,
     * and hides it when redoHistory is longer. It returns early while either mask is still null.
     */
    public final void updateRedoMask() {
        if (maskRedo == null|| maskUndo == null)
            return;

        maskRedo.setVisibility(editHistory.size() < redoHistory.size() ? View.INVISIBLE : View.VISIBLE);
    }
    /**
     * Shows maskUndo when only the base state remains, and hides it once editHistory has two or
     * more entries.
     */
    public final void updateUndoMask() {
        if (maskRedo == null|| maskUndo == null)
            return;
        maskUndo.setVisibility(editHistory.size() > 1 ? View.INVISIBLE : View.VISIBLE);
    }
    /**
     * In single-tool mode the loading dialog is left for the tool flow to close. Otherwise,
     * returning from a launched activity such as crop closes the dialog that MenuClickListener
     * showed.
     */
    @Override
    public void onResume() {
        super.onResume();
        if(!toolOpened)
            hideLoading();
    }
    /**
     * Closes the editor only in single-tool mode. The motion listener and onFragmentClosed use it,
     * so closing a tool opened from the request code ends the activity.
     */
    public void finishIfToolOpened(){
        if(toolOpened)
            finish();
    }
    /**
     * Called by a tool fragment once it has removed itself (BaseFragment.removeFragment).
     */
    public void onFragmentClosed(){
        finishIfToolOpened();
    }
    /**
     * Shows loading and waits for BitmapTask to finish with currentBitmap before starting
     * StretchActivity for request 999. onActivityResult reads the stretch result from the private
     * file temp.
     */
    @Override
    public void openStretch() {
        showLoading();
        new BitmapTask(this) {
            @Override
            public void onStartSaving() {

            }

            @Override
            public void onSaved() {
                Intent stretch = new Intent(EditActivity.this, StretchActivity.class);
                startActivityForResult(stretch, 999);
                overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
                hideLoading();
            }
        }.execute(currentBitmap);
    }
    /**
     * Puts a new bitmap on the sticker selected in the sticker screen and removes the given dialog
     * fragment. The sticker's matrix is read before the bitmap is set and written back afterwards,
     * so its placement is kept. stickerBitmaps also records b under lastSticker.
     */
    public void updateStickerBitmap(Bitmap b, Fragment dialog) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.remove(dialog);
        fragmentTransaction.commit();
        // The dialog's removal is committed before this lookup. When no fragment has the tag
        // stickerFragment, the dialog is already gone and only the toast remains.
        StickerFragment stickerFragment = (StickerFragment) getSupportFragmentManager().findFragmentByTag("stickerFragment");
        if (stickerFragment == null){
            Toast.makeText(this, "Bitmap is error", Toast.LENGTH_SHORT).show();
            return;
        }
        runOnUiThread(() -> {
            if (stickerFragment.selectedSticker != null){
                Matrix stickerMatrix = stickerFragment.selectedSticker.getStickerMatrix();
                stickerFragment.selectedSticker.setBitmapSticker(b);
                stickerFragment.selectedSticker.setMatix(stickerMatrix
                );
                stickerFragment.stickerBitmaps.put(stickerFragment.lastSticker, b);
            }
        });
    }

    /**
     * Works like updateStickerBitmap for the screen registered as photoFragment, without a bitmap
     * map to update and without posting to the UI thread.
     */
    public void updatePhotoSticker(Bitmap b, Fragment dialog) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.remove(dialog);
        fragmentTransaction.commit();
        AddPhotoDetailsFragment photoFragment = (AddPhotoDetailsFragment) getSupportFragmentManager().findFragmentByTag("photoFragment");
        if (photoFragment == null){
            Toast.makeText(this, "Bitmap is error", Toast.LENGTH_SHORT).show();
            return;
        }
        if (photoFragment.selectedSticker != null){
            Matrix stickerMatrix = photoFragment.selectedSticker.getStickerMatrix();
            photoFragment.selectedSticker.setBitmapSticker(b);
            photoFragment.selectedSticker.setMatix(stickerMatrix
            );
        }
    }
    /**
     * Commits the removal without popping a back stack entry.
     */
    public void removeFragment(Fragment fragment){
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.remove(fragment);
        fragmentTransaction.commit();
    }
    /**
     * Does nothing when no fragment has the tag.
     */
    public void removeFragmentByTag(String tag){
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(tag);
        if (fragment != null){
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.remove(fragment);
            fragmentTransaction.commit();
        }
    }
    /**
     * Adds the fragment in llFragmentContainer under tagName and records a back stack entry, so
     * the popBackStack calls in the listeners remove it. The tag must match the one onBackPressed
     * checks. hideLoading then closes, 200 ms later, any loading dialog shown before the open.
     */
    public void showFragment(Fragment fragment, String tagName) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(R.id.llFragmentContainer, fragment,tagName);
        fragmentTransaction.addToBackStack((String)null);
        fragmentTransaction.commit();
        hideLoading();
    }

    // Copies the bitmap and scales it down so that its larger side fits 1000 px
    public static Bitmap resizeBitmap(Bitmap original) {
        int maxSize = 1000;
        int outlWidth = maxSize;
        int outHeight = maxSize;
        int originalWidth = original.getWidth();
        int originalHeight = original.getHeight();
        Bitmap resizedBitmap = Bitmap.createBitmap(original.getWidth(), original.getHeight(), original.getConfig());
        Canvas canvas = new Canvas(resizedBitmap);
        canvas.drawBitmap(original, 0, 0, null);
        Bitmap result = resizedBitmap;
        // Width is tested first. 3000 by 2000 becomes 1000 by (int)(1000 / 1.5) = 666, and 800 by
        // 2400 becomes (int)(800 / 2400 × 1000) = 333 by 1000. When neither side exceeds 1000, the
        // canvas-drawn bitmap is returned unscaled. Both scaling calls have filtering off.
        if (originalWidth > maxSize) {
            result = Bitmap.createScaledBitmap(result, outlWidth, (int) (outlWidth / (float) ((float) original.getWidth() / original.getHeight())), false);
        } else if (originalHeight > maxSize) {
            result = Bitmap.createScaledBitmap(result, (int) ((float) original.getWidth() / original.getHeight() * outHeight), outHeight, false);
        }
        // The argument is recycled, so callers must use only the returned bitmap afterwards.
        original.recycle();
        return result;
    }
    /**
     * Connects to the media scanner on construction and asks it to index one file with the given
     * MIME type. The scan callbacks close the connection.
     */
    public final class MediaScanConnection implements MediaScannerConnection.MediaScannerConnectionClient {
        public MediaScanConnection(Context context, File pictureFile, String mimeType) {
            this.fileName = pictureFile.getAbsolutePath();
            this.mimeType = mimeType;
            connection = new MediaScannerConnection(context, this);
            connection.connect();
        }
        public String fileName;
        public String mimeType;
        public MediaScannerConnection connection;
        @Override
        public void onMediaScannerConnected() {
            // The scan goes through the static scanFile, whose completion callback disconnects
            // this connection.
            MediaScannerConnection.scanFile(EditActivity.this, new String[]{fileName}, new String[]{mimeType}, (path, uri) -> connection.disconnect());

        }
        @Override
        public void onScanCompleted(String path, Uri uri) {
            connection.disconnect();
        }
    }
    /**
     * Passes imagePath rather than currentBitmap. The reply for request 12 is read back from the
     * private file temp in onActivityResult.
     */
    @Override
    public void openCrop() {
        Intent cropActivity = new Intent(EditActivity.this, CropActivity.class);
        cropActivity.putExtra("path", imagePath);
        startActivityForResult(cropActivity, 12);
        overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
    }

    /**
     * Each call makes a new FreeCropFragment with false as its second argument and gives it both
     * imagePath and currentBitmap.
     */
    @Override
    public void openFreeCrop() {
        freeCropFragment = FreeCropFragment.newInstance(imagePath,false);
        freeCropFragment.sourceBitmap = currentBitmap;
        showFragment(freeCropFragment, "freeCropFragment");
    }

    /**
     * Reuses a fragment already registered as freeCropFragment. Only a newly made one gets true as
     * its second argument; a reused one keeps the value it was made with. Both paths share the tag
     * freeCropFragment, so onBackPressed treats them alike.
     */
    @Override
    public void openDispersion() {
        freeCropFragment = (FreeCropFragment) getSupportFragmentManager().findFragmentByTag("freeCropFragment");
        if (freeCropFragment == null) {
            freeCropFragment = FreeCropFragment.newInstance(imagePath, true);
        }
        freeCropFragment.sourceBitmap = currentBitmap;
        showFragment(freeCropFragment, "freeCropFragment");
    }

    /**
     * Like crop, this passes imagePath in the path extra, and the reply for request 21 is read
     * from temp.
     */
    @Override
    public void openClone() {
        Bundle data = new Bundle();
        data.putString("path", imagePath);
        Intent cropActivity = new Intent(EditActivity.this, CloneImageActivity.class);
        cropActivity.putExtras(data);
        startActivityForResult(cropActivity, 21);
        overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
    }

    /**
     * Each open makes a new EffectFragment with null arguments and hands it currentBitmap through
     * setSourceBitmap.
     */
    @Override
    public void openEffect() {
        effectFragment = EffectFragment.newInstance(null, null);
        effectFragment.setSourceBitmap(currentBitmap);
        showFragment(effectFragment, "effectFragment");
    }

    /**
     * Follows the same pattern as openEffect: a new fragment for each open, with currentBitmap set
     * through setSourceBitmap.
     */
    @Override
    public void openAdjust() {
        adjustFragment = AdjustFragment.newInstance(null, null);
        adjustFragment.setSourceBitmap(currentBitmap);
        showFragment(adjustFragment, "adjustFragment");
    }

    /**
     * Runs VelneViaTask with this activity as both the editor and the task context. The beauty
     * screen's reply comes back as request 88.
     */
    @Override
    public void openVelneVia() {
        new VelneViaTask(EditActivity.this, this).execute(currentBitmap);
    }

    @Override
    public void openEnhance() {
        enhanceFragment = new EnhanceFragment();
        Bundle args = new Bundle();
        args.putString("param1", null);
        args.putString("param2", null);
        enhanceFragment.setArguments(args);
        enhanceFragment.sourceBitmap = currentBitmap;
        // The fragment gets a separate copy for its preview, so edits to sourceBitmap leave the
        // baseline unchanged.
        enhanceFragment.previewBitmap = Bitmap.createBitmap(currentBitmap);
        showFragment(enhanceFragment, "enhanceFragment");
    }

    /**
     * Tilt shift, like perspective, brush, border, mask, frame and fit below, gets null param1 and
     * param2 arguments, currentBitmap in a field, and then showFragment with a tag that
     * onBackPressed checks.
     */
    @Override
    public void openTiltShift() {
        tiltShiftFragment = new TiltShiftFragment();
        Bundle args = new Bundle();
        args.putString("param1", null);
        args.putString("param2", null);
        tiltShiftFragment.setArguments(args);
        tiltShiftFragment.sourceBitmap = currentBitmap;
        showFragment(tiltShiftFragment, "tiltShiftFragment");
    }

    @Override
    public void openPerspective() {
        perspectiveFragment = new PerspectiveFragment();
        Bundle args = new Bundle();
        args.putString("param1", null);
        args.putString("param2", null);
        perspectiveFragment.setArguments(args);
        perspectiveFragment.sourceBitmap = currentBitmap;
        showFragment(perspectiveFragment, "perspectiveFragment");
    }

    /**
     * Opens a dialog with width and height boxes prefilled from currentBitmap. WidthWatcher and
     * HeightWatcher each get their own box and the other one. When Resize is pressed,
     * ResizeOkListener gets both boxes and the dialog.
     */
    @Override
    public void showResizeDialog() {
        final String cancel = "Cancel";
        String dialogTitle = getString(R.string.custom_crop_ratio);
        String dialogMessage = "";
        String okString = getString(R.string.resize);
        CharSequence cancelString = cancel;
        LayoutInflater inflater = LayoutInflater.from(this);
        View resizeBox = inflater.inflate(R.layout.dialog_resize, null);
        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        // An empty title or message is skipped, so with the empty message no message text is set.
        if (!TextUtils.isEmpty(dialogTitle))
            alertDialog.setTitle(dialogTitle);
        if (!TextUtils.isEmpty(dialogMessage))
            alertDialog.setMessage(dialogMessage);
        alertDialog.setCancelable(true);
        final EditText widthBox = resizeBox.findViewById(R.id.edtWidth);
        final EditText heightBox = resizeBox.findViewById(R.id.edtHeight);
        // imageWidth, imageHeight and imageAspectRatio are refreshed from currentBitmap before the
        // watchers, which receive this activity, are attached.
        imageWidth = currentBitmap.getWidth();
        imageHeight = currentBitmap.getHeight();
        imageAspectRatio = (float) imageWidth / imageHeight;
        widthBox.setText(String.valueOf(imageWidth));
        heightBox.setText(String.valueOf(imageHeight));
        widthBox.addTextChangedListener(new WidthWatcher(EditActivity.this, widthBox, EditActivity.this, heightBox));
        heightBox.addTextChangedListener(new HeightWatcher(EditActivity.this, heightBox,EditActivity.this, widthBox));
        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, okString, new ResizeOkListener(EditActivity.this, widthBox, heightBox, alertDialog));
        alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, cancelString, new ResizeCancelListener(EditActivity.this, alertDialog));
        alertDialog.setView(resizeBox);
        alertDialog.show();
        // Colours the title blue by looking up the platform alertTitle view. This must follow
        // show(), which builds the dialog's views. If the lookup yields no view, the resulting
        // exception is logged and the dialog stays as it is.
        try {
            TextView alertTextView = (TextView) alertDialog.findViewById(alertDialog.getContext().getResources()
                    .getIdentifier("android:id/alertTitle", null, null));
            alertTextView.setTextColor(getResources().getColor(R.color.blue));

        } catch (Exception e) {
            Log.d("DialogUtils", "showDialogResize: " + e);
        }
        // Closes the loading dialog that MenuClickListener showed before this dialog opened.
        hideLoading();
    }

    /**
     * RotateFragment gets imagePath in its arguments and currentBitmap in its bitmap field.
     */
    @Override
    public void openRotate() {
        rotateFragment = new RotateFragment();
        Bundle args = new Bundle();
        args.putString("path", imagePath);
        rotateFragment.setArguments(args);
        rotateFragment.bitmap = currentBitmap;
        showFragment(rotateFragment, "rotateFragment");
    }

    /**
     * Opens the sticker screen with editActivity as its from argument.
     */
    @Override
    public void openStickerTool() {
        openStickerFragment("editActivity",currentBitmap);
    }
    /**
     * Passes a null text id, so the text screen's from argument is null, with currentBitmap as its
     * background.
     */
    @Override
    public void openText() {
        openTextFragment(null, currentBitmap);
    }
    /**
     * Passes an empty string as the from argument of the photo screen.
     */
    @Override
    public void openPhotoDetailsFromCamera() {
        openPhotoDetails("", currentBitmap);
    }
    @Override
    public void openBrush() {
        brushFragment = new BrushFragment();
        Bundle args = new Bundle();
        args.putString("param1", null);
        args.putString("param2", null);
        brushFragment.setArguments(args);
        brushFragment.sourceBitmap = currentBitmap;
        showFragment(brushFragment, "brushFragment");
    }
    @Override
    public void openBorder() {
        borderFragment = new BorderFragment();
        Bundle args = new Bundle();
        args.putString("param1", null);
        args.putString("param2", null);
        borderFragment.setArguments(args);
        borderFragment.sourceBitmap = currentBitmap;
        showFragment(borderFragment, "borderFragment");
    }
    /**
     * viewWidth and viewHeight are both set to currentBitmap's own size.
     */
    @Override
    public void openMask() {
        maskFragment = new MaskFragment();
        Bundle args = new Bundle();
        args.putString("param1", null);
        args.putString("param2", null);
        maskFragment.setArguments(args);
        maskFragment.sourceBitmap = currentBitmap;
        maskFragment.viewWidth = currentBitmap.getWidth();
        maskFragment.viewHeight = maskFragment.sourceBitmap.getHeight();
        showFragment(maskFragment, "maskFragment");
    }
    /**
     * DrawImageFragment takes currentBitmap in originalBitmap rather than sourceBitmap.
     */
    @Override
    public void openDraw() {
        drawImageFragment = new DrawImageFragment();
        Bundle args = new Bundle();
        args.putString("param1", null);
        args.putString("param2", null);
        drawImageFragment.setArguments(args);
        drawImageFragment.originalBitmap = currentBitmap;
        showFragment(drawImageFragment, "drawImageFragment");
    }
    @Override
    public void openFrame() {
        frameFragment = new FrameFragment();
        Bundle args = new Bundle();
        args.putString("param1", null);
        args.putString("param2", null);
        frameFragment.setArguments(args);
        frameFragment.sourceBitmap = currentBitmap;
        showFragment(frameFragment, "frameFragment");
    }
    /**
     * CalloutFragment is made through newInstance with null arguments and takes currentBitmap in
     * calloutBitmap.
     */
    @Override
    public void openCallout() {
        calloutFragment = CalloutFragment.newInstance(null, null);
        calloutFragment.calloutBitmap = currentBitmap;
        showFragment(calloutFragment, "calloutFragment");
    }
    /**
     * The fragment is kept in addPhotoFragment and registered as photoFragment, the tag that
     * updatePhotoSticker and onBackPressed look up.
     */
    public void openPhotoDetails(String photoId, Bitmap bitmap){
        AddPhotoDetailsFragment photoDetailsFragment = new AddPhotoDetailsFragment();
        Bundle args = new Bundle();
        args.putString("from", photoId);
        photoDetailsFragment.setArguments(args);
        addPhotoFragment = photoDetailsFragment;
        addPhotoFragment.photoBitmap = bitmap;
        showFragment(addPhotoFragment, "photoFragment");
    }
    /**
     * Wires motionListener, so apply and finish go through pushBitmap and back stack pops instead
     * of the fragment removing itself.
     */
    @Override
    public void openMotion() {
        motionFragment = new MotionFragment();
        Bundle args = new Bundle();
        motionFragment.setArguments(args);
        motionFragment.sourceBitmap = currentBitmap;
        motionFragment.listener = motionListener;
        showFragment(motionFragment, "motionFragment");

    }

    /**
     * The loading dialog shown here is closed 200 ms later by the hideLoading calls in
     * showFragment and at the end of this method.
     */
    public void openStickerFragment(String fromScreen, Bitmap bitmap) {
        showLoading();
        stickerFragment = new StickerFragment();
        Bundle args = new Bundle();
        args.putString("from", fromScreen);
        stickerFragment.setArguments(args);
        stickerFragment.originalBitmap = bitmap;
        showFragment(stickerFragment, "stickerFragment");
        hideLoading();
    }

    /**
     * textId goes into the from argument; openText passes null.
     */
    public void openTextFragment(String textId, Bitmap bitmap) {
        textFragment = new TextFragment();
        Bundle args = new Bundle();
        args.putString("from", textId);
        textFragment.setArguments(args);
        textFragment.backgroundBitmap = bitmap;
        showFragment(textFragment, "textFragment");
    }
    /**
     * Passes the discard prompt strings, two true flags and a listener that finishes the activity
     * to z.a.
     */
    public void confirmDiscard() {
        z.a(this, null,
                getString(R.string.discard_unsave_change),
                getString(R.string.discard), true, true,
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        finish();
                    }
                });
    }
    @Override
    public void openFit() {
        fitFragment = new FitFragment();
        Bundle args = new Bundle();
        args.putString("param1", null);
        args.putString("param2", null);
        fitFragment.setArguments(args);
        fitFragment.sourceBitmap = currentBitmap;
        showFragment(fitFragment, "fitFragment");
    }
    /**
     * Reuses a fragment already registered as overlay2Fragment, if one exists. Either way,
     * baseBitmap is set to currentBitmap before the fragment is shown.
     */
    public final void openOverlayList(){
        overlay2Fragment = (Overlay2Fragment) getSupportFragmentManager().findFragmentByTag("overlay2Fragment");
        if(overlay2Fragment == null)
            overlay2Fragment = new Overlay2Fragment();
        overlay2Fragment.baseBitmap = currentBitmap;
        showFragment(overlay2Fragment, "overlay2Fragment");
    }

    public final void openOverlay() {
        overlayFragment = (OverlayFragment) getSupportFragmentManager().findFragmentByTag("overlayFragment");
        // The apply and cancel listeners are set only when the fragment is newly created. A reused
        // instance keeps its listeners but gets the current bitmap, as the overlay list does.
        if(overlayFragment == null) {
            overlayFragment = new OverlayFragment();
            overlayFragment.editCallback = new BlurEraserFragment.FragmentListener() {
                @Override
                public void onResult(Bitmap bitmap) {
                    // Applying pushes the result before removing the fragment, so in single-tool
                    // mode the save is already scheduled when the screen goes.
                    pushBitmap(bitmap);
                    FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.remove(overlayFragment);
                    fragmentTransaction.commit();
                }

                @Override
                public void onClose(boolean fromComponent) {
                    FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.remove(overlayFragment);
                    fragmentTransaction.commit();
                }
            };
        }
        overlayFragment.sourceBitmap = currentBitmap;
        showFragment(overlayFragment, "overlayFragment");
    }

    /**
     * Color splash is a BlurEraserFragment in colorSplash mode, registered under the tag
     * colorSplash. Applying pushes the result and removes the screen. Closing removes it and, in
     * single-tool mode, finishes the activity.
     */
    public final void openColorSplash() {
        blurFragment = new BlurEraserFragment();
        Bundle args = new Bundle();
        args.putString("mode", "colorSplash");
        blurFragment.setArguments(args);
        blurFragment.listener = new BlurEraserFragment.FragmentListener() {

            @Override
            public void onResult(Bitmap bitmap) {
                pushBitmap(bitmap);
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.remove(blurFragment);
                fragmentTransaction.commit();
            }

            @Override
            public void onClose(boolean fromComponent) {
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.remove(blurFragment);
                fragmentTransaction.commit();
                if (toolOpened)
                    finish();

            }
        };
        blurFragment.sourceBitmap = currentBitmap;
        showFragment(blurFragment, "colorSplash");
    }

    /**
     * The effect screen's eraser: the effect result lies over the source and can be erased back to
     * it. EffectCallback pushes the result and closes both screens.
     */
    public void showBlurFragment(Bitmap source, Bitmap effectBitmap) {
        blurFragment = new BlurEraserFragment();
        Bundle args = new Bundle();
        args.putString("mode", "blur");
        blurFragment.setArguments(args);
        blurFragment.listener = new EffectCallback(this);
        blurFragment.sourceBitmap = source;
        blurFragment.overlayBitmap = effectBitmap;
        showFragment(blurFragment, "blurFragment");
    }

    /**
     * The background screen gets two bitmaps made from currentBitmap with Bitmap.createBitmap, one
     * as loadedBitmap and one as initialBitmap. A picture picked for it arrives through request
     * 835.
     */
    public final void openBackground() {
        backgroundFragment = new BackgroundFragment();
        backgroundFragment.loadedBitmap = Bitmap.createBitmap(currentBitmap);
        backgroundFragment.initialBitmap = Bitmap.createBitmap(currentBitmap);
        showFragment(backgroundFragment, "backgroundFragment");
    }
    /**
     * Shows the dialog and restarts the animation. The window background is cleared after show(),
     * because getWindow is used on the dialog that was just shown.
     */
    public void showLoading(){
        loadingDialog.show();
        loadingView.playAnimation();
        loadingDialog.getWindow().setBackgroundDrawable(null);
    }
    /**
     * Closes the dialog 200 ms later through handler. A showLoading made within that delay is
     * still closed by the pending runnable.
     */
    public void hideLoading(){
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadingDialog.cancel();
                loadingView.cancelAnimation();
            }
        },200);
    }
    /**
     * A DispersionFragment.DispersionListener. Apply pushes the result and queues one pop per back
     * stack entry; cancel pops a single entry.
     */
    public DispersionFragment.DispersionListener overlayListener = new DispersionFragment.DispersionListener() {
        @Override
        public void onApply(Bitmap bitmap) {
            pushBitmap(bitmap);
            FragmentManager fm = getSupportFragmentManager();
            for (int i = 0; i < fm.getBackStackEntryCount(); i++) {
                fm.popBackStack();
            }
        }

        @Override
        public void onCancel() {
            getSupportFragmentManager().popBackStack();
        }
    };

    /**
     * Only RESULT_OK (-1) replies are read. Any other result finishes the activity in single-tool
     * mode. Request 256 is checked after that, whatever the result.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == -1) {
            // Request 88 comes from the beauty screen. Its Result_Image_URI extra holds the name
            // of a private file, which is decoded, pushed and then deleted. Exceptions are only
            // printed.
            if (requestCode == 88) {
                String uri = data.getStringExtra("Result_Image_URI");
                try {
                    FileInputStream in = openFileInput(uri);
                    pushBitmap(BitmapFactory.decodeStream(in));
                    in.close();
                    deleteFile(uri);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }else if(requestCode == 999 ||
                     requestCode == 12 ||
                     requestCode == 21)
            {
                // Stretch (999), crop (12) and clone (21) replies carry no bitmap. The result is
                // decoded from the private file temp into currentBitmap and then pushed as a new
                // state.
                try {
                    FileInputStream inputStream = openFileInput("temp");
                    currentBitmap = BitmapFactory.decodeStream(inputStream);
                    inputStream.close();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                pushBitmap(currentBitmap);
            }
            else if(requestCode == 835){

                // Request 835: FileUtils.getPath turns the picked content into a path, and the
                // decoded picture goes to the background screen if one is registered; otherwise it
                // is dropped.
                Bitmap bitmap1=BitmapFactory.decodeFile(FileUtils.getPath(this, data.getData()));
                BackgroundFragment backgroundFragment = (BackgroundFragment) getSupportFragmentManager().findFragmentByTag("backgroundFragment");
                if (backgroundFragment != null)
                    backgroundFragment.applyBitmap(bitmap1);
            }
            else if(requestCode == 8228){

                // Request 8228 uses the overlayFragment field rather than a tag lookup, and does
                // nothing if that field is null.
                OverlayFragment overlayFragment1 = overlayFragment;
                if (overlayFragment1 != null) {
                    // Add the picked picture as a semi-transparent sticker in the overlay screen
                    Bitmap picked = BitmapFactory.decodeFile(FileUtils.getPath(this, data.getData()));
                    // resizeBitmap recycles picked, so only overlayBitmap is used after this.
                    Bitmap overlayBitmap = resizeBitmap(picked);
                    // The delete and zoom icons are decoded once and kept on the fragment, so
                    // later picks reuse them.
                    if (overlayFragment1.deleteIcon == null) {
                        overlayFragment1.deleteIcon = BitmapFactory.decodeResource(overlayFragment1.getResources(), R.drawable.ic_delete);
                    }
                    if (overlayFragment1.zoomIcon == null) {
                        overlayFragment1.zoomIcon = BitmapFactory.decodeResource(overlayFragment1.getResources(), R.drawable.ic_zoom);
                    }
                    StickerView sticker = new StickerView(overlayFragment1.getContext(), overlayBitmap, null,
                            overlayFragment1.deleteIcon, overlayFragment1.zoomIcon, "", null);
                    // The overlay's eraserController receives this sticker's edit-mode events.
                    sticker.setStickerViewEditModeListener(overlayFragment1.eraserController);
                    sticker.touchEnabled = true;
                    overlayFragment1.stickerContainer.addView(sticker);
                    // The sticker starts from the matrix z.a returns for its bitmap and the screen
                    // size, and is then scaled to 40 % around where its centre lands. Example: a
                    // 1000 by 666 bitmap has its centre at (500, 333). That point is mapped
                    // through the matrix, and scaling about the mapped point shrinks the sticker
                    // without moving its centre.
                    Matrix matrix = z.a(sticker.getSavedStickerBitmap(),
                            overlayFragment1.getResources().getDisplayMetrics().widthPixels,
                            overlayFragment1.getResources().getDisplayMetrics().heightPixels);
                    float[] center = {sticker.getSavedStickerBitmap().getWidth() / 2.0F,
                            sticker.getSavedStickerBitmap().getHeight() / 2.0F};
                    matrix.mapPoints(center);
                    matrix.postScale(0.4F, 0.4F, center[0], center[1]);
                    sticker.setMatix(matrix);
                    // Given bitmap alpha 100, marked selected and stored as the overlay's
                    // selectedSticker, so further edits in that screen act on it.
                    sticker.setBitmapAlpha(100);
                    sticker.setViewSelected(true);
                    overlayFragment1.selectedSticker = sticker;
                }
            }
        }
        else if(toolOpened){
            // A cancelled or failed reply in single-tool mode closes the editor.
            finish();
        }
        // Builds a new InterstitialHelper when request 256 returns, whatever its result.
        if (requestCode == 256) {
            interstitialHelper = new InterstitialHelper(this);
        }
    }

    /**
     * Sends back to the first visible fragment in this fixed order, mostly to its discard dialog;
     * when two are visible, the order decides which one answers. super.onBackPressed is not
     * called, so back never pops the fragment back stack directly. With no listed fragment
     * visible, the discard prompt appears.
     */
    @Override
    public void onBackPressed() {
        FragmentManager fm = getSupportFragmentManager();
        Fragment f;
        // "blurFragment" is the effect screen's eraser (showBlurFragment). Color splash is shown
        // under the tag "colorSplash", so that case is handled by the later branch.
        if (isFragmentVisible(fm, "blurFragment")) {
            f = fm.findFragmentByTag("blurFragment");
            if (f instanceof BlurEraserFragment) {
                if (((BlurEraserFragment) f).listener != null) {
                    ((BlurEraserFragment) f).listener.onClose(true);
                }
            }
        } else if (isFragmentVisible(fm, "effectFragment")) {
            f = fm.findFragmentByTag("effectFragment");
            if (f instanceof EffectFragment) {
                ((EffectFragment) f).showDiscardDialog();
            }
        } else if (isFragmentVisible(fm, "adjustFragment")) {
            f = fm.findFragmentByTag("adjustFragment");
            if (f instanceof AdjustFragment) {
                ((AdjustFragment) f).showDiscardDialog();
            }
        } else if (isFragmentVisible(fm, "stickerFragment")) {
            f = fm.findFragmentByTag("stickerFragment");
            if (f instanceof StickerFragment) {
                ((StickerFragment) f).showDiscardDialog();
            }
        }else if (isFragmentVisible(fm, "textFragment")) {
            f = fm.findFragmentByTag("textFragment");
            if (f instanceof TextFragment) {
                ((TextFragment) f).showDiscardDialog();
            }
        } else if (isFragmentVisible(fm, "galleryFragment")) {
            f = fm.findFragmentByTag("galleryFragment");
            if (f instanceof GalleryChooserFragment) {
                ((GalleryChooserFragment) f).onBackPressed();
            }
        } else if (isFragmentVisible(fm, "perspectiveFragment")) {
            f = fm.findFragmentByTag("perspectiveFragment");
            if (f instanceof PerspectiveFragment) {
                ((PerspectiveFragment) f).showDiscardDialog();
            }
        } else if (isFragmentVisible(fm, "tiltShiftFragment")) {
            f = fm.findFragmentByTag("tiltShiftFragment");
            if (f instanceof TiltShiftFragment) {
                ((TiltShiftFragment) f).showDiscardDialog();
            }
        } else if (isFragmentVisible(fm, "enhanceFragment")) {
            f = fm.findFragmentByTag("enhanceFragment");
            if (f instanceof EnhanceFragment) {
                ((EnhanceFragment) f).showDiscardDialog();
            }
        } else if (isFragmentVisible(fm, "motionFragment")) {
            f = fm.findFragmentByTag("motionFragment");
            if (f instanceof MotionFragment) {
                MotionFragment motion = (MotionFragment) f;
                // Motion's prompt is built here through z.a, and its button calls
                // motion.onDiscardClick with the dialog and button.
                z.a(motion.getActivity(), null, motion.getString(R.string.discard_unsave_change),
                        motion.getString(R.string.discard), true, true,
                        (dialog, which) -> motion.onDiscardClick(dialog, which));
            }
        }
        else if (isFragmentVisible(fm, "freeCropFragment")) {
            f = fm.findFragmentByTag("freeCropFragment");
            if (f instanceof FreeCropFragment) {
                ((FreeCropFragment) f).showDiscardDialog();
            }
        } else if (isFragmentVisible(fm, "borderBitmapFragment")) {
            f = fm.findFragmentByTag("borderBitmapFragment");
            if (f instanceof BorderBitmapFragment) {
                ((BorderBitmapFragment) f).showDiscardDialog();
            }
        }
        else if (isFragmentVisible(fm, "frameFragment")) {
            f = fm.findFragmentByTag("frameFragment");
            if (f instanceof FrameFragment) {
                ((FrameFragment) f).showDiscardDialog();
            }
        } else if (isFragmentVisible(fm, "drawImageFragment")) {
            f = fm.findFragmentByTag("drawImageFragment");
            if (f instanceof DrawImageFragment) {
                ((DrawImageFragment) f).showDiscardDialog();
            }
        } else if (isFragmentVisible(fm, "maskFragment")) {
            f = fm.findFragmentByTag("maskFragment");
            if (f instanceof MaskFragment) {
                ((MaskFragment) f).showDiscardDialog();
            }
        } else if (isFragmentVisible(fm, "borderFragment")) {
            f = fm.findFragmentByTag("borderFragment");
            if (f instanceof BorderFragment) {
                ((BorderFragment) f).showDiscardDialog();
            }
        } else if (isFragmentVisible(fm, "brushFragment")) {
            f = fm.findFragmentByTag("brushFragment");
            if (f instanceof BrushFragment) {
                ((BrushFragment) f).showDiscardDialog();
            }
        } else if (isFragmentVisible(fm, "fitFragment")) {
            f = fm.findFragmentByTag("fitFragment");
            if (f instanceof FitFragment) {
                ((FitFragment) f).showDiscardDialog();
            }
        } else if (isFragmentVisible(fm, "rotateFragment")) {
            f = fm.findFragmentByTag("rotateFragment");
            if (f instanceof RotateFragment) {
                ((RotateFragment) f).showDiscardDialog();
            }
        } else if (isFragmentVisible(fm, "calloutFragment")) {
            f = fm.findFragmentByTag("calloutFragment");
            if (f instanceof CalloutFragment) {
                ((CalloutFragment) f).showDiscardDialog();
            }
        }
        else if (isFragmentVisible(fm, "calloutDetailsFrament")) {
            f = fm.findFragmentByTag("calloutDetailsFrament");
            if (f instanceof CalloutDetailsFragment) {
                ((CalloutDetailsFragment) f).showDiscardDialog();
            }
        }
        else if (isFragmentVisible(fm, "photoFragment")) {
            f = fm.findFragmentByTag("photoFragment");
            if (f instanceof AddPhotoDetailsFragment) {
                ((AddPhotoDetailsFragment) f).showDiscardDialog();
            }
        }
        else if (isFragmentVisible(fm, "textDrawFragment")) {
            // The text draw screen is asked to cancel its editing, and the background screen below
            // to finish its editing, instead of showing a discard dialog.
            f = fm.findFragmentByTag("textDrawFragment");
            if (f instanceof TextDrawFragment) {
                ((TextDrawFragment) f).cancelEditing();
            }
        }
        else if (isFragmentVisible(fm, "backgroundFragment")) {
            f = fm.findFragmentByTag("backgroundFragment");
            if (f instanceof BackgroundFragment) {
                ((BackgroundFragment) f).finishEditing();
            }
        }
        else if (isFragmentVisible(fm,"colorSplash")) {
            // The prompt is built through z.a. Confirming calls the listener's onClose with true,
            // which removes the screen and, in single-tool mode, finishes the activity.
            BlurEraserFragment splash = (BlurEraserFragment) fm.findFragmentByTag("colorSplash");
            z.a(splash.getActivity(), null, splash.getString(R.string.discard_unsave_change),
                    splash.getString(R.string.discard), true, true,
                    (dialog, which) -> splash.listener.onClose(true));
        }
        else if(isFragmentVisible(fm,"overlay2Fragment"))
        {
            ((Overlay2Fragment) fm.findFragmentByTag("overlay2Fragment")).showDiscardDialog();
        }
        else if(isFragmentVisible(fm,"overlayFragment"))
        {
            // Works the same way for the overlay screen through editCallback, which openOverlay
            // set when it created the fragment.
            OverlayFragment overlay = (OverlayFragment) fm.findFragmentByTag("overlayFragment");
            z.a(overlay.getActivity(), null,
                    overlay.getString(R.string.discard_unsave_change),
                    overlay.getString(R.string.discard), true, true,
                    (dialog, which) -> overlay.editCallback.onClose(true));
        }
        else {
            // Reached when none of the listed tags is visible.
            confirmDiscard();
        }
    }
    /**
     * True only when a fragment is registered under the tag and is currently visible. Hidden or
     * missing fragments count as not visible.
     */
    public final boolean isFragmentVisible(FragmentManager fm, String tag) {
        Fragment fragment = fm.findFragmentByTag(tag);
        return fragment != null && fragment.isVisible();
    }
    /**
     * Maps a position in toolItems to its screen. Every position except 0 first hides an open
     * tools card and clears the main menu selection; crop at position 0 leaves the card as it is.
     */
    public class ToolsClickListener implements MainMenuAdapter.OnMenuItemClickListener {

        @Override
        public void onMenuItemClick(int position) {
            if (position!=0)
            {
                if (toolsCard.getVisibility() == View.VISIBLE) {
                    z.hideWithAnimation(toolsCard);
                    menuAdapter.clearSelection();
                }
            }
            // Calls go through presenter.view, except hair colour, which runs a VelneViaTask with
            // hairColor set.
            switch (position) {
                case 0:
                    presenter.view.openCrop();
                    break;
                case 1:
                    presenter.view.openFreeCrop();
                    break;
                case 2:
                    presenter.view.openDispersion();
                    break;
                case 3:
                    presenter.view.openClone();
                    break;
                case 4:
                    presenter.view.openStretch();
                    break;
                case 5:
                    presenter.view.openMotion();
                    break;
                case 6:
                    presenter.view.openAdjust();
                    break;
                case 7:
                    presenter.view.openEnhance();
                    break;
                case 8:
                    presenter.view.openTiltShift();
                    break;
                case 9:
                    presenter.view.openPerspective();
                    break;
                case 10:
                    presenter.view.showResizeDialog();
                    break;
                case 11:
                    presenter.view.openRotate();
                    break;
                case 12:
                    // Hair colour: the beauty screen opens straight into its hair colouring mode.
                    VelneViaTask hairColorTask = new VelneViaTask(EditActivity.this, EditActivity.this);
                    hairColorTask.hairColor = true;
                    hairColorTask.execute(currentBitmap);
                    break;
                case 13:
                    // Position 13 has no entry in the thirteen-item toolItems list, so it cannot be
                    // reached from that list.
                    presenter.view.openBorderBitmap();
                    break;
                default:
                    break;
            }
        }
    }
    /**
     * Resolves the tapped item by its title, or by its icon for border bitmap, and opens the
     * matching screen. Every item except tools first hides an open tools card, clears the
     * selection and shows the loading dialog. showFragment closes that dialog for fragment
     * screens, and onResume closes it after a launched activity returns.
     */
    public class MenuClickListener implements MainMenuAdapter.OnMenuItemClickListener {
        @Override
        public void onMenuItemClick(int position) {
            MenuItem2 item=menuItems.get(position);
            String itemName=item.title;
            int iconRes = item.icon;
            // Titles are compared with getString at click time, so the labels and the checks come
            // from the same resources.
            if(!itemName.equals(getResources().getString(R.string.tools)))
            {
                if (toolsCard.getVisibility() == View.VISIBLE) {
                    z.hideWithAnimation(toolsCard);
                    menuAdapter.clearSelection();
                }
                showLoading();
            }
            // An open card is hidden with an animation; a hidden card zooms in from the left over
            // 700 ms and is made visible.
            if(itemName.equals(getString(R.string.tools))){
                if (toolsCard.getVisibility() == View.VISIBLE ) {
                    z.hideWithAnimation(toolsCard);
                } else {
                    YoYo.with(Techniques.ZoomInLeft).duration(700L).playOn(toolsCard);
                    toolsCard.setVisibility(View.VISIBLE);
                }
            }
            else if(itemName.equals(getString(R.string.effect))){
                presenter.view.openEffect();
            }
            else if(itemName.equals(getString(R.string.beauty))){
                presenter.view.openVelneVia();
            }
            else if(itemName.equals(getString(R.string.sticker))){
                presenter.view.openStickerTool();
            }
            else if(itemName.equals(getString(R.string.text))){
                presenter.view.openText();
            }
            else if(itemName.equals(getString(R.string.add_photo))){
                presenter.view.openPhotoDetailsFromCamera();
            }
            else if(itemName.equals(getString(R.string.fit))){
                presenter.view.openFit();
            }
            else if(itemName.equals(getString(R.string.brush))){
                presenter.view.openBrush();
            }
            else if(iconRes == R.drawable.ic_border_bitmap){
                EditActivity.this.openBorderBitmap();
            }
            else if(itemName.equals(getString(R.string.border))){
                presenter.view.openBorder();
            }
            else if(itemName.equals(getString(R.string.mask))){
                presenter.view.openMask();
            }
            else if(itemName.equals(getString(R.string.draw))){
                presenter.view.openDraw();
            }
            else if(itemName.equals(getString(R.string.frame))){
                presenter.view.openFrame();
            }
            else if(itemName.equals(getString(R.string.callout))) {
                presenter.view.openCallout();
            }
            else if(itemName.equals(getString(R.string.backgroud_lable))) {
                EditActivity.this.openBackground();
            }
            else if(itemName.equals(getString(R.string.adjust))){
                EditActivity.this.openAdjust();
            }
            else if(itemName.equals(getString(R.string.crop))){
                // The first matching branch wins, so the crop title is handled here through
                // presenter.view.
                presenter.view.openCrop();
            }
            else if (itemName.equals(getString(R.string.color_splash_lable))){
                EditActivity.this.openColorSplash();
            }
            else if(itemName.equals(getString(R.string.overlay_lable))) {
                EditActivity.this.openOverlay();
            }
            else  if(itemName.equals(getResources().getString(R.string.overlay_list_lable))) {
                EditActivity.this.openOverlayList();
            }
            else if(itemName.equals(getResources().getString(R.string.crop)))
            {
                EditActivity.this.openCrop();
            }
            else if(itemName.equals(getResources().getString(R.string.free_crop)))
            {
                EditActivity.this.openFreeCrop();
            }
            else if(itemName.equals(getResources().getString(R.string.dispersion)))
            {
                EditActivity.this.openDispersion();
            }
            else if(itemName.equals(getResources().getString(R.string.clone)))
            {
                EditActivity.this.openClone();
            }

            else if(itemName.equals(getResources().getString(R.string.stretch)))
            {
                EditActivity.this.openStretch();
            }
            else if(itemName.equals(getResources().getString(R.string.motion)))
            {
                EditActivity.this.openMotion();
            }
            else if(itemName.equals(getResources().getString(R.string.enhance))){
                EditActivity.this.openEnhance();
            }
            else if(itemName.equals(getResources().getString(R.string.tilt_shift))){
                EditActivity.this.openTiltShift();
            }
            else if(itemName.equals(getResources().getString(R.string.perspective))){
                EditActivity.this.openPerspective();
            }
            else if(itemName.equals(getResources().getString(R.string.resize))){
                EditActivity.this.showResizeDialog();
            }
            else if(itemName.equals(getResources().getString(R.string.rotate))){
                EditActivity.this.openRotate();
            }
        }
    }

    /**
     * Opens the border bitmap screen with imagePath and dispersion set to false as arguments. The
     * screen receives a newly built canvas bitmap rather than currentBitmap.
     */
    @Override
    public void openBorderBitmap() {
        String path = imagePath ;
        borderBitmapFragment = new BorderBitmapFragment();
        Bundle args = new Bundle();
        args.putString("path", path);
        args.putBoolean("dispersion", false);
        borderBitmapFragment.setArguments(args);
        // Fit the image into a 512 px square centred on a 642 px transparent canvas
        Bitmap croppedBitmap = currentBitmap.copy(currentBitmap.getConfig(), true);
        Bitmap originalBitmap = Bitmap.createBitmap(642, 642, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(originalBitmap);

        float originalImageRatio = ((float) croppedBitmap.getWidth() / (float) croppedBitmap.getHeight());
        int newWidth = 512;
        int newHeight = 512;
        // Example: 1000 by 500 has ratio 2, so the height becomes (int)(512 / 2) = 256. The 512 by
        // 256 picture is drawn at x = (642 − 512) / 2 = 65, y = (642 − 256) / 2 = 193. A 500 by
        // 1000 picture (ratio 0.5) becomes 256 by 512 and is drawn at (193, 65).
        if (512f / 512f > originalImageRatio) {
            newWidth = (int) (512f * originalImageRatio);
        } else {
            newHeight = (int) (512f / originalImageRatio);
        }

        Bitmap resizedBitmap = Bitmap.createScaledBitmap(croppedBitmap, newWidth, newHeight, true);
        float imageX = (642 - resizedBitmap.getWidth()) / 2f;
        float imageY = (642 - resizedBitmap.getHeight()) / 2f;
        canvas.drawBitmap(resizedBitmap, imageX, imageY, null);
        // Both intermediate bitmaps are recycled after drawing. currentBitmap is left as it is,
        // and the fragment keeps only the 642 px canvas bitmap.
        croppedBitmap.recycle();
        resizedBitmap.recycle();

        borderBitmapFragment.sourceBitmap = originalBitmap;

        showFragment(borderBitmapFragment, "borderBitmapFragment");
    }

}
