/*
 * Binds the fit and collage layout's views into FitFragment's fields and attaches its click
 * handlers. Three clickable views forward the clicked view to onViewClicked, hide_color_container
 * calls hideColorContainerClick, and the pattern button builds its own image-pick intent inside
 * the listener. Every lookup is required, so the layout must contain each id with a matching view
 * type, or Butter Knife's Utils throws IllegalStateException. Each view that gets a listener is
 * also stored in this class's own fields, so unbind can detach it after the fragment's fields are
 * cleared.
 */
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

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Binds the fit and collage screen's views into FitFragment and attaches its click handlers; unbind()
 * undoes the binding.
 */
public class FitFragment_ViewBinding implements Unbinder {
    /**
     * Set to null in unbind; a null value marks the bindings as cleared.
     */
    public FitFragment target;

    /**
     * Kept so unbind can remove the listeners; only the five clickable views are stored here.
     */
    public View buttonCancelView;
    public View btnEraserView;
    public View buttonDoneView;
    public View hideColorContainerView;
    public View patternImageButtonView;

    public FitFragment_ViewBinding(final FitFragment target, View view) {
        this.target = target;

        target.mainLayout =
                Utils.findRequiredViewAsType(view, R.id.mainEditorView, "field 'mainLayout'", RelativeLayout.class);
        // view2 is reused for each clickable view and is stored in its own field right after the
        // lookup, before the next lookup overwrites it.
        View view2 = Utils.findRequiredView(view, R.id.buttonCancel, "field 'buttonCancel' and method 'onViewClicked'");
        target.buttonCancel =
                Utils.castView(view2, R.id.buttonCancel, "field 'buttonCancel'", ImageButton.class);
        buttonCancelView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                // The anonymous listener captures the final target parameter, so it still reaches
                // the fragment after unbind clears this.target, until the listener itself is
                // removed.
                target.onViewClicked(view);
            }
        });
        view2 = Utils.findRequiredView(view, R.id.btnEraser, "field 'btnEraser' and method 'onViewClicked'");
        target.btnEraser = Utils.castView(view2, R.id.btnEraser, "field 'btnEraser'", ImageButton.class);
        btnEraserView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        view2 = Utils.findRequiredView(view, R.id.buttonDone, "field 'buttonDone' and method 'onViewClicked'");
        target.buttonDone = Utils.castView(view2, R.id.buttonDone, "field 'buttonDone'", ImageButton.class);
        buttonDoneView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        target.supportFooter =
                Utils.findRequiredViewAsType(view, R.id.supportFooter, "field 'supportFooter'", LinearLayout.class);
        target.rcvMenu =
                Utils.findRequiredViewAsType(view, R.id.rcvMenu, "field 'rcvMenu'", RecyclerView.class);
        target.rcvRatio =
                Utils.findRequiredViewAsType(view, R.id.rcvRatio, "field 'rcvRatio'", RecyclerView.class);
        target.rcvImageBlur =
                Utils.findRequiredViewAsType(view, R.id.rcvImageBlur, "field 'rcvImageBlur'", RecyclerView.class);
        // The handler takes no arguments, so the clicked view is not passed on, unlike the buttons
        // routed to onViewClicked.
        view2 = Utils.findRequiredView(view, R.id.hide_color_container, "field 'hide_color_container' and method 'hideColorContainerClick'");
        target.hide_color_container =
                Utils.castView(view2, R.id.hide_color_container, "field 'hide_color_container'", ImageView.class);
        this.hideColorContainerView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.hideColorContainerClick();
            }
        });
        // From here on, views without click handlers are looked up and cast in one call and get no
        // listener; btnGallery is bound to a field but receives no listener here.
        target.viewBlurContainer =
                Utils.findRequiredViewAsType(view, R.id.viewBlurContainer, "field 'viewBlurContainer'",
                        LinearLayout.class);
        target.tvBlurCount =
                Utils.findRequiredViewAsType(view, R.id.tvBlurCount, "field 'tvBlurCount'", TextView.class);
        target.btnGallery =
                Utils.findRequiredViewAsType(view, R.id.btnGallery, "field 'btnGallery'", ImageButton.class);
        target.fml_edit_sponsored =
                Utils.findRequiredViewAsType(view, R.id.fml_edit_sponsored, "field 'fml_edit_sponsored'",
                        FrameLayout.class);
        target.collageRecyclerView =
                Utils.findRequiredViewAsType(view, R.id.recyclerView_grid, "field 'collageRecyclerView'",
                        RecyclerView.class);
        target.colorPicker =
                Utils.findRequiredViewAsType(view, R.id.line_color_picker, "field 'colorPicker'",
                        ColorListPicker.class);
        target.recyclerViewInnerPattern =
                Utils.findRequiredViewAsType(view, R.id.recyclerView_color, "field 'recyclerViewInnerPattern'",
                        RecyclerView.class);
        target.seekbarBlur =
                Utils.findRequiredViewAsType(view, R.id.seekbar_collage_blur, "field 'seekbarBlur'", SeekBar.class);
        target.seekbarSize =
                Utils.findRequiredViewAsType(view, R.id.seekBarSize, "field 'seekbarSize'", SeekBar.class);

        // This button has no field on the fragment; only its view is kept here so the listener can
        // be removed in unbind().
        view2 = Utils.findRequiredView(view, R.id.button_collage_pattern_image, "method 'buttonCollagePatternImageClick'");
        this.patternImageButtonView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                // Opens a chooser to pick a pattern image from the gallery.
                FitFragment fragment = target;
                Intent intent = new Intent();
                intent.setType("image/*");
                intent.setAction("android.intent.action.GET_CONTENT");
                // pickImageListener is called without a null check, so the fragment must have set
                // it before this button can be clicked.
                fragment.pickImageListener.onPickImage();
                // The picked image comes back to the fragment's onActivityResult with request code
                // 244, so that method must check for the same number.
                fragment.startActivityForResult(Intent.createChooser(intent, "Select Picture"), 244);
            }
        });
    }

    @Override
    public void unbind() {
        FitFragment target = this.target;
        // Calling unbind() twice throws, because target is nulled before anything else is released.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            // Nulling every bound field stops the fragment from holding views of a layout that is
            // being torn down.
            target.buttonCancel = null;
            target.btnEraser = null;
            target.buttonDone = null;
            target.supportFooter = null;
            target.fml_edit_sponsored = null;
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

            // Listeners are removed after the fields are nulled; this works because the views are
            // still held in this class's own fields.
            this.buttonCancelView.setOnClickListener(null);
            this.buttonCancelView = null;

            this.btnEraserView.setOnClickListener(null);
            this.btnEraserView = null;

            this.buttonDoneView.setOnClickListener(null);
            this.buttonDoneView = null;

            this.hideColorContainerView.setOnClickListener(null);
            this.hideColorContainerView = null;

            // The pattern button has no fragment field, so this stored view is the only way to
            // reach it and remove its listener.
            this.patternImageButtonView.setOnClickListener(null);
            this.patternImageButtonView = null;
        }
    }
}
