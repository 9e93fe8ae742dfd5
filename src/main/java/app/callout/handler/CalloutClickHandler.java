/*
 * Holds the callout screen, which rows of the bubble list reach through fragment; it adds no
 * behaviour of its own.
 */
package app.callout.handler;

import com.solvalor.newpiceditorrepo.ui.callout.CalloutFragment;

import app.ui.adapter.CalloutAdapter;

/**
 * The bubble list's listener; a tapped row reaches the callout screen through fragment.
 */
public class CalloutClickHandler implements CalloutAdapter.CalloutListener {
    public final CalloutFragment fragment;

    public CalloutClickHandler(CalloutFragment fragment) {
        this.fragment = fragment;
    }
}
