/*
 * Carries the home screen and its creation list to CreationClickListener. In HomeOptionActivity it
 * receives the same list object the adapter displays.
 */
package app.home.option;

import com.solvalor.newpiceditorrepo.ui.home.CreationsAdapter;

import app.ratio.CreationItem;

import java.util.List;

public class CreationsListener implements CreationsAdapter.ItemClickListener {
    public final HomeOptionActivity owner;
    public final List<CreationItem> items;

    public CreationsListener(HomeOptionActivity owner, List<CreationItem> items) {
        this.owner = owner;
        this.items = items;
    }
}
