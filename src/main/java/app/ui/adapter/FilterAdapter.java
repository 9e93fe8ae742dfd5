/*
 * Builds one preview image per filter entry by drawing a 100 x 100 copy of the source thumbnail
 * and blending a decoded resource bitmap over it with one shared Paint. filterType picks the
 * resource array and the blend rule: 10 uses EffectConfig textures with a per-position mode, while
 * 20 (overlays) and 21 (gradients) go through decodeFilterBitmap, which also resets the paint's
 * transfer mode. Because the paint is shared, each bind sets its mode and alpha right before
 * drawing. Clicks go through onClick, which moves the selection highlight and reports the new
 * position to both listeners. That needs the adapter attached to a RecyclerView and both listeners
 * set.
 */
package app.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import beauty.shop.sweet.snap.camera.R;

import app.editor.core.config.EffectConfig;

public class FilterAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    /**
     * This is called without a null check from onClick and selectPosition, so it must be set
     * before either of them runs.
     */
    public OnFilterSelectedListener selectionListener;

    public OnFilterClickListener clickListener;
    public int[] filterIds;
    public RecyclerView recyclerView;
    /**
     * Adapter position of the highlighted item; it starts at 0.
     */
    public int selectedPosition;
    public View selectedView;
    public int selectedBackground;
    public int normalBackground;

    public int limit = 1000;
    public boolean showOriginal = false;

    public Bitmap thumbnail;
    public Paint paint;
    public PorterDuffXfermode xferMode;
    public Context context;
    public int filterType;

    public FilterAdapter(Bitmap thumbnail, int[] filterIds, OnFilterClickListener onFilterClickListener,
                         int normalBackgroundDrawableId, int selectingBackgroundDrawableId, int limit,
                         boolean showOriginal, Context context, int filterType) {
        this.filterIds = filterIds;
        this.clickListener = onFilterClickListener;
        this.normalBackground = normalBackgroundDrawableId;
        this.selectedBackground = selectingBackgroundDrawableId;
        this.limit = limit;
        this.showOriginal = showOriginal;
        // Every preview is drawn at this fixed 100 x 100 size, scaled without filtering; the
        // caller's bitmap itself is not kept.
        this.thumbnail = Bitmap.createScaledBitmap(thumbnail, 100, 100, false);
        this.context = context;
        this.filterType = filterType;

        this.paint = new Paint();
        this.xferMode = new PorterDuffXfermode(PorterDuff.Mode.SCREEN);
        // The initial blend is SCREEN, or OVERLAY for gradients (21); binds replace it later.
        if (filterType == 21) {
            this.xferMode = new PorterDuffXfermode(PorterDuff.Mode.OVERLAY);
        }
        this.paint.setFilterBitmap(true);
        this.paint.setXfermode(this.xferMode);

        int overlap = Math.min(thumbnail.getWidth(), thumbnail.getHeight());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup filterImageGroup, int position) {
        View filterImages_item = LayoutInflater.from(filterImageGroup.getContext()).inflate(R.layout.item_filter_fragment, null);
        FilterViewHolder holder = new FilterViewHolder(filterImages_item);
        filterImages_item.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FilterViewHolder filterViewHolder = (FilterViewHolder)holder;
        Bitmap filterBitmap = null;
        boolean drawInCricle = showOriginal;

        if (filterType == 10) {
            // decoded without the orientation fix done in decodeFilterBitmap
            int[] resArray = EffectConfig.textures;
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;

            // The texture is decoded at half resolution (inSampleSize 2 halves each side) unless
            // EffectConfig reports a memory limit above 1.024E7.
            if (EffectConfig.getMemoryLimit() > 1.024E7) {
                options.inSampleSize = 1;
            } else {
                options.inSampleSize = 2;
            }

            // An index outside EffectConfig.textures leaves filterBitmap null.
            if (position > -1 && position < resArray.length) {
                Bitmap filterBitmapTemp = BitmapFactory.decodeResource(this.context.getResources(), resArray[position], options);

                // A decode that is not ARGB_8888 is copied to ARGB_8888 first, then scaled to the
                // thumbnail size with filtering.
                if (filterBitmapTemp.getConfig() != Bitmap.Config.ARGB_8888) {
                    Bitmap configTemp = filterBitmapTemp.copy(Bitmap.Config.ARGB_8888, false);
                    filterBitmap = Bitmap.createScaledBitmap(configTemp, thumbnail.getWidth(), thumbnail.getHeight(), true);
                    if (filterBitmap != filterBitmapTemp) {
                        filterBitmapTemp.recycle();
                    }
                } else {
                    filterBitmap = Bitmap.createScaledBitmap(filterBitmapTemp, thumbnail.getWidth(), thumbnail.getHeight(), true);
                }
            }

            PorterDuff.Mode mode = PorterDuff.Mode.SCREEN;
            // EffectConfig.xferModes holds one code per texture: 1 means MULTIPLY, 2 means
            // OVERLAY, and anything else means SCREEN.
            if (EffectConfig.xferModes[position] == 1) {
                mode = PorterDuff.Mode.MULTIPLY;
            } else if (EffectConfig.xferModes[position] == 2) {
                mode = PorterDuff.Mode.OVERLAY;
            }

            this.paint.setXfermode(new PorterDuffXfermode(mode));
        }

        if (filterType == 20) {
            filterBitmap = decodeFilterBitmap(position, this.context, EffectConfig.overlays);
        }

        if (filterType == 21) {
            filterBitmap = decodeFilterBitmap(position, this.context, EffectConfig.gradients);
        }

        // Position 0 draws the filter at alpha 0, so its preview shows only the thumbnail; every
        // other position draws the filter opaque.
        paint.setAlpha(position == 0 ? 0 : 255);
        // The result bitmap uses the thumbnail's size and config, so the thumbnail is drawn
        // unscaled at 0, 0.
        Bitmap resultBmp = Bitmap.createBitmap(thumbnail.getWidth(), thumbnail.getHeight(), thumbnail.getConfig());

        float scalew = ((float) thumbnail.getWidth()) / filterBitmap.getWidth();
        float scaleh = ((float) thumbnail.getHeight()) / filterBitmap.getHeight();

        Matrix finalMatrix = new Matrix();

        finalMatrix.reset();

        Canvas canvas = new Canvas(resultBmp);
        // Scaling by the larger ratio makes the filter cover the whole preview and crops the
        // overflow; e.g. a 50 x 80 filter on 100 x 100 gives ratios 2 and 1.25, so it is drawn at
        // 2x as 100 x 160. After the scaling done while decoding, both ratios are 1.
        float max = Math.max(scalew, scaleh);
        finalMatrix.postScale(max, max);

        canvas.drawBitmap(thumbnail, 0,0, null);
        // The thumbnail goes down first with no paint, then the filter is blended onto it through
        // the paint's current transfer mode and alpha.
        canvas.drawBitmap(filterBitmap, finalMatrix, paint);

        filterViewHolder.filterImage.setImageBitmap(resultBmp);
        // Unselected items get the bg_main2 color here, not normalBackground.
        filterViewHolder.itemView.setBackgroundResource(position == selectedPosition ? selectedBackground : R.color.bg_main2);
    }

    /**
     * resId is an index into resArray, not a resource id, and the method returns null for an
     * out-of-range index. As a side effect it sets the shared paint's transfer mode, so it must
     * run before the draw in onBindViewHolder.
     */
    public Bitmap decodeFilterBitmap(int resId, Context context, int[] resArray) {
        BitmapFactory.Options options = new BitmapFactory.Options();

        options.inPreferredConfig = Bitmap.Config.ARGB_8888;

        if (EffectConfig.getMemoryLimit() > 1.024E7) {
            options.inSampleSize = 1;
        } else {
            options.inSampleSize = 2;
        }

        // Gradients are decoded at one third of each side, whatever the memory limit.
        if (filterType == 21) {
            options.inSampleSize = 3;
        }

        Bitmap filterBitmap = null;
        if (resId > -1 && resId < resArray.length) {
            Bitmap filterBitmapTemp = BitmapFactory.decodeResource(context.getResources(), resArray[resId], options);

            // If the thumbnail and the decoded bitmap disagree in orientation (one portrait, one
            // landscape), the decoded bitmap is rotated 90 degrees before it is scaled.
            if (((thumbnail.getHeight() > thumbnail.getWidth()) && (filterBitmapTemp.getHeight() < filterBitmapTemp.getWidth())) || ((thumbnail.getHeight() < thumbnail.getWidth()) && (filterBitmapTemp.getHeight() > filterBitmapTemp.getWidth()))) {
                Matrix matrix = new Matrix();
                matrix.postRotate(90);
                filterBitmapTemp = Bitmap.createBitmap(filterBitmapTemp, 0, 0, filterBitmapTemp.getWidth(), filterBitmapTemp.getHeight(), matrix, true);
            }

            if (filterBitmapTemp.getConfig() != Bitmap.Config.ARGB_8888) {
                Bitmap configTemp = filterBitmapTemp.copy(Bitmap.Config.ARGB_8888, false);
                filterBitmap = Bitmap.createScaledBitmap(configTemp, thumbnail.getWidth(), thumbnail.getHeight(), true);
                if (filterBitmap != filterBitmapTemp) {
                    filterBitmapTemp.recycle();
                }
            } else {
                filterBitmap = Bitmap.createScaledBitmap(filterBitmapTemp, thumbnail.getWidth(), thumbnail.getHeight(), true);
            }
        }

        // Index 2 gets a null transfer mode, so it draws with plain source-over. Other indices use
        // SCREEN, and gradients always use OVERLAY.
        int blendMode = resId == 2 ? 2 : 1;
        if (filterType == 21) {
            this.paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.OVERLAY));
        } else {
            PorterDuff.Mode mode = PorterDuff.Mode.SCREEN;
            if (blendMode == 0) {
                mode = PorterDuff.Mode.OVERLAY;
            }

            // blend mode 2 clears the xfermode
            this.paint.setXfermode(blendMode == 2 ? null : new PorterDuffXfermode(mode));
        }

        return filterBitmap;
    }

    @Override
    public int getItemCount() {
        return filterIds.length;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public void onClick(View view) {
        // Positions come from the attached recycler view, so onClick needs onAttachedToRecyclerView to have
        // run first.
        int clickedPosition = recyclerView.getChildAdapterPosition(view);
        // Clicks on a view that has no adapter position, or on the item that is already selected,
        // change nothing.
        if (clickedPosition == RecyclerView.NO_POSITION || clickedPosition == selectedPosition) {
            return;
        }

        // The old item's background is reset directly if its holder is still on screen, and
        // notifyItemChanged then has that item rebound.
        RecyclerView.ViewHolder holder2 = this.recyclerView.findViewHolderForPosition(this.selectedPosition);
        if (holder2 != null && holder2.itemView != null) {
            holder2.itemView.setBackgroundResource(R.color.bg_main2);
        }

        notifyItemChanged(selectedPosition);
        View oldSelectedView = selectedView;
        selectedPosition = clickedPosition;
        // The selection listener is told before the new view is highlighted, and the click
        // listener is told last.
        selectionListener.onFilterSelected(selectedPosition);
        view.setBackgroundResource(selectedBackground);
        selectedView = view;
        clickListener.onFilterClick(clickedPosition);

    }

    public void selectPosition(int position) {
        if (this.selectedView != null) {
            this.selectedView.setBackgroundResource(this.normalBackground);
        }

        // getChildAt takes an index among the children currently attached. If no child exists
        // there, no view is highlighted, but the position and the listener are still updated.
        this.selectedView = this.recyclerView.getChildAt(position);
        if (this.selectedView != null) {
            this.selectedView.setBackgroundResource(this.selectedBackground);
        }
        this.selectedPosition = position;
        this.selectionListener.onFilterSelected(position);
    }

    public static class FilterViewHolder extends RecyclerView.ViewHolder {
        public ImageView filterImage;

        public FilterViewHolder(View itemView) {
            super(itemView);
            this.filterImage = (ImageView)itemView.findViewById(R.id.filter_image);
        }
    }

    public interface OnFilterClickListener {
        void onFilterClick(int position);
    }

    public interface OnFilterSelectedListener {
        void onFilterSelected(int position);
    }

}
