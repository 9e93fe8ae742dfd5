/*
 * Follows the sticker pager. Each page change highlights the matching thumbnail in the fragment's
 * pack strip and scrolls it into view.
 */
package app.sticker.editor;

import androidx.viewpager.widget.ViewPager;

/**
 * Keeps the pack strip on the pack whose page the sticker pager shows.
 */
public class StickerPageListener extends ViewPager.SimpleOnPageChangeListener {
    public final StickerFragment2 fragment;

    public StickerPageListener(StickerFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageSelected(int position) {
        // The same index is used for the page and for the strip, so both must list the packs in
        // the same order.
        fragment.stickerAdapter.setSelectedPosition(position);
        // Scrolls only as far as needed to make the selected thumbnail visible.
        fragment.recyclerView.scrollToPosition(position);
    }
}
