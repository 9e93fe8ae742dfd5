/*
 * RecyclerView adapter that shows a list of FilterItem entries as effect thumbnails, each with a
 * capitalised title and a selection highlight. When a callback is present, onBindViewHolder casts
 * it to EffectAdapterCallback, and the owning fragment's mode picks how the thumbnail is made.
 * Modes 1 and 5 load it on a new thread, modes 0 and 2 render it through a GL surface callback,
 * and mode 4 filters a small bitmap at once through the fragment's shared thumbRenderer. Every
 * tappable view reports its row index to itemClickListener. updateSelection moves the highlight
 * between rows that are already on screen, using the fragment's RecyclerView to find them.
 */
package com.solvalor.newpiceditorrepo.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import beauty.shop.sweet.snap.camera.R;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.makeramen.roundedimageview.RoundedImageView;
import com.solvalor.newpiceditorrepo.ui.effect.EffectFragment;

import app.ui.adapter.MainMenuAdapter;
import app.core.main.background.effect.CameraSurfaceCallback;
import app.core.main.background.effect.EditorSurfaceCallback;
import app.core.main.background.effect.EffectAdapterCallback;
import app.photo.editor.model.FilterItem;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageLookupFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImagePosterizeFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageCGAColorspaceFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSharpenFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSketchFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSmoothToonFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSobelEdgeDetectionFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageDirectionalSobelEdgeDetectionFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageEmbossFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageToonFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImage3x3ConvolutionFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageWeakPixelInclusionFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGrayscaleFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHighlightShadowFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageKuwaharaFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageLaplacianFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageNonMaximumSuppressionFilter;

import java.util.LinkedList;
import java.util.List;

import org.wysaid.view.ImageGLSurfaceView;

public class TypeEffectAdapter extends RecyclerView.Adapter<TypeEffectAdapter.ViewHolder> {
    public List<FilterItem> effects;
    public EffectActionListener callback;

    public MainMenuAdapter.OnMenuItemClickListener itemClickListener;

    /**
     * -1 means no row is selected. updateSelection copies the current value into
     * lastSelectedPosition before overwriting it.
     */
    public int selectedPosition = -1;
    public int lastSelectedPosition = -1;
    /**
     * When true, onBindViewHolder hides the settings icon on the selected row instead of showing
     * it.
     */
    public boolean showSetting = false;

    /**
     * The context and bitmap arguments are not stored. The list is kept by reference, so changes
     * the caller makes to it appear on the next bind.
     */
    public TypeEffectAdapter(Context context, List<FilterItem> effects,  Bitmap bitmap, EffectActionListener callback) {
        this.effects = effects;
        this.callback = callback;
    }

    @Override
    public int getItemCount() {
        // effects must be non-null; an empty list gives no rows.
        return this.effects.size();
    }

    @Override
    public TypeEffectAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // No parent is passed to inflate, so the row is not attached here; RecyclerView adds it
        // itself.
        View itemView = View.inflate(parent.getContext(), R.layout.item_effect_menu, null);
        return new TypeEffectAdapter.ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        FilterItem item = effects.get(position);
        // Upper-cases only the first character, for example "sketch" becomes "Sketch". An empty
        // name makes substring(0, 1) throw StringIndexOutOfBoundsException.
        String name = item.name.substring(0, 1).toUpperCase() + item.name.substring(1);
        holder.tvEffectTitle.setText(name);

