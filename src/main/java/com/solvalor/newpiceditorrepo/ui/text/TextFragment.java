/*
 * Runs a text-on-image editor: an inner CanvasView draws the background, foreground and overlay
 * bitmaps through shared matrices, and a frame layout above it holds the TextStickerView children
 * that the user adds, styles and reorders. Selection callbacks from TextStickerController reach
 * the TextSelectionListener built in initData, which loads the chosen sticker's values into the
 * hidden EditText, the seek bars and the menus. Style menus open one option panel at a time
 * through showOptionPanel, while the color lists, the color picker and the seek listeners write
 * straight into the selected sticker's TextData. Done either renders canvas and stickers into one
 * bitmap with CanvasView.renderBitmap and passes it to the calling screen, or copies the stickers
 * into the photo screen. The canvas and the sticker container are created in onCreateView only
 * when backgroundBitmap was assigned beforehand.
 */
package com.solvalor.newpiceditorrepo.ui.text;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import beauty.shop.sweet.snap.camera.R;

import butterknife.BindView;
import butterknife.OnClick;

import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.builder.ColorPickerClickListener;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;
import com.google.android.gms.ads.AdSize;
import com.solvalor.newpiceditorrepo.ui.callout.details.CalloutDetailsFragment;
import com.solvalor.newpiceditorrepo.ui.edit.EditActivity;
import com.solvalor.newpiceditorrepo.ui.photo.details.AddPhotoDetailsFragment;
import com.solvalor.newpiceditorrepo.ui.viewCustom.MenuConstrainLayout;
import com.solvalor.newpiceditorrepo.ui.viewCustom.TextStickerFrameLayout;

import app.ui.adapter.ColorCalloutAdapter;
import app.ui.adapter.FontAdapter;
import app.base.BaseFragment;
import app.base.BaseModel;
import app.base.BasePresenter;
import app.decoration.SpacingDecoration;
import app.model.ColorItem;
import app.sticker.editor.RotateGestureDetector;
import app.text.canvas.TextData;
import app.text.canvas.TextInputFragment;
import app.text.canvas.TextSelectionHandler;
import app.text.canvas.TextSingleTapHandler;
import app.text.canvas.TextStickerController;
import app.text.canvas.TextStickerView;
import app.blur.EditorSettings;
import app.ui.text.AmountSeekListener;
import app.ui.text.BlurShadowSeekListener;
import app.ui.text.ChildChangeListener;
import app.ui.text.LineSeekListener;
import app.ui.text.OpacitySeekListener;
import app.ui.text.SpacingSeekListener;
import app.text.TextFontPickerListener;
import app.ui.text.TextFragmentListener;
import app.ui.text.TextInputWatcher;

import e.v.z;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Several helper listeners (the seek listeners, ChildChangeListener, TextInputWatcher,
 * TextFontPickerListener) are constructed with this fragment, so the public state below is shared
 * with them.
 */
public class TextFragment extends BaseFragment implements TextFragmentListener {

    /**
     * Taken from getActivity() in onCreate.
     */
    public Activity activity;

    @BindView(R.id.apply_header)
    public LinearLayout headerView;
    @BindView(R.id.layoutHeaderSupport)
    public LinearLayout layoutHeaderSupport;
    @BindView(R.id.btnExtends)
    public ImageButton btnExtends;
    @BindView(R.id.btnNewText)
    public ImageButton btnNewText;
    @BindView(R.id.btnDuplicate)
    public Button btnDuplicate;
    @BindView(R.id.btnMoveUp)
    public Button btnMoveUp;
    @BindView(R.id.btnMoveDown)
    public Button btnMoveDown;
    @BindView(R.id.llMenuBottom)
    public HorizontalScrollView llMenuBottom;
    /**
     * Looked up by id in onCreateView rather than bound with BindView.
     */
    public LinearLayout canvasTextLayout;
    @BindView(R.id.textSupportContainer)
    public RelativeLayout textSupportContainer;
    @BindView(R.id.buttonDone)
    public ImageButton buttonDone;
    @BindView(R.id.buttonCancel)
    public ImageButton buttonCancel;
    @BindView(R.id.textMenu)
    public LinearLayout textMenu;
    @BindView(R.id.mask)
    public View mask;

    public View fontOptionView;
    public View opacityOptionView;
    public View colorOptionView;
    public View strokeOptionView;
    public View shadowOptionView;
    public View lineOptionView;
    public View spacingOptionView;
    public MenuConstrainLayout keyboardMenu;
    public MenuConstrainLayout fontMenu;
    public MenuConstrainLayout opacityMenu;
    public MenuConstrainLayout colorMenu;
    public MenuConstrainLayout centerMenu;
    public MenuConstrainLayout strokeMenu;
    public MenuConstrainLayout shadowMenu;
    public MenuConstrainLayout lineMenu;
    public MenuConstrainLayout spacingMenu;

    public ImageButton colorPickerButton;
    public ImageButton strokeColorPickerButton;
    public ImageButton shadowColorPickerButton;
    public RecyclerView colorsRecycler;
    public RecyclerView strokeColorRecycler;
    public RecyclerView shadowColorRecycler;
    public ColorCalloutAdapter strokeColorAdapter;
    public ColorCalloutAdapter shadowColorAdapter;
    public GridView backgroundColorGrid;
    public RelativeLayout textLibRoot;
    public LinearLayout textLibToolbar;
    public RecyclerView fontsRecycler;
    public FontAdapter fontAdapter;
    public SeekBar textOpacitySeekBar;
    public SeekBar amountSeekBar;

    public SeekBar lineSeekBar;
    public SeekBar spacingSeekBar;
    public SeekBar blurShadowSeekBar;
    public String[] fontNames;

    /**
     * Cleared in onTextSelected just before textInput is refilled with the selected sticker's
     * text.
     */
    public boolean skipTextChange;
    /**
     * Read from the "from" argument, defaulting to "editActivity"; the value "callout" sends the
     * Done result to the callout details screen instead of EditActivity.
     */
    public String fromSource;
    public EditText textInput;
    @BindView(R.id.mainEditorView)
    public RelativeLayout mainEditorView;
    public View fragmentContainer;
    /**
     * Built in initData and handed to textDelegate; showDiscardDialog also calls startTextEditing
     * on it.
     */
    public TextFragment.TextSelectionListener textSelectionListener;
    public TextStickerFrameLayout textStickerContainer;
    /**
     * The sticker the style controls act on; null after onTextDeselected, and most handlers check
     * it before writing to its TextData.
     */
    public TextStickerView selectedTextView;
    /**
     * Created in initData; initListeners, the new-text button and the reorder buttons do nothing
     * while it is null.
     */
    public TextStickerController textDelegate;

    /**
     * Both screen sizes are filled from the default display in onCreateView, and only when
     * backgroundBitmap is set, so they stay 0 otherwise.
     */
    public int screenHeight = 0;
    public int screenWidth = 0;
    /**
     * At -1 only the background is drawn through imageMatrix and onTouchEvent refuses drags; any
     * other value draws the foreground-masked background plus the overlay and lets the user move
     * the image.
     */
    public int editMode = -1;
    /**
     * When this is 0 or 2 and alternateBitmap is usable, drawContent draws alternateBitmap instead
     * of backgroundBitmap, so the starting value of 2 makes the alternate win by default.
     */
    public int backgroundMode = 2;
    // Targets of the color picker dialog.
    public int strokeColorMode = 1;
    /**
     * showColorPicker compares its argument against these three values in turn, so they must stay
     * distinct.
     */
    public int textColorMode = 2;
    public int shadowColorMode = 3;
    /**
     * Both lists come from R.array.list_colors in onCreateView; the stroke list replaces the first
     * entry with "none", and the shadow adapter reuses the stroke list as well.
     */
    public ArrayList<ColorItem> colorList;
    public ArrayList<ColorItem> strokeColorList;
    /**
     * 140 dp converted to pixels in onCreateView; at density 3.0 this gives 420 px, subtracted
     * from the height left for the canvas.
     */
    public float menuHeightPx;
    /**
     * The value 14 sends Done down the path that copies the stickers into the photo screen instead
     * of rendering a bitmap.
     */
    public int editorType;
    /**
     * Height in pixels of a SMART_BANNER ad, taken from AdSize in onCreateView and subtracted from
     * the canvas height.
     */
    public float adHeight;
    /**
     * Extra bottom space subtracted from the canvas height; onCreateView sets it to 0 after the
     * canvas is built.
     */
    public int bottomInset;
    /**
     * Background, drawn through imageMatrix and the one bitmap every layout calculation in
     * CanvasView depends on.
     */
    public Bitmap backgroundBitmap;
    /**
     * Drawn through textMatrix into a layer and used as the mask for the background when editMode
     * is not -1; its on-screen rect is foregroundBounds.
     */
    public Bitmap foregroundBitmap;
    /**
     * Replaces backgroundBitmap in drawContent when backgroundMode is 0 or 2 and it is present and
     * not recycled.
     */
    public Bitmap alternateBitmap;
    /**
     * Drawn unmasked on top through overlayMatrix; when present, its size instead of the
     * background's decides baseScale and the offsets.
     */
    public Bitmap overlayBitmap;
    @BindView(R.id.fml_edit_sponsored)
    public FrameLayout fml_edit_sponsored;
    public EditorSettings stickerViewSettings;

    /**
     * The five control icons are decoded on the first duplicate and reused for every later copy.
     */
    public Bitmap deleteIcon;
    public Bitmap zoomIcon;
    public Bitmap keyboardIcon;
    public Bitmap switchIcon;
    public Bitmap textCircleIcon;
    public CanvasView canvasView;
    /**
     * Transform of the background on screen; built in the CanvasView constructor and changed by
     * drags, pinches and rotations.
     */
    public Matrix imageMatrix;
    /**
     * Rebuilt by buildMatrix from imageMatrix and passed to updateChildMatrices; it is one shared
     * instance, overwritten on every call.
     */
    public Matrix mainMatrix = new Matrix();
    /**
     * Reset to identity at the start of each buildMatrix, so concatenating it leaves mainMatrix
     * equal to imageMatrix.
     */
    public Matrix extraMatrix = new Matrix();
    /**
     * Scale baseScale then translate by (offsetX, offsetY), used to draw overlayBitmap.
     */
    public Matrix overlayMatrix;
    /**
     * Same scale and translation as overlayMatrix; it draws the foreground, maps foregroundBounds
     * and gives the pinch pivot.
     */
    public Matrix textMatrix;

