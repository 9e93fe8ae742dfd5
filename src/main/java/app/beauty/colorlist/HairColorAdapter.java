/*
 * Shows the hair palette as a row of swatches, one for each entry in ColorPalette.hairColors, with
 * a stroke over the selected one. Each holder keeps a Canvas on its own bitmap, so binding can
 * repaint the swatch in place. A click moves selectedPosition and refreshes the old and new items.
 * When a listener is set, the click also tints the tool's overlay preview, marks the activity busy
 * and runs a ColorApplyTask on a new thread.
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
import app.beauty.slim.tool.ColorApplyTask;
import app.beauty.slim.tool.VelneViaTool;
import app.beauty.slim.tool.SlimColorListener;

@SuppressWarnings({"SpellCheckingInspection", "unused", "FieldCanBeLocal"})
public class HairColorAdapter extends RecyclerView.Adapter<HairColorAdapter.HairViewHolder> {

    // Declares no methods; the click handler casts the listener to SlimColorListener, so that is
    // the type it must be.
    public interface HairColorListener {

    }

    public Context context;
    public boolean showNoneColor;
    // Starts at 0, so the first swatch shows its stroke before any click.
    public int selectedPosition = 0;
    public HairColorListener listener;

    @SuppressLint("CutPasteId")
    public class HairViewHolder extends RecyclerView.ViewHolder {

        public ImageView colorView;
        public ImageView selectedStroke;
        public Bitmap colorBitmap;
        public Canvas colorCanvas;

        public HairViewHolder(@NonNull View itemView) {
            super(itemView);
            colorView = itemView.findViewById(R.id.colorPlace);
            selectedStroke = itemView.findViewById(R.id.selectedColorStroke);
            if (getAdapterPosition() == 0 && showNoneColor) {
                colorView.setImageResource(R.drawable.ic_none_color);

            } else {
                // A Canvas can only draw on a mutable bitmap, and a resource bitmap may be shared
                // with other views, so each holder tints its own ARGB_8888 copy.
                colorBitmap = ((BitmapDrawable) colorView.getDrawable()).getBitmap().copy(Bitmap.Config.ARGB_8888, true);
                colorView.setImageBitmap(colorBitmap);
                colorCanvas = new Canvas(colorBitmap);
            }

            colorView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    // Kept before the overwrite so that both the newly selected item and the one
                    // that loses its stroke get rebound.
                    int previousPosition = selectedPosition;

                    //update position
                    selectedPosition = position;

                    // getAdapterPosition returns -1 when the holder has no current position, and
                    // these checks keep that value away from the notify calls.
                    if (position >= 0)
                        HairColorAdapter.this.notifyItemChanged(position);

                    if (previousPosition >= 0)
                        HairColorAdapter.this.notifyItemChanged(previousPosition);

                    if (listener != null) {
                        SlimColorListener l = (SlimColorListener) listener;
                        VelneViaTool tool = l.tool;

                        //Show progress bar
                        tool.activity.loadingView.setVisibility(View.VISIBLE);
                        // The flag and loading view are set on the UI thread before the worker
                        // starts.
                        tool.activity.busy = true;
                        // The preview tint shows at once, while ColorApplyTask does the slower
                        // recolor off the UI thread.
                        tool.colorCanvas.drawColor(ColorPalette.hairColors[position], PorterDuff.Mode.SRC_IN);
                        tool.overlayView.invalidate();
                        new Thread(new ColorApplyTask(l, position)).start();
                    }
                }
            });

        }
    }

    public HairColorAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public HairViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new HairViewHolder(View.inflate(context, R.layout.item_haircolor, null));
    }

    @Override
    public void onBindViewHolder(@NonNull HairViewHolder holder, int position) {
        // SRC_IN keeps the swatch image's alpha shape and swaps in the palette color, so a round
        // placeholder becomes a round colored dot.
        holder.colorCanvas.drawColor(ColorPalette.hairColors[position], PorterDuff.Mode.SRC_IN);
        if (position == selectedPosition) {
            holder.selectedStroke.setVisibility(View.VISIBLE);
        } else {
            holder.selectedStroke.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        // One item for each palette entry.
        return ColorPalette.hairColors.length;
    }
}
