/*
 * Binds Overlay2Fragment's five views from the inflated layout by id and clears them on unbind, in
 * the ButterKnife style. A missing or mistyped view fails in the constructor with the quoted field
 * name. No listeners are set here; the fragment attaches its own in initData.
 */
package com.solvalor.newpiceditorrepo.ui.overlayList;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import beauty.shop.sweet.snap.camera.R;

import butterknife.Unbinder;

import butterknife.internal.Utils;

public class Overlay2Fragment_ViewBinding implements Unbinder {
  public Overlay2Fragment target;

  public Overlay2Fragment_ViewBinding(Overlay2Fragment target, View source) {
    this.target = target;

    target.btnBack = Utils.findRequiredViewAsType(source, R.id.buttonCancel, "field 'btnBack'", ImageButton.class);
    target.btnDone = Utils.findRequiredViewAsType(source, R.id.buttonSave, "field 'btnDone'", ImageButton.class);
    target.reOverlay = Utils.findRequiredViewAsType(source, R.id.reOverlay, "field 'reOverlay'", RecyclerView.class);
    target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", FrameLayout.class);
    target.sbOpacity = Utils.findRequiredViewAsType(source, R.id.sbOpacity, "field 'sbOpacity'", SeekBar.class);
  }

  @Override
  public void unbind() {
    Overlay2Fragment target = this.target;
    // The first unbind clears target, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnBack = null;
    target.btnDone = null;
    target.reOverlay = null;
    target.layout = null;
    target.sbOpacity = null;
  }
}
