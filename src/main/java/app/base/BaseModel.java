package app.base;

/**
 * The view side of the screens' model-view-presenter pairs; a presenter is attached to one.
 */
public interface BaseModel {
}
