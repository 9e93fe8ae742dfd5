/*
 * Base for presenters: subclasses read view and must allow for null when they may run after
 * detachView.
 */
package app.base;

/**
 * Holds the view it is attached to; the view is null before attachView and after detachView.
 */
public class BasePresenter<V extends BaseModel> {

    public V view;

    public void attachView(V view) {
        this.view = view;
    }

    public void detachView() {
        this.view = null;
    }
}
