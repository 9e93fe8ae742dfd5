/*
 * A view that draws one bitmap through data.matrix and edits that matrix in place from touches. A
 * single finger on the bitmap selects and drags it. A second finger, or the zoom handle, scales
 * and rotates about the bitmap's centre. mode records which gesture the current touch began.
 * Handles are hit-tested only while selected. Delete and flip act on release. Selection changes go
 * through setViewSelected, which tells the edit-mode listener. Touches that hit nothing are
 * refused, so the views below receive them.
 */
package app.sticker.editor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.ViewParent;

import app.blur.EditorSettings;

/**
 * A bitmap lying over the photo. data.matrix maps the bitmap onto the screen; the screens read it
 * to render the result. A touch on the bitmap selects it and drags it, two fingers scale and rotate
 * it; while selected it shows a frame with handles: delete (top left), flip (top right, only when
 * its icon is given) and zoom (bottom right: dragging it scales and rotates about the centre).
 */
public class StickerView extends EditorSettings {
	/**
	 * DELETE and FLIP only mark a press on a handle; the action waits for ACTION_UP on the same
	 * handle. PINCH is entered only from DRAG or ZOOM.
	 */
	public static final int NONE = 0, DRAG = 1, ZOOM = 2, PINCH = 3, DELETE = 4, FLIP = 5;

	/**
	 * The object returned by getData and getStickerData. Screens read and change its matrix
	 * directly.
	 */
	public StickerData data = new StickerData();
	public Bitmap sourceBitmap;
	/**
	 * A null icon leaves that handle undrawn and never hit, because drawIcon and onIcon both check
	 * for null.
	 */
	public Bitmap flipIcon, deleteIcon, zoomIcon;
	public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
	public Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * The selection state. It shows the frame and handles and enables hits on the handles.
	 */
	public boolean inEditMode = false;
	/**
	 * When false, onTouchEvent refuses every event, so touches reach the views below.
	 */
	public boolean touchEnabled = true;
	public TextAndStickerSelectedListener selectedListener;
	public StickerViewEditModeListener editModeListener;

	public int mode = NONE;
	/**
	 * lastX and lastY are the previous finger position for drag deltas. lastDistance and lastAngle
	 * are the reference from which each zoom or pinch move is measured.
	 */
	public float lastX, lastY, lastDistance, lastAngle;

	/**
	 * content is the sticker's data content (null leaves the sticker out of the screens' matrix
	 * updates); name is not used by the view.
	 */
	public StickerView(Context context, Bitmap bitmap, Bitmap flipIcon, Bitmap deleteIcon, Bitmap zoomIcon,
					   String content, String name) {
		super(context);
		this.sourceBitmap = bitmap;
		this.flipIcon = flipIcon;
		this.deleteIcon = deleteIcon;
		this.zoomIcon = zoomIcon;
		data.content = content;
		framePaint.setStyle(Paint.Style.STROKE);
		framePaint.setColor(Color.WHITE);
		// 2 dp, converted to pixels with the screen density.
		framePaint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
	}

	@Override
	public StickerData getData() {
		return data;
	}

	public StickerData getStickerData() {
		return data;
	}

	/** The sticker's own matrix; changing it moves the sticker. */
	public Matrix getStickerMatrix() {
		return data.matrix;
	}

	/**
	 * Copies the values rather than keeping the reference, so later changes to the caller's matrix
	 * do not move the sticker.
	 */
	public void setMatix(Matrix matrix) {
		data.matrix.set(matrix);
		invalidate();
	}

	public Bitmap getSavedStickerBitmap() {
		return sourceBitmap;
	}

	/** Replaces the bitmap; the matrix stays as it is. */
	public void setBitmapSticker(Bitmap bitmap) {
		sourceBitmap = bitmap;
		invalidate();
	}

	public int getBitmapAlpha() {
		return paint.getAlpha();
	}

	public void setBitmapAlpha(int alpha) {
		paint.setAlpha(alpha);
		invalidate();
	}

	@Override
	public boolean isDecorateSelected() {
		return inEditMode;
	}

	/** Tells the edit-mode listener when the selection changes. */
	@Override
	public void setViewSelected(boolean selected) {
		// The listener hears only real changes. The redraw runs either way.
		if (inEditMode != selected) {
			inEditMode = selected;
			if (editModeListener != null) {
				if (selected) {
					editModeListener.onEditModeEntered(this);
				} else {
					editModeListener.onEditModeExited(this);
				}
			}
		}
		invalidate();
	}

	public void setTextAndStickerSelectedListner(TextAndStickerSelectedListener listener) {
		this.selectedListener = listener;
	}

	public void setStickerViewEditModeListener(StickerViewEditModeListener listener) {
		this.editModeListener = listener;
	}

