/*
 * Keeps the frame category strip in step with the pager as the user swipes.
 */
package app.photo.editor.ui.frame;

import androidx.viewpager.widget.ViewPager;

import com.solvalor.newpiceditorrepo.ui.frame.FrameFragment;

/**
 * Keeps the category strip on the category whose page the frame pager shows.
 */
public class FramePageListener extends ViewPager.SimpleOnPageChangeListener {
    public final FrameFragment fragment;

    public FramePageListener(FrameFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageSelected(int position) {
        fragment.frameAdapter.selectFrame(position);
        // The page position is used directly as the strip index, so the pager's pages and the
        // strip's items have to share one order.
        fragment.rcyFrame.scrollToPosition(position);
    }
}
