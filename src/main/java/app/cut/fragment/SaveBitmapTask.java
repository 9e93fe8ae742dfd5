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

/**
 * Writes the cut bitmap in the background, then routes the result by the activity's fromSource
 * value.
 */
public class SaveBitmapTask extends AsyncTask {
    public final CutActivity activity;

    public SaveBitmapTask(CutActivity cutActivity) {
        this.activity = cutActivity;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        // Shows progress and hides the save button until onPostExecute decides where to go next.
        this.activity.findViewById(R.id.progressSave).setVisibility(View.VISIBLE);
        this.activity.saveButton.setVisibility(View.INVISIBLE);
    }

    @Override
    public Object doInBackground(Object[] objArr) {
        // Stays empty when writing to the private "temp" file or when writing fails, so callers
        // get an empty path in those cases.
        String str = "";
        try {
            FileOutputStream openFileOutput;
            // Only fromSource -5 writes a timestamped PNG under the save folder on external
            // storage; every other source overwrites the private "temp" file.
            if (this.activity.fromSource != -5) {
                openFileOutput = this.activity.openFileOutput("temp", Context.MODE_PRIVATE);
            } else {
                str = Environment.getExternalStorageDirectory().toString() + "/" + this.activity.getString(R.string.save_folder) + "/" + String.valueOf(System.currentTimeMillis()) + ".png";
                openFileOutput = new FileOutputStream(new File(str));
            }
            ((Bitmap[]) objArr)[0].compress(Bitmap.CompressFormat.PNG, 100, openFileOutput);
            openFileOutput.flush();
            openFileOutput.close();
        } catch (Exception ignored) {
            str = "";
        }
        return str;
    }

    @Override
    public void onPostExecute(Object obj) {
        int i;
        String str = (String) obj;
        super.onPostExecute(str);
        this.activity.savedPath = str;
        // -2 and 999 return a result to the caller, -3 opens the editor, -4 opens a gallery picker
        // and keeps this activity open, and any other value simply finishes.
        i = this.activity.fromSource;
        if (i == -2) {
            Intent intent = new Intent();
            this.activity.setResult(Activity.RESULT_OK, intent);
        } else if (i == -3) {
            int maxSize = z.a(this.activity, 1, 1500.0F);
            Intent intent2 = new Intent(this.activity.getApplicationContext(), EditActivity.class);
            intent2.putExtra("path", str);
            intent2.putExtra("MAX_SIZE", maxSize);
            intent2.putExtra("selectedFrameRes", 0);
            intent2.putExtra("selectedFrameType", 0);
            intent2.putExtra("fromFrame", -3);
            this.activity.startActivity(intent2);
        } else if (i == -4) {
            Intent intent6 = new Intent();
            intent6.setType("image/*");
            intent6.setAction("android.intent.action.GET_CONTENT");
            try {
                // Returns without finishing so the activity is still there to receive result code
                // 999.
                this.activity.startActivityForResult(Intent.createChooser(intent6, "Select Picture"), 999);
                return;
            } catch (ActivityNotFoundException unused) {
                Toast.makeText(this.activity, this.activity.getString(R.string.save_image_lib_no_gallery), Toast.LENGTH_SHORT).show();
                return;
            }
        } else if (i != 999) {
            this.activity.finish();
            return;
        } else {
            Intent intent7 = new Intent();
            intent7.putExtra("bitmap", str);
            this.activity.setResult(Activity.RESULT_OK, intent7);
        }
        this.activity.finish();
    }
}
