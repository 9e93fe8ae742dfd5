/*
 * Shows sticker thumbnails from FrameItem entries and passes the tapped item and its position to a
 * FrameListener. Binding picks the image source by item type: type 2 is a file on the device, and
 * every other type is an asset path. The Picasso loads are tagged with the adapter's context, and
 * itemParams, when set, replaces the layout params of each new row.
 */
package app.ui.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import beauty.shop.sweet.snap.camera.R;

import app.model.FrameItem;
import app.sticker.editor.FrameListener;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.File;
import java.util.List;

public class StickerAdapter extends RecyclerView.Adapter {
    public List<FrameItem>
            stickers;
    /**
     * Target width in pixels for each thumbnail request.
     */
    public int imageSize = 100;
    public Context context;
    /**
     * When non-null, it is applied to every row created after it is set, and rows that already
     * exist keep their old params.
     */
    public LinearLayout.LayoutParams itemParams;
    public FrameListener listener;

    public StickerAdapter(List<FrameItem> stickers, Context context, FrameListener listener) {
        this.stickers = stickers;
        this.context = context;
        this.listener = listener;
    }

    public class StickerViewHolder extends RecyclerView.ViewHolder {

        public ImageView image;
        public LinearLayout layoutItem;

        public StickerViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.img);
            layoutItem = itemView.findViewById(R.id.layout_item);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A null listener turns taps into no-ops.
                    if (listener != null) {
                        int adapterPosition = getAdapterPosition();
                        listener.loadFrame(stickers.get(adapterPosition), adapterPosition);
                    }
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.item_sticker, parent, false);

        if (itemParams != null) {
            view.setLayoutParams(itemParams);
        }

        return new StickerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        StickerViewHolder h = (StickerViewHolder) holder;

        FrameItem item = stickers.get(position);

        RequestCreator loader = null;

        // Type 2 is a local file; every other type loads from the assets.
        switch (item.type) {
            default: //ASSET
                loader = Picasso.get().load("file:///android_asset/" + item.assetPath);
                break;
            case 2: //LOCAL
                File imgFile = new File(item.filePath);
                // A missing local file ends binding before any load starts, so the row keeps
                // whatever image the recycled view already showed.
                if (!imgFile.exists()) {
                    return;
                }

                loader = Picasso.get().load(Uri.fromFile(imgFile));
                break;
        }

        // A height of 0 lets Picasso compute the height from the image's aspect ratio at the given
        // width.
        loader.resize(imageSize, 0);

        loader.centerCrop();
        // Picasso can pause, resume or cancel every request that has this tag as a group.
        loader.tag(context);
        // The placeholder color stays in the view until the image has loaded.
        loader.placeholder(R.color.place_holder_even);
        loader.into(h.image, null);
    }

    @Override
    public int getItemCount() {
        return stickers.size();
    }
}
