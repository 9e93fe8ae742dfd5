/*
 * Keeps the crop screen as owner, so the ratio list's events can reach the screen's cropHandler.
 */
package app.crop.handler;

import com.solvalor.newpiceditorrepo.ui.crop.CropActivity;

import app.ui.adapter.RatioAdapter;

/**
 * The crop screen's ratio list listener; the list reaches the screen's cropHandler through owner.
 */
public class CropRatioListener implements RatioAdapter.RatioListener {
    public final CropActivity owner;

    public CropRatioListener(CropActivity owner) {
        this.owner = owner;
    }
}
