/*
 * Routes taps in the background list back into BackgroundFragment, using its galleryMode flag to
 * tell a folder tap from an image tap. It also moves the row highlight on preview.
 */
package app.background;

import android.graphics.Color;

import beauty.shop.sweet.snap.camera.R;

import app.ui.adapter.FontAdapter;

public class BackgroundSelectListener implements FontAdapter.FontListener {

    public final BackgroundFragment fragment;

    public BackgroundSelectListener(BackgroundFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onFontSelected(int index) {
        // In folder view the position is a folder index, because images then holds one entry per
        // folder in folder order. The folder is opened with no row highlighted.
        if(fragment.galleryMode){
            //Load folder
            fragment.galleryButton.setImageResource(R.drawable.ic_back);
            fragment.galleryMode = false;

            fragment.loadFolder(index);

            fragment.bgAdapter.setSelected(-1);


        }
        else{
            fragment.bgAdapter.setSelected(index);

            String path =  fragment.images.get(index);
            // Decoding runs on a new thread; loadAsset posts the view updates back to the UI
            // thread.
            new Thread(() -> fragment.loadAsset(path)).start();



        }


    }



    @Override
    public void onFontPreview(int previousIndex, int index) {
        // Rows scrolled off screen have no holder and return null, so they are skipped.
        FontAdapter.FontViewHolder view = (FontAdapter.FontViewHolder) fragment.bgRecycler.findViewHolderForAdapterPosition(previousIndex);
        if(view != null){
            view.layoutItem.setBackgroundColor(Color.TRANSPARENT);
        }

        view = (FontAdapter.FontViewHolder) fragment.bgRecycler.findViewHolderForAdapterPosition(index);
        if(view != null){
            view.layoutItem.setBackgroundResource(R.drawable.selected_color_blue);
        }
    }




}
