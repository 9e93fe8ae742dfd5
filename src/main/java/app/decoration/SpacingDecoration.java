/*
 * Sets only left and right offsets, so the vertical offsets stay zero.
 */
package app.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Puts space pixels between the items of a horizontal list. With includeEdge the first item is
 * also kept space away from the list's start and the last item from its end.
 */
public class SpacingDecoration extends RecyclerView.ItemDecoration {

    public int space;

    public boolean includeEdge;

    public SpacingDecoration(int space) {
        this(space, false);
    }

    public SpacingDecoration(int space, boolean includeEdge) {
        this.space = space;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Example with space 8 and three items: without includeEdge the left offsets are 0, 8, 8;
        // with it they are 8, 8, 8, and the last item also gets right 8. A view being removed
        // reports -1 and gets no left space unless includeEdge is set.
        if (position > 0 || includeEdge) {
            outRect.left = space;
        }
        if (includeEdge && position == state.getItemCount() - 1) {
            outRect.right = space;
        }
    }
}
