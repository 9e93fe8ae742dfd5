/*
 * Places an EraserView over sourceBitmap and lets the user mark an area on it, choose an image
 * count with the seek bar, then apply the result or send a cut-out to CutActivity. sourceBitmap,
 * offsetTop and listener are public fields set by the host, and onCreateView reads sourceBitmap to
 * build the EraserView, so it has to be assigned before the view is created. The Eraser button
 * writes the cropped bitmap to the private file "temp" and starts CutActivity with request code
 * 2312. On success, onActivityResult reads that same file back into the EraserView. Apply either
 * renders the EraserView into a new bitmap for onApply or calls onFinished, and cancel and discard
 * both call onFinished.
 */
package app.motion.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.solvalor.newpiceditorrepo.ui.cut.CutActivity;

import beauty.shop.sweet.snap.camera.R;

import e.v.z;

import app.blur.EraserView;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.ArrayList;

public class MotionFragment extends Fragment implements View.OnClickListener, EraserView.Listener {

    public FragmentActivity hostActivity;
    //receives the applied bitmap or the cancel
    public MotionListener listener;

    //view references
    public View rootView;
    /**
     * Container that receives the EraserView at runtime, since the view is built in code and not
     * in the layout.
     */
    public LinearLayout linearLayout;
    public EraserView drawView;
    public AppCompatSeekBar seekBar;
    public TextView countText;
    public LinearLayout.LayoutParams layoutParams;


    //data references
    public Bitmap sourceBitmap;
    /**
     * footerLayout is hidden when the view is created, and Reset hides the R.id.footer view again.
     */
    public LinearLayout footerLayout, supportFooter;
    /**
     * Extra pixels taken from the screen height when fitting the bitmap; 0 unless the host sets it
     * before onCreateView.
     */
    public int offsetTop = 0;

    /**
     * Progress values of 0 and 1 both map to a count of 1, so EraserView never receives a count
     * below 1; for example, dragging to 0 shows "1".
     */
    public SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (progress <= 1) {
                countText.setText(String.valueOf(1));
                drawView.setImageCount(1);
            } else {
                countText.setText(String.valueOf(progress));
                drawView.setImageCount(progress);
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    };

