/*
 * A fragment for typing or editing one piece of canvas text. It copies an incoming TextData from
 * its arguments into its own textData, mirrors every edit into textData.text, and hands the result
 * to a TextInputListener. onCreateView does all the wiring: it inflates the layout, forces the
 * soft keyboard up, reads the "text_data" argument, seeds the EditText with the text, colour and
 * font, and installs the close and OK handlers. The keyboardVisible flag is read and flipped only
 * by toggleKeyboard. The close handler calls the listener without a null check, so the listener
 * must be set before that button is tapped.
 */
package app.text.canvas;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import app.shared.editor.core.model.base.FontLoader;

import beauty.shop.sweet.snap.camera.R;

public class TextInputFragment extends Fragment {
    public EditText inputEditText;
    /**
     * Working copy that is edited and handed to the listener; onCreateView creates it only when
     * arguments are present, and the text watcher writes into it.
     */
    public TextData textData;
    public TextInputListener listener;
    public LinearLayout canvasTextLayout;
    public ImageView keyboardButton;
    public ImageView okButton;
    public RelativeLayout rootLayout;
    public LinearLayout toolbarLayout;
    /**
     * Starts false, so the first toggleKeyboard call from onCreateView takes the show path.
     */
    public boolean keyboardVisible = false;
    /**
     * Captured in onCreateView and fetched again by the OK handler if it is still null when the
     * toast is built.
     */
    public Activity activity;

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_canvas_texview, container, false);
        activity = getActivity();
        toolbarLayout = view.findViewById(R.id.text_lib_toolbar);
        inputEditText = view.findViewById(R.id.tempTextinput);
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Forces the keyboard up at once; toggleKeyboard below also requests it after focusing the
        // EditText.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
        inputEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            // Mirrors each change into textData.text, so the OK handler reads the latest text
            // without querying the EditText; an emptied field stores the empty string, and
            // textData must already exist when typing starts.
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                String str = "";
                if (charSequence.toString().compareToIgnoreCase(str) != 0) {

                    str = charSequence.toString();
                }

                TextInputFragment.this.textData.text = str;
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        keyboardButton = (ImageView) view.findViewById(R.id.text_lib_keyboard);
        okButton = (ImageView) view.findViewById(R.id.text_lib_ok);
        rootLayout = (RelativeLayout) view.findViewById(R.id.rootTextlib);
        canvasTextLayout = (LinearLayout) view.findViewById(R.id.layoutCanvasText);
        // Tapping this area flips the keyboard between shown and hidden.
        view.findViewById(R.id.llClick).setOnClickListener(view1 -> toggleKeyboard());
        toggleKeyboard();
        Bundle bundle = this.getArguments();
        if (bundle != null) {


            // TextStickerController.showTextLib passes an empty Bundle, so on that path this is
            // null and the default branch below runs.
            TextData textData2 = (TextData) bundle.getSerializable("text_data");


            if (textData2 == null) {

                // Default text sized from the font-size dimension and placed by screen size: x
                // centres the measured bounds horizontally and y sits at one third of the height,
                // e.g. 1920 px tall gives y = 640. rect.width() / 2 is integer division, so a
                // width of 41 subtracts 20.
                textData2 = new TextData(activity.getResources().getDimension(R.dimen.myFontSize));
                float widthPixels = (float) getResources().getDisplayMetrics().widthPixels;
                float heightPixels = (float) getResources().getDisplayMetrics().heightPixels;
                Rect rect = new Rect();
                textData2.paint.getTextBounds("", 0, 0, rect);
                textData2.x = (widthPixels / 2.0f) - (rect.width() / 2);
                textData2.y = heightPixels / 3.0f;

                textData = new TextData();
            } else {

                textData = new TextData();
            }
            // Fills this fragment's own TextData from textData2 through set.
            this.textData.set(textData2);
            TextData data = this.textData;
            if (data != null) {

                this.inputEditText.setText(data.text);
                // Puts the cursor after the last character so typing continues at the end.
                this.inputEditText.setSelection(this.textData.text.length());


                this.inputEditText.setTextColor(this.textData.textColor);

                // The font is applied only when a name is set and FontLoader returns a typeface;
                // otherwise the EditText keeps its default.
                if (this.textData.fontName != null) {
                    Typeface typeface = FontLoader.getTypeface(getContext(), this.textData.fontName);
                    if (typeface != null) {
                        this.inputEditText.setTypeface(typeface);
                    }
                }

            }
        }
        // Notifies the listener first, then hides the keyboard using the EditText's window token.
        this.keyboardButton.setOnClickListener(view1 -> {
            listener.onClose();
            ((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(this.inputEditText.getWindowToken(), /* hideFlags */ 0);

        });
        // Applies only non-empty text: "Hi" goes to onApply, while an empty field shows a long
        // toast instead. With a null listener, a valid tap does nothing.
        this.okButton.setOnClickListener(view1 -> {
            String str = TextInputFragment.this.textData.text;
            if (str.compareToIgnoreCase("") != 0 && str.length() != 0) {

                if (str.length() == 0) {
                    TextInputFragment.this.textData.text = "";
                } else {
                    TextInputFragment.this.textData.text = str;
                }

                TextInputListener inputListener = TextInputFragment.this.listener;
                if (inputListener != null) {
                    inputListener.onApply(TextInputFragment.this.textData);
                }
            } else {
                if (activity == null) {
                    activity = getActivity();
                }
                Toast toast = Toast.makeText(activity, getString(R.string.canvas_text_enter_text), Toast.LENGTH_LONG);
                // 17 is Gravity.CENTER, so the toast is centred, with its default offsets halved.
                toast.setGravity(17, toast.getXOffset() / 2, toast.getYOffset() / 2);
                toast.show();
            }
        });

        // After 500 ms the root and toolbar are moved to the end of their parents' child lists, so
        // they draw above sibling views added in the meantime.
        new Handler().postDelayed(() -> {
            rootLayout.bringToFront();
            toolbarLayout.bringToFront();

        }, 500);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // onCreateView runs before onResume in the fragment lifecycle, so toolbarLayout is already
        // assigned here.
        toolbarLayout.requestFocus();
    }

    /**
     * Hides the keyboard when the flag is set, otherwise focuses the EditText and shows the
     * keyboard 100 ms later, after the focus request has been posted. The flag flips immediately,
     * not when the keyboard actually appears.
     */
    public final void toggleKeyboard() {
        if (keyboardVisible) {
            InputMethodManager im = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(inputEditText.getWindowToken(), /* hideFlags */ 0);
            keyboardVisible = false;
        } else {
            inputEditText.requestFocus();
            inputEditText.postDelayed(new Runnable() {
                @Override
                public void run() {
                    InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(inputEditText, 0);
                }
            }, 100);
            keyboardVisible = true;
        }
    }

    /**
     * onClose means leave without applying; onApply receives the edited TextData.
     */
    public interface TextInputListener {

        void onClose();

        void onApply(TextData textData);
    }
}
