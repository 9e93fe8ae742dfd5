/*
 * Subclasses keep their own selection state and must clear it in resetSelection; the base adds
 * nothing else.
 */
package common.adapter;

import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView adapter whose highlighted item can be cleared, so a list shared by several
 * adapters starts without a selection when it is swapped in.
 */
public abstract class SelectableAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public abstract void resetSelection();
}
