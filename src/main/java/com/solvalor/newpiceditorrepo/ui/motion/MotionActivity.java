/*
 * Opens the image file named by the "path" extra in a MotionFragment and asks for discard
 * confirmation before leaving. onCreate decodes the file and hands the bitmap and a listener
 * straight to the fragment's fields, not its arguments bundle. It adds the fragment under the tag
 * "motionFragment", and the back handler looks it up by that tag to reach the same listener.
 */
package com.solvalor.newpiceditorrepo.ui.motion;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import beauty.shop.sweet.snap.camera.R;

import app.motion.fragment.MotionFragment;

import e.v.z;

public class MotionActivity extends AppCompatActivity {
    /**
     * onApply ignores the result bitmap; onFinished asks whether to discard and finishes the
     * activity only when the user confirms.
     */
    public MotionFragment.MotionListener discardListener = new MotionFragment.MotionListener() {
        @Override
        public void onApply(Bitmap bitmap) {

        }

        @Override
        public void onFinished() {
            z.a(MotionActivity.this, null, getString(R.string.discard_unsave_change), getString(R.string.discard), true, true, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                }
            });
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_motion);
        String imagePath = "";
        if (getIntent() != null && getIntent().getExtras() != null) {
            // BitmapFactory.decodeFile returns null for an unreadable or undecodable path, and
            // that null is what goes into sourceBitmap.
            imagePath = getIntent().getExtras().getString("path");
        } else {
            finish();
        }
        MotionFragment fragment = new MotionFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        fragment.sourceBitmap = BitmapFactory.decodeFile(imagePath);
        fragment.listener = discardListener;
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(R.id.rootView, fragment, "motionFragment");
        transaction.addToBackStack((String) null);
        transaction.commit();
    }

    @Override
    public void onBackPressed() {
        z.a(this, null, getString(R.string.discard_unsave_change), getString(R.string.discard), true, true, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                MotionFragment fragment = (MotionFragment) getSupportFragmentManager().findFragmentByTag("motionFragment");
                if (fragment != null) {
                    fragment.listener.onFinished();
                } else {
                    finish();
                }
            }
        });
    }
}
