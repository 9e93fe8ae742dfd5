/*
 * Save button of the cut screen: picks one bitmap from the activity's views and hands it to a new
 * SaveBitmapTask through execute.
 */
package app.cut.fragment;

import android.graphics.Bitmap;
import android.view.View;

import com.solvalor.newpiceditorrepo.ui.cut.CutActivity;

/**
 * Saves the cut-out: the blurred one while the blur tab shows, else the one from the mask view,
 * else the image as it is.
 */
public class SaveClickListener implements View.OnClickListener {
    public final CutActivity activity;

    public SaveClickListener(CutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Bitmap bitmap;
        // The checks run in order, so a blur result wins only while blurState is set. For example,
        // after leaving the blur tab with a result, the mask view's crop is saved instead.
        if (activity.blurView != null && activity.blurView.blurState && activity.blurView.resultBitmap != null) {
            bitmap = activity.blurView.resultBitmap;
        } else if (activity.cutView != null) {
            bitmap = activity.cutView.getCropBitmap();
        } else if (activity.blurView != null && activity.blurView.resultBitmap != null) {
            bitmap = activity.blurView.resultBitmap;
        } else {
            bitmap = activity.cropBitmap;
        }
        // SaveBitmapTask reads its parameters as a Bitmap array.
        new SaveBitmapTask(activity).execute(new Bitmap[]{bitmap});
    }
}
