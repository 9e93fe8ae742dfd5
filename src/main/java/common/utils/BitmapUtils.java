/*
 * Decodes an image file in two passes: first only its size is read, then it is decoded with the
 * smallest power-of-two sample size that brings the longer side within the limit.
 */
package common.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public final class BitmapUtils {

    /** Decodes the file halved as often as needed for its longer side to be at most maxSize. */
    public static Bitmap decodeFile(String path, int maxSize) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int longest = Math.max(options.outWidth, options.outHeight);
        options.inSampleSize = 1;
        // Integer division: for a longest side of 4000 and maxSize 1000, the sample size goes 1,
        // 2, 4 and stops at 4, since 4000/4 = 1000 is not larger.
        while (longest / options.inSampleSize > maxSize) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }
}
