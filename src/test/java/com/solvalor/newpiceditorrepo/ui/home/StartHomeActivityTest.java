/*
 * Robolectric test of the home screen's creation button. With the gallery permissions granted and
 * an empty file in app storage, a click must start a chooser for result. The test feeds back that
 * file's URI as the chosen image, then expects the editor to start with the file's absolute path
 * and the same request code.
 */
package com.solvalor.newpiceditorrepo.ui.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import beauty.shop.sweet.snap.camera.R;

import com.solvalor.newpiceditorrepo.ui.edit.EditActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;

import app.home.option.PermissionCallbacks;

@RunWith(RobolectricTestRunner.class)
public class StartHomeActivityTest {

    @Test
    public void thePhotoPickedForCreation_opensTheEditorWithItsStickerTool() throws Exception {
        // Grants every permission in PermissionCallbacks.galleryPermissions to the application
        // before the activity is built, so the click is made while they are already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionCallbacks.galleryPermissions);
        File photo = new File(RuntimeEnvironment.getApplication().getFilesDir(), "picked.jpg");
        photo.createNewFile();
        StartHomeActivity activity = Robolectric.buildActivity(StartHomeActivity.class).setup().get();

        activity.findViewById(R.id.buttonCreation).performClick();
        ShadowActivity.IntentForResult chooser = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, chooser.intent.getAction());
        assertEquals(102, chooser.requestCode);
        // Delivers RESULT_OK with the file URI as data, matched to the chooser's request code 102,
        // as a picker app would.
        shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));

        Intent editor = shadowOf(activity).getNextStartedActivity();
        assertEquals(EditActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals(photo.getAbsolutePath(), editor.getStringExtra("path"));
        // The request code travels on as an int extra; 0 is returned when the extra is missing, so
        // a missing extra fails the test.
        assertEquals(102, editor.getIntExtra("request", 0));
    }
}
