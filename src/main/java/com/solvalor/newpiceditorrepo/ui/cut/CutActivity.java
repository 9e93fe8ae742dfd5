/*
 * Lets the user refine a cut-out of a picture. It loads a bitmap either from the app-private file
 * "temp" or from a path extra, applies its EXIF rotation, and, unless a selection outline came
 * with the intent, scales it to the screen width. The image is then shown inside the container
 * layout, as a CutImageView or as a MaskEditView. Two tabs switch between mask editing (tab 0,
 * EraserFragment) and blur (tab 1, BlurFragment), passing cropBitmap between the views as they are
 * rebuilt. The static imageMatrix is rebuilt by updateMatrix from sizes set in onCreate. Brush
 * size and hardness persist in the "setting" SharedPreferences, and applyBrush previews them on
 * copiedImage.
 */
package com.solvalor.newpiceditorrepo.ui.cut;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Region;
import android.media.ExifInterface;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.tabs.TabLayout;

import app.callback.BrushToolHost;
import app.callback.CutCallback;
import app.dispersion.config.DispersionConfig;
import app.blur.CutImageView;
import app.blur.MaskEditView;
import app.cut.fragment.BackClickListener;
import app.cut.fragment.BlurFragment;
import app.cut.fragment.CutLayoutListener;
import app.cut.fragment.EraserChangeListener;
import app.cut.fragment.EraserFragment;
import app.cut.fragment.HardnessChangeListener;
import app.cut.fragment.RedoClickListener;
import app.cut.fragment.SaveClickListener;
import app.cut.fragment.SizeChangeListener;
import app.cut.fragment.UndoClickListener;
import app.sticker.editor.StickerView;

import beauty.shop.sweet.snap.camera.R;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;

public class CutActivity extends AppCompatActivity implements CutImageView.UndoStateListener, CutCallback {
    /**
     * Static, so it outlives this activity instance; onCreate assigns it only on the
     * selection-outline path, from Bitmap.createBitmap(originalBitmap).
     */
    public static Bitmap cachedBitmap;
    /**
     * Static and shared by every instance, which is why onDestroy resets it; updateMatrix resets
     * and rebuilds it on each call.
     */
    public static Matrix imageMatrix = new Matrix();
    public TabLayout tabLayout;
    public RelativeLayout container;
    /**
     * Tab 0 panel; setupTabs also stores this same object in brushTool, which createCutView casts
     * back to reach the seek bars.
     */
    public EraserFragment sizeFragment;
    public BlurFragment imageFragment;
    public BrushToolHost brushTool;
    public ImageView copiedImage;
    public CutImageView blurView;
    public MaskEditView cutView;
    public MaskEditView.EraserChangeCallback sizeListener;
    public EraserFragment.EraserListener sizeListener2;
    /**
     * Handed to the BlurFragment in setupTabs, so it must be created before that call, as onCreate
     * does.
     */
    public BlurFragment.BlurListener hardnessListener;
    public View maskUndoView;
    public View maskRedoView;
    public ImageButton undoButton;
    public ImageButton redoButton;
    public int fromSource;
    /**
     * Built only when the outline comes in the extras, already shifted by -boundLeft and
     * -boundTop; tab 1 gives it to the new CutImageView.
     */
    public Path selectionPath;
    /**
     * Both icon arrays are indexed by tab position, so each needs an entry for every tab that
     * setupTabs touches (positions 0 and 1 at least).
     */
    public int[] tabIconsSelected = DispersionConfig.tabIconsSelected;
    public int[] tabIconsNormal = DispersionConfig.tabIconsNormal;
    public Bitmap cropBitmap;
    public Bitmap originalBitmap;
    public boolean blurTabActive = false;
    public boolean tabEnabled = true;
    public MaskEditView maskView;
    public float translateY;
    /**
     * onBackPressed closes the activity only while this is true; otherwise it restores the
     * original image first.
     */
    public boolean atRoot = true;
    public float translateX;
    public int imageWidth;
    public int imageHeight;
    public int screenHeight;
    public int screenWidth;
    public float scale;
    public double aspectRatio;
    public int boundLeft, boundTop;
    public String savedPath;
    public ImageButton backButton;
    public ImageButton saveButton;
    public boolean isBlurSelected = false, isBlurEnable = false;
    public LinearLayout applyHeader;

