/*
 * An abstract view for the editor's selectable overlays. Subclasses supply the data object that
 * positions them and report and set their own selected state; the view itself holds no state.
 */
package app.blur;

import android.content.Context;
import android.view.View;

import g.g.a.b.d.f.a;

/**
 * The base of the views that lie over the photo and can be selected (stickers and texts). The
 * screens cast every child of their sticker container to it.
 */
public abstract class EditorSettings extends View {

    public EditorSettings(Context context) {
        super(context);
    }

    /** The data whose transform places this view; the screens concat the photo's matrix onto it. */
    public abstract a getData();

    public abstract boolean isDecorateSelected();

    public abstract void setViewSelected(boolean selected);
}