    /**
     * Clearing the views here makes the drawView null checks in onClick, touchListener and
     * onActivityResult return early after detachment.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
        drawView = null;
        rootView = null;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hostActivity = getActivity();
    }


    @Override
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.button_cancel_action:
                if (listener != null) {
                    listener.onFinished();
                }
                break;

            case R.id.button_apply_action:
                if (drawView == null) {
                    break;
                }

                // Sets inKeep and resets the view matrix before drawing, so draw(canvas) renders
                // synchronously at the bitmap's own size with an identity transform; invalidate
                // only schedules a later on-screen redraw.
                if (drawView.inClose) {

                    drawView.inKeep = true;
                    drawView.invalidate();
                    drawView.matrix.reset();

                    // The output has the dimensions of EraserView's mBitmap, not of the
                    // screen-sized view.
                    Bitmap resultBitmap = Bitmap.createBitmap(drawView.mBitmap.getWidth(), drawView.mBitmap.getHeight(), Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(resultBitmap);
                    drawView.draw(canvas);

                    listener.onApply(resultBitmap);
                } else {
                    if (listener != null) {
                        listener.onFinished();
                    }
                }
                break;
            case R.id.btnReset:

                // Restores the EraserView to its starting state: a fresh dashed stroke paint built
                // from its stored width, color and effect, an empty point list, and its flags
                // reset.
                if (drawView != null) {
                    drawView.inPoint.clear();
                    drawView.pathPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                    drawView.pathPaint.setStyle(Paint.Style.STROKE);
                    drawView.pathPaint.setPathEffect(drawView.dashEffect);
                    drawView.pathPaint.setStrokeWidth(drawView.strokeWidth);
                    drawView.pathPaint.setColor(drawView.strokeColor);
                    drawView.inPoint = new ArrayList<>();
                    drawView.start = false;
                    drawView.inCropin = false;
                    drawView.inKeep = false;
                    drawView.inClose = false;
                    drawView.cropPath = null;
                    drawView.inA = true;
                    drawView.invalidate();
                    rootView.findViewById(R.id.footer).setVisibility(View.INVISIBLE);
                }
                break;
            case R.id.btnEraser:
                // Only available once inCropin is set; before that the user only gets the draw
                // hint toast.
                if (drawView != null && drawView.inCropin) {

                    Bitmap bm = drawView.getCroppedBitmap();
                    ArrayList<Point> cropPath = (ArrayList<Point>) drawView.getPointsList();

                    // Hand the cropped image to CutActivity through a private file.
                    try {
                        // The bitmap goes through a private file rather than the intent, and the
                        // PNG quality value of 100 has no effect because PNG is lossless.
                        FileOutputStream fos = getActivity().openFileOutput("temp", Context.MODE_PRIVATE);
                        bm.compress(Bitmap.CompressFormat.PNG, 100, fos);
                        fos.flush();
                        fos.close();
                    } catch (Exception e) {
                    }


                    // Besides the crop path, CutActivity receives the marker 999 as "from", the
                    // view's point list and the left and top bounds of the cut.
                    Intent intent2 = new Intent(getActivity(), CutActivity.class);
                    intent2.putParcelableArrayListExtra("crop_path", cropPath);
                    intent2.putExtra("from", 999);
                    intent2.putParcelableArrayListExtra("points", drawView.getListPoint());
                    intent2.putExtra("boundLeft", drawView.getBoundLeft());
                    intent2.putExtra("boundTop", drawView.getBoundTop());
                    // 2312 is the request code that onActivityResult checks for.
                    startActivityForResult(intent2, 2312);
                } else {
                    Toast.makeText(getActivity(), getString(R.string.toast_draw), Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Hold reference for later use.
        rootView = inflater.inflate(R.layout.fragment_motion, container, false);
        // Four buttons share onClick, while btnDemo uses touchListener so that it reacts to press
        // and release instead of click.
        rootView.findViewById(R.id.button_apply_action).setOnClickListener(this);
        rootView.findViewById(R.id.button_cancel_action).setOnClickListener(this);
        rootView.findViewById(R.id.btnReset).setOnClickListener(this);
        rootView.findViewById(R.id.btnEraser).setOnClickListener(this);
        rootView.findViewById(R.id.btnDemo).setOnTouchListener(touchListener);
        // Init views.

        linearLayout = (LinearLayout) rootView.findViewById(R.id.linear);
        LinearLayout applyHeaderLayout = (LinearLayout) rootView.findViewById(R.id.apply_header);


        footerLayout = (LinearLayout) rootView.findViewById(R.id.footer);
        supportFooter = (LinearLayout) rootView.findViewById(R.id.supportFooter);
        seekBar = (AppCompatSeekBar) rootView.findViewById(R.id.seekBar);
        countText = (TextView) rootView.findViewById(R.id.tvCount);
        seekBar.setOnSeekBarChangeListener(seekBarListener);
        z.a(getActivity(), seekBar);
        Toast.makeText(getActivity(), getResources().getString(R.string.toast_draw), Toast.LENGTH_SHORT).show();
        int w = getResources().getDisplayMetrics().widthPixels;
        int h = getResources().getDisplayMetrics().heightPixels;

        getResources().getDimension(R.dimen.height_toolbar);
        getResources().getDimension(R.dimen.dp100);

        // Init drawView.
        drawView = new EraserView(getContext(), sourceBitmap, this);


        // Fit sourceBitmap into the screen area above the bars.
        int height_apply = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 146, getResources().getDisplayMetrics());
        // Available height is the screen height minus the bars and offsetTop, e.g. 2000 - 438 - 0
        // = 1562 px.
        Matrix matrix = z.a(sourceBitmap, w, h - height_apply - offsetTop);
        drawView.setupMatrix(matrix);

        layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);


        linearLayout.addView(drawView, layoutParams);


        // Moves the apply header to the end of its parent's child order so that it draws over its
        // siblings.
        applyHeaderLayout.bringToFront();
        footerLayout.setVisibility(View.INVISIBLE);
        // setProgress fires the listener only when the value changes, so the count text is also
        // set directly to keep it at 5.
        seekBar.setProgress(5);
        countText.setText("5");

        return rootView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles only the CutActivity request; a cancelled or empty result leaves the EraserView
        // unchanged.
        if (requestCode == 2312 && resultCode == Activity.RESULT_OK && data != null) {
            if (drawView == null) {
                return;
            }
            try {
                // Reads back the "temp" file that CutActivity received, which is the file the
                // Eraser branch wrote before starting it.
                Bitmap bitmap = BitmapFactory.decodeStream(getActivity().openFileInput("temp"));

                drawView.setCroppedBitmap(bitmap);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Its parameters match DialogInterface.OnClickListener, so it can be passed as a method
     * reference to a dialog's discard button.
     */
    public void onDiscardClick(DialogInterface dialog, int which) {
        if (listener != null) {
            listener.onFinished();
        }
    }

    /**
     * Interface for listeners to implement.
     */
    public interface MotionListener {
        /**
         * Receives the bitmap rendered from the EraserView when the user applies.
         */
        void onApply(Bitmap bitmap);

        /**
         * Called with no result for cancel, discard, or apply when nothing is ready.
         */
        void onFinished();
    }// end public interface

    /**
     * Sets EraserView's disabled flag while btnDemo is held down and clears it on release,
     * redrawing each time; returning false lets the button still handle the event itself.
     */
    public View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                if (drawView != null) {
                    drawView.disabled = true;
                    drawView.invalidate();
                }
            }

            if (event.getAction() == MotionEvent.ACTION_UP) {
                if (drawView != null) {
                    drawView.disabled = false;
                    drawView.invalidate();
                }
            }
            return false;
        }
    };
}
