/*
 * Handles a tap on a row of the overlay list by decoding that row's asset into the fragment's
 * overlayBitmap, scaling overlayMatrix so the overlay spans the base bitmap, and refreshing the
 * list selection and the preview. All state lives in the fragment; this listener only writes to
 * it.
 */
package com.photo.editor.ui.overlay;

import android.graphics.BitmapFactory;

import com.solvalor.newpiceditorrepo.ui.overlayList.Overlay2Fragment;

import app.model.FrameItem;
import app.ui.adapter.ItemClickListener;

import java.io.IOException;
import java.io.InputStream;

/**
 * Tap on an overlay of the list: loads the overlay asset, stretches it over the base bitmap, marks
 * the row as selected and redraws the preview.
 */
public class OverlayClickListener implements ItemClickListener {
    public final Overlay2Fragment fragment;

    public OverlayClickListener(Overlay2Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(int position) {
        FrameItem item = fragment.overlayItems.get(position);
        try {
            InputStream in = fragment.getContext().getAssets().open(item.assetPath);
            fragment.overlayBitmap = BitmapFactory.decodeStream(in);
            in.close();
        } catch (IOException e) {
            // an unreadable asset keeps the previous overlay
            e.printStackTrace();
            return;
        }
        // The overlay covers the whole base bitmap, whatever its own size.
        fragment.overlayMatrix.reset();
        // The axes scale separately, so the overlay's aspect can change: a 540x720 overlay on a
        // 1080x1080 base gets factors 2 and 1.5.
        fragment.overlayMatrix.postScale(
                (float) fragment.baseBitmap.getWidth() / fragment.overlayBitmap.getWidth(),
                (float) fragment.baseBitmap.getHeight() / fragment.overlayBitmap.getHeight());
        fragment.adapter.selectedPosition = position;
        fragment.adapter.notifyDataSetChanged();
        fragment.overlayView.invalidate();
    }
}
