/*
 * Lets the user paint strokes over a photo and recolor it through a GPUImage blend of the original
 * with a mask bitmap. The constructor builds the mask and pipeline, then starts VelneViaInitTask
 * on another thread. Each color source (skin list, hair list, ColorFitAdapter and the picker
 * dialog) tints the overlay preview, then fills the mask on a worker thread, draws the filtered
 * result into resultCanvas and posts postBlurRunnable to the UI thread. Finished strokes are saved
 * as tool_N.jpg in private storage, and undo and redo move through them with historyIndex,
 * savedIndex and maxHistory. Done blends workingBitmap into originalBitmap; cancel undoes all of
 * the setup in resetEditor.
 */
package app.beauty.slim.tool;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.solvalor.newpiceditorrepo.ui.beauty.activity.VelneViaActivity;
import com.solvalor.newpiceditorrepo.ui.beauty.controls.ScaleImage;
import com.solvalor.newpiceditorrepo.ui.beauty.controls.StartPointSeekBar;

import beauty.shop.sweet.snap.camera.R;

import e.v.z;

import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.builder.ColorPickerClickListener;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;

import app.ui.adapter.ColorFitAdapter;
import app.dispersion.config.ColorPalette;
import app.model.ColorItem;
import app.beauty.colorlist.HairColorAdapter;
import app.beauty.colorlist.SkinColorAdapter;
import app.listener.SlimEditListener;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSoftLightBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageTwoInputFilter;

import java.io.OutputStream;
import java.util.List;

public class VelneViaTool implements ScaleImage.TouchInterface, View.OnClickListener, SlimEditListener, VelneViaActivity.EffectController {
    /**
     * Bound to the looper of the thread that builds the tool, and used by workers to run
     * postBlurRunnable back on that thread.
     */
    public final Handler uiHandler = new Handler();
    /**
     * Highest saved step number; resetEditor deletes files 0 through this value.
     */
    public int maxHistory;
    /**
     * Step last written or shown; -1 after resetEditor, which tells a running save thread to
     * delete its file.
     */
    public int savedIndex;
    /**
     * Step the user is on now; undo and redo move it, and the button backgrounds are set from it.
     */
    public int historyIndex;

    public View overlayView;
    public RelativeLayout overlayContainer;
    public Bitmap workingBitmap;
    public Paint bitmapPaint;
    public Paint overlayPaint;

    /**
     * Second input of the blend filter and the same size as the original. Filling it with one
     * color recolors the image toward that color.
     */
    public Bitmap maskBitmap;
    public Canvas maskCanvas;
    public GPUImage pipeline;
    /**
     * Posted to uiHandler after every recolor so the result is handled on the UI thread.
     */
    public Runnable postBlurRunnable;

    //Các thành phần nhận diện màu da
    public RecyclerView colorRecycler;
    public StartPointSeekBar seekBar;
    public ConstraintLayout skinColorPanel;
    public RelativeLayout hairPanel;
    public SkinColorAdapter skinAdapter;
    public HairColorAdapter hairAdapter;
    /**
     * Records which panel was open, so a stroke hides and then restores the skin panel or the
     * overlay container.
     */
    public boolean skinPanelVisible;
    /**
     * Set only by a move event that drew a line, so a tap with no movement saves no history step.
     */
    public boolean strokeActive;
    public int brushSize;
    public float lastX;
    public float lastY;
    public Paint maskPaint;
    public boolean drawing;
    public Paint strokePaint;
    public ConstraintLayout panelLayout;
    public ConstraintLayout editorLayout;
    public Bitmap originalBitmap; //Bitmap gốc ban đầu
    public Paint xferPaint;
    public FrameLayout frameLeft;
    public FrameLayout frameRight;
    public Button drawButton;
    public Button eraseButton;
    public Paint drawPaint;
    public Paint erasePaint;
    public RelativeLayout seekBarLayout;
    public Canvas colorCanvas;

