/*
 * Resets the callout details screen when no bubble is selected. The selection is cleared so later
 * handlers, such as the font animation's end, see null. The support footer is hidden, and the add
 * menu and move mask are shown.
 */
package app.callout;

import android.view.View;

import com.solvalor.newpiceditorrepo.ui.callout.details.CalloutDetailsFragment;

import app.blur.CalloutView;

/**
 * The bubbles' listener on the callout details screen.
 */
public class CalloutPresenter implements CalloutView.CalloutListener {
    public final CalloutDetailsFragment fragment;

    public CalloutPresenter(CalloutDetailsFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * No bubble is selected any more (a touch missed it, or it was deleted): the bubble options
     * give way to the add menu.
     */
    public void onCalloutCleared() {
        fragment.selectedCallout = null;
        fragment.supportFooter.setVisibility(View.INVISIBLE);
        fragment.layoutAddMenu.setVisibility(View.VISIBLE);
        fragment.maskMove.setVisibility(View.VISIBLE);
    }
}
