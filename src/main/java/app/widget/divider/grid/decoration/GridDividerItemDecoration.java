/*
 * Draws divider drawables between the cells of a RecyclerView grid and reserves the room they
 * need. getItemOffsets and onDraw both place a cell by its adapter position alone, through
 * isLastColumn and isLastRow, so the space added to each cell and the line drawn in it always
 * agree. Items are taken to fill rows left to right, numColumns per row.
 */
package app.widget.divider.grid.decoration;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Draws grid lines between the cells of a grid with numColumns columns: horizontalDivider under
 * every row but the last, verticalDivider right of every column but the last. Each cell is given
 * room for the lines next to it.
 */
public class GridDividerItemDecoration extends RecyclerView.ItemDecoration {

    public Drawable horizontalDivider;

    public Drawable verticalDivider;

    public int numColumns;

    public GridDividerItemDecoration(Drawable horizontalDivider, Drawable verticalDivider, int numColumns) {
        this.horizontalDivider = horizontalDivider;
        this.verticalDivider = verticalDivider;
        this.numColumns = numColumns;
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        int itemCount = state.getItemCount();
        // Only attached children are visited, and each line falls in the gap getItemOffsets
        // reserved just below or right of its child.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (!isLastRow(position, itemCount)) {
                int top = child.getBottom();
                horizontalDivider.setBounds(child.getLeft(), top, child.getRight(),
                        top + horizontalDivider.getIntrinsicHeight());
                horizontalDivider.draw(canvas);
            }
            if (!isLastColumn(position)) {
                int left = child.getRight();
                verticalDivider.setBounds(left, child.getTop(),
                        left + verticalDivider.getIntrinsicWidth(), child.getBottom());
                verticalDivider.draw(canvas);
            }
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // outRect stays zero on the sides not set here, so cells in the last column or last row
        // get no extra space.
        int position = parent.getChildAdapterPosition(view);
        if (!isLastColumn(position)) {
            outRect.right = verticalDivider.getIntrinsicWidth();
        }
        if (!isLastRow(position, state.getItemCount())) {
            outRect.bottom = horizontalDivider.getIntrinsicHeight();
        }
    }

    /**
     * With 4 columns, positions 3, 7 and 11 give (position + 1) % 4 == 0 and end their row;
     * numColumns must be above zero or the modulo throws.
     */
    public boolean isLastColumn(int position) {
        return (position + 1) % numColumns == 0;
    }

    // The last row starts at the last multiple of numColumns below itemCount; e.g. 10 items in 4
    // columns put positions 8 and 9 in it.
    public boolean isLastRow(int position, int itemCount) {
        return position >= (itemCount - 1) / numColumns * numColumns;
    }
}
