/*
 * Builds a three-column grid of frame thumbnails from the fragment's arguments. The frame paths
 * come either from an asset folder under "frames/" or from the files in a storage directory. All
 * list building and RecyclerView setup happen in initListeners: it reads the "assets" and "sdcard"
 * strings, fills a list of FrameItem, and passes that list with frameListener into a
 * StickerAdapter. frameListener is read only at that moment, so a listener assigned later never
 * reaches the adapter. recyclerView is filled in by the ButterKnife binding class.
 */
package com.solvalor.newpiceditorrepo.ui.frame;

import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import beauty.shop.sweet.snap.camera.R;

import butterknife.BindView;

import com.google.android.gms.internal.ads.zzaao;

import app.ui.adapter.StickerAdapter;
import app.base.BaseFragment;
import app.base.BaseModel;
import app.base.BasePresenter;
import app.model.FrameItem;
import app.sticker.editor.FrameListener;

import e.v.z;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

public class FrameChildFragment extends BaseFragment {

    @BindView(R.id.rcv_data)
    public RecyclerView recyclerView;

    public FrameListener frameListener;
    public StickerAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.layout_list_frame;
    }

    @Override
    public BaseModel createView() {
        return null;
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void initViews() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void initListeners() {
        // newInstance stores only "assets", so a fragment created through it has a null "sdcard"
        // value and takes the asset branch below.
        String assetsUri = getArguments().getString("assets");
        String sdCardUri = getArguments().getString("sdcard");
        ArrayList<FrameItem> objectArrayList = new ArrayList<>();

        // A null or empty storage path selects the bundled assets, and each asset becomes an item
        // with id -1. For assetsUri "x" and file "a.png", the stored path is "frames/x/a.png",
        // relative to the assets root.
        if (sdCardUri == null || sdCardUri.equals("")) {
            try {
                String[] fileList = getActivity().getAssets().list("frames/" + assetsUri);
                for (String file : fileList) {
                    objectArrayList.add(new FrameItem(-1, "frames/" + assetsUri + "/" + file));
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {

            File f = new File(sdCardUri);

            // A path that is not a directory, or whose listing is null or empty, adds nothing, and
            // the grid stays empty.
            if (f.isDirectory()) {
                File[] list = f.listFiles();
                if (list != null && list.length > 0) {
                    // Sorting File objects orders them by pathname, so thumbnails appear in name
                    // order rather than in the file system's listing order.
                    Arrays.sort(list);

                    File file = null;
                    for (int i = 0; i < list.length; i++) {
                        // Only entries whose names z.f accepts are added, each keyed by its
                        // absolute path with the other three fields empty.
                        if (z.f(list[i].getName())) {
                            file = list[i];

                            objectArrayList.add(new FrameItem(file.getAbsolutePath(), "", "", ""));
                        }
                    }
                }
            }
        }

        adapter = new StickerAdapter(objectArrayList, getActivity(), frameListener);
        // The thumbnail size is zzaao.b divided by 3, the same number as the grid's column count
        // below.
        adapter.imageSize = zzaao.b / 3;
        adapter.itemParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(getActivity(), 3);
        ((GridLayoutManager) layoutManager).setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // This tells the RecyclerView that adapter changes never alter its own size, so it can
        // skip re-measuring itself.
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);

    }

    /**
     * Only the folder name is stored; initListeners lists it as a subfolder of "frames/".
     */
    public static FrameChildFragment newInstance(String path) {
        Bundle args = new Bundle();
        args.putString("assets", path);
        FrameChildFragment fragment = new FrameChildFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
