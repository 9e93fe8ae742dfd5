/*
 * Looks up the cancel and done buttons and the image, text, input and menu views by id in the
 * inflated layout. It stores them in the fragment's fields and routes both buttons' clicks to
 * onViewClicked. unbind clears all of it and may run only once.
 */
package com.solvalor.newpiceditorrepo.ui.callout;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import beauty.shop.sweet.snap.camera.R;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Wires the fragment's fields and its two click handlers to the views in the inflated layout.
 */
public class CalloutFragment_ViewBinding implements Unbinder {

    /**
     * Set to null by unbind, which is how a second unbind is detected.
     */
    public CalloutFragment target;

    /**
     * Kept apart from the fragment's field so unbind can still detach the listener after that
     * field is cleared.
     */
    public View viewButtonCancel;

    public View viewButtonDone;

    public CalloutFragment_ViewBinding(final CalloutFragment target, View source) {
        this.target = target;

        // findRequiredView throws when the layout lacks the id; the description string only goes
        // into that error message.
        View view = Utils.findRequiredView(source, R.id.buttonCancel, "field 'buttonCancel' and method 'onViewClicked'");
        target.buttonCancel = Utils.castView(view, R.id.buttonCancel, "field 'buttonCancel'", ImageButton.class);
        this.viewButtonCancel = view;
        // Both buttons share one handler, and onViewClicked tells them apart by the clicked view's
        // id.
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

        target.imageRoot = Utils.findRequiredViewAsType(source, R.id.imageRoot, "field 'imageRoot'", ImageView.class);
        target.resizeTextView = Utils.findRequiredViewAsType(source, R.id.tvText, "field 'resizeTextView'", TextView.class);
        target.edInput = Utils.findRequiredViewAsType(source, R.id.edInput, "field 'edInput'", EditText.class);
        target.rcvMenu = Utils.findRequiredViewAsType(source, R.id.rcvMenu, "field 'rcvMenu'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        // The local copy lets the fragment's fields be cleared after this.target is already null.
        CalloutFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.buttonCancel = null;
        target.buttonDone = null;
        target.imageRoot = null;
        target.resizeTextView = null;
        target.edInput = null;
        target.rcvMenu = null;
        // Removing the listeners drops the anonymous classes that hold the fragment, so the views
        // stop referencing it.
        this.viewButtonCancel.setOnClickListener(null);
        this.viewButtonCancel = null;
        this.viewButtonDone.setOnClickListener(null);
        this.viewButtonDone = null;
    }
}
