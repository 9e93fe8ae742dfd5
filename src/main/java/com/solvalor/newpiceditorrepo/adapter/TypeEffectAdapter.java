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
import app.core.main.model.EffectItem;

import h.a.a.a.a.f.a0;
import h.a.a.a.a.f.d0;
import h.a.a.a.a.f.e_2;
import h.a.a.a.a.f.g0;
import h.a.a.a.a.f.h0;
import h.a.a.a.a.f.h_2;
import h.a.a.a.a.f.i0;
import h.a.a.a.a.f.j0;
import h.a.a.a.a.f.j_2;
import h.a.a.a.a.f.k_2;
import h.a.a.a.a.f.m0;
import h.a.a.a.a.f.n_2;
import h.a.a.a.a.f.p;
import h.a.a.a.a.f.p0;
import h.a.a.a.a.f.r;
import h.a.a.a.a.f.v;
import h.a.a.a.a.f.w;
import h.a.a.a.a.f.y;
import h.a.a.a.a.f.z;

import java.util.LinkedList;
import java.util.List;

import org.wysaid.view.ImageGLSurfaceView;

/**
 * Each row shows one effect's thumbnail and title and highlights the selected row. Whenever
 * callback is non-null it is cast to EffectAdapterCallback, so any other EffectActionListener
 * makes binding throw ClassCastException.
 */
public class TypeEffectAdapter extends RecyclerView.Adapter<TypeEffectAdapter.ViewHolder> {
    public List<EffectItem> effects;
    public EffectActionListener callback;

    public MainMenuAdapter.OnMenuItemClickListener itemClickListener;

    /**
     * -1 means no row is selected. lastSelectedPosition keeps the previous selection so
     * updateSelection can clear its highlight.
     */
    public int selectedPosition = -1;
    public int lastSelectedPosition = -1;
    public boolean showSetting = false;

    public TypeEffectAdapter(Context context, List<EffectItem> effects,  Bitmap bitmap, EffectActionListener callback) {
        this.effects = effects;
        this.callback = callback;
    }

    @Override
    public int getItemCount() {
        return this.effects.size();
    }

    @Override
    public TypeEffectAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = View.inflate(parent.getContext(), R.layout.item_effect_menu, null);
        return new TypeEffectAdapter.ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        EffectItem item = effects.get(position);
        // The name must be non-null and non-empty, or this throws. For example, "sharpness" is
        // shown as "Sharpness".
        String name = item.name.substring(0, 1).toUpperCase() + item.name.substring(1);
        holder.tvEffectTitle.setText(name);

