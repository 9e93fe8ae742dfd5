/*
 * Shows a horizontal strip of drawing tools in a RecyclerView. onCreate builds six MenuItem2
 * entries, each with an idle icon, an active icon and a label, and hands the list to a
 * MainMenuAdapter. Taps reach MenuItemListener through the adapter's listener field as a position.
 */
package com.solvalor.newpiceditorrepo.ui.draw;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import beauty.shop.sweet.snap.camera.R;

import app.ui.adapter.MainMenuAdapter;

import androidx.appcompat.app.AppCompatActivity;

import app.model.MenuItem2;
import app.decoration.SpacingDecoration;

import java.util.ArrayList;
import java.util.List;

public class DrawImageActivity extends AppCompatActivity{

    public RecyclerView recyclerView;
    public MainMenuAdapter adapter;
    public List<MenuItem2> menuItems;

    /**
     * Receives a position in the list built in onCreate, which runs from 0 (draw) to 5 (opacity).
     */
    public MainMenuAdapter.OnMenuItemClickListener itemListener = new MenuItemListener();

    public class MenuItemListener implements MainMenuAdapter.OnMenuItemClickListener{
        @Override
        public void onMenuItemClick(int position) {

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_draw_image);

        recyclerView = (RecyclerView) findViewById(R.id.rcvMenu);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        // setHasFixedSize tells RecyclerView that adapter changes do not change its own size, so
        // it can skip a full relayout on item updates.
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(new SpacingDecoration(20));

        menuItems = new ArrayList<>();

        // The order of these adds fixes each tool's position. Each entry pairs an idle icon and an
        // active icon with a localized label.
        menuItems.add(new MenuItem2(R.drawable.ic_draw, R.drawable.ic_draw_active, getString(R.string.draw)));
        menuItems.add(new MenuItem2(R.drawable.ic_eraser, R.drawable.ic_eraser_active, getString(R.string.eraser)));
        menuItems.add(new MenuItem2(R.drawable.ic_text, R.drawable.ic_text_active, getString(R.string.text)));
        menuItems.add(new MenuItem2(R.drawable.ic_size, R.drawable.ic_size_active, getString(R.string.size)));
        menuItems.add(new MenuItem2(R.drawable.ic_hardness, R.drawable.ic_hardness_active, getString(R.string.hardness)));
        menuItems.add(new MenuItem2(R.drawable.ic_opacity, R.drawable.ic_opacity_active, getString(R.string.opacity)));

        // The listener is assigned before setAdapter, so it is already in place when the first
        // items are bound and can be clicked.
        adapter = new MainMenuAdapter(menuItems, this);
        adapter.listener = itemListener;
        recyclerView.setAdapter(adapter);
    }
}
