/*
 * Shows a palette of color swatches for callouts and reports the tapped position through
 * ColorListener. Each ColorItem holds either a color string or the word "none"; binding shows a
 * filled card for a color and a separate "none" icon otherwise. textColor and selectBackground are
 * optional resource IDs that restyle the icon and the selection ring during binding. setSelected
 * refreshes the old and new rows so only one ring shows.
 */
package app.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import beauty.shop.sweet.snap.camera.R;

import app.model.ColorItem;

import java.util.List;

public class ColorCalloutAdapter extends RecyclerView.Adapter {

	public ColorCalloutAdapter.ColorListener listener;
	public Context context;

	public int selectedIndex = -1;
	/**
	 * A color resource ID, not a color value; 0 leaves the "none" icon untinted.
	 */
	public int textColor = 0;
	/**
	 * A drawable resource ID used for the selection ring; 0 keeps the layout's own background.
	 */
	public int selectBackground = 0;
	public int previousIndex = -1;

	public List<ColorItem> colors;

	public ColorCalloutAdapter(List<ColorItem> colors) {
		this.colors = colors;
	}

	public class ColorCalloutViewHolder extends RecyclerView.ViewHolder {
		public CardView card;
		public View selectView;
		public ImageView noneView;

		public ColorCalloutViewHolder(View itemView) {
			super(itemView);
			card = itemView.findViewById(R.id.colorItem);
			selectView = itemView.findViewById(R.id.viewSelect);
			noneView = itemView.findViewById(R.id.noneView);

			// The card and the "none" icon report the same position, so the listener tells them
			// apart only by the item at that index.
			card.setOnClickListener(v -> {

				listener.onColorSelected(getLayoutPosition());
			});
			noneView.setOnClickListener(v -> {
				listener.onColorSelected(getLayoutPosition());
			});
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		Context context = parent.getContext();
		View view = LayoutInflater.from(context).inflate(R.layout.item_color_callout, parent, false);
		this.context = context;
		return new ColorCalloutViewHolder(view);
	}

	@Override
	public
	void onBindViewHolder(RecyclerView.ViewHolder holder, int p) {
		ColorCalloutViewHolder h = (ColorCalloutViewHolder) holder;

		String c = colors.get(p).color;

		// The literal "none" is checked first because Color.parseColor would throw
		// IllegalArgumentException on it, as it does on any string it can't parse.
		if (c.equals("none")) {
			h.noneView.setVisibility(View.VISIBLE);
			if (textColor != 0) {
				// MULTIPLY darkens the icon toward the resolved color, e.g. a white icon takes the
				// exact text color.
				h.noneView.setColorFilter(ContextCompat.getColor(context, textColor), PorterDuff.Mode.MULTIPLY);
			}
			h.card.setVisibility(View.INVISIBLE);
		} else {
			h.noneView.setVisibility(View.INVISIBLE);
			h.card.setVisibility(View.VISIBLE);
			// Accepts "#RRGGBB" or "#AARRGGBB" strings and the color names parseColor knows.
			h.card.setCardBackgroundColor(Color.parseColor(c));
		}

		if (selectBackground != 0)
			h.selectView.setBackgroundResource(selectBackground);

		if (p == selectedIndex) {
			h.selectView.setVisibility(View.VISIBLE);
		} else {
			h.selectView.setVisibility(View.INVISIBLE);
		}
	}

	public void setSelected(int index) {
		previousIndex = selectedIndex;
		selectedIndex = index;

		// Here the new index is refreshed before the old one; the order makes no difference, since
		// both rows are rebound.
		notifyItemChanged(index);
		notifyItemChanged(previousIndex);
	}

	@Override
	public int getItemCount() {
		return colors.size();
	}

	public interface ColorListener {
		void onColorSelected(int index);
	}
}
