/*
 * Launch activity. Its onCreate hands home-screen setup to a HomeOptionActivity built around it;
 * afterwards it turns photo results into editor launches. onActivityResult resolves a file path,
 * either from the fixed camera output file or from a picked content URI, and reads its EXIF
 * rotation with getOrientation. It then passes path, rotation and request code to openEditor.
 * onNewIntent does the same for an image sent back with editMore, using request code 0.
 */
package com.solvalor.newpiceditorrepo.ui.home;

import android.content.Intent;
import android.media.ExifInterface;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;

import app.editor.core.utils.FileUtils;
import app.home.option.HomeBaseActivity;
import app.home.option.HomeOptionActivity;

import e.v.z;

import java.io.File;
import java.io.IOException;

/**
 * The launcher. HomeOptionActivity builds the home screen onto it; a photo picked for a tool (102
 * sticker, 229 overlay list, 205 callout) or taken with the camera (509) opens the editor.
 */
public class StartHomeActivity extends HomeBaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // restoreState runs on the new HomeOptionActivity, not on this object, with the same saved
        // state; this class's own restoreState is empty.
        new HomeOptionActivity(this).restoreState(savedInstanceState);
    }

    /**
     * Builds the home screen; HomeOptionActivity overrides it.
     */
    public void restoreState(Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results open nothing.
        if (resultCode != RESULT_OK) {
            return;
        }
        String path = null;
        if (requestCode == 509) {
            // the camera wrote the photo into the file HomeBaseActivity.openCamera gave it
            File file = Build.VERSION.SDK_INT >= 24 ? z.a("tmppic141218.jpg", this, "", "")
                    : new File(Environment.getExternalStorageDirectory(), "tmppic141218.jpg");
            // The camera result is read from the fixed file name, not from data, and the file's
            // existence is not checked. Both branches above must produce the same name the camera
            // request used.
            path = file.getAbsolutePath();
        } else if ((requestCode == 102 || requestCode == 229 || requestCode == 205) && data != null && data.getData() != null) {
            // Only these three request codes read a URI, and only when the result carries one; any
            // other code leaves path null.
            path = FileUtils.getPath(this, data.getData());
        }
        // A null path, from an unhandled request code or missing data, opens nothing.
        if (path != null) {
            openEditor(this, path, getOrientation(path), requestCode);
        }
    }

    /**
     * Back from the share screen with "editMore": the saved image opens in the editor again.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        String imagePath = intent.getStringExtra("imagePath");
        // Both the flag and a path are required; any other new intent is ignored.
        if (intent.getBooleanExtra("editMore", false) && imagePath != null) {
            openEditor(this, imagePath, getOrientation(imagePath), 0);
        }
    }

    /** The rotation in degrees that turns the photo upright, from its EXIF data (0 if none). */
    public static int getOrientation(String path) {
        try {
            // A missing tag reads as ORIENTATION_NORMAL and gives 0. Mirrored or transposed values
            // also fall to the default of 0. For example, a photo stored with
            // ORIENTATION_ROTATE_90 yields 90.
            switch (new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            // An unreadable file is treated as upright rather than stopping the editor from
            // opening.
            return 0;
        }
    }
}
