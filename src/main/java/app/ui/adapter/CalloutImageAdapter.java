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

import g.c.a.c_2;
import g.c.a.r.e_2;

import java.util.List;

public class CalloutImageAdapter extends RecyclerView.Adapter {

	public CalloutImageAdapter(List<String> paths) {
		this.paths = paths;
	}

	public List<String> paths;
	public int selectedIndex = -1;
	public int previousIndex = -1;
	public Context context;
	public ItemClickListener listener;

	public class CalloutImageViewHolder extends RecyclerView.ViewHolder {
		public ImageView image;
		public RelativeLayout mask;

		public CalloutImageViewHolder(View itemView) {
			super(itemView);
			image = itemView.findViewById(R.id.image);
			mask = itemView.findViewById(R.id.mask);
			image.setOnClickListener(v -> {
				listener.onItemClick(getLayoutPosition());
			});
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		Context context = parent.getContext();
		View view = LayoutInflater.from(context).inflate(R.layout.item_callout, parent, false);
		this.context = context;
		return new CalloutImageViewHolder(view);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
		CalloutImageViewHolder h = (CalloutImageViewHolder) holder;
		c_2.c(context).a(Uri.parse("file:///android_asset/" + paths.get(position)))
				.a(new e_2().a(200, 200))
				.a(h.image);

		// Only the mask marks the selection; a row is redrawn when setSelected notifies it.
		h.mask.setVisibility(position == selectedIndex ? View.VISIBLE : View.INVISIBLE);
	}

	@Override
	public int getItemCount() {
		return paths.size();
	}

	public void setSelected(int index) {
		previousIndex = selectedIndex;
		selectedIndex = index;

		// Unlike the color adapter, the old row is refreshed before the new one.
		notifyItemChanged(previousIndex);
		notifyItemChanged(selectedIndex);
	}
}
