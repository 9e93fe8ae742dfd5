package app.dispersion.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

import androidx.appcompat.app.AppCompatActivity;

import beauty.shop.sweet.snap.camera.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DispersionFragmentTest {

    @Test
    public void apply_scattersTilesOfTheRegionInTheDirection() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        Bitmap photo = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.WHITE);
        Paint red = new Paint();
        red.setColor(Color.RED);
        new Canvas(photo).drawRect(40, 60, 100, 120, red);
        Path lasso = new Path();
        lasso.addRect(40, 60, 100, 120, Path.Direction.CW);
        List<Bitmap> applied = new ArrayList<>();
        DispersionFragment fragment = new DispersionFragment();
        fragment.sourceBitmap = photo;
        fragment.strokePath = lasso;
        fragment.matrix = new Matrix();
        fragment.listener = new DispersionFragment.DispersionListener() {
            @Override
            public void onApply(Bitmap bitmap) {
                applied.add(bitmap);
            }

            @Override
            public void onCancel() {
            }
        };
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        fragment.seekBar.setProgress(100); // stretch, direction 0: to the right
        fragment.rootView.findViewById(R.id.btnFade).performClick();
        fragment.seekBar.setProgress(0);
        fragment.rootView.findViewById(R.id.button_apply_action).performClick();

        assertEquals(1, applied.size());
        Bitmap result = applied.get(0);
        int moved = 0;
        for (int x = 105; x < 165; x++) {
            for (int y = 60; y < 120; y++) {
                if (Color.green(result.getPixel(x, y)) < 128) moved++;
            }
        }
        assertTrue("red tiles right of the region: " + moved, moved > 100);
        for (int y = 0; y < 200; y += 5) {
            assertEquals(Color.WHITE, result.getPixel(180, y));
        }
        assertEquals(Color.RED, result.getPixel(45, 90));
    }
}
