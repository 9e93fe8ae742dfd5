/*
 * Binds the fragment's recyclerView to the rcv_data view and clears it again on unbind. Unbind
 * works only once, because target is nulled on the first call.
 */
package com.solvalor.newpiceditorrepo.ui.sticker.sticker;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import beauty.shop.sweet.snap.camera.R;

import butterknife.Unbinder;

import butterknife.internal.Utils;

public class StickerChildFragment_ViewBinding implements Unbinder {
    public StickerChildFragment target;

    public StickerChildFragment_ViewBinding(StickerChildFragment target, View source) {
        this.target = target;

        // Fails at bind time if the layout has no rcv_data view or that view is not a
        // RecyclerView.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rcv_data, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        StickerChildFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.recyclerView = null;
    }
}
