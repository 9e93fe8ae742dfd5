package app.sticker.editor;

import androidx.fragment.app.Fragment;

import e.n.a.i_2;
import e.n.a.q;

import java.util.ArrayList;

/**
 * Page count comes from fragments, not titles.
 */
public class StickerPagerAdapter extends q {
	public ArrayList<String> titles = new ArrayList<>();
	public ArrayList<Fragment> fragments = new ArrayList<>();

	public StickerPagerAdapter(i_2 fm) {
		super(fm);
	}

	@Override public int a() {
		return fragments.size();
	}
}
