/*
 * Shows photo files as image tiles loaded with Glide and reports a tapped photo's path to an
 * AlbumAdapter.OnAlbumSelectedListener. The context is captured in onCreateViewHolder, and bind
 * skips loading while it is null. AlbumAdapter creates one of these per album row and sets its
 * listener.
 */
package app.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import beauty.shop.sweet.snap.camera.R;

import com.makeramen.roundedimageview.RoundedImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

import java.io.File;
import java.util.List;

public class PhotoAdapter extends RecyclerView.Adapter {
    public List<String> photoPaths;
    public AlbumAdapter.OnAlbumSelectedListener listener;
    public Context context;

    public PhotoAdapter(List<String> photoPaths) {
        this.photoPaths = photoPaths;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every created holder refreshes the context that Glide uses in onBindViewHolder.
        this.context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.photo_item, parent, false);
        return new PhotoViewHolder(view);
    }

    public class PhotoViewHolder extends RecyclerView.ViewHolder {
        public RoundedImageView photoImage;

        public PhotoViewHolder(View itemView) {
            super(itemView);
            photoImage = itemView.findViewById(R.id.imvPhoto);

            photoImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A holder whose item is being removed has no adapter position, so the tap is
                    // ignored rather than indexing the list with -1.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    // listener is called without a null check, so it must be set before any tap.
                    listener.onAlbumSelected(photoPaths.get(getAdapterPosition()));
                }
            });
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        PhotoViewHolder holder = (PhotoViewHolder) viewHolder;
        if (context != null) {
            RequestManager requestManager = Glide.with(context);
            // Each path is loaded as a local file, requested as a Drawable straight into the
            // rounded image view.
            File photoFile = new File(photoPaths.get(position));
            RequestBuilder<Drawable> requestBuilder = requestManager.asDrawable();
            requestBuilder.load(photoFile);

            requestBuilder.into(holder.photoImage);
        }
    }

    @Override
    public int getItemCount() {
        return photoPaths.size();
    }
}
