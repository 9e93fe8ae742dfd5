/*
 * Shows drawable icons in a RecyclerView and reports taps, painting the selected row's background
 * with selectedColor. Clicks resolve through the RecyclerView saved in onAttachedToRecyclerView,
 * so the adapter must be attached before any tap. Each tap rebinds the old and new rows and calls
 * the listener, which must be a FitFragment.IconSelectListener.
 */
package app.pattern;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import beauty.shop.sweet.snap.camera.R;

import com.solvalor.newpiceditorrepo.ui.fit.FitFragment;

import common.adapter.SelectableAdapter;

public class IconAdapter extends SelectableAdapter implements View.OnClickListener {

    public int[] icons;
    public RecyclerView recyclerView;
    public OnIconSelectListener listener;

    /**
     * The constructor leaves this unset, so it starts at 0 and row 0 is drawn selected until a tap
     * or resetSelection; -1 matches no row.
     */
    public int selectedIndex;

    public View lastView;
    public int normalColor;
    public int selectedColor;

    public boolean centerCrop = false;

    public IconAdapter(int[] icons, OnIconSelectListener listener, int normalColor, int selectedColor, boolean centercrop, boolean dev) {
        this.icons = icons;
        this.listener = listener;
        this.normalColor = normalColor;
        this.selectedColor = selectedColor;
        centerCrop = centercrop;
    }

    @Override
    public int getItemCount() {
        return icons.length;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        IconViewHolder holder = (IconViewHolder) viewHolder;

        holder.iconRes = icons[position];
        holder.iconView.setImageResource(icons[position]);

        // The background is set on every bind so a reused holder does not keep the selected color.
        holder.itemView.setBackgroundColor(selectedIndex == position ? selectedColor : normalColor);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recycler_view, null);

        IconViewHolder ret = new  IconViewHolder(convertView,centerCrop);
        convertView.setOnClickListener(this);
        return ret;
    }

    @Override
    public void resetSelection() {
        // Only state is cleared; the caller must refresh the rows, as FitHelper.switchAdapter
        // does.
        lastView = null;
        selectedIndex = -1;
    }

    @Override
    public void onClick(View v) {
        int position = recyclerView.getChildAdapterPosition(v);
        if (position == RecyclerView.NO_POSITION) return;
        notifyItemChanged(selectedIndex);
        selectedIndex = position;
        notifyItemChanged(position);
        // With centerCrop, the listener gets the resource id, icons[2] for a tap on row 2; without
        // it, the listener gets the position 2 itself.
        if (centerCrop) {
            ((FitFragment.IconSelectListener) listener).onIconSelected(icons[position]);
        } else {
            ((FitFragment.IconSelectListener) listener).onIconSelected(position);
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public interface OnIconSelectListener {
    }

    public static class IconViewHolder extends RecyclerView.ViewHolder {

        public int iconRes;

        public ImageView iconView;
        public RelativeLayout itemView;

        public IconViewHolder(View v, boolean centerCrop) {
            super(v);
            iconView = (ImageView) v.findViewById(R.id.image_view_collage_icon);
            itemView = (RelativeLayout) v.findViewById(R.id.itemView);
            // Without centerCrop, the layout's own scale type stays.
            if (centerCrop) iconView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
    }
}
