// Stand-in for org.wysaid.nativePort.CGEImageHandler of the native GL image library
// (org.wysaid:gpuimage-plus), which no registry here serves. The real one runs the filters on the
// GPU; this one holds the image it was given and hands it back unchanged.
package org.wysaid.nativePort;

import android.graphics.Bitmap;

public class CGEImageHandler {
    protected Bitmap bitmap;
    protected long filterAddress;

    public boolean initWithBitmap(Bitmap bmp) {
        if (bmp == null) {
            return false;
        }
        bitmap = bmp;
        return true;
    }

    /** A copy of the image that was given. */
    public Bitmap getResultBitmap() {
        return bitmap == null ? null : bitmap.copy(Bitmap.Config.ARGB_8888, true);
    }

    public void setFilterWithConfig(String config) {
    }

    public void setFilterIntensity(float intensity) {
    }

    public void setFilterWithAddres(long address) {
        filterAddress = address;
    }

    /**
     * Does nothing in this stub, so configs and intensity never change the result.
     */
    public void processFilters() {
    }

    public void release() {
        bitmap = null;
    }
}
