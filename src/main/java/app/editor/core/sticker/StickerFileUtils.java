/*
 * Recursive deletion helper.
 */
package app.editor.core.sticker;

import java.io.File;

/**
 * File helpers of the sticker packs.
 */
public class StickerFileUtils {

    /** Deletes a file, or a folder with everything in it. */
    public static void deleteFile(File file) {
        File[] children = file.listFiles();
        // Children go first because a folder must be empty before it can be deleted. listFiles
        // gives null for a plain file, which skips the loop.
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        file.delete();
    }
}
