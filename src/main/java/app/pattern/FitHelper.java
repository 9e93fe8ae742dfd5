/*
 * Decodes a gallery image for the fit editor and routes palette, pattern and panel choices back to
 * its fragment. loadBitmap decodes a path, applies its EXIF orientation, keeps the result in
 * currentBitmap and makes the fragment's fitView redraw in mode 1. selectPattern turns a palette
 * entry into a color callback and moves the palette highlight. switchAdapter resets fitView to
 * mode 0 and picks what the shared recyclerView and panels show. Wherever callback is used, it is
 * cast to FitFragment.FitListener.
 */
package app.pattern;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import beauty.shop.sweet.snap.camera.R;

import com.airbnb.lottie.LottieAnimationView;
import com.solvalor.newpiceditorrepo.ui.fit.FitFragment;

import e.v.z;

import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.builder.ColorPickerClickListener;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;
import common.adapter.SelectableAdapter;
import common.utils.BitmapUtils;
import app.dispersion.config.LoadingDialog;
import app.model.ColorItem;
import app.ui.adapter.ColorFitAdapter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class FitHelper {

	/**
	 * The list is indexed by switchAdapter's what argument, and entry 0 is restored for -1. It
	 * starts empty, so no adapter is swapped in until it is filled.
	 */
	public ArrayList<SelectableAdapter> adapters = new ArrayList<SelectableAdapter>();

	public LinearLayout primaryPanel;
	public LinearLayout secondaryPanel;
	public RecyclerView recyclerView;

	public PatternAdapter patternAdapter;

	public Bitmap currentBitmap = null;
	public Activity activity;

	public FitCallback callback;

	public LoadingDialog loadingDialog;

	public LoadingDialog.Listener loadListener = new LoadingDialog.Listener() {
	};

	static {
		new ArrayList<>();
	}

	public interface FitCallback {
	}

	/**
	 * The third argument becomes secondaryPanel and the fourth becomes primaryPanel.
	 */
	public FitHelper(FragmentActivity _activity, FitCallback _lsn, LinearLayout _secLayOld, LinearLayout _prmLayOld, RecyclerView _recyclerView) {
		callback = _lsn;
		primaryPanel = _prmLayOld;
		secondaryPanel = _secLayOld;
		recyclerView = _recyclerView;
		new ArrayList<>();
		activity = _activity;

	}

	public  void loadBitmap(String path) {
		// 800 goes through z.a only when an activity is set, and half the result is the decode
		// size; with no activity, that size is 400.
		int sz = 800;
		if (activity != null) {
			sz = z.a(activity, 1, sz);
		}

		if (currentBitmap != null) {
			// The previous bitmap is recycled before decoding, so nothing may still draw
			// currentBitmap once a new load starts.
			currentBitmap.recycle();
		}
		int sz2 = sz / 2;
		String path2 = path;
		int orientation = 0;
		try {
			ExifInterface exif = new ExifInterface(path2);
			orientation = exif.getAttributeInt("Orientation", 0);
		} catch (IOException e) {
			e.printStackTrace();
		}
		Bitmap bm = BitmapUtils.decodeFile(path2, sz2);
		if (bm != null) {
			Bitmap rotatedBitmap = null;
			Matrix matrix = new Matrix();
			// Only EXIF orientations 2..8 need the bitmap to be transformed
			boolean transform = true;
			// setRotate and setScale reset the matrix and postScale applies after it, so the
			// mirrored cases rotate first and then flip horizontally. Value 6 turns the image 90
			// degrees clockwise and 8 turns it 90 degrees counterclockwise.
			switch (orientation) {
				case 2:
					matrix.setScale(-1.0f, 1.0f);
					break;
				case 3:
					matrix.setRotate(180.0f);
					break;
				case 4:
					matrix.setRotate(180.0f);
					matrix.postScale(-1.0f, 1.0f);
					break;
				case 5:
					matrix.setRotate(90.0f);
					matrix.postScale(-1.0f, 1.0f);
					break;
				case 6:
					matrix.setRotate(90.0f);
					break;
				case 7:
					matrix.setRotate(-90.0f);
					matrix.postScale(-1.0f, 1.0f);
					break;
				case 8:
					matrix.setRotate(-90.0f);
					break;
				default:
					transform = false;
					break;
			}
			if (transform) {
				try {
					rotatedBitmap = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), matrix, true);
					// The source is recycled only when createBitmap returned a new object;
					// otherwise the source is the result itself.
					if (rotatedBitmap != bm) {
						bm.recycle();
					}
					bm = rotatedBitmap;
				} catch (OutOfMemoryError e) {
					e.printStackTrace();
					bm = null;
				}
			}
		}
		if (bm == null) {

		} else {
			currentBitmap = bm;
		}
		if (bm != null) {
			FitFragment.FitListener listener = (FitFragment.FitListener) callback;
			FitFragment fragment = listener.fragment;
			if (fragment.fitView == null) {
				fragment.fitViewMissing = true;
			} else {
				fragment.fitViewMissing = false;
			}
			FitFragment.FitView fitView = listener.fragment.fitView;
			if (fitView != null) {
				Bitmap oldBitmap = fitView.bitmap;
				if (oldBitmap != null) {
					oldBitmap.recycle();
				}
			}
			FitFragment fragment1 = listener.fragment;
			FitFragment.FitView fitView1 = fragment1.fitView;
			if (fitView1 != null) {
				fitView1.setBlur(fragment1.blurLevel, false);
				FitFragment.FitView fitView2 = listener.fragment.fitView;
				fitView2.mode = 1;
				fitView2.invalidate();
			}
		}
	}

	public void selectPattern(List<ColorItem> palettes, Activity activity, ColorFitAdapter adapter, int position) {
		String path = palettes.get(position).color;
		// There are three cases. pickColor opens a flower wheel starting at -1, none reports that
		// same -1, and anything else goes through Color.parseColor, so #FF0000 reports 0xFFFF0000.
		// A string that parseColor rejects throws IllegalArgumentException before the highlight
		// moves.
		if (path.equals("pickColor")) {
			ColorPickerDialogBuilder builder = ColorPickerDialogBuilder.with(activity);
			builder.setTitle("Color Picker");
			builder.initialColor(-1);
			builder.wheelType(ColorPickerView.WHEEL_TYPE.FLOWER);
			builder.density(12);

			ColorPickerClickListener colorListener = (dialog, selectedColor, allColors) -> {
				if (callback != null) {
					((FitFragment.FitListener) callback).onColorSelected(selectedColor);
				}
			};
			builder.setPositiveButton("OK", colorListener);

			DialogInterface.OnClickListener cancelListener = (dialog, id) -> {
			};
			builder.setNegativeButton("Cancel", cancelListener);
			builder.build().show();
		} else if (path.equals("none")) {
			if (callback != null) {
				((FitFragment.FitListener) callback).onColorSelected(-1);
			}
		} else {
			if (callback != null) {
				((FitFragment.FitListener) callback).onColorSelected(Color.parseColor(path));
			}
		}

		// The highlight moves at once, even for pickColor before any color is chosen. The new row
		// is rebound first, then the old one, so moving from 3 to 5 rebinds 5 and then 3.
		adapter.previousIndex = adapter.selectedIndex;
		adapter.selectedIndex = position;
		adapter.notifyItemRangeChanged(adapter.selectedIndex, 1);
		adapter.notifyItemChanged(adapter.previousIndex);
	}

	public void showLoading() {

		if (activity != null) {
			loadingDialog = new LoadingDialog(activity);

			Activity act = activity;
			AlertDialog.Builder bd = new AlertDialog.Builder(act);
			View layout = activity.getLayoutInflater().inflate(R.layout.layout_dialog_loading, null);
			bd.setView(layout);
			LottieAnimationView animationView = (LottieAnimationView) layout.findViewById(R.id.animation_view);
			animationView.setVisibility(View.VISIBLE);
			animationView.setAnimation("loading.json");
			bd.setCancelable(true);
			bd.create();

			new Handler(Looper.getMainLooper());
		}
	}

	public void switchAdapter(int what) {
		// When callback is set, fitView is dereferenced to reset mode to 0, the counterpart of
		// loadBitmap's 1, so fitView must exist then.
		if (callback != null) {
			((FitFragment.FitListener) callback).fragment.fitView.mode = 0;

			if (what != -1) {
				// 0 clears the pattern through onPatternSelected(-1, null) and leaves the list and
				// panels alone.
				if (what == 0) {
					((FitFragment.FitListener) callback).onPatternSelected(-1, null);
				} else if (what != 0 && adapters != null && !adapters.isEmpty()) {
					// what must index into adapters. A newly set adapter rebinds every row by
					// itself, but the attached one needs notifyDataSetChanged so its rows drop the
					// old highlight after resetSelection.
					if (adapters.get(what) != recyclerView.getAdapter()) {
						recyclerView.setAdapter(adapters.get(what));
						adapters.get(what).resetSelection();
					} else {
						adapters.get(what).resetSelection();
						adapters.get(what).notifyDataSetChanged();
					}
					if (primaryPanel != null) {
						primaryPanel.setVisibility(View.VISIBLE);
					}
					if (secondaryPanel != null) {
						secondaryPanel.setVisibility(View.GONE);
					}
				}
			} else  {

				// -1 restores entry 0 with its selection cleared; the panels switch even when
				// adapters is empty.
				if (adapters != null && !adapters.isEmpty()) {
					adapters.get(0).resetSelection();
					recyclerView.setAdapter(adapters.get(0));
					adapters.get(0).notifyDataSetChanged();
				}

				if (primaryPanel != null) {
					primaryPanel.setVisibility(View.VISIBLE);
				}
				if (secondaryPanel != null) {
					secondaryPanel.setVisibility(View.GONE);
				}
			}
		}
	}
}
