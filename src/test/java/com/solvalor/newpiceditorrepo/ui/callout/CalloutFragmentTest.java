/*
 * Checks the callout tool of EditActivity on a blue 600x600 photo. The first test picks the second
 * bubble in the menu list, types a text, opens the details fragment, then moves and colours the
 * bubble and presses Done. It reads the pushed bitmap to find the fill where the bubble was moved
 * and the untouched photo elsewhere. The second test opens the sticker tool from inside the
 * details fragment and checks that its Done changes the details fragment's calloutBitmap, not
 * editHistory. Screen offsets are turned into photo pixels by the ratio of the photo side to the
 * shorter side of the container.
 */
package com.solvalor.newpiceditorrepo.ui.callout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import beauty.shop.sweet.snap.camera.R;

import com.solvalor.newpiceditorrepo.ui.callout.details.CalloutDetailsFragment;
import com.solvalor.newpiceditorrepo.ui.edit.EditActivity;
import com.solvalor.newpiceditorrepo.ui.sticker.StickerFragment;
import app.host.Screen;
import com.squareup.picasso.PicassoProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import app.model.FrameItem;
import app.ui.adapter.ColorCalloutAdapter;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CalloutFragmentTest {

    @Test
    public void done_drawsThePickedBubbleWhereItStands() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the app's merged manifest starts Picasso through this provider
        Robolectric.setupContentProvider(PicassoProvider.class);
        Bitmap photo = Bitmap.createBitmap(600, 600, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.BLUE);
        File file = new File(app.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent intent = new Intent(app, EditActivity.class).putExtra("path", file.getPath());
        EditActivity activity = Robolectric.buildActivity(EditActivity.class, intent).setup().get();
        activity.openCallout();
        shadowOf(Looper.getMainLooper()).idle();
        CalloutFragment callout = (CalloutFragment) activity.getSupportFragmentManager().findFragmentByTag("calloutFragment");

        // the second bubble (the rectangle), and a text
        RecyclerView list = callout.rcvMenu;
        list.scrollToPosition(1);
        // Measuring with 0 specs and a fixed 720x160 layout makes the list create a holder for
        // position 1, so that item can be clicked.
        list.measure(0, 0);
        list.layout(0, 0, 720, 160);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        callout.edInput.setText("Hi");
        callout.rootView.findViewById(R.id.buttonDone).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        CalloutDetailsFragment details = (CalloutDetailsFragment) activity.getSupportFragmentManager().findFragmentByTag("calloutDetailsFrament");
        // Done opens the details fragment, which carries the bubble picked in the list.
        assertEquals(CalloutFragment.CALLOUTS[1], details.calloutResource);

        // the bubble stands in the middle of the photo; move it 100 screen pixels left
        // photo pixels per screen pixel
        float scale = 600f / Math.min(details.containerGrid.getWidth(), details.containerGrid.getHeight());
        // Shifts only the bubble on screen; Done must carry that shift into photo pixels.
        details.selectedCallout.getCanvasMatrix().postTranslate(-100, 0);
        // fill colour list_colors[1]
        ((ColorCalloutAdapter) details.rcvColor.getAdapter()).listener.onColorSelected(1);
        int fill = Color.parseColor(app.getResources().getStringArray(R.array.list_colors)[1]);
        details.rootView.findViewById(R.id.buttonDone).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Bitmap pushed = activity.editHistory.get(activity.editHistory.size() - 1);
        // The bubble started at the photo centre, 300, so after the move its centre column is 300
        // - 100 * scale; with scale 2 that is 100.
        int x = Math.round(300 - 100 * scale);
        // the filled inside of the bubble, away from the centred text, and the photo outside it
        assertEquals(fill, pushed.getPixel(x, 300 - Math.round(70 * scale)));
        // The far right edge is never covered by the bubble.
        assertEquals(Color.BLUE, pushed.getPixel(590, 300));
        // This point is where the bubble's upper part would sit without the move; blue there shows
        // the bubble really moved.
        assertEquals(Color.BLUE, pushed.getPixel(300 + Math.round(100 * scale), 300 - Math.round(70 * scale)));
    }

    @Test
    public void stickerToolOpenedHere_handsItsPhotoBack() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(PicassoProvider.class);
        File file = Screen.png("photo.png", 600, 600, Color.BLUE);
        EditActivity activity = Robolectric.buildActivity(EditActivity.class,
                new Intent(app, EditActivity.class).putExtra("path", file.getPath())).setup().get();
        activity.openCallout();
        shadowOf(Looper.getMainLooper()).idle();
        CalloutFragment callout = (CalloutFragment) activity.getSupportFragmentManager().findFragmentByTag("calloutFragment");
        // Done with no bubble picked in the list still opens the details fragment.
        callout.rootView.findViewById(R.id.buttonDone).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        CalloutDetailsFragment details = (CalloutDetailsFragment) activity.getSupportFragmentManager().findFragmentByTag("calloutDetailsFrament");

        details.btnSticker.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        StickerFragment sticker = (StickerFragment) activity.getSupportFragmentManager().findFragmentByTag("stickerFragment");
        // Loads a sticker from an asset path; the -1 and 0 are passed as they stand.
        sticker.loadFrame(new FrameItem(-1, "stickers/basic/square.png"), 0);
        sticker.rootView.findViewById(R.id.buttonDone).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The sticker fragment is removed after its Done.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("stickerFragment"));
        // Only the loaded photo is in editHistory, so the sticker result went to the details
        // fragment rather than the activity.
        assertEquals(1, activity.editHistory.size());
        // The centre of the callout's bitmap now differs from the photo's blue, while the corner
        // at (5, 5) keeps it.
        assertNotEquals(Color.BLUE, details.calloutBitmap.getPixel(300, 300));
        assertEquals(Color.BLUE, details.calloutBitmap.getPixel(5, 5));
    }
}
