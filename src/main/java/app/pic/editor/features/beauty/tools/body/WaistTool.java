/*
 * Slims or widens a horizontal band of the picture. Each point is moved only sideways, towards or
 * away from the centre column, by pull(). A weight that falls off above, below and to the sides
 * keeps the move local. Subclasses change the band's name and height and may override pull().
 */
package app.pic.editor.features.beauty.tools.body;

import android.graphics.Bitmap;

import beauty.shop.sweet.snap.camera.R;

import com.solvalor.newpiceditorrepo.ui.beauty.activity.VelneViaActivity;
import com.solvalor.newpiceditorrepo.ui.beauty.controls.ScaleImage;

/**
 * Waist: a horizontal band around the centre is drawn in towards the centre line (bar above 0,
 * slimmer) or pushed out (below 0).
 */
public class WaistTool extends BodyShapeTool {

    public WaistTool(Bitmap bitmap, VelneViaActivity activity, ScaleImage imageView) {
        // The plain waist tool sits at half the ratio, at 0.5f.
        this(bitmap, activity, imageView, R.string.waist, 0.5f);
    }

    /**
     * Lets a subclass pass its own name string and centre ratio.
     */
    public WaistTool(Bitmap bitmap, VelneViaActivity activity, ScaleImage imageView, int nameRes, float centerYRatio) {
        super(bitmap, activity, imageView, nameRes, centerYRatio);
    }

    /**
     * The horizontal pull for this tool's strength: positive draws in.
     */
    public float pull() {
        return strength;
    }

    @Override
    public void displace(float x, float y, float[] out) {
        // band and side are the point's offsets in radii. The sides use twice the radius, so the
        // band reaches twice as far across as it does up and down.
        float band = (y - centerY) / radius;
        float side = (x - centerX) / (2 * radius);
        // Strongest on the centre row, fading to nothing a radius above and below and two radii to
        // the sides, so the picture's edges stay put.
        float weight = Math.max(0, 1 - band * band) * Math.max(0, 1 - side * side);
        // With centerX 500, radius 100, pull 1 and a point at x = 600 on the centre row: side =
        // 0.5, weight = 0.75, so x becomes 600 - 100 * 0.3 * 0.75 = 577.5.
        out[0] = x - (x - centerX) * pull() * 0.3f * weight;
        out[1] = y;
    }
}
