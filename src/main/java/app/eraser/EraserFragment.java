/*
 * Wraps an EraserView in a panel with done and cancel buttons. The caller sets path, maskBitmap,
 * sourceBitmap, matrix and listener on the public fields before the view is created, since
 * onCreateView passes them straight to a new EraserView. Neither button does anything while
 * listener is null.
 */
package app.eraser;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import beauty.shop.sweet.snap.camera.R;

/**
 * Displays UI for erasing an image and hands the erased path back to its listener.
 */
public class EraserFragment extends Fragment{
    public RelativeLayout rootLayout;
    public ImageButton cancelButton;
    public ImageButton doneButton;
    public EraserView eraserView;
    public View rootView;
    public EraserCallback listener;
    public Path path;
    public Bitmap maskBitmap;
    public Bitmap sourceBitmap;
    public Matrix matrix;
    public FragmentActivity host;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity is cached here so the view constructor and the button handlers can use it
        // later.
        host = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_eraser_image, container, false);

        rootLayout = rootView.findViewById(R.id.rootImage);
        doneButton = rootView.findViewById(R.id.buttonDone);
        cancelButton = rootView.findViewById(R.id.buttonCancel);
        eraserView = new EraserView(host,maskBitmap, sourceBitmap);
        eraserView.setDestPath(path);
        eraserView.setupMatrix(matrix);
        rootLayout.addView(eraserView);

        // Cancel closes the panel without reporting, so the strokes are discarded; done reports the
        // current path and paint. Both pop the back-stack entry that showFragment added.
        cancelButton.setOnClickListener((view) -> {
                if (listener != null) {
                    host.getSupportFragmentManager().popBackStack();
                }
        });
        doneButton.setOnClickListener((view) -> {
                if (listener != null) {
                    // Path and paint are read from the view when done is tapped, before the pop
                    // removes the panel.
                    Path mPath = eraserView.getDestPath();
                    Paint mPaint = eraserView.getDestPaint();
                    listener.onEraserDone(mPath, mPaint);
                    host.getSupportFragmentManager().popBackStack();
                }
        });
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Only view references are dropped. Path, bitmaps, matrix and listener stay on the
        // fragment and are handed to a fresh EraserView if the view is created again.
        eraserView = null;
        rootView = null;
        super.onDestroyView();
    }

    /**
     * Implemented by whoever sets listener; it receives the eraser's path and the paint to apply
     * it with.
     */
    public interface EraserCallback  {
        void onEraserDone(Path mask, Paint paint);
    }
}
