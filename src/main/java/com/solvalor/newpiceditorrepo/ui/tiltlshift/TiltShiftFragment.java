/*
 * Shows a tilt-shift blur editor over a bitmap. initData scales sourceBitmap to fit the screen
 * area above the controls and places a TiltShiftView for it in the container. It also wires the
 * blur seek bar and the demo button to that view's two bitmaps: the seek bar re-blurs one bitmap
 * into the other, and the demo button swaps them. Linear and Radial switch the view's mode, and
 * Cancel removes the fragment. Done hands the view's result bitmap to EditActivity and pops the
 * back stack when the z.a check passes. sourceBitmap must be set before initData runs.
 */
package com.solvalor.newpiceditorrepo.ui.tiltlshift;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import beauty.shop.sweet.snap.camera.R;

import butterknife.BindView;
import butterknife.OnClick;

import com.solvalor.newpiceditorrepo.ui.edit.EditActivity;

import e.v.z;

import g.b.a.a.a;
import app.base.BaseFragment;
import app.base.BasePresenter;
import app.base.BaseModel;
import app.base.SeekBarListener;
import app.blur.TiltShiftView;
import app.background.tool.EditorTool;

public class TiltShiftFragment extends BaseFragment implements EditorTool {
    @BindView(R.id.btnLinear)
    public Button btnLinear;
    @BindView(R.id.btnRadial)
    public Button btnRadial;
    /**
     * This field is bound to the id container, not layout, and the TiltShiftView is added to it;
     * rootView below is the field bound to the layout id.
     */
    @BindView(R.id.container)
    public LinearLayout layout;
    @BindView(R.id.sbBlur)
    public SeekBar sbBlur;
    @BindView(R.id.tvAmount)
    public TextView tvAmount;
    @BindView(R.id.btnDemo)
    public ImageButton btnDemo;
    @BindView(R.id.buttonCancel)
    public ImageButton buttonCancel;
    @BindView(R.id.buttonDone)
    public ImageButton buttonDone;
    @BindView(R.id.supportFooter)
    public LinearLayout supportFooter;
    @BindView(R.id.layout)
    public LinearLayout rootView;
    @BindView(R.id.fml_edit_sponsored)
    public FrameLayout fml_edit_sponsored;
    /**
     * Subtracted from the free height before halving for the top margin; at its default of 0 the
     * image is centred vertically.
     */
    public int bottomMargin = 0;

    /**
     * Screen height minus 206dp and the activity's adHeight, in pixels; it is set in initData and
     * used both for the fit and for the top margin.
     */
    public float availableHeight;
    public int screenWidth;
    public int screenHeight;

    public TiltShiftView blurView;
    /**
     * Must be non-null when initData runs, because its scaled copy replaces it there and its size
     * drives the view margins.
     */
    public Bitmap sourceBitmap;

    public TiltShiftFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            String mParam1 = getArguments().getString("param1");

