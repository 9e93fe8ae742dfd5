/*
 * Lays out a horizontal list of three 100x100 items under a SpacingDecoration. It reads child
 * positions and decoration widths to pin down where the spacing goes.
 */
package app.decoration;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SpacingDecorationTest {

    /**
     * Measures and lays out synchronously at 1000x100, wide enough for all three items, so the
     * children exist without a window.
     */
    static RecyclerView layOut(RecyclerView.ItemDecoration decoration) {
        RecyclerView list = new RecyclerView(RuntimeEnvironment.getApplication());
        list.setLayoutManager(new LinearLayoutManager(list.getContext(), LinearLayoutManager.HORIZONTAL, false));
        list.addItemDecoration(decoration);
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View item = new View(parent.getContext());
                item.setLayoutParams(new RecyclerView.LayoutParams(100, 100));
                return new RecyclerView.ViewHolder(item) { };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return 3;
            }
        });
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 100);
        return list;
    }

    @Test
    public void itemsAreSpacedApart_andTheEdgesOnlyWithIncludeEdge() {
        RecyclerView plain = layOut(new SpacingDecoration(20));
        assertEquals(0, plain.getChildAt(0).getLeft());
        // Without edges there is only the gap between items: 100 + 20 = 120, then 240, and nothing
        // before the first item.
        assertEquals(120, plain.getChildAt(1).getLeft());
        assertEquals(240, plain.getChildAt(2).getLeft());

        RecyclerView edged = layOut(new SpacingDecoration(20, true));
        // With edges each item gets 20 on its left, giving 20, then 20 + 100 + 20 = 140; only the
        // last item also gets 20 on its right.
        assertEquals(20, edged.getChildAt(0).getLeft());
        assertEquals(140, edged.getChildAt(1).getLeft());
        assertEquals(20, edged.getLayoutManager().getRightDecorationWidth(edged.getChildAt(2)));
        assertEquals(0, edged.getLayoutManager().getRightDecorationWidth(edged.getChildAt(1)));
    }
}
