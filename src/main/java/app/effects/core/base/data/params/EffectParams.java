/*
 * Two plain int indexes that Android can flatten into a Parcel and rebuild through CREATOR; a new
 * instance built with the empty constructor holds 0 in both.
 */
package app.effects.core.base.data.params;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The mask screen's choices, kept across a restart: the light leak and the texture (0 = none).
 */
public class EffectParams implements Parcelable {
    public int overlayIndex;
    public int textureIndex;

    public EffectParams() {
    }

    /**
     * Reads in the same order that writeToParcel writes, overlay first, so adding or reordering a
     * field means changing both methods together.
     */
    public EffectParams(Parcel in) {
        overlayIndex = in.readInt();
        textureIndex = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(overlayIndex);
        dest.writeInt(textureIndex);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<EffectParams> CREATOR = new Creator<EffectParams>() {
        @Override
        public EffectParams createFromParcel(Parcel in) {
            return new EffectParams(in);
        }

        @Override
        public EffectParams[] newArray(int size) {
            return new EffectParams[size];
        }
    };
}