        if (callback != null){
            // The listener must actually be an EffectAdapterCallback; any other implementation
            // throws ClassCastException here.
            EffectAdapterCallback callback1 = (EffectAdapterCallback) callback;
            // The loading view is shown for every mode. In this method only the mode 4 branch
            // hides it again, after a 100 ms delay.
            holder.imvLoading.setVisibility(View.VISIBLE);

            // the fragment's mode decides how the thumbnail is produced
            if (callback1.fragment.mode == 1) {
                // Each bind starts its own thread, which gets the position and holder as they were
                // at bind time.
                Thread thread = new Thread(() -> {
                    callback1.loadCameraThumbnail(position, holder);
                });
                thread.start();

            } else if(callback1.fragment.mode == 5) {
                Thread thread = new Thread(() -> {
                    callback1.loadEditorThumbnail(position, holder);
                });
                thread.start();

            } else if(callback1.fragment.mode == 0) {
                // GL modes draw the thumbnail into imageGL once its surface exists. imvEffect is
                // made INVISIBLE, not GONE, so the row keeps its layout size.
                holder.imageGL.setDisplayMode(ImageGLSurfaceView.DisplayMode.DISPLAY_ASPECT_FILL);
                holder.imageGL.setSurfaceCreatedCallback(new CameraSurfaceCallback(callback1, holder, position));
                holder.imvEffect.setVisibility(View.INVISIBLE);

            } else if(callback1.fragment.mode == 2) {
                holder.imageGL.setDisplayMode(ImageGLSurfaceView.DisplayMode.DISPLAY_ASPECT_FILL);
                holder.imageGL.setSurfaceCreatedCallback(new EditorSurfaceCallback(callback1, holder, position));
                holder.imvEffect.setVisibility(View.INVISIBLE);

            } else if(callback1.fragment.mode == 4) {
                // Mode 4 takes the filter name from fragment.enhanceItems rather than from
                // effects. Both lists must therefore have the same order and cover every position,
                // or get(position) fails.
                String iName = callback1.fragment.enhanceItems.get(position).name;
                // thumbRenderer is shared by all rows, so each bind sets the image, then the
                // filter, then reads the result, all on the calling thread.
                callback1.fragment.thumbRenderer.setImage(callback1.fragment.smallBitmap);

                GPUImageFilter filter = null;
                switch (iName) {
                    case "Lookup":

                        GPUImageLookupFilter filter1;
                        filter1 = new GPUImageLookupFilter();

                        filter = filter1;
                        filter1.setBitmap(BitmapFactory.decodeResource(callback1.fragment.getResources(), R.drawable.lookup_amatorka));
                        callback1.fragment.thumbRenderer.setFilter(filter);
                        break;

                    case "sharpness":
                        filter = new GPUImageSharpenFilter();
                        ((GPUImageSharpenFilter) filter).setSharpness(callback1.fragment.progressToValue(50, -4.0f, 4.0f));
                        callback1.fragment.thumbRenderer.setFilter(filter);
                        break;

                    case "Toon":
                        callback1.fragment.thumbRenderer.setFilter(new GPUImageToonFilter());
                        break;

                    case "Smooth Toon":
                        callback1.fragment.thumbRenderer.setFilter(new GPUImageSmoothToonFilter());
                        break;

                    case "HS":
                        GPUImageHighlightShadowFilter filter2 = new GPUImageHighlightShadowFilter();
                        filter = filter2;
                        filter2.setShadows(callback1.fragment.progressToValue(50, 0, 1));
                        filter2.setHighlights(callback1.fragment.progressToValue(50, 0, 1));
                        callback1.fragment.thumbRenderer.setFilter(filter);
                        break;

                    case "SED":
                        GPUImageSobelEdgeDetectionFilter filter3 = new GPUImageSobelEdgeDetectionFilter();
                        filter = filter3;
                        filter3.setLineSize(callback1.fragment.progressToValue(50, 0, 5));
                        callback1.fragment.thumbRenderer.setFilter(filter);

                        break;

                    case "Emboss":
                        GPUImageEmbossFilter filterEmboss = new GPUImageEmbossFilter();
                        filter = filterEmboss;
                        filterEmboss.setIntensity(callback1.fragment.progressToValue(50, 0, 4));
                        callback1.fragment.thumbRenderer.setFilter(filter);
                        break;

                    case "Laplacian":
                        callback1.fragment.thumbRenderer.setFilter(new GPUImageLaplacianFilter());
                        break;

                    case "Posterize":
                        GPUImagePosterizeFilter filter4 = new GPUImagePosterizeFilter();
                        filter = filter4;
                        // The cast drops the fractional part, because setColorLevels takes an int.
                        filter4.setColorLevels((int)callback1.fragment.progressToValue(50, 1, 50));
                        callback1.fragment.thumbRenderer.setFilter(filter);
                        break;

                    case "Grouped":
                        // The filters are added in a fixed order and handed to the group as one list.
                        // Reordering them changes what the group receives.
                        LinkedList<GPUImageFilter> filter5 = new LinkedList<>();
                        filter5.add(new GPUImageContrastFilter());
                        filter5.add(new GPUImageDirectionalSobelEdgeDetectionFilter());
                        filter5.add(new GPUImageGrayscaleFilter());

                        callback1.fragment.thumbRenderer.setFilter(new GPUImageFilterGroup(filter5));
                        break;

                    case "Kuwahara":
                        callback1.fragment.thumbRenderer.setFilter(new GPUImageKuwaharaFilter());
                        break;

                    case "NMS":
                        callback1.fragment.thumbRenderer.setFilter(new GPUImageNonMaximumSuppressionFilter());
                        break;

                    case "Sketch":
                        callback1.fragment.thumbRenderer.setFilter(new GPUImageSketchFilter());
                        break;

                    case "WPI":
                        callback1.fragment.thumbRenderer.setFilter(new GPUImageWeakPixelInclusionFilter());
                        break;

                    case "convolution":
                        GPUImage3x3ConvolutionFilter filterConvolution = new GPUImage3x3ConvolutionFilter();
                        // Row-major 3x3 kernel, the horizontal Sobel gradient: it weights the
                        // right column positively and the left column negatively, with the middle
                        // row doubled.
                        float[] matrix = {
                                -1.0f, 0.0f, 1.0f,
                                -2.0f, 0.0f, 2.0f,
                                -1.0f, 0.0f, 1.0f
                        };
                        filterConvolution.setConvolutionKernel(matrix);
                        callback1.fragment.thumbRenderer.setFilter(filterConvolution);
                        break;

                    case "CGA":
                        callback1.fragment.thumbRenderer.setFilter(new GPUImageCGAColorspaceFilter());
                        break;

                    // An unknown name sets no filter, so the renderer keeps whatever filter the
                    // previous bind gave it.
                    default:
                        break;
                }

                Bitmap enhanceSrcBitmap;
                // If filtering throws, the row shows the unfiltered small bitmap instead.
                try {
                    enhanceSrcBitmap = callback1.fragment.thumbRenderer.getBitmapWithFilterApplied();
                } catch (Exception e) {
                    enhanceSrcBitmap = callback1.fragment.smallBitmap;
                }
                holder.imvEffect.setImageBitmap(enhanceSrcBitmap);
                // The 100 ms delay is posted through the loading view, so hideLoading runs on the
                // main thread.
                holder.imvLoading.postDelayed(() -> EffectAdapterCallback.hideLoading(holder), 100);
            }
        }

