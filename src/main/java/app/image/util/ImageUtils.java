/*
 * Static helpers for the image code: null-aware equality and hashing, hex encoding of byte arrays
 * through one shared buffer, bitmap memory sizes, dimension checks, and main-thread checks against
 * the main Looper. Bitmap sizes are computed from dimensions and pixel config, or read from a live
 * bitmap. The methods keep no state between calls except the shared hex buffer, which bytesToHex
 * locks while filling it.
 */
package app.image.util;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Looper;

import com.bumptech.glide.load.model.Model;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Queue;

public final class ImageUtils {
    public static final char[] HEX_DIGITS = "0123456789abcdef".toCharArray();
    /**
     * Shared scratch space for bytesToHex. Its 64 chars hold two digits for each of up to 32
     * bytes, and callers synchronize on this array.
     */
    public static final char[] hexBuffer = new char[64];

    public static boolean areEquivalent(Object o1, Object o2) {
        if (o1 == null) {
            return o2 == null;
        } else {
            // Model instances decide equivalence through their own isEquivalentTo(), not equals().
            return o1 instanceof Model ? ((Model)o1).isEquivalentTo(o2) : o1.equals(o2);
        }
    }

    public static String bytesToHex(byte[] bytes) {
        String hex;
        synchronized(hexBuffer) {
            char[] buffer = hexBuffer;
            char[] hexDigits = HEX_DIGITS;

            // Each byte becomes two digits, high nibble first; e.g. byte -85 masks to 171, 171 >>>
            // 4 = 10 gives 'a', and 171 & 15 = 11 gives 'b'.
            for(int i = 0; i < bytes.length; ++i) {
                int b = bytes[i] & 255;
                buffer[i * 2] = hexDigits[b >>> 4];
                buffer[i * 2 + 1] = hexDigits[b & 15];
            }

            // The String is built from the whole 64-char buffer while the lock is still held, so
            // another thread cannot overwrite the buffer during the copy.
            hex = new String(buffer);
        }

        return hex;
    }

    public static <T> List<T> copyNonNull(Collection<T> source) {
        List<T> list = new ArrayList<>(source.size());

        for (T t : source) {
            if (t != null) {
                list.add(t);
            }
        }

        return list;
    }

    public static int getBitmapByteSize(int width, int height, Bitmap.Config config) {
        int result = width * height;
        if (config == null) {
            config = Bitmap.Config.ARGB_8888;
        }

        // A null config counts as ARGB_8888, and any config not listed below keeps 4 bytes per
        // pixel; e.g. 100 x 50 in RGB_565 gives 5000 * 2 = 10000 bytes.
        int bytesPerPixel = 4;
        switch(config) {
            case ALPHA_8:
                bytesPerPixel = 1;
                break;
            case RGB_565:
            case ARGB_4444:
                bytesPerPixel = 2;
                break;
            case RGBA_F16:
                bytesPerPixel = 8;
                break;
            default:
                break;
        }

        return result * bytesPerPixel;
    }

    @TargetApi(19)
    public static int getBitmapSize(Bitmap bitmap) {
        if (bitmap.isRecycled()) {
            throw new IllegalStateException("Cannot obtain size for recycled Bitmap: " + bitmap + "[" + bitmap.getWidth() + "x" + bitmap.getHeight() + "] " + bitmap.getConfig());
        } else {
            // From API 19 the bitmap's allocation size is used. If that call throws
            // NullPointerException, or on older APIs, the size falls back to height times bytes
            // per row.
            if (Build.VERSION.SDK_INT >= 19) {
                try {
                    return bitmap.getAllocationByteCount();
                } catch (NullPointerException e) {
                }
            }

            return bitmap.getHeight() * bitmap.getRowBytes();
        }
    }

    // same result as updateHash(value, 17)
    public static int hashFloat(float value) {
        return Float.floatToIntBits(value) + 527;
    }

    // same result as updateHash(value, 17)
    public static int hashInt(int value) {
        return 527 + value;
    }

    public static int updateHash(Object o, int current) {
        // Folds one object into a running hash with the usual 31 multiplier; null adds 0, so
        // updateHash(null, 17) is 527.
        return current * 31 + (o == null ? 0 : o.hashCode());
    }

    public static boolean objectsEqual(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }

    public static <T> Queue<T> newQueue(int size) {
        return new ArrayDeque<>(size);
    }

    public static boolean isValidDimensions(int width, int height) {
        // Each side passes if it is positive or exactly Integer.MIN_VALUE, and 0 and other
        // negatives fail; e.g. (0, 10) is false and (Integer.MIN_VALUE, 10) is true.
        return (width > 0 || width == Integer.MIN_VALUE) && (height > 0 || height == Integer.MIN_VALUE);
    }

    public static void assertMainThread() {
        if (!isOnMainThread()) {
            // Calls from the wrong thread fail with IllegalArgumentException, not
            // IllegalStateException.
            throw new IllegalArgumentException("You must call this method on the main thread");
        }
    }

    public static boolean isNotMainThread() {
        return !isOnMainThread();
    }

    public static boolean isOnMainThread() {
        // A thread with no Looper gets null from myLooper, which never equals the main looper, so
        // that thread counts as off the main thread.
        return Looper.myLooper() == Looper.getMainLooper();
    }
}
