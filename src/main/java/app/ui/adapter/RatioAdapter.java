/*
 * Lists the crop aspect ratios named in CropActivity.RATIOS and draws a preview for each, then
 * forwards taps to the crop view. The entry "0" is a free crop, named platform entries such as
 * "Portrait" or "Youtube" show an icon, and any other entry is read as "W:H". While binding, each
 * row's numeric ratio is written into ratios[], so an entry is filled only after its row has been
 * bound. Taps reach the crop view through the listener, which must be a CropRatioListener.
 */
package app.ui.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import beauty.shop.sweet.snap.camera.R;

import com.solvalor.newpiceditorrepo.ui.crop.CropActivity;

import app.crop.handler.CropHandler;
import app.crop.handler.CropRatioListener;

/**
 * Adapter listing the crop aspect ratios
 */
public class RatioAdapter extends RecyclerView.Adapter {

	public Context context;

	/**
	 * Pixel size for 25dp, set in onCreateViewHolder, which always runs before binding reads it.
	 */
	public int imageSize;

	/**
	 * Starts at 0, so the first entry shows the blue border before any tap.
	 */
	public int selectedIndex = 0;

	/**
	 * Width divided by height for each position; 0 stands for a free ratio.
	 */
	public float[] ratios;
	public RatioAdapter.RatioListener listener;

	public RatioAdapter(RatioAdapter.RatioListener listener) {
		this.listener = listener;
		ratios = new float[CropActivity.RATIOS.length];
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		Context context = parent.getContext();
		View view = LayoutInflater.from(context).inflate(R.layout.item_ratio, parent, false);
		this.context = context;

		// item size: 25dp converted to pixels
		Resources r = context.getResources();
		// For example, at a display density of 2.0 this gives 50 px.
		imageSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 25.0f, r.getDisplayMetrics());

