/*
 * Must run on the UI thread because it touches views. It is the step that clears activity.busy
 * after a recolour.
 */
package app.beauty.slim.tool;

import android.view.View;

/**
 * Ends a recolour on the UI thread: the strokes already painted take the new colours (SRC_IN keeps
 * their shape), then the loading view goes and the tool is free again.
 */
public class PostBlurTask implements Runnable {
    public final VelneViaTool tool;

    public PostBlurTask(VelneViaTool tool) {
        this.tool = tool;
    }

    @Override
    public void run() {
        tool.drawCanvas.drawBitmap(tool.baseBitmap, 0, 0, tool.xferPaint);
        // Asks the colour layer drawable to redraw, so the recoloured strokes appear on screen.
        tool.drawables[1].invalidateSelf();
        tool.activity.loadingView.setVisibility(View.GONE);
        tool.activity.busy = false;
    }
}