	/** Mirrors the sticker about its own centre, left-right or upside down; it stays in place. */
	public void flip(boolean horizontal) {
		// The centre is taken in bitmap space, before the matrix. preScale mirrors there, ahead of
		// the existing transform, so the shown centre keeps its place on the screen.
		float cx = data.offsetX + sourceBitmap.getWidth() / 2f;
		float cy = data.offsetY + sourceBitmap.getHeight() / 2f;
		// A horizontal flip negates x only; a vertical flip negates y only.
		data.matrix.preScale(horizontal ? -1f : 1f, horizontal ? 1f : -1f, cx, cy);
		invalidate();
	}

	/** The bitmap's corners on the screen: top left, top right, bottom right, bottom left. */
	public float[] getCorners() {
		// Maps the offset rectangle's corners through the matrix, so rotation and flips carry
		// through to the order of the returned points.
		float l = data.offsetX, t = data.offsetY;
		float r = l + sourceBitmap.getWidth(), b = t + sourceBitmap.getHeight();
		float[] points = {l, t, r, t, r, b, l, b};
		data.matrix.mapPoints(points);
		return points;
	}

	public float[] getCenter() {
		float[] point = {data.offsetX + sourceBitmap.getWidth() / 2f, data.offsetY + sourceBitmap.getHeight() / 2f};
		data.matrix.mapPoints(point);
		return point;
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Draws nothing once the bitmap is gone or recycled, because drawing a recycled bitmap
		// would throw.
		if (sourceBitmap == null || sourceBitmap.isRecycled()) {
			return;
		}
		// The matrix is applied only around the bitmap. The frame and icons drawn afterwards use
		// screen coordinates, so they keep their size and stay upright whatever the scale.
		canvas.save();
		canvas.concat(data.matrix);
		canvas.drawBitmap(sourceBitmap, data.offsetX, data.offsetY, paint);
		canvas.restore();
		if (inEditMode) {
			// Corner order sets the handles: delete at p[0..1], flip at p[2..3], zoom at p[4..5].
			// After a flip these move to other visual corners.
			float[] p = getCorners();
			Path frame = new Path();
			frame.moveTo(p[0], p[1]);
			frame.lineTo(p[2], p[3]);
			frame.lineTo(p[4], p[5]);
			frame.lineTo(p[6], p[7]);
			frame.close();
			canvas.drawPath(frame, framePaint);
			drawIcon(canvas, deleteIcon, p[0], p[1]);
			drawIcon(canvas, flipIcon, p[2], p[3]);
			drawIcon(canvas, zoomIcon, p[4], p[5]);
		}
	}

	public void drawIcon(Canvas canvas, Bitmap icon, float x, float y) {
		if (icon != null) {
			// Centres the icon on the corner at its own size, without paint.
			canvas.drawBitmap(icon, x - icon.getWidth() / 2f, y - icon.getHeight() / 2f, null);
		}
	}

	/** Whether (x, y) lies on the icon drawn centred at (cx, cy). */
	public boolean onIcon(Bitmap icon, float cx, float cy, float x, float y) {
		// The hit area is an icon-sized box in screen pixels around the corner. It does not turn
		// or scale with the sticker.
		return icon != null && Math.abs(x - cx) <= icon.getWidth() / 2f && Math.abs(y - cy) <= icon.getHeight() / 2f;
	}

	/** Whether (x, y) lies on the bitmap as it is shown. */
	public boolean onBitmap(float x, float y) {
		Matrix inverse = new Matrix();
		// A matrix that cannot be inverted, such as one with a zero scale, makes every point a
		// miss.
		if (!data.matrix.invert(inverse)) {
			return false;
		}
		float[] point = {x, y};
		// Maps the touch back into bitmap space, so the test against the plain offset rectangle
		// works for any rotation or scale.
		inverse.mapPoints(point);
		return point[0] >= data.offsetX && point[0] <= data.offsetX + sourceBitmap.getWidth()
				&& point[1] >= data.offsetY && point[1] <= data.offsetY + sourceBitmap.getHeight();
	}