		return new RatioAdapter.RatioViewHolder(view);
	}

	@Override
	public int getItemCount() {
		return CropActivity.RATIOS.length;
	}

	@Override
	public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
		RatioViewHolder h = (RatioViewHolder) holder;

		String ratioValue = CropActivity.RATIOS[position];

		if (selectedIndex == position) {
			h.root.setBackground(context.getResources().getDrawable(R.drawable.border_blue));
		}else {
			// Resetting to transparent clears the border left on a recycled row.
			h.root.setBackgroundColor(Color.TRANSPARENT);;
		}
		h.label.setText(ratioValue);
		if (ratioValue.equals("0")) {
			h.button.setVisibility(View.VISIBLE);
			h.image.setVisibility(View.INVISIBLE);
			// The free entry always writes slot 0, not slot position.
			ratios[0] = 0.0f;                                //ratio = 0 <=> ratio is Free

			// -----------------------------SET LABEL---------------------------------------------------
			h.label.setText("Free");

			// -----------------------------SET ITEM SIZE---------------------------------------------------
			h.button.getLayoutParams().height = imageSize;
			// The free button is a square of imageSize on each side.
			h.button.getLayoutParams().width = imageSize;

			// -----------------------------SET DRAWABLE---------------------------------------------------
			h.button.setBackgroundResource(R.drawable.bg_btn_ratio);
			return;
		}

		if (ratioValue.equalsIgnoreCase("Portrait")) {
			h.button.setVisibility(View.INVISIBLE);
			h.image.setVisibility(View.VISIBLE);

			Bitmap b = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_portrait);
			h.image.setImageBitmap(b);

			// Named entries take their ratio from the icon bitmap; e.g. a 90x160 px icon gives
			// 0.5625.
			ratios[position] = (float) b.getWidth() / b.getHeight();
			return;
		}

		if (ratioValue.equalsIgnoreCase("Story")) {
			h.button.setVisibility(View.INVISIBLE);
			h.image.setVisibility(View.VISIBLE);

			Bitmap b = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_story);
			h.image.setImageBitmap(b);

			ratios[position] = (float) b.getWidth() / b.getHeight();
			return;
		}

		if (ratioValue.equalsIgnoreCase("Facebook")) {
			h.button.setVisibility(View.INVISIBLE);
			h.image.setVisibility(View.VISIBLE);

			Bitmap b = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_fb_ratio);
			h.image.setImageBitmap(b);

			ratios[position] = (float) b.getWidth() / b.getHeight();
			return;
		}

		if (ratioValue.equalsIgnoreCase("Pinterest")) {
			h.button.setVisibility(View.INVISIBLE);
			h.image.setVisibility(View.VISIBLE);

			Bitmap b = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_pinterest);
			h.image.setImageBitmap(b);

			ratios[position] = (float) b.getWidth() / b.getHeight();
			return;
		}
		if (ratioValue.equalsIgnoreCase("Twitter")) {
			h.button.setVisibility(View.INVISIBLE);
			h.image.setVisibility(View.VISIBLE);

			Bitmap b = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_twitter_ratio);
			h.image.setImageBitmap(b);

			ratios[position] = (float) b.getWidth() / b.getHeight();
			return;
		}
		if (ratioValue.equalsIgnoreCase("Youtube")) {
			h.button.setVisibility(View.INVISIBLE);
			h.image.setVisibility(View.VISIBLE);

			Bitmap b = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_youtube);
			h.image.setImageBitmap(b);

			ratios[position] = (float) b.getWidth() / b.getHeight();
			return;
		}

		float w, h1, f, v;
		int colonIndex;
		String s;

		// This test can't match here, because the "0" case has already returned above.
		if (ratioValue.equals("0")) { return; }
		h.button.setVisibility(View.VISIBLE);
		h.image.setVisibility(View.INVISIBLE);
		s = ratioValue;
		// The text before the colon is the width part and the text after it is the height part.
		colonIndex = findColonIndex(s);                    //find the location of colon in s

		//calculate the numerator and denominator
		w = Float.parseFloat(s.substring(0, colonIndex));
		h1 = Float.parseFloat(s.substring(colonIndex + 1, s.length()));

		// For "4:5" this gives f = 4/5 = 0.8.
		f = w / h1;                                                //the ratio of w/h1

		// The button keeps imageSize as its width and takes height = width / ratio, e.g. 50 / 0.8
		// = 62.5, which the cast trims to 62 px.
		v = imageSize / f;
		h.button.getLayoutParams().height = (int) v;
		h.button.getLayoutParams().width = imageSize;

		ratios[position] = f;                                    //save the corresponding ratio in ratios[]

		h.image.setVisibility(View.INVISIBLE);
	}

	/*
	 * find the colon character (':') in the string
	 * return: location of colon (':'), or 0 if there is none
	 */
	private int findColonIndex(String s) {
		// Scans left to right and stops at the first colon, so "16:9" gives 2.
		char[] cA = s.toCharArray();
		int index = 0;

		while (index < cA.length) {
			if (cA[index] == ':') {
				return index;
			}
			index = index + 1;
		}
		return 0;
	}

	/**
	 * Holds the button preview, the icon preview, the label and the root that frames them; the
	 * button and the root share the same click action.
	 */
	public class RatioViewHolder extends RecyclerView.ViewHolder {
		public Button button;
		public ViewGroup root;
		public ImageButton image;
		public TextView label;
		public RatioViewHolder(View itemView) {
			super(itemView);
			button = itemView.findViewById(R.id.btn);
			root = itemView.findViewById(R.id.root);
			image = itemView.findViewById(R.id.imvRatio);
			label = itemView.findViewById(R.id.textRatio);

			button.setOnClickListener(v -> {
				int position = getAdapterPosition();
				// The cast throws ClassCastException if the listener isn't a CropRatioListener.
				CropHandler handler = ((CropRatioListener) listener).owner.cropHandler;
				// The crop view is told to mark the position as chosen before applyRatio uses it.
				handler.cropView.selectRatio(position);
				handler.cropView.applyRatio(position);
			});
			root.setOnClickListener(v -> {
				int position = getAdapterPosition();
				CropHandler handler = ((CropRatioListener) listener).owner.cropHandler;
				handler.cropView.selectRatio(position);
				handler.cropView.applyRatio(position);
			});
		}
	}

	/**
	 * Declares no methods; the click handlers reach the crop handler only by casting the listener.
	 */
	public interface RatioListener {
		
	}
}
