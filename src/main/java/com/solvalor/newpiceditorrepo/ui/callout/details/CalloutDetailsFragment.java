/*
 * Shows the photo in imageRoot with bubbles layered above it in containerGrid. Each bubble is a
 * hidden text view plus a CalloutView that paints it through its own matrix. The last bubble added
 * is the selected one, and the font list, colour list and opacity slider act only on it. The tool
 * buttons send the current photo to EditActivity's tools. renderBitmap maps every CalloutView's
 * screen transform back into photo pixels, in child order.
 */
package com.solvalor.newpiceditorrepo.ui.callout.details;

import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import beauty.shop.sweet.snap.camera.R;

import butterknife.BindView;
import butterknife.OnClick;

import com.solvalor.newpiceditorrepo.custom.AutoResizeTextView;
import com.solvalor.newpiceditorrepo.ui.edit.EditActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import e.v.z;

import app.base.BaseFragment;
import app.base.BaseModel;
import app.base.BasePresenter;
import app.blur.CalloutView;
import app.callout.CalloutFontPickerListener;
import app.callout.CalloutPresenter;
import app.model.ColorItem;
import app.ui.adapter.ColorCalloutAdapter;
import app.ui.adapter.FontAdapter;

/**
 * Second callout screen: the chosen bubble on the photo, to move, scale, rotate, skew or delete,
 * with its font, fill colour and opacity. Text, stickers and photos are added through their tools,
 * which hand the photo back with pushBitmap. Done draws the bubbles on the photo and pushes it.
 */
