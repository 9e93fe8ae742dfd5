/*
 * Binds a TypeEffectAdapter.ViewHolder to the views of one list row: each annotated holder field
 * is looked up by id in the row view, and the effect image and the selection background also get
 * debounced click listeners. The constructor does all the binding at once. unbind reverses it
 * once, clearing the holder's fields and the two listeners.
 */
package com.solvalor.newpiceditorrepo.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import beauty.shop.sweet.snap.camera.R;

import butterknife.Unbinder;

import com.makeramen.roundedimageview.RoundedImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.wysaid.view.ImageGLSurfaceView;

public class TypeEffectAdapter$ViewHolder_ViewBinding implements Unbinder {
    public TypeEffectAdapter.ViewHolder target;

    /**
     * Kept separately from the holder's fields so that unbind can still reach these views to
     * detach their listeners after the holder's fields have been nulled.
     */
    public View imvEffectView;
    public View backgroundSelectedView;

    public TypeEffectAdapter$ViewHolder_ViewBinding(final TypeEffectAdapter.ViewHolder target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the row has no view with this id; the description string
        // names the field and method in that error message.
        view = Utils.findRequiredView(source, R.id.imvEffect, "field 'imvEffect' and method 'onViewClicked'");
        target.imvEffect = Utils.castView(view, R.id.imvEffect, "field 'imvEffect'", RoundedImageView.class);
        imvEffectView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                // the click handler only reads the view id
                clicked.getId();
            }
        });
        target.tvEffectTitle = Utils.findRequiredViewAsType(source, R.id.tvEffectTitle, "field 'tvEffectTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.backgroundSelected, "field 'backgroundSelected' and method 'onViewClicked'");
        target.backgroundSelected = Utils.castView(view, R.id.backgroundSelected, "field 'backgroundSelected'", RelativeLayout.class);
        backgroundSelectedView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                // the click handler only reads the view id
                clicked.getId();
            }
        });
        target.imvSeting = Utils.findRequiredViewAsType(source, R.id.imvSetting, "field 'imvSeting'", ImageView.class);
        target.imageGL = Utils.findRequiredViewAsType(source, R.id.imageGL, "field 'imageGL'", ImageGLSurfaceView.class);
        target.imvLoading = Utils.findRequiredView(source, R.id.imvLoading, "field 'imvLoading'");
    }

    @Override
    public void unbind() {
        TypeEffectAdapter.ViewHolder target = this.target;
        // unbind is single-use: the first call sets target to null, so a second call fails here
        // instead of touching views that were already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imvEffect = null;
        target.tvEffectTitle = null;
        target.backgroundSelected = null;
        target.imvSeting = null;
        target.imageGL = null;
        target.imvLoading = null;

        // Listeners are cleared through the saved references, because the matching holder fields
        // were set to null just above.
        imvEffectView.setOnClickListener(null);
        imvEffectView = null;
        backgroundSelectedView.setOnClickListener(null);
        backgroundSelectedView = null;
    }
}
