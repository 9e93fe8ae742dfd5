/*
 * Loads the bitmap saved as "temp", shows it in a GL surface with a deform filter attached, and
 * lets the user reshape it by touch. A menu of brush modes, seek bars for radius and strength,
 * undo, redo, a grid toggle and a press-to-compare button support the editing. The filter is
 * created on the GL thread once the surface exists; the undo, redo, grid and save work is handed
 * to helper classes that receive this activity and read its public fields. onPause releases the
 * filter and the image handler, and the filter is only ever rebuilt in the surface-created
 * callback.
 */
package com.solvalor.newpiceditorrepo.ui.stretch;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import beauty.shop.sweet.snap.camera.R;

import com.google.android.gms.ads.AdSize;
import com.solvalor.newpiceditorrepo.custom.ImageHandleGLSurfaceView;
import com.solvalor.newpiceditorrepo.ui.beauty.controls.StartPointSeekBar;
import com.solvalor.newpiceditorrepo.ui.edit.EditActivity;

import e.v.z;

import app.ads.core.display.banner.AdIdProvider;
import app.ads.core.display.banner.BannerLoader;
import app.ui.adapter.MainMenuAdapter;
import app.base.BaseActivity;
import app.base.BaseModel;
import app.base.BasePresenter;
import app.model.MenuItem2;
import app.stretch.GridToggleAction;
import app.stretch.MenuClickListener;
import app.stretch.RedoAction;
import app.stretch.StretchBitmapSaver;
import app.stretch.StretchSeekListener;
import app.stretch.UndoAction;

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.wysaid.myUtils.MsgUtil;
import org.wysaid.nativePort.CGEDeformFilterWrapper;
import org.wysaid.nativePort.CGEImageHandler;
import org.wysaid.view.ImageGLSurfaceView;

public class StretchActivity extends BaseActivity {

    /**
     * Brush modes; the stretchMode field starts at Forward, which matches the first menu entry
     * selected in onCreate.
     */
    public enum StretchMode {
        Restore,
        Forward,
        Bloat,
        Wrinkle
    }

    public Bitmap sourceBitmap;
    public ImageHandleGLSurfaceView imageView;

    public ImageButton demoButton;
    public ImageButton doneButton;
    public ImageButton cancelButton;
    public ImageButton undoButton;
    public ImageButton redoButton;
    public View redoMask;
    public View undoMask;
    public ImageButton gridButton;
    public ProgressBar saveProgress;
    public ImageView demoImage;
    public RecyclerView menuRecycler;
    public List<MenuItem2> menuItems;
    public MainMenuAdapter menuAdapter;
    public SeekBar strengthSeekBar;
    public StartPointSeekBar pointSeekBar;
    public RelativeLayout rootLayout;
    public LinearLayout footer;
    public LinearLayout secondFooter;
    public SeekBar.OnSeekBarChangeListener seekBarListener;
    public MainMenuAdapter.OnMenuItemClickListener menuListener;

    public CGEDeformFilterWrapper deformFilter;
    /**
     * Brush radius; onProgressChanged maps the point seek bar onto it while modeIndex is 1.
     */
    public float radiusValue = 70.0f;
    public float strengthValue = 0.1f;
    public int modeIndex = 1;
    public boolean touching = false;
    public boolean sponsorShown = false;
    public StretchMode stretchMode = StretchMode.Forward;

    public View.OnTouchListener touchListener = new StretchTouchListener(this);

    @Override
    public int getLayoutId() {
        return R.layout.activity_stretch;
    }

