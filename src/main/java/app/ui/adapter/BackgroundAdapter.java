/*
 * Shows background thumbnails taken from the app's assets, highlights the one at selectedIndex and
 * reports taps by position. RecyclerView always calls onCreateViewHolder before any
 * onBindViewHolder, so the Context that the Glide load needs is captured there first. setSelected
 * then redraws only the old and new highlighted rows.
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class BackgroundAdapter extends RecyclerView.Adapter {
	public BackgroundAdapter(List<String> paths) {
		this.paths = paths;
	}

	public List<String> paths;
	/**
	 * -1 means no row is highlighted; binding shows the mask only at this position.
	 */
	public int selectedIndex = -1;
	public int previousIndex = -1;
	public Context context;
	public FontAdapter.FontListener listener;

	public class BackgroundViewHolder extends RecyclerView.ViewHolder {
		public ImageView image;
		public LinearLayout mask;

		public BackgroundViewHolder(View itemView) {
			super(itemView);
			image = itemView.findViewById(R.id.imv);
			mask = itemView.findViewById(R.id.maskSelect);
			// Taps are reported through FontListener.onFontSelected, so listener must be assigned
			// before the first tap.
			image.setOnClickListener(v -> {
					listener.onFontSelected(getLayoutPosition());

			});
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		Context context = parent.getContext();
		View view = LayoutInflater.from(context).inflate(R.layout.bg_item, parent, false);
		this.context = context;
		return new BackgroundViewHolder(view);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
		BackgroundViewHolder h = (BackgroundViewHolder) holder;
		// Glide is asked for a 200x200 px image whatever the asset's own size.
		Glide.with(context).load(Uri.parse("file:///android_asset/" + paths.get(position)))
				.apply(new RequestOptions().override(200, 200))
				.into(h.image);

		h.mask.setVisibility(position == selectedIndex ? View.VISIBLE : View.INVISIBLE);
	}

	@Override
	public int getItemCount() {
		return paths.size();
	}

	/**
	 * Notifying both the previous and the new index rebinds just those two rows, which hides the
	 * old mask and shows the new one.
	 */
	public void setSelected(int index) {
		previousIndex = selectedIndex;
		selectedIndex = index;
		notifyItemChanged(previousIndex);
		notifyItemChanged(selectedIndex);
	}
}
