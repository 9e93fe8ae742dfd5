/*
 * Binds the fragment's rootView to the view with id layout in source, which must exist as a
 * LinearLayout, and unbind clears that field, throwing if the bindings were already cleared.
 */
package com.solvalor.newpiceditorrepo.ui.beauty;

import android.view.View;
import android.widget.LinearLayout;

import beauty.shop.sweet.snap.camera.R;

import butterknife.Unbinder;

import butterknife.internal.Utils;

public class BeautyFragment_ViewBinding implements Unbinder {
  public BeautyFragment target;

  public BeautyFragment_ViewBinding(BeautyFragment target, View source) {
    this.target = target;

    target.rootView = Utils.findRequiredViewAsType(source, R.id.layout, "field 'rootView'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    BeautyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootView = null;
  }
}
