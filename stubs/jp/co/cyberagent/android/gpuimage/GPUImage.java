// Stand-in for jp.co.cyberagent.android.gpuimage.GPUImage (GPUImage 2.1.0, whose filter classes
// stay the library's). The real class renders the filter with OpenGL ES, the host device's
// renderer, which does not run here ("OpenGL ES 2.0 is not supported"); this one hands the image
// through unchanged, so the code around it runs.
package jp.co.cyberagent.android.gpuimage;

import android.content.Context;
import android.graphics.Bitmap;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

public class GPUImage {
    private Bitmap currentBitmap;

    public GPUImage(Context context) {
    }

    /**
     * The filter is dropped in this stub; the library renders it with OpenGL ES.
     */
    public void setFilter(GPUImageFilter filter) {
    }

    public void setImage(Bitmap bitmap) {
        currentBitmap = bitmap;
    }

    /** A copy of the image that was set, not filtered. */
    public Bitmap getBitmapWithFilterApplied() {
        return currentBitmap == null ? null : currentBitmap.copy(Bitmap.Config.ARGB_8888, true);
    }
}
