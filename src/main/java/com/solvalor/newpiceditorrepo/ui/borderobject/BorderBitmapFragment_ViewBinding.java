/*
 * Connects BorderBitmapFragment to its inflated layout. The constructor finds each required view
 * by id in source, stores it in the fragment's public fields, and routes the cancel and next
 * buttons to onViewClicked through debouncing listeners. The two button views are kept so unbind
 * can detach those listeners, and target is cleared so unbind works only once.
 */
package com.solvalor.newpiceditorrepo.ui.borderobject;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import beauty.shop.sweet.snap.camera.R;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Binds BorderBitmapFragment's views and click handlers; unbind() undoes the binding.
 */
public class BorderBitmapFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; null afterwards marks the bindings as cleared.
     */
    public BorderBitmapFragment target;

    /**
     * Kept only so unbind can remove the click listeners it installed.
     */
    public View btnCancelCropView;
    public View btnNextView;

    public BorderBitmapFragment_ViewBinding(final BorderBitmapFragment target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has a different type; the quoted
        // text names the field in that error.
        target.seekBarHardness = Utils.findRequiredViewAsType(source, R.id.seekBarHardness, "field 'seekBarHardness'", SeekBar.class);
        target.seekBarHardness1 = Utils.findRequiredViewAsType(source, R.id.seekBarHardness1, "field 'seekBarHardness1'", SeekBar.class);
        target.seekBarHardness2 = Utils.findRequiredViewAsType(source, R.id.seekBarHardness2, "field 'seekBarHardness2'", SeekBar.class);
        target.llBottom = Utils.findRequiredViewAsType(source, R.id.llBottom, "field 'llBottom'", RelativeLayout.class);
        target.rootImage = Utils.findRequiredViewAsType(source, R.id.rootImage, "field 'rootImage'", RelativeLayout.class);
        target.textHardness = Utils.findRequiredViewAsType(source, R.id.textHardness, "field 'textHardness'", TextView.class);
        target.textHardness1 = Utils.findRequiredViewAsType(source, R.id.textHardness1, "field 'textHardness1'", TextView.class);
        target.textHardness2 = Utils.findRequiredViewAsType(source, R.id.textHardness2, "field 'textHardness2'", TextView.class);
        target.btnPickerColor = Utils.findRequiredViewAsType(source, R.id.btnPickerColor, "field 'btnPickerColor'", ImageButton.class);
        target.reColor = Utils.findRequiredViewAsType(source, R.id.reColor, "field 'reColor'", RecyclerView.class);
        View view;
        // The same local is reused for both buttons; each view is also saved to its own field
        // before the listener is attached.
        view = Utils.findRequiredView(source, R.id.btnCancelCrop1, "method 'onViewClicked'");
        btnCancelCropView = view;
        // Butter Knife's debouncing listener drops a click that arrives before the previous one
        // has been reset on the main thread, so a rapid double tap on Next runs onViewClicked
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnNext, "method 'onViewClicked'");
        btnNextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        BorderBitmapFragment target = this.target;
        // Calling unbind twice throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.textHardness1 = null;
        target.textHardness2 = null;
        target.seekBarHardness = null;
        target.seekBarHardness1 = null;
        target.seekBarHardness2 = null;
        target.llBottom = null;
        target.rootImage = null;
        target.textHardness = null;
        target.btnPickerColor = null;
        target.reColor = null;

        // Removing the listeners stops the buttons from keeping the fragment reachable through
        // their anonymous classes.
        btnCancelCropView.setOnClickListener(null);
        btnCancelCropView = null;
        btnNextView.setOnClickListener(null);
        btnNextView = null;
    }
}
