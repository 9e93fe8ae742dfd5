/*
 * Binds TiltShiftFragment's views from an inflated source view. Each required id is looked up,
 * cast and written into the fragment's fields. The Linear, Radial, Cancel and Done buttons also
 * get a debouncing click listener that forwards to TiltShiftFragment.onViewClicked. The binding
 * holds those four views itself so that unbind can detach their listeners after nulling the
 * fragment's fields. unbind works only once; a second call throws IllegalStateException.
 */
package com.solvalor.newpiceditorrepo.ui.tiltlshift;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import beauty.shop.sweet.snap.camera.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class TiltShiftFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and that null is what makes a repeated unbind throw.
   */
  public TiltShiftFragment target;

  public View viewBtnLinear;

  public View viewBtnRadial;

  public View viewButtonCancel;

  public View viewButtonDone;

  public TiltShiftFragment_ViewBinding(final TiltShiftFragment target, View source) {
    this.target = target;

    View view;
    // Note the crossed names: the id layout fills rootView here, while the id container fills the
    // layout field further down.
    target.rootView = Utils.findRequiredViewAsType(source, R.id.layout, "field 'rootView'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.buttonCancel, "field 'buttonCancel' and method 'onViewClicked'");
    target.buttonCancel = Utils.castView(view, R.id.buttonCancel, "field 'buttonCancel'", ImageButton.class);
    viewButtonCancel = view;
    // Every listener forwards to the single onViewClicked, which switches on the view id to pick
    // linear, radial, cancel or done.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.buttonDone, "field 'buttonDone' and method 'onViewClicked'");
    target.buttonDone = Utils.castView(view, R.id.buttonDone, "field 'buttonDone'", ImageButton.class);
    viewButtonDone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.supportFooter = Utils.findRequiredViewAsType(source, R.id.supportFooter, "field 'supportFooter'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btnLinear, "field 'btnLinear' and method 'onViewClicked'");
    target.btnLinear = Utils.castView(view, R.id.btnLinear, "field 'btnLinear'", Button.class);
    viewBtnLinear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnRadial, "field 'btnRadial' and method 'onViewClicked'");
    target.btnRadial = Utils.castView(view, R.id.btnRadial, "field 'btnRadial'", Button.class);
    viewBtnRadial = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The remaining lookups only check the type, so a missing id or a wrong widget type makes the
    // constructor throw.
    target.layout = Utils.findRequiredViewAsType(source, R.id.container, "field 'layout'", LinearLayout.class);
    target.sbBlur = Utils.findRequiredViewAsType(source, R.id.sbBlur, "field 'sbBlur'", SeekBar.class);
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tvAmount, "field 'tvAmount'", TextView.class);
    target.btnDemo = Utils.findRequiredViewAsType(source, R.id.btnDemo, "field 'btnDemo'", ImageButton.class);
    target.fml_edit_sponsored = Utils.findRequiredViewAsType(source, R.id.fml_edit_sponsored, "field 'fml_edit_sponsored'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    TiltShiftFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootView = null;
    target.buttonCancel = null;
    target.buttonDone = null;
    target.supportFooter = null;
    target.fml_edit_sponsored = null;
    target.btnLinear = null;
    target.btnRadial = null;
    target.layout = null;
    target.sbBlur = null;
    target.tvAmount = null;
    target.btnDemo = null;

    // The listeners are removed through the binding's own references, because the matching
    // fragment fields are already null.
    viewButtonCancel.setOnClickListener(null);
    viewButtonCancel = null;
    viewButtonDone.setOnClickListener(null);
    viewButtonDone = null;
    viewBtnLinear.setOnClickListener(null);
    viewBtnLinear = null;
    viewBtnRadial.setOnClickListener(null);
    viewBtnRadial = null;
  }
}
