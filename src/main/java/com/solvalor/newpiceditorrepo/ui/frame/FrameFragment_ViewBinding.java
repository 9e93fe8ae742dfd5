/*
 * Binds FrameFragment's views from its layout and attaches three debounced click actions. Cancel
 * removes the fragment, the frame chooser restores the frame-picking look, and OK renders the
 * current result into a new bitmap and hands it to the host EditActivity. The OK path reads
 * FrameFragment state set elsewhere: selectedFrameIndex, sourceBitmap or overlayBitmap, the screen
 * sizes, adHeight, frameEditView and the stickerContainer children. All of that must be ready
 * before OK is pressed. unbind nulls every bound field and detaches the three listeners.
 */
package com.solvalor.newpiceditorrepo.ui.frame;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PorterDuff;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import beauty.shop.sweet.snap.camera.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvalor.newpiceditorrepo.ui.edit.EditActivity;

import e.v.z;

import app.text.canvas.TextData;
import app.text.canvas.TextStickerController;
import app.text.canvas.TextStickerView;

public class FrameFragment_ViewBinding implements Unbinder {
  public FrameFragment target;

  /**
   * This and the two fields below keep the clickable views so unbind can remove the listeners set
   * on them.
   */
  public View btnCancelView;

  public View imbChooseFrameView;

  public View mBtnOkView;

