package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import beauty.shop.sweet.snap.camera.R;

import com.makeramen.roundedimageview.RoundedImageView;

import g.c.a.c_2;
import g.c.a.i_2;
import g.c.a.j_2;

import java.io.File;
import java.util.List;

/**
 * Horizontal photo strip for one album; clicks report the file path through the album listener.
 */
public class PhotoAdapter extends RecyclerView.e_2 {
    public List<String> photoPaths;
    public AlbumAdapter.OnAlbumSelectedListener listener;
    public Context context;

    public PhotoAdapter(List<String> photoPaths) {
        this.photoPaths = photoPaths;
    }

    @Override
    public RecyclerView.a0 a(ViewGroup parent, int viewType) {
        // Context is taken from the parent on first creation; binds before that skip loading.
        this.context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.photo_item, parent, false);
        return new PhotoViewHolder(view);
    }

    public class PhotoViewHolder extends RecyclerView.a0 {
        public RoundedImageView photoImage;

        public PhotoViewHolder(View itemView) {
            super(itemView);
            photoImage = itemView.findViewById(R.id.imvPhoto);

            photoImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // listener has no null check and is expected to be set by the owning adapter
                    // before clicks.
                    listener.onAlbumSelected(photoPaths.get(c()));
                }
            });
        }
    }

    @Override
    public void a(RecyclerView.a0 viewHolder, int position) {
        PhotoViewHolder holder = (PhotoViewHolder) viewHolder;
        if (context != null) {
            j_2 requestManager = c_2.c(context);
            File photoFile = new File(photoPaths.get(position));
            i_2 requestBuilder = requestManager.b();
            // G and J are set directly on the builder before loading into the image view.
            requestBuilder.G = photoFile;
            requestBuilder.J = true;

            requestBuilder.a(holder.photoImage);
        }
    }

    @Override
    public int a() {
        return photoPaths.size();
    }
}
