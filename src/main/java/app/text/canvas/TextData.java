/*
 * Holds a text sticker's content, style and placement. A Paint and a Matrix carry the size,
 * alignment, spacing and placement. Java serialization writes the plain fields plus hand-written
 * values from the transient Paint and Matrix. The Parcel form is that serialized object. set and
 * copyFrom copy one item into another, with or without its id.
 */
package app.text.canvas;

import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Parcel;
import android.os.Parcelable;

import app.shared.editor.core.model.base.BaseData;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.UUID;

/**
 * One text sticker: its text, style and the matrix that places it on the screen. A strokeColor of
 * -1 means no stroke and a shadowColor of 0 means no shadow. Paint and matrix are not
 * serializable, so their values are written by hand.
 */
public class TextData extends BaseData implements Serializable {
    /**
     * A fresh random id for each new item. Only set() copies another item's id.
     */
    public String id = UUID.randomUUID().toString();
    public String text = "";
    public int textColor = Color.WHITE;
    public int backgroundColor = Color.TRANSPARENT;
    public int opacity = 255;
    public int strokeColor = -1;
    public float strokeWidth;
    public int shadowColor;
    public float shadowBlur;
    public float shadowDistance;
    public float lineSpacing;
    public float x, y;
    public boolean fullWidth;
    public boolean ignoreMatrix;
    public String fontName;
    /**
     * transient fields are skipped by default serialization; writeObject and readObject carry
     * their values by hand.
     */
    public transient Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public transient Matrix matrix = new Matrix();

    public TextData() {
        // The paint colour follows textColor here and in setTextColor.
        paint.setColor(textColor);
    }

    public TextData(float textSize) {
        this();
        // The size lives only in the paint, not in a field.
        paint.setTextSize(textSize);
    }

    public void setTextColor(int color) {
        textColor = color;
        paint.setColor(color);
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    /** Copies everything, the id included, so the copy stands for the same sticker. */
    public void set(TextData other) {
        // copyFrom runs first, then the id is taken over.
        copyFrom(other);
        id = other.id;
    }

    /** Copies the text, style and place, but keeps this item's own id. */
    public void copyFrom(TextData other) {
        text = other.text;
        textColor = other.textColor;
        backgroundColor = other.backgroundColor;
        opacity = other.opacity;
        strokeColor = other.strokeColor;
        strokeWidth = other.strokeWidth;
        shadowColor = other.shadowColor;
        shadowBlur = other.shadowBlur;
        shadowDistance = other.shadowDistance;
        lineSpacing = other.lineSpacing;
        x = other.x;
        y = other.y;
        fullWidth = other.fullWidth;
        ignoreMatrix = other.ignoreMatrix;
        fontName = other.fontName;
        // Copies the other paint's settings and the matrix's values. The two items keep separate
        // objects.
        paint.set(other.paint);
        matrix.set(other.matrix);
    }

    /** Concatenates m onto the text's matrix in place. */
    public void applyMatrix(Matrix m) {
        matrix.postConcat(m);
    }

    @Override
    public Matrix a() {
        return matrix;
    }

    @Override
    public Object b() {
        return text;
    }

    private void writeObject(ObjectOutputStream out) throws IOException {
        // The plain fields go first. The extra values follow in an order readObject must match:
        // text size, letter spacing, alignment ordinal, then the 9 matrix values.
        out.defaultWriteObject();
        out.writeFloat(paint.getTextSize());
        out.writeFloat(paint.getLetterSpacing());
        // Alignment is stored as its position in Paint.Align's enum order.
        out.writeInt(paint.getTextAlign().ordinal());
        float[] values = new float[9];
        matrix.getValues(values);
        out.writeObject(values);
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        // The transient fields are not restored by defaultReadObject, so both are built anew. Only
        // colour, size, letter spacing and alignment come back; other paint settings, such as the
        // typeface, start at their defaults.
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(textColor);
        paint.setTextSize(in.readFloat());
        paint.setLetterSpacing(in.readFloat());
        paint.setTextAlign(Paint.Align.values()[in.readInt()]);
        matrix = new Matrix();
        matrix.setValues((float[]) in.readObject());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The whole item goes through the Parcel in its serialized form, so the Parcel and the
        // Serializable form are identical.
        dest.writeSerializable(this);
    }

    public static final Parcelable.Creator<TextData> CREATOR = new Parcelable.Creator<TextData>() {
        @Override
        public TextData createFromParcel(Parcel in) {
            return (TextData) in.readSerializable();
        }

        @Override
        public TextData[] newArray(int size) {
            return new TextData[size];
        }
    };
}
