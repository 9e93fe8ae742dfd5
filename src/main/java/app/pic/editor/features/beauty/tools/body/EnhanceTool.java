/*
 * Bulges or pinches the picture inside a circle of the given radius about (centerX, centerY).
 * displace moves each point along its line from the centre by an amount that follows strength, and
 * leaves points outside the circle where they are.
 */
package app.pic.editor.features.beauty.tools.body;

import android.graphics.Bitmap;

import beauty.shop.sweet.snap.camera.R;

import com.solvalor.newpiceditorrepo.ui.beauty.activity.VelneViaActivity;
import com.solvalor.newpiceditorrepo.ui.beauty.controls.ScaleImage;

/**
 * Enhance: the round area around the centre swells (bar above 0) or shrinks (below 0).
 */
public class EnhanceTool extends BodyShapeTool {

    public EnhanceTool(Bitmap bitmap, VelneViaActivity activity, ScaleImage imageView) {
        super(bitmap, activity, imageView, R.string.enhance, 0.35f);
    }

    @Override
    public void displace(float x, float y, float[] out) {
        float dx = x - centerX;
        float dy = y - centerY;
        // d is the distance from the centre measured in radii, so a point with d >= 1 is returned
        // unchanged.
        float d = (float) Math.sqrt(dx * dx + dy * dy) / radius;
        // Full push half-way out, none at the centre or the rim, so the rim stays in place.
        float push = d < 1 ? strength * 0.4f * (1 - d * d) : 0;
        // With radius 100, strength 1 and a point 50 px right of the centre: d = 0.5, push = 0.4 *
        // 0.75 = 0.3, so x moves 15 px further out. A negative strength moves it inwards.
        out[0] = x + dx * push;
        out[1] = y + dy * push;
    }
}
