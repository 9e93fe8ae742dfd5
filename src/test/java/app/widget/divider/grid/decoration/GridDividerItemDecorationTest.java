/*
 * Lays out a 4-column RecyclerView grid of ten 50 px tall cells with a GridDividerItemDecoration,
 * then checks both the offsets it reserves and what it paints. The two red GradientDrawables are 2
 * px and 3 px squares. The assertions show that the 2 px one fills the gap below a row and the 3
 * px one the gap right of a column. Neither is given to the last column or to the last row, even
 * when that row is short.
 */
package app.widget.divider.grid.decoration;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GridDividerItemDecorationTest {

    /**
     * Builds a solid red square drawable whose size serves as the line thickness.
     */
    static GradientDrawable line(int size) {
        GradientDrawable line = new GradientDrawable();
        line.setColor(Color.RED);
        line.setSize(size, size);
        return line;
    }

    @Test
    public void linesSeparateRowsAndColumns_butNotAfterTheLastOnes() {
        RecyclerView grid = new RecyclerView(RuntimeEnvironment.getApplication());
        grid.setLayoutManager(new GridLayoutManager(grid.getContext(), 4));
        grid.addItemDecoration(new GridDividerItemDecoration(line(2), line(3), 4));
        grid.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View cell = new View(parent.getContext());
                cell.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 50));
                return new RecyclerView.ViewHolder(cell) { };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return 10;
            }
        });
        // An exact 400x400 measure and layout makes all ten cells exist as children before their
        // offsets are read; each column is 400 / 4 = 100 px wide.
        grid.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 400, 400);
        RecyclerView.LayoutManager manager = grid.getLayoutManager();

        // 10 cells in 4 columns: rows 0-3, 4-7 and 8-9.
        assertEquals(3, manager.getRightDecorationWidth(grid.getChildAt(2)));
        // Child 3 ends its row, so no vertical line follows it.
        assertEquals(0, manager.getRightDecorationWidth(grid.getChildAt(3)));
        assertEquals(2, manager.getBottomDecorationHeight(grid.getChildAt(7)));
        assertEquals(0, manager.getBottomDecorationHeight(grid.getChildAt(8)));
        assertEquals(0, manager.getBottomDecorationHeight(grid.getChildAt(9)));

        // Renders the whole grid into a bitmap to check that lines are actually drawn in the
        // reserved gaps, not only reserved.
        Bitmap drawn = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
        grid.draw(new Canvas(drawn));
        View first = grid.getChildAt(0);
        assertEquals(Color.RED, drawn.getPixel(first.getRight() + 1, 10));
        assertEquals(Color.RED, drawn.getPixel(10, first.getBottom() + 1));
        // Nothing is drawn below cell 8, which sits in the last row, so that pixel keeps the new
        // bitmap's transparent zero.
        assertEquals(0, drawn.getPixel(10, grid.getChildAt(8).getBottom() + 1));
    }
}
