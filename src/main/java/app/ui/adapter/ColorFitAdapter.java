/*
 * Shows a color palette for the fit screen in which position 0 is always a color-picker button and
 * later positions are swatches or a "none" icon. Every tap target reports its position through
 * ColorCalloutAdapter.ColorListener, so the listener can recognise the picker by index 0. The
 * selection ring is drawn from selectedIndex during binding, and a caller that changes it must
 * notify the adapter itself.
 */
package app.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import beauty.shop.sweet.snap.camera.R;

import app.model.ColorItem;

import java.util.List;

public class ColorFitAdapter extends RecyclerView.Adapter {

	public ColorCalloutAdapter.ColorListener listener;
	public Context context;

	public int selectedIndex = -1;
	public int previousIndex = -1;

	/**
	 * Index 0 is still counted by getItemCount, but its color string is never read because that
	 * row becomes the picker.
	 */
	public List<ColorItem> colors;

	public ColorFitAdapter(List<ColorItem> colors) {
		this.colors = colors;
	}

	public class ColorFitViewHolder extends RecyclerView.ViewHolder {
		public CardView card;
		public View selectView;
		public ImageView noneView;
		public ImageButton pickerButton;

		public ColorFitViewHolder(View itemView) {
			super(itemView);
			card = itemView.findViewById(R.id.colorItem);
			selectView = itemView.findViewById(R.id.viewSelect);
			pickerButton = itemView.findViewById(R.id.btnPickerColor);
			noneView = itemView.findViewById(R.id.noneView);

			card.setOnClickListener(v -> {

				listener.onColorSelected(getLayoutPosition());
			});
			noneView.setOnClickListener(v -> {
				listener.onColorSelected(getLayoutPosition());
			});

			// The picker, the card and the "none" icon all send the same position, and for the
			// picker that position is 0.
			pickerButton.setOnClickListener(v -> listener.onColorSelected(getLayoutPosition()));
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		Context context = parent.getContext();
		View view = LayoutInflater.from(context).inflate(R.layout.item_color_fit, parent, false);
		this.context = context;
		return new ColorFitViewHolder(view);
	}

	@Override
	public
	void onBindViewHolder(RecyclerView.ViewHolder holder, int p) {
		ColorFitViewHolder h = (ColorFitViewHolder) holder;

		// Row 0 hides the card, the icon and the ring, so it never shows as selected even when
		// selectedIndex is 0.
		if (p == 0) {
			h.pickerButton.setVisibility(View.VISIBLE);
			h.card.setVisibility(View.GONE);
			h.noneView.setVisibility(View.INVISIBLE);
			h.selectView.setVisibility(View.INVISIBLE);
		} else {
			h.pickerButton.setVisibility(View.GONE);
			String c = colors.get(p).color;

			// "none" is matched before parseColor, which would throw IllegalArgumentException on
			// it.
			if (c.equals("none")) {
				h.noneView.setVisibility(View.VISIBLE);
				h.card.setVisibility(View.INVISIBLE);
			} else {
				h.noneView.setVisibility(View.INVISIBLE);
				h.card.setVisibility(View.VISIBLE);
				h.card.setCardBackgroundColor(Color.parseColor(c));
			}

			if (p == selectedIndex) {
				h.selectView.setVisibility(View.VISIBLE);
			} else {
				h.selectView.setVisibility(View.INVISIBLE);
			}
		}
	}
	@Override
	public int getItemCount() {
		return colors.size();
	}
}
