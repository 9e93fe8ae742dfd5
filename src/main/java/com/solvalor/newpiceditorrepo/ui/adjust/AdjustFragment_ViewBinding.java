/*
 * Connects AdjustFragment's annotated fields and click handler to the inflated layout. The
 * constructor looks up each view by id and assigns it to the fragment. The four buttons get
 * debounced listeners that forward to onViewClicked. unbind later clears every field and listener,
 * and it may run once per binding.
 */
package com.solvalor.newpiceditorrepo.ui.adjust;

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
 * Keeps the bound fragment and the four clickable views so unbind can detach their listeners.
 */
public class AdjustFragment_ViewBinding implements Unbinder {
    public AdjustFragment target;

    public View buttonCancel;
    public View btnUndo;
    public View btnRedo;
    public View buttonDone;

    /**
     * Each required lookup fails with an exception naming the field if the id is absent from the
     * layout or the view has another type. Binding therefore needs the full fragment layout.
     */
    public AdjustFragment_ViewBinding(final AdjustFragment fragment, View source) {
        this.target = fragment;
        fragment.rootView = Utils.findRequiredViewAsType(source, R.id.layout, "field 'rootView'", LinearLayout.class);
        View view2 = Utils.findRequiredView(source, R.id.buttonCancel, "field 'buttonCancel' and method 'onViewClicked'");
        fragment.buttonCancel = Utils.castView(view2, R.id.buttonCancel, "field 'buttonCancel'", ImageButton.class);
        // The raw view is kept in addition to the fragment field, because unbind nulls the
        // fragment fields before it removes listeners.
        buttonCancel = view2;
        // The debouncing listener suppresses rapid repeated clicks before forwarding the view to
        // onViewClicked.
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                fragment.onViewClicked(clicked);
            }
        });
        View view3 = Utils.findRequiredView(source, R.id.btnUndo, "field 'btnUndo' and method 'onViewClicked'");
        fragment.btnUndo = Utils.castView(view3, R.id.btnUndo, "field 'btnUndo'", ImageButton.class);
        btnUndo = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                fragment.onViewClicked(clicked);
            }
        });
        View view4 = Utils.findRequiredView(source, R.id.btnRedo, "field 'btnRedo' and method 'onViewClicked'");
        fragment.btnRedo = Utils.castView(view4, R.id.btnRedo, "field 'btnRedo'", ImageButton.class);
        btnRedo = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                fragment.onViewClicked(clicked);
            }
        });
        View view5 = Utils.findRequiredView(source, R.id.buttonDone, "field 'buttonDone' and method 'onViewClicked'");
        fragment.buttonDone = Utils.castView(view5, R.id.buttonDone, "field 'buttonDone'", ImageButton.class);
        buttonDone = view5;
        view5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                fragment.onViewClicked(clicked);
            }
        });
        // These views have no listeners and are only assigned to the fragment.
        fragment.supportFooter = Utils.findRequiredViewAsType(source, R.id.supportFooter, "field 'supportFooter'", LinearLayout.class);
        fragment.rcvMenu = Utils.findRequiredViewAsType(source, R.id.rcvMenu, "field 'rcvMenu'", RecyclerView.class);
        fragment.preview = Utils.findRequiredViewAsType(source, R.id.preview, "field 'preview'", ImageView.class);
        fragment.mSeekbar = Utils.findRequiredViewAsType(source, R.id.seekbarAdjust, "field 'mSeekbar'", SeekBar.class);
        fragment.tvCount = Utils.findRequiredViewAsType(source, R.id.tvCountAdjust, "field 'tvCount'", TextView.class);
        fragment.llSeekbar = Utils.findRequiredViewAsType(source, R.id.llSeekbar, "field 'llSeekbar'", LinearLayout.class);
        fragment.fml_adjust_sponsored = Utils.findRequiredViewAsType(source, R.id.fml_adjust_sponsored, "field 'fml_adjust_sponsored'", FrameLayout.class);
    }

    /**
     * The first call clears the fragment's view fields and removes the button listeners. A second
     * call throws, because target is already null.
     */
    @Override
    public void unbind() {
        AdjustFragment fragment = target;
        if (fragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Clearing target first is what makes a repeat call fail the null check above.
            target = null;
            fragment.rootView = null;
            fragment.buttonCancel = null;
            fragment.btnUndo = null;
            fragment.btnRedo = null;
            fragment.buttonDone = null;
            fragment.supportFooter = null;
            fragment.fml_adjust_sponsored = null;
            fragment.rcvMenu = null;
            fragment.preview = null;
            fragment.mSeekbar = null;
            fragment.tvCount = null;
            fragment.llSeekbar = null;
            // Removing the listeners drops the anonymous classes' hold on the fragment.
            buttonCancel.setOnClickListener(null);
            buttonCancel = null;
            btnUndo.setOnClickListener(null);
            btnUndo = null;
            btnRedo.setOnClickListener(null);
            btnRedo = null;
            buttonDone.setOnClickListener(null);
            buttonDone = null;
        }
    }

}
