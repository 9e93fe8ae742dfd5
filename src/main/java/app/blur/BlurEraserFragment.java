/*
 * Hosts a brush-based blur and erase editor. onCreateView inflates the layout, builds an
 * EraserFragment and a BlurFragment wired to listeners, scales the source and optional overlay
 * bitmaps to the display width, and adds a BlurEraseView whose kind depends on the "mode"
 * argument. Brush size and hardness live in the "setting" SharedPreferences under "size" and
 * "hardness", and updateBrushPreview redraws a preview circle from them. Undo and redo buttons
 * forward to the UndoRedoListener taken from the BlurEraseView. mode and sourceBitmap are both
 * dereferenced in onCreateView, so they must be non-null by then.
 */
package app.blur;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.tabs.TabLayout;

import beauty.shop.sweet.snap.camera.R;

import app.cut.fragment.BlurFragment;
import app.cut.fragment.EraserFragment;
import app.history.UndoRedoListener;
import app.sticker.editor.StickerView;

public class BlurEraserFragment extends Fragment {
    /**
     * Callbacks to the host: onResult hands back a bitmap, and onClose reports whether closing
     * came from the back key; onCancelClicked passes false.
     */
    public interface FragmentListener {
        void onResult(Bitmap bitmap);

        void onClose(boolean onBackPressed);
    }

    /**
     * Read from the "mode" argument in onCreate. It becomes the string "null" when arguments exist
     * but lack the key, and it stays null when there are no arguments.
     */
    public String mode;
    /**
     * Replaced in onCreateView by a copy scaled to the display width, and handed to the
     * BlurEraseView.
     */
    public Bitmap sourceBitmap;
    public boolean isLoaded = false;
    public boolean isSaving = false;
    public FragmentListener listener;
    public FragmentActivity mContext;
    public View rootView;
    public EraserFragment.EraserListener eraserListener;
    public BlurFragment.BlurListener blurListener;
    public FrameLayout contentLayout;
    public ImageButton btnBack;
    public ImageButton btnSave;
    public RelativeLayout imageContainer;
    public ImageView croppedImageView;
    public TabLayout tabLayout;
    public LinearLayout btnToggle;
    public ImageButton buttonUndo;
    public ImageButton buttonRedo;
    public View maskUndo;
    public View maskRedo;

    public Matrix matrix;
    /**
     * Optional second image, scaled the same way as sourceBitmap and given to the BlurEraseView in
     * modes other than "blur", "colorSplash" and "eraser_sticker".
     */
    public Bitmap overlayBitmap;
    public UndoRedoListener undoRedoListener;
    public BlurEraseView blurEraseView;
    public BlurFragment blurFragment;
    public EraserFragment eraserFragment;
    public StickerView stickerView;

