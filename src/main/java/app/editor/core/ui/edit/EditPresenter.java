/*
 * Presenter that keeps the context and sets the inherited view field; it holds no other state.
 */
package app.editor.core.ui.edit;

import android.content.Context;

import app.base.BasePresenter;

/**
 * Presenter of the editor hub. The menus open their tools through its view.
 */
public class EditPresenter extends BasePresenter<EditView> {

    public Context context;

    public EditPresenter(Context context, EditView view) {
        this.context = context;
        this.view = view;
    }
}
