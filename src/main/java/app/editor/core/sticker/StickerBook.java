/*
 * A single static list of plain Objects, shared across the process, so readers must cast its
 * entries.
 */
package app.editor.core.sticker;

import java.util.ArrayList;
import java.util.List;

/**
 * The recent stickers kept in memory (stored under "StickerMaker"/"stickerbook").
 */
public class StickerBook {
    public static List<Object> stickers = new ArrayList<>();
}
