/*
 * Looks up every view StickerFragment needs inside an already inflated root and stores each one in
 * the fragment's matching field, then undoes that on request. The constructor does every lookup
 * and type check up front, so a layout that lacks a listed id, or uses another view type for it,
 * fails at bind time rather than later in the fragment. Eleven views also get a click listener
 * that forwards to the single target.onViewClicked. The binding keeps its own reference to each of
 * those eleven so unbind can still detach their listeners after nulling the fragment's fields.
 * unbind works once and throws on a second call.
 */
package com.solvalor.newpiceditorrepo.ui.sticker;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import beauty.shop.sweet.snap.camera.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvalor.newpiceditorrepo.ui.viewCustom.CircleSizePaint;

/**
 * Implements ButterKnife's Unbinder, so whoever holds this object can release all of the
 * fragment's view references with one unbind call.
 */
public class StickerFragment_ViewBinding implements Unbinder {
    /**
     * The fragment whose fields are filled in; it is set by the constructor and nulled by unbind,
     * which treats null as the already-unbound marker.
     */
    public StickerFragment target;

    /**
     * These are the views that got a click listener. They are kept here because unbind nulls the
     * fragment's copies first and still has to reach these views to remove the listeners.
     */
    public View viewButtonCancel;
    public View viewButtonDone;
    public View viewButtonRotateLeft;
    public View viewButtonRotateRight;
    public View viewButtonVertical;
    public View viewButtonHorizontal;
    public View viewImvEraserll;
    public View viewBtnZoom;
    public View viewImvReDrawll;
    public View viewButtonUndo;
    public View viewButtonRedo;

