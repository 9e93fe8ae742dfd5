/*
 * Connects a FreeCropFragment to its inflated layout. The constructor looks up each required view
 * under the source root, casts it to the type of the fragment's field and stores it there. Ten
 * buttons also get a debounced click listener that forwards to the fragment's onViewClicked. Those
 * ten views are kept in this binding's own fields so unbind can detach their listeners later. The
 * constructor needs the inflated layout. Unbind must be called exactly once after it, when the
 * fragment releases its views; a second call throws.
 */
package com.solvalor.newpiceditorrepo.ui.freecrop;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import beauty.shop.sweet.snap.camera.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Binds FreeCropFragment fields to views under the given root and sends
 * the clicks of its buttons to onViewClicked.
 */
public class FreeCropFragment_ViewBinding implements Unbinder {
  /**
   * The bound fragment, non-null from construction until unbind; its null value marks the bindings
   * as already cleared.
   */
  public FreeCropFragment target;

  /**
   * The uncast view behind btnBack, kept so unbind can clear its click listener even after the
   * fragment's field is nulled; the next nine fields do the same for their buttons.
   */
  public View btnBackView;

  public View btnCancelCropView;

  public View btnEraserView;

  public View btnRedrawView;

  public View btnRedoView;

  public View btnUndoView;

  public View btnDoneView;

  public View btnNextView;

  public View btnClearView;

  public View btnZoomView;

