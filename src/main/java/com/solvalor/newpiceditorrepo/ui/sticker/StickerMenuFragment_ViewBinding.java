/*
 * Fills StickerMenuFragment's viewPager and recyclerView from the inflated root and throws right
 * away if either id is missing or has another view type. unbind nulls both fields and throws if it
 * is called a second time.
 */
package com.solvalor.newpiceditorrepo.ui.sticker;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import beauty.shop.sweet.snap.camera.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class StickerMenuFragment_ViewBinding implements Unbinder {
	public StickerMenuFragment target;

	public StickerMenuFragment_ViewBinding(StickerMenuFragment target, View source) {
		this.target = target;

		target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pagger, "field 'viewPager'", ViewPager.class);
		target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rcv_data, "field 'recyclerView'", RecyclerView.class);
	}

	@Override
	public void unbind() {
		StickerMenuFragment target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.viewPager = null;
		target.recyclerView = null;
	}
}
