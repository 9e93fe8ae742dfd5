/*
 * Binds MaskFragment's views from an inflated layout and sends seven buttons' clicks to its single
 * onViewClicked, in the ButterKnife binding pattern. The constructor resolves each required id,
 * stores most views straight into the fragment's fields, and keeps its own reference to every
 * clickable view. unbind reverses this: it nulls the fragment's fields and detaches each listener.
 * It may run only once per binding.
 */
package com.solvalor.newpiceditorrepo.ui.mask;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import beauty.shop.sweet.snap.camera.R;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Holds the fragment and the clickable views from construction until unbind; after unbind all of
 * them are null.
 */
public class MaskFragment_ViewBinding implements Unbinder {
  public MaskFragment target;

  /**
   * Kept so unbind can remove the listener, because each listener's anonymous class captures the
   * fragment.
   */
  public View viewCancel;

  public View viewDone;

  public View viewEraser;

  /**
   * The four direction buttons have no field on the fragment, so this binding holds their only
   * reference and uses it to clear their listeners.
   */
  public View verticalButton;

  public View horizontalButton;

  public View leftButton;

  public View rightButton;

  public MaskFragment_ViewBinding(MaskFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an IllegalStateException that quotes the field description
    // when the id is missing or the view has another type. A layout change that drops or retypes
    // an id therefore fails here at bind time, not later in use.
    target.rootView = Utils.findRequiredViewAsType(source, R.id.layout, "field 'rootView'", LinearLayout.class);
    View view;
    // One view serves as both a fragment field and a click source, so it is looked up once and
    // then cast separately.
    view = Utils.findRequiredView(source, R.id.buttonCancel, "field 'buttonCancel' and method 'onViewClicked'");
    target.buttonCancel = Utils.castView(view, R.id.buttonCancel, "field 'buttonCancel'", ImageButton.class);
    viewCancel = view;
    // ButterKnife's debouncing listener ignores further clicks until the main thread has handled
    // the current one, so a fast double tap runs onViewClicked once. Every button shares that one
    // handler, which must tell them apart by the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.buttonDone, "field 'buttonDone' and method 'onViewClicked'");
    target.buttonDone = Utils.castView(view, R.id.buttonDone, "field 'buttonDone'", ImageButton.class);
    viewDone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.buttonEraser, "field 'buttonEraser' and method 'onViewClicked'");
    target.buttonEraser = Utils.castView(view, R.id.buttonEraser, "field 'buttonEraser'", ImageButton.class);
    viewEraser = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.skbOpacity = Utils.findRequiredViewAsType(source, R.id.skbOpacity, "field 'skbOpacity'", SeekBar.class);
    target.tvOpacityCount = Utils.findRequiredViewAsType(source, R.id.tvOpacityCount, "field 'tvOpacityCount'", TextView.class);
    target.skbHue = Utils.findRequiredViewAsType(source, R.id.skbHue, "field 'skbHue'", SeekBar.class);
    target.tvHueCount = Utils.findRequiredViewAsType(source, R.id.tvHueCount, "field 'tvHueCount'", TextView.class);
    target.supportFooter = Utils.findRequiredViewAsType(source, R.id.supportFooter, "field 'supportFooter'", LinearLayout.class);
    target.rcvMenu = Utils.findRequiredViewAsType(source, R.id.rcvMenu, "field 'rcvMenu'", RecyclerView.class);
    target.llOverlay = Utils.findRequiredViewAsType(source, R.id.llOverlay, "field 'llOverlay'", LinearLayout.class);
    target.skTransparent = Utils.findRequiredViewAsType(source, R.id.skb_filter_transparent, "field 'skTransparent'", SeekBar.class);
    target.overlayRecyclerView = Utils.findRequiredViewAsType(source, R.id.overlay_RecyclerView, "field 'overlayRecyclerView'", RecyclerView.class);
    target.llTexture = Utils.findRequiredViewAsType(source, R.id.llTexture, "field 'llTexture'", LinearLayout.class);
    target.skTexture = Utils.findRequiredViewAsType(source, R.id.texture_filter_transparent, "field 'skTexture'", SeekBar.class);
    target.textureRecyclerView = Utils.findRequiredViewAsType(source, R.id.texture_RecyclerView, "field 'textureRecyclerView'", RecyclerView.class);
    target.llGradient = Utils.findRequiredViewAsType(source, R.id.llGradient, "field 'llGradient'", LinearLayout.class);
    target.opacityView = Utils.findRequiredViewAsType(source, R.id.opacityView, "field 'opacityView'", LinearLayout.class);
    target.hueView = Utils.findRequiredViewAsType(source, R.id.hueView, "field 'hueView'", LinearLayout.class);
    target.gradientRecyclerView = Utils.findRequiredViewAsType(source, R.id.gradient_RecyclerView, "field 'gradientRecyclerView'", RecyclerView.class);
    target.fml_edit_sponsored = Utils.findRequiredViewAsType(source, R.id.fml_edit_sponsored, "field 'fml_edit_sponsored'", FrameLayout.class);
    // This view is only a click target, so the description names just the method, and a missing id
    // reports that method.
    view = Utils.findRequiredView(source, R.id.btnVertical, "method 'onViewClicked'");
    verticalButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnHorizontal, "method 'onViewClicked'");
    horizontalButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnLeft, "method 'onViewClicked'");
    leftButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnRight, "method 'onViewClicked'");
    rightButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MaskFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.buttonCancel = null;
    target.buttonDone = null;
    target.buttonEraser = null;
    target.fml_edit_sponsored = null;
    target.rootView = null;
    target.skbOpacity = null;
    target.tvOpacityCount = null;
    target.skbHue = null;
    target.tvHueCount = null;
    target.supportFooter = null;
    target.rcvMenu = null;
    target.llOverlay = null;
    target.skTransparent = null;
    target.overlayRecyclerView = null;
    target.llTexture = null;
    target.skTexture = null;
    target.textureRecyclerView = null;
    target.llGradient = null;
    target.opacityView = null;
    target.hueView = null;
    target.gradientRecyclerView = null;

    // Detaching the listeners drops the anonymous classes that hold the fragment, so a view that
    // outlives this binding no longer keeps the fragment reachable.
    viewCancel.setOnClickListener(null);
    viewCancel = null;
    viewDone.setOnClickListener(null);
    viewDone = null;
    viewEraser.setOnClickListener(null);
    viewEraser = null;
    verticalButton.setOnClickListener(null);
    verticalButton = null;
    horizontalButton.setOnClickListener(null);
    horizontalButton = null;
    leftButton.setOnClickListener(null);
    leftButton = null;
    rightButton.setOnClickListener(null);
    rightButton = null;
  }
}
