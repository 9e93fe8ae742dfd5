/*
 * Callback for the native filter library: loadImage turns an asset name from a config into a
 * bitmap, and loadImageOK ends that bitmap's life.
 */
package app.editor.core.ui.edit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import org.wysaid.nativePort.CGENativeLibrary;

import java.io.IOException;
import java.io.InputStream;

/**
 * Loads the images that the native filter configs name from the app's assets, and frees each one
 * once the library has taken it.
 */
public class ImageLoadCallback implements CGENativeLibrary.LoadImageCallback {

    public Context context;

    public ImageLoadCallback(Context context) {
        this.context = context;
    }

    @Override
    public Bitmap loadImage(String name, Object arg) {
        try {
            InputStream in = context.getAssets().open(name);
            // decodeStream returns null for data it cannot decode, and a missing asset throws an
            // IOException, which also yields null.
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            in.close();
            return bitmap;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public void loadImageOK(Bitmap bmp, Object arg) {
        // recycle frees the pixels, so this bitmap must not be kept or drawn anywhere else.
        bmp.recycle();
    }
}
