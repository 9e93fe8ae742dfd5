/*
 * Stores the chooser fragment given at construction for use by album clicks.
 */
package app.gallery2;

/**
 * The album list's click listener: GalleryAlbumAdapter opens the clicked album in this chooser's
 * grid.
 */
public class AlbumClickHandler implements GalleryAlbumAdapter.OnAlbumClickListener {
    public final GalleryChooserFragment chooserFragment;

    public AlbumClickHandler(GalleryChooserFragment chooserFragment) {
        this.chooserFragment = chooserFragment;
    }
}
