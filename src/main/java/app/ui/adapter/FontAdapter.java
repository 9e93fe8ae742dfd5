/*
 * Lists font names, each shown in its own typeface loaded from the "font_text/" assets folder, and
 * reports taps by position through FontListener. The context given to the constructor is used for
 * asset access, because onCreateViewHolder does not store one. setSelected does not redraw rows
 * itself; it passes the old and new indices to onFontPreview so the listener decides what to
 * refresh.
 */
package app.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import beauty.shop.sweet.snap.camera.R;

public class FontAdapter extends RecyclerView.Adapter {
    /**
     * Asset file names under "font_text/"; the same array drives getItemCount and binding.
     */
    public String[] fonts;
    public int selectedIndex = -1;
    public int previousIndex = -1;
    public Context context;
    public FontAdapter.FontListener listener;

    public class FontViewHolder extends RecyclerView.ViewHolder {
        public TextView text;
        public View layoutItem;

        public FontViewHolder(View itemView) {
            super(itemView);
            text = itemView.findViewById(butterknife.R.id.text);
            layoutItem = itemView.findViewById(R.id.layout_item);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // NO_POSITION comes back while the row is being removed or the data is
                    // changing, and this check keeps -1 from reaching the listener.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    listener.onFontSelected(getAdapterPosition());
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_font, parent, false);
        return new FontViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        FontViewHolder h = (FontViewHolder) holder;
        // A new Typeface is read from the asset file on every bind, including for recycled rows.
        h.text.setTypeface(getTypeface(fonts[position]));

        // The selected row gets the blue drawable; every other row is reset to transparent so a
        // recycled view carries no highlight.
        if (selectedIndex == position)
            h.layoutItem.setBackgroundResource(R.drawable.selected_color_blue);
        else
            h.layoutItem.setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    public int getItemCount() {
        return fonts.length;
    }

    /**
     * The third argument is not stored; selectedIndex keeps its initial -1.
     */
    public FontAdapter(String[] fonts, Context c, int defaultFontSelectedIndex) {
        this.fonts = fonts;
        this.context = c;
    }

    public Typeface getTypeface(String path) {
        return Typeface.createFromAsset(context.getAssets(), "font_text/" + path);
    }

    public void setSelected(int index) {
        previousIndex = selectedIndex;
        selectedIndex = index;

        // A null listener just skips the preview; selectedIndex has already changed either way,
        // e.g. calling setSelected(3) from 1 gives onFontPreview(1, 3).
        if (listener != null)
            listener.onFontPreview(previousIndex, selectedIndex);
    }

    public interface FontListener {
        void onFontSelected(int index);
        void onFontPreview(int previous, int current);
    }
}
