/*
 * Reuses the waist band lower on the body and turns the sign of the pull around.
 */
package app.pic.editor.features.beauty.tools.body;

import android.graphics.Bitmap;

import beauty.shop.sweet.snap.camera.R;

import com.solvalor.newpiceditorrepo.ui.beauty.activity.VelneViaActivity;
import com.solvalor.newpiceditorrepo.ui.beauty.controls.ScaleImage;

/**
 * Hips: the waist's band lower down, widened with the bar above 0 and narrowed below.
 */
public class HipsTool extends WaistTool {

    public HipsTool(Bitmap bitmap, VelneViaActivity activity, ScaleImage imageView) {
        // 0.6f goes to the slot that WaistTool names centerYRatio, against the waist's 0.5f.
        super(bitmap, activity, imageView, R.string.hips, 0.6f);
    }

    @Override
    public float pull() {
        // The negated strength flips WaistTool's draw-in, so the same bar direction widens here.
        return -strength;
    }
}