public class CalloutDetailsFragment extends BaseFragment {
    @BindView(R.id.buttonCancel)
    public ImageButton buttonCancel;
    @BindView(R.id.buttonDone)
    public ImageButton buttonDone;
    @BindView(R.id.btnText)
    public View btnText;
    @BindView(R.id.btnSticker)
    public View btnSticker;
    @BindView(R.id.btnAddPhoto)
    public View btnAddPhoto;
    @BindView(R.id.containerGrid)
    public FrameLayout containerGrid;
    @BindView(R.id.imageRoot)
    public ImageView imageRoot;
    @BindView(R.id.supportFooter)
    public LinearLayout supportFooter;
    @BindView(R.id.layoutAddMenu)
    public LinearLayout layoutAddMenu;
    @BindView(R.id.maskOption)
    public View maskOption;
    @BindView(R.id.maskMove)
    public View maskMove;
    @BindView(R.id.reFont)
    public RecyclerView reFont;
    @BindView(R.id.rcvColor)
    public RecyclerView rcvColor;
    @BindView(R.id.skbOpacityCallout)
    public SeekBar skbOpacityCallout;
    @BindView(R.id.tvOpacityCount)
    public TextView tvOpacityCount;
    /**
     * Must be set before the view is created: initViews shows it and renderBitmap copies it.
     */
    public Bitmap calloutBitmap;
    /**
     * The drawable resource and text of the bubble added when the screen opens.
     */
    public int calloutResource;
    public String calloutText = "";
    /**
     * The last bubble added. It is null until the posted addCallout runs, and the colour and
     * opacity handlers do nothing while it is null.
     */
    public CalloutView selectedCallout;
    /**
     * Built in initViews, before any bubble is added, since addCallout hands it to each bubble as
     * its listener.
     */
    public CalloutPresenter calloutPresenter;
    public FontAdapter fontAdapter;
    public String[] fontNames;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_callout_details;
    }

    @Override
    public void initViews() {
        imageRoot.setImageBitmap(calloutBitmap);
        calloutPresenter = new CalloutPresenter(this);
        // The bubble is centred once the container has its size.
        containerGrid.post(() -> addCallout(calloutResource, calloutText));
    }

    @Override
    public void initData() {
        try {
            // Lists the font asset names. A read failure leaves an empty list, so the font row
            // simply shows no entries.
            fontNames = getActivity().getAssets().list("font_text");
        } catch (IOException e) {
            fontNames = new String[0];
        }
        fontAdapter = new FontAdapter(fontNames, getActivity(), 0);
        fontAdapter.listener = new CalloutFontPickerListener(this);
        reFont.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        reFont.setAdapter(fontAdapter);

        List<ColorItem> items = new ArrayList<>();
        for (String color : getResources().getStringArray(R.array.list_colors)) {
            items.add(new ColorItem(color, false));
        }
        ColorCalloutAdapter colorAdapter = new ColorCalloutAdapter(items);
        // Taps before a bubble exists are dropped, leaving the highlighted colour unchanged.
        // Color.parseColor throws on a string it can't parse.
        colorAdapter.listener = position -> {
            if (selectedCallout == null) return;
            selectedCallout.setColorFill(Color.parseColor(items.get(position).color));
            colorAdapter.setSelected(position);
        };
        rcvColor.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        rcvColor.setAdapter(colorAdapter);
    }

    @Override
    public void initListeners() {
        skbOpacityCallout.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The label follows every change, but only a drag by the user changes the bubble,
                // so setting the bar in code leaves the bubble as it is.
                tvOpacityCount.setText(progress + "");
                if (fromUser && selectedCallout != null) {
                    selectedCallout.setOpacity(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    @Override
    public BaseModel createView() {
        // This screen has no base presenter; its CalloutPresenter is made in initViews instead.
        return null;
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    /**
     * Adds a bubble of the drawable resource with the text, centred in the container, and selects
     * it. Its text view stays invisible in the container: the bubble draws it through its matrix.
     */
    public void addCallout(int resource, String text) {
        // The drawable's intrinsic size becomes the bubble's size. Example: a 400x300 drawable
        // gets padding 50, 37, 50, 75 (integer division).
        Drawable drawable = ContextCompat.getDrawable(getActivity(), resource);
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        AutoResizeTextView textView = new AutoResizeTextView(getActivity());
        textView.setBackgroundResource(resource);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(Color.BLACK);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
        // Keeps the text inside the bubble, clear of its outline and its tail.
        textView.setPadding(width / 8, height / 8, width / 8, height / 4);
        textView.setText(text);
        textView.setWidth(width);
        textView.setHeight(height);
        textView.setVisibility(View.INVISIBLE);
        // Each bubble adds two children, so the container holds text views and CalloutViews mixed
        // together; renderBitmap picks out the CalloutViews.
        containerGrid.addView(textView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));

        CalloutView callout = new CalloutView(getActivity(), resource);
        callout.setAutoResizeTextView(textView);
        callout.setTextContent(text);
        callout.setCurrentResDrawable(resource);
        callout.setCalloutListener(calloutPresenter);
        Matrix matrix = new Matrix();
        // Example: a 1080x1200 container and a 400x300 bubble give a start offset of (340, 450),
        // which puts the bubble's centre at the container's centre.
        matrix.setTranslate((containerGrid.getWidth() - width) / 2f, (containerGrid.getHeight() - height) / 2f);
        callout.setCanvasMatrix(matrix);
        containerGrid.addView(callout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        // Colour and opacity changes now go to the new bubble.
        selectedCallout = callout;
    }

    /**
     * The photo, from a tool opened here (Text, Sticker, Add photo); the bubbles stay on top.
     */
    public void pushBitmap(Bitmap bitmap) {
        // Only the photo changes. Bubble matrices are in screen units, so the bubbles keep their
        // screen places over the new photo.
        calloutBitmap = bitmap;
        imageRoot.setImageBitmap(bitmap);
    }

    public void onTypefaceAnimationUpdate(ValueAnimator animation) {
        if (selectedCallout != null) {
            // Lays out the hidden text view again after the typeface change, then redraws the
            // bubble that paints it; with no bubble nothing happens.
            selectedCallout.getAutoResizeTextView().requestLayout();
            selectedCallout.invalidate();
        }
    }

    /**
     * The photo with every bubble drawn where it stands on the screen.
     */
    public Bitmap renderBitmap() {
        // Works on a mutable ARGB_8888 copy, so calloutBitmap itself is never drawn on.
        Bitmap result = calloutBitmap.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(result);
        // The photo is shown fitted in the centre of the container, as imageRoot shows it.
        Matrix toScreen = new Matrix();
        toScreen.setRectToRect(new RectF(0, 0, result.getWidth(), result.getHeight()),
                new RectF(0, 0, containerGrid.getWidth(), containerGrid.getHeight()), Matrix.ScaleToFit.CENTER);
        Matrix toPhoto = new Matrix();
        // toPhoto maps screen points back to photo pixels. Example: a 2000x1000 photo in a
        // 1000x1000 container shows at scale 0.5, shifted down 250. A bubble corner at screen
        // (340, 450) lands on photo pixel (680, 400), and the bubble is drawn twice as large.
        toScreen.invert(toPhoto);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        // Child order is drawing order, so bubbles added later cover earlier ones on the photo
        // just as they do on screen.
        for (int i = 0; i < containerGrid.getChildCount(); i++) {
            View child = containerGrid.getChildAt(i);
            if (child instanceof CalloutView) {
                CalloutView callout = (CalloutView) child;
                // getBitmap uses the bitmaps of the bubble's last draw: draw it once off screen.
                callout.draw(new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)));
                Matrix matrix = new Matrix(callout.getCanvasMatrix());
                // The bubble's own screen transform runs first, then the screen-to-photo mapping.
                matrix.postConcat(toPhoto);
                canvas.drawBitmap(callout.getBitmap(), matrix, paint);
            }
        }
        return result;
    }

    @OnClick({R.id.buttonCancel, R.id.buttonDone, R.id.btnText, R.id.btnSticker, R.id.btnAddPhoto})
    public void onViewClicked(View view) {
        // The tool buttons pass the tag "callout" and the current photo. The host must be
        // EditActivity for these casts to work.
        switch (view.getId()) {
            case R.id.buttonCancel:
                showDiscardDialog();
                return;
            case R.id.btnText:
                ((EditActivity) getActivity()).openTextFragment("callout", calloutBitmap);
                return;
            case R.id.btnSticker:
                ((EditActivity) getActivity()).openStickerFragment("callout", calloutBitmap);
                return;
            case R.id.btnAddPhoto:
                ((EditActivity) getActivity()).openPhotoDetails("callout", calloutBitmap);
                return;
            case R.id.buttonDone:
                // Done renders and leaves only when z.a returns true; otherwise the screen stays
                // open with an error toast and nothing is pushed.
                if (z.a(getActivity())) {
                    ((EditActivity) getActivity()).pushBitmap(renderBitmap());
                    getActivity().getSupportFragmentManager().popBackStack();
                    return;
                }
                Toast.makeText(getActivity(), getString(R.string.error_save_image), Toast.LENGTH_SHORT).show();
                return;
            default:
                return;
        }
    }
}