  public FrameFragment_ViewBinding(final FrameFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if its id is absent from the layout or the view has another
    // type, so the layout must contain every id bound here.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pagger, "field 'mViewPager'", ViewPager.class);
    target.sbTransparent = Utils.findRequiredViewAsType(source, R.id.sbTransparent, "field 'sbTransparent'", SeekBar.class);
    target.rcyFrame = Utils.findRequiredViewAsType(source, R.id.rcyFrame, "field 'rcyFrame'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btnCancel, "field 'btnCancel' and method 'onViewClicked'");
    target.btnCancel = Utils.castView(view, R.id.btnCancel, "field 'btnCancel'", ImageButton.class);
    btnCancelView = view;
    // ButterKnife's debouncing listener ignores rapid repeat taps, so removeFragment is not
    // triggered several times in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.removeFragment();
      }
    });
    target.llMore = Utils.findRequiredViewAsType(source, R.id.llMore, "field 'llMore'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_frame_choose, "field 'imbChooseFrame' and method 'onFrameChooser'");
    target.imbChooseFrame = Utils.castView(view, R.id.btn_frame_choose, "field 'imbChooseFrame'", ImageButton.class);
    imbChooseFrameView = view;
    // This listener uses frameCategory, transparentFrame, mHeader, mDivider, mTitle and
    // mViewImage, which are bound only further down. That works because it runs on a later click,
    // not during construction.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.mViewPager.setVisibility(View.VISIBLE);
        // frameCategory is shown again only when hasMultipleCategories is set; otherwise it keeps
        // its current visibility.
        if (target.hasMultipleCategories) {
          target.frameCategory.setVisibility(View.VISIBLE);
        }
        target.imbChooseFrame.setVisibility(View.INVISIBLE);
        // The remaining steps hide transparentFrame, mViewImage and mBtnOk, turn the background
        // and header white, show the divider, and give the title and cancel icon a gray look.
        target.transparentFrame.setVisibility(View.GONE);
        target.rootView.setBackgroundColor(ContextCompat.getColor(target.activity, R.color.white));
        target.mHeader.setBackgroundColor(ContextCompat.getColor(target.activity, R.color.white));
        target.mDivider.setVisibility(View.VISIBLE);
        target.mTitle.setTextColor(ContextCompat.getColor(target.activity, R.color.gray));
        target.btnCancel.setColorFilter(ContextCompat.getColor(target.activity, R.color.gray), PorterDuff.Mode.MULTIPLY);
        target.mViewImage.setVisibility(View.GONE);
        target.mBtnOk.setVisibility(View.GONE);
      }
    });
    target.frameCategory = Utils.findRequiredView(source, R.id.ctlFrameBottom, "field 'frameCategory'");
    target.transparentFrame = Utils.findRequiredView(source, R.id.llSb, "field 'transparentFrame'");
    target.mHeader = Utils.findRequiredViewAsType(source, R.id.header, "field 'mHeader'", ConstraintLayout.class);
    target.mDivider = Utils.findRequiredViewAsType(source, R.id.layout, "field 'mDivider'", LinearLayout.class);
    target.mTitle = Utils.findRequiredViewAsType(source, butterknife.R.id.title, "field 'mTitle'", TextView.class);
    target.mViewImage = Utils.findRequiredViewAsType(source, R.id.btn_frame_view, "field 'mViewImage'", ImageButton.class);
    view = Utils.findRequiredView(source, R.id.btn_frame_ok, "field 'mBtnOk' and method 'onFrameOk'");
    target.mBtnOk = Utils.castView(view, R.id.btn_frame_ok, "field 'mBtnOk'", ImageButton.class);
    mBtnOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Rendering runs only when z.a accepts hostActivity; otherwise a short toast is shown, and
        // nothing is pushed or popped.
        if (z.a(target.hostActivity)) {
          final EditActivity hostActivity = (EditActivity) target.hostActivity;
          FrameFragment.FrameEditView frameEditView = target.frameEditView;
          // Render the framed image and its text stickers into a bitmap scaled to the output size
          int outputSize = z.a((Context) target.activity, (float) frameEditView.maxDimension);
          float offsetX;
          float offsetY;
          float ratio;
          Bitmap bitmap;
          Canvas canvas;
          Matrix matrix;
          // A selectedFrameIndex of -1 renders the bare image, placed as the view fits it; other values
          // use the framed bitmap at the edit view's current offset and scale.
          if (target.selectedFrameIndex == -1) {
            float width = target.sourceBitmap.getWidth();
            float height = target.sourceBitmap.getHeight();
            float scale;
            // The bitmap's on-screen placement is rebuilt here. If isWiderThan holds, the scale
            // fits targetWidth and offsetX is half the gap between screenWidth and viewWidth; for
            // example, 1080 and 1000 give 40. Otherwise the scale fits availableHeight and the
            // image is centred horizontally.
            if (frameEditView.isWiderThan(target.sourceBitmap)) {
              scale = frameEditView.targetWidth / target.sourceBitmap.getWidth();
              offsetX = (int) ((target.screenWidth - frameEditView.viewWidth) / 2.0F);
            } else {
              scale = frameEditView.availableHeight / target.sourceBitmap.getHeight();
              // Example: an 800-pixel-wide bitmap at scale 1.2 on a 1080 screen gives 540 - 480 =
              // 60.
              offsetX = target.screenWidth / 2.0F - target.sourceBitmap.getWidth() * scale / 2.0F;
            }
            // The vertical centre includes adHeight, so the image sits centred over screenHeight
            // plus that extra space.
            offsetY = (target.screenHeight + target.adHeight) / 2.0F - target.sourceBitmap.getHeight() * scale / 2.0F;
            int scaledWidth = (int) (width * scale);
            int scaledHeight = (int) (height * scale);
            // ratio maps the on-screen size to outputSize along the longer side. A scaled size of
            // 960×1280 with outputSize 2048 gives ratio 1.6 and a 1536×2048 bitmap.
            ratio = (float) outputSize / Math.max(scaledHeight, scaledWidth);
            int outWidth = (int) (scaledWidth * ratio);
            int outHeight = (int) (scaledHeight * ratio);
            // If truncation leaves a side at zero, the on-screen size is used instead, because
            // createBitmap rejects a zero width or height.
            bitmap = Bitmap.createBitmap(outWidth > 0 ? outWidth : scaledWidth, outHeight > 0 ? outHeight : scaledHeight, Bitmap.Config.ARGB_8888);
            canvas = new Canvas(bitmap);
            matrix = new Matrix();
          } else {
            // With a frame selected, the offset comes straight from the edit view, and sizes are
            // measured on overlayBitmap.
            offsetX = frameEditView.offsetX;
            offsetY = frameEditView.offsetY;
            float width = target.overlayBitmap.getWidth();
            float height = target.overlayBitmap.getHeight();
            float scale;
            if (frameEditView.isWiderThan(target.overlayBitmap)) {
              // The smaller fit keeps the whole overlay inside viewWidth by displayHeight. For
              // example, 2000×2000 in 1000×1500 gives min(0.5, 0.75) = 0.5.
              scale = Math.min(frameEditView.viewWidth / width, frameEditView.displayHeight / height);
            } else {
              scale = frameEditView.scale;
            }
            int scaledWidth = (int) (width * scale);
            int scaledHeight = (int) (height * scale);
            ratio = (float) outputSize / Math.max(scaledHeight, scaledWidth);
            int outWidth = (int) (scaledWidth * ratio);
            int outHeight = (int) (scaledHeight * ratio);
            bitmap = Bitmap.createBitmap(outWidth > 0 ? outWidth : scaledWidth, outHeight > 0 ? outHeight : scaledHeight, Bitmap.Config.ARGB_8888);
            canvas = new Canvas(bitmap);
            matrix = new Matrix();
          }
          // The translation is applied before the scale, so the screen point (offsetX, offsetY)
          // lands on the bitmap origin. With offset (40, 200) and ratio 1.6, screen point (140,
          // 300) maps to (160, 160).
          matrix.reset();
          float dx = -offsetX;
          float dy = -offsetY;
          matrix.postTranslate(dx, dy);
          matrix.postScale(ratio, ratio);
          canvas.setMatrix(matrix);
          // The edit view draws in screen coordinates, and the canvas matrix turns them into
          // output pixels.
          frameEditView.drawContent(canvas);
          // TextStickerView children are drawn over the image in child order, so later stickers
          // cover earlier ones; other child types are skipped.
          for (int i = 0; i < target.stickerContainer.getChildCount(); i++) {
            Matrix textMatrix = new Matrix();
            View child = target.stickerContainer.getChildAt(i);
            if (child instanceof TextStickerView) {
              TextData textData = ((TextStickerView) child).getTextData();
              // A new Matrix is the identity, so with ignoreMatrix set the sticker starts
              // untransformed. Either way, the same offset and ratio as the image are appended,
              // keeping the text aligned with it.
              if (!textData.ignoreMatrix) {
                textMatrix.set(textData.matrix);
              }
              textMatrix.postTranslate(dx, dy);
              textMatrix.postScale(ratio, ratio);
              // setMatrix replaces the canvas transform, so one sticker's matrix never carries
              // over to the next.
              canvas.setMatrix(textMatrix);
              TextStickerController.drawText(canvas, textData, target.screenWidth);
            }
          }
          hostActivity.pushBitmap(bitmap);
          // The result is handed to the host before the back stack is popped.
          target.hostActivity.getSupportFragmentManager().popBackStack();
        } else {
          Toast.makeText(target.hostActivity, "Don't save image!!!", Toast.LENGTH_SHORT).show();
        }
      }
    });
    target.fml_edit_sponsored = Utils.findRequiredViewAsType(source, R.id.fml_edit_sponsored, "field 'fml_edit_sponsored'", FrameLayout.class);
  }

  /**
   * The anonymous listeners capture target, so detaching them below stops the views from keeping
   * the fragment reachable.
   */
  @Override
  public void unbind() {
    FrameFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind call hit the exception above.
    this.target = null;

    target.llMore = null;
    target.fml_edit_sponsored = null;
    target.mViewPager = null;
    target.sbTransparent = null;
    target.rcyFrame = null;
    target.btnCancel = null;
    target.imbChooseFrame = null;
    target.frameCategory = null;
    target.transparentFrame = null;
    target.mHeader = null;
    target.mDivider = null;
    target.mTitle = null;
    target.mViewImage = null;
    target.mBtnOk = null;

    // These view fields are the only references to the three clickable views once the target
    // fields are nulled, so they are cleared last.
    btnCancelView.setOnClickListener(null);
    btnCancelView = null;
    imbChooseFrameView.setOnClickListener(null);
    imbChooseFrameView = null;
    mBtnOkView.setOnClickListener(null);
    mBtnOkView = null;
  }
}
