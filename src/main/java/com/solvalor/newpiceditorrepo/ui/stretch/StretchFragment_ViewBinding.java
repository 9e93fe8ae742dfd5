package com.solvalor.newpiceditorrepo.ui.stretch;

import android.view.View;
import android.widget.LinearLayout;

import beauty.shop.sweet.snap.camera.R;

import butterknife.Unbinder;

import f.c.c_2;

/**
 * Looks up the layout view for the fragment's rootView field.
 */
public class StretchFragment_ViewBinding implements Unbinder {
    public StretchFragment target;

    public StretchFragment_ViewBinding(StretchFragment target, View source) {
        this.target = target;

        LinearLayout rootView = c_2.b(source, R.id.layout, "field 'rootView'", LinearLayout.class);
        // The constructor always throws after the lookup, so this binding never finishes.
        throw null;
    }

    @Override
    public void unbind() {
        // unbind always throws, whatever state the binding is in.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
