/*
 * Wires the views of RotateFragment's layout to its public fields and routes six button clicks to
 * its onViewClicked. The constructor looks up each view by id in the given hierarchy and casts it
 * to the field's type. For each clickable view it keeps the plain View and installs a debouncing
 * listener that forwards the click to the fragment. unbind reverses all of this by nulling the
 * fragment's fields and detaching every listener. It must be called at most once, because a second
 * call throws.
 */
package com.solvalor.newpiceditorrepo.ui.rotate;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import beauty.shop.sweet.snap.camera.R;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class RotateFragment_ViewBinding implements Unbinder {

    /**
     * Fragment whose fields are filled in; unbind sets it to null, which also marks the binding as
     * cleared.
     */
    public RotateFragment target;

    /**
     * Each clickable view is kept here so that unbind() can detach its listener later.
     */
    public View viewButtonCancel;

    public View viewButtonDone;

    public View viewBtnLeft;

    public View viewBtnRight;

    public View viewBtnHorizontal;

    public View viewBtnVertical;

    public RotateFragment_ViewBinding(final RotateFragment target, View source) {
        this.target = target;

        // Butter Knife's findRequiredViewAsType throws when the id is missing or the view has
        // another type; the description string names the field in that error.
        target.rootView = Utils.findRequiredViewAsType(source, R.id.layout, "field 'rootView'", LinearLayout.class);
        // The lookup and the cast are separate here because the same view is needed twice: typed
        // for the fragment field, and as a plain View kept for unbind.
        View view = Utils.findRequiredView(source, R.id.buttonCancel, "field 'buttonCancel' and method 'onViewClicked'");
        target.buttonCancel = Utils.castView(view, R.id.buttonCancel, "field 'buttonCancel'", ImageButton.class);
        this.viewButtonCancel = view;
        // Butter Knife's DebouncingOnClickListener drops a click that arrives before the re-enable
        // posted by the previous click has run, so a quick double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // All six buttons forward to the same method, which tells them apart by v.getId().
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

        view = Utils.findRequiredView(source, R.id.btnLeft, "field 'btnLeft' and method 'onViewClicked'");
        target.btnLeft = Utils.castView(view, R.id.btnLeft, "field 'btnLeft'", Button.class);
        this.viewBtnLeft = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.btnRight, "field 'btnRight' and method 'onViewClicked'");
        target.btnRight = Utils.castView(view, R.id.btnRight, "field 'btnRight'", Button.class);
        viewBtnRight = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.btnHorizontal, "field 'btnHorizontal' and method 'onViewClicked'");
        target.btnHorizontal = Utils.castView(view, R.id.btnHorizontal, "field 'btnHorizontal'", Button.class);
        viewBtnHorizontal = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.btnVertical, "field 'btnVertical' and method 'onViewClicked'");
        target.btnVertical = Utils.castView(view, R.id.btnVertical, "field 'btnVertical'", Button.class);
        viewBtnVertical = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        // These two views are only displayed, so they get fields but no listeners.
        target.imageRoot = Utils.findRequiredViewAsType(source, R.id.imageRoot, "field 'imageRoot'", ImageView.class);
        target.fml_edit_sponsored = Utils.findRequiredViewAsType(source, R.id.fml_edit_sponsored, "field 'fml_edit_sponsored'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        // Copied to a local so the field can be cleared first, while the fields are still nulled
        // through the local reference.
        RotateFragment target = this.target;
        if (target == null) {
            // A second unbind, or one after the binding was cleared, fails here instead of
            // silently doing nothing.
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            // Nulling the view fields keeps the fragment from holding views after its view
            // hierarchy is torn down.
            target.rootView = null;
            target.buttonCancel = null;
            target.buttonDone = null;
            target.btnLeft = null;
            target.btnRight = null;
            target.btnHorizontal = null;
            target.btnVertical = null;
            target.fml_edit_sponsored = null;
            target.imageRoot = null;
            // Each listener captures the fragment, so detaching it stops the views from keeping
            // the fragment reachable.
            this.viewButtonCancel.setOnClickListener(null);
            this.viewButtonCancel = null;
            this.viewButtonDone.setOnClickListener(null);
            this.viewButtonDone = null;
            this.viewBtnLeft.setOnClickListener(null);
            this.viewBtnLeft = null;
            this.viewBtnRight.setOnClickListener(null);
            this.viewBtnRight = null;
            this.viewBtnHorizontal.setOnClickListener(null);
            this.viewBtnHorizontal = null;
            this.viewBtnVertical.setOnClickListener(null);
            this.viewBtnVertical = null;
        }
    }
}
