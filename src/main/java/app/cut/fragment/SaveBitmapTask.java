/*
 * Saves the cut result as a PNG off the UI thread and then routes the activity by its fromSource
 * code. onPreExecute swaps the save button for the progress indicator, doInBackground writes the
 * first bitmap argument and returns the saved path, and onPostExecute stores that path in
 * savedPath and then returns a result, opens the editor, opens an image picker, or just finishes.
 */
package app.cut.fragment;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import beauty.shop.sweet.snap.camera.R;

import com.solvalor.newpiceditorrepo.ui.cut.CutActivity;
import com.solvalor.newpiceditorrepo.ui.edit.EditActivity;

import e.v.z;

import java.io.File;
import java.io.FileOutputStream;

public class SaveBitmapTask extends AsyncTask {
    public final CutActivity activity;

    public SaveBitmapTask(CutActivity cutActivity) {
        this.activity = cutActivity;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        // Runs on the UI thread before the background write, so the invisible save button cannot
        // be pressed again while the task runs.
        this.activity.findViewById(R.id.progressSave).setVisibility(View.VISIBLE);
        this.activity.saveButton.setVisibility(View.INVISIBLE);
    }

    @Override
    public Object doInBackground(Object[] bitmaps) {
        // Stays empty when writing to the private "temp" file or when writing fails, so callers
        // get an empty path in those cases.
        String path = "";
        try {
            FileOutputStream out;
            // Only source -5 writes to external storage under the save_folder name, with
            // System.currentTimeMillis() as the file name; every other source overwrites the
            // app-private file "temp".
            if (this.activity.fromSource != -5) {
                out = this.activity.openFileOutput("temp", Context.MODE_PRIVATE);
            } else {
                path = Environment.getExternalStorageDirectory().toString() + "/" + this.activity.getString(R.string.save_folder) + "/" + String.valueOf(System.currentTimeMillis()) + ".png";
                out = new FileOutputStream(new File(path));
            }
            ((Bitmap[]) bitmaps)[0].compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            out.close();
        } catch (Exception ignored) {
            path = "";
        }
        return path;
    }

    @Override
    public void onPostExecute(Object result) {
        String path = (String) result;
        super.onPostExecute(path);
        this.activity.savedPath = path;
        int source = this.activity.fromSource;
        if (source == -2) {
            Intent intent = new Intent();
            this.activity.setResult(Activity.RESULT_OK, intent);
        } else if (source == -3) {
            int maxSize = z.a(this.activity, 1, 1500.0F);
            Intent editIntent = new Intent(this.activity.getApplicationContext(), EditActivity.class);
            editIntent.putExtra("path", path);
            editIntent.putExtra("MAX_SIZE", maxSize);
            editIntent.putExtra("selectedFrameRes", 0);
            editIntent.putExtra("selectedFrameType", 0);
            editIntent.putExtra("fromFrame", -3);
            this.activity.startActivity(editIntent);
        } else if (source == -4) {
            Intent pickIntent = new Intent();
            pickIntent.setType("image/*");
            pickIntent.setAction("android.intent.action.GET_CONTENT");
            try {
                this.activity.startActivityForResult(Intent.createChooser(pickIntent, "Select Picture"), 999);
                return;
            } catch (ActivityNotFoundException unused) {
                Toast.makeText(this.activity, this.activity.getString(R.string.save_image_lib_no_gallery), Toast.LENGTH_SHORT).show();
                return;
            }
        } else if (source != 999) {
            this.activity.finish();
            return;
        } else {
            Intent resultIntent = new Intent();
            resultIntent.putExtra("bitmap", path);
            this.activity.setResult(Activity.RESULT_OK, resultIntent);
        }
        this.activity.finish();
    }
}
