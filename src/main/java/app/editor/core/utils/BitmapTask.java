/*
 * Base class for saving a bitmap before moving on. Subclasses supply onStartSaving, called from
 * onPreExecute before the write, and onSaved, called from onPostExecute after it.
 */
package app.editor.core.utils;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.FileOutputStream;
import java.io.IOException;

import app.task.BackgroundTask;

/**
 * Writes a bitmap as PNG to the private file "temp" off the main thread, then calls onSaved.
 * Screens started next read the image from that file.
 */
public abstract class BitmapTask extends BackgroundTask<Bitmap, Void, Void> {
    public final Context context;

    public BitmapTask(Context context) {
        this.context = context;
    }

    public abstract void onStartSaving();

    public abstract void onSaved();

    @Override
    public void onPreExecute() {
        onStartSaving();
    }

    @Override
    public Void doInBackground(Bitmap... bitmaps) {
        try (FileOutputStream out = context.openFileOutput("temp", Context.MODE_PRIVATE)) {
            // Only the first bitmap is written. PNG ignores the quality 100, and MODE_PRIVATE
            // replaces any earlier temp file.
            bitmaps[0].compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            // A failed write is only logged, and onSaved still runs afterwards.
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void onPostExecute(Void result) {
        onSaved();
    }
}
