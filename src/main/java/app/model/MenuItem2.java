/*
 * Two icon ids and a title for one menu entry, so an adapter can swap icons when the selection
 * changes.
 */
package app.model;

/**
 * An entry of a bottom menu strip: its icon, the icon shown while it is selected, and its title.
 */
public class MenuItem2 {

    public int icon;

    public int selectedIcon;

    public String title;

    public MenuItem2(int icon, int selectedIcon, String title) {
        this.icon = icon;
        this.selectedIcon = selectedIcon;
        this.title = title;
    }
}