    /**
     * If there are no arguments, fromSource stays at its default field value.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = this.getArguments();
        if (arguments != null) {
            fromSource = arguments.getString("from", "editActivity");
        }
        activity = getActivity();
    }

    /**
     * If the text input screen opened by openTextLibrary (tag "myTextLibFragmentTag") is visible,
     * back closes only that screen and restores the style menus through startTextEditing;
     * otherwise the base discard dialog appears.
     */
    @Override
    public void showDiscardDialog() {
        Fragment fragmentById = getActivity().getSupportFragmentManager().findFragmentByTag("myTextLibFragmentTag");
        if (fragmentById != null && fragmentById.isVisible()) {
            FragmentManager manager = getActivity().getSupportFragmentManager();
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.remove(fragmentById);
            transaction.commit();
            textSelectionListener.startTextEditing();
        } else {
            super.showDiscardDialog();
        }
    }

    /**
     * Creates the sticker controller and wires its selection callbacks to this fragment, then
     * makes the new-text button open the controller's text library.
     */
    @Override
    public void initData() {
        textDelegate = new TextStickerController();
        // The same listener object is kept in the field and given to the controller, so
        // showDiscardDialog and the controller call one instance.
        TextSelectionListener selectionListener = textSelectionListener = new TextSelectionListener() {
            @Override
            public void onTextDeselected(TextStickerView sticker) {
                selectedTextView = null;
                // With no selection, the mask is shown over the header tools only while that
                // header panel is open, and brought to the front so it covers them.
                if (layoutHeaderSupport.getVisibility() == View.VISIBLE) {
                    mask.setVisibility(View.VISIBLE);
                    mask.bringToFront();
                }
                llMenuBottom.setVisibility(View.INVISIBLE);
                textSupportContainer.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onTextSelected(TextStickerView sticker) {
                selectedTextView = sticker;
                // Hides the handles of every other sticker so only the newly selected one shows
                // controls.
                for (int i = 0; i < textStickerContainer.getChildCount(); i++) {
                    View view2 = textStickerContainer.getChildAt(i);
                    if ((view2 instanceof TextStickerView) && view2 != selectedTextView) {
                        TextStickerView textStickerView = (TextStickerView) view2;
                        textStickerView.showControls = false;
                        textStickerView.invalidate();
                    }
                }
                // The flag is cleared before setText so the change this causes in textInput is not
                // skipped, and the cursor is placed at the end of the loaded text.
                skipTextChange = false;
                textInput.setText(selectedTextView.getTextData().text);
                textInput.setSelection(selectedTextView.getTextData().text.length());
                mask.setVisibility(View.GONE);
                layoutHeaderSupport.bringToFront();
                llMenuBottom.setVisibility(View.VISIBLE);
                textSupportContainer.setVisibility(View.VISIBLE);
                if (selectedTextView != null) {
                    // Each bar maps the sticker value onto 0..100 with the same bounds its
                    // listener uses; e.g. strokeWidth 5 on [0, 20] gives 25, and lineSpacing 0 on
                    // [-30, 100] gives 3000 / 130 = 23.07, cut to 23 by the int cast.
                    textOpacitySeekBar.setProgress(selectedTextView.getTextData().opacity);
                    amountSeekBar.setProgress((int) toProgress((float) selectedTextView.getTextData().strokeWidth, 0, 20));

                    blurShadowSeekBar.setProgress(
                            (int) toProgress(selectedTextView.getTextData().shadowBlur, 0.0f, 50.0f));
                    lineSeekBar
                            .setProgress((int) toProgress(selectedTextView.getTextData().lineSpacing, -30.0f, 100.0f));

                    // Letter spacing uses the range 0 to 1, so 0.25 becomes progress 25; values
                    // outside a range produce progress below 0 or above 100, which SeekBar clamps.
                    spacingSeekBar.setProgress(
                            (int) toProgress(selectedTextView.getTextData().paint.getLetterSpacing(), 0.0f, 1.0f));
                }

                // Refreshes the alignment button's icon and label for the new sticker.
                updateAlignment();
            }

            // The input screen closed: the style menu shows again, as after re-editing a text.
            @Override
            public void startTextEditing() {
                textMenu.setVisibility(View.VISIBLE);
                textSupportContainer.setVisibility(View.VISIBLE);
            }
        };
        textDelegate.fragmentListener = selectionListener;
        // Opens the controller's text library into the fragment container, hides the style menus,
        // the mask and the header tools, then raises the container so the library sits above the
        // canvas.
        btnNewText.setOnClickListener(view -> {
            if (textDelegate != null) {
                textDelegate.showTextLib(getActivity(), textStickerContainer,
                        R.id.pip_text_view_fragment_container, mask);
                textMenu.setVisibility(View.INVISIBLE);
                mask.setVisibility(View.INVISIBLE);
                textSupportContainer.setVisibility(View.INVISIBLE);
                layoutHeaderSupport.setVisibility(View.INVISIBLE);
                fragmentContainer.bringToFront();
            }
        });

    }

    /**
     * One handler for the bound buttons; most cases return from inside the switch, and only the
     * two reorder limits break out to the shared toast after it.
     */
    @OnClick({R.id.buttonCancel, R.id.btnExtends, R.id.buttonDone, R.id.btnMoveUp, R.id.btnMoveDown, R.id.btnDuplicate})
    public void onViewClicked(View view) {
        int id = view.getId();
        int i = 0;
        Context applicationContext;
        String str;
        switch (id) {
            case R.id.btnDuplicate:
                if (this.selectedTextView != null) {
                    // The duplicate gets a copied TextData, so later edits to either sticker leave
                    // the other unchanged.
                    TextData textData = new TextData();
                    textData.copyFrom(this.selectedTextView.getTextData());
                    TextStickerView textStickerView = this.selectedTextView;
                    textStickerView.showControls = false;
                    textStickerView.invalidate();
                    // Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so the copy moves 40 dp right of the
                    // source; at density 2.75 that is 110 px.
                    textData.matrix.postTranslate(
                            TypedValue.applyDimension(1, 40.0f, getResources().getDisplayMetrics()), 0.0f);
                    if (this.deleteIcon == null) {
                        this.deleteIcon = BitmapFactory.decodeResource(getActivity().getResources(),
                                R.drawable.ic_delete);
                    }
                    if (this.zoomIcon == null) {
                        this.zoomIcon = BitmapFactory.decodeResource(getActivity().getResources(),
                                R.drawable.ic_zoom);
                    }
                    if (this.keyboardIcon == null) {
                        this.keyboardIcon = BitmapFactory.decodeResource(getActivity().getResources(),
                                R.drawable.ic_keybroad_frame);
                    }
                    if (this.switchIcon == null) {
                        this.switchIcon = BitmapFactory.decodeResource(getActivity().getResources(),
                                R.drawable.ic_switch);
                    }
                    if (this.textCircleIcon == null) {
                        this.textCircleIcon = BitmapFactory.decodeResource(getActivity().getResources(),
                                R.drawable.ic_text_circle);
                    }
                    // The copy gets the same selection handler as other stickers, leaves preview
                    // mode, is initialized, becomes the selection with visible controls, and is
                    // added last so it draws above every existing sticker.
                    TextStickerView textStickerView2 = new TextStickerView(getActivity(), textData,
                            this.deleteIcon,
                            this.zoomIcon, this.keyboardIcon, this.switchIcon, this.textCircleIcon);
                    textStickerView2
                            .setTextAndStickerViewSelectedListener(new TextSelectionHandler(this.textDelegate));
                    textStickerView2.setPreview(false);
                    textStickerView2.initialize();
                    this.selectedTextView = textStickerView2;
                    textStickerView2.showControls = true;
                    textStickerView2.invalidate();
                    this.textStickerContainer.addView(textStickerView2);
                    return;
                }
                return;
            // With a canvas, a successful render returns without feedback and a null result shows
            // the error toast; without a canvas the toast_draw message shows.
            case R.id.btnEraser: {
                CanvasView canvasView = this.canvasView;
                int messageId;
                if (canvasView != null) {
                    if (CanvasView.renderBitmap(canvasView) != null) {
                        return;
                    }
                    applicationContext = getActivity();
                    messageId = R.string.error;
                } else {
                    applicationContext = getActivity();
                    messageId = R.string.toast_draw;
                }
                Toast.makeText(applicationContext, getString(messageId), Toast.LENGTH_SHORT).show();
                return;
            }
            case R.id.btnExtends:
                // Toggles the header tools; when they open with nothing selected the mask is
                // raised over them, and in every other case the mask is hidden.
                if (this.layoutHeaderSupport.getVisibility() == View.VISIBLE) {
                    this.layoutHeaderSupport.setVisibility(View.GONE);
                } else {
                    this.layoutHeaderSupport.setVisibility(View.VISIBLE);
                    if (this.selectedTextView == null) {
                        this.mask.setVisibility(View.VISIBLE);
                        this.mask.bringToFront();
                        return;
                    }
                }
                this.mask.setVisibility(View.INVISIBLE);
                return;
            case R.id.btnMoveDown:
                // Moves the selected sticker one step lower in drawing order by rebuilding the
                // child list; e.g. children [A, B, C] with C selected become [A, C, B].
                if (textDelegate != null) {
                    TextStickerView textStickerView3 = this.selectedTextView;
                    if (textStickerView3 == null) {
                        return;
                    }
                    textStickerView3.showControls = true;
                    textStickerView3.invalidate();
                    ArrayList arrayList = new ArrayList();
                    // If the sticker is not among the children, i3 stays 0 and the "Lowest" toast
                    // appears.
                    int i3 = 0;
                    for (int i4 = 0; i4 < this.textStickerContainer.getChildCount(); i4++) {
                        View childAt = this.textStickerContainer.getChildAt(i4);
                        arrayList.add(childAt);
                        if (childAt == textStickerView3) {
                            i3 = i4;
                        }
                    }
                    if (i3 == 0) {
                        applicationContext = getContext();
                        str = "Lowest";
                        break;
                    } else {
                        arrayList.remove(i3);
                        arrayList.add(i3 - 1, textStickerView3);
                    }
                    // Removing and re-adding every child fires the container's hierarchy-change
                    // listener for each view, and the new order decides which sticker draws on
                    // top.
                    this.textStickerContainer.removeAllViews();
                    while (i < arrayList.size()) {
                        this.textStickerContainer.addView((View) arrayList.get(i));
                        i++;
                    }
                    return;
                }
                return;
            case R.id.btnMoveUp:
                // Mirror of move-down: [A, B, C] with A selected becomes [B, A, C], and the last
                // child gives the "Highest" toast instead.
                if (textDelegate != null) {
                    TextStickerView textStickerView4 = this.selectedTextView;
                    if (textStickerView4 == null) {
                        return;
                    }
                    textStickerView4.showControls = true;
                    textStickerView4.invalidate();
                    ArrayList arrayList2 = new ArrayList();
                    int selectedIndex = 0;
                    for (int i5 = 0; i5 < this.textStickerContainer.getChildCount(); i5++) {
                        View childAt2 = this.textStickerContainer.getChildAt(i5);
                        arrayList2.add(childAt2);
                        if (childAt2 == textStickerView4) {
                            selectedIndex = i5;
                        }
                    }
                    if (selectedIndex == this.textStickerContainer.getChildCount() - 1) {
                        applicationContext = getContext();
                        str = "Highest";
                        break;
                    } else {
                        arrayList2.remove(selectedIndex);
                        arrayList2.add(selectedIndex + 1, textStickerView4);
                    }
                    this.textStickerContainer.removeAllViews();
                    while (i < arrayList2.size()) {
                        this.textStickerContainer.addView((View) arrayList2.get(i));
                        i++;
                    }
                    return;
                }
                return;
            case R.id.buttonCancel:
                // Leaves through the base fragment's removeFragment without rendering anything.
                removeFragment();
                return;

            case R.id.buttonDone:
                // Three outcomes: a "callout" source pushes a copy of the render to the callout
                // details screen, otherwise the render goes to EditActivity, and editorType 14
                // copies the stickers into the photo screen instead of rendering.
                if (this.editorType != 14) {
                    if (this.fromSource.equals("callout")) {
                        // The callout screen receives a copy of the rendered bitmap; if no
                        // fragment has the tag "calloutDetailsFrament", nothing is delivered and
                        // the back stack is left as it is.
                        Bitmap createBitmap = Bitmap
                                .createBitmap(CanvasView.renderBitmap(this.canvasView));
                        CalloutDetailsFragment calloutDetailsFragment = (CalloutDetailsFragment) getActivity()
                                .getSupportFragmentManager()
                                .findFragmentByTag("calloutDetailsFrament");
                        if (calloutDetailsFragment != null) {
                            calloutDetailsFragment.pushBitmap(createBitmap);
                            getActivity().getSupportFragmentManager().popBackStack();
                            return;
                        }
                        return;
                    }

                    // The render goes to EditActivity and the back stack is popped only when
                    // z.a(getActivity()) is true; when it is false the toast after the if-chain
                    // shows.
                    if (z.a(getActivity())) {
                        EditActivity editActivity = (EditActivity) getActivity();
                        editActivity.pushBitmap(CanvasView.renderBitmap(this.canvasView));
                        getActivity().getSupportFragmentManager().popBackStack();
                        return;
                    }
                    applicationContext = getActivity();
                    str = "Don't save image!!!";
                } else if (z.a(getActivity())) {
                    EditActivity activity = (EditActivity) getActivity();
                    // The sticker container is read before this fragment's removal is committed;
                    // commit() runs later, so the children can still be walked below.
                    FrameLayout shapeFrame = this.textStickerContainer;
                    FragmentManager manager = activity.getSupportFragmentManager();
                    FragmentTransaction transaction = manager.beginTransaction();
                    transaction.remove(this);
                    transaction.commit();
                    AddPhotoDetailsFragment photoFrag = (AddPhotoDetailsFragment) activity.getSupportFragmentManager()
                            .findFragmentByTag("photoFragment");
                    if (photoFrag != null) {
                        if (shapeFrame != null) {
                            // Each sticker is rebuilt for the photo screen with freshly decoded
                            // icons, the same TextData object, that screen's controller, tap
                            // handler and canvas listener; the tap handler gets the child's index
                            // in this container.
                            for (int i6 = 0; i6 < shapeFrame.getChildCount(); i6++) {
                                View childAt3 = shapeFrame.getChildAt(i6);
                                if (childAt3 instanceof TextStickerView) {
                                    TextStickerView textStickerView5 = (TextStickerView) childAt3;
                                    Bitmap decodeResource1 = BitmapFactory
                                            .decodeResource(photoFrag.activity.getResources(),
                                                    R.drawable.ic_delete);
                                    Bitmap decodeResource2 = BitmapFactory
                                            .decodeResource(photoFrag.activity.getResources(),
                                                    R.drawable.ic_zoom);
                                    Bitmap decodeResource3 = BitmapFactory
                                            .decodeResource(photoFrag.activity.getResources(),
                                                    R.drawable.ic_keybroad_frame);
                                    Bitmap decodeResource4 = BitmapFactory
                                            .decodeResource(photoFrag.activity.getResources(),
                                                    R.drawable.ic_switch);
                                    Bitmap decodeResource5 = BitmapFactory
                                            .decodeResource(photoFrag.activity.getResources(),
                                                    R.drawable.ic_text_circle);
                                    TextStickerView textStickerView6 = new TextStickerView(
                                            photoFrag.context, textStickerView5.getTextData(), decodeResource1,
                                            decodeResource2, decodeResource3, decodeResource4,
                                            decodeResource5);
                                    textStickerView6.setTextAndStickerViewSelectedListener(
                                            new TextSelectionHandler(photoFrag.textRenderer));
                                    TextStickerController controller = photoFrag.textRenderer;
                                    FragmentActivity activity2 = photoFrag.activity;
                                    // Without an activity on the photo screen the single-tap
                                    // listener is set to null.
                                    textStickerView6.setSingleTapListener(
                                            activity2 != null ? new TextSingleTapHandler(controller,
                                                    activity2, shapeFrame, i6)
                                                    : null);
                                    textStickerView6.setTextCanvasListener(photoFrag.viewListener);
                                    photoFrag.textAndStickerViewContainer.addView(textStickerView6);
                                }
                            }
                        }
                        return;
                    }
                    // Reached when no fragment is tagged "photoFragment", after this fragment's
                    // removal has already been committed.
                    applicationContext = activity;
                    str = "Bitmap is error";
                } else {
                    applicationContext = getActivity();
                    str = "Don't save image!!!";
                }
                Toast.makeText(applicationContext, str, Toast.LENGTH_SHORT).show();
                return;
            default:
                return;
        }
        // Only the reorder cases reach this line, showing "Lowest" or "Highest".
        Toast.makeText(applicationContext, str, Toast.LENGTH_SHORT).show();

    }


    /**
     * Does nothing unless a sticker is selected; otherwise it opens the text input screen on that
     * sticker's data.
     */
    public final void openTextLibrary() {
        if (this.selectedTextView != null) {
            TextInputFragment inputFragment = new TextInputFragment();
            // Both callbacks remove the input screen, redraw the sticker, show the style menus
            // again and hide the keyboard; only onApply writes back, and it copies just the text
            // field, leaving the sticker's style untouched.
            inputFragment.listener = new TextInputFragment.TextInputListener() {
                @Override
                public void onClose() {
                    FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                    FragmentTransaction removeTransaction = fragmentManager.beginTransaction();
                    removeTransaction.remove(inputFragment);
                    removeTransaction.commit();
                    selectedTextView.invalidate();
                    textMenu.setVisibility(View.VISIBLE);
                    textSupportContainer.setVisibility(View.VISIBLE);
                    hideKeyboard();
                }

                @Override
                public void onApply(TextData textData) {
                    FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                    FragmentTransaction removeTransaction = fragmentManager.beginTransaction();
                    removeTransaction.remove(inputFragment);
                    removeTransaction.commit();
                    TextData textData2 = selectedTextView.getTextData();
                    textData2.text = textData.text;
                    selectedTextView.invalidate();
                    textMenu.setVisibility(View.VISIBLE);
                    textSupportContainer.setVisibility(View.VISIBLE);
                    hideKeyboard();
                }
            };
            Bundle bundle = new Bundle();
            // The sticker's TextData is passed as a Serializable under "text_data"; the tag
            // "myTextLibFragmentTag" is what showDiscardDialog looks for.
            bundle.putSerializable("text_data", this.selectedTextView.getTextData());
            inputFragment.setArguments(bundle);
            FragmentManager manager = getActivity().getSupportFragmentManager();
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.add(R.id.pip_text_view_fragment_container, inputFragment, "myTextLibFragmentTag");
            transaction.commit();
            // commit() runs asynchronously, so the menus are hidden and the container raised 200
            // ms later instead of right away.
            new Handler().postDelayed(() -> {
                TextFragment.this.textMenu.setVisibility(View.INVISIBLE);
                TextFragment.this.textSupportContainer.setVisibility(View.INVISIBLE);
                TextFragment.this.layoutHeaderSupport.setVisibility(View.INVISIBLE);
                TextFragment.this.fragmentContainer.bringToFront();

            }, 200);
        }
    }

    // Maps a value in the range [f2, f3] to a progress between 0 and 100.
    public float toProgress(float f, float f2, float f3) {
        // No clamping; e.g. toProgress(3, 0, 20) = 300 / 20 = 15, and equal bounds divide by zero,
        // which gives Infinity or NaN in float arithmetic.
        return ((f - f2) * 100.0f) / (f3 - f2);
    }

    // Converts a progress between 0 and 100 back into the range [f, f2].
    public float fromProgress(int i, float f, float f2) {
        return g.b.a.a.a.c(f2 - f, i, 100.0f, f);
    }

    /**
     * Runs only with a non-null matrix and a non-empty container; every child is cast to
     * EditorSettings, so each child must be of that type when this is called.
     */
    public void updateChildMatrices(Matrix matrix) {
        FrameLayout frameLayout;
        if (matrix != null && (frameLayout = this.textStickerContainer) != null && frameLayout
                .getChildCount() > 0) {
            int childCount = this.textStickerContainer.getChildCount();
            for (int i = 0; i < childCount; i++) {
                EditorSettings settings = (EditorSettings) this.textStickerContainer.getChildAt(i);
                g.g.a.b.d.f.a data = settings.getData();
                if (data.b() != null) {
                    new g.g.a.b.d.f.c_2(data.a()).postConcat(this.mainMatrix);
                    // postInvalidate queues a redraw and may be called from any thread.
                    settings.postInvalidate();
                }
            }
        }
    }

    /**
     * Stickers are saved into the bundle through the controller; if initData never created it,
     * nothing is written.
     */
    @Override
    public void onSaveInstanceState(Bundle bundle) {
        if (this.textDelegate != null) {
            this.textDelegate.saveStickers(bundle, this.textStickerContainer, null);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_text;
    }

    /**
     * Codes: 0 opens text input, 1 font, 2 color, 4 stroke, 5 opacity, 6 shadow, 7 line, 8
     * spacing; any other code does nothing. Each panel case first hides all panels and clears all
     * menu selections, so one panel and one menu stay highlighted.
     */
    public void showOptionPanel(int i) {
        if (i == 0) {
            openTextLibrary();
            return;
        }
        if (i == 1) {
            hideOptionViews();
            deselectMenus();
            // The font case also shows the font list and returns early, because it does not share
            // the layout.setSelected tail.
            this.fontOptionView.setVisibility(View.VISIBLE);
            this.fontMenu.setSelected(true);
            this.fontsRecycler.setVisibility(View.VISIBLE);
            return;
        }
        MenuConstrainLayout layout;
        if (i == 5) {
            hideOptionViews();
            deselectMenus();
            this.opacityOptionView.setVisibility(View.VISIBLE);

            layout = this.opacityMenu;
        } else {
            if (i == 2) {
                hideOptionViews();
                deselectMenus();
                this.colorOptionView.setVisibility(View.VISIBLE);
                layout = this.colorMenu;
            } else {
                if (i == 4) {
                    hideOptionViews();
                    deselectMenus();
                    this.strokeOptionView.setVisibility(View.VISIBLE);
                    layout = this.strokeMenu;
                } else {
                    if (i == 6) {
                        hideOptionViews();
                        deselectMenus();
                        this.shadowOptionView.setVisibility(View.VISIBLE);
                        layout = this.shadowMenu;
                    } else {
                        if (i == 7) {
                            hideOptionViews();
                            deselectMenus();
                            this.lineOptionView.setVisibility(View.VISIBLE);
                            layout = this.lineMenu;
                        } else {

                            if (i == 8) {
                                hideOptionViews();
                                deselectMenus();
                                this.spacingOptionView.setVisibility(View.VISIBLE);
                                layout = this.spacingMenu;
                            } else {
                                return;
                            }
                        }
                    }
                }
            }
        }
        layout.setSelected(true);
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
        if (this.textDelegate != null) {
            this.textDelegate
                    .showTextLib(getActivity(), this.textStickerContainer,
                            R.id.pip_text_view_fragment_container, this.mask);
        }
    }

    @Override
    public void initViews() {
    }

    /**
     * Writes the sticker's current alignment back to its paint and sets the center menu's icon and
     * label to match; Paint.Align has three values, so the final branch covers LEFT.
     */
    public final void updateAlignment() {
        if (this.selectedTextView != null) {
            Paint.Align textAlign = this.selectedTextView.getTextData().paint.getTextAlign();
            if (textAlign == Paint.Align.CENTER) {
                this.selectedTextView.getTextData().paint.setTextAlign(Paint.Align.CENTER);
                this.centerMenu.getImageView().setImageResource(R.drawable.ic_text_center);
                this.centerMenu.getTextView().setText("Center");
            } else if (textAlign == Paint.Align.RIGHT) {
                this.selectedTextView.getTextData().paint.setTextAlign(Paint.Align.RIGHT);
                this.centerMenu.getImageView().setImageResource(R.drawable.ic_text_right);
                this.centerMenu.getTextView().setText("Right");
            } else {
                this.selectedTextView.getTextData().paint.setTextAlign(Paint.Align.LEFT);
                this.centerMenu.getImageView().setImageResource(R.drawable.ic_text_left);
                this.centerMenu.getTextView().setText("Left");
            }
        }
    }

    /**
     * imageMatrix must already exist; callers get the shared mainMatrix, whose contents change on
     * the next call.
     */
    public Matrix buildMatrix() {
        this.mainMatrix.reset();
        this.extraMatrix.reset();
        this.mainMatrix.set(this.imageMatrix);
        this.mainMatrix.postConcat(this.extraMatrix);
        return this.mainMatrix;
    }

    /**
     * INVISIBLE keeps each panel's space in the layout, so showing a different one does not shift
     * the menus.
     */
    public final void hideOptionViews() {
        fontOptionView.setVisibility(View.INVISIBLE);
        opacityOptionView.setVisibility(View.INVISIBLE);
        colorOptionView.setVisibility(View.INVISIBLE);
        strokeOptionView.setVisibility(View.INVISIBLE);
        shadowOptionView.setVisibility(View.INVISIBLE);
        lineOptionView.setVisibility(View.INVISIBLE);
        spacingOptionView.setVisibility(View.INVISIBLE);
    }

    /**
     * Implemented by the anonymous listener in initData and driven by TextStickerController
     * through its fragmentListener field.
     */
    public interface TextSelectionListener {

        void onTextDeselected(TextStickerView sticker);

        void onTextSelected(TextStickerView sticker);

        void startTextEditing();
    }

    /**
     * Inner view that reads the fragment's bitmaps, sizes and matrices directly; it must be built
     * after screen sizes, adHeight and menuHeightPx are set.
     */
    public class CanvasView extends View {

        public float canvasWidth;
        public float canvasHeight;
        /**
         * Width the image is fitted to, equal to screenWidth.
         */
        public float containerWidth;
        /**
         * Screen height minus ad, toolbar, bottom menu and bottom inset; the image is fitted and
         * centered inside it.
         */
        public float availableCanvasHeight;
        /**
         * Set on each down event: true when the touch starts outside foregroundBounds, which
         * blocks dragging for that gesture.
         */
        public boolean touchOutside = true;
        /**
         * Passed with the activity to z.a in renderBitmap to get the output size.
         */
        public int outputSize = 1280;

        public RectF imageBounds = new RectF();
        public RectF imageRect = new RectF();
        public int activePointerId = -1;
        /**
         * Top-left of the overlay and text layers on screen, set in the constructor and reused by
         * renderBitmap in the non -1 mode.
         */
        public float offsetX;
        public float offsetY;

        public float lastTouchX;
        public float lastTouchY;
        /**
         * Scale applied to overlayMatrix and textMatrix, from fitting the overlay (or background)
         * into the free area.
         */
        public float baseScale;
        public float scaledHeight;
        /**
         * In mode -1, the background's fit scale; baseOffsetX and baseOffsetY are its left and
         * top.
         */
        public float imageScale;
        public float baseOffsetX;
        public float baseOffsetY;
        /**
         * Background size in pixels, used for the rotation pivot and the guide lines.
         */
        public float bitmapWidth;
        public float bitmapHeight;

        /**
         * Foreground rect on screen after textMatrix, used as the hit area for drags.
         */
        public RectF foregroundBounds = new RectF();
        /**
         * Flag 3 is ANTI_ALIAS_FLAG | FILTER_BITMAP_FLAG, giving smooth edges and filtered bitmap
         * scaling.
         */
        public Paint bitmapPaint = new Paint(3);
        public Paint maskPaint = new Paint(3);
        public Paint foregroundPaint = new Paint(3);
        public float[] centerPoint = new float[2];
        public RectF layerBounds = new RectF();
        /**
         * Reused buffers for the rotation pivot, re-created in onRotate if they are ever null.
         */
        public float[] rotationCenter = new float[2];
        public PointF rotationPivot = new PointF();
        public Path transformedVerticalGuide = new Path();
        public Path transformedHorizontalGuide = new Path();
        public boolean showGuides = false;
        public RectF bitmapRect = new RectF();
        /**
         * Angle the gesture had at the previous rotate event; onRotate rotates by the change since
         * then, and a pointer-up resets it to 0.
         */
        public float lastRotation = 0.0f;
        /**
         * Degrees within which a rotation snaps to 0, 90, 180, -180 or -90.
         */
        public float snapThreshold = 4.0f;
        public Paint guidePaint = new Paint();
        public Path verticalGuide = new Path();
        public Path horizontalGuide = new Path();

        public RotateGestureDetector rotationDetector;
        public ScaleGestureDetector scaleDetector;

        // Rotates the image around its center and snaps to right angles when close enough.
        public RotateGestureDetector.RotateGestureListener rotationListener =
                new RotateGestureDetector.RotateGestureListener() {

                    @Override
                    public void onRotate(RotateGestureDetector rotateGestureDetector) {
                        // The detector's angle is treated as a running total, so the image rotates
                        // by the difference from lastRotation.
                        float rotation = rotateGestureDetector.angle;
                        Matrix matrix = CanvasView.this.getOuter().imageMatrix;
                        float[] values = new float[9];
                        matrix.getValues(values);
                        // atan2 of the first two matrix values, turned into degrees by 57.2957...
                        // (180 / pi) and rounded to a whole degree.
                        float angle = (float) Math
                                .round(Math.atan2(values[1], values[0]) * 57.29577951308232d);
                        // Already at a right angle and the gesture moved less than the threshold:
                        // the image stays put and the guides show, and lastRotation is not
                        // updated.
                        if (angle == 0.0f || angle == 90.0f || angle == 180.0f || angle == -180.0f
                                || angle == -90.0f) {
                            if (Math.abs(lastRotation - rotation) < snapThreshold) {
                                showGuides = true;
                                return;
                            }
                        }
                        // When the image is near a right angle, rotation is replaced so the
                        // applied step lands on it; e.g. reading 2, lastRotation 0, gesture 1: |2
                        // - 0 + 1| = 3 < 4, rotation becomes -2, postRotate(2) runs, and the
                        // reading returns to 0.
                        if (Math.abs(angle - lastRotation + rotation) < snapThreshold) {
                            rotation = lastRotation - angle;
                            showGuides = true;
                        } else if (g.b.a.a.a.e(angle, lastRotation, rotation, 90.0f) < snapThreshold) {
                            rotation = lastRotation + 90.0f - angle;
                            showGuides = true;
                        } else if (g.b.a.a.a.e(angle, lastRotation, rotation, 180.0f) < snapThreshold) {
                            rotation = lastRotation + 180.0f - angle;
                            showGuides = true;
                        } else if (g.b.a.a.a.e(angle, lastRotation, rotation, -180.0f) < snapThreshold) {
                            rotation = lastRotation - 180.0f - angle;
                            showGuides = true;
                        } else if (g.b.a.a.a.e(angle, lastRotation, rotation, -90.0f) < snapThreshold) {
                            rotation = lastRotation - 90.0f - angle;
                            showGuides = true;
                        } else {
                            showGuides = false;
                        }
                        if (rotationPivot == null) {
                            rotationPivot = new PointF();
                        }
                        if (rotationCenter == null) {
                            rotationCenter = new float[2];
                        }
                        // The pivot is the bitmap center mapped through imageMatrix, so the image
                        // turns about its own on-screen center wherever it has been moved.
                        float halfHeight = bitmapHeight / 2.0f;
                        float[] center = rotationCenter;
                        center[0] = bitmapWidth / 2.0f;
                        center[1] = halfHeight;
                        CanvasView.this.getOuter().imageMatrix.mapPoints(center);
                        rotationPivot.set(rotationCenter[0], rotationCenter[1]);
                        CanvasView.this.getOuter().imageMatrix
                                .postRotate(lastRotation - rotation, rotationPivot.x, rotationPivot.y);
                        // The snapped value is stored, so the next event measures its change from
                        // the snapped position.
                        lastRotation = rotation;
                        CanvasView.this.invalidate();
                    }
                };

        /**
         * Fits the image to the space left after the ad, the toolbar and the bottom menu. Width is
         * used when the width-fitted height fits the space, and height is used otherwise. The image
         * is centered vertically in that space, which starts under the toolbar.
         */
        public CanvasView(Context context) {

            super(context);
            // SRC_IN keeps background pixels only where the layer already holds the foreground,
            // which makes the foreground a mask.
            maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

            containerWidth = screenWidth;
            // Sets canvasWidth and canvasHeight; canvasWidth equals screenWidth, so the width-fit
            // offsets below come out as 0.
            updateSize();
            // All layout math below needs the background; without one no matrices are built here.
            if (backgroundBitmap != null) {
                updateSize();

                containerWidth = (float) screenWidth;
                float width = (float) (foregroundBitmap == null ? backgroundBitmap.getWidth()
                        : foregroundBitmap.getWidth());
                float height2 = (float) (foregroundBitmap == null ? backgroundBitmap.getHeight()
                        : foregroundBitmap.getHeight());
                float width2 = (float) backgroundBitmap.getWidth();
                float height4 = (float) backgroundBitmap.getHeight();
                // Cover scale: the larger ratio makes the background at least as large as the
                // foreground both ways; e.g. foreground 1000x500 over background 800x800 gives
                // max(1.25, 0.625) = 1.25, so the background becomes 1000x1000.
                float scale = Math.max(width / width2, height2 / height4);

                // Height available for the canvas: screen height minus ad height, toolbar height,
                // bottom menu and bottom inset.
                availableCanvasHeight = screenHeight - adHeight
                        - getResources().getDimension(R.dimen.height_toolbar) - menuHeightPx;
                availableCanvasHeight -= (float) bottomInset;

                // The fit rule uses the overlay when there is one; e.g. screen 1080 wide, 1500 px
                // free, overlay 1000x2000: width fit gives 2160 > 1500, so baseScale becomes 1500
                // / 2000 = 0.75.
                boolean fitsHeight = overlayBitmap == null ? fitsHeight(backgroundBitmap)
                        : fitsHeight(overlayBitmap);
                int width3 = overlayBitmap == null ? backgroundBitmap.getWidth()
                        : overlayBitmap.getWidth();
                int height3 = overlayBitmap == null ? backgroundBitmap.getHeight()
                        : overlayBitmap.getHeight();
                if (fitsHeight) {
                    baseScale = containerWidth / ((float) width3);
                    // The width fit fills the width; screenWidth minus canvasWidth is 0, so
                    // offsetX is 0.
                    offsetX = (float) ((int) (((float) screenWidth - canvasWidth) / 2.0f));
                } else {
                    baseScale = availableCanvasHeight / ((float) height3);
                    offsetX = g.b.a.a.a.d((float) width3, baseScale, 2.0f, ((float) screenWidth) / 2.0f);
                }
                scaledHeight = ((float) height3) * baseScale;

                // The vertical center of the free area lies below the toolbar; e.g. toolbar 168
                // and free height 1500 give center 918, and a scaled height of 1500 gives offsetY
                // 168.
                float height = getResources().getDimension(R.dimen.height_toolbar) + availableCanvasHeight / 2.0f;
                offsetY = height - (scaledHeight / 2.0f);
                // In mode -1 the background alone is fitted and centered the same way, and this
                // matrix is the whole image transform.
                if (editMode == -1) {
                    if (imageMatrix == null) {
                        imageMatrix = new Matrix();
                    }
                    imageMatrix.reset();

                    if (fitsHeight(backgroundBitmap)) {
                        imageScale = containerWidth / ((float) backgroundBitmap.getWidth());
                        baseOffsetX = (float) ((int) ((((float) screenWidth) - canvasWidth) / 2.0f));
                    } else {
                        imageScale = availableCanvasHeight / ((float) backgroundBitmap.getHeight());
                        baseOffsetX = g.b.a.a.a.d((float) backgroundBitmap.getWidth(), imageScale, 2.0f,
                                ((float) screenWidth) / 2.0f);
                    }

                    float centerY = height;
                    baseOffsetY = g.b.a.a.a
                            .d((float) backgroundBitmap.getHeight(), imageScale, 2.0f, centerY);

                    imageMatrix.postScale(imageScale, imageScale);
                    imageMatrix.postTranslate(baseOffsetX, baseOffsetY);
                } else {
                    // In the other modes imageMatrix starts with the cover scale; baseScale and
                    // the centering translation are added further down.
                    if (imageMatrix == null) {
                        imageMatrix = new Matrix();
                    }
                    imageMatrix.reset();
                    imageMatrix.postScale(scale, scale);
                }

                // Negative half of the overflow, so the scaled background is centered over the
                // foreground; in the 1000x1000 over 1000x500 example this gives startX 0 and
                // startY -250.
                float startX = -(width2 * scale - width) / 2.0f;
                float startY = -(scale * height4 - height2) / 2.0f;
                overlayMatrix = new Matrix();
                overlayMatrix.reset();
                overlayMatrix.postScale(baseScale, baseScale);
                overlayMatrix.postTranslate(offsetX, offsetY);
                textMatrix = new Matrix();
                textMatrix.reset();
                textMatrix.postScale(baseScale, baseScale);
                if (editMode != -1) {
                    imageMatrix.postScale(baseScale, baseScale);
                }
                textMatrix.postTranslate(offsetX, offsetY);
                if (editMode != -1) {
                    // The overflow is measured in bitmap units, so it is multiplied by baseScale
                    // before being added to the screen offset; foregroundBitmap must be set in
                    // this mode.
                    imageMatrix.postTranslate(offsetX + startX * baseScale, offsetY + startY * baseScale);
                    foregroundBounds.set(0.0f, 0.0f, (float) foregroundBitmap.getWidth(),
                            (float) foregroundBitmap.getHeight());
                    textMatrix.mapRect(foregroundBounds);
                }

                // Pushes the finished image transform to the stickers.
                updateChildMatrices(buildMatrix());
            }

            scaleDetector = new ScaleGestureDetector(context, new ScaleListener());

            // Read after the layout block, so the rotation pivot and guides use the background
            // size.
            bitmapWidth = (float) backgroundBitmap.getWidth();
            bitmapHeight = (float) backgroundBitmap.getHeight();
            rotationDetector = new RotateGestureDetector(rotationListener);
            bitmapRect.set(0.0f, 0.0f, bitmapWidth, bitmapHeight);

            // Dash length is a 40th of the screen width and line width a sixth of that; e.g. 1080
            // gives 27 and 4.5. With a width of 0 the dash becomes 5 and the width 5 / 6.
            float f = ((float) screenWidth) / 40.0f;

            if (f <= 0.0f) {
                f = 5.0f;
            }
            float f2 = f / 6.0f;
            if (f2 <= 0.0f) {
                f2 = 5.0f;
            }
            guidePaint.setStrokeWidth(f2);
            guidePaint.setPathEffect(new DashPathEffect(new float[]{f, f}, 0.0f));
            guidePaint.setStyle(Paint.Style.STROKE);
            // The guides are rebuilt here because the earlier updateSize calls ran while
            // bitmapWidth and bitmapHeight were still 0.
            initGuides();
        }

        // Draws the canvas and every text sticker into a bitmap scaled to the output size.
        public static Bitmap renderBitmap(CanvasView canvasView) {
            int width;
            int height;
            int outWidth;
            int outHeight;
            Bitmap createBitmap;
            Canvas canvas;
            Matrix matrix;
            float f;
            float f2;
            float f3;
            int size = z.a((Context) canvasView.getOuter().getActivity(), (float) canvasView.outputSize);
            TextFragment outer = canvasView.getOuter();
            // Mode -1 repeats the constructor's fit to find the background's on-screen left (f2),
            // top (f) and size, so the render matches what the user sees.
            if (outer.editMode == -1) {
                float bitmapWidth = (float) outer.backgroundBitmap.getWidth();
                float bitmapHeight = (float) canvasView.getOuter().backgroundBitmap.getHeight();
                if (canvasView.fitsHeight(canvasView.getOuter().backgroundBitmap)) {
                    f3 = canvasView.containerWidth / ((float) canvasView.getOuter().backgroundBitmap.getWidth());
                    f2 = (float) ((int) ((((float) canvasView.getOuter().screenWidth) - canvasView.canvasWidth) / 2.0f));
                } else {
                    f3 = canvasView.availableCanvasHeight / ((float) canvasView.getOuter().backgroundBitmap.getHeight());
                    TextFragment outer2 = canvasView.getOuter();
                    f2 = g.b.a.a.a
                            .d((float) outer2.backgroundBitmap.getWidth(), f3, 2.0f,
                                    ((float) outer2.screenWidth) / 2.0f);
                }
                TextFragment outer3 = canvasView.getOuter();
                float height2 = canvasView.getResources().getDimension(R.dimen.height_toolbar)
                        + canvasView.availableCanvasHeight / 2.0f;
                f = g.b.a.a.a.d((float) outer3.backgroundBitmap.getHeight(), f3, 2.0f, height2);
                width = (int) (bitmapWidth * f3);
                height = (int) (bitmapHeight * f3);
                // Factor from screen size to output size along the longer side; e.g. 1080x1350 on
                // screen with size 2000 gives 2000 / 1350 = 1.48 and an output of 1600x2000.
                f3 = ((float) size) / ((float) Math.max(height, width));
                outWidth = (int) (((float) width) * f3);
                outHeight = (int) (((float) height) * f3);
                // If scaling produces 0 or a negative side, the on-screen size is used instead.
                createBitmap = Bitmap.createBitmap(outWidth > 0 ? outWidth : width,
                        outHeight > 0 ? outHeight : height, Bitmap.Config.ARGB_8888);
                canvas = new Canvas(createBitmap);
                matrix = new Matrix();

            } else {
                f2 = canvasView.offsetX;
                f = canvasView.offsetY;
                float bitmapWidth = (float) outer.overlayBitmap.getWidth();
                float bitmapHeight = (float) canvasView.getOuter().overlayBitmap.getHeight();
                float scale;
                // In other modes the overlay sets the output frame: a min-fit into the canvas when
                // its width-fitted height fits, otherwise baseScale.
                if (canvasView.fitsHeight(canvasView.getOuter().overlayBitmap)) {
                    scale = Math.min(canvasView.canvasWidth / bitmapWidth, canvasView.canvasHeight / bitmapHeight);
                } else {
                    scale = canvasView.baseScale;
                }
                width = (int) (bitmapWidth * scale);
                height = (int) (bitmapHeight * scale);
                f3 = ((float) size) / ((float) Math.max(height, width));
                outWidth = (int) (((float) width) * f3);
                outHeight = (int) (((float) height) * f3);
                createBitmap = Bitmap.createBitmap(outWidth > 0 ? outWidth : width,
                        outHeight > 0 ? outHeight : height, Bitmap.Config.ARGB_8888);
                canvas = new Canvas(createBitmap);
                matrix = new Matrix();
            }
            // Translating by the image's top-left then scaling maps that corner to the bitmap's
            // origin and the image to the full output.
            matrix.reset();
            matrix.postTranslate(-f2, -f);
            matrix.postScale(f3, f3);
            canvas.setMatrix(matrix);
            // Draws exactly what onDraw draws, including the guides if they are showing at that
            // moment.
            canvasView.drawContent(canvas);
            for (int i = 0; i < canvasView.getOuter().textStickerContainer.getChildCount(); i++) {
                Matrix matrix2 = new Matrix();
                View childAt = canvasView.getOuter().textStickerContainer.getChildAt(i);
                if (childAt instanceof TextStickerView) {
                    TextData textData = ((TextStickerView) childAt).getTextData();
                    // With ignoreMatrix the sticker is drawn with only the output translate and
                    // scale.
                    if (!textData.ignoreMatrix) {
                        matrix2.set(textData.matrix);
                    }
                    // Each sticker gets the same translate and scale as the canvas, so it keeps
                    // its place over the image; children are drawn in container order, which keeps
                    // their stacking.
                    matrix2.postTranslate(-f2, -f);
                    matrix2.postScale(f3, f3);
                    canvas.setMatrix(matrix2);
                    TextStickerController.drawText(canvas, textData,
                            canvasView.getOuter().screenWidth);
                }
            }
            return createBitmap;


        }

        private TextFragment getOuter() {
            return TextFragment.this;
        }

        /**
         * Both branches do the same: the factor is clamped to [0.1, 5] and applied around the
         * foreground center, not the fingers' focus point; e.g. factor 1.05 grows the image by 5%
         * about that center.
         */
        public class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {

            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scaleFactor = detector.getScaleFactor();
                float[] centerPoints;
                float maxScale;
                Matrix matrix;
                float centerX, centerY;
                if (detector.isInProgress()) {
                    centerPoints = CanvasView.this.getCenterPoints();
                    maxScale = Math.max(0.1f, Math.min(scaleFactor, 5.0f));
                    matrix = CanvasView.this.getOuter().imageMatrix;
                    centerX = centerPoints[0];
                    centerY = centerPoints[1];
                } else {
                    centerPoints = CanvasView.this.getCenterPoints();
                    maxScale = Math.max(0.1f, Math.min(scaleFactor, 5.0f));
                    matrix = CanvasView.this.getOuter().imageMatrix;
                    centerX = centerPoints[0];
                    centerY = centerPoints[1];
                }
                matrix.postScale(maxScale, maxScale, centerX, centerY);
                // updateBounds refreshes the image rect and pushes the new transform to the
                // stickers.
                CanvasView.this.updateBounds();
                CanvasView.this.invalidate();
                return true;
            }
        }

        /**
         * Returns the shared centerPoint array, overwritten on every call; foregroundBitmap and
         * textMatrix must be set.
         */
        public float[] getCenterPoints() {
            float[] fArr = centerPoint;
            fArr[0] = ((float) foregroundBitmap.getWidth()) / 2.0f;
            fArr[1] = ((float) foregroundBitmap.getHeight()) / 2.0f;
            textMatrix.mapPoints(fArr);
            return fArr;
        }

        /**
         * True when the width-fitted height fits the free area; e.g. container 1080 with a
         * 1000x1200 bitmap gives 1.08 x 1200 = 1296, which fits in 1500.
         */
        public boolean fitsHeight(Bitmap bitmap) {
            float width = containerWidth / ((float) bitmap.getWidth());
            return availableCanvasHeight >= ((float) bitmap.getHeight()) * width;
        }

        public void updateSize() {
            canvasWidth = (float) screenWidth;
            // canvasHeight subtracts only the bottom menu, not the ad or the toolbar.
            canvasHeight = ((float) screenHeight) - (menuHeightPx);
            initGuides();
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {

            // The gesture detectors see each event before the mode check; returning false for the
            // down event makes Android send no later events of that gesture here, so mode -1 gets
            // no drag, pinch or rotate.
            scaleDetector.onTouchEvent(event);
            rotationDetector.onTouchEvent(event);

            int action = event.getAction();
            if (editMode == -1) {
                return false;
            }

            int newPointerIndex = 0;
            int idx;
            float newX, newY;
            // The low byte is the masked action: 0 down, 1 up, 2 move, 3 cancel, 6 secondary
            // pointer up.
            switch (action & 255) {
                case 0:
                    newX = event.getX();
                    newY = event.getY();
                    lastTouchX = newX;
                    lastTouchY = newY;
                    activePointerId = event.getPointerId(0);
                    RectF rectF = this.foregroundBounds;
                    // A touch that starts outside the foreground on screen marks the gesture as
                    // outside, and its moves are ignored.
                    if (newX < rectF.left || newX > rectF.right || newY < rectF.top
                            || newY > rectF.bottom) {
                        this.touchOutside = true;
                        break;
                    } else {
                        this.touchOutside = false;
                        break;
                    }

                case 1:
                case 3:
                    activePointerId = -1;
                    this.showGuides = false;
                    break;
                case 2:
                    if (this.touchOutside) {
                        return false;
                    }
                    idx = event.findPointerIndex(activePointerId);
                    newX = event.getX(idx);
                    newY = event.getY(idx);

                    // Dragging moves the image by the finger's change since the last event,
                    // tracked by pointer id so a second finger does not cause a jump.
                    imageMatrix.postTranslate(newX - lastTouchX, newY - lastTouchY);
                    this.updateBounds();

                    lastTouchX = newX;
                    lastTouchY = newY;

                    invalidate();
                    break;
                case 6:
                    lastRotation = 0.0f;
                    this.showGuides = false;
                    // Bits 8 to 15 hold the pointer index; e.g. action 0x0106 lifts pointer 1. If
                    // the tracked pointer lifts, tracking moves to index 1 or 0, whichever
                    // remains.
                    int pointerIndex = (action & 0xff00) >> 8;
                    if (event.getPointerId(pointerIndex) == activePointerId) {
                        if (pointerIndex == 0) {
                            newPointerIndex = 1;
                        }
                        lastTouchX = event.getX(newPointerIndex);
                        lastTouchY = event.getY(newPointerIndex);
                        activePointerId = event.getPointerId(newPointerIndex);
                    }
                    break;

            }

            // Every handled event pushes the current transform to the stickers and queues a
            // redraw.
            updateChildMatrices(buildMatrix());
            postInvalidate();
            return true;
        }

        public final void updateBounds() {
            // imageBounds is the background's rect on screen; imageRect is the same rect without
            // the transform.
            this.imageBounds.set(0.0f, 0.0f, (float) backgroundBitmap.getWidth(), (float) backgroundBitmap.getHeight());
            imageMatrix.mapRect(this.imageBounds);
            this.imageRect.set(0.0f, 0.0f, (float) backgroundBitmap.getWidth(),
                    (float) backgroundBitmap.getHeight());
            updateChildMatrices(buildMatrix());
        }

        public final void drawContent(Canvas canvas) {
            Bitmap bitmap;
            Bitmap bitmap2;
            // Mode -1 draws only the chosen background; the other modes draw the foreground into a
            // layer, paint the background with SRC_IN so it shows only inside the foreground,
            // merge the layer, then draw the overlay unmasked.
            if (editMode == -1) {
                if (backgroundBitmap != null && !backgroundBitmap.isRecycled()) {

                    if (alternateBitmap != null && !alternateBitmap.isRecycled()) {
                        if (backgroundMode == 0 || backgroundMode == 2) {
                            bitmap = alternateBitmap;
                        } else {
                            bitmap = backgroundBitmap;
                        }
                    } else {
                        bitmap = backgroundBitmap;
                    }
                    canvas.drawBitmap(bitmap, TextFragment.this.imageMatrix, bitmapPaint);
                }
            } else {
                this.layerBounds.set(0.0f, 0.0f, (float) screenWidth, (float) screenHeight);

                if (foregroundBitmap != null && !foregroundBitmap.isRecycled()) {
                    // Flag 31 is Canvas.ALL_SAVE_FLAG; the layer is screen-sized, so the mask
                    // works over the whole view.
                    int saveLayer = canvas.saveLayer(this.layerBounds, null, 31);
                    canvas.drawBitmap(foregroundBitmap, textMatrix, foregroundPaint);
                    if (backgroundBitmap != null && !backgroundBitmap.isRecycled()) {
                        if (alternateBitmap != null && !alternateBitmap.isRecycled()) {
                            if (backgroundMode == 0 || backgroundMode == 2) {
                                bitmap2 = alternateBitmap;
                            } else {
                                bitmap2 = backgroundBitmap;
                            }
                        } else {
                            bitmap2 = backgroundBitmap;
                        }
                        canvas.drawBitmap(bitmap2, imageMatrix, maskPaint);
                    }
                    canvas.restoreToCount(saveLayer);
                }
                if (overlayBitmap != null && !overlayBitmap.isRecycled()) {
                    canvas.drawBitmap(overlayBitmap, overlayMatrix, bitmapPaint);
                }
            }
            if (this.showGuides) {
                // The guides are stored in bitmap coordinates and transformed by imageMatrix, so
                // they move and turn with the image.
                this.verticalGuide.transform(imageMatrix, this.transformedVerticalGuide);
                this.horizontalGuide.transform(imageMatrix, this.transformedHorizontalGuide);
                canvas.drawPath(this.transformedVerticalGuide, this.guidePaint);
                canvas.drawPath(this.transformedHorizontalGuide, this.guidePaint);
            }
        }

        public final void initGuides() {
            this.verticalGuide.reset();
            this.horizontalGuide.reset();
            Path path = this.verticalGuide;
            float f = this.bitmapWidth;
            float f2 = this.bitmapHeight;
            // Lines through the bitmap center that reach a fifth past each edge; e.g. a 1000x800
            // bitmap gives x = 500 from -160 to 960 and y = 400 from -200 to 1200.
            path.moveTo(f / 2.0f, (-f2) / 5.0f);
            this.verticalGuide.lineTo(f / 2.0f, (6.0f * f2) / 5.0f);
            this.horizontalGuide.moveTo((-f) / 5.0f, f2 / 2.0f);
            this.horizontalGuide.lineTo((6.0f * f) / 5.0f, f2 / 2.0f);
        }

        @Override
        public void onDraw(Canvas canvas) {
            drawContent(canvas);
        }
    }

    public void hideKeyboard() {
        ((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(this.textInput.getWindowToken(), 0);
    }

    /**
     * centerMenu is left out: it is an alignment toggle, not a panel menu.
     */
    public final void deselectMenus() {
        keyboardMenu.setSelected(false);
        fontMenu.setSelected(false);
        opacityMenu.setSelected(false);
        colorMenu.setSelected(false);
        strokeMenu.setSelected(false);
        shadowMenu.setSelected(false);
        lineMenu.setSelected(false);
        spacingMenu.setSelected(false);
    }

    /**
     * The picked color is applied to the selected sticker only when OK is pressed; live changes
     * and Cancel do nothing. Mode 1 sets stroke color and clears the stroke list selection, 2 the
     * text color, 3 the shadow color.
     */
    public final void showColorPicker(final int i) {
        FragmentActivity context = hostActivity;
        ColorPickerDialogBuilder builder = ColorPickerDialogBuilder.with(context);
        builder.setTitle("Color Picker");
        // -1 as a color int is 0xFFFFFFFF, opaque white.
        builder.initialColor(-1);
        builder.wheelType(ColorPickerView.WHEEL_TYPE.FLOWER);
        builder.density(12);
        builder.setOnColorSelectedListener(color -> {});
        ColorPickerClickListener positiveListener = (dialogInterface, color, colors) -> {
            TextStickerView textStickerView = selectedTextView;
            if (textStickerView != null) {
                if (i == strokeColorMode) {
                    textStickerView.getTextData().strokeColor = color;
                    selectedTextView.invalidate();
                    strokeColorAdapter.setSelected(-1);
                } else if (i == textColorMode) {
                    textStickerView.getTextData().setTextColor(color);
                    selectedTextView.invalidate();
                } else if (i == shadowColorMode) {
                    textStickerView.getTextData().shadowColor = color;
                    selectedTextView.invalidate();
                }
            }
        };
        builder.setPositiveButton("OK", positiveListener);
        DialogInterface.OnClickListener cancelListener = (dialogInterface, which) -> {};
        builder.setNegativeButton("Cancel", cancelListener);
        builder.build().show();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(getLayoutId(), container, false);
        rootView = layout;
        View view = layout;
        // 140 dp in pixels, needed before the canvas is built because CanvasView subtracts it.
        this.menuHeightPx = getResources().getDisplayMetrics().density * 140.0f;
        if (this.backgroundBitmap != null) {
            // Screen size and ad height must be set before new CanvasView, whose constructor reads
            // them.
            Display defaultDisplay = getActivity().getWindowManager().getDefaultDisplay();
            Point point = new Point();
            defaultDisplay.getSize(point);
            this.screenWidth = point.x;
            this.screenHeight = point.y;
            this.adHeight = (float) AdSize.SMART_BANNER.getHeightInPixels(getActivity());
            canvasView = new CanvasView(getActivity());
            mainEditorView = view.findViewById(R.id.mainEditorView);
            mainEditorView.addView(canvasView);
            textStickerContainer = view.findViewById(R.id.text_view_container);
            // Raised above the canvas so stickers draw over the image and get touches first.
            textStickerContainer.bringToFront();
            textStickerContainer.invalidate();
            textStickerContainer
                    .setOnHierarchyChangeListener(new ChildChangeListener(this));
            this.bottomInset = 0;
        }
        fragmentContainer = view.findViewById(R.id.pip_text_view_fragment_container);
        fragmentContainer.bringToFront();
        view.findViewById(R.id.pip_text_view_fragment_container).invalidate();
        textOpacitySeekBar = view.findViewById(R.id.seekbar_text_color_opacity);
        amountSeekBar = view.findViewById(R.id.seekBarAmount);
        textMenu = view.findViewById(R.id.textMenu);
        textSupportContainer = view.findViewById(R.id.textSupportContainer);
        textSupportContainer.bringToFront();
        textMenu.bringToFront();
        textLibToolbar = view.findViewById(R.id.text_lib_toolbar);

        fontsRecycler = view.findViewById(R.id.rcvFonts);

        colorsRecycler = view.findViewById(R.id.rcvColors);
        strokeColorRecycler = view.findViewById(R.id.rcvStrokeColor);
        shadowColorRecycler = view.findViewById(R.id.rcvShadowColor);
        lineSeekBar = view.findViewById(R.id.sbLine);
        spacingSeekBar = view.findViewById(R.id.sbSpacing);
        blurShadowSeekBar = view.findViewById(R.id.sbBlurShadow);
        shadowColorPickerButton = view.findViewById(R.id.btnPickerShadowColor);


        textInput = view.findViewById(R.id.tempTextinput);
        // Text typed into the hidden EditText reaches the fragment through TextInputWatcher.
        textInput.addTextChangedListener(new TextInputWatcher(this));
        shadowColorPickerButton.setOnClickListener(
                v -> showColorPicker(shadowColorMode));


        fontOptionView = view.findViewById(R.id.llReFont);
        opacityOptionView = view.findViewById(R.id.llReOpacity);
        colorOptionView = view.findViewById(R.id.llReColor);
        strokeOptionView = view.findViewById(R.id.llReStroke);
        shadowOptionView = view.findViewById(R.id.llReShadow);
        lineOptionView = view.findViewById(R.id.llReLine);
        spacingOptionView = view.findViewById(R.id.llReSpacing);

        keyboardMenu = view.findViewById(R.id.llKeyboard);
        // Each menu gets white text (-1 is 0xFFFFFFFF), the selected-item color when chosen, and a
        // normal and an active icon.
        keyboardMenu.setColorText(-1);
        keyboardMenu.setColorTextSelect(getResources().getColor(R.color.editor_selected_item));
        keyboardMenu.setResDrawableImv(R.drawable.ic_text_keyboard);
        keyboardMenu.setResDrawableSelect(R.drawable.ic_text_keyboard_active);


        fontMenu = view.findViewById(R.id.llFont);
        fontMenu.setColorText(-1);
        fontMenu.setColorTextSelect(getResources().getColor(R.color.editor_selected_item));
        fontMenu.setResDrawableImv(R.drawable.ic_text_font);
        fontMenu.setResDrawableSelect(R.drawable.ic_text_font_active);

        opacityMenu = view.findViewById(R.id.llOpacity);
        opacityMenu.setColorText(-1);
        opacityMenu.setColorTextSelect(getResources().getColor(R.color.editor_selected_item));
        opacityMenu.setResDrawableImv(R.drawable.ic_opacity);
        opacityMenu.setResDrawableSelect(R.drawable.ic_opacity_active);

        colorMenu = view.findViewById(R.id.llColor);
        colorMenu.setColorText(-1);
        colorMenu.setColorTextSelect(getResources().getColor(R.color.editor_selected_item));
        colorMenu.setResDrawableImv(R.drawable.ic_fit_color);
        colorMenu.setResDrawableSelect(R.drawable.ic_fit_color_active);


        strokeMenu = view.findViewById(R.id.llStroke);
        strokeMenu.setColorText(-1);
        strokeMenu.setColorTextSelect(getResources().getColor(R.color.editor_selected_item));
        strokeMenu.setResDrawableImv(R.drawable.ic_stroke);
        strokeMenu.setResDrawableSelect(R.drawable.ic_stroke_active);

        // centerMenu gets no colors or icons here; updateAlignment sets its icon and label from
        // the selected sticker.
        centerMenu = view.findViewById(R.id.llCenter);
        shadowMenu = view.findViewById(R.id.llShadow);
        shadowMenu.setColorText(-1);
        shadowMenu.setColorTextSelect(getResources().getColor(R.color.editor_selected_item));
        shadowMenu.setResDrawableImv(R.drawable.ic_shadow);
        shadowMenu.setResDrawableSelect(R.drawable.ic_shadow_active);


        lineMenu = view.findViewById(R.id.llLine);
        lineMenu.setColorText(-1);
        lineMenu.setColorTextSelect(getResources().getColor(R.color.editor_selected_item));
        lineMenu.setResDrawableImv(R.drawable.ic_line);
        lineMenu.setResDrawableSelect(R.drawable.ic_line_text_active);

        spacingMenu = view.findViewById(R.id.llSpacing);
        spacingMenu.setColorText(-1);
        spacingMenu.setColorTextSelect(getResources().getColor(R.color.editor_selected_item));
        spacingMenu.setResDrawableImv(R.drawable.ic_spacing);
        spacingMenu.setResDrawableSelect(R.drawable.ic_spacing_active);


        colorPickerButton = view.findViewById(R.id.btnPickerColor);
        strokeColorPickerButton = view.findViewById(R.id.btnPickerStrokeColor);
        colorPickerButton.setOnClickListener(
                v -> showColorPicker(textColorMode));
        strokeColorPickerButton.setOnClickListener(
                v -> showColorPicker(strokeColorMode));


        this.backgroundColorGrid = view.findViewById(R.id.gridViewBackgroundColor);
        this.textLibRoot = view.findViewById(R.id.rootTextlib);
        this.canvasTextLayout = view.findViewById(R.id.layoutCanvasText);

        int width = getResources().getDisplayMetrics().widthPixels;


        // Each menu passes its panel code to showOptionPanel; see that method for the codes.
        keyboardMenu.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                showOptionPanel(0);
            }
        });

        fontMenu.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                showOptionPanel(1);
            }
        });

        opacityMenu.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                showOptionPanel(5);
            }
        });

        colorMenu.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                showOptionPanel(2);
            }
        });

        strokeMenu.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                showOptionPanel(4);
                TextStickerView textStickerView = selectedTextView;
                // On first opening, a stroke color of -1 (the "none" value) becomes opaque black
                // (0xFF000000) and the amount bar moves to 3 on [0, 20], i.e. progress 15;
                // setProgress notifies AmountSeekListener when the value changes.
                if (textStickerView != null && textStickerView.getTextData().strokeColor == -1) {
                    selectedTextView.getTextData().strokeColor = -16777216;
                    amountSeekBar.setProgress((int) toProgress(3.0f, 0.0f, 20.0f));
                    selectedTextView.invalidate();
                }
            }
        });

        // Cycles the selected sticker LEFT to CENTER to RIGHT and back to LEFT, then refreshes the
        // button.
        centerMenu.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Paint.Align textAlign = selectedTextView.getTextData().paint.getTextAlign();
                if (textAlign == Paint.Align.LEFT) {
                    selectedTextView.getTextData().paint.setTextAlign(Paint.Align.CENTER);
                } else if (textAlign == Paint.Align.CENTER) {
                    selectedTextView.getTextData().paint.setTextAlign(Paint.Align.RIGHT);
                } else {
                    selectedTextView.getTextData().paint.setTextAlign(Paint.Align.LEFT);
                }
                selectedTextView.invalidate();
                updateAlignment();
            }
        });

        shadowMenu.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                showOptionPanel(6);
                TextStickerView textStickerView = selectedTextView;
                // When the shadow distance is 0, the shadow turns opaque black and the blur bar
                // moves to progress 5 of 100.
                if (textStickerView != null && textStickerView.getTextData().shadowDistance == 0) {
                    selectedTextView.getTextData().shadowColor = -16777216;
                    blurShadowSeekBar.setProgress(5);
                    selectedTextView.invalidate();
                }
            }
        });

        lineMenu.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                showOptionPanel(7);
            }
        });

        spacingMenu.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                showOptionPanel(8);
            }
        });

        lineSeekBar.setOnSeekBarChangeListener(new LineSeekListener(this));
        blurShadowSeekBar.setOnSeekBarChangeListener(new BlurShadowSeekListener(this));
        spacingSeekBar.setOnSeekBarChangeListener(new SpacingSeekListener(this));
        textOpacitySeekBar.setOnSeekBarChangeListener(new OpacitySeekListener(this));
        amountSeekBar.setOnSeekBarChangeListener(new AmountSeekListener(this));


        // Font names come from the "font_text" assets folder; on IOException a toast shows and
        // fontNames keeps its earlier value, which still goes to FontAdapter.
        try {
            this.fontNames = this.hostActivity.getAssets().list("font_text");
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(getContext(), "don't load fonts", Toast.LENGTH_LONG).show();
        }
        String[] fontName = this.fontNames;
        FontAdapter adapter = new FontAdapter(fontName, getActivity(),
                (int) TypedValue
                        .applyDimension(1, 30.0f, getContext().getResources().getDisplayMetrics()));
        this.fontAdapter = adapter;
        this.fontsRecycler
                .setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        this.fontsRecycler.addItemDecoration(new SpacingDecoration(20, true));
        this.fontsRecycler.setAdapter(this.fontAdapter);
        this.fontAdapter.listener = new TextFontPickerListener(this);
        this.colorList = new ArrayList<>();
        this.strokeColorList = new ArrayList<>();
        // Both lists start with their first item selected; the text list keeps the first array
        // color there, while the stroke list puts "none" in its place.
        String[] stringArray = getResources().getStringArray(R.array.list_colors);
        for (int i5 = 0; i5 < stringArray.length; i5++) {
            if (i5 == 0) {
                this.colorList.add(new ColorItem(stringArray[i5], true));
                this.strokeColorList.add(new ColorItem("none", true));
            } else {
                this.colorList.add(new ColorItem(stringArray[i5], false));
                this.strokeColorList.add(new ColorItem(stringArray[i5], false));
            }
        }
        final ColorCalloutAdapter adapter2 = new ColorCalloutAdapter(this.colorList);
        adapter2.listener = new ColorCalloutAdapter.ColorListener() {
            public void onColorSelected(int position) {

                // Parses the item's color string with Color.parseColor, sets it as the text color
                // and marks that item in the adapter.
                if (selectedTextView.getTextData() != null) {
                    String color = colorList.get(position).color;
                    selectedTextView.getTextData().setTextColor(Color.parseColor(color));
                    selectedTextView.invalidate();
                    adapter2.setSelected(position);
                }
            }


        };
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        this.colorsRecycler.setLayoutManager(linearLayoutManager);
        this.colorsRecycler.setAdapter(adapter2);
        this.strokeColorAdapter = new ColorCalloutAdapter(this.strokeColorList);
        this.strokeColorAdapter.listener = new ColorCalloutAdapter.ColorListener() {
            // "none" stores -1 as the stroke color, the value the stroke menu checks to apply
            // default black.
            public void onColorSelected(int i) {
                if (selectedTextView.getTextData() != null) {
                    String str = strokeColorList.get(i).color;
                    if (str.equals("none")) {
                        selectedTextView.getTextData().strokeColor = -1;
                    } else {
                        selectedTextView.getTextData().strokeColor = Color.parseColor(str);
                    }
                    selectedTextView.invalidate();
                    strokeColorAdapter.setSelected(i);
                }
            }
        };
        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        this.strokeColorRecycler.setLayoutManager(linearLayoutManager2);
        this.strokeColorRecycler.setAdapter(this.strokeColorAdapter);

        // The shadow adapter shows the stroke list, so its first item is also "none", which stores
        // 0 (fully transparent) as the shadow color.
        this.shadowColorAdapter = new ColorCalloutAdapter(this.strokeColorList);
        this.shadowColorAdapter.listener = new ColorCalloutAdapter.ColorListener() {
            public void onColorSelected(int i) {

                if (selectedTextView.getTextData() != null) {
                    String str = strokeColorList.get(i).color;
                    if (str.equals("none")) {
                        selectedTextView.getTextData().shadowColor = 0;
                    } else {
                        selectedTextView.getTextData().shadowColor = Color.parseColor(str);
                    }
                    selectedTextView.invalidate();
                    shadowColorAdapter.setSelected(i);
                }
            }
        };
        LinearLayoutManager linearLayoutManager3 = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        this.shadowColorRecycler.setLayoutManager(linearLayoutManager3);
        this.shadowColorRecycler.setAdapter(this.shadowColorAdapter);
        // The font panel is the one showing when the view first appears.
        showOptionPanel(1);


        return view;
    }
}
