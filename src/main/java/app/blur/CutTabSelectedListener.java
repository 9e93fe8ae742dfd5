/*
 * Hides the other tab's panel, then shows this tab's panel if the fragment manager already holds
 * it, or adds it through showFragment the first time; each hide or show is its own committed
 * transaction.
 */
package app.blur;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;

/**
 * Switches the blur screen's panel: tab 0 the eraser, tab 1 the blur strength. A panel added
 * once is shown again rather than added twice.
 */
public class CutTabSelectedListener implements TabLayout.OnTabSelectedListener {
    public final BlurEraserFragment fragment;

    public CutTabSelectedListener(BlurEraserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Any position other than 0 selects the blur panel.
        Fragment shown = tab.getPosition() == 0 ? fragment.eraserFragment : fragment.blurFragment;
        Fragment hidden = tab.getPosition() == 0 ? fragment.blurFragment : fragment.eraserFragment;
        // A panel never added needs no hiding.
        if (hidden.isAdded()) {
            fragment.getActivity().getSupportFragmentManager().beginTransaction().hide(hidden).commit();
        }
        if (shown.isAdded()) {
            fragment.getActivity().getSupportFragmentManager().beginTransaction().show(shown).commit();
        } else {
            fragment.showFragment(shown);
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
