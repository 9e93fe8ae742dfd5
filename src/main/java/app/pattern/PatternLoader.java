/*
 * Holds the built-in pattern drawable ids and wraps either a directory's files or the group icons
 * as PatternItem lists for the pattern adapters. Both builders read only the static tables or the
 * file system and never touch a view.
 */
package app.pattern;

import android.content.Context;

import beauty.shop.sweet.snap.camera.R;

import e.v.z;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

public class PatternLoader {

	/**
	 * Eight entries: no_pattern at 0, the color pen at 1, then the g1 to g6 group icons at 2 to 7.
	 */
	public static final int [] iconResIds = {
			R.drawable.no_pattern,
			R.drawable.ic_color_pen,
			R.drawable.pattern_icon_g1,
			R.drawable.pattern_icon_g2,
			R.drawable.pattern_icon_g3,
			R.drawable.pattern_icon_g4,
			R.drawable.pattern_icon_g5,
			R.drawable.pattern_icon_g6
	};

	/**
	 * The rows are ragged: the first holds 16 ids and the other five hold 12 each, so code must
	 * use each row's own length. patternResIds[1][15] throws.
	 */
	public final static int [][] patternResIds = {
			{R.drawable.pattern_g1_01,
			R.drawable.pattern_g1_02,
			R.drawable.pattern_g1_03,
			R.drawable.pattern_g1_04,
			R.drawable.pattern_g1_05,
			R.drawable.pattern_g1_06,
			R.drawable.pattern_g1_07,
			R.drawable.pattern_g1_08,
			R.drawable.pattern_g1_09,
			R.drawable.pattern_g1_10,
			R.drawable.pattern_g1_11,
			R.drawable.pattern_g1_12,
			R.drawable.pattern_g1_13,
			R.drawable.pattern_g1_14,
			R.drawable.pattern_g1_15,
			R.drawable.pattern_g1_16},
			{R.drawable.pattern_g2_01,
			R.drawable.pattern_g2_02,
			R.drawable.pattern_g2_03,
			R.drawable.pattern_g2_04,
			R.drawable.pattern_g2_05,
			R.drawable.pattern_g2_06,
			R.drawable.pattern_g2_07,
			R.drawable.pattern_g2_08,
			R.drawable.pattern_g2_09,
			R.drawable.pattern_g2_10,
			R.drawable.pattern_g2_11,
			R.drawable.pattern_g2_12},
			{R.drawable.pattern_g3_01,
			R.drawable.pattern_g3_02,
			R.drawable.pattern_g3_03,
			R.drawable.pattern_g3_04,
			R.drawable.pattern_g3_05,
			R.drawable.pattern_g3_06,
			R.drawable.pattern_g3_07,
			R.drawable.pattern_g3_08,
			R.drawable.pattern_g3_09,
			R.drawable.pattern_g3_10,
			R.drawable.pattern_g3_11,
			R.drawable.pattern_g3_12},
			{R.drawable.pattern_g4_01,
			R.drawable.pattern_g4_02,
			R.drawable.pattern_g4_03,
			R.drawable.pattern_g4_04,
			R.drawable.pattern_g4_05,
			R.drawable.pattern_g4_06,
			R.drawable.pattern_g4_07,
			R.drawable.pattern_g4_08,
			R.drawable.pattern_g4_09,
			R.drawable.pattern_g4_10,
			R.drawable.pattern_g4_11,
			R.drawable.pattern_g4_12},
			{R.drawable.pattern_g5_01,
			R.drawable.pattern_g5_02,
			R.drawable.pattern_g5_03,
			R.drawable.pattern_g5_04,
			R.drawable.pattern_g5_05,
			R.drawable.pattern_g5_06,
			R.drawable.pattern_g5_07,
			R.drawable.pattern_g5_08,
			R.drawable.pattern_g5_09,
			R.drawable.pattern_g5_10,
			R.drawable.pattern_g5_11,
			R.drawable.pattern_g5_12},
			{R.drawable.pattern_g6_01,
			R.drawable.pattern_g6_02,
			R.drawable.pattern_g6_03,
			R.drawable.pattern_g6_04,
			R.drawable.pattern_g6_05,
			R.drawable.pattern_g6_06,
			R.drawable.pattern_g6_07,
			R.drawable.pattern_g6_08,
			R.drawable.pattern_g6_09,
			R.drawable.pattern_g6_10,
			R.drawable.pattern_g6_11,
			R.drawable.pattern_g6_12},
	};

	public static ArrayList<PatternItem> getFileItems(String path, String title) {
		ArrayList<PatternItem> items = new ArrayList<PatternItem>();
		File dir = new File(path);
		File[] listFiles = dir.listFiles();
		// listFiles gives null when path is not a readable directory. Both that and an empty
		// folder return an empty list.
		if (listFiles != null && listFiles.length > 0) {
			// File order compares path names lexicographically, so 10.png sorts before 2.png.
			Arrays.sort(listFiles);
			for (int i = 0; i < listFiles.length; i++) {
				// A file is kept only when z.f returns true for its bare name. Every item stores
				// the absolute path, the shared title and false.
				if (z.f(listFiles[i].getName())) {
					items.add(new PatternItem(listFiles[i].getAbsolutePath(), title, false));
				}
			}
		}
		return items;
	}

	// The second icon (color pen) is skipped
	public static ArrayList<PatternItem> getIconItems(Context _activity) {
		// Seven items result: no_pattern, then g1 to g6. So position p, for p of 1 or more, holds
		// iconResIds[p + 1]; position 1 is pattern_icon_g1.
		ArrayList<PatternItem> dat = new ArrayList<>();
		dat.add(new PatternItem(iconResIds[0]));
		for (int i = 2; i < iconResIds.length; i++) {
			dat.add(new PatternItem(iconResIds[i]));
		}
		return dat;
	}

	}
