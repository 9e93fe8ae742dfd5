package g.g.a.b.d.f;

import android.graphics.Matrix;

/**
 * The data behind a decorate view (a sticker or a text): its transform and its content.
 */
public interface a {

    /** The transform that maps the content onto the screen; the live matrix, not a copy. */
    Matrix a();

    /** The content; null means there is nothing to draw, so the view is skipped. */
    Object b();
}
