/*
 * Switches the shared editor into draw mode on click: the draw button gets its pressed background,
 * the erase button its normal one, and strokePaint is pointed at drawPaint so later strokes use
 * it.
 */
package app.beauty.slim.tool;

import android.view.View;

import beauty.shop.sweet.snap.camera.R;

public class SkinDrawClickListener implements View.OnClickListener {
    public final VelneViaTool editor;

    @Override
    public void onClick(View v) {
        this.editor.drawButton.setBackgroundResource(R.drawable.btn_background_radius_left_pressed);
        this.editor.eraseButton.setBackgroundResource(R.drawable.btn_background_radius_right);
        VelneViaTool velneViaTool = this.editor;
        velneViaTool.strokePaint = velneViaTool.drawPaint;
    }

    public SkinDrawClickListener(VelneViaTool editor) {
        this.editor = editor;
    }
}