            String mParam2 = getArguments().getString("param2");
        }
    }

    @Override
    public void initData() {
        screenWidth = getContext().getResources().getDisplayMetrics().widthPixels;
        screenHeight = getContext().getResources().getDisplayMetrics().heightPixels;
        if (sourceBitmap != null) {
            float W = sourceBitmap.getWidth();
            float H = sourceBitmap.getHeight();
            // 206dp of screen height is kept back for the controls, and adHeight from
            // EditActivity is taken off as well; getActivity() must be an EditActivity.
            float deviceH = screenHeight - TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 206,
                    getResources().getDisplayMetrics());
            availableHeight = deviceH - ((EditActivity) getActivity()).adHeight;
            // An int divided by a float gives a float ratio; a value below 1 means the free area
            // is taller than it is wide.
            float deviceRatio = screenWidth / availableHeight;
            float imageRatio = W / H;
            // Fit the image either to the available height or to the screen width
            if (deviceRatio < 1) {
                // Example: a 1080x1920 screen at density 3 loses 618px to the 206dp, and with
                // adHeight 150 this leaves availableHeight 1152, so deviceRatio is 0.9375. A
                // 3000x4000 photo has imageRatio 0.75, takes this branch and becomes 864x1152.
                if (W <= H && deviceRatio > imageRatio) {
                    W = availableHeight * imageRatio;
                    H = availableHeight;
                } else {
                    // A 4000x3000 photo (ratio 1.33) on the same screen lands here and becomes
                    // 1080 wide and 810 high.
                    H = screenWidth / imageRatio;
                    W = screenWidth;
                }
            } else {
                if (W <= H || deviceRatio > imageRatio) {
                    W = availableHeight * imageRatio;
                    H = availableHeight;
                } else {
                    H = screenWidth / imageRatio;
                    W = screenWidth;
                }
            }
            // The sizes are truncated to int, and filter set to false skips bilinear filtering
            // during scaling.
            sourceBitmap = Bitmap.createScaledBitmap(sourceBitmap, (int) W, (int) H, false);
        }

        btnLinear.setSelected(true);
        blurView = new TiltShiftView(getContext(), sourceBitmap);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // For the 864x1152 example, leftMargin is (1080-864)/2 = 108 and topMargin is
        // (1152-1152-0)/2 = 0, which centres the image in the free area.
        int leftMargin = (screenWidth - sourceBitmap.getWidth()) / 2;
        int topMargin = (int) ((availableHeight - sourceBitmap.getHeight() - bottomMargin) / 2f);
        params.setMargins(leftMargin, topMargin, 0, 0);
        layout.addView(blurView, params);

        // The text and progress are set before the listener is attached, so this starting value
        // does not trigger a re-blur.
        tvAmount.setText("40");
        sbBlur.setProgress(40);
        sbBlur.setOnSeekBarChangeListener(new SeekBarListener() {
            @Override
            public void onProgressUpdated(SeekBar seekBar, int i, boolean b) {
                // Only changes made by the user are applied; programmatic progress changes are
                // ignored.
                if (b) {
                    int radius = map(i);
                    blurView.blurRadius = radius;
                    // Re-blur whichever bitmap currently holds the blurred copy
                    if (!blurView.flag) {
                        // The sharp source is whichever bitmap is not shown blurred; flag tells
                        // which one that is.
                        blurView.blurred = blurView.blurBitmap(blurView.source, blurView.context, radius);
                    } else {
                        blurView.source = blurView.blurBitmap(blurView.blurred, blurView.context, radius);
                    }
                    blurView.invalidate();
                    a.a(i, "", tvAmount);
                }
            }
        });

        btnDemo.setOnClickListener(view -> {
            // Copies are made so front and back are swapped as new bitmaps, and flag is flipped
            // to keep the re-blur above pointed at the right source.
            Bitmap front = Bitmap.createBitmap(blurView.blurred);
            Bitmap back = Bitmap.createBitmap(blurView.source);
            blurView.source = front;
            blurView.blurred = back;
            blurView.flag ^= true;
            blurView.invalidate();
        });
    }

    /**
     * The result of a.c is cast to int, which truncates any fraction before it is used as the blur
     * radius.
     */
    private int map(int value) {
        return (int) a.c(value, 25, 100, 0);
    }

    /**
     * Left empty; the views are configured in initData instead.
     */
    @Override
    public void initViews() {

    }

    @Override
    public int getLayoutId() {
        // The layout must contain every id bound in TiltShiftFragment_ViewBinding, since each
        // lookup there is required and throws if the id is absent.
        return R.layout.fragment_titl_shift;
    }

    @Override
    public void initListeners() {
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public BaseModel createView() {
        return null;
    }

    /**
     * Bound through TiltShiftFragment_ViewBinding, which forwards the clicks of all four buttons
     * here.
     */
    @OnClick({R.id.btnLinear, R.id.btnRadial, R.id.buttonCancel, R.id.buttonDone})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnLinear:
                btnLinear.setSelected(true);
                btnRadial.setSelected(false);
                // The text colour changes along with the selection so that the active mode stands
                // out.
                btnLinear.setTextColor(getResources().getColor(R.color.editor_selected_item));
                btnRadial.setTextColor(getResources().getColor(R.color.white));
                // -1: linear mode
                blurView.setMode(-1);
                break;
            case R.id.btnRadial:
                btnRadial.setSelected(true);
                btnLinear.setSelected(false);
                btnLinear.setTextColor(getResources().getColor(R.color.white));
                btnRadial.setTextColor(getResources().getColor(R.color.editor_selected_item));
                // -2: radial mode
                blurView.setMode(-2);
                break;
            case R.id.buttonCancel:
                removeFragment();
                break;
            case R.id.buttonDone:
                // The result is handed over only when z.a passes for the activity; otherwise a
                // toast is shown and the fragment stays open.
                if (z.a(getActivity())) {
                    ((EditActivity) getActivity()).pushBitmap(blurView.getBitmapResult());
                    // Popping the back stack closes this fragment once the result is handed over;
                    // getActivity() must be an EditActivity for the cast above.
                    getActivity().getSupportFragmentManager().popBackStack();
                } else {
                    Toast.makeText(getActivity(), "Don't save image!!!", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
}
