/*
 * Turns the album adapter's selection callback into opening the editor.
 */
package app.ui.adapter;

import android.content.Intent;

import com.solvalor.newpiceditorrepo.ui.edit.EditActivity;

/**
 * Opens the tapped album photo in the editor.
 */
public class AlbumListener implements AlbumAdapter.OnAlbumSelectedListener {
    public final AlbumAdapter adapter;

    public AlbumListener(AlbumAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onAlbumSelected(String photoPath) {
        Intent intent = new Intent(adapter.context, EditActivity.class);
        intent.putExtra("path", photoPath);
        adapter.context.startActivity(intent);
    }
}
