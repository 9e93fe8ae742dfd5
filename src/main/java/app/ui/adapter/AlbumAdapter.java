/*
 * Shows albums as a vertical list in which each row holds the album title and a horizontal
 * RecyclerView of its photos, filled by a new PhotoAdapter on every bind. All inner lists share
 * one RecycledViewPool, so photo item views can move between rows. The context is captured when a
 * row is created and is read by the view holder constructor to build each inner layout manager.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import beauty.shop.sweet.snap.camera.R;

import com.solvalor.newpiceditorrepo.ui.AlbumActivity;

import java.util.List;

public class AlbumAdapter extends RecyclerView.Adapter {

    public Context context;
    public List<AlbumActivity.Album> albums;
    public interface OnAlbumSelectedListener {
        void onAlbumSelected(String photoPath);
    }

    public OnAlbumSelectedListener listener;
    public RecyclerView.RecycledViewPool viewPool;

    public AlbumAdapter(List<AlbumActivity.Album> albums) {
        this.albums = albums;
        viewPool = new RecyclerView.RecycledViewPool();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // This must be set before the holder is constructed, because the AlbumViewHolder
        // constructor reads this field to create its LayoutManager.
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.group_photo_item, parent, false);
        return new AlbumViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        AlbumViewHolder holder = (AlbumViewHolder) viewHolder;
        AlbumActivity.Album album = albums.get(position);
        holder.title.setText(album.title);

        // A fresh PhotoAdapter per bind holds this album's path list and is given an AlbumListener
        // built on this adapter as its listener.
        PhotoAdapter photoAdapter = new PhotoAdapter(album.photoPaths);
        photoAdapter.listener = new AlbumListener(this);
        holder.recyclerDetails.setRecycledViewPool(viewPool);
        holder.recyclerDetails.setAdapter(photoAdapter);
    }

    @Override
    public int getItemCount() {
        return albums.size();
    }

    public class AlbumViewHolder extends RecyclerView.ViewHolder{
        public TextView title;
        public RecyclerView recyclerDetails;

        public AlbumViewHolder(View itemView) {
            super(itemView);

            title = itemView.findViewById(R.id.tvDate);
            recyclerDetails = itemView.findViewById(R.id.reDetails);
            recyclerDetails.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL ,false));
        }
    }
}
