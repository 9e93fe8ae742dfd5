/*
 * Opens the tapped saved creation in EditActivity by passing its path as an extra. The click
 * reaches the owning screen's activity and item list through the adapter's listener, which is cast
 * to CreationsListener.
 */
package app.home.option;

import android.content.Intent;
import android.view.View;

import com.solvalor.newpiceditorrepo.ui.edit.EditActivity;
import com.solvalor.newpiceditorrepo.ui.home.CreationsAdapter;

import app.ratio.CreationItem;

public class CreationClickListener implements View.OnClickListener {
    public final CreationsAdapter.ViewHolder holder;
    public final CreationsAdapter.ItemClickListener listener;

    public CreationClickListener(CreationsAdapter.ViewHolder holder, CreationsAdapter.ItemClickListener listener) {
        this.holder = holder;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // A null listener turns every click into a no-op.
        if (listener != null) {
            int position = holder.getAdapterPosition();
            // getAdapterPosition returns RecyclerView.NO_POSITION (-1) when the holder is not
            // bound to a current item, for example while it is being removed. Indexing items with
            // that value would throw.
            if (position < 0) {
                return;
            }
            // The adapter's listener must be a CreationsListener, or this cast throws
            // ClassCastException.
            CreationsListener creationsListener = (CreationsListener) listener;
            Intent intent = new Intent(creationsListener.owner.activity, EditActivity.class);
            // holder.getAdapterPosition() must be a valid index into the same list the adapter shows.
            intent.putExtra("path", ((CreationItem) creationsListener.items.get(position)).path);
            intent.putExtra("action", "");
            creationsListener.owner.activity.startActivity(intent);
        }

    }
}
