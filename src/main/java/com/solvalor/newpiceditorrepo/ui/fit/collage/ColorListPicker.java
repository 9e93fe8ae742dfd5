/*
 * A horizontal, non-reversed colour swatch list; it sets only its layout manager, so items appear
 * only once an adapter is set.
 */
package com.solvalor.newpiceditorrepo.ui.fit.collage;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A horizontal list of colour swatches; the screen that holds it gives it its colour adapter.
 */
public class ColorListPicker extends RecyclerView {

    /**
     * Only the XML-inflation constructor exists, so this view can be created from a layout but not
     * in code.
     */
    public ColorListPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
    }
}
