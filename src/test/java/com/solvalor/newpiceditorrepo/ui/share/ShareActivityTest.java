/*
 * Robolectric test of ShareActivity, started with a saved 20x20 PNG's absolute path in the
 * "KEY_CHOOSE" extra. Calling onShare must start a chooser whose wrapped send intent carries a
 * stream URI.
 */
package com.solvalor.newpiceditorrepo.ui.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.squareup.picasso.PicassoProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class ShareActivityTest {

    @Test
    public void share_sendsTheSavedImageThroughTheChooser() throws Exception {
        // Picasso takes its context from its ContentProvider, which Robolectric does not start here
        Robolectric.setupContentProvider(PicassoProvider.class);
        // A blank 20x20 PNG is enough, because only the path and the outgoing intent are checked.
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "saved.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShareActivity.class).putExtra("KEY_CHOOSE", file.getAbsolutePath());
        ShareActivity activity = Robolectric.buildActivity(ShareActivity.class, intent).setup().get();

        // Called directly with a null argument rather than through a click on a view.
        activity.onShare(null);

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the send intent in EXTRA_INTENT; the test only requires that intent's
        // EXTRA_STREAM to be a non-null Uri, not any particular one.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertNotNull((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM));
    }
}
