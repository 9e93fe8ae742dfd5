/*
 * Builds a sticker browser: a horizontal thumbnail strip above a ViewPager of StickerChildFragment
 * pages, one per sticker folder. Folders are read first from the directory returned by z.a, then
 * from the "stickers" asset folder. A folder there qualifies if it has more than one entry and a
 * name accepted by z.f; each qualifying folder adds both a page and a thumbnail. Tapping a
 * thumbnail calls selectSticker, which highlights it and moves the pager to the same index, so
 * thumbnail i and page i must describe the same folder. The page whose name matches the
 * "selectedSticker" argument opens first.
 */
package app.sticker.editor;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.sticker.editor.FrameListener;
import app.model.FrameItem;

import beauty.shop.sweet.snap.camera.R;

import com.google.android.gms.internal.ads.zzaao;
import com.solvalor.newpiceditorrepo.ui.sticker.sticker.StickerChildFragment;

import e.v.z;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class StickerFragment2 extends Fragment implements FrameListener {
	public List<FrameItem> stickerItems;
	public RecyclerView recyclerView;
	public ViewPager viewPager;
	public StickerPagerAdapter pagerAdapter;
	public StickerAdapter stickerAdapter;
	public String[] stickerFolders;

	@Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_sticker_frame, container, false);

		try {
			// On IOException, stickerFolders stays null, z.b is called with an error string, and
			// the asset loop below is skipped.
			stickerFolders = getActivity().getAssets().list("stickers");
		} catch (IOException e) {
			e.printStackTrace();
			z.b(getContext(), R.string.not_load_sticker);
		}

		/* Read the last selected sticker */
		String lastSelectedSticker = null;

		if (getArguments() != null) {
			lastSelectedSticker = getArguments().getString("selectedSticker", null);
		}

		viewPager = (ViewPager) view.findViewById(R.id.vpg_fragment_sticker_frame);
		viewPager.getLayoutParams().height = zzaao.a();
		// The adapter receives the field's current value here; its items are replaced with the
		// filled list once both loops finish.
		stickerAdapter = new StickerAdapter(stickerItems, getActivity(), this);
		pagerAdapter = new StickerPagerAdapter(getChildFragmentManager());
		stickerItems = new ArrayList<>();
		// The lists are emptied and the pager detached so a recreated view rebuilds its pages
		// instead of appending to old ones.
		pagerAdapter.titles.clear();
		pagerAdapter.fragments.clear();
		viewPager.setAdapter(null);
		// Create child fragment
		File[] fileDirectory = z.a(getActivity(), "/s/", "").listFiles();
		int selectedIndex = 0;

		for (int localPosition = 0; localPosition < fileDirectory.length; localPosition++) {
			// Only check the folder
			if (fileDirectory[localPosition].isDirectory()) {
				String tag = fileDirectory[localPosition].getName();
				File f = fileDirectory[localPosition];

				// Folders with one entry or none are skipped: neither shown nor deleted.
				if (f.listFiles().length > 1) {
					boolean noImage = true;

					for (String filename : f.list()) {
						if (z.f(filename)) {
							noImage = false;
							break;
						}
					}

					// A folder without any sticker image is deleted, not shown. Only folders
					// holding one get a page.
					if (!noImage) {
						pagerAdapter.fragments.add(StickerChildFragment.newInstanceForSdcard(fileDirectory[localPosition]
																						   .getAbsolutePath()));
						pagerAdapter.titles.add(fileDirectory[localPosition].getName());
						// "%20" in the folder name becomes a space before comparing with the saved
						// selection.
						String title = fileDirectory[localPosition].getName().replaceAll("%20", " ");
						boolean isRunningSticker = lastSelectedSticker != null && lastSelectedSticker.equals(title);

						if (isRunningSticker) {
							/* Show the sticker selected last time */
							selectedIndex = pagerAdapter.getCount() - 1;
						}

						if (fileDirectory[localPosition].getAbsolutePath() != null && !fileDirectory[localPosition]
								.getAbsolutePath().equals("") && fileDirectory[localPosition].isDirectory()) {
							{
								// Use the first image of the folder as its thumbnail
								File[] dd = fileDirectory[localPosition].listFiles();

								if (dd != null && dd.length > 0) {
									for (int k = 0; k < dd.length; k++) {
										tag = dd[k].getName();

										// The first entry accepted by z.f becomes this folder's
										// thumbnail; one exists, because the check above found
										// such a name.
										if (z.f(tag)) {
											stickerItems.add(new FrameItem(dd[k].getAbsolutePath(), "", "", ""));
											break;
										}
									}
								}
							}
						}
					} else {
						// Delete the folder and its .dat file
						z.b(fileDirectory[localPosition].getAbsolutePath());
						// Also removes the sibling file whose path is the folder path plus ".dat".
						File fm = new File(fileDirectory[localPosition].getAbsolutePath() + ".dat");
						if (fm.exists()) {
							fm.delete();
						}
					}
				}
			}
		}

		// Traverse all asset folders to create a StickerChildFragment
		if (stickerFolders != null && stickerFolders.length > 0) {
			// Asset pages are appended after the folder pages, so their indices follow them in
			// both the pager and the strip.
			for (int localPosition = 0; localPosition < stickerFolders.length; localPosition++) {
				try {
					String files[] = getActivity().getAssets().list("stickers/" + stickerFolders[localPosition]);
					// The first listed entry of each asset folder is its thumbnail, given as a
					// path under the asset root.
					FrameItem item = new FrameItem(-1, "stickers/" + stickerFolders[localPosition] + "/" + files[0]);
					stickerItems.add(item);
					pagerAdapter.fragments.add(StickerChildFragment.newInstanceForAssets(stickerFolders[localPosition]));
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		stickerAdapter.items = stickerItems;
		viewPager.setAdapter(pagerAdapter);
		viewPager.addOnPageChangeListener(new StickerPageListener(this));
		LinearLayout llSticketHeader = (LinearLayout) view.findViewById(R.id.ll_sticker_header);
		llSticketHeader.getLayoutParams().height = zzaao.c();
		recyclerView = (RecyclerView) view.findViewById(R.id.rcv_data);
		LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
		mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		recyclerView.setLayoutManager(mLayoutManager);
		recyclerView.setHasFixedSize(true);
		recyclerView.setAdapter(stickerAdapter);

		// Pager, strip highlight and strip scroll are all set to the same index, so the page and
		// its thumbnail match on open.
		if (viewPager != null) {
			viewPager.setCurrentItem(selectedIndex);
		}

		if (stickerAdapter != null) {
			stickerAdapter.setSelectedPosition(selectedIndex);
		}

		if (recyclerView != null) {
			recyclerView.scrollToPosition(selectedIndex);
		}

		return view;
	}

	@Override public void selectSticker(int position) {
		// The strip index is used directly as the page index, which relies on both lists being
		// filled in the same order.
		stickerAdapter.setSelectedPosition(position);
		viewPager.setCurrentItem(position);
	}
}
