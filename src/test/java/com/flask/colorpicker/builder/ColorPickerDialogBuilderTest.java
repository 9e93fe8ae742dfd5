package com.flask.colorpicker.builder;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Looper;
import android.view.ContextThemeWrapper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;

import com.flask.colorpicker.ColorPickerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import beauty.shop.sweet.snap.camera.R;

@RunWith(RobolectricTestRunner.class)
public class ColorPickerDialogBuilderTest {

    static ColorPickerView findPicker(View view) {
        if (view instanceof ColorPickerView) {
            return (ColorPickerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ColorPickerView found = findPicker(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void okHandsThePickedColourToTheListener() {
        final int[] picked = {0};
        AlertDialog dialog = ColorPickerDialogBuilder
                .with(new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_AppCompat_Light))
                .initialColor(Color.WHITE)
                .density(12)
                .setPositiveButton("OK", (d, color, allColors) -> picked[0] = color)
                .build();
        dialog.show();
        shadowOf(Looper.getMainLooper()).idle();

        // Of 12 hues across the top row, the fifth (120 degrees) is green.
        ColorPickerView picker = findPicker(dialog.getWindow().getDecorView());
        float cell = picker.getWidth() / 12f;
        picker.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 4.5f * cell, cell / 2, 0));
        picker.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 4.5f * cell, cell / 2, 0));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Color.GREEN, picked[0]);
    }
}
