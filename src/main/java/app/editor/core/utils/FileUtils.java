/*
 * Looks up the file path of a picked image, trying the Uri itself before asking its content
 * provider.
 */
package app.editor.core.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

public final class FileUtils {

    /** The file path behind a picked Uri: a file Uri's own path, else the provider's data column; null if unknown. */
    public static String getPath(Context context, Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        String path = null;
        // The projection has a single column, so getString(0) reads DATA; a null cursor or an
        // empty result leaves path null.
        Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                path = cursor.getString(0);
            }
            cursor.close();
        }
        return path;
    }
}
