/*
 * A swatch entry: selected marks the highlighted swatch, and color keeps the raw string whichever
 * kind it is.
 */
package app.model;

/**
 * A swatch of a colour list. color is a hex colour or a keyword such as "pickColor" or "none".
 */
public class ColorItem {

    public String color;

    public boolean selected;

    public ColorItem(String color, boolean selected) {
        this.color = color;
        this.selected = selected;
    }
}
