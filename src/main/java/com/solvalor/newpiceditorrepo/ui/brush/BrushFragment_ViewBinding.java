/*
 * Connects BrushFragment to its layout. The constructor looks up each id in the given root view,
 * stores the views in the fragment's public fields, and routes clicks on cancel, undo, redo and
 * apply to onViewClicked. unbind reverses this by nulling those fields and removing the four click
 * listeners, and it may run only once.
 */
package com.solvalor.newpiceditorrepo.ui.brush;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import beauty.shop.sweet.snap.camera.R;

import butterknife.Unbinder;

import com.solvalor.newpiceditorrepo.ui.viewCustom.CircleSizePaint;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class BrushFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  public BrushFragment target;

  /**
   * The four click targets are kept here so unbind can remove their listeners.
   */
  public View buttonCancelView;
  public View btnUndoView;
  public View btnRedoView;
  public View buttonApplyView;

  public BrushFragment_ViewBinding(final BrushFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with the given description when the id is missing from source
    // or the view has another type, so each listed id must exist in the layout with that type.
    target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.buttonCancel, "field 'buttonCancel' and method 'onViewClicked'");
    target.buttonCancel = Utils.findRequiredViewAsType(view, R.id.buttonCancel, "field 'buttonCancel'", ImageButton.class);
    buttonCancelView = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been handled.
    // Each accepted click goes to onViewClicked with the tapped view, whose id picks the action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnUndo, "field 'btnUndo' and method 'onViewClicked'");
    target.btnUndo = Utils.findRequiredViewAsType(view, R.id.btnUndo, "field 'btnUndo'", ImageButton.class);
    btnUndoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnRedo, "field 'btnRedo' and method 'onViewClicked'");
    target.btnRedo = Utils.findRequiredViewAsType(view, R.id.btnRedo, "field 'btnRedo'", ImageButton.class);
    btnRedoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.buttonApply, "field 'buttonApply' and method 'onViewClicked'");
    target.buttonApply = Utils.findRequiredViewAsType(view, R.id.buttonApply, "field 'buttonApply'", ImageButton.class);
    buttonApplyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.skbSize = Utils.findRequiredViewAsType(source, R.id.skbSize, "field 'skbSize'", SeekBar.class);
    target.tvSizeCount = Utils.findRequiredViewAsType(source, R.id.tvSizeCount, "field 'tvSizeCount'", TextView.class);
    target.skbOpacity = Utils.findRequiredViewAsType(source, R.id.skbOpacity, "field 'skbOpacity'", SeekBar.class);
    target.tvOpacityCount = Utils.findRequiredViewAsType(source, R.id.tvOpacityCount, "field 'tvOpacityCount'", TextView.class);
    target.llSpDraw = Utils.findRequiredViewAsType(source, R.id.supportFooter, "field 'llSpDraw'", LinearLayout.class);
    target.rcvColor = Utils.findRequiredViewAsType(source, R.id.rcvColor, "field 'rcvColor'", RecyclerView.class);
    target.rcvMenu = Utils.findRequiredViewAsType(source, R.id.rcvMenu, "field 'rcvMenu'", RecyclerView.class);
    target.llSpEraser = Utils.findRequiredViewAsType(source, R.id.supportFooterEraser, "field 'llSpEraser'", LinearLayout.class);
    target.sbSizeEraser = Utils.findRequiredViewAsType(source, R.id.skbSizeEraser, "field 'sbSizeEraser'", SeekBar.class);
    target.tvCoutEraser = Utils.findRequiredViewAsType(source, R.id.tvSizeEraserCount, "field 'tvCoutEraser'", TextView.class);
    // The masks are looked up without a type check, matching their View fields; the fragment only
    // hands them on to PaintView.
    target.maskUdo = Utils.findRequiredView(source, R.id.maskUndo, "field 'maskUdo'");
    target.maskRedo = Utils.findRequiredView(source, R.id.maskRedo, "field 'maskRedo'");
    target.circleSizePaint = Utils.findRequiredViewAsType(source, R.id.circleSize, "field 'circleSizePaint'", CircleSizePaint.class);
    target.btnPicker = Utils.findRequiredViewAsType(source, R.id.btnPicker, "field 'btnPicker'", ImageButton.class);
    target.llReBrush = Utils.findRequiredViewAsType(source, R.id.llReBrush, "field 'llReBrush'", RelativeLayout.class);
    target.fml_edit_sponsored = Utils.findRequiredViewAsType(source, R.id.fml_edit_sponsored, "field 'fml_edit_sponsored'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    BrushFragment target = this.target;
    // A second unbind throws IllegalStateException instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the bound fields are cleared; fields the fragment fills itself, such as paintView and
    // the adapters, keep their values.
    target.buttonCancel = null;
    target.btnUndo = null;
    target.btnRedo = null;
    target.buttonApply = null;
    target.fml_edit_sponsored = null;
    target.layout = null;
    target.skbSize = null;
    target.tvSizeCount = null;
    target.skbOpacity = null;
    target.tvOpacityCount = null;
    target.llSpDraw = null;
    target.rcvColor = null;
    target.rcvMenu = null;
    target.llSpEraser = null;
    target.sbSizeEraser = null;
    target.tvCoutEraser = null;
    target.maskUdo = null;
    target.maskRedo = null;
    target.circleSizePaint = null;
    target.btnPicker = null;
    target.llReBrush = null;

    // Removing the listeners drops the references to the fragment that the button views held
    // through them.
    buttonCancelView.setOnClickListener(null);
    buttonCancelView = null;
    btnUndoView.setOnClickListener(null);
    btnUndoView = null;
    btnRedoView.setOnClickListener(null);
    btnRedoView = null;
    buttonApplyView.setOnClickListener(null);
    buttonApplyView = null;
  }
}
