// Stand-in for com.flask.colorpicker.OnColorSelectedListener of the colour picker
// (com.github.QuadFlask:colorpicker), which no registry here serves: told of the colour the
// finger lifts on.
package com.flask.colorpicker;

public interface OnColorSelectedListener {
    void onColorSelected(int selectedColor);
}
