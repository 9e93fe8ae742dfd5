/*
 * Binds a list of FrameItem entries into RecyclerView rows inflated from a layout the caller
 * chooses, and loads each cover image with Picasso from either the app's assets or a file on disk.
 * Two settings shape each row. showBadge shows or hides one overlay on every row, and
 * selectedPosition shows a second overlay only on the row whose position matches it. A tap on a
 * cover image is passed by position to itemClickListener, which is called without a null check, so
 * it has to be assigned before rows can be tapped.
 */
package app.gallery.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import beauty.shop.sweet.snap.camera.R;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import app.ui.adapter.ItemClickListener;

import app.model.FrameItem;

import java.io.File;
import java.util.List;

public class CoverAdapter extends RecyclerView.Adapter {
    public final List<FrameItem> items;
    public final Context context;
    public boolean showBadge = false;
    /**
     * Layout resource inflated for every row; it comes from the constructor's layoutType argument.
     */
    public int layoutId;
    public ItemClickListener itemClickListener;
    /**
     * -1 matches no adapter position, so no row shows the select overlay until this is set; a new
     * value only takes effect on rows bound after the caller notifies the adapter.
     */
    public int selectedPosition = -1;
    public int pendingPosition = -1;

    public CoverAdapter(List<FrameItem> cases, Context context, boolean showBadge, int layoutType) {
        items = cases;
        this.context = context;
        this.showBadge = showBadge;
        this.layoutId = layoutType;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false gives the row the parent's layout params
        // while leaving RecyclerView to attach it.
        View rowView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        return new CoverAdapter.ItemViewHolder(rowView);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        CoverAdapter.ItemViewHolder teamViewHolder = (CoverAdapter.ItemViewHolder) holder;
        final FrameItem item = items.get(position);
        RequestCreator requestCreator = null;
        if (item.type == 3) {
            requestCreator = Picasso.get().load("file:///android_asset/" + item.assetPath);
            requestCreator.into(teamViewHolder.coverImage, null);
        } else if (item.type == 0) {
            if (new File(item.filePath).exists()) {
                requestCreator = Picasso.get().load(new File(item.filePath));
                requestCreator.into(teamViewHolder.coverImage, null);
            } else {
                if (!TextUtils.isEmpty(null)) {
                    requestCreator = Picasso.get().load((String) null);
                    requestCreator.into(teamViewHolder.coverImage, null);
                }
            }
        }


        if (showBadge) {
            teamViewHolder.checkOverlay.setVisibility(View.VISIBLE);
        } else {
            teamViewHolder.checkOverlay.setVisibility(View.INVISIBLE);
        }
        // Compared against the position at bind time, so moving the selection needs both the old
        // row and the new row rebound.
        if (position == selectedPosition) {
            teamViewHolder.selectOverlay.setVisibility(View.VISIBLE);
        } else {
            teamViewHolder.selectOverlay.setVisibility(View.INVISIBLE);
        }

        // The lambda captures the position from this bind, so the click reports the index the row
        // had when it was last bound.
        teamViewHolder.coverImage.setOnClickListener(v -> {
            itemClickListener.onItemClick(position);
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    /**
     * Resolves the row's views once by id so that each bind reuses them instead of searching the
     * hierarchy again.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public ImageView coverImage;
        public TextView titleText;
        public RelativeLayout checkOverlay;
        public RelativeLayout selectOverlay;

        public ItemViewHolder(View itemView) {
            super(itemView);
            this.coverImage = itemView.findViewById(R.id.imvCover);
            this.titleText = itemView.findViewById(butterknife.R.id.title);
            this.checkOverlay = itemView.findViewById(R.id.llText);
            this.selectOverlay = itemView.findViewById(R.id.maskSelect);
        }
    }
}
