/*
 * Fills in BorderFragment's view fields from an inflated root in one constructor pass, looking up
 * each required id, casting it and storing it on the target. The four button ids also get a
 * debouncing click listener that forwards to onViewClicked, and those views are kept in fields of
 * their own so unbind can detach the listeners after the target's fields are cleared. unbind can
 * succeed only once, because it clears target first and then rejects a null target.
 */
package com.solvalor.newpiceditorrepo.ui.border;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import beauty.shop.sweet.snap.camera.R;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Binds the views of fragment_border onto BorderFragment and wires clicks to onViewClicked; unbind()
 * undoes this.
 */
public class BorderFragment_ViewBinding implements Unbinder {
    /**
     * Doubles as the bound/unbound flag: null after unbind.
     */
    public BorderFragment target;

    /**
     * Kept separately because unbind nulls the target's fields before it removes these listeners.
     */
    public View cancelView;
    public View applyView;
    public View outsideView;
    public View insideView;

    public BorderFragment_ViewBinding(final BorderFragment target, View source) {
        this.target = target;

        // Each findRequired lookup throws if the id is missing, putting the quoted field
        // description into the error message.
        target.rootView = Utils.findRequiredViewAsType(source, R.id.layout, "field 'rootView'", LinearLayout.class);
        // findRequiredView fetches the view for both the field and the click listener, and
        // findRequiredViewAsType fetches views used only as fields.
        View view = Utils.findRequiredView(source, R.id.buttonCancel, "field 'buttonCancel' and method 'onViewClicked'");
        target.buttonCancel = Utils.castView(view, R.id.buttonCancel, "field 'buttonCancel'", ImageButton.class);
        cancelView = view;
        // ButterKnife's debouncing listener ignores a click that arrives too close after another,
        // so a rapid double tap on Apply runs onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View view2 = Utils.findRequiredView(source, R.id.buttonApply, "field 'buttonApply' and method 'onViewClicked'");
        target.buttonApply = Utils.castView(view2, R.id.buttonApply, "field 'buttonApply'", ImageButton.class);
        applyView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        target.skbOuter = Utils.findRequiredViewAsType(source, R.id.skbOuter, "field 'skbOuter'", SeekBar.class);
        target.tvOuterCount = Utils.findRequiredViewAsType(source, R.id.tvOuterCount, "field 'tvOuterCount'", TextView.class);
        target.btnOuterPick = Utils.findRequiredViewAsType(source, R.id.btnOuterPick, "field 'btnOuterPick'", Button.class);
        target.skbInner = Utils.findRequiredViewAsType(source, R.id.skbInner, "field 'skbInner'", SeekBar.class);
        target.tvInnerCount = Utils.findRequiredViewAsType(source, R.id.tvInnerCount, "field 'tvInnerCount'", TextView.class);
        target.btnInnerPick = Utils.findRequiredViewAsType(source, R.id.btnInnerPick, "field 'btnInnerPick'", Button.class);
        target.skbRadius = Utils.findRequiredViewAsType(source, R.id.skbRadius, "field 'skbRadius'", SeekBar.class);
        target.tvRadiusCount = Utils.findRequiredViewAsType(source, R.id.tvRadiusCount, "field 'tvRadiusCount'", TextView.class);
        target.supportFooter = Utils.findRequiredViewAsType(source, R.id.supportFooter, "field 'supportFooter'", LinearLayout.class);
        // onViewClicked has no case for buttonOutside or buttonInside, and initData later calls
        // setOnClickListener on both, replacing these listeners with its own.
        View view3 = Utils.findRequiredView(source, R.id.buttonOutside, "field 'buttonOutside' and method 'onViewClicked'");
        target.buttonOutside = Utils.castView(view3, R.id.buttonOutside, "field 'buttonOutside'", LinearLayout.class);
        outsideView = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View view4 = Utils.findRequiredView(source, R.id.buttonInside, "field 'buttonInside' and method 'onViewClicked'");
        target.buttonInside = Utils.castView(view4, R.id.buttonInside, "field 'buttonInside'", LinearLayout.class);
        insideView = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Views used only as fields are looked up without click wiring.
        target.tvOuter = Utils.findRequiredViewAsType(source, R.id.tvOuter, "field 'tvOuter'", TextView.class);
        target.tvInner = Utils.findRequiredViewAsType(source, R.id.tvInner, "field 'tvInner'", TextView.class);
        target.tvRadius = Utils.findRequiredViewAsType(source, R.id.tvRadius, "field 'tvRadius'", TextView.class);
        target.fml_edit_sponsored = Utils.findRequiredViewAsType(source, R.id.fml_edit_sponsored, "field 'fml_edit_sponsored'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        // A local copy lets this.target be cleared up front while the fields are still reached
        // through it.
        BorderFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before anything else, so a second unbind hits the exception above.
        this.target = null;

        target.buttonCancel = null;
        target.buttonApply = null;
        target.supportFooter = null;
        target.tvOuter = null;
        target.tvInner = null;
        target.fml_edit_sponsored = null;
        target.rootView = null;

        target.skbOuter = null;
        target.tvOuterCount = null;
        target.btnOuterPick = null;
        target.skbInner = null;
        target.tvInnerCount = null;
        target.btnInnerPick = null;
        target.skbRadius = null;
        target.tvRadiusCount = null;
        target.buttonOutside = null;
        target.buttonInside = null;
        target.tvRadius = null;

        // Removing the listeners drops the anonymous classes' references to the fragment held by
        // the views.
        cancelView.setOnClickListener(null);
        cancelView = null;
        applyView.setOnClickListener(null);
        applyView = null;
        outsideView.setOnClickListener(null);
        outsideView = null;
        insideView.setOnClickListener(null);
        insideView = null;
    }
}