    /**
     * source must be a root that contains every id below, and target must declare each field and
     * an onViewClicked(View) method. Bindings run top to bottom, so if an id is missing the
     * constructor stops, and the fields bound before it stay set.
     */
    public StickerFragment_ViewBinding(final StickerFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType does the lookup and the cast in one step. The quoted text is only
        // used in the exception message when mainEditorView is absent or is not a RelativeLayout.
        target.mainEditorView = Utils.findRequiredViewAsType(source, R.id.mainEditorView, "field 'mainEditorView'", RelativeLayout.class);
        // For clickable views the lookup and the cast are split. The untyped View is needed for
        // the listener and for the binding's own field, while the cast result goes to the
        // fragment.
        View view = Utils.findRequiredView(source, R.id.buttonCancel, "field 'buttonCancel' and method 'onViewClicked'");
        // castView throws if the view found at buttonCancel is not an ImageButton, so changing the
        // widget type in the layout also means changing the type requested here.
        target.buttonCancel = Utils.castView(view, R.id.buttonCancel, "field 'buttonCancel'", ImageButton.class);
        viewButtonCancel = view;
        // ButterKnife's debouncing listener turns off every debouncing listener until a re-enable
        // that it posts to the view has run. A quick double tap, or taps on two bound buttons in
        // the same pass, therefore reach onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Every bound button calls this same method with the clicked view, so the fragment
                // can tell Cancel, Done and the others apart only through v.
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
        view = Utils.findRequiredView(source, R.id.buttonRotateLeft, "field 'buttonRotateLeft' and method 'onViewClicked'");
        target.buttonRotateLeft = Utils.castView(view, R.id.buttonRotateLeft, "field 'buttonRotateLeft'", ImageButton.class);
        viewButtonRotateLeft = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.buttonRotateRight, "field 'buttonRotateRight' and method 'onViewClicked'");
        target.buttonRotateRight = Utils.castView(view, R.id.buttonRotateRight, "field 'buttonRotateRight'", ImageButton.class);
        viewButtonRotateRight = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.buttonVertical, "field 'buttonVertical' and method 'onViewClicked'");
        target.buttonVertical = Utils.castView(view, R.id.buttonVertical, "field 'buttonVertical'", ImageButton.class);
        viewButtonVertical = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.buttonHorizontal, "field 'buttonHorizontal' and method 'onViewClicked'");
        target.buttonHorizontal = Utils.castView(view, R.id.buttonHorizontal, "field 'buttonHorizontal'", ImageButton.class);
        viewButtonHorizontal = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.applyHeader = Utils.findRequiredViewAsType(source, R.id.apply_header, "field 'applyHeader'", LinearLayout.class);
        target.rcyTopicSticker = Utils.findRequiredViewAsType(source, R.id.rcyTopicSticker, "field 'rcyTopicSticker'", RecyclerView.class);
        // The id and the field name differ here: the rcyStickerDetails view is stored in
        // rcyDetails, so renaming either one means editing this line.
        target.rcyDetails = Utils.findRequiredViewAsType(source, R.id.rcyStickerDetails, "field 'rcyDetails'", RecyclerView.class);
        target.llStickerGroup = Utils.findRequiredViewAsType(source, R.id.llStickerGroup, "field 'llStickerGroup'", ConstraintLayout.class);
        target.llOptionMenu = Utils.findRequiredViewAsType(source, R.id.llOptionMenu, "field 'llOptionMenu'", ConstraintLayout.class);
        target.llOptionSkew = Utils.findRequiredViewAsType(source, R.id.llOptionSkew, "field 'llOptionSkew'", ConstraintLayout.class);
        target.llOptionEraser = Utils.findRequiredViewAsType(source, R.id.llOptionEraser, "field 'llOptionEraser'", LinearLayout.class);
        target.llOptionBlur = Utils.findRequiredViewAsType(source, R.id.llOptionBlur, "field 'llOptionBlur'", ConstraintLayout.class);
        target.llOptionTransparent = Utils.findRequiredViewAsType(source, R.id.llOptionTransparent, "field 'llOptionTransparent'", ConstraintLayout.class);
        target.llOptionRotate = Utils.findRequiredViewAsType(source, R.id.llOptionRotate, "field 'llOptionRotate'", ConstraintLayout.class);
        target.llSkew = Utils.findRequiredViewAsType(source, R.id.llSkew, "field 'llSkew'", ConstraintLayout.class);
        target.llEraser = Utils.findRequiredViewAsType(source, R.id.llEraser, "field 'llEraser'", ConstraintLayout.class);
        target.llBlur = Utils.findRequiredViewAsType(source, R.id.llBlur, "field 'llBlur'", ConstraintLayout.class);
        target.llAdjust = Utils.findRequiredViewAsType(source, R.id.llAdjust, "field 'llAdjust'", ConstraintLayout.class);
        target.llEffect = Utils.findRequiredViewAsType(source, R.id.llEffect, "field 'llEffect'", ConstraintLayout.class);
        target.llTransparent = Utils.findRequiredViewAsType(source, R.id.llTransparent, "field 'llTransparent'", ConstraintLayout.class);
        target.llRotate = Utils.findRequiredViewAsType(source, R.id.llRotate, "field 'llRotate'", ConstraintLayout.class);
        target.llColor = Utils.findRequiredViewAsType(source, R.id.llColor, "field 'llColor'", ConstraintLayout.class);
        // imvEraserll is a clickable LinearLayout, not an ImageView, so it takes clicks as a
        // whole. The icon and label inside it are bound separately below as imvEraser and
        // txtEraser, without listeners.
        view = Utils.findRequiredView(source, R.id.imvEraserll, "field 'imvEraserll' and method 'onViewClicked'");
        target.imvEraserll = Utils.castView(view, R.id.imvEraserll, "field 'imvEraserll'", LinearLayout.class);
        viewImvEraserll = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // btnZoom and imvReDrawll follow the same pattern: a clickable LinearLayout container,
        // with its icon and text bound on their own further down.
        view = Utils.findRequiredView(source, R.id.btnZoom, "field 'btnZoom' and method 'onViewClicked'");
        target.btnZoom = Utils.castView(view, R.id.btnZoom, "field 'btnZoom'", LinearLayout.class);
        viewBtnZoom = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.llOptionColor = Utils.findRequiredViewAsType(source, R.id.llOptionColor, "field 'llOptionColor'", ConstraintLayout.class);
        target.imvEraser = Utils.findRequiredViewAsType(source, R.id.imvEraser, "field 'imvEraser'", ImageView.class);
        target.txtEraser = Utils.findRequiredViewAsType(source, R.id.txtEraser, "field 'txtEraser'", TextView.class);
        view = Utils.findRequiredView(source, R.id.imvReDrawll, "field 'imvReDrawll' and method 'onViewClicked'");
        target.imvReDrawll = Utils.castView(view, R.id.imvReDrawll, "field 'imvReDrawll'", LinearLayout.class);
        viewImvReDrawll = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.imvReDraw = Utils.findRequiredViewAsType(source, R.id.imvReDraw, "field 'imvReDraw'", ImageView.class);
        target.textReDraw = Utils.findRequiredViewAsType(source, R.id.textReDraw, "field 'textReDraw'", TextView.class);
        target.imvZoom = Utils.findRequiredViewAsType(source, R.id.imvZoom, "field 'imvZoom'", ImageView.class);
        target.textZoom = Utils.findRequiredViewAsType(source, R.id.textZoom, "field 'textZoom'", TextView.class);
        // resetSkew and the five done buttons are bound without listeners. Any click handling they
        // have has to be attached by the fragment itself.
        target.resetSkew = Utils.findRequiredViewAsType(source, R.id.resetSkew, "field 'resetSkew'", ConstraintLayout.class);
        target.doneSkew = Utils.findRequiredViewAsType(source, R.id.doneSkew, "field 'doneSkew'", ImageButton.class);
        target.doneEraser = Utils.findRequiredViewAsType(source, R.id.doneEraser, "field 'doneEraser'", ImageButton.class);
        target.doneTransparent = Utils.findRequiredViewAsType(source, R.id.doneTransparent, "field 'doneTransparent'", ImageButton.class);
        target.doneBlur = Utils.findRequiredViewAsType(source, R.id.doneBlur, "field 'doneBlur'", ImageButton.class);
        target.doneRotate = Utils.findRequiredViewAsType(source, R.id.doneRotate, "field 'doneRotate'", ImageButton.class);
        // Undo and redo go through the same shared onViewClicked handler as the toolbar buttons
        // above.
        view = Utils.findRequiredView(source, R.id.buttonUndo, "field 'buttonUndo' and method 'onViewClicked'");
        target.buttonUndo = Utils.castView(view, R.id.buttonUndo, "field 'buttonUndo'", ImageButton.class);
        viewButtonUndo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.buttonRedo, "field 'buttonRedo' and method 'onViewClicked'");
        target.buttonRedo = Utils.castView(view, R.id.buttonRedo, "field 'buttonRedo'", ImageButton.class);
        viewButtonRedo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The fragment_list_sticker view is stored as layoutBottomSticker; as with rcyDetails, the
        // field name does not follow the id.
        target.layoutBottomSticker = Utils.findRequiredViewAsType(source, R.id.fragment_list_sticker, "field 'layoutBottomSticker'", FrameLayout.class);
        target.flEraserSticker = Utils.findRequiredViewAsType(source, R.id.fl_eraser_sticker, "field 'flEraserSticker'", FrameLayout.class);
        target.fml_edit_sponsored = Utils.findRequiredViewAsType(source, R.id.fml_edit_sponsored, "field 'fml_edit_sponsored'", FrameLayout.class);
        // The requested class must be the view's own class or a superclass of it. A plain SeekBar
        // at this id would fail this AppCompatSeekBar cast, while seekBarSize and seekBarHardness
        // below, requested as SeekBar, accept either class.
        target.skbStickerOpacity = Utils.findRequiredViewAsType(source, R.id.skbStickerOpacity, "field 'skbStickerOpacity'", AppCompatSeekBar.class);
        target.sbBlur = Utils.findRequiredViewAsType(source, R.id.sbBlurSticker, "field 'sbBlur'", AppCompatSeekBar.class);
        target.btnShopSticker = Utils.findRequiredViewAsType(source, R.id.btnShopSticker, "field 'btnShopSticker'", ImageButton.class);
        target.llShop = Utils.findRequiredViewAsType(source, R.id.llShop, "field 'llShop'", RelativeLayout.class);
        target.reColor = Utils.findRequiredViewAsType(source, R.id.reColor, "field 'reColor'", RecyclerView.class);
        target.btnPicker = Utils.findRequiredViewAsType(source, R.id.btnPicker, "field 'btnPicker'", ImageButton.class);
        target.btnBackColor = Utils.findRequiredViewAsType(source, R.id.btnBackColor, "field 'btnBackColor'", ImageButton.class);
        target.seekBarSize = Utils.findRequiredViewAsType(source, R.id.seekBarSize, "field 'seekBarSize'", SeekBar.class);
        target.seekBarHardness = Utils.findRequiredViewAsType(source, R.id.seekBarHardness, "field 'seekBarHardness'", SeekBar.class);
        // The circleSize view is cast to the custom CircleSizePaint class, so the layout must
        // declare that class, or a subclass of it, at this id.
        target.circleSizePaint = Utils.findRequiredViewAsType(source, R.id.circleSize, "field 'circleSizePaint'", CircleSizePaint.class);
    }

    /**
     * Nulls every field this binding set on the fragment, so the fragment stops holding its views,
     * and then strips the eleven click listeners.
     */
    @Override
    public void unbind() {
        StickerFragment target = this.target;
        // A second call finds target already null and throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields are touched, so this binding is marked as used even if a later
        // step throws.
        this.target = null;

        // All 56 fields set in the constructor are nulled here, in a different order. A field
        // added to the constructor needs a matching line here.
        target.buttonRotateLeft = null;
        target.buttonRotateRight = null;
        target.buttonVertical = null;
        target.buttonHorizontal = null;
        target.rcyTopicSticker = null;
        target.rcyDetails = null;
        target.imvEraserll = null;
        target.btnZoom = null;
        target.imvReDrawll = null;
        target.fml_edit_sponsored = null;
        target.mainEditorView = null;
        target.buttonCancel = null;
        target.buttonDone = null;
        target.applyHeader = null;
        target.llStickerGroup = null;
        target.llOptionMenu = null;
        target.llOptionSkew = null;
        target.llOptionEraser = null;
        target.llOptionBlur = null;
        target.llOptionTransparent = null;
        target.llOptionRotate = null;
        target.llSkew = null;
        target.llEraser = null;
        target.llBlur = null;
        target.llAdjust = null;
        target.llEffect = null;
        target.llTransparent = null;
        target.llRotate = null;
        target.llColor = null;
        target.llOptionColor = null;
        target.imvEraser = null;
        target.txtEraser = null;
        target.imvReDraw = null;
        target.textReDraw = null;
        target.imvZoom = null;
        target.textZoom = null;
        target.resetSkew = null;
        target.doneSkew = null;
        target.doneEraser = null;
        target.doneTransparent = null;
        target.doneBlur = null;
        target.doneRotate = null;
        target.buttonUndo = null;
        target.buttonRedo = null;
        target.layoutBottomSticker = null;
        target.flEraserSticker = null;
        target.skbStickerOpacity = null;
        target.sbBlur = null;
        target.btnShopSticker = null;
        target.llShop = null;
        target.reColor = null;
        target.btnPicker = null;
        target.btnBackColor = null;
        target.seekBarSize = null;
        target.seekBarHardness = null;
        target.circleSizePaint = null;

        // Listeners are removed through the binding's saved views because the fragment's
        // references are already null here. Dropping them also releases the hold that each
        // anonymous listener keeps on target.
        viewButtonCancel.setOnClickListener(null);
        viewButtonCancel = null;
        viewButtonDone.setOnClickListener(null);
        viewButtonDone = null;
        viewButtonRotateLeft.setOnClickListener(null);
        viewButtonRotateLeft = null;
        viewButtonRotateRight.setOnClickListener(null);
        viewButtonRotateRight = null;
        viewButtonVertical.setOnClickListener(null);
        viewButtonVertical = null;
        viewButtonHorizontal.setOnClickListener(null);
        viewButtonHorizontal = null;
        viewImvEraserll.setOnClickListener(null);
        viewImvEraserll = null;
        viewBtnZoom.setOnClickListener(null);
        viewBtnZoom = null;
        viewImvReDrawll.setOnClickListener(null);
        viewImvReDrawll = null;
        viewButtonUndo.setOnClickListener(null);
        viewButtonUndo = null;
        viewButtonRedo.setOnClickListener(null);
        viewButtonRedo = null;
    }
}
