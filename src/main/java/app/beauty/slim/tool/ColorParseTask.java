/*
 * Turns the colour text into an int with Color.parseColor and runs a ColorPickTask on the current
 * thread. Text that parseColor rejects makes it throw IllegalArgumentException.
 */
package app.beauty.slim.tool;

import android.graphics.Color;

/**
 * Recolours with a colour given as a string such as "#ff8800".
 */
public class ColorParseTask implements Runnable {
    public final VelneViaTool tool;
    public final String colorAlias;

    public ColorParseTask(VelneViaTool tool, String colorAlias) {
        this.tool = tool;
        this.colorAlias = colorAlias;
    }

    @Override
    public void run() {
        new ColorPickTask(tool, Color.parseColor(colorAlias)).run();
    }
}
