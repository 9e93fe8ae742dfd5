/*
 * Finds the two header buttons, the three add-tool buttons and the container, footer, mask, list
 * and opacity views by id. It assigns them to the fragment's fields and routes all five buttons'
 * clicks to onViewClicked. unbind undoes both steps and throws if it is run twice.
 */
package com.solvalor.newpiceditorrepo.ui.callout.details;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import beauty.shop.sweet.snap.camera.R;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Wires the fragment's fields and its click handlers to the views in the inflated layout.
 */
public class CalloutDetailsFragment_ViewBinding implements Unbinder {

    /**
     * Cleared by unbind; a null here marks the bindings as already released.
     */
    public CalloutDetailsFragment target;

    /**
     * Each clickable view is kept here as well as in the fragment, so unbind can detach its
     * listener after the fragment's field is nulled.
     */
    public View viewButtonCancel;

    public View viewButtonDone;

    public View viewBtnText;

    public View viewBtnSticker;

    public View viewBtnAddPhoto;

    /**
     * Each lookup throws if the layout has no view with that id, so the layout must contain all
     * fifteen. The description strings appear only in that error.
     */
    public CalloutDetailsFragment_ViewBinding(final CalloutDetailsFragment target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.buttonCancel, "field 'buttonCancel' and method 'onViewClicked'");
        target.buttonCancel = Utils.castView(view, R.id.buttonCancel, "field 'buttonCancel'", ImageButton.class);
        this.viewButtonCancel = view;
        // Every listener calls the same onViewClicked, which branches on the clicked view's id;
        // DebouncingOnClickListener passes the click on through doClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.buttonDone, "field 'buttonDone' and method 'onViewClicked'");
        target.buttonDone = Utils.castView(view, R.id.buttonDone, "field 'buttonDone'", ImageButton.class);
        this.viewButtonDone = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        // btnText, btnSticker and btnAddPhoto are plain View fields, so no castView is needed.
        view = Utils.findRequiredView(source, R.id.btnText, "field 'btnText' and method 'onViewClicked'");
        target.btnText = view;
        this.viewBtnText = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.btnSticker, "field 'btnSticker' and method 'onViewClicked'");
        target.btnSticker = view;
        this.viewBtnSticker = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.btnAddPhoto, "field 'btnAddPhoto' and method 'onViewClicked'");
        target.btnAddPhoto = view;
        this.viewBtnAddPhoto = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        // These views take no clicks. findRequiredViewAsType also checks each view's class as it
        // finds it.
        target.containerGrid = Utils.findRequiredViewAsType(source, R.id.containerGrid, "field 'containerGrid'", FrameLayout.class);
        target.imageRoot = Utils.findRequiredViewAsType(source, R.id.imageRoot, "field 'imageRoot'", ImageView.class);
        target.supportFooter = Utils.findRequiredViewAsType(source, R.id.supportFooter, "field 'supportFooter'", LinearLayout.class);
        target.layoutAddMenu = Utils.findRequiredViewAsType(source, R.id.layoutAddMenu, "field 'layoutAddMenu'", LinearLayout.class);
        target.maskOption = Utils.findRequiredViewAsType(source, R.id.maskOption, "field 'maskOption'", View.class);
        target.maskMove = Utils.findRequiredViewAsType(source, R.id.maskMove, "field 'maskMove'", View.class);
        target.reFont = Utils.findRequiredViewAsType(source, R.id.reFont, "field 'reFont'", RecyclerView.class);
        target.rcvColor = Utils.findRequiredViewAsType(source, R.id.rcvColor, "field 'rcvColor'", RecyclerView.class);
        target.skbOpacityCallout = Utils.findRequiredViewAsType(source, R.id.skbOpacityCallout, "field 'skbOpacityCallout'", SeekBar.class);
        target.tvOpacityCount = Utils.findRequiredViewAsType(source, R.id.tvOpacityCount, "field 'tvOpacityCount'", TextView.class);
    }

    @Override
    public void unbind() {
        // Copied to a local first because this.target is cleared before the fragment's fields.
        CalloutDetailsFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling this before anything else makes a repeated unbind throw rather than clear a
        // fragment that is no longer bound.
        this.target = null;
        target.buttonCancel = null;
        target.buttonDone = null;
        target.btnText = null;
        target.btnSticker = null;
        target.btnAddPhoto = null;
        target.containerGrid = null;
        target.imageRoot = null;
        target.supportFooter = null;
        target.layoutAddMenu = null;
        target.maskOption = null;
        target.maskMove = null;
        target.reFont = null;
        target.rcvColor = null;
        target.skbOpacityCallout = null;
        target.tvOpacityCount = null;
        // Detaching the listeners releases the anonymous handlers, each of which keeps a reference
        // to the fragment.
        this.viewButtonCancel.setOnClickListener(null);
        this.viewButtonCancel = null;
        this.viewButtonDone.setOnClickListener(null);
        this.viewButtonDone = null;
        this.viewBtnText.setOnClickListener(null);
        this.viewBtnText = null;
        this.viewBtnSticker.setOnClickListener(null);
        this.viewBtnSticker = null;
        this.viewBtnAddPhoto.setOnClickListener(null);
        this.viewBtnAddPhoto = null;
    }
}
