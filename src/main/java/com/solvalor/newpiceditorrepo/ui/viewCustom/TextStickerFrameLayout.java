/*
 * A FrameLayout with only the two usual constructors, so it can be built in code or inflated from
 * XML; it adds no behaviour.
 */
package com.solvalor.newpiceditorrepo.ui.viewCustom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The container of the text stickers over the photo.
 */
public class TextStickerFrameLayout extends FrameLayout {

    public TextStickerFrameLayout(Context context) {
        super(context);
    }

    public TextStickerFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
