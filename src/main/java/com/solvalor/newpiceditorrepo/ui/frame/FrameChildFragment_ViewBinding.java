/*
 * Connects FrameChildFragment's recyclerView to the R.id.rcv_data view of its layout and clears it
 * again. Construction fails if that view is missing or of another type. unbind may run only once,
 * and a second call throws IllegalStateException.
 */
package com.solvalor.newpiceditorrepo.ui.frame;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import beauty.shop.sweet.snap.camera.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class FrameChildFragment_ViewBinding implements Unbinder {
  public FrameChildFragment target;

  public FrameChildFragment_ViewBinding(FrameChildFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rcv_data, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    FrameChildFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