    // Redraws the brush preview (size when type is 0, hardness otherwise) and stores the value
    public static void updateBrushPreview(BlurEraserFragment fragment, int type, int value) {
        ImageView preview = fragment.croppedImageView;
        // The preview is detached here and re-added at the end, which makes it the container's
        // last child so it draws above the BlurEraseView.
        fragment.imageContainer.removeView(preview);
        Bitmap bitmap;
        if (type == 0) {
            // Sizes below 5 are raised to 5. The bitmap is 10 pixels wider than the circle's
            // diameter, so a value of 30 gives a 40×40 bitmap with a 15-pixel circle radius
            // centred at 20.
            if (value < 5) {
                value = 5;
            }
            int size = value + 10;
            bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            Paint paint = new Paint();
            paint.setStrokeWidth(5.0F);
            paint.setStyle(Paint.Style.FILL);
            canvas.drawCircle(bitmap.getWidth() / 2.0F, bitmap.getHeight() / 2.0F, value / 2.0F, paint);
            fragment.saveBrushSetting(0, value);
        } else {
            // Maps the slider value to hardness 50..100+: value 60 gives 30 + 50 = 80, so softness
            // is 20 and softRatio is 0.02; a value of 0 or 1 is treated as 4.
            int hardness = value / 2;
            if (hardness < 1) {
                hardness = 4;
            }
            hardness += 50;
            int softness = 100 - hardness;
            float softRatio = softness * 0.001F;
            // The preview diameter is twice the stored size. With size 50 it is 100, so center is
            // 50 and radius is 50 − 0.02·50 = 49 for the example above.
            int diameter = fragment.getBrushSetting(0) * 2;
            float center = diameter / 2;
            float radius = center - softRatio * center;
            Bitmap circleBitmap = Bitmap.createBitmap(diameter, diameter, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(circleBitmap);
            Paint paint = new Paint();
            paint.setStrokeWidth(1.0F);
            paint.setStyle(Paint.Style.FILL);
            canvas.drawCircle(center, center, radius, paint);
            // Copies the solid disc onto a second bitmap so the edge stroke below can fade its rim
            // without touching circleBitmap.
            bitmap = Bitmap.createBitmap(circleBitmap.getWidth(), circleBitmap.getHeight(), circleBitmap.getConfig());
            Canvas edgeCanvas = new Canvas(bitmap);
            Path path = new Path();
            path.addCircle(center, center, radius, Path.Direction.CW);
            edgeCanvas.drawBitmap(circleBitmap, 0.0F, 0.0F, null);
            int brushSize = fragment.getBrushSetting(0);
            Paint edgePaint = new Paint();
            // With alpha 0 and DST_IN, the stroke removes destination pixels where it covers them.
            // The blur mask spreads that coverage, so the disc's rim fades out instead of ending
            // sharply.
            edgePaint.setAlpha(0);
            edgePaint.setAntiAlias(true);
            edgePaint.setStyle(Paint.Style.STROKE);
            edgePaint.setStrokeJoin(Paint.Join.ROUND);
            edgePaint.setStrokeCap(Paint.Cap.ROUND);
            float edgeWidth = brushSize;
            edgePaint.setStrokeWidth(edgeWidth);
            edgePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
            // The blur radius is softness·size·1.8/200; softness 20 and size 50 give 9. No mask
            // filter is used once hardness reaches 100, which happens for values of 100 or more.
            edgePaint.setMaskFilter(hardness < 100 && hardness > 0
                    ? hardness <= 0 ? new BlurMaskFilter(edgeWidth * 1.8F / 2.0F, BlurMaskFilter.Blur.NORMAL)
                    : new BlurMaskFilter(softness * brushSize * 1.8F / 200.0F, BlurMaskFilter.Blur.NORMAL) : null);
            edgeCanvas.drawPath(path, edgePaint);
            // Undoes the +50 shift and doubles, so the stored hardness is the value rounded down
            // to even: 61 stores 60, while 0 or 1 store 8.
            hardness -= 50;
            fragment.saveBrushSetting(1, hardness * 2);
        }
        fragment.croppedImageView.setImageBitmap(bitmap);
        ImageView updatedPreview = fragment.croppedImageView;
        fragment.imageContainer.addView(updatedPreview);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the host callback and view references so the detached fragment does not hold them.
        this.listener = null;
        this.rootView = null;
        // Returns early if the view was never created; this is reached when
        // mode matched no branch in view creation.
        if (this.blurEraseView == null) {
            return;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // mContext is filled from the activity in both onAttach and onCreate, whichever runs with
        // it still null.
        if (!(getArguments() == null)) {
            this.mode = getArguments().getString("mode", "null");
        }
        if (this.mContext == null) {
            this.mContext = this.getActivity();
        }
    }

    /**
     * Set from the container's context in onCreateView. getBrushSetting and saveBrushSetting read
     * preferences through it, so they need onCreateView to have run.
     */
    public Context mCont;
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (this.mContext == null) {
            this.mContext = this.getActivity();
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup viewGroup, Bundle bundle) {
        this.rootView = inflater.inflate(R.layout.fragment_blur_eraser, viewGroup, false);
        // Reads the context from the container, so this fragment must be inflated into a non-null
        // parent.
        this.mCont = viewGroup.getContext();
        this.contentLayout = (FrameLayout) this.rootView.findViewById(R.id.content);
        this.btnBack = (ImageButton) this.rootView.findViewById(R.id.btnBack);
        this.btnSave = (ImageButton) this.rootView.findViewById(R.id.btnSave);
        this.imageContainer = (RelativeLayout) this.rootView.findViewById(R.id.linear);
        this.croppedImageView = (ImageView) this.rootView.findViewById(R.id.copedImage);
        this.tabLayout = (TabLayout) this.rootView.findViewById(R.id.tablayout_cut);
        this.btnToggle = (LinearLayout) this.rootView.findViewById(R.id.btn_toggle);
        this.buttonUndo = (ImageButton) this.rootView.findViewById(R.id.buttonUndo);
        this.buttonRedo = (ImageButton) this.rootView.findViewById(R.id.buttonRedo);
        this.maskUndo = this.rootView.findViewById(R.id.maskUndo);
        this.maskRedo = this.rootView.findViewById(R.id.maskRedo);
        // Undo and redo do nothing until undoRedoListener is assigned at the end of onCreateView.
        this.buttonUndo.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (BlurEraserFragment.this.undoRedoListener != null) {
                    BlurEraserFragment.this.undoRedoListener.undo();
                }
            }
        });
        this.buttonRedo.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (BlurEraserFragment.this.undoRedoListener != null) {
                    BlurEraserFragment.this.undoRedoListener.redo();
                }
            }
        });

        TabLayout tabLayout = this.tabLayout;
        Context context = this.mCont;
        if (context != null) {
            ViewGroup viewGroup2 = (ViewGroup) tabLayout.getChildAt(0);
            int childCount = viewGroup2.getChildCount();
            for (int i2 = 0; i2 < childCount; i2++) {
                int childCount2 = ((ViewGroup) viewGroup2.getChildAt(i2)).getChildCount();
                for (int i3 = 0; i3 < childCount2; i3++) {
                }
            }
        }
        this.eraserListener = new EraserChangeListener(this);
        this.blurListener = new BlurChangeListener(this);
        // Size and hardness are read once here and passed to the EraserFragment as its "size" and
        // "hardness" arguments.
        final int brushSetting = this.getBrushSetting(0);
        final int brushSetting2 = this.getBrushSetting(1);

        this.eraserFragment = new EraserFragment();
        Bundle arguments = new Bundle();
        arguments.putInt("size", brushSetting);
        arguments.putInt("hardness", brushSetting2);
        this.eraserFragment.setArguments(arguments);
        this.eraserFragment.listener = this.eraserListener;
        this.blurFragment = new BlurFragment();
        this.blurFragment.blurListener = this.blurListener;
        CutTabSelectedListener tabSelectedListener = new CutTabSelectedListener(this);
        // The TabLayout does not register the same listener twice.
        tabLayout.addOnTabSelectedListener(tabSelectedListener);
        // Only the eraser panel is shown at first, added into R.id.content.
        this.showFragment(this.eraserFragment);
        this.contentLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ContentLayoutListener(this));

        // Every mode except "blur" drops the second tab.
        if (!this.mode.equals("blur")) {
            // Removes the second tab
            this.tabLayout.removeTabAt(1);
        }

        this.btnSave.setOnClickListener(new SaveClickListener(this));
        this.btnBack.setOnClickListener(new BackClickListener(this));
        this.btnToggle.setOnClickListener(new ToggleClickListener(this));

        // Scale the bitmaps to the screen width, keeping their aspect ratio
        int width = this.sourceBitmap.getWidth();
        int height = this.sourceBitmap.getHeight();
        double d = (double) width;
        double d2 = (double) height;
        // f is width over height: a 1000×500 source on a 1080-pixel-wide display gives f = 2.0 and
        // a 1080×540 result. Scaling is unfiltered.
        double f = d / d2;
        width = this.getActivity().getWindowManager().getDefaultDisplay().getWidth();
        d = (double) width;
        this.sourceBitmap = Bitmap.createScaledBitmap(this.sourceBitmap, width, (int) (d / f), false);
        if (this.overlayBitmap != null) {
            width = this.overlayBitmap.getWidth();
            height = this.overlayBitmap.getHeight();
            d = (double) width;
            d2 = (double) height;
            f = d / d2;
            width = this.getActivity().getWindowManager().getDefaultDisplay().getWidth();
            d = (double) width;
            this.overlayBitmap = Bitmap.createScaledBitmap(this.overlayBitmap, width, (int) (d / f), false);
        }
        BlurEraseView qVar;
        // "blur" builds the view with true and "colorSplash" with false. Any other mode except
        // "eraser_sticker" hides the option panel and passes the overlay bitmap instead.
        if (this.mode.equals("blur")) {
            qVar = this.blurEraseView = new BlurEraseView(this.getContext(), this.sourceBitmap, Boolean.valueOf(true));
        } else if (this.mode.equals("colorSplash")) {
            qVar = this.blurEraseView = new BlurEraseView(this.getContext(), this.sourceBitmap, Boolean.valueOf(false));
        } else if (!this.mode.equals("eraser_sticker")) {
            this.rootView.findViewById(R.id.optionLayout).setVisibility(View.GONE);
            qVar = this.blurEraseView = new BlurEraseView(this.getContext(), this.sourceBitmap, this.overlayBitmap);
        }
        // The view starts with the stored brush size as its stroke width and the stored hardness
        // as its blur radius.
        this.blurEraseView.setStrokeWidth(this.getBrushSetting(0));
        this.blurEraseView.setBlurRadius(this.getBrushSetting(1));
        this.blurEraseView.setOnUndoStateListener(new UndoStateChangeListener(this));

        EraserFragment eraserFragment = this.eraserFragment;
        this.blurEraseView.getOnUndoClick();
        if (eraserFragment == null) {
            throw null;
        }
        // From here the undo and redo buttons act on the BlurEraseView's history.
        this.undoRedoListener = this.blurEraseView.getOnUndoClick();
        this.imageContainer.addView(this.blurEraseView);
        return this.rootView;
    }

    /**
     * Adds rather than replaces, into R.id.content under the tag "fragmentBlur", using the
     * activity's fragment manager and not this fragment's child manager. Each call stacks another
     * fragment.
     */
    public void showFragment(Fragment fragment) {
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        if (fragmentManager == null) {
            throw null;
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(R.id.content, fragment, "fragmentBlur");
        transaction.commit();
    }

    /**
     * Key 0 reads "size" and any other key reads "hardness", defaulting to 50 when unset.
     * Preferences are private (mode 0).
     */
    public final int getBrushSetting(int i) {
        return this.mCont.getSharedPreferences("setting", 0).getInt(i == 0 ? "size" : "hardness", 50);
    }

    /**
     * Uses the same key mapping as getBrushSetting. apply() writes asynchronously, but later reads
     * in this process already see the new value.
     */
    public final void saveBrushSetting(int i, int i2) {
        SharedPreferences.Editor edit = this.mCont.getSharedPreferences("setting", 0).edit();
        String str = "size";
        if (i != 0) {
            str = "hardness";
        }
        edit.putInt(str, i2);
        edit.apply();
    }

    /**
     * Matches DialogInterface.OnClickListener's signature and closes through the host listener,
     * which is null after onDetach.
     */
    public void onCancelClicked(DialogInterface dialogInterface, int i) {
       listener.onClose(false);
    }
}
