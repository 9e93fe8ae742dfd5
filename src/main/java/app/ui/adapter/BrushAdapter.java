/*
 * Lists brush thumbnails loaded from asset paths and reports the tapped position through
 * ItemClickListener. The context is stored in onCreateViewHolder so the Glide loads in
 * onBindViewHolder can use it. Each row's mask is shown only when its position equals
 * selectedIndex.
 */
package app.ui.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import beauty.shop.sweet.snap.camera.R;

import app.ui.adapter.ItemClickListener;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class BrushAdapter extends RecyclerView.Adapter {

	public BrushAdapter(List<String> paths) {
		this.paths = paths;
	}

	/**
	 * Paths relative to the assets folder; getItemCount returns how many there are.
	 */
	public List<String> paths;
	/**
	 * Read only during binding, so a caller that changes it must also notify the adapter before
	 * the masks change.
	 */
	public int selectedIndex = -1;
	public int previousIndex = -1;
	public Context context;
	public ItemClickListener listener;

	public class BrushViewHolder extends RecyclerView.ViewHolder {
		public ImageView image;
		public RelativeLayout mask;

		public BrushViewHolder(View itemView) {
			super(itemView);
			image = itemView.findViewById(R.id.image);
			mask = itemView.findViewById(R.id.mask);
			// getLayoutPosition gives the row as it is currently laid out; listener must be set
			// before any tap.
			image.setOnClickListener(v -> {
				listener.onItemClick(getLayoutPosition());
			});
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		Context context = parent.getContext();
		View view = LayoutInflater.from(context).inflate(R.layout.item_brush, parent, false);
		this.context = context;
		return new BrushViewHolder(view);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
		BrushViewHolder h = (BrushViewHolder) holder;
		// Glide is asked for a 200x200 px image for each thumbnail.
		Glide.with(context).load(Uri.parse("file:///android_asset/" + paths.get(position)))
				.apply(new RequestOptions().override(200, 200))
				.into(h.image);

		h.mask.setVisibility(selectedIndex == position ? View.VISIBLE : View.INVISIBLE);
	}

	@Override
	public int getItemCount() {
		return paths.size();
	}

}
