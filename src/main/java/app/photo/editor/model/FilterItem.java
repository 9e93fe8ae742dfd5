/*
 * An effect strip entry that holds only its display name.
 */
package app.photo.editor.model;

/**
 * An entry of the effect strip, known by its name.
 */
public class FilterItem {

    public String name;

    public FilterItem(String name) {
        this.name = name;
    }
}
