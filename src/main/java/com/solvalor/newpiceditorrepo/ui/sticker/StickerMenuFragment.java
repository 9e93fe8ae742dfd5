/*
 * Shows the sticker packs found under the stickers asset folder as a swipeable pager with one
 * child page per pack, plus a horizontal strip kept in step with it. initData lists the pack
 * folders and takes the first file of each as that pack's image path in the strip. initListeners
 * builds both the pages and the strip from those arrays, so it needs initData to have run first.
 * Selecting a page highlights the matching strip item, and selectSticker moves the pager, which in
 * turn triggers that highlight.
 */
package com.solvalor.newpiceditorrepo.ui.sticker;

import android.os.Bundle;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import beauty.shop.sweet.snap.camera.R;

import butterknife.BindView;

import com.google.android.gms.internal.ads.zzaao;
import com.solvalor.newpiceditorrepo.ui.sticker.sticker.StickerChildFragment;

import app.base.BaseFragment;
import app.base.BaseModel;
import app.base.BasePresenter;
import app.model.FrameItem;
import app.sticker.editor.FrameListener;
import app.sticker.editor.StickerAdapter;
import app.sticker.editor.StickerPagerAdapter;

import java.io.IOException;
import java.util.ArrayList;

public class StickerMenuFragment extends BaseFragment implements FrameListener {

    @BindView(R.id.view_pagger)
    public ViewPager viewPager;
    @BindView(R.id.rcv_data)
    public RecyclerView recyclerView;

    public StickerPagerAdapter pagerAdapter;
    public StickerAdapter stickerAdapter;
    public String[] stickerNames;
    public String[] stickerPaths;

    /**
     * Handed to every child page as its listener at the moment initListeners runs; a value
     * assigned after that does not reach pages already built.
     */
    public FrameListener frameListener;

    /**
     * Filled in onCreate() from getActivity(); initData() depends on it being set before it runs.
     */
    public FragmentActivity activity;

    @Override
    public void initData() {
        try {
            stickerNames = activity.getAssets().list("stickers");
        } catch (IOException e) {
            e.printStackTrace();
            // stickerNames stays null when the top-level listing fails, and the block below is
            // then skipped.
            Toast.makeText(activity, "Không load được sticker", Toast.LENGTH_LONG).show();
        }
        if (stickerNames != null && stickerNames.length > 0) {
            stickerPaths = new String[stickerNames.length];
            for (int index = 0; index < stickerNames.length; index++) {
                try {
                    String[] imagePaths = activity.getAssets().list("stickers/" + stickerNames[index]);
                    // Example: a pack folder named hearts whose listing starts with 1.png gives
                    // stickers/hearts/1.png; only that first entry is kept.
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

        // The child fragment manager ties the pages to this fragment's lifecycle. Pages are added
        // in stickerNames order, so page i and strip item i refer to the same pack.
        pagerAdapter = new StickerPagerAdapter(getChildFragmentManager());
        for (int index = 0; index < stickerNames.length; index++) {
            StickerChildFragment fragment = StickerChildFragment.newInstanceForAssets(stickerNames[index]);
            fragment.listener = frameListener;
            pagerAdapter.fragments.add(fragment);
        }
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(
                new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrollStateChanged(int state) {
                    }

                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    }

                    @Override
                    public void onPageSelected(int position) {
                        //đánh dấu mục ứng với page được chọn
                        stickerAdapter.setSelectedPosition(position);
                    }
                }
        );


        recyclerView.getLayoutParams().height = zzaao.c();

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setHasFixedSize(true);

        ArrayList<FrameItem> frameItems = new ArrayList<>();
        for (String stickerPath : stickerPaths) frameItems.add(new FrameItem(-1, stickerPath));
        // Passing this registers the fragment as the adapter's FrameListener, which gives taps in
        // the strip a path to selectSticker.
        stickerAdapter = new StickerAdapter(frameItems, getActivity(), this);
        recyclerView.setAdapter(stickerAdapter);
        stickerAdapter.highlightBackground = true;

        //sau khi load list sticker xong highlight arr item đầu tiên
        viewPager.setCurrentItem(0);
        // Called explicitly because setCurrentItem(0) on a pager already at page 0 does not fire
        // onPageSelected, so the page listener alone would leave the first item unhighlighted.
        stickerAdapter.setSelectedPosition(0);
    }

    /**
     * When the position actually changes, the pager fires onPageSelected, which then moves the
     * highlight in the strip.
     */
    @Override
    public void selectSticker(int position) {
        //vuốt slidebar tới vị trí tương ứng
        viewPager.setCurrentItem(position);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
    }

    /**
     * The view_pagger and rcv_data views in this layout are bound into viewPager and recyclerView
     * by StickerMenuFragment_ViewBinding.
     */
    @Override
    public int getLayoutId() {
        return R.layout.fragment_sticker_menu;
    }

    /**
     * This fragment uses no model or presenter, so both factories return null.
     */
    @Override
    public BaseModel createView() {
        return null;
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

}
