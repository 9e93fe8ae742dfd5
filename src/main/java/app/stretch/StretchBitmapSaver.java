/*
 * Receives the bitmap produced by the GL view and writes it as PNG to the app-private file "temp".
 * It then returns RESULT_OK with an empty intent and closes the activity with a fade. If opening
 * or writing fails, the stack trace is printed and the activity stays open.
 */
package app.stretch;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import beauty.shop.sweet.snap.camera.R;

import com.solvalor.newpiceditorrepo.ui.stretch.StretchActivity;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;

import org.wysaid.view.ImageGLSurfaceView;

public class StretchBitmapSaver implements ImageGLSurfaceView.QueryResultBitmapCallback {

    public final StretchActivity activity;
    public StretchBitmapSaver(StretchActivity activity) {

        this.activity = activity;
    }

    @Override
    public void get(Bitmap bitmap ) {
        OutputStream outputStream;
        try {
            outputStream = activity.openFileOutput("temp", Context.MODE_PRIVATE);
            // PNG is lossless, so the quality value of 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
            outputStream.close();
            Intent intent = new Intent();
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
            activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
