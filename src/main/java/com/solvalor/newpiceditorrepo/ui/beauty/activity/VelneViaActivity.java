/*
 * Runs a body-retouching screen that loads one image, lets the user apply tools from a six-item
 * menu, and hands back the result as a private file. Loading runs off the main thread in
 * LoadOriginalTask or, after recreation, in LoadSavedStateTask. Both post initViews to the main
 * thread, which clears busy so clicks and back presses start working. Each committed edit goes
 * through drawAndSave or saveStep, which number the steps and write main_N.png in the background.
 * Undo and redo move undoId across those files, and showStep applies the bitmap that comes back.
 * The step counters survive recreation through the saved-state bundle, and onDestroy deletes the
 * step files unless only the configuration is changing.
 */
package com.solvalor.newpiceditorrepo.ui.beauty.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import beauty.shop.sweet.snap.camera.R;

import com.google.android.gms.ads.AdSize;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.snackbar.SnackbarContentLayout;
import com.solvalor.newpiceditorrepo.AppController;
import com.solvalor.newpiceditorrepo.ui.beauty.controls.ScaleImage;
import com.solvalor.newpiceditorrepo.ui.edit.EditActivity;

import app.ads.mediation.banner.loader.AdSettings;
import app.ads.mediation.banner.loader.BannerAdLoader;
import app.ui.adapter.MainMenuAdapter;
import app.pic.editor.features.beauty.callback.ReceiverRegistration;
import app.pic.editor.features.beauty.tools.body.EnhanceTool;
import app.pic.editor.features.beauty.tools.body.HipsTool;
import app.beauty.warp.MeshWarpTool;
import app.pic.editor.features.beauty.tools.body.WaistTool;
import app.beauty.slim.tool.VelneViaTool;
import app.velnevia.height.HeightEditor;
import app.listener.SlimEditListener;
import app.model.MenuItem2;

