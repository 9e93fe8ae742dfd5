/*
 * Builds a four-column grid of sticker images for one category, taken either from an assets folder
 * or from a directory on storage, depending on which factory filled the arguments. initListeners
 * does all the loading. It reads the "assets" or "sdcard" argument and collects one FrameItem per
 * entry. It then hands that list, with whatever the listener field holds at that moment, to a
 * StickerAdapter whose item size and list height are derived from zzaao.a(). The other lifecycle
 * hooks are empty, and no model or presenter is created.
 */
package com.solvalor.newpiceditorrepo.ui.sticker.sticker;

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

public class StickerChildFragment extends BaseFragment {


    @BindView(R.id.rcv_data)
    public RecyclerView recyclerView;
    public StickerAdapter adapter;
    public FrameListener listener;

    /**
     * Only the "assets" key is set, so initListeners finds no sdcard value and lists the asset
     * folder stickers/<assets>.
     */
    public static StickerChildFragment newInstanceForAssets(String assets){
        Bundle args = new Bundle();
        args.putString("assets", assets);
        StickerChildFragment fragment = new StickerChildFragment();
        fragment.setArguments(args);
        return fragment;
    }
    /**
     * Only the "sdcard" key is set, and a non-empty value sends initListeners down the directory
     * branch instead.
     */
    public static StickerChildFragment newInstanceForSdcard(String sdcard){
        Bundle args = new Bundle();
        args.putString("sdcard", sdcard);
        StickerChildFragment fragment = new StickerChildFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initViews() {

    }

    @Override
    public void initData() {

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
    public int getLayoutId() {
        return R.layout.layout_list_frame;
    }

    @Override
    public void initListeners() {

        final String folder_name = getArguments().getString("assets");
        final String sdcard = getArguments().getString("sdcard");
        final ArrayList<FrameItem> frameDatas = new ArrayList<>();
        // A null or empty sdcard both choose assets; a failed asset listing is only printed and
        // leaves the grid empty.
        if (sdcard == null || sdcard.equals("")) {
            try {
                final String[] frameList = getActivity().getAssets().list("stickers/" + folder_name);
                for (String string : frameList) {
                    frameDatas.add(new FrameItem(-1, "stickers/" + folder_name + "/" + string));
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            File dir = new File(sdcard);
            if (dir.isDirectory()) {
                final File[] listFile = dir.listFiles();
                if (listFile != null && listFile.length > 0) {
                    // File.compareTo orders by pathname, so stickers appear in name order; a path
                    // that is not a directory, or an empty or unreadable listing, gives an empty
                    // grid.
                    Arrays.sort(listFile);
                    for (int i = 0; i < listFile.length; i++) {
                        // An entry is kept only when z.f returns true for its name.
                        if (z.f(listFile[i].getName())) {
                            frameDatas.add(new FrameItem(listFile[i].getAbsolutePath(), 
                            	"", "", ""));
                        }
                    }
                }
            }
        }
        adapter = new StickerAdapter(frameDatas, getActivity(), listener);
        // Height is half of zzaao.a() using integer division, and width is 1.3 times that height;
        // for a value of 401 the item is 260 by 200 pixels.
        adapter.itemParams = new LinearLayout.LayoutParams((int) (((double) (zzaao.a() / 2)) * 1.3), (zzaao.a() / 2));

        recyclerView.getLayoutParams().height = (zzaao.a());

        // GridLayoutManager extends LinearLayoutManager, so this works as a grid whose rows of
        // four scroll vertically.
        LinearLayoutManager layoutManager = new GridLayoutManager(getActivity(), 4);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
    }
}
