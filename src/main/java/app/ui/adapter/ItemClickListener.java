/*
 * Callback carrying only the clicked row's position.
 */
package app.ui.adapter;

/**
 * Click on one row of an image strip; the position is the row's layout position.
 */
public interface ItemClickListener {
    void onItemClick(int position);
}
