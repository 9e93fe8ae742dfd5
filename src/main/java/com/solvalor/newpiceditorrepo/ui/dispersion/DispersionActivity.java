/*
 * Starts a dispersion edit from an intent: it joins the "pathCrop" points into a Path, decodes the
 * image file named by "pathImage", and passes the bitmap, the path, a matrix from z.a and a
 * listener to a DispersionFragment in the rootView container. The fragment is first looked up by
 * the tag "fragmentDispersion", so after recreation the existing instance gets fresh values and no
 * second copy is added. The fragment's cancel callback closes the activity.
 */
package com.solvalor.newpiceditorrepo.ui.dispersion;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.Point;
import android.os.Bundle;
import android.util.TypedValue;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import beauty.shop.sweet.snap.camera.R;

import app.dispersion.fragment.DispersionFragment;

import e.v.z;

import java.util.ArrayList;

public class DispersionActivity extends AppCompatActivity {

    @Override
    public void onBackPressed() {
        // Back is routed to the OnBackPressedDispatcher instead of the default finish.
        getOnBackPressedDispatcher().onBackPressed();
    }

    /**
     * Given to the fragment on each onCreate; onCancel ends this activity.
     */
    public DispersionFragment.DispersionListener cropCallback = new DispersionFragment.DispersionListener() {
        @Override
        public void onCancel() {
            DispersionActivity.this.finish();
        }

        @Override
        public void onApply(Bitmap bm) {

        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dispersion);
        // Built from the "pathCrop" points and handed to the fragment with the image and its fit matrix.
        Path path = new Path();
        Matrix matrix = new Matrix();
        String pathImage = "";

        if (getIntent() != null){
            ArrayList<Point> pathPoints = getIntent().getExtras().getParcelableArrayList("pathCrop");
            // The first point starts the path with moveTo and each later point adds a straight
            // segment, so [(0,0),(10,0),(10,10)] gives an open polyline with two segments; an
            // empty list leaves the path empty.
            for (int i = 0; i < pathPoints.size(); i++) {
                float x = pathPoints.get(i).x;
                float y = pathPoints.get(i).y;
                if (i == 0) {
                    path.moveTo(x, y);
                } else {
                    path.lineTo(x, y);
                }
            }

            int widthCropView = getIntent().getExtras().getInt("widthCropView");
            int heightCropView  = getIntent().getExtras().getInt("heightCropView");


            pathImage = getIntent().getExtras().getString("pathImage");
        }
        else finish();

        int width = this.getResources().getDisplayMetrics().widthPixels;
        int height = this.getResources().getDisplayMetrics().heightPixels;

        // 156 dp is converted to pixels at the current density, for example 468 px at density 3.0,
        // and subtracted from the screen height; on a 2000 px-high screen maxSize becomes 1532.
        float dpHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                156,
                getResources().getDisplayMetrics());
        int maxSize = (int) (height - dpHeight);
        Bitmap sourceBitmap = BitmapFactory.decodeFile(pathImage);
        matrix = z.a(sourceBitmap, width, maxSize);

        // The fields below are plain public fields that this activity assigns, so they are set
        // again on a restored fragment as well as on a new one.
        DispersionFragment fragment = (DispersionFragment) getSupportFragmentManager().findFragmentByTag("fragmentDispersion");
        boolean restored = fragment != null;
        if (!restored) {
            fragment = new DispersionFragment();
        }
        fragment.listener = cropCallback;
        fragment.sourceBitmap = sourceBitmap;
        fragment.strokePath = path;
        fragment.matrix = matrix;
        // Only a new fragment is added, and its transaction goes on the back stack so that popping
        // the stack removes it.
        if (!restored) {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fm.beginTransaction();
            fragmentTransaction.add(R.id.rootView, fragment, "fragmentDispersion");
            fragmentTransaction.addToBackStack((String)null);
            fragmentTransaction.commit();
        }
    }


}
