/*
 * Applies a chosen font to the selected text view. It first moves the adapter's selection and row
 * highlight, then loads the typeface from the "font_text/" asset path. It records that path in the
 * view's TextData, sets the typeface on its paint and redraws the view. If the font can't be
 * loaded, the highlight still moves but the text keeps its old font.
 */
package app.text;

import android.graphics.Color;
import android.graphics.Typeface;

import beauty.shop.sweet.snap.camera.R;

import com.solvalor.newpiceditorrepo.ui.text.TextFragment;

import app.text.canvas.TextData;
import app.ui.adapter.FontAdapter;

import app.shared.editor.core.model.base.FontLoader;

public class TextFontPickerListener implements FontAdapter.FontListener {
    public final TextFragment fragment;
    public TextFontPickerListener(TextFragment fragment) {

        this.fragment = fragment;
    }

    @Override
    public void onFontSelected(int position) {
        FontAdapter fontAdapter = fragment.fontAdapter;
        // Chained assignment: previousPosition gets the old selection, which is also stored as the
        // adapter's previousIndex.
        int previousPosition = fontAdapter.previousIndex = fontAdapter.selectedIndex;
        fontAdapter.selectedIndex = position;
        FontAdapter.FontListener listener = fontAdapter.listener;
        if (listener != null) {
            // When the listener is this object, onFontPreview repaints the two rows.
            listener.onFontPreview(previousPosition, position);
        }
        Typeface typeface = FontLoader.getTypeface(fragment.hostActivity, "font_text/" + fragment.fontNames[position]);
        // Returns before the selected text is touched, so a missing font leaves TextData
        // unchanged.
        if (typeface == null) return;
        TextData textData = fragment.selectedTextView.getTextData();
        String fontPath = "font_text/" + fragment.fontNames[position];
        // The asset path is stored, not the Typeface, so the text data records which font file it
        // uses.
        textData.fontName = fontPath;
        Typeface fontTypeface = FontLoader.getTypeface(fragment.hostActivity, fontPath);
        if (fontTypeface != null) {
            textData.paint.setTypeface(fontTypeface);
        }
        // The view is redrawn so the new paint typeface shows at once.
        fragment.selectedTextView.invalidate();
    }

    @Override
    public void onFontPreview(int previousSelectedPosition, int currentSelectedPosition) {
        // findViewHolderForAdapterPosition can return null for rows not currently laid out, so each holder is checked
        // before use.
        FontAdapter.FontViewHolder viewBefore = (FontAdapter.FontViewHolder) fragment.fontsRecycler.findViewHolderForAdapterPosition(previousSelectedPosition);
        if (viewBefore != null) {
            viewBefore.layoutItem.setBackgroundColor(Color.TRANSPARENT);
        }
        FontAdapter.FontViewHolder viewCurrent = (FontAdapter.FontViewHolder) fragment.fontsRecycler.findViewHolderForAdapterPosition(currentSelectedPosition);
        if (viewCurrent != null) {
            viewCurrent.layoutItem.setBackgroundResource(R.drawable.selected_color_blue);
        }
    }
}
