/*
 * Lets the user push image content by dragging: the picture is drawn through a grid of vertices,
 * each drag shifts the vertices near its start point along the drag direction, and the source is
 * then redrawn through the moved grid. The constructor sizes the grid on a background thread, then
 * on the Handler's thread binds the activity's views and listeners and shows an editable copy of
 * the source. Press, drag and release drive a preview overlay and then the warp. Each warp is
 * stored as per-vertex offsets, so undo subtracts them and redo adds them again. Done hands the
 * edited bitmap to the activity, while cancel or deactivation returns the shared controls to the
 * activity.
 */
package app.beauty.warp;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import beauty.shop.sweet.snap.camera.R;

import com.solvalor.newpiceditorrepo.ui.beauty.activity.VelneViaActivity;
import com.solvalor.newpiceditorrepo.ui.beauty.controls.ScaleImage;
import com.solvalor.newpiceditorrepo.ui.beauty.controls.StartPointSeekBar;

import java.util.ArrayList;
import java.util.List;

public class MeshWarpTool implements VelneViaActivity.EffectController, View.OnClickListener, ScaleImage.TouchInterface {
    public Bitmap editBitmap, source, snapshot;
    /**
     * gridCols and gridRows count cells, so the mesh holds (gridCols+1)*(gridRows+1) vertices;
     * historyIndex points at the last applied history entry and is -1 when none is applied.
     */
    public int gridCols, gridRows, halfMaxSide, historyIndex = -1, brushRadius;
    public ConstraintLayout bottomUtils;
    public StartPointSeekBar strengthSeekBar;
    public ScaleImage imageView;
    /**
     * Holds WarpStep entries; those after historyIndex are redo steps.
     */
    public List<Object> history = new ArrayList<>();
    public FrameLayout cancelButton, doneButton;
    public float startX, startY, cellWidth, cellHeight;
    public boolean dragging;
    public VelneViaActivity activity;
    public Canvas canvas;
    /**
     * Flat x,y pairs in row-major order: vertex (row, col) starts at row*(gridCols+1)*2 + col*2,
     * the layout drawBitmapMesh reads.
     */
    public float[] mesh ;
    public Paint circlePaint, dashPaint;

