/*
 * Loads a frame overlay from the app's assets when a frame is picked, then switches the frame
 * fragment from its picker to its preview layout. The decoded bitmap and a black mask of the same
 * size go to the fragment together with the position. If decoding fails, two nulls go instead. The
 * view changes run in either case.
 */
package app.frame.select;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.View;

import beauty.shop.sweet.snap.camera.R;

import com.solvalor.newpiceditorrepo.ui.frame.FrameFragment;

import androidx.core.content.ContextCompat;

import app.sticker.editor.FrameListener;
import app.model.FrameItem;

import java.io.IOException;

/**
 * Acts only through the fragment passed in; every view and setter it touches belongs to that
 * fragment.
 */
public class FrameSelectionHandler implements FrameListener {

    public final FrameFragment fragment;

    public FrameSelectionHandler(FrameFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void loadFrame(FrameItem item, int position) {
        FrameFragment frag = fragment;
        Bitmap frontBitmap = null;
        Context context = frag.activity;
        String filePath = item.assetPath;

        AssetManager assetManager = context.getAssets();
        try {
            // assetPath is opened as a path inside the app's assets. BitmapFactory returns null
            // for data it cannot decode, so an unreadable file ends up in the same null branch as
            // an IOException.
            frontBitmap = BitmapFactory.decodeStream(assetManager.open(filePath));
        } catch (IOException ex) {
            // a missing asset leaves the bitmap null, handled below
        }

        if (frontBitmap == null) {
            frag.setFrameBitmaps(position, null, null);
        } else {
            // The mask has the frame's exact width and height and is filled with opaque black
            // before it is handed over.
            Bitmap mask = Bitmap.createBitmap(frontBitmap.getWidth(), frontBitmap.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas cnv = new Canvas(mask);
            cnv.drawColor(Color.BLACK);

            frag.setFrameBitmaps(position, frontBitmap, mask);
        }

        // The category list and pager are hidden, and the preview, header colours and OK button
        // are shown, whether or not a bitmap was loaded.
        frag.imbChooseFrame.setVisibility(View.VISIBLE);
        frag.transparentFrame.setVisibility(View.VISIBLE);
        frag.frameCategory.setVisibility(View.GONE);
        frag.mViewPager.setVisibility(View.GONE);
        frag.rootView.setBackgroundColor(ContextCompat.getColor(frag.activity, R.color.background_content));

        frag.mHeader.setBackgroundColor(ContextCompat.getColor(frag.activity, R.color.black));
        frag.mDivider.setVisibility(View.INVISIBLE);
        frag.mTitle.setTextColor(ContextCompat.getColor(frag.activity, R.color.white));
        frag.btnCancel.setColorFilter(ContextCompat.getColor(frag.activity, R.color.white), PorterDuff.Mode.MULTIPLY);

        frag.mViewImage.setVisibility(View.VISIBLE);
        frag.mBtnOk.setVisibility(View.VISIBLE);
    }
}
