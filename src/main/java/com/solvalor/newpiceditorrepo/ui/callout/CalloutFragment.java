/*
 * Lets the user choose a callout bubble and type its text over the photo bitmap it is given. The
 * bound views are filled in the BaseFragment hooks: initViews shows calloutBitmap and the current
 * bubble, initData fills the horizontal shape list, and initListeners mirrors typed text into the
 * preview. Done hands bitmap, shape and text to CalloutDetailsFragment through its fields.
 */
package com.solvalor.newpiceditorrepo.ui.callout;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import beauty.shop.sweet.snap.camera.R;

import butterknife.BindView;
import butterknife.OnClick;

import com.solvalor.newpiceditorrepo.ui.callout.details.CalloutDetailsFragment;
import com.solvalor.newpiceditorrepo.ui.edit.EditActivity;

import e.v.z;

import app.base.BaseFragment;
import app.base.BaseModel;
import app.base.BasePresenter;
import app.callout.handler.CalloutClickHandler;
import app.ui.adapter.CalloutAdapter;

/**
 * First callout screen: pick a bubble shape from CALLOUTS and type its text; Done places it on the
 * photo in CalloutDetailsFragment.
 */
public class CalloutFragment extends BaseFragment {
    /**
     * Drawables of the offered bubble shapes; calloutResource starts at the first.
     */
    public static int[] CALLOUTS = {R.drawable.callout_1, R.drawable.callout_2, R.drawable.callout_3};
    @BindView(R.id.buttonCancel)
    public ImageButton buttonCancel;
    @BindView(R.id.buttonDone)
    public ImageButton buttonDone;
    @BindView(R.id.imageRoot)
    public ImageView imageRoot;
    @BindView(R.id.tvText)
    public TextView resizeTextView;
    @BindView(R.id.edInput)
    public EditText edInput;
    @BindView(R.id.rcvMenu)
    public RecyclerView rcvMenu;
    /**
     * Assigned from outside; whatever it holds when initViews runs is what the preview shows.
     */
    public Bitmap calloutBitmap;
    public Context context;
    public int calloutResource = CALLOUTS[0];

    public static CalloutFragment newInstance(String param1, String param2) {
        CalloutFragment fragment = new CalloutFragment();
        Bundle args = new Bundle();
        // The arguments are stored under the keys param1 and param2.
        args.putString("param1", param1);
        args.putString("param2", param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_callout;
    }

    @Override
    public void initViews() {
        context = getActivity();
        imageRoot.setImageBitmap(calloutBitmap);
        // The bubble shape is the text view's background, so the typed text appears inside it.
        resizeTextView.setBackgroundResource(calloutResource);
    }

    @Override
    public void initData() {
        rcvMenu.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        // Taps on a shape go to a CalloutClickHandler that is given this fragment.
        rcvMenu.setAdapter(new CalloutAdapter(new CalloutClickHandler(this)));
    }

    @Override
    public void initListeners() {
        edInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every edit replaces the preview text at once, so the preview always shows the
                // field's whole content.
                resizeTextView.setText(s);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    public BaseModel createView() {
        // This screen supplies no model and no presenter to BaseFragment.
        return null;
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @OnClick({R.id.buttonCancel, R.id.buttonDone})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.buttonCancel:
                removeFragment();
                return;
            case R.id.buttonDone:
                // Done does nothing unless z.a(getActivity()) returns true.
                if (z.a(getActivity())) {
                    CalloutDetailsFragment detailsFragment = new CalloutDetailsFragment();
                    detailsFragment.calloutBitmap = calloutBitmap;
                    detailsFragment.calloutResource = calloutResource;
                    // Shape, bitmap and current text are copied before this screen is popped; the
                    // cast below needs the host activity to be an EditActivity.
                    detailsFragment.calloutText = edInput.getText().toString();
                    // This screen leaves the back stack; the details screen takes its place.
                    getActivity().getSupportFragmentManager().popBackStack();
                    ((EditActivity) getActivity()).showFragment(detailsFragment, "calloutDetailsFrament");
                }
                return;
            default:
                return;
        }
    }
}
