/*
 * Manages text stickers inside an editing container. showTextLib adds a TextInputFragment to a
 * given container, and createListener builds one cached listener that turns an applied TextData
 * into a new or updated TextStickerView child of containerView and then removes the fragment.
 * drawText renders a TextData onto a Canvas at a given image width, choosing between full-width
 * and normal layout through TextStickerView's static helpers. saveStickers walks the container's
 * children, maps text and sticker data through an optional display-to-image matrix, and writes
 * them into a Bundle. The fragment, host, listener and decoded control icons are fields shared
 * across these calls.
 */
package app.text.canvas;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import beauty.shop.sweet.snap.camera.R;

import com.solvalor.newpiceditorrepo.ui.text.TextFragment;

import app.blur.EditorSettings;
import app.sticker.editor.StickerData;
import app.sticker.editor.StickerView;
import app.shared.editor.core.model.base.BaseData;
import app.shared.editor.core.model.base.FontLoader;
import app.shared.editor.core.model.base.TransformMatrix;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import e.v.z;

public class TextStickerController {
    /**
     * The input fragment currently shown; replaced on each showTextLib and removed by both
     * listener callbacks.
     */
    public TextInputFragment fragment;
    public EditorSettings settings;
    /**
     * Set by showTextLib only while null, but overwritten by every createListener call that gets
     * non-null arguments.
     */
    public FragmentActivity host;
    public View view;

    /**
     * Control icons decoded on the first onApply and reused for every later sticker.
     */
    public Bitmap deleteBitmap;
    public Bitmap zoomBitmap;
    public Bitmap keyboardFrameBitmap;
    public Bitmap switchBitmap;
    public Bitmap circleBitmap;

    // Listener
    public TextInputFragment.TextInputListener listener;
    /**
     * Told to resume editing through startTextEditing after an apply or a close; may be null.
     */
    public TextFragment.TextSelectionListener fragmentListener;

    public TextStickerController() {
    }

    /**
     * Returns silently when the activity or container is null. Otherwise it adds a new input
     * fragment under the tag "myTextLibFragmentTag" to containerId each time;
     * commitAllowingStateLoss lets the commit go through even after the activity has saved its
     * state.
     */
    public void showTextLib(FragmentActivity activity,
                            ViewGroup containerView,
                            int containerId, View onClickLayout) {
        if (activity == null || containerView == null) {
            return;
        }

        if (host == null) {
            host = activity;
        }

        fragment = new TextInputFragment();
        // The listener is built once and cached, so later calls reuse the activity, container and
        // container id captured by the first successful call.
        fragment.listener = createListener(activity, containerView, containerId);
        // An empty Bundle, so the fragment builds a default TextData rather than editing an
        // existing one.
        fragment.setArguments(new Bundle());
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(containerId, fragment, "myTextLibFragmentTag");
        transaction.commitAllowingStateLoss();
        view = onClickLayout;
    }

    /**
     * Full-width text is centred horizontally: a text measuring 400 px on a 1000 px image starts
     * at x = 300. y starts at the stroke rect's top, adds the top and baseline offsets and
     * subtracts the paint's descent. Other text draws at textData.x and textData.y over a
     * background painted in getBackgroundColor.
     */
    public static void drawText(Canvas canvas, TextData textData, int imageWidth) {

        if (textData.fullWidth) {
            RectF rectStroke = new RectF();
            Rect borderTextRect = new Rect();

            TextStickerView.computeFullWidthRect(textData, rectStroke, imageWidth + 1);
            float x = (imageWidth - TextStickerView.measureTextWidth(textData, borderTextRect, textData.text)) / 2;
            float y = (rectStroke.top + TextStickerView.getTopOffset(textData))
                    + TextStickerView.getBaselineOffset(textData)
                    - textData.paint.descent();
            TextStickerView.drawFullWidthText(canvas, textData, x, y, rectStroke, TextStickerView.fullWidthStyle, borderTextRect);
        } else {
            Rect rectFill = new Rect();
            RectF textBound = new RectF();
            Rect rectStroke = new Rect();
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(textData.getBackgroundColor());

            TextStickerView.computeTextBounds(textData, textBound, rectFill, rectStroke, imageWidth);
            TextStickerView.drawText(canvas, textData.text, textData.x, textData.y, textData.paint,
                    textData, rectFill, textBound, paint);

        }
    }

    /**
     * Returns null when either argument is null; showTextLib then leaves the fragment without a
     * listener.
     */
    public TextInputFragment.TextInputListener createListener(final FragmentActivity activity,
                                                              final ViewGroup containerView,
                                                              final int containerId) {
        if (activity == null || containerView == null) {
            return null;
        }
        host = activity;
        FragmentManager fragmentManager = activity.getSupportFragmentManager();

        if (fragment == null) {
            // Recovers a fragment already added under the same tag when none is held yet.
            fragment = (TextInputFragment) fragmentManager.findFragmentByTag("myTextLibFragmentTag");
        }

        if (listener == null) {
            listener = new TextInputFragment.TextInputListener() {
                @Override
                public void onApply(TextData data) {

                    if (deleteBitmap == null) {
                        deleteBitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.ic_delete);
                    }
                    if (zoomBitmap == null) {
                        zoomBitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.ic_zoom);
                    }
                    if (keyboardFrameBitmap == null) {
                        keyboardFrameBitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.ic_keybroad_frame);
                    }

                    if (switchBitmap == null) {
                        switchBitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.ic_switch);
                    }

