package app.textdraw;

/**
 * Marks the draw screen, which the brush dialog's and eraser's slider listeners drive.
 */
public interface DrawContract {
}
