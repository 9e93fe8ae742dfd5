/*
 * Hands RatioAdapter the FitFragment. The field is public and not final, so the fragment can be
 * replaced after construction.
 */
package app.background.gallery;

import com.solvalor.newpiceditorrepo.ui.fit.FitFragment;

import app.ratio.RatioAdapter;

/**
 * The fit screen as its ratio list sees it: the list reads the ratios from the fragment and
 * writes the chosen one back.
 */
public class FitRatioHost implements RatioAdapter.RatioHost {
    public FitFragment fragment;

    public FitRatioHost(FitFragment fragment) {
        this.fragment = fragment;
    }
}
