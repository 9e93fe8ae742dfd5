/*
 * Does the recolour work shared by ColorApplyTask and ColorParseTask, then hands off to the UI
 * thread through uiHandler.
 */
package app.beauty.slim.tool;

/**
 * Recolours with a picked colour: fills the mask with it, runs the pipeline into the result canvas
 * and posts postBlurRunnable to the UI thread.
 */
public class ColorPickTask implements Runnable {
    public final VelneViaTool tool;
    public final int color;

    public ColorPickTask(VelneViaTool tool, int color) {
        this.tool = tool;
        this.color = color;
    }

    @Override
    public void run() {
        tool.maskCanvas.drawColor(color);
        tool.resultCanvas.drawBitmap(tool.pipeline.getBitmapWithFilterApplied(), 0, 0, null);
        // The post comes last, so PostBlurTask runs only after the result canvas has been drawn.
        tool.uiHandler.post(tool.postBlurRunnable);
    }
}
