package com.solvalor.newpiceditorrepo.ui.frame;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;

import beauty.shop.sweet.snap.camera.R;

import com.solvalor.newpiceditorrepo.ui.edit.EditActivity;
import com.squareup.picasso.PicassoProvider;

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

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class FrameFragmentTest {

    @Test
    public void tappedFrameIsRenderedAroundThePushedPhoto() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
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
        FrameChildFragment page = (FrameChildFragment) fragment.mStickerPagerAdapter.getItem(0);
        // assets/frames/basic/border_round.png: a pink frame with a round window
        assertEquals("frames/basic/border_round.png", page.adapter.stickers.get(0).assetPath);
        page.recyclerView.measure(0, 0);
        page.recyclerView.layout(0, 0, 720, 400);
        page.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        fragment.rootView.findViewById(R.id.btn_frame_ok).performClick();
        ShadowLooper.idleMainLooper();

        assertEquals(2, activity.editHistory.size());
        Bitmap result = activity.currentBitmap;
        assertEquals(0xFFE91E63, result.getPixel(2, 2));
        assertEquals(Color.BLUE, result.getPixel(result.getWidth() / 2, result.getHeight() / 2));
    }
}
