/*
 * Shows the fixed set of callout bubble drawables from CalloutFragment.CALLOUTS and, on a tap,
 * applies the tapped bubble to the fragment's resizable text view. Content comes from that static
 * array, so getItemCount and binding both index it by position. The listener given to the
 * constructor is used only by the click handler, which casts it to CalloutClickHandler to reach
 * its fragment.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import beauty.shop.sweet.snap.camera.R;

import com.solvalor.newpiceditorrepo.ui.callout.CalloutFragment;

import app.callout.handler.CalloutClickHandler;

import com.squareup.picasso.Picasso;

public class CalloutAdapter extends RecyclerView.Adapter {
	public CalloutAdapter(CalloutListener listener) {
		this.listener = listener;
	}

	public int selectedIndex = -1;
	public Context context;
	public CalloutListener listener;

	public class CalloutViewHolder extends RecyclerView.ViewHolder {
		public ImageView image;

		public CalloutViewHolder(View itemView) {
			super(itemView);
			image = itemView.findViewById(R.id.image);
			// The listener must be a CalloutClickHandler; any other CalloutListener makes the cast
			// below throw ClassCastException on the first tap.
			itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					int position = getLayoutPosition();
					CalloutClickHandler handler = (CalloutClickHandler) listener;
					CalloutFragment fragment = handler.fragment;
					// Shows the chosen bubble at once; the next line stores its resource ID in
					// calloutResource so the fragment can tell which bubble is applied.
					fragment.resizeTextView.setBackground(ContextCompat.getDrawable(fragment.context, CalloutFragment.CALLOUTS[position]));
					handler.fragment.calloutResource = CalloutFragment.CALLOUTS[position];
				}
			});
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		Context context = parent.getContext();
		View view = LayoutInflater.from(context).inflate(R.layout.item_callout, parent, false);
		this.context = context;
		return new CalloutViewHolder(view);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
		CalloutViewHolder h = (CalloutViewHolder) holder;
		Picasso picasso = Picasso.get();
		int resource = CalloutFragment.CALLOUTS[position];
		// A zero entry in CALLOUTS is rejected with IllegalArgumentException before Picasso is
		// asked to load it.
		if (resource == 0) {
			throw new IllegalArgumentException("Resource ID must not be zero.");
		}
		picasso.load(resource).into(h.image, null);
	}

	@Override
	public int getItemCount() {
		return CalloutFragment.CALLOUTS.length;
	}

	/**
	 * Declares no methods; it serves only as the constructor's parameter type.
	 */
	public interface CalloutListener {
	}

}
