/*
 * Shows each CreationItem as a centre-cropped image loaded from its file path, one item_creation
 * row per item. The list is stored as passed in, not copied, so a caller that changes it must
 * notify the adapter. Each bound row gets a fresh CreationClickListener carrying its holder and
 * the shared listener.
 */
package com.solvalor.newpiceditorrepo.ui.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.home.option.CreationClickListener;
import app.ratio.CreationItem;

import beauty.shop.sweet.snap.camera.R;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.List;

/**
 * The home screen's strip of saved creations; a tap goes to the click listener.
 */
public class CreationsAdapter extends RecyclerView.Adapter<CreationsAdapter.ViewHolder> {
    public final Context context;
    public final List<CreationItem> items;
    public final ItemClickListener listener;

    public CreationsAdapter(Context context, List<CreationItem> items, ItemClickListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    /** Marker for the click listener; CreationClickListener opens the creation. */
    public interface ItemClickListener {
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_creation, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Glide loads the file off the main thread and cancels a pending load when this image view
        // is rebound for another position.
        Glide.with(context).load(new File(items.get(position).path)).centerCrop().into(holder.image);
        // A new listener replaces any set by an earlier bind of this reused row.
        holder.itemView.setOnClickListener(new CreationClickListener(holder, listener));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;

        public ViewHolder(View itemView) {
            super(itemView);
            // Looked up once per holder, so binding never repeats findViewById.
            image = itemView.findViewById(R.id.imvCreation);
        }
    }
}
