// Stand-in for org.wysaid.nativePort.CGENativeLibrary of the native GL image library
// (org.wysaid:gpuimage-plus), which no registry here serves: it keeps the callback through which
// the library would load the images its filter configs name.
package org.wysaid.nativePort;

import android.graphics.Bitmap;

public class CGENativeLibrary {

    public interface LoadImageCallback {
        Bitmap loadImage(String name, Object arg);

        void loadImageOK(Bitmap bmp, Object arg);
    }

    static LoadImageCallback loadImageCallback;
    static Object callbackArg;

    /**
     * Only stored in this stub; nothing here ever calls the callback.
     */
    public static void setLoadImageCallback(LoadImageCallback callback, Object arg) {
        loadImageCallback = callback;
        callbackArg = arg;
    }
}
