package com.solvalor.newpiceditorrepo.ui.rotate;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import beauty.shop.sweet.snap.camera.R;

import butterknife.Unbinder;

import f.c.b;
import f.c.c_2;

/**
 * Wires the fragment's fields and its six click handlers to the views in the inflated layout.
 */
public class RotateFragment_ViewBinding implements Unbinder {

    public RotateFragment target;

    /**
     * Each clickable view is kept here so that a() can detach its listener later.
     */
    public View viewButtonCancel;

    public View viewButtonDone;

    public View viewBtnLeft;

    public View viewBtnRight;

    public View viewBtnHorizontal;

    public View viewBtnVertical;

    public RotateFragment_ViewBinding(final RotateFragment target, View source) {
        this.target = target;

        target.rootView = c_2.b(source, R.id.layout, "field 'rootView'", LinearLayout.class);
        // The same view is stored in the button field, kept for unbinding and given the click
        // listener.
        View view = c_2.a(source, R.id.buttonCancel, "field 'buttonCancel' and method 'onViewClicked'");
        target.buttonCancel = c_2.a(view, R.id.buttonCancel, "field 'buttonCancel'", ImageButton.class);
        this.viewButtonCancel = view;
        // All six listeners forward to the one onViewClicked method, which branches on the view
        // id. A new button needs a case there as well as a binding here.
        view.setOnClickListener(new b() {
            @Override
            public void a(View v) {
                target.onViewClicked(v);
            }
        });

        view = c_2.a(source, R.id.buttonDone, "field 'buttonDone' and method 'onViewClicked'");
        target.buttonDone = c_2.a(view, R.id.buttonDone, "field 'buttonDone'", ImageButton.class);
        this.viewButtonDone = view;
        view.setOnClickListener(new b() {
            @Override
            public void a(View v) {
                target.onViewClicked(v);
            }
        });

        view = c_2.a(source, R.id.btnLeft, "field 'btnLeft' and method 'onViewClicked'");
        target.btnLeft = c_2.a(view, R.id.btnLeft, "field 'btnLeft'", Button.class);
        this.viewBtnLeft = view;
        view.setOnClickListener(new b() {
            @Override
            public void a(View v) {
                target.onViewClicked(v);
            }
        });

        view = c_2.a(source, R.id.btnRight, "field 'btnRight' and method 'onViewClicked'");
        target.btnRight = c_2.a(view, R.id.btnRight, "field 'btnRight'", Button.class);
        viewBtnRight = view;
        view.setOnClickListener(new b() {
            @Override
            public void a(View v) {
                target.onViewClicked(v);
            }
        });

        view = c_2.a(source, R.id.btnHorizontal, "field 'btnHorizontal' and method 'onViewClicked'");
        target.btnHorizontal = c_2.a(view, R.id.btnHorizontal, "field 'btnHorizontal'", Button.class);
        viewBtnHorizontal = view;
        view.setOnClickListener(new b() {
            @Override
            public void a(View v) {
                target.onViewClicked(v);
            }
        });

        view = c_2.a(source, R.id.btnVertical, "field 'btnVertical' and method 'onViewClicked'");
        target.btnVertical = c_2.a(view, R.id.btnVertical, "field 'btnVertical'", Button.class);
        viewBtnVertical = view;
        view.setOnClickListener(new b() {
            @Override
            public void a(View v) {
                target.onViewClicked(v);
            }
        });

        target.imageRoot = c_2.b(source, R.id.imageRoot, "field 'imageRoot'", ImageView.class);
        target.fml_edit_sponsored = c_2.b(source, R.id.fml_edit_sponsored, "field 'fml_edit_sponsored'", FrameLayout.class);
    }

    /**
     * Detaches every click listener and drops the held views, so clicks stop reaching the
     * fragment.
     */
    @Override
    public void a() {
        RotateFragment target = this.target;
        // The target is cleared on the first call, so calling this a second time throws instead of
        // unbinding again.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            // Of the target's fields, only imageRoot is reset here.
            target.imageRoot = null;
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