                    if (circleBitmap == null) {
                        circleBitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.ic_text_circle);
                    }
                    // Looks for an existing sticker with the same id; if several match, the last
                    // child wins.
                    TextStickerView currentTextCanvas = null;
                    for (int i = 0; i < containerView.getChildCount(); i++) {

                        View item = containerView.getChildAt(i);
                        if (item instanceof TextStickerView) {
                            TextStickerView tcv = (TextStickerView) item;
                            if (tcv.textData.id.compareTo(data.id) == 0) {
                                currentTextCanvas = tcv;
                            }
                        }
                    }

                    // No view carries this id yet, so a new sticker is created and added to the
                    // container.
                    if (currentTextCanvas == null) {

                        Rect bounds = new Rect();
                        String[] temp = data.text.split("\n");
                        int maxWidth = 0;
                        for (String str : temp) {
                            data.paint.ascent();
                            data.paint.descent();
                            data.paint.getTextBounds(str, 0, str.length(), bounds);
                            if (bounds.width() > maxWidth) {
                                maxWidth = bounds.width();
                            }
                        }
                        data.paint.ascent();
                        data.paint.descent();

                        float imageHeight = activity.getResources().getDisplayMetrics().heightPixels;
                        float imageWidth = activity.getResources().getDisplayMetrics().widthPixels;

                        // The position is zeroed because placement comes from the matrix set
                        // below.
                        data.x = 0f;
                        data.y = 0f;

                        currentTextCanvas = new TextStickerView(activity, data,
                                deleteBitmap, zoomBitmap, keyboardFrameBitmap, switchBitmap, circleBitmap);

                        currentTextCanvas.setTextAndStickerViewSelectedListener(
                                containerView == null ? null : new TextSelectionHandler(TextStickerController.this));

                        currentTextCanvas.setSingleTapListener(activity != null && containerView != null
                                ? new TextSingleTapHandler(TextStickerController.this, activity, containerView, containerId)
                                : null);

                        currentTextCanvas.setPreview(false);

                        // container rect
                        RectF textBounds = currentTextCanvas.getRectText();
                        // The text rect, truncated to whole pixels, sizes this bitmap;
                        // Bitmap.createBitmap throws if either side truncates to zero.
                        Bitmap bitmap = Bitmap.createBitmap((int) textBounds.width(), (int) textBounds.height(),
                                Bitmap.Config.ARGB_8888);

                        TransformMatrix matrix = new TransformMatrix();
                        matrix.set(z.a(bitmap, (int) imageWidth, (int) imageHeight));

                        // mapRect rewrites textBounds in place, so the 0.6 scale pivots on the
                        // mapped centre: a 500 px wide mapped rect ends up 300 px wide around the
                        // same centre.
                        matrix.mapRect(textBounds);
                        matrix.postScale(0.6f, 0.6f, textBounds.centerX(), textBounds.centerY());
                        currentTextCanvas.setMatrix(matrix);
                        containerView.addView(currentTextCanvas);

                    } else {
                        // update
                        currentTextCanvas.textData.set(data);

                        // An existing sticker takes the new data; its paint gets the new typeface
                        // only when a font name is set and FontLoader returns a typeface.
                        if (data.fontName != null) {

                            TextData textData = currentTextCanvas.textData;

                            String fontName = data.fontName;
                            FragmentActivity hostActivity = activity;
                            textData.fontName = fontName;
                            Typeface typeface = FontLoader.getTypeface(hostActivity, fontName);
                            if (typeface != null) {
                                textData.paint.setTypeface(typeface);
                            }
                        }
                    }

                    z.b(activity);

                    // Redraws the sticker with its new or updated data.
                    currentTextCanvas.invalidate();

                    // Removes the input fragment using the fragment manager captured when the
                    // listener was built.
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    transaction.remove(fragment);
                    transaction.commitAllowingStateLoss();
                    // Installs selection callbacks that do nothing.
                    currentTextCanvas.setTextCanvasListener(new TextStickerView.TextCanvasListener() {
                        @Override
                        public void onSelected(TextStickerView view) {
                        }

                        @Override
                        public void onDeselected(TextStickerView view) {

                        }
                    });

                    // Hands control back to the text-editing screen once the sticker is in place.
                    if (fragmentListener != null) {
                        fragmentListener.startTextEditing();
                    }
                }

                @Override
                public void onClose() {
                    // Removes the input fragment and leaves every sticker unchanged.
                    FragmentManager fragmentManager = activity.getSupportFragmentManager();
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    transaction.remove(fragment);
                    transaction.commitAllowingStateLoss();
                    if (fragmentListener != null) {
                        fragmentListener.startTextEditing();
                    }
                }
            };
        }
        return listener;
    }

    /**
     * Does nothing for a null container or bundle, or when there are no children. The array has
     * one slot per child, and children that are neither kind leave their slot null: children [text
     * sticker, image, sticker] give [text data, null, sticker data].
     */
    public void saveStickers(Bundle output, ViewGroup containerView, Matrix displayToImageMatrix) {
        if (containerView == null || output == null) {
            return;
        }

        int numChildren = containerView.getChildCount();
        if (numChildren <= 0) {
            return;
        }

        BaseData[] data = new BaseData[numChildren];
        for (int i = 0; i < numChildren; i++) {

            View view = containerView.getChildAt(i);

            if (view instanceof TextStickerView) {
                TextData textData = ((TextStickerView) view).textData;

                // The matrix is applied to the data object held by the view itself.
                if (displayToImageMatrix != null) {
                    // apply
                    textData.applyMatrix(displayToImageMatrix);
                }

                data[i] = textData;

            }
            if (view instanceof StickerView) {
                StickerData stickerData = ((StickerView) view).getStickerData();
                if (displayToImageMatrix != null) {
                    stickerData.applyMatrix(displayToImageMatrix);
                }
                data[i] = stickerData;
            }


        }

        // Stored as a Parcelable array, which compiles only because BaseData is Parcelable.
        output.putParcelableArray("base_data_array",
                data);

    }


}