	/**
	 * A touch that misses the sticker (and its handles) deselects it and goes on to the views
	 * below.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returning false lets the touch go on to views below.
		if (!touchEnabled || sourceBitmap == null) {
			return false;
		}
		float x = event.getX();
		float y = event.getY();
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN: {
				float[] p = getCorners();
				// Handles are tested first and only while selected, so a handle that overlaps the
				// bitmap wins over a drag.
				if (inEditMode && onIcon(deleteIcon, p[0], p[1], x, y)) {
					mode = DELETE;
				} else if (inEditMode && onIcon(flipIcon, p[2], p[3], x, y)) {
					mode = FLIP;
				} else if (inEditMode && onIcon(zoomIcon, p[4], p[5], x, y)) {
					mode = ZOOM;
					float[] c = getCenter();
					// The zoom reference is the distance and angle from the sticker's centre to
					// the finger.
					lastDistance = distance(c[0], c[1], x, y);
					lastAngle = angle(c[0], c[1], x, y);
				} else if (onBitmap(x, y)) {
					mode = DRAG;
					if (selectedListener != null) {
						selectedListener.onSelected(this);
					}
					setViewSelected(true);
				} else {
					mode = NONE;
					if (inEditMode) {
						setViewSelected(false);
					}
					// Refusing ACTION_DOWN means this view receives no further events of this
					// gesture.
					return false;
				}
				// Saved for every accepted press; only DRAG uses them on later moves.
				lastX = x;
				lastY = y;
				return true;
			}
			case MotionEvent.ACTION_POINTER_DOWN:
				// Resets the reference to the two fingers, so the pinch starts from the current
				// distance and angle and the sticker does not jump.
				if (event.getPointerCount() == 2 && (mode == DRAG || mode == ZOOM)) {
					mode = PINCH;
					lastDistance = distance(event.getX(0), event.getY(0), event.getX(1), event.getY(1));
					lastAngle = angle(event.getX(0), event.getY(0), event.getX(1), event.getY(1));
				}
				return true;
			case MotionEvent.ACTION_MOVE:
				if (mode == DRAG) {
					// A translation in screen pixels by the finger's step since the last move.
					data.matrix.postTranslate(x - lastX, y - lastY);
					lastX = x;
					lastY = y;
					invalidate();
				} else if (mode == ZOOM) {
					// The centre is read again on each move. It stays fixed under scaling and
					// rotation about itself, so the handle gesture turns about one point.
					float[] c = getCenter();
					scaleAndRotate(distance(c[0], c[1], x, y), angle(c[0], c[1], x, y), c);
				} else if (mode == PINCH && event.getPointerCount() >= 2) {
					// Scales and turns about the sticker's centre, not about the point between the
					// fingers.
					scaleAndRotate(distance(event.getX(0), event.getY(0), event.getX(1), event.getY(1)),
							angle(event.getX(0), event.getY(0), event.getX(1), event.getY(1)), getCenter());
				}
				return true;
			case MotionEvent.ACTION_POINTER_UP:
				// Lifting one finger of a pinch leaves mode NONE. The remaining finger then does
				// not drag until a new press.
				if (mode == PINCH) {
					mode = NONE;
				}
				return true;
			case MotionEvent.ACTION_UP: {
				float[] p = getCorners();
				// The delete acts only if the finger is released on the same handle. Sliding off
				// before lifting cancels it.
				if (mode == DELETE && onIcon(deleteIcon, p[0], p[1], x, y)) {
					ViewParent parent = getParent();
					// Removes the view from its parent, then deselects it so the edit-mode
					// listener hears the exit.
					if (parent instanceof ViewGroup) {
						((ViewGroup) parent).removeView(this);
					}
					setViewSelected(false);
				} else if (mode == FLIP && onIcon(flipIcon, p[2], p[3], x, y)) {
					// The flip handle always mirrors left-right.
					flip(true);
				}
				mode = NONE;
				return true;
			}
			case MotionEvent.ACTION_CANCEL:
				mode = NONE;
				return true;
			default:
				return true;
		}
	}

	/** Scales by distance / lastDistance and turns by angle - lastAngle about the centre. */
	public void scaleAndRotate(float distance, float angle, float[] center) {
		// Skips scaling when either distance is 0 to avoid dividing by zero; the rotation still
		// applies. For example, distances of 100 then 150 scale by 1.5, and angles of 30 then 45
		// turn by 15°.
		if (lastDistance > 0 && distance > 0) {
			float scale = distance / lastDistance;
			data.matrix.postScale(scale, scale, center[0], center[1]);
		}
		data.matrix.postRotate(angle - lastAngle, center[0], center[1]);
		// Moving the reference on means each move applies only its own step, not the total since
		// the press.
		lastDistance = distance;
		lastAngle = angle;
		invalidate();
	}

	public static float distance(float x0, float y0, float x1, float y1) {
		return (float) Math.hypot(x1 - x0, y1 - y0);
	}

	public static float angle(float x0, float y0, float x1, float y1) {
		// Gives degrees in [-180, 180]. Crossing ±180 gives a step of nearly ±360 in
		// scaleAndRotate, which ends at the same orientation.
		return (float) Math.toDegrees(Math.atan2(y1 - y0, x1 - x0));
	}

	public interface StickerViewEditModeListener {
		void onEditModeEntered(StickerView stickerView);

		void onEditModeExited(StickerView stickerView);

		/** Asks the screen to add a copy of this bitmap at this matrix. */
		void onDuplicate(Bitmap bitmap, Matrix matrix);
	}
}
