/*
 * Handles font choices in the callout details screen. When a callout is selected, it applies the
 * typeface and runs a 200 ms animation from 0 to 20 whose updates go to the fragment. It then
 * moves the adapter's selection and repaints the highlight on the old and new rows. Nothing
 * happens when no callout is selected.
 */
package app.callout;

import android.animation.ValueAnimator;
import android.graphics.Color;

import beauty.shop.sweet.snap.camera.R;

import com.solvalor.newpiceditorrepo.ui.callout.details.CalloutDetailsFragment;

import app.ui.adapter.FontAdapter;

public class CalloutFontPickerListener implements FontAdapter.FontListener {
    public final CalloutDetailsFragment fragment;

    public CalloutFontPickerListener(CalloutDetailsFragment fragment) {

        this.fragment = fragment;
    }

    @Override
    public void onFontSelected(int pos) {
        if (fragment.selectedCallout != null){
            fragment.selectedCallout.setTypeface(fragment.fontAdapter.getTypeface(fragment.fontNames[pos]));
            ValueAnimator animator = ValueAnimator.ofFloat(0.0F, 20.0F);
            animator.setDuration(200);
            animator.addUpdateListener(animation -> fragment.onTypefaceAnimationUpdate(animation));
            animator.addListener(new TypefaceAnimationListener(fragment));
            animator.start();
            FontAdapter fontAdapter = fragment.fontAdapter;
            // Chained assignment: the old selection goes both into previousPosition and into the
            // adapter's previousIndex.
            int previousPosition = fontAdapter.previousIndex = fontAdapter.selectedIndex;
            fontAdapter.selectedIndex = pos;
            // If the adapter's listener is this object, onFontPreview below runs right away.
            FontAdapter.FontListener listener = fontAdapter.listener;
            if (listener != null) {
                listener.onFontPreview(previousPosition, pos);
            }
        }
    }

    @Override
    public void onFontPreview(int previousSelectedPosition, int currentSelectedPosition) {
        FontAdapter.FontViewHolder viewBefore = (FontAdapter.FontViewHolder) fragment.reFont.findViewHolderForAdapterPosition(previousSelectedPosition);
        if (null != viewBefore) {
            viewBefore.layoutItem.setBackgroundColor(Color.TRANSPARENT);
        }
        FontAdapter.FontViewHolder viewCurrent = (FontAdapter.FontViewHolder) fragment.reFont.findViewHolderForAdapterPosition(currentSelectedPosition);
        if (null != viewCurrent) {
            viewCurrent.layoutItem.setBackgroundResource(R.drawable.selected_color_blue);
        }
    }
}
