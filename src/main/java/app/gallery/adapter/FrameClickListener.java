/*
 * Turns a tapped list position into a new sticker. The item's asset image is decoded and wrapped
 * in a StickerView that reports edit mode to the fragment's eraser controller. The sticker is then
 * added to the container and made the selection, and the list highlights the tapped row. The
 * delete and zoom icons are decoded once and kept on the fragment for all later stickers.
 */
package app.gallery.adapter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import app.sticker.editor.StickerView;
import app.ui.adapter.ItemClickListener;

import beauty.shop.sweet.snap.camera.R;

import e.v.z;

import java.io.IOException;
import java.io.InputStream;

/**
 * A tap on an overlay of the background list lays it over the photo as a selected, partly
 * transparent sticker, fitted to the screen.
 */
public class FrameClickListener implements ItemClickListener {
    public final OverlayFragment fragment;

    public FrameClickListener(OverlayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(int position) {
        Bitmap bitmap;
        // try-with-resources closes the asset stream; an asset that cannot be opened ends the tap
        // with nothing changed.
        try (InputStream in = fragment.getActivity().getAssets().open(fragment.stickerList.get(position).assetPath)) {
            bitmap = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return;
        }
        // decodeStream gives null for data it cannot read, which also ends the tap.
        if (bitmap == null) {
            return;
        }
        if (fragment.deleteIcon == null) {
            fragment.deleteIcon = BitmapFactory.decodeResource(fragment.getResources(), R.drawable.ic_delete);
        }
        if (fragment.zoomIcon == null) {
            fragment.zoomIcon = BitmapFactory.decodeResource(fragment.getResources(), R.drawable.ic_zoom);
        }
        StickerView sticker = new StickerView(fragment.getContext(), bitmap, null, fragment.deleteIcon, fragment.zoomIcon, "", null);
        sticker.setStickerViewEditModeListener(fragment.eraserController);
        sticker.setMatix(z.a(bitmap, fragment.screenWidth, fragment.screenHeight));
        // Alpha 100 of 255 is about 39 percent opacity.
        sticker.setBitmapAlpha(100);
        fragment.stickerContainer.addView(sticker);
        sticker.setViewSelected(true);
        fragment.selectedSticker = sticker;
        fragment.backgroundAdapter.selectedPosition = position;
        // Rebinding every row also clears the highlight on the row chosen before.
        fragment.backgroundAdapter.notifyDataSetChanged();
    }
}
