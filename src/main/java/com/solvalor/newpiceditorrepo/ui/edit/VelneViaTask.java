/*
 * Saves the editor's current bitmap through BitmapTask, with the editor's loading dialog shown
 * during the save. It then starts VelneViaActivity for request 88, passing the editor's imagePath.
 * The HairColor extra is added when hairColor is set, and ShowAds when the editor is in
 * single-tool mode.
 */
package com.solvalor.newpiceditorrepo.ui.edit;

import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import com.solvalor.newpiceditorrepo.ui.beauty.activity.VelneViaActivity;

import app.editor.core.utils.BitmapTask;

public class VelneViaTask extends BitmapTask {
    public final EditActivity editActivity;
    /** Opens the screen straight into its hair colouring mode. */
    public boolean hairColor;

    /**
     * The editor and the BitmapTask context are passed separately; EditActivity passes itself for
     * both.
     */
    public VelneViaTask(EditActivity context, AppCompatActivity activityContext) {
        super(activityContext);
        this.editActivity = context;
    }

    @Override
    public void onStartSaving() {
        editActivity.showLoading();
    }

    @Override
    public void onSaved() {
        editActivity.hideLoading();
        Intent velneViaActivity = new Intent(editActivity, VelneViaActivity.class);
        velneViaActivity.putExtra("path", editActivity.imagePath);
        if (hairColor)
            velneViaActivity.putExtra("HairColor", true);
        if (editActivity.toolOpened)
            velneViaActivity.putExtra("ShowAds", true);
        editActivity.startActivityForResult(velneViaActivity, 88);
        editActivity.overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
    }
}
