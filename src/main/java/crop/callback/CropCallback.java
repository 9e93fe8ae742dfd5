/*
 * Two no-argument callbacks, implemented by the screen that shows crop results.
 */
package crop.callback;

/**
 * The crop screen is told when its cropped result is shown.
 */
public interface CropCallback {
    void showCropResult();

    void showCropResultAgain();
}
