/*
 * A plain holder with public fields. The constructor boxes the long date into the Long field.
 */
package app.ratio;

/**
 * A saved creation: the image file's path and its last-modified time, used to sort the list.
 */
public class CreationItem {

    public String path;

    public Long date;

    public CreationItem(String path, long date) {
        this.path = path;
        this.date = date;
    }
}