    /**
     * Request code 1 is the value onActivityResult checks before accepting the picked image.
     */
    public void galleryBtnClicked(View clickedView) {
        Intent getGalleryIntent = new Intent(Intent.ACTION_PICK);
        getGalleryIntent.setType("image/*");

        startActivityForResult(getGalleryIntent, 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1 && resultCode == RESULT_OK) {
            // A cancelled pick fails the result-code check. A null Uri, or a stream that cannot be
            // decoded (which leaves bmp null), throws inside the try and ends in the toast.
            try {
                InputStream input = getContentResolver().openInputStream(data.getData());
                Bitmap bmp = BitmapFactory.decodeStream(input);
                // The scale factor caps the longer side at 2048 pixels: a 4096x3072 image gives
                // max(2, 1.5) = 2 and becomes 2048x1536, while images already within 2048 keep
                // their size.
                float ratio = Math.max(bmp.getWidth() / 2048.0f, bmp.getHeight() / 2048.0f);
                if (ratio > 1.0f) {
                    bmp = Bitmap.createScaledBitmap(bmp, (int) (bmp.getWidth() / ratio), (int) (bmp.getHeight() / ratio), false);
                }
                sourceBitmap = bmp;
                imageView.setImageBitmap(sourceBitmap);
            } catch (Exception e) {
                e.printStackTrace();
                // A single shared toast, recreated when it belongs to another activity
                MsgUtil.toastMsg(this, "Error: Can not open image");
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_stretch);

        seekBarListener = new StretchSeekListener(this);

        try {
            // The bitmap comes from the app's private file "temp" and passes through
            // EditActivity.resizeBitmap before any view uses it.
            sourceBitmap = EditActivity.resizeBitmap(BitmapFactory.decodeStream(openFileInput("temp")));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            finish();
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        }

        imageView = (ImageHandleGLSurfaceView) findViewById(R.id.mainImageView);
        strengthSeekBar = (SeekBar) findViewById(R.id.seekBarStretch);
        pointSeekBar = (StartPointSeekBar) findViewById(R.id.seekBarPoint);
        // The point bar is set to 0 before its listener is attached, so radiusValue and
        // strengthValue keep their field defaults until the user drags it.
        pointSeekBar.setProgress(0.0);
        menuRecycler = (RecyclerView) findViewById(R.id.rcvMenu);
        gridButton = (ImageButton) findViewById(R.id.gridBtn);
        doneButton = (ImageButton) findViewById(R.id.buttonDone);
        cancelButton = (ImageButton) findViewById(R.id.buttonCancelStretch);
        undoButton = (ImageButton) findViewById(R.id.btnUndo);
        redoButton = (ImageButton) findViewById(R.id.btnRedo);
        demoButton = (ImageButton) findViewById(R.id.btnDemo);
        rootLayout = (RelativeLayout) findViewById(R.id.layout);
        footer = (LinearLayout) findViewById(R.id.supportFooter);
        secondFooter = (LinearLayout) findViewById(R.id.supportFooter2);
        saveProgress = (ProgressBar) findViewById(R.id.progressSave);
        demoImage = (ImageView) findViewById(R.id.imvDemo);
        demoImage.setImageBitmap(sourceBitmap);
        undoMask = findViewById(R.id.maskUndo);
        redoMask = findViewById(R.id.maskRedo);

        // GL work must wait for the surface: the callback sets the bitmap and then queues filter
        // creation on the GL thread through queueEvent.
        imageView.setSurfaceCreatedCallback(new ImageGLSurfaceView.OnSurfaceCreatedCallback() {
            @Override
            public void surfaceCreated() {
                imageView.setImageBitmap(sourceBitmap);

                imageView.queueEvent(new Runnable() {
                    @Override
                    public void run() {
                        int w = sourceBitmap.getWidth();
                        int h = sourceBitmap.getHeight();
                        final int MAX_SIZE = 1280;
                        // The filter size is capped at 1280 per side while keeping the aspect
                        // ratio. For example, 2560x1440 gives s = min(0.5, 0.89) = 0.5 and a
                        // 1280x720 filter, and smaller images keep their size. The compound *=
                        // truncates the result back to int.
                        float s = Math.min(MAX_SIZE / (float) (w), MAX_SIZE / (float) (h));
                        if (s < 1.0f) {
                            w *= s;
                            h *= s;
                        }
                        deformFilter = CGEDeformFilterWrapper.create(w, h, 10.0f);
                        deformFilter.setUndoSteps(200);

                        if (deformFilter != null) {
                            CGEImageHandler handler = imageView.getImageHandler();
                            // The handler takes the native filter by its address and re-renders
                            // with it at once.
                            handler.setFilterWithAddres(deformFilter.getNativeAddress());
                            handler.processFilters();
                            // post hands the work back to the UI thread, since this runnable runs
                            // on the GL thread and views must be changed from the UI thread.
                            demoImage.post(new Runnable() {
                                @Override
                                public void run() {
                                    demoImage.bringToFront();
                                }
                            });
                        }
                    }
                });
            }
        });

        imageView.setDisplayMode(ImageGLSurfaceView.DisplayMode.DISPLAY_ASPECT_FIT);

        {
            strengthSeekBar.setOnSeekBarChangeListener(seekBarListener);
            // Set after the listener is attached, so StretchSeekListener receives the change to 50
            // when it differs from the current progress.
            strengthSeekBar.setProgress(50);

            secondFooter.setVisibility(View.INVISIBLE);

            imageView.setOnTouchListener(touchListener);

            menuListener = new MenuClickListener(this);

            // Menu positions are 0 forward, 1 bloat, 2 wrinkle, 3 radius and 4 restore; with five
            // columns the five entries fill exactly one row.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 5, GridLayoutManager.VERTICAL, false);
            menuRecycler.setLayoutManager(gridLayoutManager);
            menuRecycler.setHasFixedSize(true);
            menuItems = new ArrayList<>();
            menuItems.add(new MenuItem2(R.drawable.ic_stretch_foward, R.drawable.ic_stretch_foward_active, getString(R.string.forward)));
            menuItems.add(new MenuItem2(R.drawable.ic_stretch_bloat, R.drawable.ic_stretch_bloat_active, getString(R.string.bloat)));
            menuItems.add(new MenuItem2(R.drawable.ic_wrinkle, R.drawable.ic_wrinkle_active, getString(R.string.wrinkle)));
            menuItems.add(new MenuItem2(R.drawable.ic_radius, R.drawable.ic_radius_active, getString(R.string.radius)));
            menuItems.add(new MenuItem2(R.drawable.ic_stretch_restore, R.drawable.ic_stretch_restore_active, getString(R.string.restore)));
            menuAdapter = new MainMenuAdapter(menuItems, this);
            menuAdapter.listener = menuListener;
            menuRecycler.setAdapter(menuAdapter);

            menuAdapter.selectItem(0);

            // Grid, redo and undo are passed as actions to imageView.flush with true rather than
            // run directly inside the click.
            gridButton.setOnClickListener((v) -> {
                imageView.flush(true, new GridToggleAction(this));
            });
            redoButton.setOnClickListener((v) -> {
                imageView.flush(true, new RedoAction(this));
            });
            undoButton.setOnClickListener((v) -> {
                imageView.flush(true, new UndoAction(this));
            });
            doneButton.setOnClickListener((v) -> {
                // Hiding the done button while the progress bar shows keeps it from being tapped
                // again during the save; StretchBitmapSaver receives the rendered bitmap.
                doneButton.setVisibility(View.INVISIBLE);
                saveProgress.setVisibility(View.VISIBLE);
                imageView.getResultBitmap(new StretchBitmapSaver(this));
            });
            cancelButton.setOnClickListener((v) -> {
                finishWithTransition();
            });

            demoButton.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    // Holding the button hides the GL view and releasing it shows the view again;
                    // demoImage was given the unedited source in onCreate. Returning true claims
                    // the gesture, so ACTION_UP is delivered here.
                    switch (motionEvent.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            imageView.setVisibility(View.INVISIBLE);
                            break;
                        case MotionEvent.ACTION_UP:
                            imageView.setVisibility(View.VISIBLE);
                            break;
                    }

                    return true;
                }
            });

