// Stand-in for com.flask.colorpicker.builder.ColorPickerClickListener of the colour picker
// (com.github.QuadFlask:colorpicker), which no registry here serves: the dialog button that hands
// over the picked colour.
package com.flask.colorpicker.builder;

import android.content.DialogInterface;

public interface ColorPickerClickListener {
    void onClick(DialogInterface d, int lastSelectedColor, Integer[] allColors);
}
