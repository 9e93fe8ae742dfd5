/*
 * A fragment with only a public root layout field, which something outside sets; it adds no
 * behaviour of its own.
 */
package com.solvalor.newpiceditorrepo.ui.stretch;

import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

/**
 * Fragment form of the stretch screen; StretchFragment_ViewBinding binds its root layout.
 */
public class StretchFragment extends Fragment {
    public LinearLayout rootView;
}
