package com.solvalor.newpiceditorrepo.ui.fit;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import beauty.shop.sweet.snap.camera.R;

import butterknife.Unbinder;

import com.solvalor.newpiceditorrepo.ui.fit.collage.ColorListPicker;

import f.c.b;
import f.c.c_2;

/**
 * Binds the fit and collage screen's views into FitFragment and attaches its click handlers; a()
 * undoes the binding.
 */
public class FitFragment_ViewBinding implements Unbinder {
    public FitFragment target;

    public View buttonCancelView;
    public View btnEraserView;
    public View buttonDoneView;
    public View hideColorContainerView;
    public View patternImageButtonView;

    public FitFragment_ViewBinding(final FitFragment target, View view) {
        this.target = target;

        target.mainLayout =
                c_2.b(view, R.id.mainEditorView, "field 'mainLayout'", RelativeLayout.class);
        // Cancel, eraser and done all share onViewClicked, which tells them apart by view id.
        View view2 = c_2.a(view, R.id.buttonCancel, "field 'buttonCancel' and method 'onViewClicked'");
        target.buttonCancel =
                c_2.a(view2, R.id.buttonCancel, "field 'buttonCancel'", ImageButton.class);
        buttonCancelView = view2;
        view2.setOnClickListener(new b() {
            @Override
            public void a(View view) {
                target.onViewClicked(view);
            }
        });
        view2 = c_2.a(view, R.id.btnEraser, "field 'btnEraser' and method 'onViewClicked'");
        target.btnEraser = c_2.a(view2, R.id.btnEraser, "field 'btnEraser'", ImageButton.class);
        btnEraserView = view2;
        view2.setOnClickListener(new b() {
            @Override
            public void a(View view) {
                target.onViewClicked(view);
            }
        });
        view2 = c_2.a(view, R.id.buttonDone, "field 'buttonDone' and method 'onViewClicked'");
        target.buttonDone = c_2.a(view2, R.id.buttonDone, "field 'buttonDone'", ImageButton.class);
        buttonDoneView = view2;
        view2.setOnClickListener(new b() {
            @Override
            public void a(View view) {
                target.onViewClicked(view);
            }
        });
        target.supportFooter =
                c_2.b(view, R.id.supportFooter, "field 'supportFooter'", LinearLayout.class);
        target.rcvMenu =
                c_2.b(view, R.id.rcvMenu, "field 'rcvMenu'", RecyclerView.class);
        target.rcvRatio =
                c_2.b(view, R.id.rcvRatio, "field 'rcvRatio'", RecyclerView.class);
        target.rcvImageBlur =
                c_2.b(view, R.id.rcvImageBlur, "field 'rcvImageBlur'", RecyclerView.class);
        // The hide control gets its own handler with no View argument instead of going through
        // onViewClicked.
        view2 = c_2.a(view, R.id.hide_color_container, "field 'hide_color_container' and method 'hideColorContainerClick'");
        target.hide_color_container =
                c_2.a(view2, R.id.hide_color_container, "field 'hide_color_container'", ImageView.class);
        this.hideColorContainerView = view2;
        view2.setOnClickListener(new b() {
            @Override
            public void a(View view) {
                target.hideColorContainerClick();
            }
        });
        target.viewBlurContainer =
                c_2.b(view, R.id.viewBlurContainer, "field 'viewBlurContainer'",
                        LinearLayout.class);
        target.tvBlurCount =
                c_2.b(view, R.id.tvBlurCount, "field 'tvBlurCount'", TextView.class);
        target.btnGallery =
                c_2.b(view, R.id.btnGallery, "field 'btnGallery'", ImageButton.class);
        target.fml_edit_sponsored =
                c_2.b(view, R.id.fml_edit_sponsored, "field 'fml_edit_sponsored'",
                        FrameLayout.class);
        target.collageRecyclerView =
                c_2.b(view, R.id.recyclerView_grid, "field 'collageRecyclerView'",
                        RecyclerView.class);
        target.colorPicker =
                c_2.b(view, R.id.line_color_picker, "field 'colorPicker'",
                        ColorListPicker.class);
        target.recyclerViewInnerPattern =
                c_2.b(view, R.id.recyclerView_color, "field 'recyclerViewInnerPattern'",
                        RecyclerView.class);
        target.seekbarBlur =
                c_2.b(view, R.id.seekbar_collage_blur, "field 'seekbarBlur'", SeekBar.class);
        target.seekbarSize =
                c_2.b(view, R.id.seekBarSize, "field 'seekbarSize'", SeekBar.class);

        // This button has no field on the fragment; only its view is kept here so the listener can
        // be removed in a().
        view2 = c_2.a(view, R.id.button_collage_pattern_image, "method 'buttonCollagePatternImageClick'");
        this.patternImageButtonView = view2;
        view2.setOnClickListener(new b() {
            @Override
            public void a(View view) {
                // Opens a chooser to pick a pattern image from the gallery.
                FitFragment fragment = target;
                Intent intent = new Intent();
                intent.setType("image/*");
                intent.setAction("android.intent.action.GET_CONTENT");
                // The pick listener is notified before the chooser opens, and it must be non-null
                // by the time this button is clicked.
                fragment.pickImageListener.onPickImage();
                // Request code 244 is what the fragment's activity-result handling has to match to
                // receive the chosen image.
                fragment.a(Intent.createChooser(intent, "Select Picture"), 244);
            }
        });
    }

    @Override
    public void a() {
        FitFragment target = this.target;
        // Calling a() twice throws, because target is nulled before anything else is released.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            // The button fields buttonCancel, btnEraser and buttonDone, along with supportFooter
            // and fml_edit_sponsored, are not nulled here.
            target.mainLayout = null;
            target.rcvMenu = null;
            target.rcvRatio = null;
            target.rcvImageBlur = null;
            target.hide_color_container = null;
            target.viewBlurContainer = null;
            target.tvBlurCount = null;
            target.btnGallery = null;
            target.collageRecyclerView = null;
            target.colorPicker = null;
            target.recyclerViewInnerPattern = null;
            target.seekbarBlur = null;
            target.seekbarSize = null;

            this.buttonCancelView.setOnClickListener(null);
            this.buttonCancelView = null;

            this.btnEraserView.setOnClickListener(null);
            this.btnEraserView = null;

            this.buttonDoneView.setOnClickListener(null);
            this.buttonDoneView = null;

            this.hideColorContainerView.setOnClickListener(null);
            this.hideColorContainerView = null;

            // Every view that got a listener in the constructor loses it here; a new clickable
            // binding needs a matching line in this block.
            this.patternImageButtonView.setOnClickListener(null);
            this.patternImageButtonView = null;
        }
    }
}
