/*
 * Binds a list of FrameItem entries to fixed-size, clickable thumbnails for a RecyclerView,
 * loading each image with Picasso from the app assets or from a file on disk. A tap on a row
 * reports its position to the FrameListener. The caller then calls setSelectedPosition, which
 * stores the index and rebinds the old and new rows so only the selected one is highlighted.
 * highlightBackground decides whether the highlight goes on the whole row or only on the image.
 */
package app.sticker.editor;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.sticker.editor.FrameListener;
import app.model.FrameItem;

import beauty.shop.sweet.snap.camera.R;

import com.google.android.gms.internal.ads.zzaao;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.File;
import java.util.List;

public class StickerAdapter extends RecyclerView.Adapter {
    public Context context;
    public List<FrameItem> items;
    /**
     * -1 means nothing is selected: bound positions are never negative, so no row matches it.
     */
    public int selectedPosition = -1;
    public FrameListener listener;
    public LinearLayout.LayoutParams itemLayoutParams;

    // Target width used when decoding the thumbnails
    public int thumbSize = 100;
    /**
     * When true, the highlight colour goes on the row's LinearLayout; when false, it goes on the
     * ImageView.
     */
    public boolean highlightBackground = false;

    public StickerAdapter(List<FrameItem> items, Context context, FrameListener listener) {
        this.items = items;
        this.context = context;
        this.listener = listener;

        // Item width is 1.3 times its height
        itemLayoutParams = new LinearLayout.LayoutParams((int) (zzaao.c() * 1.3), zzaao.c());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sticker, parent, false);
        // The same params object is applied to every inflated row, so all rows get this size
        // whatever the layout XML says.
        itemView.setLayoutParams(itemLayoutParams);

        return new ViewHolder(itemView);
    }

    @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder iHolder = (ViewHolder) holder;
        FrameItem item = items.get(position);
        RequestCreator requestCreator = null;

        // Only type 2 reads a file path; type 0 and every other type load from the asset folder.
        if (item.type == 0) {
            requestCreator = Picasso.get().load("file:///android_asset/" + items.get(position).assetPath);
        } else if (item.type == 2) {
            File imgFile = new File(item.filePath);

            if (imgFile.exists()) {
                requestCreator = Picasso.get().load(Uri.fromFile(imgFile));
            }
            // A missing file leaves the image unloaded
        } else {
            requestCreator = Picasso.get().load("file:///android_asset/" + items.get(position).assetPath);
        }

        // requestCreator is null only for a type 2 item whose file is missing; then no request is
        // made and the ImageView is left as it is.
        if (requestCreator != null) {
            requestCreator.tag(context);
            // A target height of 0 lets Picasso scale to thumbSize width and keep the aspect
            // ratio.
            requestCreator.resize(thumbSize, 0);
            requestCreator.placeholder(R.color.place_holder_even);
            requestCreator.into(iHolder.imageView, null);
        }

        if (highlightBackground) {
            // Both branches set a colour because views are recycled; without the non-selected
            // branch, a reused view would keep an earlier highlight.
            if (position == selectedPosition) {
                iHolder.itemLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.editor_selected_item));
            } else {
                iHolder.itemLayout.setBackgroundColor(Color.TRANSPARENT);
            }
        } else {
            if (position == selectedPosition) {
                iHolder.imageView.setBackgroundColor(ContextCompat.getColor(context, R.color.editor_selected_item));
            } else {
                iHolder.imageView.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent));
            }
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public LinearLayout itemLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.img);
            itemLayout = (LinearLayout) itemView.findViewById(R.id.layout_item);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    // The position is read at click time rather than bind time, so it stays
                    // correct after items move; it can be RecyclerView.NO_POSITION while a layout
                    // is pending.
                    listener.selectSticker(ViewHolder.this.getAdapterPosition());
                }
            });
        }
    }

    public void setSelectedPosition(int position) {
        // The old row is rebound first to clear its highlight. An out-of-range new position keeps
        // the old index: with 3 items, selected 2 and a call with 5, row 2 rebinds and stays
        // selected.
        if (selectedPosition >= 0 && selectedPosition < items.size()) {
            notifyItemChanged(selectedPosition);
        }
        if (position >= 0 && position < items.size()) {
            selectedPosition = position;
            notifyItemChanged(selectedPosition);
        }
    }
}
