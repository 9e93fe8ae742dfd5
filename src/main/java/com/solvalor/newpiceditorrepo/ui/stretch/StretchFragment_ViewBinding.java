/*
 * Binds the fragment's rootView to the layout view, requiring it to be a LinearLayout, and clears
 * it on unbind. A second unbind throws because target is already null.
 */
package com.solvalor.newpiceditorrepo.ui.stretch;

import android.view.View;
import android.widget.LinearLayout;

import beauty.shop.sweet.snap.camera.R;

import butterknife.Unbinder;

import butterknife.internal.Utils;

public class StretchFragment_ViewBinding implements Unbinder {
    public StretchFragment target;

    public StretchFragment_ViewBinding(StretchFragment target, View source) {
        this.target = target;

        target.rootView = Utils.findRequiredViewAsType(source, R.id.layout, "field 'rootView'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        StretchFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rootView = null;
    }
}
