/*
 * Runs when the font change animation ends. It asks the selected bubble's text view for a new
 * layout so it refits the text, and redraws the bubble.
 */
package app.callout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.solvalor.newpiceditorrepo.ui.callout.details.CalloutDetailsFragment;

/**
 * Ends the font change animation: the selected bubble is fitted and drawn with its new typeface.
 */
public class TypefaceAnimationListener extends AnimatorListenerAdapter {
    public final CalloutDetailsFragment fragment;

    public TypefaceAnimationListener(CalloutDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // The bubble can be deselected while the animation runs, since onCalloutCleared sets
        // selectedCallout to null; in that case nothing is refreshed.
        if (fragment.selectedCallout != null) {
            fragment.selectedCallout.getAutoResizeTextView().requestLayout();
            fragment.selectedCallout.invalidate();
        }
    }
}
