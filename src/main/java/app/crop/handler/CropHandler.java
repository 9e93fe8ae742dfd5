/*
 * Keeps a reference to the crop screen, through which taps on the ratio list reach it.
 */
package app.crop.handler;

import com.solvalor.newpiceditorrepo.ui.crop.CropActivity;

/**
 * Hands the ratio list's taps to the crop screen, which highlights the row and sets the ratio.
 */
public class CropHandler {
    public final CropActivity cropView;

    public CropHandler(CropActivity cropView) {
        this.cropView = cropView;
    }
}
