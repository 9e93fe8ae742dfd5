/*
 * Lays out the skin palette two swatches to a row, so row p shows colors 2p and 2p+1. On an odd
 * count, the second half of the last row is hidden. Selection is kept twice: selectedItem holds
 * the row to refresh, and selectedColor holds the palette index that binding compares against each
 * swatch. A click refreshes the old row, records the new selection, rebinds the clicked row and
 * passes the palette index to SkinColorListener.onColorSelected, which does the recolor.
 */
package app.beauty.colorlist;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import beauty.shop.sweet.snap.camera.R;

import app.dispersion.config.ColorPalette;

@SuppressWarnings({"SpellCheckingInspection", "FieldCanBeLocal"})
public class SkinColorAdapter extends RecyclerView.Adapter<SkinColorAdapter.SkinViewHolder> {

    public interface SkinColorListener {
        /**
         * Receives a palette index into ColorPalette.skinColors, not a row position.
         */
        void onColorSelected(int index);
    }

    @SuppressLint("CutPasteId")
    public class SkinViewHolder extends RecyclerView.ViewHolder {
        public ImageView firstColorView;
        public ImageView secondColorView;
        public ImageView firstStroke;
        public ImageView secondStroke;
        /**
         * Holds the second swatch and is set to GONE when the last row has only one color.
         */
        public View rowContainer;

        public Canvas firstCanvas;
        public Canvas secondCanvas;

        public SkinViewHolder(@NonNull View itemView) {
            super(itemView);

            firstColorView = itemView.findViewById(R.id.colorPlace);
            secondColorView = itemView.findViewById(R.id.colorPlace2);
            firstStroke = itemView.findViewById(R.id.selectedColorStroke);
            secondStroke = itemView.findViewById(R.id.selectedColorStroke2);
            rowContainer = itemView.findViewById(R.id.fml_item_skin_color_2);

            firstColorView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    // The left swatch of row p is color 2p, so row 3 gives color 6.
                    int colorIndex = position * 2;
                    // Holds a row number, not a color, so notifyItemChanged on it clears the
                    // stroke from the row that was selected.
                    int previousColor = selectedItem;

                    if (previousColor >= 0)
                        SkinColorAdapter.this.notifyItemChanged(previousColor);

                    // With no adapter position, getAdapterPosition gives -1 and the index comes
                    // out as -2, so the selection is left unchanged.
                    if (colorIndex >= 0) {
                        selectedItem = position;
                        selectedColor = colorIndex;

                        //update color selected
                        SkinColorAdapter.this.notifyItemRangeChanged(position, 1);
                    }

                    // The listener is called after the rows are scheduled for refresh, and it gets
                    // the palette index rather than the row.
                    if (listener != null)
                        listener.onColorSelected(colorIndex);
                }
            });

            secondColorView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    // The right swatch of row p is color 2p+1, so row 3 gives color 7; with no
                    // position this is -1, and the check below skips it.
                    int colorIndex = position * 2 + 1;
                    int previousColor = selectedItem;

                    if (previousColor >= 0)
                        SkinColorAdapter.this.notifyItemChanged(previousColor);

                    if (colorIndex >= 0) {
                        selectedItem = position;
                        selectedColor = colorIndex;

                        //update color selected
                        SkinColorAdapter.this.notifyItemRangeChanged(position, 1);
                    }

                    if (listener != null)
                        listener.onColorSelected(colorIndex);

                }
            });

            // Each swatch gets its own mutable ARGB_8888 copy, because a Canvas cannot draw on the
            // immutable resource bitmap.
            Bitmap bitmap = ((BitmapDrawable) firstColorView.getDrawable()).getBitmap().copy(Bitmap.Config.ARGB_8888, true);
            firstColorView.setImageBitmap(bitmap);
            firstCanvas = new Canvas(bitmap);

            Bitmap bitmap2 = ((BitmapDrawable) secondColorView.getDrawable()).getBitmap().copy(Bitmap.Config.ARGB_8888, true);
            secondColorView.setImageBitmap(bitmap2);
            secondCanvas = new Canvas(bitmap2);
        }
    }

    public Context context;
    // Palette index of the chosen color, compared with each swatch during binding.
    public int selectedColor = 0;
    // Row of the chosen color, used only to refresh that row when the selection moves.
    public int selectedItem = 0;
    public SkinColorListener listener;

    public SkinColorAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public SkinViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SkinViewHolder(View.inflate(context, R.layout.item_skincolor, null));
    }

    @Override
    public void onBindViewHolder(@NonNull SkinViewHolder holder, int position) {
        // Row 2 binds colors 4 and 5.
        int colorIndex = position * 2;

        holder.firstCanvas.drawColor(ColorPalette.skinColors[colorIndex], PorterDuff.Mode.SRC_IN);
        holder.firstStroke.setVisibility(colorIndex == selectedColor ? View.VISIBLE : View.INVISIBLE);

        // With 7 colors, row 3 draws color 6, and then index 7 is out of range, so the row
        // container is hidden.
        colorIndex++;
        if (colorIndex < ColorPalette.skinColors.length) {
            holder.secondCanvas.drawColor(ColorPalette.skinColors[colorIndex], PorterDuff.Mode.SRC_IN);
            holder.secondStroke.setVisibility(colorIndex == selectedColor ? View.VISIBLE : View.INVISIBLE);
            holder.rowContainer.setVisibility(View.VISIBLE);
        } else {
            holder.rowContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // Rounds length/2 up, so 8 colors give 4 rows and 7 colors also give 4.
        int size = ColorPalette.skinColors.length % 2 == 0 ? ColorPalette.skinColors.length / 2 : ColorPalette.skinColors.length / 2 + 1;
        return size;
    }
}
