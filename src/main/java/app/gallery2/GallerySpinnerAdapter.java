/*
 * Adapts albums to spinner rows that show a thumbnail, a title and a formatted photo count. Rows
 * are recycled through a holder kept in the view tag. Thumbnails load through a task that the
 * row's placeholder drawable references weakly, and the task writes its bitmap only into an
 * ImageView still pointing at it. Rebinding a view cancels a load started for another position and
 * keeps one already started for the same position.
 */
package app.gallery2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import app.task.BackgroundTask;

import beauty.shop.sweet.snap.camera.R;

import java.lang.ref.WeakReference;
import java.util.List;

public class GallerySpinnerAdapter extends BaseAdapter {

    public List<AlbumItem> items;
    public GridView gridView;
    public Context context;
    /**
     * Decoded once from a resource and reused as the placeholder behind every pending thumbnail.
     */
    public Bitmap placeholder;
    public LayoutInflater inflater;
    public String countFormat = null;


    //ctor
    public GallerySpinnerAdapter(Context context, List<AlbumItem> items, GridView gridView) {
        super();
        this.items = items;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.gridView = gridView;
        this.placeholder = BitmapFactory.decodeResource(context.getResources(), R.drawable.empty_photo);
        this.context = context;
        // Format that receives each album's count as its only argument in getView.
        countFormat = context.getString(R.string.gallery_photos);
    }

    // Holds data for the album views
    public static class SpinnerItemHolder {
        public ImageView thumbnail;
        public TextView titleView;
        public TextView countView;
    }


    @Override
    public int getCount() {
        return items.size();
    }


    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return (long) position;
    }

    @Override
    @SuppressLint("NewApi")
    public View getView(int position, View convertView, ViewGroup container) {

        // Reuse or create the view holder
        SpinnerItemHolder holder;
        if (convertView == null) {
            // Inflated without a parent, so the spinner does not apply the layout root's layout
            // parameters.
            convertView = inflater.inflate(R.layout.layout_spinner_item, null);
            holder = new SpinnerItemHolder();
            holder.titleView = (TextView) convertView.findViewById(R.id.txtTitleGallery);
            holder.countView = (TextView) convertView.findViewById(R.id.txtCountImage);
            holder.thumbnail = (ImageView) convertView.findViewById(R.id.imgGallery);
            convertView.setTag(holder);
        } else {
            holder = (SpinnerItemHolder) convertView.getTag();
        }

        final long itemId = (long) position;

        ImageView v = holder.thumbnail;

        AlbumItem album = items.get(position);

        // A recycled row may still carry a load for another album, or null once its real bitmap
        // has replaced the placeholder.
        SpinnerImageLoadTask task = findLoadTask(v);

        boolean create = true;
        if (task != null) {
            long loaded = task.loadedPosition;
            // The existing task is kept only if it has stored a nonzero position equal to this
            // one. A row loading position 2 and rebound to 5 cancels that load and starts a new
            // one.
            if (loaded == 0 || loaded != itemId) {
                task.cancel(true);
            } else {
                create = false;
            }
        }

        if (create) {
            task = new SpinnerImageLoadTask(v, album);
            SpinnerAsyncDrawable spinnerAsyncDrawable = new SpinnerAsyncDrawable(context.getResources(), placeholder, task);
            // The drawable goes on the view before execute, so findLoadTask can find the new task
            // at once.
            v.setImageDrawable(spinnerAsyncDrawable);
            task.execute(new Long[]{itemId});
        }

        holder.countView.setText(String.format(countFormat, items.get(position).count));
        holder.titleView.setText(items.get(position).title);

        return convertView;
    }


    public class SpinnerImageLoadTask extends BackgroundTask {
        /**
         * Zero until doInBackground runs, so a rebind always replaces a task that has not yet
         * started.
         */
        public long loadedPosition = 0;
        public final WeakReference<ImageView> imageViewReference;
        public AlbumItem album;

        public SpinnerImageLoadTask(ImageView view, AlbumItem album) {
            imageViewReference = new WeakReference<>(view);
            this.album = album;
        }

        @Override
        public Object doInBackground(Object[] objects) {
            // The position comes from the Long array passed to execute.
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

            // A cancelled task, a missing or recycled bitmap, or a collected view ends the update
            // here.
            if (imageViewReference != null && bitmap != null && !bitmap.isRecycled()) {
                ImageView imageView = imageViewReference.get();
                SpinnerImageLoadTask bitmapImageLoadTask = findLoadTask(imageView);
                // The identity check skips rows that were rebound to another task while this one
                // was loading.
                if (this == bitmapImageLoadTask && imageView != null) {
                    imageView.setImageBitmap(bitmap);
                }
            }
        }
    }

    public static class SpinnerAsyncDrawable extends BitmapDrawable {
        /**
         * Held weakly so the drawable does not keep a cancelled or finished task reachable.
         */
        public final WeakReference<SpinnerImageLoadTask> taskReference;

        public SpinnerAsyncDrawable(Resources resources, Bitmap bitmap, SpinnerImageLoadTask bitmapImageLoadTask) {
            super(resources, bitmap);
            taskReference = new WeakReference<>(bitmapImageLoadTask);
        }
    }

    /**
     * Null for a null view, for any drawable other than a SpinnerAsyncDrawable, or when the task
     * has been collected.
     */
    public static SpinnerImageLoadTask findLoadTask(ImageView imageView) {
        if (imageView != null) {
            Drawable drawable = imageView.getDrawable();
            if (drawable instanceof SpinnerAsyncDrawable) {
                SpinnerAsyncDrawable gridAsyncDrawable = (SpinnerAsyncDrawable) drawable;
                return gridAsyncDrawable.taskReference.get();
            }
        }
        return null;
    }

}
