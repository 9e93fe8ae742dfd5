/*
 * Adds no behaviour to Matrix. A new instance starts as the identity, as any new Matrix does.
 */
package app.shared.editor.core.model.base;

import android.graphics.Matrix;

/**
 * The matrix that places a text or sticker on the screen.
 */
public class TransformMatrix extends Matrix {

    public TransformMatrix() {
        super();
    }
}
