/*
 * Shows PatternItems, each a file path or a drawable resource, as Picasso thumbnails in a
 * RecyclerView and reports taps to an OnPatternSelectListener. returnItem picks which listener
 * method a tap calls and, through the holder, whether icons are forced to center-crop. selectable
 * decides whether a tap also moves the highlighted background. Clicks resolve through the
 * RecyclerView saved in onAttachedToRecyclerView, so the adapter must be attached first.
 */
package app.pattern;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import beauty.shop.sweet.snap.camera.R;

import common.adapter.SelectableAdapter;

import e.v.z;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.File;
import java.util.ArrayList;

@SuppressLint("InflateParams")
public class PatternAdapter extends SelectableAdapter implements View.OnClickListener {
    public ArrayList<PatternItem> items;
    public RecyclerView recyclerView;
    public OnPatternSelectListener listener;

    /**
     * The constructor leaves this unset, so it starts at 0 and row 0 shows selectedColor until a
     * tap or resetSelection.
     */
    public int selectedIndex;

    public int normalColor;
    public int selectedColor;

    public boolean returnItem = false;
    public boolean selectable = true;
    /**
     * This is the row layout inflated for every holder. It must hold image_view_collage_icon and
     * itemView, while the title view may be absent.
     */
    public int layoutRes;

    public PatternAdapter(final Context context,
                           final ArrayList<PatternItem> items,
                           final OnPatternSelectListener listener,
                           final int normalColor,
                           final int selectedColor,
                           final boolean returnItem,
                           final boolean selectable,final int layoutRes) {
        this.items = items;
        this.listener = listener;
        this.normalColor = normalColor;
        this.selectedColor = selectedColor;
        this.returnItem = returnItem;
        this.selectable = selectable;
        this.layoutRes = layoutRes;
        z.a(context, 1, 500.0F);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        final PatternViewHolder holder = (PatternViewHolder) viewHolder;
        final PatternItem item = items.get(position);
        // A layout without txt_item_pattern_title leaves titleView null, and the title is skipped.
        if (holder.titleView != null) {
            if (item.showTitle) {
                holder.titleView.setText(item.getTitle());
                holder.titleView.setVisibility(View.VISIBLE);
            } else {
                holder.titleView.setVisibility(View.GONE);
            }
        }

        // Both kinds request a 400-pixel width and center crop, so file and resource thumbnails
        // match. A file that does not exist starts no load.
        if (item.isFile) {
            final File file = new File(item.path);
            if (file.exists()) {
                RequestCreator creator = Picasso.get().load(Uri.fromFile(file));
                creator.resize(400, 0);
                creator.centerCrop();
                creator.into(holder.iconView, null);
            }
        } else {
            Picasso picasso = Picasso.get();
            int resId = item.resId;
            // A resource item with resId 0 throws IllegalArgumentException, which aborts the bind.
            if (resId == 0) {
                throw new IllegalArgumentException("Resource ID must not be zero.");
            }
            RequestCreator creator = picasso.load(resId);
            creator.resize(400, 0);
            creator.centerCrop();
            creator.into(holder.iconView, null);
        }
        final int modVal = position % 2;
        holder.iconView.setBackgroundResource(R.color.place_holder_even);

        // The background is set on each bind so a reused holder loses a stale highlight.
        holder.itemView.setBackgroundColor(selectedIndex == position ? selectedColor : normalColor);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent, which the class-level SuppressLint allows, ignores the
        // root's XML layout params.
        final View convertView = LayoutInflater.from(parent.getContext()).inflate(layoutRes, null);
        PatternViewHolder ret = new PatternViewHolder(convertView, returnItem);
        convertView.setOnClickListener(this);
        return ret;
    }

    @Override
    public void resetSelection() {
        // No rows are notified; the caller refreshes them.
        selectedIndex = -1;
    }

    @Override
    public void onClick(View v) {
        int po = recyclerView.getChildAdapterPosition(v);
        if (po == RecyclerView.NO_POSITION) return;
        // The listener runs before the highlight moves, so it still sees the previous
        // selectedIndex. With selectable true, tapping 4 after 1 calls the listener with 4, then
        // rebinds rows 1 and 4.
        if (returnItem)
            listener.onPatternItemClicked(items.get(po), po);
        else
            listener.onPatternSelected(po);
        if (selectable) {
            notifyItemChanged(selectedIndex);
            selectedIndex = po;
            notifyItemChanged(po);
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public interface OnPatternSelectListener {
        /**
         * Receives the adapter position when returnItem is false.
         */
        void onPatternSelected(int res);

        /**
         * Receives the item and its position when returnItem is true.
         */
        void onPatternItemClicked(PatternItem item, int position);
    }

    public static class PatternViewHolder extends RecyclerView.ViewHolder {

        public ImageView iconView;
        public TextView titleView;
        public RelativeLayout itemView;

        public PatternViewHolder(View v, boolean returnItem) {
            super(v);
            iconView = (ImageView) v.findViewById(R.id.image_view_collage_icon);
            titleView = (TextView) v.findViewById(R.id.txt_item_pattern_title);
            itemView = (RelativeLayout) v.findViewById(R.id.itemView);
            if (!returnItem) iconView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
    }
}
