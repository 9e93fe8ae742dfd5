package app.photo.editor.ui.effect;

/**
 * Marks the effect screen.
 */
public interface EffectHost {
}
