/*
 * Opens a new text input fragment over the container for the tapped text. Before the fragment is
 * added, the controller records it and a listener for this container is attached to it.
 */
package app.text.canvas;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

/**
 * A tap on a selected text opens the text input again with that text's data; applying it updates
 * the text with the same id in the container.
 */
public class TextSingleTapHandler {
    public final TextStickerController controller;
    public final FragmentActivity activity;
    public final ViewGroup container;
    public final int containerId;

    public TextSingleTapHandler(TextStickerController controller, FragmentActivity activity, ViewGroup container, int containerId) {
        this.controller = controller;
        this.activity = activity;
        this.container = container;
        this.containerId = containerId;
    }

    public void onSingleTap(TextStickerView view) {
        TextInputFragment fragment = new TextInputFragment();
        // The controller keeps the open input fragment.
        controller.fragment = fragment;
        // A new apply listener is made for each tap, bound to this activity and container.
        fragment.listener = controller.createListener(activity, container, containerId);
        Bundle bundle = new Bundle();
        // TextData is Serializable, so the whole item goes into the arguments, id included.
        bundle.putSerializable("text_data", view.getTextData());
        fragment.setArguments(bundle);
        // Adds the fragment over containerId rather than replacing what is there.
        // commitAllowingStateLoss lets the commit go ahead after the activity's state is saved, at
        // the cost of losing it if the activity is restored.
        activity.getSupportFragmentManager().beginTransaction()
                .add(containerId, fragment, "myTextLibFragmentTag").commitAllowingStateLoss();
    }
}
