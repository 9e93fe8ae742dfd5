/*
 * Shows a bottom menu of icon-and-title items with at most one selected item, tracked by
 * selectedIndex, where -1 means none. Taps are handled in the view holder: the position is
 * recorded, the listener is told, and the item's selection is toggled. notifyItemChanged then
 * rebinds the affected rows, so onBindViewHolder swaps their icon and text color. Setting
 * currentMode to editMain limits selection to the item whose title matches the tools string.
 * useFixedIcons turns off the selected styling, and fixedWidth forces the item width.
 */
package app.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import beauty.shop.sweet.snap.camera.R;

import app.model.MenuItem2;

import java.util.List;

public class MainMenuAdapter extends RecyclerView.Adapter {
   public final int blackColor = Color.parseColor("#FF000000");
    public Context context;
    public interface OnMenuItemClickListener {
        void onMenuItemClick(int position);
    }

    public OnMenuItemClickListener listener;
    public List<MenuItem2> items;
    public LinearLayout.LayoutParams itemLayoutParams;
    /**
     * Adapter position of the last tap, kept even when that tap does not change the selection.
     */
    public int clickedPosition = 0;
    public boolean hasClickCallback;
    public boolean useFixedIcons;
    public final int selectedColor = Color.parseColor("#FFF82B34");
    public int selectedIndex = -1;
    public int backgroundColorRes = R.color.background_content;
    public String currentMode = "";
    public int fixedWidth = 0;

    public MainMenuAdapter(List<MenuItem2> items, Context context) {
        this.items = items;
        this.context = context;
        itemLayoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.item_bottom_main_menu, parent, false);
        view.setLayoutParams(itemLayoutParams);
        return new MenuViewHolder(view);
    }

    public void onBindViewHolder(MenuViewHolder holder, int position) {
        MenuItem2 item = items.get(position);
        holder.icon.setImageResource(item.icon);
        holder.title.setText(item.title);
        // The background color is resolved from backgroundColorRes on every bind, so a change to
        // that field shows on the next rebind.
        holder.itemView.setBackgroundColor(context.getResources().getColor(backgroundColorRes));

        // With useFixedIcons, the normal icon set above stays and no selected styling is applied.
        if (!useFixedIcons) {
            if (position == selectedIndex) {
                holder.title.setTextColor(ContextCompat.getColor(context, R.color.editor_selected_item));
                holder.icon.setImageResource(item.selectedIcon);
            } else {
                holder.title.setTextColor(ContextCompat.getColor(context, R.color.white));
                holder.icon.setImageResource(item.icon);
            }
        }

        // A nonzero fixedWidth overrides the width in the item's layout params; 0 leaves the width
        // as it is.
        if (fixedWidth != 0) {
            holder.itemView.getLayoutParams().width = fixedWidth;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        onBindViewHolder((MenuViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void clearSelection() {
        // The old index is rebound before it is cleared, so that row drops its selected styling.
        notifyItemChanged(selectedIndex);
        selectedIndex = -1;
    }

    public void selectItem(int position) {
        // Both the previous row and the new row are rebound; e.g. from selectedIndex 2,
        // selectItem(5) refreshes rows 2 and 5. A negative position only refreshes the old row and
        // leaves selectedIndex as it was.
        int prev = selectedIndex;
        if (prev >= 0) {
            notifyItemChanged(prev);
        }
        if (position >= 0) {
            selectedIndex = position;
            notifyItemChanged(selectedIndex);
        }
    }

    public class MenuViewHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public TextView title;
        public LinearLayout root;

        @SuppressLint("CutPasteId")
        public MenuViewHolder(View itemView) {
            super(itemView);

            icon = itemView.findViewById(R.id.menuIcon);
            title = itemView.findViewById(R.id.menuTitle);
            root = itemView.findViewById(R.id.root);

            root.setOnClickListener(v -> {
                clickedPosition = getAdapterPosition();

                // hasClickCallback asks for a full rebind on every tap, before the listener runs.
                if (hasClickCallback) {
                    MainMenuAdapter.this.notifyDataSetChanged();
                }
                // The listener runs before the selection changes, so it still sees the old
                // selectedIndex.
                if (listener != null) {
                    listener.onMenuItemClick(clickedPosition);
                }

                // Tapping the selected item again deselects it.
                if (clickedPosition == selectedIndex) {
                    clearSelection();
                    return;
                }
                // In editMain mode only the item titled with the tools string can become selected;
                // other taps still reach the listener but leave the selection alone.
                if (currentMode.equals("editMain")) {
                    if (!items.get(clickedPosition).title.equals(context.getResources().getString(R.string.tools))) {
                        return;
                    }
                }
                selectItem(clickedPosition);
            });
        }
    }

}
