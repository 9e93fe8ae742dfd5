/*
 * A tile with two constructors: the path one sets isFile and the title fields, while the resource
 * one leaves isFile and showTitle false and path and title null.
 */
package app.pattern;

/**
 * A pattern tile, either an image file (path) or a drawable resource (resId).
 */
public class PatternItem {

    public boolean isFile;

    public String path;

    public String title;

    public boolean showTitle;

    public int resId;

    public PatternItem(String path, String title, boolean showTitle) {
        this.isFile = true;
        this.path = path;
        this.title = title;
        this.showTitle = showTitle;
    }

    public PatternItem(int resId) {
        this.resId = resId;
    }

    public String getTitle() {
        return title;
    }
}
