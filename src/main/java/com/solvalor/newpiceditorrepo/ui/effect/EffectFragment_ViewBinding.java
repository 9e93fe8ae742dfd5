/*
 * Binds EffectFragment's view fields to views under a root view, using ButterKnife helpers. The
 * constructor looks up each id, type-checks it and assigns it to the fragment. Only the cancel and
 * done buttons get debounced click listeners, both forwarding to fragment.onViewClicked, and their
 * raw views are kept here so unbind can detach them. unbind nulls target first, so a repeated call
 * throws IllegalStateException, then nulls the fragment fields listed there and removes both
 * listeners.
 */
package com.solvalor.newpiceditorrepo.ui.effect;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import beauty.shop.sweet.snap.camera.R;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.wysaid.view.ImageGLSurfaceView;

public class EffectFragment_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run; the check at the start of unbind depends on this.
   */
  public EffectFragment target;

  /**
   * Raw view of the cancel button, held with buttonDoneView so unbind can clear both listeners
   * without going through the fragment.
   */
  public View buttonCancelView;

  public View buttonDoneView;

  /**
   * A missing id or a view of the wrong class makes the matching helper throw, with the field
   * named in its message, so the layout must contain every id used below.
   */
  public EffectFragment_ViewBinding(final EffectFragment fragment, View source) {
    this.target = fragment;

    View view;
    // The field rootView is bound to the id layout, and that view must be a RelativeLayout.
    fragment.rootView = Utils.findRequiredViewAsType(source, R.id.layout, "field 'rootView'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.buttonCancel, "field 'buttonCancel' and method 'onViewClicked'");
    fragment.buttonCancel = Utils.castView(view, R.id.buttonCancel, "field 'buttonCancel'", ImageButton.class);
    buttonCancelView = view;
    // Debounced so a fast second tap is ignored until the first has been handled. Cancel and done
    // share onViewClicked and are told apart by the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        fragment.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.buttonDone, "field 'buttonDone' and method 'onViewClicked'");
    fragment.buttonDone = Utils.castView(view, R.id.buttonDone, "field 'buttonDone'", ImageButton.class);
    buttonDoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        fragment.onViewClicked(clickedView);
      }
    });
    // From here on the views only need a field, so lookup and cast happen in one
    // findRequiredViewAsType call.
    fragment.rcvFilter = Utils.findRequiredViewAsType(source, R.id.rcvFilter, "field 'rcvFilter'", RecyclerView.class);
    fragment.rcvMenu = Utils.findRequiredViewAsType(source, R.id.rcvMenu, "field 'rcvMenu'", RecyclerView.class);
    fragment.layoutSupport1 = Utils.findRequiredViewAsType(source, R.id.supportFooter1, "field 'layoutSupport1'", LinearLayout.class);
    fragment.layoutSupport2 = Utils.findRequiredViewAsType(source, R.id.supportFooter2, "field 'layoutSupport2'", LinearLayout.class);
    fragment.layoutSupport3 = Utils.findRequiredViewAsType(source, R.id.supportFooter3, "field 'layoutSupport3'", LinearLayout.class);
    fragment.layoutSupport4 = Utils.findRequiredViewAsType(source, R.id.supportFooter4, "field 'layoutSupport4'", LinearLayout.class);
    // The tv, tvCount and sk ids follow an N_M pattern with M from 1 to N for N from 1 to 4, which
    // gives 1+2+3+4 = 10 views of each kind; unbind clears the same thirty fields.
    fragment.tv1_1 = Utils.findRequiredViewAsType(source, R.id.tv1_1, "field 'tv1_1'", TextView.class);
    fragment.tv2_1 = Utils.findRequiredViewAsType(source, R.id.tv2_1, "field 'tv2_1'", TextView.class);
    fragment.tv2_2 = Utils.findRequiredViewAsType(source, R.id.tv2_2, "field 'tv2_2'", TextView.class);
    fragment.tv3_1 = Utils.findRequiredViewAsType(source, R.id.tv3_1, "field 'tv3_1'", TextView.class);
    fragment.tv3_2 = Utils.findRequiredViewAsType(source, R.id.tv3_2, "field 'tv3_2'", TextView.class);
    fragment.tv3_3 = Utils.findRequiredViewAsType(source, R.id.tv3_3, "field 'tv3_3'", TextView.class);
    fragment.tv4_1 = Utils.findRequiredViewAsType(source, R.id.tv4_1, "field 'tv4_1'", TextView.class);
    fragment.tv4_2 = Utils.findRequiredViewAsType(source, R.id.tv4_2, "field 'tv4_2'", TextView.class);
    fragment.tv4_3 = Utils.findRequiredViewAsType(source, R.id.tv4_3, "field 'tv4_3'", TextView.class);
    fragment.tv4_4 = Utils.findRequiredViewAsType(source, R.id.tv4_4, "field 'tv4_4'", TextView.class);
    fragment.tvCount1_1 = Utils.findRequiredViewAsType(source, R.id.tvCount1_1, "field 'tvCount1_1'", TextView.class);
    fragment.tvCount2_1 = Utils.findRequiredViewAsType(source, R.id.tvCount2_1, "field 'tvCount2_1'", TextView.class);
    fragment.tvCount2_2 = Utils.findRequiredViewAsType(source, R.id.tvCount2_2, "field 'tvCount2_2'", TextView.class);
    fragment.tvCount3_1 = Utils.findRequiredViewAsType(source, R.id.tvCount3_1, "field 'tvCount3_1'", TextView.class);
    fragment.tvCount3_2 = Utils.findRequiredViewAsType(source, R.id.tvCount3_2, "field 'tvCount3_2'", TextView.class);
    fragment.tvCount3_3 = Utils.findRequiredViewAsType(source, R.id.tvCount3_3, "field 'tvCount3_3'", TextView.class);
    fragment.tvCount4_1 = Utils.findRequiredViewAsType(source, R.id.tvCount4_1, "field 'tvCount4_1'", TextView.class);
    fragment.tvCount4_2 = Utils.findRequiredViewAsType(source, R.id.tvCount4_2, "field 'tvCount4_2'", TextView.class);
    fragment.tvCount4_3 = Utils.findRequiredViewAsType(source, R.id.tvCount4_3, "field 'tvCount4_3'", TextView.class);
    fragment.tvCount4_4 = Utils.findRequiredViewAsType(source, R.id.tvCount4_4, "field 'tvCount4_4'", TextView.class);
    fragment.sk1_1 = Utils.findRequiredViewAsType(source, R.id.sk1_1, "field 'sk1_1'", SeekBar.class);
    fragment.sk2_1 = Utils.findRequiredViewAsType(source, R.id.sk2_1, "field 'sk2_1'", SeekBar.class);
    fragment.sk2_2 = Utils.findRequiredViewAsType(source, R.id.sk2_2, "field 'sk2_2'", SeekBar.class);
    fragment.sk3_1 = Utils.findRequiredViewAsType(source, R.id.sk3_1, "field 'sk3_1'", SeekBar.class);
    fragment.sk3_2 = Utils.findRequiredViewAsType(source, R.id.sk3_2, "field 'sk3_2'", SeekBar.class);
    fragment.sk3_3 = Utils.findRequiredViewAsType(source, R.id.sk3_3, "field 'sk3_3'", SeekBar.class);
    fragment.sk4_1 = Utils.findRequiredViewAsType(source, R.id.sk4_1, "field 'sk4_1'", SeekBar.class);
    fragment.sk4_2 = Utils.findRequiredViewAsType(source, R.id.sk4_2, "field 'sk4_2'", SeekBar.class);
    fragment.sk4_3 = Utils.findRequiredViewAsType(source, R.id.sk4_3, "field 'sk4_3'", SeekBar.class);
    fragment.sk4_4 = Utils.findRequiredViewAsType(source, R.id.sk4_4, "field 'sk4_4'", SeekBar.class);
    // The view at R.id.imageGL must be an org.wysaid ImageGLSurfaceView, so the layout has to
    // declare that exact class there.
    fragment.mImageGLView = Utils.findRequiredViewAsType(source, R.id.imageGL, "field 'mImageGLView'", ImageGLSurfaceView.class);
    fragment.gpuImage = Utils.findRequiredViewAsType(source, R.id.gpuImage, "field 'gpuImage'", ImageView.class);
    // viewSupportShowing is bound to the id llSb and must be a RelativeLayout in this layout.
    fragment.viewSupportShowing = Utils.findRequiredViewAsType(source, R.id.llSb, "field 'viewSupportShowing'", RelativeLayout.class);
    // btnEraser is only stored here and gets no listener, unlike the cancel and done buttons.
    fragment.btnEraser = Utils.findRequiredViewAsType(source, R.id.btnEraser, "field 'btnEraser'", ImageButton.class);
  }

  @Override
  public void unbind() {
    // Taking target into a local and clearing it before anything else makes a second unbind fail
    // at once with IllegalStateException.
    EffectFragment fragment = this.target;
    if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments the fragment no longer holds these views, even if the fragment
    // object itself outlives its layout.
    fragment.rootView = null;
    fragment.rcvFilter = null;
    fragment.rcvMenu = null;
    fragment.layoutSupport1 = null;
    fragment.layoutSupport2 = null;
    fragment.layoutSupport3 = null;
    fragment.layoutSupport4 = null;
    fragment.tv1_1 = null;
    fragment.tv2_1 = null;
    fragment.tv2_2 = null;
    fragment.tv3_1 = null;
    fragment.tv3_2 = null;
    fragment.tv3_3 = null;
    fragment.tv4_1 = null;
    fragment.tv4_2 = null;
    fragment.tv4_3 = null;
    fragment.tv4_4 = null;
    fragment.tvCount1_1 = null;
    fragment.tvCount2_1 = null;
    fragment.tvCount2_2 = null;
    fragment.tvCount3_1 = null;
    fragment.tvCount3_2 = null;
    fragment.tvCount3_3 = null;
    fragment.tvCount4_1 = null;
    fragment.tvCount4_2 = null;
    fragment.tvCount4_3 = null;
    fragment.tvCount4_4 = null;
    fragment.sk1_1 = null;
    fragment.sk2_1 = null;
    fragment.sk2_2 = null;
    fragment.sk3_1 = null;
    fragment.sk3_2 = null;
    fragment.sk3_3 = null;
    fragment.sk4_1 = null;
    fragment.sk4_2 = null;
    fragment.sk4_3 = null;
    fragment.sk4_4 = null;
    fragment.mImageGLView = null;
    fragment.gpuImage = null;
    fragment.viewSupportShowing = null;
    fragment.btnEraser = null;

    // Listeners are removed through the views kept at bind time, and nulling these fields
    // afterwards means this binding no longer holds the buttons either.
    this.buttonCancelView.setOnClickListener(null);
    this.buttonCancelView = null;
    this.buttonDoneView.setOnClickListener(null);
    this.buttonDoneView = null;
  }
}
