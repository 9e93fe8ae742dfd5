/*
 * Holds a Matrix by reference, so postConcat changes the same object every other holder of that
 * matrix reads.
 */
package g.g.a.b.d.f;

import android.graphics.Matrix;

/**
 * Works on the transform of a decorate view's data, so the view follows the photo it lies on.
 */
public class c_2 {
    public final Matrix matrix;

    public c_2(Matrix matrix) {
        this.matrix = matrix;
    }

    /** Concatenates onto the wrapped matrix itself. */
    public boolean postConcat(Matrix other) {
        // Returns Matrix.postConcat's own boolean result.
        return matrix.postConcat(other);
    }
}