    /**
     * Only orientations 6, 3 and 8 give a rotation, so 6 gives 90; every other value, including 0
     * and 1 (the defaults getBitmap uses), gives 0.
     */
    public static int exifToDegrees(int exifOrientation) {
        if (exifOrientation == 6)
            return 90;
        else if (exifOrientation == 3)
            return 180;
        else if (exifOrientation == 8)
            return 270;
        return 0;
    }

    /**
     * Replaces whatever sits in R.id.content. commit() only schedules the change, so the
     * fragment's views may not exist right after this returns, which is why createCutView
     * null-checks the seek bars.
     */
    public void showFragment(Fragment fragment) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft;

        ft = fm.beginTransaction();
        ft.replace(R.id.content, fragment, null);
        ft.commit();

    }

    /**
     * Resetting first keeps calls from stacking transforms. Example on the outline path: screen
     * 1080x1920, image 1080x800 gives a translation of (0, (1920-800-200)/2 = 460).
     */
    public final void updateMatrix() {
        imageMatrix.reset();
        if (imageHeight > screenHeight) {
            imageMatrix.postScale(scale, scale);
            imageMatrix.postTranslate(translateX, 0);
        } else {
            // 999: a selection outline comes with the intent extras
            if (fromSource == 999) {
                imageMatrix.postTranslate((screenWidth - imageWidth) / 2.0F, ((screenHeight - imageHeight) - 200) / 2.0F);
            } else {
                imageMatrix.postTranslate(0, translateY);
            }
        }
    }

    /**
     * copiedImage is added on top of the current content, so the brush preview overlays the image;
     * any other view clears the container first. A view that still has a parent cannot be added,
     * so applyBrush removes copiedImage before calling this.
     */
    public final void showView(View view) {
        if (view != copiedImage) {
            container.removeAllViews();
        }
        container.addView(view);
    }

    @Override
    public void onBackPressed() {
        if (atRoot) {
            finish();
        } else {
            // The matrix is recomputed before setupImage rebuilds the view from the unscaled-back
            // originalBitmap.
            updateMatrix();
            setupImage(originalBitmap);

            atRoot = true;
            tabLayout.setVisibility(View.GONE);
            findViewById(R.id.content).setVisibility(View.GONE);
            tabLayout.setVisibility(View.GONE);
            showView(tabLayout);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cut);
        // Views must be found before onCreate wires listeners to saveButton and backButton below.
        initViews();
        // getBitmap reads fromSource, so this must be set before the next line.
        fromSource = getIntent().getIntExtra("from", 0);
        originalBitmap = getBitmap();
        imageWidth = originalBitmap.getWidth();
        imageHeight = originalBitmap.getHeight();
        // Computed from the decoded size, before any scaling, so scaling keeps the proportions.
        aspectRatio = (double) imageWidth / (double) imageHeight;
        screenWidth = getWindowManager().getDefaultDisplay().getWidth();
        screenHeight = getWindowManager().getDefaultDisplay().getHeight();
        if (fromSource != 999) {
            Toast.makeText(this, getResources().getString(R.string.toast_draw), Toast.LENGTH_SHORT).show();
            // Example: screen width 1080 and a 2000x1500 image give ratio 1.333, so the bitmap
            // becomes 1080x810.
            originalBitmap = Bitmap.createScaledBitmap(originalBitmap, screenWidth, (int) ((double) screenWidth / aspectRatio), false);
        } else {
            cropBitmap = originalBitmap;
            cachedBitmap = Bitmap.createBitmap(originalBitmap);
        }

        // Re-read because the bitmap may have just been scaled, and updateMatrix uses these sizes.
        imageWidth = originalBitmap.getWidth();
        imageHeight = originalBitmap.getHeight();
        updateMatrix();
        saveButton.setOnClickListener(new SaveClickListener(this));
        backButton.setOnClickListener(new BackClickListener(this));
        // The three listeners must exist before setupTabs, which hands two of them to the
        // fragments by reference.
        sizeListener2 = new SizeChangeListener(this);
        hardnessListener = new HardnessChangeListener(this);
        sizeListener = new EraserChangeListener(this);
        setupTabs(tabLayout);
        tabLayout.setVisibility(View.GONE);
        findViewById(R.id.content).setVisibility(View.GONE);
        if (fromSource == 999) {
            Bundle bundle = getIntent().getExtras();
            boundLeft = bundle.getInt("boundLeft");
            boundTop = bundle.getInt("boundTop");
            ArrayList<Point> path = bundle.getParcelableArrayList("points");
            Path tempPath = new Path();
            float x;
            float y;
            Point temp;
            // The first point starts the outline and each later point adds a straight segment; an
            // empty list leaves the path empty.
            for (int i = 0; i < path.size(); i++) {
                temp = path.get(i);
                x = temp.x;
                y = temp.y;
                if (i == 0)
                    tempPath.moveTo(x, y);
                else
                    tempPath.lineTo(x, y);
            }
            // Shifts the outline by the bound offsets, so its coordinates count from the top-left
            // corner given by boundLeft and boundTop.
            Matrix tempMatrix = new Matrix();
            tempMatrix.postTranslate(-boundLeft, -boundTop);
            selectionPath = new Path();
            selectionPath.addPath(tempPath, tempMatrix);
            showFragment(sizeFragment);
            // Kept in maskView because setupImage shows it on this path instead of building a
            // CutImageView.
            maskView = createCutView(originalBitmap);
        }
        setupImage(originalBitmap);
    }

    private void initViews() {
        maskUndoView = findViewById(R.id.maskUndo);
        maskRedoView = findViewById(R.id.maskRedo);
        backButton = (ImageButton) findViewById(R.id.btnBack);
        saveButton = (ImageButton) findViewById(R.id.btnSave);
        container = (RelativeLayout) findViewById(R.id.linear);
        copiedImage = (ImageView) findViewById(R.id.copedImage);
        tabLayout = findViewById(R.id.tablayout_cut);
        applyHeader = findViewById(R.id.apply_header);
        undoButton = (ImageButton) findViewById(R.id.btnUndo);
        redoButton = (ImageButton) findViewById(R.id.btnRedo);
        // Both stay disabled until the image views report undo or redo state through
        // onUndoStateChanged and onRedoStateChanged.
        undoButton.setEnabled(false);
        redoButton.setEnabled(false);
        undoButton.setOnClickListener(new UndoClickListener(this));
        redoButton.setOnClickListener(new RedoClickListener(this));

        applyHeader.getViewTreeObserver().addOnGlobalLayoutListener(new CutLayoutListener(this));
    }

    public final void setupTabs(TabLayout tabLayout) {
        // Each setting defaults to 50 when nothing has been saved, and both go into the
        // EraserFragment arguments.
        int size = loadBrushSetting(0);
        int hardness = loadBrushSetting(1);

        sizeFragment = new EraserFragment();
        Bundle gArgs = new Bundle();
        gArgs.putInt("size", size);
        gArgs.putInt("hardness", hardness);
        sizeFragment.setArguments(gArgs);
        sizeFragment.listener = sizeListener2;
        brushTool = (BrushToolHost) sizeFragment;

        imageFragment = new BlurFragment();
        imageFragment.blurListener = hardnessListener;

        TabLayout.OnTabSelectedListener tabListener = new TabLayout.OnTabSelectedListener() {

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                tab.setIcon(tabIconsNormal[tab.getPosition()]);
            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                tab.setIcon(tabIconsSelected[tab.getPosition()]);
                if (tab.getPosition() == 1) {
                    // Tab 1 takes the current crop from the mask view, so cutView must already
                    // exist when this tab is chosen.
                    cropBitmap = cutView.getCropBitmap();
                    blurView = new CutImageView(CutActivity.this, cropBitmap, CutActivity.this);
                    blurView.setPath(selectionPath);
                    blurView.setStateBlur(true);
                    container.removeView(cutView);
                    showView(blurView);
                    showFragment(imageFragment);
                    isBlurSelected = true;
                    isBlurEnable = true;
                    blurTabActive = true;
                } else if (tab.getPosition() == 0) {
                    // Switching back relies on blurView, then rebuilds a mask view from the crop
                    // taken when tab 1 was chosen.
                    blurView.setStateBlur(false);
                    container.removeView(blurView);
                    createCutView(cropBitmap);
                    showView(cutView);
                    showFragment(sizeFragment);
                }

            }
        };
        // A new listener object is made on each call, so the check inside addOnTabSelectedListener
        // only stops the same object from being added twice.
        tabLayout.addOnTabSelectedListener(tabListener);
        for (int i = 0; i < tabIconsNormal.length; i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null)
                tab.setCustomView(R.layout.custom_tab);
        }
        // The listener only reacts to later selection changes, so the starting icons are set here;
        // this assumes the layout has at least two tabs.
        tabLayout.getTabAt(0).setIcon(tabIconsSelected[0]);
        tabLayout.getTabAt(1).setIcon(tabIconsNormal[1]);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the shared static matrix so the next instance does not start from this one's
        // transform.
        imageMatrix.reset();
        // Each view is checked because either may never have been built: blurView exists only
        // after setupImage off the outline path or after tab 1, and cutView only after
        // createCutView.
        if (blurView != null) {
            e.v.z.a(blurView.resultBitmap);
            e.v.z.a(blurView.sourceBitmap);
        }
        if (cutView != null) {
            e.v.z.a(cutView.maskBitmap);
            e.v.z.a(cutView.sourceBitmap);
        }
    }

    /**
     * Wraps src in a StickerView with the delete and zoom icons and replaces the cutView field.
     * When a blur view exists, its path is passed on so the mask keeps the current outline. The
     * fragment's seek bars are then moved to the view's size and blur radius, and are skipped
     * while they are still null.
     */
    public final MaskEditView createCutView(Bitmap src) {
        Bitmap deleteBitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.ic_delete);
        Bitmap duplcateBitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.ic_zoom);
        StickerView stickerView = new StickerView(this, src, null, deleteBitmap, duplcateBitmap, null, null);
        if (blurView != null) {
            cutView = new MaskEditView(this, stickerView, blurView.getPath());
        } else {
            cutView = new MaskEditView(this, stickerView);
        }
        cutView.undoView = maskUndoView;
        cutView.redoView = maskRedoView;
        cutView.setOnEraserChange(sizeListener);
        cutView.setOnUndoStateListener(this);

        cutView.getOnUndoClickListener();
        int size = (int) cutView.getSize();
        SeekBar sizeBar = ((EraserFragment) brushTool).sizeSeekBar;
        if (sizeBar != null) {
            sizeBar.setProgress(size);
        }
        int hardness = (int) cutView.getBlurRadius();
        SeekBar hardnessBar = ((EraserFragment) brushTool).hardnessSeekBar;
        if (hardnessBar != null) {
            hardnessBar.setProgress(hardness);
        }
        return cutView;
    }

    private Bitmap getBitmap() {
        Bitmap tempBitmap;
        // Starts at 1 so that, if ExifInterface cannot be created, exifToDegrees gives 0 and the
        // image is not rotated.
        int orientation = 1;
        // -2: the image comes as a file path extra
        if (fromSource != -2) {
            FileInputStream in = null;
            try {
                in = openFileInput("temp");
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            tempBitmap = BitmapFactory.decodeStream(in);
            // ExifInterface(InputStream) exists only from API 24, so older versions return the
            // decoded bitmap without reading EXIF.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                return tempBitmap;
            }
            try {
                ExifInterface exif = new ExifInterface(in);
                try {
                    orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    Bitmap b = e.v.z.b(tempBitmap, 1);
                    if (b != null)
                        return b;
                    return tempBitmap;
                }
            } catch (IOException ignored) {
            }
        } else {
            String path = getIntent().getStringExtra("path");
            tempBitmap = BitmapFactory.decodeFile(path);
            try {
                ExifInterface exif = new ExifInterface(path);
                try {
                    orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    Bitmap b = e.v.z.b(tempBitmap, 1);
                    if (b != null)
                        return b;
                    return tempBitmap;
                }
            } catch (IOException ignored) {
            }
        }
        // e.v.z.b gets the rotation in degrees; a null result falls back to the decoded bitmap.
        Bitmap b = e.v.z.b(tempBitmap, exifToDegrees(orientation));
        if (b != null)
            return b;
        return tempBitmap;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    public final void setupImage(Bitmap image) {
        container.removeAllViews();
        // On the outline path, the mask view made in onCreate is shown and the tool panel is made
        // visible; otherwise a fresh CutImageView is built and its image becomes cropBitmap for
        // tab 1.
        if (fromSource == 999) {
            showView(maskView);
            findViewById(R.id.content).setVisibility(View.VISIBLE);
        } else {
            blurView = new CutImageView(this, image, CutActivity.this);
            showView(blurView);
            cropBitmap = image;
        }
    }

    /**
     * These CutCallback methods take no action in this activity.
     */
    @Override
    public void onBitmapCropped(Bitmap bitmap) {
    }

    @Override
    public void onPathChanged(Path path) {
    }

    @Override
    public void onBitmapReady(Bitmap bitmap) {
    }

    /**
     * The region is the path clipped to the bitmap, and its bounds give the crop. Example: a
     * 1000x800 bitmap and a path spanning x 100–400, y 50–300 give a 300x250 crop. A path wholly
     * outside gives empty bounds; createBitmap then throws, and the whole bitmap comes back. A
     * null bitmap falls back to the activity's originalBitmap.
     */
    public static Bitmap cropBitmapByPath(CutActivity cropActivity, Bitmap originalBitmap, Path path) {
        if (originalBitmap == null)
            originalBitmap = cropActivity.originalBitmap;
        Rect boundsRect = new Rect(0, 0, originalBitmap.getWidth(), originalBitmap.getHeight());
        Region region = new Region();
        region.setPath(path, new Region(boundsRect));
        boundsRect = region.getBounds();
        Bitmap tempBitmap = originalBitmap;
        try {
            tempBitmap = Bitmap.createBitmap(originalBitmap,
                    boundsRect.left,
                    boundsRect.top,
                    boundsRect.width(),
                    boundsRect.height());
        } catch (Exception e) {

        }
        return tempBitmap;
    }

    @Override
    public void onUndoStateChanged(boolean enabled) {
        // Reflects the view's undo availability on the header button.
        if (undoButton != null)
            undoButton.setEnabled(enabled);
    }

    @Override
    public void onRedoStateChanged(boolean enabled) {
        if (redoButton != null)
            redoButton.setEnabled(enabled);
    }


    /**
     * Get a saved brush setting: size for key 0, hardness otherwise.
     */
    public final int loadBrushSetting(int key) {
        // Any key other than 0 reads "hardness".
        SharedPreferences sharedPreferences = getSharedPreferences("setting", MODE_PRIVATE);
        return sharedPreferences.getInt(key == 0 ? "size" : "hardness", 50);
    }

    /**
     * Show a preview of the brush and save the changed setting.
     */
    public static void applyBrush(CutActivity activity, int i, int data) {
        // Removed first so showView can add it again at the end without it already having a
        // parent.
        final ImageView copyView = activity.copiedImage;
        activity.container.removeView(copyView);
        Bitmap bitmap = null;
        if (i == 0) {
            int size = data;
            // Sizes below 5 are raised to 5 and saved that way: data 3 gives a 15x15 bitmap with a
            // circle of radius 2.5, and 5 is stored.
            if (data < 5) {
                size = 5;
            }
            bitmap = Bitmap.createBitmap(size + 10, size + 10, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            Paint paint = new Paint();
            paint.setStrokeWidth(5.0F);
            paint.setStyle(Paint.Style.FILL);
            canvas.drawCircle(bitmap.getWidth() / 2.0F, bitmap.getHeight() / 2.0F, size
                    / 2.0F, paint);
            activity.saveBrushSetting(0, size);

        } else {
            // Example: data 60 gives 30, then hardness 80, alpha 20 and radius 0.02; with a saved
            // size of 50 the bitmap is 100x100 and the circle radius is 50 - 0.02*50 = 49. Data 0
            // or 1 gives 0, which becomes 4, then 54, so 8 is saved.
            int hardness = data / 2;
            if (hardness < 1) {
                hardness = 4;
            }

            hardness = 50 + hardness;
            int alpha = 100 - hardness;
            float radius = alpha * 0.001f;

            int size = activity.loadBrushSetting(0) * 2;
            float halfSize = size / 2;
            float newRadius = halfSize - radius * halfSize;

            bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            Paint paint = new Paint();
            paint.setStrokeWidth(1.0F);
            paint.setStyle(Paint.Style.FILL);
            canvas.drawCircle(halfSize, halfSize, newRadius, paint);


            Bitmap ret = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
            Canvas bitmapCanvas = new Canvas(ret);

            Path blurPath = new Path();
            blurPath.addCircle(halfSize, halfSize, newRadius, Path.Direction.CW);
            bitmapCanvas.drawBitmap(bitmap, 0, 0, null); // to copy bitmap
            // radius2 is at least 50 here, so only values of 100 and above (data of 100 or more)
            // skip the blur and keep a hard edge.
            int radius2 = hardness;
            int brushSize = activity.loadBrushSetting(0);
            Paint tempPaint = new Paint();
            tempPaint.setAlpha(0);
            tempPaint.setAntiAlias(true);
            tempPaint.setStyle(Paint.Style.STROKE);
            tempPaint.setStrokeJoin(Paint.Join.ROUND);
            tempPaint.setStrokeCap(Paint.Cap.ROUND);
            tempPaint.setStrokeWidth(brushSize);
            // The stroke has alpha 0 and uses DST_IN, so wherever it is drawn the copied circle is
            // multiplied by zero. This erases a band along the circle's edge.
            tempPaint.setXfermode(new PorterDuffXfermode(android.graphics.PorterDuff.Mode.DST_IN));

            BlurMaskFilter maskFilter = null;
            if (radius2 < 100 && radius2 > 0) {
                if (radius2 <= 0) {
                    maskFilter = new BlurMaskFilter((brushSize * 1.8f) / 2,
                            BlurMaskFilter.Blur.NORMAL);
                } else {
                    // The blur softens that erased band; lower hardness widens it. Example:
                    // radius2 80 and brush size 50 give (20*50*1.8)/200 = 9.
                    maskFilter = new BlurMaskFilter(((100 - radius2) * brushSize * 1.8f) / (100 * 2),
                            BlurMaskFilter.Blur.NORMAL);
                }
                tempPaint.setMaskFilter(maskFilter);
            }
            bitmapCanvas.drawPath(blurPath, tempPaint);
            // Stores the value back on the fragment's scale: hardness 80 is saved as 60.
            activity.saveBrushSetting(1, (hardness - 50) * 2);
            bitmap = ret;
        }
        activity.copiedImage.setImageBitmap(bitmap);
        activity.showView(activity.copiedImage);
    }

    /**
     * Save a brush setting: size for key 0, hardness otherwise.
     */
    public final void saveBrushSetting(int key, int value) {
        // apply() writes to disk in the background, but the new value is visible at once to later
        // loadBrushSetting calls in this process.
        SharedPreferences sharedPreferences = getSharedPreferences("setting", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(key == 0 ? "size" : "hardness", value);
        editor.apply();
    }
}
