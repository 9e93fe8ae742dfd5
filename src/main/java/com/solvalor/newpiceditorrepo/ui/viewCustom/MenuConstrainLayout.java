/*
 * Keeps a menu item's icon and label in step with its selected state. The parts are found lazily,
 * after inflation or on the first getter, setter or selection call. The first ImageView and the
 * first TextView among the direct children are taken, and any part that is missing is created
 * inside a new vertical column added to the item. Every setter stores its value and reapplies the
 * state, so colours and icons can be set in any order, before or after selection.
 */
package com.solvalor.newpiceditorrepo.ui.viewCustom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * A menu item: an icon over a label. Selecting it swaps the icon and the label colour for their
 * selected versions. The icon and label are the item's ImageView and TextView children; an item
 * without them gets them made here.
 */
public class MenuConstrainLayout extends ConstraintLayout {
    public ImageView imageView;
    public TextView textView;
    public int colorText;
    public int colorTextSelect;
    public int resDrawableImv;
    /**
     * Drawable resource ids; 0 means none, and then the current icon is left as it is.
     */
    public int resDrawableSelect;

    public MenuConstrainLayout(Context context) {
        this(context, null);
    }

    public MenuConstrainLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Inflated children exist only from this point, so this is the first place findParts can
        // see them.
        findParts();
    }

    public void findParts() {
        // After the first call both parts exist, so later calls return at once.
        if (imageView != null) {
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Only the first child of each kind is kept; later ones are left alone.
            if (child instanceof ImageView && imageView == null) {
                imageView = (ImageView) child;
            } else if (child instanceof TextView && textView == null) {
                textView = (TextView) child;
            }
        }
        // Created parts sit together in one column, icon above label, placed after any existing
        // children.
        if (imageView == null || textView == null) {
            LinearLayout column = new LinearLayout(getContext());
            column.setOrientation(LinearLayout.VERTICAL);
            if (imageView == null) {
                imageView = new ImageView(getContext());
                column.addView(imageView);
            }
            if (textView == null) {
                textView = new TextView(getContext());
                column.addView(textView);
            }
            addView(column);
        }
    }

    public ImageView getImageView() {
        findParts();
        return imageView;
    }

    public TextView getTextView() {
        findParts();
        return textView;
    }

    public void setColorText(int color) {
        colorText = color;
        updateState();
    }

    public void setColorTextSelect(int color) {
        colorTextSelect = color;
        updateState();
    }

    public void setResDrawableImv(int res) {
        resDrawableImv = res;
        updateState();
    }

    public void setResDrawableSelect(int res) {
        resDrawableSelect = res;
        updateState();
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        updateState();
    }

    public void updateState() {
        findParts();
        // Example: when the item is selected and resDrawableSelect is 0, the icon already shown
        // stays, while the label still takes colorTextSelect.
        int res = isSelected() ? resDrawableSelect : resDrawableImv;
        if (res != 0) {
            imageView.setImageResource(res);
        }
        // Colours are 0 until set, and colour int 0 is fully transparent, so an unset colour hides
        // the label text.
        textView.setTextColor(isSelected() ? colorTextSelect : colorText);
    }
}
