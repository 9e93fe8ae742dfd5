/*
 * Shows the saved photos as a list of albums, one per calendar day. loadAlbums sorts the items
 * newest first and walks them once, opening a new Album whenever the formatted day changes; the
 * result goes into an AlbumAdapter on a RecyclerView that is the whole screen.
 */
package com.solvalor.newpiceditorrepo.ui;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ratio.CreationItem;
import app.ui.adapter.AlbumAdapter;

import beauty.shop.sweet.snap.camera.R;

import e.v.z;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * The album: the app's saved photos grouped by the day they were saved, newest first.
 */
public class AlbumActivity extends AppCompatActivity {

    public static class Album {
        public String title;
        public List<String> photoPaths = new ArrayList<>();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RecyclerView recyclerView = new RecyclerView(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new AlbumAdapter(loadAlbums()));
        setContentView(recyclerView);
    }

    public final List<Album> loadAlbums() {
        List<CreationItem> items = z.a(this, getString(R.string.save_folder));
        // Sorting first puts each day's photos next to each other, so comparing with the last
        // album is enough to group them.
        Collections.sort(items, (t1, t2) -> t2.date.compareTo(t1.date));
        List<Album> albums = new ArrayList<>();
        DateFormat format = DateFormat.getDateInstance();
        for (CreationItem item : items) {
            // Days are compared as strings in the default locale's date format: photos at 09:00
            // and 21:00 on one day share a title and an album.
            String day = format.format(new Date(item.date));
            if (albums.isEmpty() || !albums.get(albums.size() - 1).title.equals(day)) {
                Album album = new Album();
                album.title = day;
                albums.add(album);
            }
            albums.get(albums.size() - 1).photoPaths.add(item.path);
        }
        return albums;
    }
}
