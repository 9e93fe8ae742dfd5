/*
 * Lists frame thumbnails with names and highlights one selected row. Each image is loaded with
 * Picasso from the app assets or, for type 2 items, from a file. selectFrame changes the selection
 * and asks the RecyclerView to rebind the old and new rows, and onBindViewHolder picks each row's
 * background from selectedPosition. Taps on a thumbnail report the adapter position to the
 * assigned FrameClickListener.
 */
package app.ui.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import beauty.shop.sweet.snap.camera.R;

import app.listener.FrameClickListener;
import app.model.FrameItem;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.File;
import java.util.List;

public class FrameAdapter extends RecyclerView.Adapter<FrameAdapter.FrameViewHolder> {
    public List<FrameItem> frames;
    public Context context;
    /**
     * -1 means no row is highlighted.
     */
    public int selectedPosition = -1;

    public FrameAdapter(List<FrameItem> items) {
        this.frames = items;
    }

    public FrameClickListener listener;

    @Override
    public FrameViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        // Taken from the parent and reused in onBindViewHolder for Picasso tags and colours;
        // binding relies on this, which RecyclerView runs before the first bind.
        context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.item_frame, parent, false);
        return new FrameViewHolder(view);
    }


    @Override
    public void onBindViewHolder(FrameViewHolder holder, int position) {
        RequestCreator _picassoBuilder = null;
        FrameItem item = frames.get(position);

        // type 2 is a frame stored as a file; every other type is read from the assets
        if (item.type == 0) {
            _picassoBuilder = Picasso.get().load("file:///android_asset/" + item.assetPath);
            // Height 0 lets Picasso keep the aspect ratio; e.g. a 400x600 asset is decoded at
            // 100x150 px.
            _picassoBuilder.resize(100, 0);
            // Tagging with the context groups these requests so they can be paused or cancelled
            // together by that tag.
            _picassoBuilder.tag(context);
            _picassoBuilder.placeholder(R.color.place_holder_even);
            _picassoBuilder.into(holder.imageView, null);
        }
        else if (item.type == 2) {
            File file = new File(item.filePath);
            // A missing file loads nothing. An existing file is loaded without a resize, so it is
            // not scaled down like the asset thumbnails.
            if (file.exists()) {
                _picassoBuilder = Picasso.get().load(Uri.fromFile(file));
                _picassoBuilder.tag(context);
                _picassoBuilder.placeholder(R.color.place_holder_even);
                _picassoBuilder.into(holder.imageView, null);
            }
        }
        else {
            _picassoBuilder = Picasso.get().load("file:///android_asset/" + item.assetPath);
            _picassoBuilder.resize(100, 0);
            _picassoBuilder.tag(context);
            _picassoBuilder.placeholder(R.color.place_holder_even);
            _picassoBuilder.into(holder.imageView, null);
        }

        // A null name leaves the text view as it is.
        if (item.name != null){
            holder.nameView.setText(item.name);
        }
        int selPos =  selectedPosition;
        if (position == selPos){
            holder.root.setBackgroundColor(ContextCompat.getColor(context, R.color.lightColorPrimary));
        }
        else {
            holder.root.setBackgroundColor(ContextCompat.getColor(context, R.color.gray));
        }
    }

    @Override
    public int getItemCount() {
        return frames.size();
    }

    /**
     * Rebinds the previously selected row and then the new one; e.g. with row 3 selected,
     * selectFrame(5) rebinds rows 3 and 5, turning 3 gray and 5 highlighted. An out-of-range
     * position, including -1, keeps the old selection, so the selection cannot be cleared through
     * this method.
     */
    public void selectFrame(int position) {
        if (selectedPosition >= 0 && selectedPosition < frames.size())
            notifyItemChanged(selectedPosition);
        if (position >= 0 && position < frames.size()) {
            selectedPosition = position;
            notifyItemChanged(position);
        }
    }

    public class FrameViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout root;
        public TextView nameView;
        public ImageView imageView;

        public FrameViewHolder(View itemView) {
            super(itemView);
            root = itemView.findViewById(R.id.root);
            nameView = itemView.findViewById(R.id.name);
            imageView = itemView.findViewById(R.id.imv_item_frame);
            // The listener must be assigned before rows can be clicked. getAdapterPosition() is
            // -1 while a layout update is pending, and such a tap is ignored.
            imageView.setOnClickListener(v -> {
                if (getAdapterPosition() != RecyclerView.NO_POSITION) listener.onFrameClick(getAdapterPosition());
            });
        }

    }
}