    public MeshWarpTool(final Bitmap bitmap, VelneViaActivity activity, ScaleImage imageView) {
        this.source = bitmap;
        this.activity = activity;
        this.imageView = imageView;
        this.activity.loadingView.setVisibility(View.VISIBLE);
        // Created on the constructor's calling thread, so the posted setup runs on that thread's
        // looper once the grid is ready.
        Handler handler = new Handler();
        new Thread(new Runnable() {
            public void run() {
                // The longer side gets 100 cells, the other side as many whole cells of that size
                // as fit, stretched to fill exactly; e.g. 2000x1000 gives cellWidth 20, gridRows
                // 50, cellHeight 20.
                if(source.getWidth() > source.getHeight()) {
                    gridCols = 100;
                    cellWidth = ((float)source.getWidth()) / gridCols;
                    gridRows = (int)(source.getHeight()/cellWidth);
                    cellHeight = ((float)source.getHeight()) / gridRows;
                } else {
                    gridRows = 100;
                    cellHeight = ((float)source.getHeight()) / gridRows;
                    gridCols = (int)(source.getWidth()/cellHeight);
                    cellWidth = ((float)source.getWidth()) / gridCols;
                }
                // The brush spans six cells; in the 2000x1000 case brushRadius is 120 and
                // halfMaxSide 1000.
                brushRadius = (int)(cellWidth * 6);
                halfMaxSide = Math.max(source.getHeight(), source.getWidth())/2;
                mesh = new float[(1+gridCols) * (1+gridRows) * 2];
                // Pair i, i+1 is vertex i/2, whose column is its index modulo the row length and
                // whose row is the quotient, giving an even, undistorted grid.
                for(int i=0;i<mesh.length;i+=2) {
                    mesh[i] = (i/2)%(1+gridCols) * cellWidth;
                    mesh[1+i] = (i/2)/(1+gridCols) * cellHeight;
                }
                handler.post(new Runnable() {
                    public void run() {
                        activity.loadingView.setVisibility(View.GONE);
                        activity.busy = false;
                        bottomUtils = activity.findViewById(R.id.mBottomUtils);
                        cancelButton = activity.findViewById(R.id.mCancelButton);
                        doneButton = activity.findViewById(R.id.mDoneButton);
                        strengthSeekBar = activity.findViewById(R.id.SWTI_seekbar);
                        activity.findViewById(R.id.SWTI_1).setVisibility(View.GONE);
                        activity.findViewById(R.id.SWTI_2).setVisibility(View.GONE);
                        circlePaint = new Paint();
                        circlePaint.setStrokeWidth(3);
                        circlePaint.setStyle(Paint.Style.STROKE);
                        circlePaint.setFlags(Paint.ANTI_ALIAS_FLAG);
                        circlePaint.setColor(Color.WHITE);
                        dashPaint = new Paint();
                        dashPaint.setStrokeWidth(3);
                        dashPaint.setStyle(Paint.Style.STROKE);
                        dashPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
                        dashPaint.setColor(Color.WHITE);
                        dashPaint.setPathEffect(new DashPathEffect(new float[]{15, 10}, 0));
                        editBitmap = source.copy(Bitmap.Config.ARGB_8888, true);
                        // Recycled at once so a release with no prior press finds snapshot
                        // recycled and skips drawing it.
                        snapshot = Bitmap.createBitmap(1,1, Bitmap.Config.ARGB_8888);
                        snapshot.recycle();
                        // Previews and warps are drawn into editBitmap through this canvas, while
                        // source stays untouched as the input to every mesh redraw.
                        canvas = new Canvas(editBitmap);
                        Bitmap helperBitmap = source.copy(Bitmap.Config.ARGB_8888, true);
                        new Canvas(helperBitmap);
                        ((TextView) activity.findViewById(R.id.nameOfTool)).setText(activity.getResources().getString(R.string.refine));
                        imageView.setOnTouchInterface(MeshWarpTool.this);
                        activity.undoButton.setOnClickListener(MeshWarpTool.this);
                        activity.redoButton.setOnClickListener(MeshWarpTool.this);
                        cancelButton.setOnClickListener(MeshWarpTool.this);
                        doneButton.setOnClickListener(MeshWarpTool.this);
                        activity.beforeView.setOnTouchListener(new CompareTouchListener(MeshWarpTool.this));
                        // restoreUi later puts back a -50..50 range with progress 0.
                        strengthSeekBar.minValue = 0;
                        strengthSeekBar.maxValue = 100;
                        strengthSeekBar.setProgress(50);
                        strengthSeekBar.setOnSeekBarChangeListener(new StrengthSeekBarListener(MeshWarpTool.this));
                        imageView.setImageBitmap(editBitmap);
                        activity.topUtils.setVisibility(View.GONE);
                        activity.findViewById(R.id.seekbarWithTwoIcon).setVisibility(View.VISIBLE);
                    }
                });
            }
        }).start();
    }

    /**
     * One recorded warp: the inclusive vertex rectangle it covered (l,t first column and row, r,b
     * last) and arr[row - t][col - l] holding the x and y offsets it added, zero for vertices it
     * left alone.
     */
    public class WarpStep {
        public float[][][] arr;
        public int l, r, b, t;
        public WarpStep(int l, int t, int r, int b, float[][][] a) {
            arr = a;
            this.l = l;
            this.r = r;
            this.b = b;
            this.t = t;
        }
    }

    @Override
    public void setActive(boolean active) {
        restoreUi(active);
    }