            pointSeekBar.setOnSeekBarChangeListener(new StartPointSeekBar.StartPointSeekListener() {
                @Override
                public void onStartTrackingTouch(StartPointSeekBar startPointSeekBar) {

                }

                @Override
                public void onProgressChanged(StartPointSeekBar startPointSeekBar, long l) {
                    // With modeIndex 1 the radius is (l + 50) * 1.5, so l = 0 gives 75 and l = -20
                    // gives 45. With modeIndex 2 the strength is (l + 50) * 0.0088 + 0.02, so l =
                    // 0 gives 0.46. Any other mode leaves both values unchanged.
                    if (modeIndex == 1) {
                        radiusValue = (int) (l + 50L) * 150.0f / 100.0f;
                    } else if (modeIndex == 2) {
                        strengthValue = (int) (l + 50L) * 0.88f / 100.0f + 0.02f;
                    }
                }

                @Override
                public void onStopTrackingTouch(StartPointSeekBar startPointSeekBar) {

                }
            });

            // The banner container is sized to the smart banner height and filled only when z.e()
            // returns true.
            if (z.e()) {
                View bannerLayout = findViewById(R.id.fml_stretch_sponsored);
                bannerLayout.getLayoutParams().height = AdSize.SMART_BANNER.getHeightInPixels(this);
                BannerLoader.load(this, (ViewGroup) bannerLayout, 1, AdIdProvider.getInstance().getBannerId(this), false);
            }
        }
    }

    /**
     * Each mask is shown when the filter cannot take that step and hidden when it can.
     * deformFilter must be non-null here, which holds only after the surface callback has created
     * it and before onPause clears it.
     */
    public static void updateUndoRedoMasks(StretchActivity activity) {
        if (activity.deformFilter.canUndo()) {
            activity.undoMask.setVisibility(View.INVISIBLE);
        } else {
            activity.undoMask.setVisibility(View.VISIBLE);
        }
        if (activity.deformFilter.canRedo()) {
            activity.redoMask.setVisibility(View.INVISIBLE);
        } else {
            activity.redoMask.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initViews() {

    }

    @Override
    public BaseModel createView() {
        return null;
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void onResume() {
        super.onResume();

        imageView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();

        // Releasing and nulling the filter lets this null check skip a second release;
        // deformFilter is reassigned only in the surface-created callback.
        if (deformFilter != null) {
            deformFilter.release(false);
            deformFilter = null;
        }

        // The handler is released only when one exists, and before the view itself is paused.
        if (imageView.getImageHandler() != null) {
            imageView.release();
        }

        imageView.onPause();
    }

    @Override
    public void initListeners() {

    }
}
