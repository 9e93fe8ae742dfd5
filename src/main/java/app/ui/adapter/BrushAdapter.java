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

public class BrushAdapter extends RecyclerView.Adapter {

	public BrushAdapter(List<String> paths) {
		this.paths = paths;
	}

	public List<String> paths;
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
			// The listener is read at click time and must be non-null by then.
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
		c_2.c(context).a(Uri.parse("file:///android_asset/" + paths.get(position)))
				.a(new e_2().a(200, 200))
				.a(h.image);

		// This adapter has no setSelected; the caller must change selectedIndex and notify rows
		// itself.
		h.mask.setVisibility(selectedIndex == position ? View.VISIBLE : View.INVISIBLE);
	}

	@Override
	public int getItemCount() {
		return paths.size();
	}

}
