/*
 * Looks up the colour in ColorPalette.hairColors by position and runs a ColorPickTask with it on
 * the current thread, so all recolour work lives in ColorPickTask. position must be within the
 * array.
 */
package app.beauty.slim.tool;

import app.dispersion.config.ColorPalette;

/**
 * Recolours with the hair colour at position: fills the mask with it, runs the pipeline into the
 * result canvas and posts postBlurRunnable to the UI thread.
 */
public class ColorApplyTask implements Runnable {
    public final SlimColorListener listener;
    public final int position;

    public ColorApplyTask(SlimColorListener listener, int position) {
        this.listener = listener;
        this.position = position;
    }

    @Override
    public void run() {
        new ColorPickTask(listener.tool, ColorPalette.hairColors[position]).run();
    }
}