import e.v.z;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class VelneViaActivity extends AppCompatActivity implements View.OnClickListener, View.OnTouchListener, SlimEditListener {

    /**
     * Unedited image, at most 1500 px on its longest side; undoing to step zero copies it back
     * into workingBitmap.
     */
    public Bitmap originalBitmap;
    public Button undoButton;
    public Button redoButton;
    public View backButton;
    public View shareButton;
    public FrameLayout doneButton;
    public MainMenuAdapter adapter;
    public Canvas canvas;
    /**
     * Mutable ARGB_8888 image that is edited and shown in scaleImage; every tool is built on it,
     * and drawAndSave paints into it.
     */
    public Bitmap workingBitmap;
    public RecyclerView menuRecycler;
    public ScaleImage scaleImage;
    public Snackbar snackbar;
    public ConstraintLayout topUtils;
    public FrameLayout beforeView;
    public FrameLayout loadingView;

    /**
     * Number of the step now shown; step files are named from main_1.png upward, and 0 means the
     * unedited original.
     */
    public int currentId;
    /**
     * Highest step number that has a saved file; saveStep deletes the files above its new step
     * before raising this.
     */
    public int lastId;
    /**
     * Step that undo and redo move to; it can run ahead of currentId while a requested step is not
     * yet shown, and showStep sets it back to preChangeId when no bitmap arrives.
     */
    public int undoId;

    public EffectController currentEffect;
    public ReceiverRegistration appReceiver;
    public String imagePath;

    /**
     * Created with the activity on the main thread, so the loader threads use it to run UI work
     * there.
     */
    public Handler handler = new Handler();

    /**
     * Starts true while the image loads; onClick and onBackPressed ignore input until initViews
     * clears it.
     */
    public boolean busy = true;

    public MainMenuAdapter.OnMenuItemClickListener itemListener = new ToolSelectListener();

    public List<MenuItem2> tools;
    /**
     * Set from the HairColor intent extra; it opens VelneViaTool directly and makes sharing commit
     * that tool's blend first.
     */
    public boolean hairColorMode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_velnevia);
        // The order of this list fixes the positions that ToolSelectListener switches on, from 0
        // for refine to 5 for skin colour.
        tools = new ArrayList<>();
        tools.add(new MenuItem2(R.drawable.ic_refine, R.drawable.ic_refine_active,
                getString(R.string.refine)));
        tools.add(new MenuItem2(R.drawable.ic_beauty_enhance, R.drawable.ic_beauty_enhance_active,
                getString(R.string.enhance)));
        tools.add(new MenuItem2(R.drawable.ic_beauty_height, R.drawable.ic_beauty_height_active,
                getString(R.string.height)));
        tools.add(new MenuItem2(R.drawable.ic_waist, R.drawable.ic_waist_active,
                getString(R.string.waist)));
        tools.add(new MenuItem2(R.drawable.ic_beauty_hips, R.drawable.ic_beauty_hips_active,
                getString(R.string.hips)));
        tools.add(new MenuItem2(R.drawable.ic_skin_color, R.drawable.ic_skin_color_active,
                getString(R.string.skin_color)));
        hairColorMode = getIntent().getBooleanExtra("HairColor", false);
        // The banner loads only when the ShowAds extra is true and z.e() returns true; the
        // container is first sized to the smart-banner height.
        if (getIntent().getBooleanExtra("ShowAds", false) && z.e()) {
            View adsLayout = findViewById(R.id.fml_slim_sponsored);
            adsLayout.getLayoutParams().height = AdSize.SMART_BANNER.getHeightInPixels(this);
            BannerAdLoader.load(this, (ViewGroup) findViewById(R.id.fml_slim_sponsored),
                    1, AdSettings.getInstance().getAdUnitId(this), false);
        }
        Thread loadTask;
        // A fresh start decodes the path extra, while a recreation restores the step counters and
        // reloads the saved files; undoId starts equal to currentId, so no undo or redo is
        // pending.
        if (savedInstanceState == null) {
            imagePath = getIntent().getStringExtra("path");
            loadTask = new Thread(new LoadOriginalTask());
        } else {
            lastId = savedInstanceState.getInt("mIdLast");
            currentId = savedInstanceState.getInt("mIdCurrent");
            undoId = currentId;
            loadTask = new Thread(new LoadSavedStateTask());
        }
        // Decoding runs off the main thread, and the task later posts initViews back to it.
        loadTask.start();
    }

    @Override
    public void onResume() {
        super.onResume();

        // onCancelPendingInputEvents exists only from API 19.
        if (Build.VERSION.SDK_INT >= 19) {
            findViewById(R.id.page).onCancelPendingInputEvents();
        }
        //hook the Receiver to the activity
        AppController application = (AppController) getApplicationContext();
        appReceiver = application.receiverRegistration;
        // Registered here and unregistered in onPause, so the receiver is attached only while the
        // activity is resumed.
        registerReceiver(appReceiver.receiver, appReceiver.filter);


    }

    @Override
    public void onPause() {
        super.onPause();
        //unHook BroadCast receiver
        unregisterReceiver(appReceiver.receiver);
    }

    /**
     * Applies a step bitmap only if it moves past currentId in its own direction. A forward result
     * from 2 to 3 is shown when currentId is 2, but dropped if currentId is already 3. A backward
     * result from 3 to 2 is shown only while currentId is above 2. A null bitmap only moves undoId
     * back to preChangeId, so the next undo or redo starts from the step still on screen.
     */
    @Override
    public void showStep(Bitmap bitmap, int preChangeId, int postChangeId) {
        if (bitmap == null) {
            undoId = preChangeId;
        } else if (postChangeId > preChangeId && currentId < postChangeId
                || postChangeId < preChangeId && postChangeId < currentId) {
            // The old working bitmap is recycled before it is replaced, and an immutable result is
            // copied to a mutable one because drawAndSave draws into workingBitmap.
            workingBitmap.recycle();
            if (!bitmap.isMutable()) {
                workingBitmap = bitmap.copy(Config.ARGB_8888, true);
                bitmap.recycle();
            } else {
                workingBitmap = bitmap;
            }
            scaleImage.setImageBitmap(workingBitmap);
            currentId = postChangeId;
            undoId = postChangeId;
            scaleImage.refresh();
        }
    }

    /**
     * Draws the tool's output over workingBitmap at the origin, then records the merged image as a
     * new step.
     */
    public void drawAndSave(Bitmap editingBitmap) {
        canvas = new Canvas(workingBitmap);
        canvas.drawBitmap(editingBitmap, 0, 0, null);
        saveStep();
    }

    /**
     * Starts a new step after currentId and drops any redo branch. With currentId 2 and lastId 4,
     * currentId becomes 3, main_3.png and main_4.png are deleted, lastId and undoId become 3, and
     * a new main_3.png is written.
     */
    public void saveStep() {
        currentId++;
        if (currentId <= lastId) {
            for (int i = currentId; i <= lastId; i++) {
                deleteFile("main_" + i + ".png");
            }
        }
        lastId = currentId;
        undoId = lastId;
        // The background writer gets its own copy, so later edits to workingBitmap do not change
        // what is saved; the copy is recycled after a successful write.
        final Bitmap copy = workingBitmap.copy(Config.ARGB_8888, true);
        // currentEffect must be set before a step is saved, because it is re-activated here.
        currentEffect.setActive(true);
        final String fileName = "main_" + currentId + ".png";
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    OutputStream fileOutputStream = openFileOutput(fileName, MODE_PRIVATE);
                    copy.compress(CompressFormat.PNG, 100, fileOutputStream);
                    fileOutputStream.close();
                    copy.recycle();
                } catch (Exception e) {
                    Log.d("My", "Error (save Bitmap): " + e.getMessage());
                }
            }
        }).start();
    }

    /**
     * Dims both history buttons with the same background colour.
     */
    public void updateUndoRedoColors() {
        undoButton.setBackgroundColor(getResources().getColor(R.color.background_content_60));
        redoButton.setBackgroundColor(getResources().getColor(R.color.background_content_60));
    }

    @Override
    public void onBackPressed() {
        // While topUtils is visible, leaving needs confirmation in the discard dialog; otherwise
        // back only deactivates the current tool, and the activity stays open.
        if (!busy) {
            if (topUtils.getVisibility() == View.VISIBLE) {
                z.a(this, null,
                        getString(R.string.discard_unsave_change), getString(R.string.discard), true, true,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // Calls the superclass back handling directly, since this class's
                                // override would show the dialog again.
                                VelneViaActivity.super.onBackPressed();
                                VelneViaActivity.this.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                            }
                        });
            } else {
                if (currentEffect != null) {
                    currentEffect.setActive(false);
                }
            }
        }
    }

    /**
     * Clears the menu highlight and drops the tool reference without deactivating the tool.
     */
    public void releaseEffect() {
        adapter.clearSelection();
        currentEffect = null;
    }

    @Override
    public void onClick(View view) {
        if (!busy) {
            switch (view.getId()) {
                // Stepping back from 3 passes ids 3 and 2 and main_2.png to z.a, with this
                // activity as listener. At step 1 there is no main_0.png, so the original is
                // copied back directly and both counters drop to 0; at 0 nothing happens.
                case R.id.mUndoButton: {
                    if (undoId > 1) {
                        undoId--;
                        z.a(undoId + 1, undoId,
                                "main_" + undoId + ".png",
                                this, VelneViaActivity.this);
                    } else if (undoId == 1) {
                        undoId = 0;
                        currentId = 0;
                        workingBitmap.recycle();
                        workingBitmap = originalBitmap.copy(Config.ARGB_8888, true);
                        scaleImage.setImageBitmap(workingBitmap);
                        scaleImage.refresh();
                    }
                }
                break;
                // Redo works only below lastId: from 2 with lastId 4, it passes ids 2 and 3 and
                // main_3.png.
                case R.id.mRedoButton: {
                    if (undoId < lastId) {
                        undoId++;
                        z.a(undoId - 1, undoId,
                                "main_" + undoId + ".png",
                                this, VelneViaActivity.this);
                    }
                }
                break;
                case R.id.mShare:
                    // The progress indicator is shown first, and the save runs 50 ms later on the
                    // main thread.
                    findViewById(R.id.progressSave).setVisibility(View.VISIBLE);
                    shareButton.setVisibility(View.INVISIBLE);
                    new Handler().postDelayed(() -> {
                        if (hairColorMode) {
                            // In hair colour mode the VelneViaTool blend is committed first, so
                            // the saved file includes it.
                            if (currentEffect instanceof VelneViaTool) {
                                ((VelneViaTool) currentEffect).commitBlend();
                            }
                        }
                        try{
                            // The result goes to bitmap_beauty.png in private storage, and only
                            // that file name is returned to the caller under Result_Image_URI with
                            // RESULT_OK.
                            FileOutputStream fileOutputStream = openFileOutput("bitmap_beauty.png", MODE_PRIVATE);
                            workingBitmap.compress(CompressFormat.PNG, 100, fileOutputStream);
                            fileOutputStream.close();
                            // workingBitmap is recycled before finish, so nothing may draw it
                            // after this point.
                            workingBitmap.recycle();
                            Intent output = new Intent();
                            output.putExtra("Result_Image_URI", "bitmap_beauty.png");
                            setResult(Activity.RESULT_OK, output);
                            finish();
                        } catch (Exception e) {
                            // If writing fails, the activity stays open.
                            e.printStackTrace();
                        }
                    }, 50L);
                    break;
                case R.id.mBack:
                    if (!busy) {
                        finish();
                        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    }
                    break;
            }
        }
    }

    /**
     * Step files are kept across a configuration change, because the recreated activity reads
     * original.png and main_N.png in LoadSavedStateTask.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        //delete files with the saved stpes, unless a new instance restores from them
        if (!isChangingConfigurations()) {
            for (int i = 0; i <= lastId; i++) {
                deleteFile("main_" + i + ".png");
            }
            deleteFile("original.png");
        }
        //recycle bitmaps
        if (originalBitmap != null) {
            originalBitmap.recycle();
        }
        if (workingBitmap != null) {
            workingBitmap.recycle();
        }
    }

    @SuppressLint({"ClickableViewAccessibility"})
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Every event is consumed, since the method always returns true.
        int motionAction = event.getAction();
        if (motionAction != MotionEvent.ACTION_CANCEL) {
            if (motionAction == MotionEvent.ACTION_DOWN) {//on Press
                scaleImage.setImageBitmap(originalBitmap);
            }
        }
        scaleImage.setImageBitmap(workingBitmap);
        return true;
    }

    /**
     * Only the two counters are saved; the bitmaps are rebuilt from the private files that
     * onDestroy keeps during a configuration change.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {

        super.onSaveInstanceState(outState);
        outState.putInt("mIdCurrent", currentId);
        outState.putInt("mIdLast", lastId);
    }

    /**
     * Colours the history buttons from a position id within a list of entries. With id 2 of 5,
     * both are transparent; with id 5 of 5, redo is dimmed; with id 0 of 5, undo is dimmed. An id
     * above the size leaves redo unchanged.
     */
    public void updateHistoryButtons(int id, List<Object> historyFiles) {
        if (id == historyFiles.size()) {
            redoButton.setBackgroundColor(getResources().getColor(R.color.background_content_60));
        } else if (id < historyFiles.size()) {
            redoButton.setBackgroundColor(Color.TRANSPARENT);
        }
        if (id == 0 && historyFiles.size() > 0) {
            undoButton.setBackgroundColor(getResources().getColor(R.color.background_content_60));
        } else {
            undoButton.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    /**
     * Must run on the main thread after workingBitmap is set, as both loaders arrange. It shows
     * the image, hides the loading view and clears busy before it wires the menu and buttons.
     */
    public void initViews() {
        scaleImage = findViewById(R.id.mScaleImage);
        loadingView = findViewById(R.id.loading);
        topUtils = findViewById(R.id.mTopUtils);
        shareButton = findViewById(R.id.mShare);
        backButton = findViewById(R.id.mBack);
        beforeView = findViewById(R.id.mBefore);
        menuRecycler = findViewById(R.id.menuHome);
        undoButton = findViewById(R.id.mUndoButton);
        redoButton = findViewById(R.id.mRedoButton);
        doneButton = findViewById(R.id.mDoneButton);
        scaleImage.setImageBitmap(workingBitmap);
        busy = false;
        loadingView.setVisibility(View.GONE);

        String directory = Environment.getExternalStorageDirectory().toString()+getString(R.string.directory);
        Snackbar SnackBar = Snackbar.make(findViewById(R.id.page), "Saved Successfully in Folder: "+directory, Snackbar.LENGTH_LONG);
        View.OnClickListener action = new View.OnClickListener() {
            public void onClick(View v) {
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("image/jpeg");
                share.putExtra(Intent.EXTRA_STREAM, Uri.parse(null));
                startActivity(Intent.createChooser(share, "Share to"));
            }
        };
        SnackBar.setAction("Share", action);
        ((SnackbarContentLayout) ((ViewGroup) SnackBar.getView()).getChildAt(0)).getActionView()
                .setTextColor(Color.parseColor("#fa326b"));
        // The snackbar is built and stored here but not shown by this method.
        snackbar = SnackBar;
        SnackBar.getView().setBackgroundColor(Color.parseColor("#262626"));

        // Six columns match the six tools, so the menu fits in one row.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 6);
        menuRecycler.setLayoutManager(layoutManager);
        menuRecycler.setHasFixedSize(true);
        adapter = new MainMenuAdapter(tools, this);
        adapter.itemLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        adapter.listener = itemListener;
        menuRecycler.setAdapter(adapter);

        shareButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        undoButton.setOnClickListener(this);
        redoButton.setOnClickListener(this);

        View slimSkinColorTransparentMenu = findViewById(R.id.rlt_slim_skin_color_transparent);
        View slimColorTransparentMenu = findViewById(R.id.rlt_slim_color_transparent);
        View slimSkinColorDrawMenu = findViewById(R.id.rlt_slim_skin_color_draw);
        View slimHairColorTransparentMenu = findViewById(R.id.rlt_slim_hair_color_transparent);
        RelativeLayout hairColordrawEraseMenu = findViewById(R.id.ll_editor_skin_draw_erase);
        RelativeLayout slimSkinColorSeekbarMenu = findViewById(R.id.seekbarWithTwoIcon);
        // Hair colour mode opens straight into VelneViaTool and hides the tool menu.
        if (hairColorMode) {
            currentEffect = new VelneViaTool(workingBitmap, this, (ScaleImage) scaleImage);
            findViewById(R.id.containerMenuHome).setVisibility(View.GONE);
            slimSkinColorTransparentMenu.setVisibility(View.GONE);
            slimColorTransparentMenu.setVisibility(View.VISIBLE);
            slimSkinColorDrawMenu.setVisibility(View.GONE);
            slimHairColorTransparentMenu.setVisibility(View.VISIBLE);
            hairColordrawEraseMenu.setBackgroundColor(ContextCompat.getColor(this, R.color.editor_sub_menu));
            slimSkinColorSeekbarMenu.setBackgroundColor(ContextCompat.getColor(this, R.color.editor_title));
        } else {
            slimSkinColorTransparentMenu.setVisibility(View.VISIBLE);
            slimColorTransparentMenu.setVisibility(View.GONE);
            slimSkinColorDrawMenu.setVisibility(View.VISIBLE);
            slimHairColorTransparentMenu.setVisibility(View.GONE);
        }
    }

    /**
     * Decodes the path and scales it so its longest side is at most 1500 px. It makes
     * originalBitmap mutable and workingBitmap a separate copy, saves the original for recreation,
     * then posts initViews. Any Throwable, including OutOfMemoryError, ends the activity.
     */
    public class LoadOriginalTask implements Runnable {
        @Override
        public void run() {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inMutable = true;
            try {
                Bitmap originalImage = EditActivity.resizeBitmap(z.decodeImage(imagePath));
                if (originalImage == null) {
                    finish();
                    return;
                }
                int imageWidth = originalImage.getWidth();
                int imageHeight = originalImage.getHeight();

                // For example, 3000 by 2000 gives a ratio of 0.5 and a 1500 by 1000 bitmap, while
                // 1500 by 900 is used as decoded.
                if (Math.max(imageWidth, imageHeight) > 1500) {
                    float scaleRatio;
                    scaleRatio = 1500 / (float) Math.max(imageWidth, imageHeight);
                    originalBitmap = Bitmap.createScaledBitmap(originalImage,
                            (int) (imageWidth * scaleRatio),
                            (int) (imageHeight * scaleRatio),
                            true);
                    originalImage.recycle();
                } else {
                    originalBitmap = originalImage;
                }
                if (originalBitmap == null) {
                    finish();
                    return;
                }
                if (!originalBitmap.isMutable()) {
                    Bitmap mutableOriginal = originalBitmap.copy(Config.ARGB_8888, true);
                    originalBitmap.recycle();
                    originalBitmap = mutableOriginal;
                }
                workingBitmap = originalBitmap.copy(Config.ARGB_8888, true);

                // original.png is written on its own thread and failures are ignored;
                // LoadSavedStateTask needs this file after recreation.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            OutputStream outStream = openFileOutput("original.png", MODE_PRIVATE);
                            originalBitmap.compress(CompressFormat.JPEG, 100, outStream);
                            outStream.close();
                        } catch (Exception e) {
                            // ignored
                        }
                    }
                }).start();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        initViews();
                    }
                });
            } catch (Throwable e){
                finish();
            }
        }
    }

    /**
     * Runs after recreation. It first deletes tool_1, tool_2 and so on, as .jpg or .png, stopping
     * at the first number for which neither file exists. It then decodes original.png and, on the
     * main thread, loads main_currentId.png as the working image.
     */
    public class LoadSavedStateTask implements Runnable {
        @Override
        public void run() {
            Integer stepCounter = 1;
            int i = 0;
            while (stepCounter != null) {
                try {
                    i++;
                    // The .png is tried only when no .jpg of that number was deleted; deleteFile
                    // returns false when the file does not exist.
                    if (!deleteFile("tool_" + i + ".jpg") && !deleteFile("tool_" + i + ".png")) {
                        stepCounter = null;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            VelneViaActivity.this.finish();
                        }
                    });
                    return;
                }
            }

            try {
                final Bitmap bmpOriginal = BitmapFactory.decodeStream(new FileInputStream(new File(
                        getFilesDir(), "original.png")));

                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        originalBitmap = bmpOriginal;
                        try {
                            // With currentId 0 there is never a main_0.png, since saveStep numbers
                            // from 1, so this case takes the fallback to a copy of the original.
                            File file = new File(getFilesDir(), "main_" + currentId + ".png");
                            workingBitmap = BitmapFactory.decodeStream(new FileInputStream(file));
                            if (workingBitmap == null) {
                                workingBitmap = originalBitmap.copy(Config.ARGB_8888, true);
                                currentId = 0;
                                undoId = 0;
                            } else if (!workingBitmap.isMutable()) {
                                // drawAndSave paints into workingBitmap through a Canvas.
                                workingBitmap = workingBitmap.copy(Config.ARGB_8888, true);
                            }
                        } catch (FileNotFoundException e) {
                            workingBitmap = originalBitmap.copy(Config.ARGB_8888, true);
                            currentId = 0;
                            undoId = 0;
                            e.printStackTrace();
                        }
                        initViews();
                    }
                });

            } catch (IOException e) {
                // Without original.png there is nothing to restore, as when loading fails.
                finish();
            }
        }
    }

    /**
     * Deactivates the previous tool and builds a new one over workingBitmap for the tapped
     * position, in the menu order from onCreate. A position outside 0 to 5 leaves the deactivated
     * tool as currentEffect. It also sets busy, which blocks onClick and back handling while it
     * stays set.
     */
    public class ToolSelectListener implements MainMenuAdapter.OnMenuItemClickListener {

        @Override
        public void onMenuItemClick(int position) {
            busy = true;
            if (currentEffect != null) {
                currentEffect.setActive(false);
            }

            switch (position) {
                case 0:
                    currentEffect = new MeshWarpTool(workingBitmap, VelneViaActivity.this, scaleImage);
                    break;
                case 1:
                    currentEffect = new EnhanceTool(workingBitmap, VelneViaActivity.this, scaleImage);
                    break;
                case 2:
                    currentEffect = new HeightEditor(workingBitmap, VelneViaActivity.this, scaleImage);
                    break;
                case 3:
                    currentEffect = new WaistTool(workingBitmap, VelneViaActivity.this, scaleImage);
                    break;
                case 4:
                    currentEffect = new HipsTool(workingBitmap, VelneViaActivity.this, scaleImage);
                    break;
                case 5:
                    currentEffect = new VelneViaTool(workingBitmap, VelneViaActivity.this, scaleImage);
                    break;
            }
        }
    }

    /**
     * Implemented by the tools: saveStep sets the current tool active after each step, and
     * switching tools, or pressing back while topUtils is hidden, sets it inactive.
     */
    public interface EffectController {
        void setActive(boolean active);
    }
}
