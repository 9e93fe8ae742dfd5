/*
 * Robolectric tests of the frame tool. A frame is chosen from the first pager page, confirmed with
 * OK, and the framed result is read from editHistory and currentBitmap. The fields activity and
 * fragment are shared state that pickFrame fills lazily. A test that sets them beforehand, as the
 * wide-photo test does, keeps its own photo. Corner pixel (2,2) is checked for the frame's colour
 * and the centre for the photo, which shows through the frame's window.
 */
package com.solvalor.newpiceditorrepo.ui.frame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import beauty.shop.sweet.snap.camera.R;

import com.solvalor.newpiceditorrepo.ui.edit.EditActivity;
import com.squareup.picasso.PicassoProvider;

import app.host.Screen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class FrameFragmentTest {

    @Test
    public void tappedFrameIsRenderedAroundThePushedPhoto() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Starts Picasso's provider before the tool loads its frame thumbnails.
        Robolectric.setupContentProvider(PicassoProvider.class);
        Bitmap photo = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.BLUE);
        File file = new File(context.getFilesDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        EditActivity activity = Robolectric.buildActivity(EditActivity.class,
                new Intent(context, EditActivity.class).putExtra("path", file.getPath())).setup().get();

        activity.openFrame();
        ShadowLooper.idleMainLooper();
        FrameFragment fragment = (FrameFragment) activity.getSupportFragmentManager().findFragmentByTag("frameFragment");
        // getItem(0) returns the first page's child fragment, whose adapter and RecyclerView are
        // used below.
        FrameChildFragment page = (FrameChildFragment) fragment.mStickerPagerAdapter.getItem(0);
        // assets/frames/basic/border_round.png: a pink frame with a round window
        assertEquals("frames/basic/border_round.png", page.adapter.stickers.get(0).assetPath);
        // The page's list is measured and laid out by hand to 720x400 so that
        // findViewHolderForAdapterPosition(0) has a row to return.
        page.recyclerView.measure(0, 0);
        page.recyclerView.layout(0, 0, 720, 400);
        page.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        fragment.rootView.findViewById(R.id.btn_frame_ok).performClick();
        ShadowLooper.idleMainLooper();

        assertEquals(2, activity.editHistory.size());
        Bitmap result = activity.currentBitmap;
        // The corner shows the frame's colour, while the centre keeps the photo's blue.
        assertEquals(0xFFE91E63, result.getPixel(2, 2));
        assertEquals(Color.BLUE, result.getPixel(result.getWidth() / 2, result.getHeight() / 2));
    }

    /**
     * JUnit makes a new instance for each test, so these fields start null unless a test sets them
     * itself before calling pickFrame.
     */
    EditActivity activity;
    FrameFragment fragment;

    /** Opens the frame tool and taps the first frame of the first page with a finger. */
    void pickFrame() throws Exception {
        // Setup runs only on the first call; a later call in the same test reuses the tool and
        // just taps the first frame again.
        if (activity == null) {
            Context context = RuntimeEnvironment.getApplication();
            Robolectric.setupContentProvider(PicassoProvider.class);
            File photo = Screen.png("photo.png", 400, 400, Color.BLUE);
            activity = Robolectric.buildActivity(EditActivity.class,
                    new Intent(context, EditActivity.class).putExtra("path", photo.getPath())).setup().get();
            activity.openFrame();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            fragment = (FrameFragment) activity.getSupportFragmentManager().findFragmentByTag("frameFragment");
        }
        FrameChildFragment page = (FrameChildFragment) fragment.mStickerPagerAdapter.getItem(0);
        Screen.tap(page.recyclerView.findViewHolderForAdapterPosition(0).itemView);
        // OK appears only once a frame is picked, which is what the tests tap afterwards.
        assertEquals(View.VISIBLE, fragment.mBtnOk.getVisibility());
    }

    @Test
    public void viewChooseAndOkAnswerTapsAtTheirPlaces() throws Exception {
        pickFrame();
        View decor = activity.getWindow().getDecorView();
        int[] at = new int[2];
        fragment.mViewImage.getLocationOnScreen(at);
        // The location on screen is used so that dispatching through the decor view reaches
        // mViewImage 10 px inside its corner.
        decor.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, at[0] + 10, at[1] + 10, 0));
        // held down, the frame is hidden
        assertEquals(0, fragment.frameEditView.frameBitmapPaint.getAlpha());
        decor.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, at[0] + 10, at[1] + 10, 0));
        // Lifting the finger restores the frame's full alpha.
        assertEquals(255, fragment.frameEditView.frameBitmapPaint.getAlpha());

        Screen.tap(fragment.imbChooseFrame);
        // Choosing a frame again brings the pager back and hides OK, so pickFrame is called again
        // below before OK can be tapped.
        assertEquals(View.VISIBLE, fragment.mViewPager.getVisibility());
        assertEquals(View.GONE, fragment.mBtnOk.getVisibility());

        pickFrame();
        Screen.tap(fragment.mBtnOk);
        // Loaded photo plus framed result.
        assertEquals(2, activity.editHistory.size());
        assertEquals(0xFFE91E63, activity.currentBitmap.getPixel(2, 2));
    }

    @Test
    public void wideFramedPhotoIsCentredInTheFrame() throws Exception {
        // 600x200 in three bands, red | blue | green: covering the square frame, only the blue middle shows
        Robolectric.setupContentProvider(PicassoProvider.class);
        Bitmap photo = Bitmap.createBitmap(600, 200, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.BLUE);
        Paint paint = new Paint();
        paint.setColor(Color.RED);
        new Canvas(photo).drawRect(0, 0, 200, 200, paint);
        paint.setColor(Color.GREEN);
        new Canvas(photo).drawRect(400, 0, 600, 200, paint);
        // The fields are set here so pickFrame skips its own setup and frames this photo; request
        // 0 only opens the editor.
        activity = Screen.open(0, photo);
        activity.openFrame();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        fragment = (FrameFragment) activity.getSupportFragmentManager().findFragmentByTag("frameFragment");
        pickFrame();
        Screen.tap(fragment.mBtnOk);

        Bitmap result = activity.currentBitmap;
        // The sample points lie a quarter of the width left and right of the centre. Red or green
        // at either of them would mean the photo was shifted inside the frame.
        assertEquals(Color.BLUE, result.getPixel(result.getWidth() / 4, result.getHeight() / 2));
        assertEquals(Color.BLUE, result.getPixel(result.getWidth() * 3 / 4, result.getHeight() / 2));
    }

    @Test
    public void cancelTapClosesTheToolWithoutFraming() throws Exception {
        pickFrame();
        Screen.tap(fragment.btnCancel);
        // Cancel removes the tool, and editHistory still holds only the loaded photo.
        assertFalse(fragment.isAdded());
        assertEquals(1, activity.editHistory.size());
    }
}
