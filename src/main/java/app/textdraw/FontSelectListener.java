/*
 * Keeps the font grid's highlight and the text field's typeface in step with the user's choice.
 * onFontSelected records the old and new indices on the adapter, asks the adapter's listener to
 * move the highlight, then loads the chosen font from the font_text assets.
 */
package app.textdraw;

import android.graphics.Color;
import android.graphics.Typeface;

import beauty.shop.sweet.snap.camera.R;

import app.ui.adapter.FontAdapter;

public class FontSelectListener implements FontAdapter.FontListener {
        public final TextDrawFragment myFragment;

        public FontSelectListener(TextDrawFragment fragment) {
            myFragment = fragment;
        }

        @Override
        public void onFontPreview(int oldIndex, int newIndex) {
            // Holders exist only for rows currently laid out, so a null result for an off-screen
            // row is skipped.
            FontAdapter.FontViewHolder holder = (FontAdapter.FontViewHolder)
                    myFragment.fontList.findViewHolderForAdapterPosition(oldIndex);
            if (holder != null) {
                holder.layoutItem.setBackgroundColor(Color.TRANSPARENT);
            }
            holder = (FontAdapter.FontViewHolder) myFragment.fontList.findViewHolderForAdapterPosition(newIndex);
            if (holder != null) {
                holder.layoutItem.setBackgroundResource(R.drawable.selected_color_blue);
            }
        }

        @Override
        public void onFontSelected(int index) {
            FontAdapter adapter = myFragment.fontAdapter;
            // The chained assignment stores the old selection both in previousIndex and in
            // oldIndex for the preview call.
            int oldIndex = adapter.previousIndex = adapter.selectedIndex;
            adapter.selectedIndex = index;
            FontAdapter.FontListener listener = adapter.listener;
            if (listener != null) {
                listener.onFontPreview(oldIndex, index);
            }
            Typeface mTypeface = Typeface.createFromAsset(
                    myFragment.getActivity().getAssets(), "font_text/" + myFragment.fontNames[index]);
            myFragment.inputText.setTypeface(mTypeface);
            myFragment.inputText.requestLayout();
        }
    }