    @Override
    public void onTouchAction(int action, float x, float y, float pressure) {
        // The overlay circles and line are drawn straight into editBitmap, so snapshot keeps the
        // clean image they are erased from.
        switch(action) {
            case 1: // drag
                if(dragging) {
                    // Each move redraws the clean snapshot before the fresh overlay, so earlier
                    // circles and lines do not pile up.
                    canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                    canvas.drawBitmap(snapshot, 0, 0, null);
                    canvas.drawCircle(startX, startY, brushRadius, circlePaint);
                    canvas.drawCircle(x, y, brushRadius, circlePaint);
                    canvas.drawLine(startX, startY, x, y, dashPaint);
                    imageView.invalidate();
                }
                break;
            case 0: // press
                dragging = true;
                this.startX = x;
                this.startY = y;
                // Taken before the first circle is drawn, so it holds no overlay.
                snapshot = editBitmap.copy(Bitmap.Config.ARGB_8888, true);
                canvas.drawCircle(x, y, brushRadius, circlePaint);
                imageView.invalidate();
                bottomUtils.setVisibility(View.INVISIBLE);
                break;
            case 2: // release
                bottomUtils.setVisibility(View.VISIBLE);
                activity.updateHistoryButtons(historyIndex+1, history);
                canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                imageView.invalidate();
                // Drawing the snapshot back erases the overlay; recycling it marks it as used for
                // this stroke.
                if(!snapshot.isRecycled()) {
                    canvas.drawBitmap(snapshot, 0, 0, null);
                    snapshot.recycle();
                }
                // An x of -1 ends the stroke without warping.
                if(dragging && x != -1) {
                    // Screen y grows downward, so the y difference is flipped; dx and dy reduce to
                    // cellWidth*(x-startX)/halfMaxSide and cellHeight*(y-startY)/halfMaxSide. In
                    // the 2000x1000 case a 200 px drag right gives power 0.2 and dx 4.
                    float angle = (float)Math.toDegrees(Math.atan2(startY - y, x - startX));
                    float power = (float)Math.sqrt(Math.pow(startX - x, 2) + Math.pow(startY - y, 2)) / halfMaxSide;
                    float dx = cellWidth * power * (float)Math.cos(Math.toRadians(angle));
                    float dy = -cellHeight * power * (float)Math.sin(Math.toRadians(angle));
                    // Calculating zone of mesh array to move
                    int minCol = Math.max((int)((startX - brushRadius) / cellWidth), 0);
                    int maxCol = Math.min(1 + (int)((startX + brushRadius) / cellWidth), gridCols);
                    int minRow = Math.max((int)((startY - brushRadius) / cellHeight), 0);
                    int maxRow = Math.min(1 + (int)((startY + brushRadius) / cellHeight), gridRows);
                    int width = maxCol - minCol, height = maxRow - minRow;
                    // An empty box ends the stroke before historyIndex moves, so nothing is
                    // recorded.
                    if (width <= 0) {
                        dragging = false;
                        return;
                    } else if (height <= 0) {
                        dragging = false;
                        return;
                    }
                    // updating history of warp operations
                    historyIndex++;
                    // Drops entries from the new index on, so the add below lands exactly at
                    // historyIndex.
                    while(history.size() > historyIndex)
                        history.remove(history.size()-1);
                    // Extracting mesh into zone array, moving it
                    float[][][] arr = new float[1+height][1+width][2];
                    for(int i=minRow;i<=maxRow;i++)
                        for(int j=minCol;j<=maxCol;j++) {
                            int k = i * (1 + gridCols) * 2 + j * 2;
                            float mx = mesh[k], my = mesh[1 + k];
                            // Measured to the vertex's current, possibly already displaced,
                            // position.
                            float l = (float) Math.sqrt(Math.abs(startX - mx) * Math.abs(startX - mx) +
                                    Math.abs(startY - my) * Math.abs(startY - my));
                            if(l < brushRadius) {
                                // Linear falloff from 1 at the start point to 0 at the brush edge:
                                // a vertex 60 px away with radius 120 moves by half of dx and dy.
                                float depth = (((float)brushRadius) - l) / brushRadius;
                                // Border vertices move only along their border so the picture
                                // keeps filling the frame; corners pass the column test first and
                                // so move only vertically.
                                if(i != 0 && i != gridRows && j != 0 && j != gridCols) {
                                    mesh[k] = mx + dx * depth;
                                    mesh[1 + k] = my + dy * depth;
                                    arr[i - minRow][j - minCol][0] = dx * depth;
                                    arr[i - minRow][j - minCol][1] = dy * depth;
                                }
                                else if(j == 0 || j == gridCols)
                                {
                                    arr[i - minRow][j - minCol][1] = dy * depth;
                                    mesh[1 + k] = my + dy * depth;
                                }
                                else if(i == 0 || i == gridRows)
                                {
                                    arr[i - minRow][j - minCol][0] = dx * depth;
                                    mesh[k] = mx + dx * depth;
                                }
                            }
                        }
                    // saving warp operation
                    history.add(new WarpStep(minCol, minRow, maxCol, maxRow, arr));
                    // The picture is rebuilt from source through the updated mesh, so warps
                    // accumulate in the mesh rather than in pixels.
                    canvas.drawBitmapMesh(source, gridCols, gridRows, mesh, 0, null, 0, null);
                    imageView.invalidate();
                }
                dragging = false;
                break;
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    public final void restoreUi(boolean needToSave) {
        editBitmap.recycle();
        history.clear();
        imageView.setOnTouchInterface(null);
        strengthSeekBar.setOnSeekBarChangeListener(null);
        // Undo, redo and the before view get the activity back as listener, replacing what the
        // constructor's setup installed.
        activity.undoButton.setOnClickListener(activity);
        activity.redoButton.setOnClickListener(activity);
        cancelButton.setOnClickListener(null);
        doneButton.setOnClickListener(null);
        activity.beforeView.setOnTouchListener(activity);
        imageView.setImageBitmap(source);
        activity.topUtils.setVisibility(View.VISIBLE);
        activity.findViewById(R.id.seekbarWithTwoIcon).setVisibility(View.GONE);
        // Restores the seekbar range and the two icons that the setup changed for this tool.
        strengthSeekBar.minValue = -50;
        strengthSeekBar.maxValue = 50;
        strengthSeekBar.setProgress(0);
        activity.findViewById(R.id.SWTI_1).setVisibility(View.VISIBLE);
        activity.findViewById(R.id.SWTI_2).setVisibility(View.VISIBLE);
        activity.releaseEffect();
    }

    @Override
    public void onClick(View v) {
        // Runs before the switch, so undo and redo report the step count from before this click.
        activity.updateHistoryButtons(historyIndex+1, history);
        switch (v.getId()) {
            case R.id.mDoneButton:
                activity.updateUndoRedoColors();
                activity.drawAndSave(editBitmap);
                break;
            case R.id.mCancelButton:
                activity.updateUndoRedoColors();
                restoreUi(false);
                break;
            case R.id.mUndoButton:
                // Taking from history last step and moving it backwards
                if(historyIndex > -1) {
                    // Subtracting the stored offsets reverses this warp even when later steps
                    // moved the same vertices, because every step adds offsets rather than
                    // assigning positions.
                    WarpStep item = (WarpStep)history.get(historyIndex);
                    replayStep(item.l, item.t, item.r, item.b, item.arr, -1);
                    historyIndex--;
                }
                break;
            case R.id.mRedoButton:
                // Taking from history step and moving it forward
                if (historyIndex + 1 < history.size()) {
                    WarpStep item = (WarpStep)history.get(++historyIndex);
                    replayStep(item.l, item.t, item.r, item.b, item.arr, 1);
                }
                break;
        }
    }

    /**
     * Adds each stored offset times linear, +1 to reapply or -1 to revert, over rows t..b and
     * columns l..r inclusive, matching arr's (1+height) by (1+width) size, then redraws source
     * through the mesh.
     */
    public final void replayStep(int l, int t, int r, int b, float[][][] arr, int linear) {
        for(int i=t;i<=b;i++)
            for(int j=l;j<=r;j++) {
                int k = i * (1 + gridCols) * 2 + j * 2;
                // Extracting from step's storage current mesh element and moving
                mesh[k] += arr[i-t][j-l][0] * linear;
                mesh[1 + k] += arr[i-t][j-l][1] * linear;
            }
        canvas.drawBitmapMesh(source, gridCols, gridRows, mesh, 0, null, 0, null);
        imageView.invalidate();
    }
}
