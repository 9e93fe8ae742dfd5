package com.solvalor.newpiceditorrepo.ui.text;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;

import beauty.shop.sweet.snap.camera.R;

import com.solvalor.newpiceditorrepo.ui.edit.EditActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

import app.text.canvas.TextInputFragment;
import app.ui.adapter.ColorCalloutAdapter;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class TextFragmentTest {

    @Test
    public void typedTextInThePickedColourIsRenderedIntoThePushedPhoto() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Bitmap photo = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.BLUE);
        File file = new File(context.getFilesDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        EditActivity activity = Robolectric.buildActivity(EditActivity.class,
                new Intent(context, EditActivity.class).putExtra("path", file.getPath())).setup().get();

        activity.openText();
        ShadowLooper.idleMainLooper();
        TextFragment fragment = (TextFragment) activity.getSupportFragmentManager().findFragmentByTag("textFragment");
        TextInputFragment input = (TextInputFragment) activity.getSupportFragmentManager().findFragmentByTag("myTextLibFragmentTag");
        input.inputEditText.setText("HELLO WORLD");
        input.okButton.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(1, fragment.textStickerContainer.getChildCount());

        // list_colors[1]
        ((ColorCalloutAdapter) fragment.colorsRecycler.getAdapter()).listener.onColorSelected(1);
        int color = fragment.selectedTextView.getTextData().textColor;
        assertNotEquals(Color.BLUE, color);
        fragment.rootView.findViewById(R.id.buttonDone).performClick();
        ShadowLooper.idleMainLooper();

        assertEquals(2, activity.editHistory.size());
        Bitmap result = activity.currentBitmap;
        int textPixels = 0;
        for (int x = 0; x < result.getWidth(); x += 2) {
            for (int y = 0; y < result.getHeight(); y += 2) {
                if (result.getPixel(x, y) == color) {
                    textPixels++;
                }
            }
        }
        assertNotEquals(0, textPixels);
        assertEquals(Color.BLUE, result.getPixel(2, 2));
    }
}