        if (callback != null){
            EffectAdapterCallback callback1 = (EffectAdapterCallback) callback;
            // The loading view is shown before any thumbnail work starts. Only mode 4 hides it
            // from here, 100 ms after the bitmap is set.
            holder.imvLoading.setVisibility(View.VISIBLE);

            // the fragment's mode decides how the thumbnail is produced
            if (callback1.fragment.mode == 1) {
                // Modes 1 and 5 build the thumbnail off the UI thread. The lambda captures this
                // bind's position and holder.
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
                // Modes 0 and 2 render through the GL view once its surface is created. imvEffect
                // is hidden so the GL view is what shows.
                holder.imageGL.setDisplayMode(ImageGLSurfaceView.DisplayMode.DISPLAY_ASPECT_FILL);
                holder.imageGL.setSurfaceCreatedCallback(new CameraSurfaceCallback(callback1, holder, position));
                holder.imvEffect.setVisibility(View.INVISIBLE);

            } else if(callback1.fragment.mode == 2) {
                holder.imageGL.setDisplayMode(ImageGLSurfaceView.DisplayMode.DISPLAY_ASPECT_FILL);
                holder.imageGL.setSurfaceCreatedCallback(new EditorSurfaceCallback(callback1, holder, position));
                holder.imvEffect.setVisibility(View.INVISIBLE);

            } else if(callback1.fragment.mode == 4) {
                // Mode 4 runs synchronously during binding. The name comes from
                // fragment.enhanceItems at the same position, so that list must be at least as
                // long as effects.
                String iName = callback1.fragment.enhanceItems.get(position).name;
                callback1.fragment.thumbRenderer.a(callback1.fragment.smallBitmap);

                n_2 filter = null;
                // Names are matched exactly and case-sensitively. An unmatched name hits default,
                // which passes nothing to thumbRenderer.
                switch (iName) {
                    case "Lookup":

                        a0 filter1;
                        filter1 = new a0();

                        filter = filter1;
                        filter1.a(BitmapFactory.decodeResource(callback1.fragment.getResources(), R.drawable.lookup_amatorka));
                        callback1.fragment.thumbRenderer.a(filter);
                        break;

                    case "sharpness":
                        filter = new g0();
                        ((g0) filter).a(callback1.fragment.progressToValue(50, -4.0f, 4.0f));
                        callback1.fragment.thumbRenderer.a(filter);
                        break;

                    case "Toon":
                        callback1.fragment.thumbRenderer.a(new m0());
                        break;

                    case "Smooth Toon":
                        callback1.fragment.thumbRenderer.a(new i0());
                        break;

                    case "HS":
                        w filter2 = new w();
                        filter = filter2;
                        filter2.b(callback1.fragment.progressToValue(50, 0, 1));
                        filter2.a(callback1.fragment.progressToValue(50, 0, 1));
                        callback1.fragment.thumbRenderer.a(filter);
                        break;

                    case "SED":
                        j0 filter3 = new j0();
                        filter = filter3;
                        filter3.a(callback1.fragment.progressToValue(50, 0, 5));
                        callback1.fragment.thumbRenderer.a(filter);

                        break;

                    case "Emboss":
                        k_2 filterEmboss = new k_2();
                        filter = filterEmboss;
                        filterEmboss.b(callback1.fragment.progressToValue(50, 0, 4));
                        callback1.fragment.thumbRenderer.a(filter);
                        break;

                    case "Laplacian":
                        callback1.fragment.thumbRenderer.a(new z());
                        break;

                    case "Posterize":
                        d0 filter4 = new d0();
                        filter = filter4;
                        // The converted progress is cast to int, which drops any fraction.
                        filter4.a((int)callback1.fragment.progressToValue(50, 1, 50));
                        callback1.fragment.thumbRenderer.a(filter);
                        break;

                    case "Grouped":
                        // The filters are added in a fixed order and handed to r as one list.
                        // Reordering them changes what r receives.
                        LinkedList<n_2> filter5 = new LinkedList<>();
                        filter5.add(new h_2());
                        filter5.add(new j_2());
                        filter5.add(new v());

                        callback1.fragment.thumbRenderer.a(new r(filter5));
                        break;

                    case "Kuwahara":
                        callback1.fragment.thumbRenderer.a(new y());
                        break;

                    case "NMS":
                        callback1.fragment.thumbRenderer.a(new h.a.a.a.a.f.b0());
                        break;

                    case "Sketch":
                        callback1.fragment.thumbRenderer.a(new h0());
                        break;

                    case "WPI":
                        callback1.fragment.thumbRenderer.a(new p0());
                        break;

                    case "convolution":
                        h.a.a.a.a.f.a filterConvolution = new h.a.a.a.a.f.a();
                        // This is a 3x3 row-major kernel, the horizontal Sobel shape. Its weights
                        // sum to zero.
                        float[] matrix = {
                                -1.0f, 0.0f, 1.0f,
                                -2.0f, 0.0f, 2.0f,
                                -1.0f, 0.0f, 1.0f
                        };
                        // q and the p instance are given the same array object, not separate
                        // copies.
                        filterConvolution.q = matrix;
                        filterConvolution.a(new p(filterConvolution, filterConvolution.r, matrix));
                        callback1.fragment.thumbRenderer.a(filterConvolution);
                        break;

                    case "CGA":
                        callback1.fragment.thumbRenderer.a(new e_2());
                        break;

                    default:
                        break;
                }

                Bitmap enhanceSrcBitmap;
                // If rendering throws any Exception, the unfiltered smallBitmap is shown, so the
                // row never stays without an image.
                try {
                    enhanceSrcBitmap = callback1.fragment.thumbRenderer.a();
                } catch (Exception e) {
                    enhanceSrcBitmap = callback1.fragment.smallBitmap;
                }
                holder.imvEffect.setImageBitmap(enhanceSrcBitmap);
                // The loading view is hidden 100 ms later through the view's message queue.
                holder.imvLoading.postDelayed(() -> EffectAdapterCallback.hideLoading(holder), 100);
            }
        }

        // On the selected row, showSetting set to true keeps the settings icon hidden.
        if (selectedPosition == position) {
            holder.backgroundSelected.setVisibility(View.VISIBLE);
            if (showSetting) holder.imvSeting.setVisibility(View.INVISIBLE);
            else holder.imvSeting.setVisibility(View.VISIBLE);
        } else {
            holder.backgroundSelected.setVisibility(View.GONE);
        }
        // All three click targets report the position captured at bind time. Clicks do nothing
        // while itemClickListener is null.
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
     * has no holder from rcvFilter, it is handed to filterAdapter.b_3 instead. The settings icon
     * follows filterAdapter.showSetting, not this adapter's field.
     */
    public void updateSelection(int selectedPos) {
        lastSelectedPosition = selectedPosition;
        selectedPosition = selectedPos;
        if (this.callback != null) {
            EffectAdapterCallback callback1  = (EffectAdapterCallback) this.callback;
            ViewHolder lastHolder = (ViewHolder) callback1.fragment.rcvFilter.b(lastSelectedPosition);
            if (lastHolder != null) {
                lastHolder.backgroundSelected.setVisibility(View.GONE);
            } else {
                callback1.fragment.filterAdapter.b_3.a(lastSelectedPosition,1);
            }
            ViewHolder currentHolder = (ViewHolder) callback1.fragment.rcvFilter.b(selectedPosition);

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

    public interface EffectActionListener {
    }
}
