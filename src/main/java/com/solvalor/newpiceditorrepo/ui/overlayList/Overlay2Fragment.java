/*
 * Lets the user lay an asset overlay over baseBitmap, adjust its opacity and push the result back
 * to EditActivity. initData lists the "overlay" asset folder into a horizontal list whose clicks
 * go to OverlayClickListener. It then adds an OverlayView2, which recomposes base and overlay into
 * a full-size offscreen bitmap on each draw. The seek bar sets alpha and triggers a redraw, and
 * Done hands that offscreen bitmap on. baseBitmap must be set before initData, because the view's
 * bitmap takes its size and config.
 */
package com.solvalor.newpiceditorrepo.ui.overlayList;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import beauty.shop.sweet.snap.camera.R;

import butterknife.BindView;

import com.solvalor.newpiceditorrepo.ui.edit.EditActivity;

import app.base.BaseFragment;
import app.base.BasePresenter;
import app.base.BaseModel;
import app.gallery.adapter.CoverAdapter;
import app.ui.adapter.ItemClickListener;

import e.v.z;

import app.model.FrameItem;
import com.photo.editor.ui.overlay.OverlayClickListener;

import java.io.IOException;
import java.util.ArrayList;

public class Overlay2Fragment extends BaseFragment {
    @BindView(R.id.buttonCancel)
    public ImageButton btnBack;
    @BindView(R.id.buttonSave)
    public ImageButton btnDone;
    @BindView(R.id.reOverlay)
    public RecyclerView reOverlay;
    @BindView(R.id.layout)
    public FrameLayout layout;
    @BindView(R.id.sbOpacity)
    public SeekBar sbOpacity;
    public ArrayList<FrameItem> overlayItems;
    public ItemClickListener itemClickListener;
    public CoverAdapter adapter;
    /**
     * overlayBitmap is never set in this class; while it is null, only the base is drawn.
     */
    public  Bitmap baseBitmap, overlayBitmap;
    public OverlayView2 overlayView;
    /**
     * Paint alpha for the overlay. The cast in onDraw truncates, so 125.5 draws as 125, about half
     * opacity.
     */
    public float alpha = 125.5f;
    /**
     * overlayMatrix places the overlay in base-bitmap pixels. transformMatrix maps the composite
     * onto the screen and is only set in initData.
     */
    public Matrix overlayMatrix,transformMatrix;
    public int screenWidth,screenHeight;

    public Overlay2Fragment() {
        overlayMatrix = new Matrix();
        overlayItems = new ArrayList<>();
    }

    @Override
    public int getLayoutId() {
        return R.layout.overlay2_fragment;
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public BaseModel createView() {
        return null;
    }

    @Override
    public void initViews() {

    }

    @Override
    public void initListeners() {

    }

    @Override
    public void initData() {
        String[] samplePhotoUrlsString = new String[0];
        try {
            samplePhotoUrlsString = getActivity().getAssets().list("overlay");
        } catch (IOException e) {
            e.printStackTrace();
        }

        for (int i = 0; i < samplePhotoUrlsString.length; i++) {
            String path = "overlay/" + samplePhotoUrlsString[i];
            // Each entry has id -1 and type 3, with the asset path as its source.
            FrameItem item = new FrameItem(-1, path);
            item.type = 3;
            overlayItems.add(item);
        }
        itemClickListener = new OverlayClickListener(this);
        adapter = new CoverAdapter(overlayItems, getActivity(), false, R.layout.item_frame_02);
        adapter.itemClickListener = itemClickListener;
        reOverlay.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        reOverlay.setAdapter(adapter);
        // The screen size in pixels feeds the fit below. For example, a height of 2000, density 3
        // and adHeight 150 leave 2000 - 378 - 150 = 1472 px.
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        screenHeight = getResources().getDisplayMetrics().heightPixels;
        // Fit the bitmap into the screen area left above the 126dp bottom bar and the ad.
        transformMatrix = z.a(baseBitmap,screenWidth, (int) (screenHeight-126* getResources().getDisplayMetrics().density-EditActivity.adHeight));


        // The view is built after transformMatrix is set, and its constructor reads baseBitmap.
        overlayView = new OverlayView2(getContext());
        layout.addView(overlayView);
        sbOpacity.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Maps 0..100 progress to a 0..255 paint alpha.
                alpha = progress * 2.55f;
                // For example, progress 40 gives alpha 102. invalidate makes onDraw recompose the
                // image with the new value.
                overlayView.invalidate();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        btnBack.setOnClickListener(v -> {
            removeFragment();
        });

        // Done requires the host to be an EditActivity, since it casts. When z.a returns false,
        // only a toast shows and the fragment stays open.
        btnDone.setOnClickListener(v -> {
            if (z.a(getActivity())) {
                ((EditActivity) getActivity()).pushBitmap(overlayView.bitmap);
                removeFragment();
            } else {
                Toast.makeText(getActivity(), "Don't save image!!!", Toast.LENGTH_SHORT).show();
            }
        });

        // Preselects the first overlay; with no assets in "overlay" the listener's get(0) throws.
        itemClickListener.onItemClick(0);

    }
    /**
     * The offscreen bitmap is both what is drawn and what Done saves. Because it has the base's
     * size, the pushed result keeps the base's resolution whatever the screen scaling.
     */
    public class OverlayView2 extends View {
        public Bitmap bitmap;
        public Canvas canvas;
        public Paint paint;
        public OverlayView2(Context context) {
            super(context);
            paint = new Paint();
            paint.setAntiAlias(true);
            bitmap = Bitmap.createBitmap(baseBitmap.getWidth(), baseBitmap.getHeight(), baseBitmap.getConfig());
            canvas = new Canvas(bitmap);

        }

        @Override
        public void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            paint.setAlpha((int) alpha);
            // Redrawing the base over the whole offscreen bitmap on each frame wipes the previous
            // overlay, so changes of matrix or alpha never stack up.
            this.canvas.drawBitmap(baseBitmap, 0, 0, null);
            if (overlayBitmap != null) {
                this.canvas.drawBitmap(overlayBitmap, overlayMatrix, paint);
            }
            // Only this last draw goes to the screen canvas, with transformMatrix scaling the
            // composite to fit.
            canvas.drawBitmap(bitmap,transformMatrix,null);

        }
    }

}
