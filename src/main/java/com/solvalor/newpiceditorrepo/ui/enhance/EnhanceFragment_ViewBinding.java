/*
 * Binds the enhance layout's views to EnhanceFragment at construction and releases them in unbind.
 * The constructor must receive the inflated root, because every lookup is required and Butter
 * Knife's Utils throws IllegalStateException when an id is missing or its view has the wrong type.
 * Views that get click listeners are also kept in this object's own fields, because unbind must
 * take those listeners off after the fragment's fields are nulled. unbind is meant to be called
 * once; the null target marks bindings as cleared.
 */
package com.solvalor.newpiceditorrepo.ui.enhance;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import beauty.shop.sweet.snap.camera.R;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Wires the enhance screen's views into the fragment's fields and routes six buttons to
 * onViewClicked; unbind() reverses this.
 */
public class EnhanceFragment_ViewBinding implements Unbinder {
    /**
     * Null after unbind, which is how a second unbind call is detected.
     */
    public EnhanceFragment target;
    /**
     * Kept only for the six clickable views, so unbind can still reach them after the fragment's
     * fields are cleared.
     */
    public View buttonCancelView;
    public View btnUndoView;
    public View btnRedoView;
    public View buttonDoneView;
    public View btnEnhanceView;
    public View btnSaturationView;

    public EnhanceFragment_ViewBinding(final EnhanceFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType looks up a required view by id and casts it; the string names the
        // field in error messages.
        target.rootView = Utils.findRequiredViewAsType(source, R.id.layout, "field 'rootView'", LinearLayout.class);
        View view;
        // Clickable views are fetched with findRequiredView and cast separately, because the plain
        // View is needed both for the field and for attaching the listener.
        view = Utils.findRequiredView(source, R.id.buttonCancel, "field 'buttonCancel' and method 'onViewClicked'");
        target.buttonCancel = Utils.castView(view, R.id.buttonCancel, "field 'buttonCancel'", ImageButton.class);
        buttonCancelView = view;
        // DebouncingOnClickListener drops rapid repeat clicks, so a double tap on Done cannot push
        // the bitmap twice in one burst.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The anonymous listener holds the final target parameter, not this.target, so it
                // keeps working after unbind clears the field until the listener is removed.
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnUndo, "field 'btnUndo' and method 'onViewClicked'");
        target.btnUndo = Utils.castView(view, R.id.btnUndo, "field 'btnUndo'", ImageButton.class);
        btnUndoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnRedo, "field 'btnRedo' and method 'onViewClicked'");
        target.btnRedo = Utils.castView(view, R.id.btnRedo, "field 'btnRedo'", ImageButton.class);
        btnRedoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.buttonDone, "field 'buttonDone' and method 'onViewClicked'");
        target.buttonDone = Utils.castView(view, R.id.buttonDone, "field 'buttonDone'", ImageButton.class);
        buttonDoneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Plain views with no click handler are fetched and cast in one step.
        target.applyHeader = Utils.findRequiredViewAsType(source, R.id.apply_header, "field 'applyHeader'", LinearLayout.class);
        target.supportFooter = Utils.findRequiredViewAsType(source, R.id.supportFooter, "field 'supportFooter'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.btnEnhance, "field 'btnEnhance' and method 'onViewClicked'");
        target.btnEnhance = Utils.castView(view, R.id.btnEnhance, "field 'btnEnhance'", Button.class);
        btnEnhanceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnSaturation, "field 'btnSaturation' and method 'onViewClicked'");
        target.btnSaturation = Utils.castView(view, R.id.btnSaturation, "field 'btnSaturation'", Button.class);
        btnSaturationView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.fmlEnhanceSponsored = Utils.findRequiredViewAsType(source, R.id.fml_enhance_sponsored, "field 'fmlEnhanceSponsored'", FrameLayout.class);
        target.menu = Utils.findRequiredViewAsType(source, R.id.menu, "field 'menu'", LinearLayout.class);
        target.preImage = Utils.findRequiredViewAsType(source, R.id.previewImage, "field 'preImage'", ImageView.class);
        target.sbEnhance = Utils.findRequiredViewAsType(source, R.id.sbEnhance, "field 'sbEnhance'", SeekBar.class);
        target.tvCount = Utils.findRequiredViewAsType(source, R.id.coutEnhance, "field 'tvCount'", TextView.class);
    }

    /**
     * Must run before the fragment's view is gone for good, so the fragment stops holding views
     * that belong to a destroyed layout.
     */
    @Override
    public void unbind() {
        EnhanceFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared first, so a failure later in this method still leaves the binding marked as
        // cleared.
        this.target = null;

        target.rootView = null;
        target.buttonCancel = null;
        target.btnUndo = null;
        target.btnRedo = null;
        target.buttonDone = null;
        target.applyHeader = null;
        target.supportFooter = null;
        target.fmlEnhanceSponsored = null;
        target.menu = null;
        target.btnEnhance = null;
        target.btnSaturation = null;
        target.preImage = null;
        target.sbEnhance = null;
        target.tvCount = null;

        // Removing each listener drops the anonymous listener's reference to the fragment from the
        // view, so the view no longer keeps the fragment alive.
        buttonCancelView.setOnClickListener(null);
        buttonCancelView = null;

        btnUndoView.setOnClickListener(null);
        btnUndoView = null;

        btnRedoView.setOnClickListener(null);
        btnRedoView = null;

        buttonDoneView.setOnClickListener(null);
        buttonDoneView = null;

        btnEnhanceView.setOnClickListener(null);
        btnEnhanceView = null;

        btnSaturationView.setOnClickListener(null);
        btnSaturationView = null;
    }
}
