// Stand-in for com.flask.colorpicker.OnColorChangedListener of the colour picker
// (com.github.QuadFlask:colorpicker), which no registry here serves: told of each colour the
// finger passes over.
package com.flask.colorpicker;

public interface OnColorChangedListener {
    void onColorChanged(int selectedColor);
}
