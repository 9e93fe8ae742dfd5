/*
 * Binds TextFragment's views from an inflated source view. The constructor looks up each required
 * id, casts it to its widget type and stores it in the fragment's field. Six buttons also get a
 * debouncing click listener that forwards to TextFragment.onViewClicked. The binding keeps its own
 * references to those six views so that unbind can detach their listeners after it nulls every
 * fragment field. unbind may run only once; a second call throws IllegalStateException.
 */
package com.solvalor.newpiceditorrepo.ui.text;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import beauty.shop.sweet.snap.camera.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class TextFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, so a null here marks the binding as already released.
   */
  public TextFragment target;

  /**
   * This field and the next five view fields are kept only so unbind can remove the click listener
   * set on each view; the fragment's own fields are nulled separately.
   */
  public View viewButtonCancel;

  public View viewBtnExtends;

  public View viewButtonDone;

  public View viewBtnMoveUp;

  public View viewBtnMoveDown;

  public View viewBtnDuplicate;

  public TextFragment_ViewBinding(final TextFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from source, and the description string appears
    // only in that error message.
    view = Utils.findRequiredView(source, R.id.buttonCancel, "field 'buttonCancel' and method 'onViewClicked'");
    target.buttonCancel = Utils.castView(view, R.id.buttonCancel, "field 'buttonCancel'", ImageButton.class);
    viewButtonCancel = view;
    // All six listeners call the same onViewClicked, so the fragment must tell the buttons apart
    // from the view it is passed; the debouncing wrapper drops rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnExtends, "field 'btnExtends' and method 'onViewClicked'");
    target.btnExtends = Utils.castView(view, R.id.btnExtends, "field 'btnExtends'", ImageButton.class);
    viewBtnExtends = view;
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
    view = Utils.findRequiredView(source, R.id.btnMoveUp, "field 'btnMoveUp' and method 'onViewClicked'");
    target.btnMoveUp = Utils.castView(view, R.id.btnMoveUp, "field 'btnMoveUp'", Button.class);
    viewBtnMoveUp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnMoveDown, "field 'btnMoveDown' and method 'onViewClicked'");
    target.btnMoveDown = Utils.castView(view, R.id.btnMoveDown, "field 'btnMoveDown'", Button.class);
    viewBtnMoveDown = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnDuplicate, "field 'btnDuplicate' and method 'onViewClicked'");
    target.btnDuplicate = Utils.castView(view, R.id.btnDuplicate, "field 'btnDuplicate'", Button.class);
    viewBtnDuplicate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These views get no listener, only a type-checked lookup, so a wrong widget type in the
    // layout fails here rather than at first use.
    target.layoutHeaderSupport = Utils.findRequiredViewAsType(source, R.id.layoutHeaderSupport, "field 'layoutHeaderSupport'", LinearLayout.class);
    target.mainEditorView = Utils.findRequiredViewAsType(source, R.id.mainEditorView, "field 'mainEditorView'", RelativeLayout.class);
    target.headerView = Utils.findRequiredViewAsType(source, R.id.apply_header, "field 'headerView'", LinearLayout.class);
    // mask is looked up as a plain View, so any widget type is accepted for it.
    target.mask = Utils.findRequiredView(source, R.id.mask, "field 'mask'");
    target.textSupportContainer = Utils.findRequiredViewAsType(source, R.id.textSupportContainer, "field 'textSupportContainer'", RelativeLayout.class);
    target.textMenu = Utils.findRequiredViewAsType(source, R.id.textMenu, "field 'textMenu'", LinearLayout.class);
    target.fml_edit_sponsored = Utils.findRequiredViewAsType(source, R.id.fml_edit_sponsored, "field 'fml_edit_sponsored'", FrameLayout.class);
    target.btnNewText = Utils.findRequiredViewAsType(source, R.id.btnNewText, "field 'btnNewText'", ImageButton.class);
    target.llMenuBottom = Utils.findRequiredViewAsType(source, R.id.llMenuBottom, "field 'llMenuBottom'", HorizontalScrollView.class);
  }

  @Override
  public void unbind() {
    TextFragment target = this.target;
    // target is cleared before anything else, so a repeated unbind fails here instead of touching
    // already-nulled fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields means the fragment holds no views after unbind, while the fragment
    // object itself may live on.
    target.buttonCancel = null;
    target.btnExtends = null;
    target.btnMoveUp = null;
    target.btnMoveDown = null;
    target.btnDuplicate = null;
    target.fml_edit_sponsored = null;
    target.buttonDone = null;
    target.layoutHeaderSupport = null;
    target.mainEditorView = null;
    target.headerView = null;
    target.mask = null;
    target.textSupportContainer = null;
    target.textMenu = null;
    target.btnNewText = null;
    target.llMenuBottom = null;

    // Listeners are detached through the binding's own references, because the matching fragment
    // fields were nulled just above.
    viewButtonCancel.setOnClickListener(null);
    viewButtonCancel = null;
    viewBtnExtends.setOnClickListener(null);
    viewBtnExtends = null;
    viewButtonDone.setOnClickListener(null);
    viewButtonDone = null;
    viewBtnMoveUp.setOnClickListener(null);
    viewBtnMoveUp = null;
    viewBtnMoveDown.setOnClickListener(null);
    viewBtnMoveDown = null;
    viewBtnDuplicate.setOnClickListener(null);
    viewBtnDuplicate = null;
  }
}
