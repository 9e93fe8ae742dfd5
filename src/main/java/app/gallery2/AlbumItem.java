/*
 * Describes one chooser entry and loads its picture when asked. Both loaders pass the decoded
 * bitmap through rotate, which turns it by the stored orientation in degrees so that it shows
 * upright. Nothing is cached, so every call decodes again.
 */
package app.gallery2;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.provider.MediaStore;

/**
 * One cell of the gallery chooser: an album (title and image count) or a single image, shown by
 * its MediaStore image id, path and orientation.
 */
public class AlbumItem {
    public Activity activity;
    public String title;
    public int count;
    public boolean isAlbum;
    public long id;
    public int orientation;
    public String path;
    /**
     * The constructor does not set this, so every item starts at 0.
     */
    public int selectedCount = 0;

    public AlbumItem(Activity activity, String title, int count, boolean isAlbum, long id, int orientation, String path) {
        this.activity = activity;
        this.title = title;
        this.count = count;
        this.isAlbum = isAlbum;
        this.id = id;
        this.orientation = orientation;
        this.path = path;
    }

    /** The image at full size, turned upright; null when it cannot be decoded. */
    public Bitmap getBitmap() {
        // Decodes the whole file at full resolution, so memory use grows with the photo's pixel
        // count.
        return rotate(BitmapFactory.decodeFile(path));
    }

    /** The image's MediaStore thumbnail, turned upright; null when there is none. */
    public Bitmap loadThumbnail() {
        return rotate(MediaStore.Images.Thumbnails.getThumbnail(activity.getContentResolver(), id,
                MediaStore.Images.Thumbnails.MINI_KIND, null));
    }

    public final Bitmap rotate(Bitmap bitmap) {
        if (bitmap == null || orientation == 0) {
            // For orientation 0 the same bitmap object is returned, not a copy.
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(orientation);
        // createBitmap moves the rotated result so nothing is cut off, and width and height swap
        // for 90 or 270; filtering smooths the resampled pixels.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
