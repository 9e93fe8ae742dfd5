/*
 * Plain holder filled once by its constructor; nothing checks that width and height agree with the
 * ratio text.
 */
package app.background.gallery.pattern;

/**
 * An aspect-ratio choice: its label, its "w:h" text ("0" for free) and the width and height it
 * stands for.
 */
public class RatioItem {

    public String name;

    public String ratio;

    public int width;

    public int height;

    public RatioItem(String name, String ratio, int width, int height) {
        this.name = name;
        this.ratio = ratio;
        this.width = width;
        this.height = height;
    }
}
