/*
 * Links one PerspectiveFragment to its inflated layout. It sets the fragment's buttonCancel,
 * buttonDone and mainEditorView fields and sends clicks on both buttons to onViewClicked. It keeps
 * the two button views so that unbind can take their listeners off again. After unbind, target is
 * null, and a second unbind throws.
 */
package com.solvalor.newpiceditorrepo.ui.perspective;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import beauty.shop.sweet.snap.camera.R;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Wires the fragment's fields and its two click handlers to the views in the inflated layout.
 */
public class PerspectiveFragment_ViewBinding implements Unbinder {

    /**
     * Is null once unbind has run. That null is the check unbind uses to detect a second call.
     */
    public PerspectiveFragment target;

    /**
     * Kept only so that unbind can clear this view's listener.
     */
    public View viewButtonCancel;

    public View viewButtonDone;

    public PerspectiveFragment_ViewBinding(final PerspectiveFragment target, View source) {
        this.target = target;

        // findRequiredView fails with the quoted description if the layout has no view with this
        // id, and castView fails the same way if the view is not an ImageButton.
        View view = Utils.findRequiredView(source, R.id.buttonCancel, "field 'buttonCancel' and method 'onViewClicked'");
        target.buttonCancel = Utils.castView(view, R.id.buttonCancel, "field 'buttonCancel'", ImageButton.class);
        this.viewButtonCancel = view;
        // A debounced listener filters out rapid repeated clicks, so one tap leads to one
        // onViewClicked call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Passes on the tapped view, whose id onViewClicked uses to tell Cancel and Done
                // apart.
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

        target.mainEditorView = Utils.findRequiredViewAsType(source, R.id.mainEditorView, "field 'mainEditorView'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        PerspectiveFragment target = this.target;
        if (target == null) {
            // The binding cannot be reused: once unbind has run, any later call ends here.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.buttonCancel = null;
        target.buttonDone = null;
        target.mainEditorView = null;
        // Removing the listener drops the path from the view back to target through the anonymous
        // listener.
        this.viewButtonCancel.setOnClickListener(null);
        this.viewButtonCancel = null;
        this.viewButtonDone.setOnClickListener(null);
        this.viewButtonDone = null;
    }
}
