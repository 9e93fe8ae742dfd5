/*
 * Lets other code clear the tool button highlight on a brush panel.
 */
package app.callback;

/**
 * A brush panel whose tool buttons can be cleared from outside.
 */
public interface BrushToolHost {
    void resetButtonSelection();
}
