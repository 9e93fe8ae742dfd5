/*
 * Only holds a reference to the fragment's root LinearLayout; it adds no lifecycle code.
 */
package com.solvalor.newpiceditorrepo.ui.beauty;

import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

/**
 * Fragment form of the beauty screen; BeautyFragment_ViewBinding binds its root layout.
 */
public class BeautyFragment extends Fragment {
    public LinearLayout rootView;
}
