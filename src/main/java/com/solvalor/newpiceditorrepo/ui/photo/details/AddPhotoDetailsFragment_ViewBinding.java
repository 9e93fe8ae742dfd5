/*
 * Links an AddPhotoDetailsFragment to its inflated layout under source. Eighteen clickable views
 * are looked up, cast and stored in the fragment's fields, and each one gets a debounced listener
 * that forwards to the single onViewClicked. Seventeen more views are bound as fields only, with
 * no listener. Each clickable view is also kept in this binding so that unbind can later remove
 * its listener, which happens after every field has been set to null. The binding works for one
 * round only: unbind clears target, and a second call throws.
 */
package com.solvalor.newpiceditorrepo.ui.photo.details;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import beauty.shop.sweet.snap.camera.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvalor.newpiceditorrepo.ui.viewCustom.TextStickerFrameLayout;

/**
 * Binds AddPhotoDetailsFragment fields to views under the given root and sends
 * the clicks of its buttons to onViewClicked.
 */
public class AddPhotoDetailsFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled in here. It is null after unbind, and that is how a
   * repeated unbind is detected.
   */
  public AddPhotoDetailsFragment target;

  /**
   * This field and the seventeen like it below hold the clickable views. They are used only inside
   * unbind, to remove each listener and then drop the view.
   */
  public View btnAddPhotoView;

  public View btnRotateView;

  public View btnReplaceView;

  public View btnAdjustView;

  public View btnFreeCropView;

  public View btnEffectView;

  public View btnCalloutView;

  public View btnBorderView;

  public View btnTextView;

  public View btnStickerView;

  public View btnDuplicateView;

  public View btnAddDetailsView;

  public View btnOpacityView;

  public View btnCloseView;

  public View buttonCancelView;

  public View buttonDemoView;

  public View buttonAddView;

  public View buttonDoneView;

  /**
   * Lookups happen in order, and each findRequiredView or castView fails with its quoted
   * description if the id is missing or the type is wrong. A failure partway through leaves the
   * fields that were already set in place.
   */
  public AddPhotoDetailsFragment_ViewBinding(final AddPhotoDetailsFragment fragment, View source) {
    this.target = fragment;

    // One local variable is reused for each clickable view in turn, and its value is copied into
    // the matching field before the next lookup overwrites it.
    View view;
    // The first clickable view is a Button. Every listener below forwards the same way.
    view = Utils.findRequiredView(source, R.id.btnAddPhoto, "field 'btnAddPhoto' and method 'onViewClicked'");
    fragment.btnAddPhoto = Utils.castView(view, R.id.btnAddPhoto, "field 'btnAddPhoto'", Button.class);
    btnAddPhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // The tapped view is passed on as it is, which lets one onViewClicked serve all eighteen
        // views by checking the view's id.
        fragment.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnRotate, "field 'btnRotate' and method 'onViewClicked'");
    fragment.btnRotate = Utils.castView(view, R.id.btnRotate, "field 'btnRotate'", Button.class);
    btnRotateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        fragment.onViewClicked(clickedView);
      }
    });
    // The replace button follows the same bind-field, keep-view, set-listener steps as the rotate
    // button above.
    view = Utils.findRequiredView(source, R.id.btnReplace, "field 'btnReplace' and method 'onViewClicked'");
    fragment.btnReplace = Utils.castView(view, R.id.btnReplace, "field 'btnReplace'", Button.class);
    btnReplaceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        fragment.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnAdjust, "field 'btnAdjust' and method 'onViewClicked'");
    fragment.btnAdjust = Utils.castView(view, R.id.btnAdjust, "field 'btnAdjust'", Button.class);
    btnAdjustView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        fragment.onViewClicked(clickedView);
      }
    });
    // A missing btnFreeCrop id stops the constructor here, and the effect, callout and later views
    // are never bound.
    view = Utils.findRequiredView(source, R.id.btnFreeCrop, "field 'btnFreeCrop' and method 'onViewClicked'");
    fragment.btnFreeCrop = Utils.castView(view, R.id.btnFreeCrop, "field 'btnFreeCrop'", Button.class);
    btnFreeCropView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        fragment.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnEffect, "field 'btnEffect' and method 'onViewClicked'");
    fragment.btnEffect = Utils.castView(view, R.id.btnEffect, "field 'btnEffect'", Button.class);
    btnEffectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        fragment.onViewClicked(clickedView);
      }
    });
    // The callout button is bound like the others. Its click reaches the same onViewClicked.
    view = Utils.findRequiredView(source, R.id.btnCallout, "field 'btnCallout' and method 'onViewClicked'");
    fragment.btnCallout = Utils.castView(view, R.id.btnCallout, "field 'btnCallout'", Button.class);
    btnCalloutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        fragment.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnBorder, "field 'btnBorder' and method 'onViewClicked'");
    fragment.btnBorder = Utils.castView(view, R.id.btnBorder, "field 'btnBorder'", Button.class);
    btnBorderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        fragment.onViewClicked(clickedView);
      }
    });
    // btnText is the field for the Button. btnTextView is this binding's copy of it, used only for
    // unbinding.
    view = Utils.findRequiredView(source, R.id.btnText, "field 'btnText' and method 'onViewClicked'");
    fragment.btnText = Utils.castView(view, R.id.btnText, "field 'btnText'", Button.class);
    btnTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        fragment.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnSticker, "field 'btnSticker' and method 'onViewClicked'");
    fragment.btnSticker = Utils.castView(view, R.id.btnSticker, "field 'btnSticker'", Button.class);
    btnStickerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        fragment.onViewClicked(clickedView);
      }
    });
    // The duplicate button. Its view is kept in btnDuplicateView for unbind.
    view = Utils.findRequiredView(source, R.id.btnDuplicate, "field 'btnDuplicate' and method 'onViewClicked'");
    fragment.btnDuplicate = Utils.castView(view, R.id.btnDuplicate, "field 'btnDuplicate'", Button.class);
    btnDuplicateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        fragment.onViewClicked(clickedView);
      }
    });
    // This clickable view is cast to RelativeLayout rather than Button, so the layout must declare
    // btnAddDetails as a RelativeLayout or a subclass of it.
    view = Utils.findRequiredView(source, R.id.btnAddDetails, "field 'btnAddDetails' and method 'onViewClicked'");
    fragment.btnAddDetails = Utils.castView(view, R.id.btnAddDetails, "field 'btnAddDetails'", RelativeLayout.class);
    btnAddDetailsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        fragment.onViewClicked(clickedView);
      }
    });
    // The opacity button only forwards the click. The opacity controls themselves (viewOpacity,
    // tvOpacity, tvOpacityCount, skbOpacity) are bound further down without listeners.
    view = Utils.findRequiredView(source, R.id.btnOpacity, "field 'btnOpacity' and method 'onViewClicked'");
    fragment.btnOpacity = Utils.castView(view, R.id.btnOpacity, "field 'btnOpacity'", Button.class);
    btnOpacityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        fragment.onViewClicked(clickedView);
      }
    });
    // Like btnAddDetails, btnClose is a RelativeLayout, not a Button.
    view = Utils.findRequiredView(source, R.id.btnClose, "field 'btnClose' and method 'onViewClicked'");
    fragment.btnClose = Utils.castView(view, R.id.btnClose, "field 'btnClose'", RelativeLayout.class);
    btnCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        fragment.onViewClicked(clickedView);
      }
    });
    // From here on, the clickable views are ImageButtons: cancel, demo, add and done.
    view = Utils.findRequiredView(source, R.id.buttonCancel, "field 'buttonCancel' and method 'onViewClicked'");
    fragment.buttonCancel = Utils.castView(view, R.id.buttonCancel, "field 'buttonCancel'", ImageButton.class);
    buttonCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        fragment.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.buttonDemo, "field 'buttonDemo' and method 'onViewClicked'");
    fragment.buttonDemo = Utils.castView(view, R.id.buttonDemo, "field 'buttonDemo'", ImageButton.class);
    buttonDemoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        fragment.onViewClicked(clickedView);
      }
    });
    // The add button gets the same forwarding listener as the others.
    view = Utils.findRequiredView(source, R.id.buttonAdd, "field 'buttonAdd' and method 'onViewClicked'");
    fragment.buttonAdd = Utils.castView(view, R.id.buttonAdd, "field 'buttonAdd'", ImageButton.class);
    buttonAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        fragment.onViewClicked(clickedView);
      }
    });
    // The last clickable view. After it, only plain fields remain.
    view = Utils.findRequiredView(source, R.id.buttonDone, "field 'buttonDone' and method 'onViewClicked'");
    fragment.buttonDone = Utils.castView(view, R.id.buttonDone, "field 'buttonDone'", ImageButton.class);
    buttonDoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        fragment.onViewClicked(clickedView);
      }
    });
    // The editor area is typed as RelativeLayout here and is bound without a click listener.
    fragment.mainEditorView = Utils.findRequiredViewAsType(source, R.id.mainEditorView, "field 'mainEditorView'", RelativeLayout.class);
    // This container is where StickerFragment.handOverStickers adds stickers coming from the
    // sticker screen.
    fragment.textAndStickerViewContainer = Utils.findRequiredViewAsType(source, R.id.textAndStickerViewContainer, "field 'textAndStickerViewContainer'", TextStickerFrameLayout.class);
    fragment.layoutHeaderSupport = Utils.findRequiredViewAsType(source, R.id.layoutHeaderSupport, "field 'layoutHeaderSupport'", LinearLayout.class);
    fragment.applyHeader = Utils.findRequiredViewAsType(source, R.id.applyHeader, "field 'applyHeader'", LinearLayout.class);
    fragment.layoutAddMenu = Utils.findRequiredViewAsType(source, R.id.layoutAddMenu, "field 'layoutAddMenu'", LinearLayout.class);
    fragment.menu = Utils.findRequiredViewAsType(source, R.id.menu, "field 'menu'", RelativeLayout.class);
    fragment.fml_edit_sponsored = Utils.findRequiredViewAsType(source, R.id.fml_edit_sponsored, "field 'fml_edit_sponsored'", FrameLayout.class);
    fragment.supportFooter = Utils.findRequiredViewAsType(source, R.id.supportFooter, "field 'supportFooter'", LinearLayout.class);
    // Bound as a plain View with no cast, so any view type under this id is accepted.
    fragment.hideView = Utils.findRequiredView(source, R.id.hideView, "field 'hideView'");
    // Undo, redo and the two move buttons are stored as fields only. This binding sets no click
    // listener on them, so their taps do not reach onViewClicked from here.
    fragment.buttonUndo = Utils.findRequiredViewAsType(source, R.id.buttonUndo, "field 'buttonUndo'", ImageButton.class);
    fragment.buttonRedo = Utils.findRequiredViewAsType(source, R.id.buttonRedo, "field 'buttonRedo'", ImageButton.class);
    fragment.btnMoveUp = Utils.findRequiredViewAsType(source, R.id.btnMoveUp, "field 'btnMoveUp'", Button.class);
    fragment.btnMoveDown = Utils.findRequiredViewAsType(source, R.id.btnMoveDown, "field 'btnMoveDown'", Button.class);
    fragment.viewOpacity = Utils.findRequiredViewAsType(source, R.id.viewOpacity, "field 'viewOpacity'", LinearLayout.class);
    fragment.tvOpacity = Utils.findRequiredViewAsType(source, R.id.tvOpacity, "field 'tvOpacity'", TextView.class);
    fragment.tvOpacityCount = Utils.findRequiredViewAsType(source, R.id.tvOpacityCount, "field 'tvOpacityCount'", TextView.class);
    // The opacity SeekBar is bound as a field only. This binding attaches no change listener.
    fragment.skbOpacity = Utils.findRequiredViewAsType(source, R.id.skbOpacity, "field 'skbOpacity'", SeekBar.class);
  }

  @Override
  public void unbind() {
    AddPhotoDetailsFragment fragment = this.target;
    // Guards against a second unbind. After the first one, target is null.
    if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a failure further down still leaves this binding
    // marked as cleared.
    this.target = null;

    // All thirty-five view fields are set to null. The order does not matter, because each
    // assignment stands alone.
    fragment.mainEditorView = null;
    fragment.textAndStickerViewContainer = null;
    fragment.layoutHeaderSupport = null;
    fragment.applyHeader = null;
    // btnClose and btnAddDetails are RelativeLayout fields but are cleared like the rest.
    fragment.btnClose = null;
    fragment.layoutAddMenu = null;
    fragment.btnAddDetails = null;
    fragment.menu = null;
    fragment.fml_edit_sponsored = null;
    fragment.supportFooter = null;
    // hideView is cleared even though it has no listener to remove.
    fragment.hideView = null;
    fragment.buttonCancel = null;
    fragment.buttonDemo = null;
    fragment.buttonAdd = null;
    // Undo and redo have only their fields cleared here, because this binding never set a listener
    // on them.
    fragment.buttonUndo = null;
    fragment.buttonRedo = null;
    fragment.buttonDone = null;
    fragment.btnAddPhoto = null;
    fragment.btnRotate = null;
    fragment.btnReplace = null;
    fragment.btnAdjust = null;
    fragment.btnFreeCrop = null;
    // The move buttons are cleared like the others. They were bound without listeners.
    fragment.btnMoveUp = null;
    fragment.btnMoveDown = null;
    fragment.btnEffect = null;
    fragment.btnBorder = null;
    fragment.btnDuplicate = null;
    fragment.btnCallout = null;
    fragment.btnOpacity = null;
    fragment.btnText = null;
    fragment.btnSticker = null;
    // The four opacity views are the last fields cleared.
    fragment.viewOpacity = null;
    fragment.tvOpacity = null;
    fragment.tvOpacityCount = null;
    fragment.skbOpacity = null;

    // For each of the eighteen kept views, the listener is removed first and then the reference is
    // dropped. This order matters, because the view is needed to remove its own listener.
    btnAddPhotoView.setOnClickListener(null);
    btnAddPhotoView = null;
    btnRotateView.setOnClickListener(null);
    btnRotateView = null;
    btnReplaceView.setOnClickListener(null);
    btnReplaceView = null;
    btnAdjustView.setOnClickListener(null);
    btnAdjustView = null;
    btnFreeCropView.setOnClickListener(null);
    btnFreeCropView = null;
    btnEffectView.setOnClickListener(null);
    btnEffectView = null;
    btnCalloutView.setOnClickListener(null);
    btnCalloutView = null;
    btnBorderView.setOnClickListener(null);
    btnBorderView = null;
    btnTextView.setOnClickListener(null);
    btnTextView = null;
    btnStickerView.setOnClickListener(null);
    btnStickerView = null;
    btnDuplicateView.setOnClickListener(null);
    btnDuplicateView = null;
    // These two are RelativeLayouts but are handled the same way as the buttons.
    btnAddDetailsView.setOnClickListener(null);
    btnAddDetailsView = null;
    btnOpacityView.setOnClickListener(null);
    btnOpacityView = null;
    btnCloseView.setOnClickListener(null);
    btnCloseView = null;
    // The four ImageButtons from the header come last.
    buttonCancelView.setOnClickListener(null);
    buttonCancelView = null;
    buttonDemoView.setOnClickListener(null);
    buttonDemoView = null;
    buttonAddView.setOnClickListener(null);
    buttonAddView = null;
    // After this step, the binding holds no reference to any view or to the fragment.
    buttonDoneView.setOnClickListener(null);
    buttonDoneView = null;
  }
}
