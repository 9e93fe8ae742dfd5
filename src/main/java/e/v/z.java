/*
 * Static helpers shared across the app, each standing alone: network state, listing saved images,
 * app-private directories and shareable Uris, confirm dialogs, fit and scale math on matrices,
 * bitmap recycling, copying and rotation, unit conversion, seek bar tinting, background decoding
 * of history steps, file extension checks, folder deletion, keyboard hiding and a hide animation.
 * Many overloads share the name a and differ only in parameter types, so the argument list picks
 * the helper. None of them keep state; only the history decode uses another thread, and it posts
 * its result back through a main-looper Handler.
 */
package e.v;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.PorterDuff;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.solvalor.newpiceditorrepo.ui.edit.EditActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.listener.SlimEditListener;
import app.ratio.CreationItem;
import beauty.shop.sweet.snap.camera.R;

/**
 * The app's static helpers: connectivity, app storage, dialogs, fit matrices, bitmaps and files.
 */
public final class z {

    /** True when a network connection is up. */
    public static boolean a(Context context) {
        // A null manager and no active network both count as offline.
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** The host can take a tool's result: it is the editor, and it is not finishing. */
    public static boolean a(Activity activity) {
        // The instanceof test is also false for a null activity, so isFinishing is never reached
        // on null.
        return activity instanceof EditActivity && !activity.isFinishing();
    }

    /** The saved creations: every image in the external folder {@code folder}, dated by file time. */
    public static List<CreationItem> a(Context context, String folder) {
        List<CreationItem> items = new ArrayList<>();
        // A missing or unreadable folder gives null and then an empty list. Subfolders and names
        // that f rejects are skipped, and the order is whatever listFiles returns.
        File[] files = new File(Environment.getExternalStorageDirectory(), folder).listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isFile() && f(file.getName())) {
                    items.add(new CreationItem(file.getAbsolutePath(), file.lastModified()));
                }
            }
        }
        return items;
    }

    /** The directory {@code dir + sub} in the app's files dir, created when missing. */
    public static File a(Context context, String dir, String sub) {
        // dir and sub are joined with no separator, so sub needs a leading separator if a
        // subfolder is meant. The mkdirs result is ignored, so an existing directory is fine.
        File file = new File(context.getFilesDir(), dir + sub);
        file.mkdirs();
        return file;
    }

    /** The file {@code name} in the app storage directory {@code dir + sub}. */
    public static File a(String name, Context context, String dir, String sub) {
        return new File(a(context, dir, sub), name);
    }

    /** A Uri other apps can read: a plain file Uri when asked for or before API 24, else the FileProvider's. */
    public static Uri a(Context context, File file, boolean fileUri) {
        // From API 24 on, handing a file Uri to another app is blocked, hence the FileProvider.
        // Its authority is the package name plus ".provider" and must match the provider declared
        // in the manifest.
        if (fileUri || Build.VERSION.SDK_INT < 24) {
            return Uri.fromFile(file);
        }
        return FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);
    }

    /** Asks before an action: the OK button runs {@code listener}, cancel (when shown) only closes. */
    public static void a(Activity activity, String title, String message, String okText,
                         boolean cancelable, boolean showCancel, DialogInterface.OnClickListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(cancelable)
                .setPositiveButton(okText, listener);
        // A null listener on the negative button only dismisses the dialog.
        if (showCancel) {
            builder.setNegativeButton(android.R.string.cancel, null);
        }
        builder.show();
    }

    /** Scales the bitmap to fit inside width x height and centres it there. */
    public static Matrix a(Bitmap bitmap, int width, int height) {
        // The smaller ratio is taken so both sides fit. For example, a 200x100 bitmap in 100x100
        // gets scale 0.5 and a size of 100x50, then a translation of (0, 25) centres it.
        float scale = Math.min(width / (float) bitmap.getWidth(), height / (float) bitmap.getHeight());
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        matrix.postTranslate((width - bitmap.getWidth() * scale) / 2f, (height - bitmap.getHeight() * scale) / 2f);
        return matrix;
    }

    /** The scale of a matrix, rotation left out. */
    public static float a(Matrix matrix) {
        float[] values = new float[9];
        matrix.getValues(values);
        // For a scale-and-rotate matrix, MSCALE_X is s·cos and MSKEW_Y is s·sin, so their
        // hypotenuse is s. For example, scale 2 rotated 90 degrees gives 0 and 2, hence 2.
        return (float) Math.hypot(values[Matrix.MSCALE_X], values[Matrix.MSKEW_Y]);
    }

    public static void a(Bitmap bitmap) {
        // Null and already recycled bitmaps are ignored, so calling this twice on one bitmap does
        // nothing the second time.
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    /** dp to pixels. */
    public static int a(Context context, float dp) {
        return a(context, TypedValue.COMPLEX_UNIT_DIP, dp);
    }

    /** {@code value} in the TypedValue unit {@code unit}, in pixels. */
    public static int a(Context context, int unit, float value) {
        // The cast truncates toward zero: 1.5 dp at density 1.5 is 2.25 px and becomes 2.
        return (int) TypedValue.applyDimension(unit, value, context.getResources().getDisplayMetrics());
    }

    /** Tints the bar and its thumb with the app's accent colour. */
    public static void a(Activity activity, SeekBar seekBar) {
        int color = ContextCompat.getColor(activity, R.color.editor_selected_item);
        // SRC_IN replaces the drawable's colours while keeping its shape. The thumb is checked
        // first because a bar may have none.
        seekBar.getProgressDrawable().setColorFilter(color, PorterDuff.Mode.SRC_IN);
        if (seekBar.getThumb() != null) {
            seekBar.getThumb().setColorFilter(color, PorterDuff.Mode.SRC_IN);
        }
    }

    /**
     * Decodes the private file of a history step off the main thread, then hands it (null when it
     * cannot be read) with both step numbers to the listener on the main thread.
     */
    public static void a(final int from, final int to, final String fileName, final SlimEditListener listener, final Context context) {
        // The Handler is made on the main looper, so the result comes back to the main thread
        // whichever thread calls this.
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            // getFileStreamPath points into the app's private files dir. decodeFile returns null
            // for a missing or undecodable file, and that null is passed on as is.
            final Bitmap bitmap = BitmapFactory.decodeFile(context.getFileStreamPath(fileName).getAbsolutePath());
            handler.post(() -> listener.showStep(bitmap, from, to));
        }).start();
    }

    public static void b(Context context, int textRes) {
        Toast.makeText(context, textRes, Toast.LENGTH_SHORT).show();
    }

    /** Deletes a folder with everything in it. */
    public static void b(String path) {
        File file = new File(path);
        // Recursion is depth first, so each folder is already empty when its own delete runs. A
        // plain file has null children and is deleted at once, and failed deletes are ignored.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                b(child.getAbsolutePath());
            }
        }
        file.delete();
    }

    public static void b(Activity activity) {
        View view = activity.getCurrentFocus();
        // With no focused view there is no window token, so nothing is hidden.
        if (view != null) {
            InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /** A mutable copy. */
    public static Bitmap b(Bitmap bitmap) {
        // The copy is ARGB_8888 and mutable, so it can be drawn on while the source stays
        // untouched.
        return bitmap.copy(Bitmap.Config.ARGB_8888, true);
    }

    /** The bitmap turned by {@code degrees}; the same bitmap for no turn. */
    public static Bitmap b(Bitmap bitmap, int degrees) {
        // This covers 0, 360, -360 and so on. The same object comes back, so recycling the result
        // also recycles the input.
        if (degrees % 360 == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        // For 90 or 270 degrees the result's width and height are swapped, and filter true smooths
        // the resampling.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /** The extension after the last dot, lower case; "" when there is none. */
    public static String d(String fileName) {
        int dot = fileName.lastIndexOf('.');
        // Example: "a.tar.GZ" gives "gz", and a name ending in a dot gives "".
        return dot < 0 ? "" : fileName.substring(dot + 1).toLowerCase();
    }

    /** Ads are shown: nothing in this app turns them off. */
    public static boolean e() {
        return true;
    }

    /**
     * Case does not matter because d lower-cases the extension. A bare name such as "jpg" with no
     * dot fails, since d then returns "".
     */
    public static boolean f(String fileName) {
        String extension = d(fileName);
        return extension.equals("png") || extension.equals("jpg") || extension.equals("jpeg") || extension.equals("webp");
    }

    public static Bitmap decodeImage(String path) {
        // Full-size decode with no sampling, unlike BitmapUtils.decodeFile; the result is null
        // when the file cannot be decoded.
        return BitmapFactory.decodeFile(path);
    }

    /** Slides the view out to the left, then hides it. */
    public static void hideWithAnimation(final View view) {
        // GONE is set only when the animation ends, so the view keeps its space in the layout
        // until then.
        YoYo.with(Techniques.ZoomOutLeft).duration(700L).onEnd(animator -> view.setVisibility(View.GONE)).playOn(view);
    }
}
