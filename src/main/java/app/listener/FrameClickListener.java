/*
 * Callback that receives the position of the tapped row in the category strip.
 */
package app.listener;

/**
 * Tap on a row of the frame category strip.
 */
public interface FrameClickListener {
    void onFrameClick(int position);
}
