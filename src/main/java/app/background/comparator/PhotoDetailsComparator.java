/*
 * Sorts AlbumItems in ascending order of their long id using Long.compare, which cannot overflow
 * as a subtraction of two longs could.
 */
package app.background.comparator;

import app.gallery2.AlbumItem;

import com.solvalor.newpiceditorrepo.ui.photo.details.AddPhotoDetailsFragment;

import java.util.Comparator;

/**
 * Orders the images picked for the add-photo screen by their MediaStore id, i.e. in the order they
 * were added to the device.
 */
public class PhotoDetailsComparator implements Comparator<AlbumItem> {
    public final AddPhotoDetailsFragment fragment;

    public PhotoDetailsComparator(AddPhotoDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int compare(AlbumItem first, AlbumItem second) {
        // For example, ids 5 and 9 give a negative result, so 5 comes first; equal ids give 0.
        return Long.compare(first.id, second.id);
    }
}
