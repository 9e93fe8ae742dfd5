package app.sticker.editor;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * Serves fragments built in advance from a list the owner fills directly; getCount and getItem
 * both read that list, so page i is fragments.get(i). titles is filled alongside but is not read
 * by these methods.
 */
public class StickerPagerAdapter extends FragmentPagerAdapter {
	public ArrayList<String> titles = new ArrayList<>();
	public ArrayList<Fragment> fragments = new ArrayList<>();

	public StickerPagerAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override public int getCount() {
		return fragments.size();
	}

	@Override public Fragment getItem(int position) {
		return fragments.get(position);
	}
}
