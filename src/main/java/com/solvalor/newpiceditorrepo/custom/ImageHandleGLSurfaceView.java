/*
 * Adds no behaviour to its GL image view base class; the (Context, AttributeSet) constructor lets
 * a layout inflate it.
 */
package com.solvalor.newpiceditorrepo.custom;

import android.content.Context;
import android.util.AttributeSet;

import org.wysaid.view.ImageGLSurfaceView;

/**
 * The GL image view of the stretch screen, declared in its layout.
 */
public class ImageHandleGLSurfaceView extends ImageGLSurfaceView {

    public ImageHandleGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
