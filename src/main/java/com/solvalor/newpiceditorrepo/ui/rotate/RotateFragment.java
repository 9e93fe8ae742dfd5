/*
 * Shows a bitmap and lets the user turn it 90 degrees either way or mirror it across either axis,
 * one step per button press. Each step builds a single transform in the shared matrix, pivoted on
 * the bitmap's centre. applyMatrix then replaces the bitmap with a transformed copy, so steps
 * build up in the pixels, not in the matrix. Done hands the result to the hosting EditActivity: as
 * a photo-sticker update when sourceType is 11, otherwise by pushing it and popping this fragment
 * off the back stack. bitmap must be set before initData runs, and initData must run before any
 * transform button is pressed.
 */
package com.solvalor.newpiceditorrepo.ui.rotate;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import beauty.shop.sweet.snap.camera.R;

import butterknife.BindView;
import butterknife.OnClick;

import com.solvalor.newpiceditorrepo.ui.edit.EditActivity;

import androidx.fragment.app.FragmentActivity;

import e.v.z;

import app.base.BaseFragment;
import app.base.BaseModel;
import app.base.BasePresenter;
import app.editor.core.edit.listener.RotateCallback;

public class RotateFragment extends BaseFragment implements RotateCallback {
    @BindView(R.id.buttonCancel)
    public ImageButton buttonCancel;
    @BindView(R.id.buttonDone)
    public ImageButton buttonDone;
    @BindView(R.id.btnLeft)
    public Button btnLeft;
    @BindView(R.id.btnRight)
    public Button btnRight;
    @BindView(R.id.btnHorizontal)
    public Button btnHorizontal;
    @BindView(R.id.btnVertical)
    public Button btnVertical;
    @BindView(R.id.imageRoot)
    public ImageView imageRoot;
    @BindView(R.id.layout)
    public LinearLayout rootView;
    @BindView(R.id.fml_edit_sponsored)
    public FrameLayout fml_edit_sponsored;
    /**
     * Current image. applyMatrix is the only code here that assigns it, so it must be non-null
     * before a transform or Done is pressed.
     */
    public Bitmap bitmap;
    /**
     * Created in initData and reused by every transform click; it is reset before each use, so it
     * never holds more than one step.
     */
    public Matrix matrix;
    public FragmentActivity fragmentManager;
    /**
     * Chooses where Done sends the bitmap: 11 routes it to updatePhotoSticker, and any other value
     * pushes it and pops the back stack.
     */
    public int sourceType;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Bundle arguments = getArguments();
        if (arguments != null) {
            String str = "path";
            arguments.getString(str);
        }
        this.fragmentManager = getActivity();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_rotate;
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public BaseModel createView() {
        return null;
    }

    @Override
    public void initListeners() {
    }

    @Override
    public void initData() {
        // onViewClicked resets this matrix, so this method must run before any transform button
        // can be pressed.
        this.matrix = new Matrix();
        if (this.imageRoot != null) {
            this.imageRoot.setImageBitmap(this.bitmap);
        }
    }

    @Override
    public void initViews() {
    }

    @OnClick({R.id.buttonCancel, R.id.buttonDone, R.id.btnLeft, R.id.btnRight, R.id.btnHorizontal, R.id.btnVertical})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnHorizontal:
                // Reset so the matrix holds only this mirror; earlier steps already live in the
                // bitmap. For a 400x300 bitmap the pivot is (200,150), and the mirrored copy is
                // still 400x300.
                this.matrix.reset();
                this.matrix.postScale(-1.0f, 1.0f, this.bitmap.getWidth() / 2.0f, this.bitmap.getHeight() / 2.0f);
                applyMatrix();
                return;
            case R.id.btnLeft:
                this.matrix.reset();
                // createBitmap sizes its output to the transformed bounds, so a quarter turn swaps
                // the sides: 400x300 becomes 300x400.
                this.matrix.postRotate(-90.0f, this.bitmap.getWidth() / 2.0f, this.bitmap.getHeight() / 2.0f);
                applyMatrix();
                return;
            case R.id.btnRight:
                this.matrix.reset();
                this.matrix.postRotate(90.0f, this.bitmap.getWidth() / 2.0f, this.bitmap.getHeight() / 2.0f);
                applyMatrix();
                return;
            case R.id.btnVertical:
                this.matrix.reset();
                this.matrix.postScale(1.0f, -1.0f, this.bitmap.getWidth() / 2.0f, this.bitmap.getHeight() / 2.0f);
                applyMatrix();
                return;
            case R.id.buttonCancel:
                removeFragment();
                return;
            case R.id.buttonDone:
                // Both branches run only when z.a passes for the activity; when it fails, control
                // falls through to the error toast below.
                if (this.sourceType == 11) {
                    if (z.a(getActivity())) {
                        ((EditActivity) getActivity()).updatePhotoSticker(this.bitmap, this);
                        return;
                    }
                } else if (z.a(getActivity())) {
                    ((EditActivity) getActivity()).pushBitmap(this.bitmap);
                    getActivity().getSupportFragmentManager().popBackStack();
                    return;
                }
                // Reached when the z.a check fails in either branch; the fragment stays open and
                // the bitmap is kept.
                Toast.makeText(getActivity(), getString(R.string.error_save_image), Toast.LENGTH_SHORT).show();
                return;
            default:
                return;
        }
    }

    /**
     * Filtering is on, so turns and flips are resampled smoothly. The new bitmap replaces the
     * field and is shown at once, so the next click transforms this result.
     */
    public final void applyMatrix() {
        this.bitmap = Bitmap.createBitmap(this.bitmap, 0, 0, this.bitmap.getWidth(), this.bitmap.getHeight(), this.matrix, true);
        this.imageRoot.setImageBitmap(this.bitmap);
    }


}
