/*
 * Every tool the hub offers has one no-argument call here, so adding a tool means adding a method
 * that every implementation must then supply. It extends BaseModel and is the view type that
 * EditPresenter's base holds.
 */
package app.editor.core.ui.edit;

import app.base.BaseModel;

/**
 * The editor hub as its presenter and menus see it: one call per tool that it can open.
 */
public interface EditView extends BaseModel {

    void openCrop();

    void openFreeCrop();

    void openDispersion();

    void openClone();

    void openEffect();

    void openAdjust();

    void openVelneVia();

    void openEnhance();

    void openTiltShift();

    void openPerspective();

    void showResizeDialog();

    void openRotate();

    void openStickerTool();

    void openText();

    void openPhotoDetailsFromCamera();

    void openBrush();

    void openBorder();

    void openMask();

    void openDraw();

    void openFrame();

    void openCallout();

    void openMotion();

    void openFit();

    void openBorderBitmap();

    void openStretch();
}