        // Recycled holders carry over the state of their previous row, so the highlight is set
        // again on every bind. The else branch only hides the background and leaves imvSeting as
        // it was.
        if (selectedPosition == position) {
            holder.backgroundSelected.setVisibility(View.VISIBLE);
            if (showSetting) holder.imvSeting.setVisibility(View.INVISIBLE);
            else holder.imvSeting.setVisibility(View.VISIBLE);
        } else {
            holder.backgroundSelected.setVisibility(View.GONE);
        }
        // The listeners are replaced on every bind and capture this bind's position, so all three
        // views of a row report the same index.
        holder.imvEffect.setOnClickListener(v -> {
            if (itemClickListener != null) {
                itemClickListener.onMenuItemClick(position);
            }
        });
        holder.backgroundSelected.setOnClickListener(v -> {
            if (itemClickListener != null) {
                itemClickListener.onMenuItemClick(position);
            }
        });
        holder.imageGL.setOnClickListener(v -> {
            if (itemClickListener != null) {
                itemClickListener.onMenuItemClick(position);
            }
        });
    }

    /**
     * This updates the old and new rows' views directly instead of rebinding them. If the old row
     * has no holder from rcvFilter, it is handed to filterAdapter.notifyItemRangeChanged instead. The settings icon
     * follows filterAdapter.showSetting, not this adapter's field.
     */
    public void updateSelection(int selectedPos) {
        // The old value must be saved before the overwrite; otherwise the previously highlighted
        // row could not be found below.
        lastSelectedPosition = selectedPosition;
        selectedPosition = selectedPos;
        if (this.callback != null) {
            EffectAdapterCallback callback1  = (EffectAdapterCallback) this.callback;
            // findViewHolderForAdapterPosition returns null for a position that has no laid-out
            // holder, for example a row scrolled off screen.
            ViewHolder lastHolder = (ViewHolder) callback1.fragment.rcvFilter.findViewHolderForAdapterPosition(lastSelectedPosition);
            if (lastHolder != null) {
                lastHolder.backgroundSelected.setVisibility(View.GONE);
            } else {
                callback1.fragment.filterAdapter.notifyItemRangeChanged(lastSelectedPosition,1);
            }
            // If the new row has no laid-out holder, nothing is changed for it here.
            ViewHolder currentHolder = (ViewHolder) callback1.fragment.rcvFilter.findViewHolderForAdapterPosition(selectedPosition);

            if (currentHolder != null){
                currentHolder.backgroundSelected.setVisibility(View.VISIBLE);
                if (callback1.fragment.filterAdapter.showSetting) currentHolder.imvSeting.setVisibility(View.INVISIBLE);
                else currentHolder.imvSeting.setVisibility(View.VISIBLE);
            }
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.imvEffect)
        public RoundedImageView imvEffect;
        @BindView(R.id.tvEffectTitle)
        public TextView tvEffectTitle;
        @BindView(R.id.backgroundSelected)
        public RelativeLayout backgroundSelected;
        @BindView(R.id.imvSetting)
        public ImageView imvSeting;
        @BindView(R.id.imageGL)
        public ImageGLSurfaceView imageGL;
        @BindView(R.id.imvLoading)

        public View imvLoading;

        public ViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Declares no methods. onBindViewHolder and updateSelection cast it to EffectAdapterCallback
     * before using it.
     */
    public interface EffectActionListener {
    }
}
