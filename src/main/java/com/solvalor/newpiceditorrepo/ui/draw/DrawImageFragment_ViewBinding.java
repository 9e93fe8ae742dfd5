/*
 * Binds DrawImageFragment's view fields to views under a root view, using ButterKnife helpers. The
 * constructor looks up each id, checks its type and stores it in the fragment. It also attaches
 * debounced click listeners to the back, done, undo and redo buttons, all forwarding to
 * fragment.onViewClicked. Those four raw views are kept in this object so unbind can detach their
 * listeners. unbind works once: it clears target first, nulls the fragment fields listed there,
 * then removes the listeners, and a second call throws IllegalStateException.
 */
package com.solvalor.newpiceditorrepo.ui.draw;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import beauty.shop.sweet.snap.camera.R;

import butterknife.Unbinder;

import com.solvalor.newpiceditorrepo.ui.viewCustom.CircleSizePaint;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class DrawImageFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared first in unbind, where null marks a binding that has
   * already been released.
   */
  public DrawImageFragment target;

  /**
   * The raw view behind btnBack, held only so unbind can remove its click listener; the three
   * fields below serve the same purpose for done, undo and redo.
   */
  public View btnBackView;

  public View btnDoneView;

  public View btnUndoView;

  public View btnRedoView;

  /**
   * Every lookup goes through a required-view helper, so a layout that lacks one of these ids, or
   * holds a view of the wrong class there, makes the constructor throw with a message naming the
   * field.
   */
  public DrawImageFragment_ViewBinding(final DrawImageFragment fragment, View source) {
    this.target = fragment;

    View view;
    // The lookup with Utils.findRequiredView is done once per view; the result is then cast to its field type and
    // used for the listener, so both refer to the same view.
    view = Utils.findRequiredView(source, R.id.btnBack, "field 'btnBack' and method 'onViewClicked'");
    fragment.btnBack = Utils.castView(view, R.id.btnBack, "field 'btnBack'", ImageButton.class);
    btnBackView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has handled the
    // current one, so a quick double tap on back runs onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // All four buttons share this handler, and the fragment tells them apart by the clicked
        // view it receives.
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
    view = Utils.findRequiredView(source, R.id.btnUndo, "field 'btnUndo' and method 'onViewClicked'");
    fragment.btnUndo = Utils.castView(view, R.id.btnUndo, "field 'btnUndo'", ImageButton.class);
    btnUndoView = view;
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
    // Views from here on get no listener, so findRequiredViewAsType does the lookup and the type
    // check in one call and no raw View is kept.
    fragment.rootImage = Utils.findRequiredViewAsType(source, R.id.rootImage, "field 'rootImage'", RelativeLayout.class);
    // maskUndo and maskRedo are bound as plain View with no cast, so any view class is accepted at
    // those ids.
    fragment.maskUndo = Utils.findRequiredView(source, R.id.maskUndo, "field 'maskUndo'");
    fragment.maskRedo = Utils.findRequiredView(source, R.id.maskRedo, "field 'maskRedo'");
    fragment.llDraw = Utils.findRequiredViewAsType(source, R.id.llDraw, "field 'llDraw'", ConstraintLayout.class);
    fragment.llEraser = Utils.findRequiredViewAsType(source, R.id.llEraser, "field 'llEraser'", ConstraintLayout.class);
    fragment.llText = Utils.findRequiredViewAsType(source, R.id.llText, "field 'llText'", ConstraintLayout.class);
    fragment.imvDraw = Utils.findRequiredViewAsType(source, R.id.imvDraw, "field 'imvDraw'", ImageView.class);
    fragment.tvDraw = Utils.findRequiredViewAsType(source, R.id.tvDraw, "field 'tvDraw'", TextView.class);
    fragment.imvEraser = Utils.findRequiredViewAsType(source, R.id.imvEraser, "field 'imvEraser'", ImageView.class);
    fragment.tvEraser = Utils.findRequiredViewAsType(source, R.id.tvEraser, "field 'tvEraser'", TextView.class);
    fragment.imvText = Utils.findRequiredViewAsType(source, R.id.imvText, "field 'imvText'", ImageView.class);
    fragment.tvText = Utils.findRequiredViewAsType(source, R.id.tvText, "field 'tvText'", TextView.class);
    // Field names need not match ids: tvSbTitle is bound to R.id.sbTitle, tvAmount to textAmount
    // and sbSize to seekBarAmount, and the quoted text only appears in error messages.
    fragment.tvSbTitle = Utils.findRequiredViewAsType(source, R.id.sbTitle, "field 'tvSbTitle'", TextView.class);
    fragment.tvAmount = Utils.findRequiredViewAsType(source, R.id.textAmount, "field 'tvAmount'", TextView.class);
    fragment.sbSize = Utils.findRequiredViewAsType(source, R.id.seekBarAmount, "field 'sbSize'", SeekBar.class);
    fragment.tvSbTitleHardness = Utils.findRequiredViewAsType(source, R.id.sbTitleHardness, "field 'tvSbTitleHardness'", TextView.class);
    fragment.tvAmountHardness = Utils.findRequiredViewAsType(source, R.id.textAmountHardness, "field 'tvAmountHardness'", TextView.class);
    fragment.sbHardness = Utils.findRequiredViewAsType(source, R.id.seekBarAmountHardness, "field 'sbHardness'", SeekBar.class);
    fragment.btnPreview = Utils.findRequiredViewAsType(source, R.id.BtnPreview, "field 'btnPreview'", ImageButton.class);
    // The view at R.id.circleSize must be a CircleSizePaint, or the type check throws.
    fragment.circleSizePaint = Utils.findRequiredViewAsType(source, R.id.circleSize, "field 'circleSizePaint'", CircleSizePaint.class);
    fragment.llSb = Utils.findRequiredViewAsType(source, R.id.llSb, "field 'llSb'", LinearLayout.class);
    fragment.llShape = Utils.findRequiredViewAsType(source, R.id.llShape, "field 'llShape'", ConstraintLayout.class);
    fragment.imvShape = Utils.findRequiredViewAsType(source, R.id.imvShape, "field 'imvShape'", ImageView.class);
    fragment.tvShape = Utils.findRequiredViewAsType(source, R.id.tvShape, "field 'tvShape'", TextView.class);
    fragment.fml_edit_sponsored = Utils.findRequiredViewAsType(source, R.id.fml_edit_sponsored, "field 'fml_edit_sponsored'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    // The binding reads target into a local and nulls it before touching any field, so a repeated
    // call hits the null check and throws instead of clearing twice.
    DrawImageFragment fragment = this.target;
    if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    fragment.btnDone = null;
    fragment.btnUndo = null;
    fragment.btnRedo = null;
    fragment.rootImage = null;
    fragment.maskUndo = null;
    fragment.maskRedo = null;
    fragment.llDraw = null;
    fragment.llEraser = null;
    fragment.llText = null;
    fragment.imvDraw = null;
    fragment.tvDraw = null;
    fragment.imvEraser = null;
    fragment.tvEraser = null;
    fragment.imvText = null;
    fragment.tvText = null;
    fragment.tvAmount = null;
    fragment.sbSize = null;
    fragment.tvAmountHardness = null;
    fragment.sbHardness = null;
    fragment.btnPreview = null;
    fragment.circleSizePaint = null;
    fragment.llSb = null;
    fragment.llShape = null;
    fragment.imvShape = null;
    fragment.tvShape = null;

    // Listeners are detached through the views stored at bind time, because the fragment fields
    // for done, undo and redo are already null at this point.
    this.btnBackView.setOnClickListener(null);
    this.btnBackView = null;
    this.btnDoneView.setOnClickListener(null);
    this.btnDoneView = null;
    this.btnUndoView.setOnClickListener(null);
    this.btnUndoView = null;
    this.btnRedoView.setOnClickListener(null);
    this.btnRedoView = null;
  }
}
