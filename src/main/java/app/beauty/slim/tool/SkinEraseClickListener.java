/*
 * Switches the shared editor into erase mode on click: the erase button gets its pressed
 * background, the draw button its normal one, and strokePaint is pointed at erasePaint so later
 * strokes clear the mask.
 */
package app.beauty.slim.tool;

import android.view.View;

import beauty.shop.sweet.snap.camera.R;

public class SkinEraseClickListener implements View.OnClickListener {
    public final VelneViaTool editor;

    @Override
    public void onClick(View v) {
        this.editor.drawButton.setBackgroundResource(R.drawable.btn_background_radius_left);
        this.editor.eraseButton.setBackgroundResource(R.drawable.btn_background_radius_right_pressed);
        this.editor.strokePaint = this.editor.erasePaint;
    }

    public SkinEraseClickListener(VelneViaTool editor) {
        this.editor = editor;
    }
}