  /**
   * Every lookup throws if its id is missing under source or the view is not of the expected
   * class. A layout change that drops or retypes one of these ids therefore fails at bind time
   * rather than leaving a null field. The description string names the field in that error.
   */
  public FreeCropFragment_ViewBinding(final FreeCropFragment fragment, View source) {
    this.target = fragment;

    // One local is reused for each clickable view, because each needs both a typed field
    // assignment and a listener on the same object.
    View view;
    // The lookup returns a plain View first, so the same object can be cast into the typed field
    // and also given a listener.
    view = Utils.findRequiredView(source, R.id.btnBack, "field 'btnBack' and method 'onViewClicked'");
    fragment.btnBack = Utils.castView(view, R.id.btnBack, "field 'btnBack'", ImageButton.class);
    btnBackView = view;
    // The debouncing listener ignores further clicks until the one being handled has finished, so
    // a quick double tap reaches onViewClicked once. All ten listeners call that same method with
    // the clicked view, so it must tell the buttons apart itself.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        fragment.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnCancelCrop, "field 'btnCancelCrop' and method 'onViewClicked'");
    fragment.btnCancelCrop = Utils.castView(view, R.id.btnCancelCrop, "field 'btnCancelCrop'", ImageButton.class);
    btnCancelCropView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        fragment.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnEraser, "field 'btnEraser' and method 'onViewClicked'");
    // btnEraser, btnRedraw, btnClear and btnZoom are whole LinearLayout rows, not ImageButtons.
    // Retyping one in the layout means changing both the fragment field and this class argument.
    fragment.btnEraser = Utils.castView(view, R.id.btnEraser, "field 'btnEraser'", LinearLayout.class);
    btnEraserView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        fragment.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnRedraw, "field 'btnRedraw' and method 'onViewClicked'");
    fragment.btnRedraw = Utils.castView(view, R.id.btnRedraw, "field 'btnRedraw'", LinearLayout.class);
    btnRedrawView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        fragment.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnRedo, "field 'btnRedo' and method 'onViewClicked'");
    fragment.btnRedo = Utils.castView(view, R.id.btnRedo, "field 'btnRedo'", ImageButton.class);
    btnRedoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        fragment.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnUndo, "field 'btnUndo' and method 'onViewClicked'");
    fragment.btnUndo = Utils.castView(view, R.id.btnUndo, "field 'btnUndo'", ImageButton.class);
    btnUndoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        fragment.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnDone, "field 'btnDone' and method 'onViewClicked'");
    fragment.btnDone = Utils.castView(view, R.id.btnDone, "field 'btnDone'", ImageButton.class);
    btnDoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        fragment.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnNext, "field 'btnNext' and method 'onViewClicked'");
    fragment.btnNext = Utils.castView(view, R.id.btnNext, "field 'btnNext'", ImageButton.class);
    btnNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        fragment.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnClear, "field 'btnClear' and method 'onViewClicked'");
    fragment.btnClear = Utils.castView(view, R.id.btnClear, "field 'btnClear'", LinearLayout.class);
    btnClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        fragment.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnZoom, "field 'btnZoom' and method 'onViewClicked'");
    fragment.btnZoom = Utils.castView(view, R.id.btnZoom, "field 'btnZoom'", LinearLayout.class);
    btnZoomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        fragment.onViewClicked(clickedView);
      }
    });
    // The remaining views get no listener, so lookup and cast happen in one step and no View field
    // is kept for them.
    fragment.llBottomEraser = Utils.findRequiredViewAsType(source, R.id.llBottomEraser, "field 'llBottomEraser'", LinearLayout.class);
    fragment.llTopEraser = Utils.findRequiredViewAsType(source, R.id.llTopEraser, "field 'llTopEraser'", RelativeLayout.class);
    fragment.seekBarHardness = Utils.findRequiredViewAsType(source, R.id.seekBarHardness, "field 'seekBarHardness'", SeekBar.class);
    fragment.seekBarSize = Utils.findRequiredViewAsType(source, R.id.seekBarSize, "field 'seekBarSize'", SeekBar.class);
    fragment.textHardness = Utils.findRequiredViewAsType(source, R.id.textHardness, "field 'textHardness'", TextView.class);
    fragment.textSize = Utils.findRequiredViewAsType(source, R.id.textSize, "field 'textSize'", TextView.class);
    fragment.rootImage = Utils.findRequiredViewAsType(source, R.id.rootImage, "field 'rootImage'", RelativeLayout.class);
    fragment.previewSizeAndHardness = Utils.findRequiredViewAsType(source, R.id.previewSizeAndHardness, "field 'previewSizeAndHardness'", ImageView.class);
    fragment.btnCut = Utils.findRequiredViewAsType(source, R.id.btnCut, "field 'btnCut'", LinearLayout.class);
    fragment.progressNext = Utils.findRequiredViewAsType(source, R.id.progressNext, "field 'progressNext'", ProgressBar.class);
    fragment.fmlEditSponsored = Utils.findRequiredViewAsType(source, R.id.fmlEditSponsored, "field 'fmlEditSponsored'", FrameLayout.class);
    fragment.llEditSponsored = Utils.findRequiredViewAsType(source, R.id.llEditSponsored, "field 'llEditSponsored'", LinearLayout.class);
    fragment.llTop = Utils.findRequiredViewAsType(source, R.id.llTop, "field 'llTop'", ConstraintLayout.class);
    fragment.llBottom = Utils.findRequiredViewAsType(source, R.id.llBottom, "field 'llBottom'", RelativeLayout.class);
    fragment.imageCut = Utils.findRequiredViewAsType(source, R.id.imageCut, "field 'imageCut'", ImageView.class);
    fragment.imageClear = Utils.findRequiredViewAsType(source, R.id.imageClear, "field 'imageClear'", ImageView.class);
    fragment.textCut = Utils.findRequiredViewAsType(source, R.id.textCut, "field 'textCut'", TextView.class);
    fragment.textClear = Utils.findRequiredViewAsType(source, R.id.textClear, "field 'textClear'", TextView.class);
    // maskRedo and maskUndo are bound as plain View with no cast, so any view type at these ids
    // fits.
    fragment.maskRedo = Utils.findRequiredView(source, R.id.maskRedo, "field 'maskRedo'");
    fragment.maskUndo = Utils.findRequiredView(source, R.id.maskUndo, "field 'maskUndo'");
    fragment.imvEraser = Utils.findRequiredViewAsType(source, R.id.imvEraser, "field 'imvEraser'", ImageView.class);
    fragment.textEraser = Utils.findRequiredViewAsType(source, R.id.textEraser, "field 'textEraser'", TextView.class);
    fragment.imvRedraw = Utils.findRequiredViewAsType(source, R.id.imvRedraw, "field 'imvRedraw'", ImageView.class);
    fragment.textRedraw = Utils.findRequiredViewAsType(source, R.id.textRedraw, "field 'textRedraw'", TextView.class);
    fragment.imvZoom = Utils.findRequiredViewAsType(source, R.id.imvZoom, "field 'imvZoom'", ImageView.class);
    fragment.textZoom = Utils.findRequiredViewAsType(source, R.id.textZoom, "field 'textZoom'", TextView.class);
  }

  /**
   * Clears every reference this binding set. Afterwards the fragment no longer holds its views,
   * and the views no longer reach the fragment through their listeners.
   */
  @Override
  public void unbind() {
    FreeCropFragment fragment = this.target;
    // Target is nulled next, so a repeated unbind throws here instead of reaching the
    // already-nulled View fields below and failing with a NullPointerException.
    if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every fragment field assigned in the constructor is nulled here, in a different order; a
    // newly bound view needs a line in both places.
    fragment.btnBack = null;
    fragment.btnEraser = null;
    fragment.btnRedraw = null;
    fragment.llBottomEraser = null;
    fragment.llTopEraser = null;
    fragment.btnRedo = null;
    fragment.btnUndo = null;
    fragment.btnDone = null;
    fragment.seekBarHardness = null;
    fragment.seekBarSize = null;
    fragment.textHardness = null;
    fragment.textSize = null;
    fragment.rootImage = null;
    fragment.btnZoom = null;
    fragment.previewSizeAndHardness = null;
    fragment.btnNext = null;
    fragment.btnCancelCrop = null;
    fragment.btnCut = null;
    fragment.btnClear = null;
    fragment.progressNext = null;
    fragment.fmlEditSponsored = null;
    fragment.llEditSponsored = null;
    fragment.llTop = null;
    fragment.llBottom = null;
    fragment.imageCut = null;
    fragment.imageClear = null;
    fragment.textCut = null;
    fragment.textClear = null;
    fragment.maskRedo = null;
    fragment.maskUndo = null;
    fragment.imvEraser = null;
    fragment.textEraser = null;
    fragment.imvRedraw = null;
    fragment.textRedraw = null;
    fragment.imvZoom = null;
    fragment.textZoom = null;

    // Each anonymous listener captures the fragment, so removing it matters: while a view still
    // held a listener, it kept the fragment reachable. Each View field is nulled right after its
    // listener is cleared.
    btnBackView.setOnClickListener(null);
    btnBackView = null;
    btnCancelCropView.setOnClickListener(null);
    btnCancelCropView = null;
    btnEraserView.setOnClickListener(null);
    btnEraserView = null;
    btnRedrawView.setOnClickListener(null);
    btnRedrawView = null;
    btnRedoView.setOnClickListener(null);
    btnRedoView = null;
    btnUndoView.setOnClickListener(null);
    btnUndoView = null;
    btnDoneView.setOnClickListener(null);
    btnDoneView = null;
    btnNextView.setOnClickListener(null);
    btnNextView = null;
    btnClearView.setOnClickListener(null);
    btnClearView = null;
    btnZoomView.setOnClickListener(null);
    btnZoomView = null;
  }
}
