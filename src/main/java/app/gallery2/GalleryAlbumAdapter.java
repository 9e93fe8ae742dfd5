/*
 * Binds a list of albums to RecyclerView rows, each showing a thumbnail, a title and a photo
 * count. Each row's ImageView first gets a placeholder drawable that holds a weak link to the task
 * loading its thumbnail. A rebind can then find that task and keep or cancel it, and the task
 * writes its bitmap only if the view still points to it. Tapping a row fills the chooser
 * fragment's grid with that album's items and replaces the album list with the grid.
 */
package app.gallery2;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.task.BackgroundTask;

import beauty.shop.sweet.snap.camera.R;

import java.lang.ref.WeakReference;
import java.util.List;

public class GalleryAlbumAdapter extends RecyclerView.Adapter {

    public List<AlbumItem> albums;
    public GridView gridView;
    public Context context;
    public Bitmap placeholder;
    public OnAlbumClickListener listener;
    public String countFormat = null;

    public GalleryAlbumAdapter(Context context, List<AlbumItem> albums, GridView gridView, OnAlbumClickListener listener) {
        super();
        this.albums = albums;
        this.gridView = gridView;
        // Decoded once and shared as the placeholder for every row until that row's thumbnail
        // arrives.
        this.placeholder = BitmapFactory.decodeResource(context.getResources(), R.drawable.empty_photo);

        this.context = context;
        countFormat = context.getString(R.string.gallery_photos);

        this.listener = listener;
    }

    // Click listener for album items
    public interface OnAlbumClickListener {

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_spinner_item, parent, false);

        AlbumViewHolder vh = new AlbumViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        AlbumViewHolder vh = (AlbumViewHolder) holder;
        final long itemId = (long) position;

        ImageView v = vh.thumbnail;

        AlbumItem album = albums.get(position);

        // A recycled view may still carry an earlier row's load, and its drawable tells which
        // task, if any, owns it.
        AlbumImageLoadTask task = findLoadTask(v);

        boolean create = true;
        if (task != null) {
            long loaded = task.loadedPosition;
            // A task is kept only if it has stored a nonzero position equal to this row's; any
            // other task is cancelled and replaced. For example, a view loading row 3 that is
            // rebound for row 7 cancels the row 3 task and starts a new one for row 7.
            if (loaded == 0 || loaded != itemId) {
                task.cancel(true);
            } else {
                create = false;
            }
        }

        if (create) {

            // The placeholder is set before execute so the new task can be found from the view
            // right away, which onPostExecute depends on.
            task = new AlbumImageLoadTask(v, album);
            AlbumAsyncDrawable albumAsyncDrawable = new AlbumAsyncDrawable(context.getResources(), placeholder, task);
            v.setImageDrawable(albumAsyncDrawable);

            task.execute(new Long[]{itemId});
        }

        vh.countView.setText(String.format(countFormat, albums.get(position).count));
        vh.titleView.setText(albums.get(position).title);

        vh.itemView.setOnClickListener(view -> {
            final GalleryAlbumAdapter.OnAlbumClickListener albumListener = GalleryAlbumAdapter.this.listener;
            int pos = position;

            // The listener is cast to AlbumClickHandler without a check, so any other listener
            // type throws here.
            AlbumClickHandler fragment = (AlbumClickHandler) albumListener;
            GalleryChooserFragment galleryFrag = fragment.chooserFragment;
            galleryFrag.gridView.setNumColumns(3);
            // Points the grid adapter at the tapped album's items and notifies it. The scroll to 0
            // then stops the grid from keeping the previous album's scroll offset.
            galleryFrag.gridAdapter.items = galleryFrag.albums.get(pos).items;
            galleryFrag.gridAdapter.notifyDataSetChanged();
            galleryFrag.gridView.smoothScrollToPosition(0);

            // These two fields record that the grid is now showing and which album fills it.
            galleryFrag.showAlbums = false;
            galleryFrag.selectedAlbumIndex = pos;
            galleryFrag.albumRecycler.setVisibility(View.GONE);
            galleryFrag.spinnerText.setText(galleryFrag.albums.get(pos).name);
            galleryFrag.spinnerArrow.setRotation(-90.0f);
            galleryFrag.gridView.setVisibility(View.VISIBLE);
        });
    }

    @Override
    public int getItemCount() {
        return albums.size();
    }

    // Holds data for the album views (thumbnail, title, count)
    public class AlbumViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnail;
        public TextView titleView;
        public TextView countView;

        public AlbumViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.txtTitleGallery);
            countView = (TextView) itemView.findViewById(R.id.txtCountImage);
            thumbnail = (ImageView) itemView.findViewById(R.id.imgGallery);
        }
    }


    public class AlbumImageLoadTask extends BackgroundTask {
        /**
         * Stays 0 until doInBackground stores the row position, so a bind that finds this task
         * before it has run replaces it.
         */
        public long loadedPosition = 0;
        public final WeakReference<ImageView> imageViewReference;
        public AlbumItem album;

        public AlbumImageLoadTask(ImageView view, AlbumItem album) {
            imageViewReference = new WeakReference<>(view);
            this.album = album;
        }

        @Override
        public Object doInBackground(Object[] objects) {
            // Reads the position from the Long array passed to execute.
            loadedPosition = (long) ((Long[]) objects)[0];
            Bitmap bitmap = album.loadThumbnail();
            return bitmap;
        }

        @Override
        public void onPostExecute(Object o) {
            Bitmap bitmap = (Bitmap) o;
            if (isCancelled()) {
                bitmap = null;
            }

            if (imageViewReference != null && bitmap != null && !bitmap.isRecycled()) {
                ImageView imageView = imageViewReference.get();
                AlbumImageLoadTask bitmapImageLoadTask = findLoadTask(imageView);
                // The identity check drops results for a view rebound to another task in the
                // meantime. Once the bitmap is set, the view no longer holds an
                // AlbumAsyncDrawable, so the next bind starts a fresh load.
                if (this == bitmapImageLoadTask && imageView != null) {
                    imageView.setImageBitmap(bitmap);
                }
            }
        }
    }

    public static class AlbumAsyncDrawable extends BitmapDrawable {
        /**
         * Held weakly so the drawable does not keep a finished or cancelled task reachable.
         */
        public final WeakReference<AlbumImageLoadTask> taskReference;

        public AlbumAsyncDrawable(Resources resources, Bitmap bitmap, AlbumImageLoadTask bitmapImageLoadTask) {
            super(resources, bitmap);
            taskReference = new WeakReference<>(bitmapImageLoadTask);
        }

    }

    /**
     * Returns null for a null view, for any drawable that is not an AlbumAsyncDrawable, or when
     * the task has been collected.
     */
    public static AlbumImageLoadTask findLoadTask(ImageView imageView) {
        if (imageView != null) {
            Drawable drawable = imageView.getDrawable();
            if (drawable instanceof AlbumAsyncDrawable) {
                AlbumAsyncDrawable albumAsyncDrawable = (AlbumAsyncDrawable) drawable;
                return albumAsyncDrawable.taskReference.get();
            }
        }
        return null;
    }

}
