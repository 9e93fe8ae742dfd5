/*
 * Holds a sticker's placement: a matrix, the bitmap's offset within it and a content value. It
 * travels through a Parcel as nine matrix floats, then the two offsets, then content. The read
 * constructor and writeToParcel must keep that order.
 */
package app.sticker.editor;

import android.graphics.Matrix;
import android.os.Parcel;
import android.os.Parcelable;

import app.shared.editor.core.model.base.BaseData;

/**
 * Where a sticker lies: its bitmap is drawn at (offsetX, offsetY) under matrix, which maps bitmap
 * pixels onto the screen.
 */
public class StickerData extends BaseData {
	public Matrix matrix = new Matrix();
	public float offsetX, offsetY;
	public String content;

	public StickerData() {
	}

	/**
	 * Reads in exactly the order writeToParcel writes: the 9 matrix values, offsetX, offsetY,
	 * content.
	 */
	public StickerData(Parcel in) {
		float[] values = new float[9];
		in.readFloatArray(values);
		matrix.setValues(values);
		offsetX = in.readFloat();
		offsetY = in.readFloat();
		content = in.readString();
	}

	/** Concatenates m onto the sticker's matrix in place, so applying it twice applies it twice. */
	public void applyMatrix(Matrix m) {
		// postConcat applies m after the current mapping, so m works in screen coordinates, for
		// example a translation in screen pixels.
		matrix.postConcat(m);
	}

	@Override
	public Matrix a() {
		return matrix;
	}

	@Override
	public String b() {
		return content;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Matrix is not Parcelable, so its nine values are written as a float array.
		float[] values = new float[9];
		matrix.getValues(values);
		dest.writeFloatArray(values);
		dest.writeFloat(offsetX);
		dest.writeFloat(offsetY);
		dest.writeString(content);
	}

	/**
	 * Parcelable needs this static CREATOR to rebuild instances through the Parcel constructor.
	 */
	public static final Parcelable.Creator<StickerData> CREATOR = new Parcelable.Creator<StickerData>() {
		@Override
		public StickerData createFromParcel(Parcel in) {
			return new StickerData(in);
		}

		@Override
		public StickerData[] newArray(int size) {
			return new StickerData[size];
		}
	};
}
