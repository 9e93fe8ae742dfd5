/*
 * Feeds a GridView whose cells show either an album, with its title and photo count, or a single
 * photo, with a badge counting its selections. Each getView call reuses a recycled cell through
 * the holder kept in its tag, then sets the text block and badge for the item. It then starts or
 * keeps a thumbnail load. A placeholder drawable points weakly to a task, and the task writes its
 * bitmap only into a view whose drawable still names it.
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

public class GalleryGridAdapter extends BaseAdapter {

    public List<AlbumItem> items;
    public GridView gridView;
    public Context context;
    public Bitmap placeholder;
    public LayoutInflater inflater;
    public String countFormat = null;


    //ctor
    public GalleryGridAdapter(Context context, List<AlbumItem> items, GridView gridView) {
        super();
        this.items = items;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.gridView = gridView;
        this.placeholder = BitmapFactory.decodeResource(context.getResources(), R.drawable.empty_photo);
        this.context = context;
        countFormat = context.getString(R.string.gallery_photos);
    }

    // Holds data for the grid item views
    public static class GridItemHolder {
        public ImageView thumbnail;
        public TextView titleView;
        public TextView countView;
        public TextView selectedCountView;
        public View textContainer;
        public View checkView;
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
        // The position doubles as the id; the thumbnail task stores the same value in
        // loadedPosition.
        return (long) position;
    }

    @Override
    @SuppressLint("NewApi")
    public View getView(int position, View convertView, ViewGroup container) {

        // Reuse or create the view holder
        GridItemHolder holder;
        if (convertView == null) {
            // Inflated with a null parent, so the grid does not apply the layout root's layout
            // parameters.
            convertView = inflater.inflate(R.layout.grid_item, null);
            holder = new GridItemHolder();
            holder.titleView = (TextView) convertView.findViewById(R.id.textView_path);
            holder.countView = (TextView) convertView.findViewById(R.id.textViewCount);
            holder.thumbnail = (ImageView) convertView.findViewById(R.id.imageView);
            holder.textContainer = convertView.findViewById(R.id.grid_item_text_container);
            holder.selectedCountView = (TextView) convertView.findViewById(R.id.textViewSelectedItemCount);
            holder.checkView = convertView.findViewById(R.id.choose);
            convertView.setTag(holder);
        } else {
            holder = (GridItemHolder) convertView.getTag();
        }

        // A null or empty title marks a single photo. Any other title marks an album, as the two
        // branches below show.
        String title = items.get(position).title;
        // Items with a title show album information, the others their selection count
        if (title == null || title.length() == 0) {
            if (holder.textContainer.getVisibility() == View.VISIBLE) {
                holder.textContainer.setVisibility(View.GONE);
            }
            // Display the selected item count
            if (items.get(position).selectedCount > 0) {
                holder.selectedCountView.setText("" + items.get(position).selectedCount);
                if (holder.selectedCountView.getVisibility() == View.INVISIBLE) {
                    holder.selectedCountView.setVisibility(View.VISIBLE);
                    holder.checkView.setVisibility(View.VISIBLE);
                }
            } else {
                if (holder.selectedCountView.getVisibility() == View.VISIBLE) {
                    holder.selectedCountView.setVisibility(View.INVISIBLE);
                    holder.checkView.setVisibility(View.INVISIBLE);
                }
            }
        } else {
            // Album cells always hide the badge and check mark, because a recycled cell may last
            // have shown a selected photo.
            if (holder.textContainer.getVisibility() == View.GONE) {
                holder.textContainer.setVisibility(View.VISIBLE);
            }
            holder.titleView.setText(items.get(position).title);
            // Falls back to a bare number if no format string was loaded. With "%d", a count of 12
            // shows as "12".
            if (countFormat == null) {
                countFormat = "%d";
            }
            holder.countView.setText(String.format(countFormat, items.get(position).count));

            if (holder.selectedCountView.getVisibility() == View.VISIBLE) {
                holder.selectedCountView.setVisibility(View.INVISIBLE);
                holder.checkView.setVisibility(View.INVISIBLE);
            }
        }

        final long itemId = (long) position;

        ImageView v = holder.thumbnail;

        AlbumItem album = items.get(position);

        // This is the task left on the thumbnail by whatever item the cell showed last, or null
        // once a real bitmap has replaced the placeholder.
        GridImageLoadTask task = findLoadTask(v);

        boolean create = true;
        if (task != null) {
            long loaded = task.loadedPosition;
            // The load is kept only if the task has stored a nonzero position equal to this one. A
            // cell loading position 4 and asked for 4 again keeps it, while one asked for 9
            // cancels it and starts over.
            if (loaded == 0 || loaded != itemId) {
                task.cancel(true);
            } else {
                create = false;
            }
        }

        if (create) {
            task = new GridImageLoadTask(v, album);
            // The view holds the placeholder before execute, so findLoadTask sees the new task
            // immediately.
            GridAsyncDrawable gridAsyncDrawable = new GridAsyncDrawable(context.getResources(), placeholder, task);
            v.setImageDrawable(gridAsyncDrawable);
            task.execute(new Long[]{itemId});
        }
        return convertView;
    }


    public class GridImageLoadTask extends BackgroundTask {
        /**
         * Zero until doInBackground records the position, so a task that has not yet run is never
         * kept by a rebind.
         */
        public long loadedPosition = 0;
        public final WeakReference<ImageView> imageViewReference;
        public AlbumItem album;

        public GridImageLoadTask(ImageView view, AlbumItem album) {
            imageViewReference = new WeakReference<>(view);
            this.album = album;
        }

        @Override
        public Object doInBackground(Object[] objects) {
            // The position is the first element of the Long array given to execute.
            loadedPosition = (long) ((Long[]) objects)[0];
            Bitmap bitmap = album.loadThumbnail();
            return bitmap;
        }

        @Override
        public void onPostExecute(Object o) {
            Bitmap bitmap = (Bitmap) o;
            // A cancelled task's bitmap is dropped even if loading finished.
            if (isCancelled()) {
                bitmap = null;
            }

            if (imageViewReference != null && bitmap != null && !bitmap.isRecycled()) {
                ImageView imageView = imageViewReference.get();
                GridImageLoadTask bitmapImageLoadTask = findLoadTask(imageView);
                // The bitmap is written only if the cell still belongs to this task; a cell
                // recycled for another position points to a different task and is left alone.
                if (this == bitmapImageLoadTask && imageView != null) {
                    imageView.setImageBitmap(bitmap);
                }
            }
        }
    }

    public static class GridAsyncDrawable extends BitmapDrawable {
        /**
         * A weak link, so a cancelled or finished task is not kept alive by the cell's drawable.
         */
        public final WeakReference<GridImageLoadTask> taskReference;

        public GridAsyncDrawable(Resources resources, Bitmap bitmap, GridImageLoadTask bitmapImageLoadTask) {
            super(resources, bitmap);
            taskReference = new WeakReference<>(bitmapImageLoadTask);
        }
    }

    /**
     * Null for a null view, for any drawable other than a GridAsyncDrawable, or when the task has
     * already been collected.
     */
    public static GridImageLoadTask findLoadTask(ImageView imageView) {
        if (imageView != null) {
            Drawable drawable = imageView.getDrawable();
            if (drawable instanceof GridAsyncDrawable) {
                GridAsyncDrawable gridAsyncDrawable = (GridAsyncDrawable) drawable;
                return gridAsyncDrawable.taskReference.get();
            }
        }
        return null;
    }
}
