/*
 * Lists up to 100 device image paths as Glide thumbnails and passes a tapped image to the fit
 * editor. The constructor copies paths from the MediaStore images table into imagePaths once.
 * Binding loads each path and shows the choose marker only at selectedPosition. A tap moves
 * selectedPosition, rebinds the old and new rows, and sends the path to the fragment's FitHelper
 * through the listener.
 */
package app.gallery;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import beauty.shop.sweet.snap.camera.R;

import app.pattern.FitHelper;

import com.solvalor.newpiceditorrepo.ui.fit.FitFragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.util.Preconditions;

import java.util.ArrayList;

public class GalleryAdapter extends RecyclerView.Adapter {
    public ArrayList<String> imagePaths;
    /**
     * -1, set by the constructor, means no row shows the choose marker.
     */
    public int selectedPosition;
    public Activity context;
    public OnImageSelectListener onImageSelectListener;

    public class ImageViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout rootView;
        public ImageView image;
        public View choose;

        public ImageViewHolder(View view) {
            super(view);
            rootView = (RelativeLayout) view.findViewById(R.id.rootView);
            choose = view.findViewById(R.id.v_choose);
            image = (ImageView) view.findViewById(R.id.image);
            view.setOnClickListener(v -> {
                // The position is read at click time so it follows rows that have moved;
                // NO_POSITION means the row is being removed or is not laid out yet, and the tap
                // is dropped.
                if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                // The old row is notified before selectedPosition changes so it rebinds without
                // the marker, then the new row rebinds with it.
                GalleryAdapter.this.notifyItemChanged(selectedPosition);
                selectedPosition = getAdapterPosition();
                GalleryAdapter.this.notifyItemChanged(selectedPosition);
                if (onImageSelectListener != null) {
                    String path = imagePaths.get(getAdapterPosition());
                    // The listener passed to the constructor must be a
                    // FitFragment.GallerySelectListener, or this cast throws ClassCastException.
                    FitFragment.GallerySelectListener listener = (FitFragment.GallerySelectListener) onImageSelectListener;
                    FitHelper fitHelper = listener.fragment.fitHelper;
                    if (fitHelper != null) {
                        // Loading replaces FitHelper's current bitmap. The seek bar then shows
                        // four times blurLevel, so level 5 puts it at 20. Without a fitHelper,
                        // only the highlight moves.
                        fitHelper.loadBitmap(path);
                        FitFragment fragment = listener.fragment;
                        fragment.seekbarBlur.setProgress(fragment.blurLevel * 4);
                    }
                }
            });
        }
    }

    public GalleryAdapter(Activity context2, OnImageSelectListener onImageSelectListener2) {
        selectedPosition = -1;
        context = context2;
        ArrayList<String> arrayList = new ArrayList<>();
        Uri externalContentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        String[] strArr = {"_data", "bucket_display_name"};
        Cursor cursor = context.getContentResolver().query(externalContentUri, strArr, null, null, null);
        int columnIndexOrThrow = cursor.getColumnIndexOrThrow("_data");
        int columnIndexOrThrow2 = cursor.getColumnIndexOrThrow("bucket_display_name");
        // Rows are copied in the provider's default order until the cursor ends or 100 paths are
        // held: 250 images give the first 100, and 30 images give all 30.
        while (cursor.moveToNext()) {
            String string = cursor.getString(columnIndexOrThrow);
            arrayList.add(string);
            if (arrayList.size() == 100) {
                break;
            }
        }
        cursor.close();
        imagePaths = arrayList;
        onImageSelectListener = onImageSelectListener2;
        new RelativeLayout.LayoutParams(100, 100);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        ArrayList<String> arrayList = imagePaths;
        if (arrayList == null) {
            return 0;
        }
        return arrayList.size();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ImageViewHolder(LayoutInflater.from(context).inflate(R.layout.item_gallery, parent, false));
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ImageViewHolder imageViewHolder = (ImageViewHolder) holder;
        ImageView imageView = imageViewHolder.image;
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        Activity activity = context;
        Preconditions.checkNotNull(activity, "You cannot start a load on a not yet attached View or a Fragment where getActivity() returns null (which usually occurs when getActivity() is called before the Fragment is attached or after the Fragment is destroyed).");
        // The load is tied to the activity's lifecycle, shows no_pattern until the file decodes,
        // and is center-cropped. A reused holder's new request replaces its previous one.
        RequestBuilder<Drawable> request = Glide.get(activity).getRequestManagerRetriever().get(activity).load(imagePaths.get(position)).placeholder(R.drawable.no_pattern);
        if (request != null) {
            request.centerCrop().into(imageView);
            imageViewHolder.choose.setVisibility(selectedPosition == position ? View.VISIBLE : View.GONE);
        } else {
            throw null;
        }
    }

    public interface OnImageSelectListener {
    }
}
