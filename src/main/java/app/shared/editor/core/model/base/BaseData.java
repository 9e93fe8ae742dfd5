/*
 * Gives text and sticker data a shared describeContents. Subclasses supply writeToParcel and the
 * methods of a.
 */
package app.shared.editor.core.model.base;

import android.os.Parcelable;

import g.g.a.b.d.f.a;

/**
 * The saved state of one decorate view (a text or a sticker), written together under
 * "base_data_array".
 */
public abstract class BaseData implements Parcelable, a {

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }
}
