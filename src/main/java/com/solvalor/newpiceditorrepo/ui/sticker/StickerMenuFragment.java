package com.solvalor.newpiceditorrepo.ui.sticker;

import android.os.Bundle;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import beauty.shop.sweet.snap.camera.R;

import butterknife.BindView;

import com.google.android.gms.internal.ads.zzaao;
import com.solvalor.newpiceditorrepo.ui.sticker.sticker.StickerChildFragment;

import e.n.a.d_2;
import app.base.BaseFragment;
import app.base.BaseModel;
import app.base.BasePresenter;
import pic.editor.app.listener.OnItemClickListener;
import pic.editor.app.model.FrameItem;
import app.sticker.editor.FrameListener;
import pic.editor.app.ui.sticker.menu.StickerAdapter;
import app.sticker.editor.StickerPagerAdapter;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Sticker menu: one pager page per asset folder under "stickers", with a horizontal strip of
 * preview thumbnails kept in step with the pager.
 */
public class StickerMenuFragment extends BaseFragment implements OnItemClickListener {

    @BindView
    public ViewPager viewPager;
    @BindView
    public RecyclerView recyclerView;

    public StickerPagerAdapter pagerAdapter;
    public StickerAdapter stickerAdapter;
    public String[] stickerNames;
    public String[] stickerPaths;

    public FrameListener frameListener;

    /**
     * Filled in b() from F(); initData() depends on it being set before it runs.
     */
    public d_2 activity;

    @Override
    public void initData() {
        try {
            // Each entry in the "stickers" asset folder is a sticker group folder. On failure a
            // toast is shown and stickerNames stays null.
            stickerNames = activity.getAssets().list("stickers");
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(activity, "Không load được sticker", Toast.LENGTH_LONG).show();
        }
        // A null or empty list leaves stickerPaths null, and initListeners() then dereferences
        // both arrays, so an empty asset folder fails there.
        if (stickerNames != null && stickerNames.length > 0) {
            stickerPaths = new String[stickerNames.length];
            for (int index = 0; index < stickerNames.length; index++) {
                try {
                    String[] imagePaths = activity.getAssets().list("stickers/" + stickerNames[index]);
                    // The first file listed in each group becomes its thumbnail, e.g. "stickers/"
                    // + group + "/" + first file name. An empty group folder throws on
                    // imagePaths[0]; an IOException only leaves that slot null.
                    stickerPaths[index] = "stickers/" + stickerNames[index] + "/" + imagePaths[0];
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void initViews() {
    }

    @Override
    public void initListeners() {

        pagerAdapter = new StickerPagerAdapter(this.s);
        // Pages are added in the same order as stickerNames, so pager position i and thumbnail
        // position i refer to the same group.
        for (int index = 0; index < stickerNames.length; index++) {
            StickerChildFragment fragment = StickerChildFragment.newInstanceForAssets(stickerNames[index]);
            fragment.listener = frameListener;
            pagerAdapter.fragments.add(fragment);
        }
        viewPager.setAdapter(pagerAdapter);
        viewPager.a(
                new ViewPager.j_2() {
                    @Override
                    public void a(int state) {
                    }

                    @Override
                    public void a(int position, float positionOffset, int positionOffsetPixels) {
                    }

                    // Page selected: highlight the matching thumbnail so the strip follows swipes.
                    @Override
                    public void b(int position) {
                        //đánh dấu mục ứng với page được chọn
                        stickerAdapter.setSelectedPosition(position);
                    }
                }
        );


        // The strip height is set before the adapter is attached so the first layout uses it.
        recyclerView.getLayoutParams().height = zzaao.c();

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(F());
        linearLayoutManager.i(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // Fixed size is allowed because the item count never changes after this point.
        recyclerView.setHasFixedSize(true);

        ArrayList<FrameItem> frameItems = new ArrayList<>();
        // Position -1 is passed for every item, so only the list index identifies a group.
        for (String stickerPath : stickerPaths) frameItems.add(new FrameItem(-1, stickerPath));
        stickerAdapter = new StickerAdapter(frameItems, F(), this);
        recyclerView.setAdapter(stickerAdapter);
        stickerAdapter.highLightWhenActive = true;

        //sau khi load list sticker xong highlight arr item đầu tiên
        viewPager.setCurrentItem(0);
        stickerAdapter.setSelectedPosition(0);
    }

    @Override
    public void onItemClick(int position) {
        //vuốt slidebar tới vị trí tương ứng
        viewPager.setCurrentItem(position);
    }

    @Override
    public void b(Bundle savedInstanceState) {
        super.b(savedInstanceState);
        activity = F();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_sticker_menu;
    }

    @Override
    public BaseModel createView() {
        return null;
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

}