    //Các thành phần xử lý kết quả màu
    public ColorFitAdapter colorFitAdapter;
    /**
     * Called by SkinColorAdapter with a palette index; the preview tint happens now and the
     * pipeline runs on a new thread.
     */
    public SkinColorAdapter.SkinColorListener colorListener = new SkinColorAdapter.SkinColorListener() {
        @Override
        public void onColorSelected(final int colorIndex) {
            activity.loadingView.setVisibility(View.VISIBLE);
            activity.busy = true;
            // SRC_IN keeps the overlay's alpha shape, so only the painted area shows the new
            // color.
            colorCanvas.drawColor(ColorPalette.skinColors[colorIndex], PorterDuff.Mode.SRC_IN);
            overlayView.invalidate();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // The mask is filled with a plain color, then pipeline.getBitmapWithFilterApplied() produces the
                    // recolored bitmap drawn into resultCanvas.
                    maskCanvas.drawColor(ColorPalette.skinColors[colorIndex]);
                    Bitmap bitmap = pipeline.getBitmapWithFilterApplied();
                    resultCanvas.drawBitmap(bitmap, 0, 0, null);
                    uiHandler.post(postBlurRunnable);
                }
            }).start();
        }
    };

    /**
     * HairColorAdapter casts its listener to SlimColorListener, so this field has to hold that
     * type.
     */
    public HairColorAdapter.HairColorListener colorSelectHandler = new SlimColorListener(this);

    /**
     * Takes one of three paths by the item's color string: "pickColor" opens a picker dialog,
     * "none" changes only the selection, and any other value is parsed as a color.
     */
    public void onItemSelected(List itemList, final int colorIndex) {
        ColorItem colorItem = (ColorItem) itemList.get(colorIndex);
        String colorAlias = colorItem.color;

        if (colorAlias.equals("pickColor")) {
            ColorPickerDialogBuilder builder = ColorPickerDialogBuilder.with(activity);
            builder.setTitle("Color Picker");
            builder.initialColor(-1);
            builder.wheelType(ColorPickerView.WHEEL_TYPE.FLOWER);
            builder.density(12);

            {
                // On OK the preview is tinted on the UI thread, and ColorPickTask does the
                // pipeline work with the picked color.
                final ColorPickerClickListener listener = (dialog, selectedColor, allColors) -> {
                    activity.loadingView.setVisibility(View.VISIBLE);
                    activity.busy = true;
                    colorCanvas.drawColor(selectedColor, PorterDuff.Mode.SRC_IN);
                    overlayView.invalidate();

                    new Thread(new ColorPickTask(this, selectedColor)).start();
                };
                builder.setPositiveButton("OK", listener);
            }

            {
                CancelClickListener listener = CancelClickListener.INSTANCE;
                builder.setNegativeButton("Cancel", listener);
            }

            builder.build().show();
        } else if (!colorAlias.equals("none")) {
            activity.loadingView.setVisibility(View.VISIBLE);
            activity.busy = true;
            colorCanvas.drawColor(Color.parseColor(colorAlias), PorterDuff.Mode.SRC_IN);
            overlayView.invalidate();

            new Thread(new ColorParseTask(this, colorAlias)).start();
        }

        //Update select
        ColorFitAdapter adapter = colorFitAdapter;
        // Saved before the overwrite so both the new and the old row are rebound; all three paths
        // run this.
        adapter.previousIndex = adapter.selectedIndex;
        adapter.selectedIndex = colorIndex;
        adapter.notifyItemRangeChanged(colorIndex, 1);
        adapter.notifyItemChanged(adapter.previousIndex);
    }

    /**
     * drawables[1] is invalidated after each change to drawCanvas, so that layer is redrawn.
     */
    public BitmapDrawable drawables[] = new BitmapDrawable[2];
    public Bitmap baseBitmap;
    public Canvas drawCanvas;
    public Canvas resultCanvas;
    /**
     * Alpha from 0 to 255 that commitBlend applies when it merges the working bitmap into the
     * original.
     */
    public int blendAlpha;
    public Paint alphaPaint = new Paint();
    public Paint blendPaint;

    public ScaleImage imageView;

    //editor base
    public VelneViaActivity activity;

    /**
     * Shows the loading view before any work. Image and mask share one size, so the filter's two
     * inputs line up pixel for pixel.
     */
    public VelneViaTool(Bitmap bm, VelneViaActivity act, ScaleImage imageView) {
        originalBitmap = bm;
        activity = act;
        this.imageView = imageView;
        activity.loadingView.setVisibility(View.VISIBLE);

        xferPaint = new Paint();
        xferPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

        maskBitmap = Bitmap.createBitmap(originalBitmap.getWidth(), originalBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        maskCanvas = new Canvas(maskBitmap);

        pipeline = new GPUImage(activity);
        pipeline.setImage(originalBitmap);


        // Filter chosen by hair color mode
        GPUImageTwoInputFilter step;
        // Hair mode uses a color blend, which keeps luminance and takes the hue from the mask;
        // other modes use soft light.
        if (activity.hairColorMode) {
            step = new GPUImageColorBlendFilter();
        } else {
            step = new GPUImageSoftLightBlendFilter();
        }
        step.setBitmap(maskBitmap);
        pipeline.setFilter(step);
        // The runnable is made before the init thread starts, so a recolor pass can always post
        // it.
        postBlurRunnable = new PostBlurTask(this);
        new Thread(new VelneViaInitTask(this)).start();
    }

    @SuppressLint("ClickableViewAccessibility")
    public final void resetEditor(boolean applied) {
        // The bound is inclusive, so tool_0 through tool_maxHistory are removed.
        for (int i = 0; i <= maxHistory; i++) {
            activity.deleteFile("tool_" + i + ".jpg");
        }
        savedIndex = -1;

        // The bitmaps are recycled here, so the tool cannot draw again after a reset.
        workingBitmap.recycle();
        baseBitmap.recycle();
        maskBitmap.recycle();

        overlayContainer.removeView(overlayView);
        // Listeners are detached so that a late click in any of the lists no longer reaches this
        // tool.
        if (skinAdapter != null) {
            skinAdapter.listener = null;
        }

        if (colorFitAdapter != null) {
            colorFitAdapter.listener = null;
        }

        if (hairAdapter != null) {
            hairAdapter.listener = null;
        }

        imageView.setOnTouchInterface(null);

        // Undo and redo go back to the activity, which was their handler before this tool.
        activity.undoButton.setOnClickListener(activity);
        activity.redoButton.setOnClickListener(activity);

        frameLeft.setOnClickListener(null);
        frameRight.setOnClickListener(null);

        seekBar.setOnSeekBarChangeListener(null);
        // Restores a range of -50 to 50 centred on 0 for whatever uses the seek bar next.
        seekBar.minValue = -50.0d; //min value
        seekBar.maxValue = 50.0d; //max value
        seekBar.setProgress(0.0d);

        overlayContainer.setVisibility(View.GONE);
        skinColorPanel.setVisibility(View.GONE);

        activity.beforeView.setOnTouchListener(activity);
        imageView.setImageBitmap(originalBitmap);

        activity.topUtils.setVisibility(View.VISIBLE);
        activity.findViewById(R.id.seekbarWithTwoIcon).setVisibility(View.GONE);
        activity.findViewById(R.id.SWTI_1).setVisibility(View.VISIBLE);
        activity.findViewById(R.id.SWTI_2).setVisibility(View.VISIBLE);

        // Called last, after the views and listeners are restored.
        activity.releaseEffect();
    }

    @Override
    public void onClick(View v) {
        // Runs before dispatch, so the backgrounds reflect historyIndex as it was before this
        // click.
        updateButtonBackgrounds();

        int id = v.getId();

        if (id == R.id.mCancelButton) {
            activity.updateUndoRedoColors();
            resetEditor(false);
            return;
        }
        if (id != R.id.mDoneButton) {
            if (id == R.id.fml_editor_skin_color_close) {
                skinColorPanel.setVisibility(View.GONE);
                overlayContainer.setVisibility(View.VISIBLE);
                skinPanelVisible = false;
                return;
            }

            if (id != R.id.mRedoButton) {
                if (id != R.id.mUndoButton) {
                    return;
                }

                // Undo from step 1 or higher. Steps above 1 load the previous file; step 1 drops
                // to 0.
                if (historyIndex >= 1) {
                    if (historyIndex > 1) {
                        //get old bitmap
                        int currentIndex = historyIndex;
                        historyIndex = currentIndex - 1;
                        // z.a loads the file for the target step and calls showStep with the
                        // bitmap, the step it came from and the target step.
                        z.a(
                                currentIndex,
                                historyIndex,
                                "tool_" + historyIndex + ".jpg", this, activity);
                    } else {
                        // Step 0 is restored by clearing drawCanvas to transparent, not by reading
                        // a file; savedIndex is kept in step.
                        historyIndex = 0;
                        savedIndex = 0;
                        drawCanvas.drawColor(0, PorterDuff.Mode.CLEAR);
                        drawables[1].invalidateSelf();
                    }
                }
            } else if (historyIndex < maxHistory) {

                //get saved bitmap
                int currentIndex = historyIndex;
                historyIndex = currentIndex + 1;
                z.a(
                        currentIndex,
                        historyIndex,
                        "tool_" + historyIndex + ".jpg", this, activity);
            }
        } else {
            activity.updateUndoRedoColors();
            commitBlend();
        }
    }

    /**
     * The greyed background marks the button that cannot act. If maxHistory is 1 and historyIndex
     * is 1, the second check greys redo and the third then clears it and greys undo.
     */
    public void updateButtonBackgrounds() {
        if (historyIndex >= 1 && historyIndex < maxHistory) {
            activity.undoButton.setBackgroundColor(0);
            activity.redoButton.setBackgroundColor(0);
        }

        if (historyIndex == maxHistory) {
            activity.undoButton.setBackgroundColor(0);
            activity.redoButton.setBackgroundColor(activity.getResources().getColor(R.color.background_content_60));
        }

        if (historyIndex == 1) {
            activity.redoButton.setBackgroundColor(0);
            activity.undoButton.setBackgroundColor(activity.getResources().getColor(R.color.background_content_60));
        }
    }

    @Override
    public void onTouchAction(int eventType, float x, float y, float pressureScale) {
        if (eventType != 0) {
            if (eventType != 1) {
                if (eventType != 2) {
                    return;
                }
                if (strokeActive) {
                    // A new stroke becomes the next step, and the loop deletes every later file,
                    // dropping the redo branch. For example, at step 2 of 5, the new step is 3,
                    // files 3 to 5 are removed and maxHistory becomes 3.
                    savedIndex = savedIndex + 1;
                    for (int i = savedIndex; i <= maxHistory; i++) {
                        activity.deleteFile("tool_" + i + ".jpg");
                    }
                    historyIndex = savedIndex;
                    maxHistory = savedIndex;

                    // The snapshot is drawn and compressed to JPEG at quality 100 on a worker
                    // thread, so the touch thread is not blocked.
                    final Bitmap snapshot = Bitmap.createBitmap(originalBitmap.getWidth(), originalBitmap.getHeight(), Bitmap.Config.ARGB_8888);
                    final StringBuilder fileName = new StringBuilder()
                            .append("tool_")
                            .append(savedIndex)
                            .append(".jpg");
                    final Handler handler = new Handler();

                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                new Canvas(snapshot).drawBitmap(workingBitmap, 0, 0, bitmapPaint);
                                OutputStream outputStream = activity.openFileOutput(fileName.toString(), Context.MODE_PRIVATE);
                                snapshot.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                                outputStream.close();
                                // If resetEditor ran while this file was being written, savedIndex
                                // is -1 and the new file is removed.
                                if (savedIndex == -1) {
                                    activity.deleteFile(fileName.toString());
                                }
                            } catch (Exception ex) {
                                StringBuilder msg = new StringBuilder().append("Error (save Bitmap): ");
                                msg.append(ex.getMessage());
                            }
                            // The recycle is posted back to the handler made on the touch thread,
                            // after compress has finished with the bitmap.
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    snapshot.recycle();
                                }
                            });

                        }
                    }).start();
                }
                // Brings back whichever panel the down event hid.
                if (skinPanelVisible) {
                    skinColorPanel.setVisibility(View.VISIBLE);
                } else {
                    overlayContainer.setVisibility(View.VISIBLE);
                }
                panelLayout.setVisibility(View.VISIBLE);
                drawing = false;
                return;
            }
            // Move events only draw while a stroke is in progress, each time joining the previous
            // point to the new one.
            if (drawing) {
                strokeActive = true;
                drawCanvas.drawLine(lastX, lastY, x, y, strokePaint);
                lastX = x;
                lastY = y;
                drawables[1].invalidateSelf();
                return;
            }
            return;
        }
        // For example, brushSize 100 and pressureScale 1 give a width of 5 and a solid blur of
        // 2.5. The filter is rebuilt only when the width changes.
        float strokeWidth = brushSize / (pressureScale * 20.0f);
        if (strokeWidth != strokePaint.getStrokeWidth()) {
            strokePaint.setStrokeWidth(strokeWidth);
            strokePaint.setMaskFilter(new BlurMaskFilter(strokeWidth / 2.0f, BlurMaskFilter.Blur.SOLID));
        }
        // Panels are hidden while drawing so they do not cover the image under the finger.
        if (skinPanelVisible) {
            skinColorPanel.setVisibility(View.GONE);
        } else {
            overlayContainer.setVisibility(View.GONE);
        }
        panelLayout.setVisibility(View.INVISIBLE);
        lastX = x;
        lastY = y;
        drawing = true;
        strokeActive = false;
        updateButtonBackgrounds();
    }

    @Override
    public void showStep(Bitmap bitmap, int historyIndex, int savedIndex) {
        if (bitmap == null) {
            this.historyIndex = historyIndex;
            return;
        }

        // Apply only a step beyond the saved index in the direction of travel
        if (savedIndex > historyIndex && this.savedIndex < savedIndex || savedIndex < historyIndex && savedIndex < this.savedIndex) {
            // The base is drawn first with alphaPaint and the loaded step on top with blendPaint,
            // which rebuilds the layer for that step.
            drawCanvas.drawBitmap(baseBitmap, 0, 0, alphaPaint);
            drawCanvas.drawBitmap(bitmap, 0, 0, blendPaint);
            drawables[1].invalidateSelf();
            this.savedIndex = savedIndex;
            this.historyIndex = savedIndex;
        }

        // The loaded bitmap is recycled whether or not it was applied.
        bitmap.recycle();
    }

    @Override
    public void setActive(boolean applied) {
        // The applied value is passed on to resetEditor.
        resetEditor(applied);
    }

    /**
     * Draws onto originalBitmap in place, so that bitmap has to be mutable, and then saveStep
     * runs.
     */
    public void commitBlend() {
        alphaPaint.setAlpha(blendAlpha);
        new Canvas(originalBitmap).drawBitmap(workingBitmap, 0, 0, alphaPaint);
        activity.saveStep();
    }
}
