/*
 * Lets the user erase parts of a sticker bitmap with a soft-edged brush and paint erased parts
 * back, drawn in the sticker's own transform. Touch events build one Path per stroke. On touch up,
 * the path and its Paint go onto parallel erase or restore stacks; once more than maxHistory
 * strokes are kept, the oldest moves to a history stack that is still drawn but not undoable. Each
 * onDraw rebuilds the output from scratch: base bitmap into layerBitmap, erase strokes onto it,
 * restore strokes onto eraseBitmap filled from the original pixels, then both combined in
 * resultBitmap. setIsRestore switches modes, bakes the current output into a new base, and drops
 * the other mode's stacks.
 */
package app.sticker.editor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.view.MotionEvent;
import android.view.View;

import beauty.shop.sweet.snap.camera.R;

import java.util.Stack;

public class StickerDrawView extends View {
	/**
	 * stickerBitmap is the base each frame starts from; layerBitmap takes erase strokes,
	 * eraseBitmap takes restore strokes, resultBitmap holds their composite, and stickerCopyBitmap
	 * is the source restore strokes are filled from.
	 */
	public Bitmap stickerBitmap, layerBitmap, eraseBitmap, resultBitmap, stickerCopyBitmap; // Source sticker bitmap and working layers
	public Canvas drawCanvas = new Canvas(); // Draws onto the layer bitmap
	public Canvas resultCanvas, eraseCanvas;
	public Paint eraserPaint = new Paint(); // Eraser brush
	public Paint bitmapPaint = new Paint();
	public Paint strokePaint, srcInPaint;
	public Path tempPath = new Path(), currentPath; // Path
	/**
	 * Each path stack is index-aligned with the paint stack of the same name in the next
	 * declaration. Every push or remove is mirrored, because onDraw finds a path's paint by its
	 * index.
	 */
	public Stack<Path> historyPaths = new Stack<Path>(), strokePaths = new Stack<Path>(),
						redoPaths = new Stack<Path>(), restoreHistoryPaths = new Stack<Path>(),
						restorePaths = new Stack<Path>(), restoreRedoPaths = new Stack<Path>();
	public Stack<Paint> historyPaints = new Stack<Paint>(), strokePaints = new Stack<Paint>(),
						 redoPaints = new Stack<Paint>(), restoreHistoryPaints = new Stack<Paint>(),
						 restorePaints = new Stack<Paint>(), restoreRedoPaints = new Stack<Paint>();
	/**
	 * blurRadius is read on a 0 to 100 scale by the mask filter formulas; 100 or more gives a hard
	 * edge.
	 */
	public float strokeWidth, blurRadius = 50F;
	public Matrix inverseMatrix = new Matrix(), offsetMatrix = new Matrix();
	public float touchX = 0, touchY = 0;
	public boolean restoreMode = false;
	public StickerView sticker;
	public final int maxHistory; // Number of strokes kept for undo

	public StickerDrawView(Context context, StickerView sticker) {
		super(context);
		// Start from the sticker's saved bitmap
		stickerBitmap = sticker.getSavedStickerBitmap();
		this.sticker = sticker;

		// The inverse maps view coordinates back into bitmap pixels; onDraw recomputes it because
		// the sticker matrix can change.
		sticker.data.matrix.invert(inverseMatrix);

		float[] matrixValues = new float[9];
		sticker.data.matrix.getValues(matrixValues);

		float[] offsetCoord = new float[2];
		offsetCoord[0] = sticker.data.offsetX;
		offsetCoord[1] = sticker.data.offsetY;

		sticker.data.matrix.mapPoints(offsetCoord);
		// The translation is minus the offset passed through the matrix's scale and rotation.
		// Example: scale 2, translate (10, 20), offset (5, 5) maps to (20, 30), so offsetMatrix
		// translates by (-10, -10).
		offsetMatrix.postTranslate(matrixValues[2] - offsetCoord[0], matrixValues[5] - offsetCoord[1]);
		bitmapPaint.setAlpha(sticker.getBitmapAlpha());
		// Initial stroke width
		strokeWidth = context.getSharedPreferences("setting", 0).getInt("size", 50);
		// Read maximum number of history items
		maxHistory = context.getResources().getInteger(R.integer.eraser_sticker_history_max);

		if (null != stickerBitmap) {
			layerBitmap = Bitmap.createBitmap(stickerBitmap.getWidth(), stickerBitmap.getHeight(), Bitmap.Config.ARGB_8888);
		}

		// stickerBitmap must be non-null here, since the lines below read its size without a
		// check.
		drawCanvas.setBitmap(layerBitmap);
		drawCanvas.setMatrix(null);
		drawCanvas.drawBitmap(stickerBitmap, 0, 0, null);

		configureEraser();
		eraseBitmap = Bitmap.createBitmap(stickerBitmap.getWidth(), stickerBitmap.getHeight(), stickerBitmap.getConfig());
		// Kept as the original pixels that restore strokes refill from, because setIsRestore can
		// replace stickerBitmap.
		stickerCopyBitmap = Bitmap.createBitmap(stickerBitmap);
		resultBitmap = Bitmap.createBitmap(stickerBitmap.getWidth(),
										   stickerBitmap.getHeight(), stickerBitmap.getConfig());
		resultCanvas = new Canvas(resultBitmap);
		eraseCanvas = new Canvas(eraseBitmap);
		eraseCanvas.setMatrix(null);
	}

	@Override public void onDraw(Canvas canvas) {
		redrawBase();
		/* Clear the restore layer before replaying the restore paths */
		eraseCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
		// A new Paint is built every frame, so a restore stroke stored on touch up keeps that
		// frame's width and blur even if they change later.
		strokePaint = new Paint();
		strokePaint.setAntiAlias(true);
		strokePaint.setColor(Color.BLACK);
		strokePaint.setStyle(Paint.Style.STROKE);
		strokePaint.setStrokeJoin(Paint.Join.BEVEL);
		strokePaint.setStrokeCap(Paint.Cap.ROUND);
		strokePaint.setStrokeWidth(strokeWidth);

		// BlurMaskFilter needs a positive radius
		if (strokeWidth <= 0 || blurRadius >= 100) {
			strokePaint.setMaskFilter(null);
		} else if (blurRadius > 0) {
			strokePaint.setMaskFilter(new BlurMaskFilter((100F - blurRadius) * strokeWidth * 1.8F / 200F,
														 BlurMaskFilter.Blur.NORMAL));
		} else {
			strokePaint.setMaskFilter(new BlurMaskFilter(strokeWidth * 1.8F / 2F, BlurMaskFilter.Blur.NORMAL));
		}

		srcInPaint = new Paint();
		srcInPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

		sticker.data.matrix.invert(inverseMatrix);
		// Strokes are recorded in view coordinates; the inverse on both bitmap canvases lands them
		// on the right pixels, and the view canvas maps the result back.
		canvas.setMatrix(sticker.data.matrix);
		drawCanvas.setMatrix(inverseMatrix);
		eraseCanvas.setMatrix(inverseMatrix);

		/* Restore paths that are no longer undoable */
		for (Path path : restoreHistoryPaths) {
			tempPath.reset();
			tempPath.addPath(path, offsetMatrix);
			eraseCanvas.drawPath(tempPath, restoreHistoryPaints.elementAt(restoreHistoryPaths.indexOf(path)));
			eraseCanvas.setMatrix(null);
			eraseCanvas.drawBitmap(stickerCopyBitmap, 0, 0, srcInPaint);
			eraseCanvas.setMatrix(inverseMatrix);
		}

		/* Undoable restore paths */
		for (Path path : restorePaths) {
			tempPath.reset();
			tempPath.addPath(path, offsetMatrix);
			eraseCanvas.drawPath(tempPath, restorePaints.elementAt(restorePaths.indexOf(path)));
			eraseCanvas.setMatrix(null);
			eraseCanvas.drawBitmap(stickerCopyBitmap, 0, 0, srcInPaint);
			eraseCanvas.setMatrix(inverseMatrix);
		}

		/* Erase paths that are no longer undoable */
		for (Path path : historyPaths) {
			tempPath.reset();
			tempPath.addPath(path, offsetMatrix);
			// With SRC_OUT and source alpha 0, the result under the stroke is transparent, so
			// these paths punch holes in layerBitmap.
			drawCanvas.drawPath(tempPath, historyPaints.elementAt(historyPaths.indexOf(path)));
		}

		/* Undoable erase paths */
		for (Path path : strokePaths) {
			tempPath.reset();
			tempPath.addPath(path, offsetMatrix);
			drawCanvas.drawPath(tempPath, strokePaints.elementAt(strokePaths.indexOf(path)));
		}

		// draw the current stroke and the brush circle
		if (currentPath != null) {
			if (restoreMode) {
				tempPath.reset();
				tempPath.addPath(currentPath, offsetMatrix);
				eraseCanvas.drawPath(tempPath, strokePaint);
				eraseCanvas.setMatrix(null);
				eraseCanvas.drawBitmap(stickerCopyBitmap, 0, 0, srcInPaint);
				eraseCanvas.setMatrix(inverseMatrix);
			} else {
				tempPath.reset();
				tempPath.addPath(currentPath, offsetMatrix);
				drawCanvas.drawPath(tempPath, eraserPaint);
			}

			float[] points = { touchX, touchY };
			Paint cursorPaint = new Paint();
			cursorPaint.setStyle(Paint.Style.STROKE);
			cursorPaint.setColor(Color.RED);
			cursorPaint.setStrokeWidth(5);
			// The brush circle goes into layerBitmap, so it appears only in this frame's output;
			// the next redrawBase clears it.
			offsetMatrix.mapPoints(points);

			drawCanvas.drawCircle(points[0], points[1], strokeWidth / 2F, cursorPaint);
		}
		// Restored pixels are layered above the erased layer; the result is drawn at the sticker
		// offset with the sticker's alpha.
		resultCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
		resultCanvas.drawBitmap(layerBitmap, 0, 0, null);
		resultCanvas.drawBitmap(eraseBitmap, 0, 0, null);
		canvas.drawBitmap(resultBitmap, sticker.data.offsetX, sticker.data.offsetY, bitmapPaint);
		super.onDraw(canvas);
	}

	/**
	 * Called in the constructor and on each touch down, so a stroke uses the width and blur
	 * current when it starts; each stored stroke keeps its own Paint object.
	 */
	public void configureEraser() {
		eraserPaint = new Paint();
		eraserPaint.setAlpha(0);
		eraserPaint.setAntiAlias(true);
		eraserPaint.setStyle(Paint.Style.STROKE);
		eraserPaint.setStrokeJoin(Paint.Join.ROUND);
		eraserPaint.setStrokeCap(Paint.Cap.ROUND);
		eraserPaint.setStrokeWidth(strokeWidth);
		eraserPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));

		// BlurMaskFilter needs a positive radius
		if (strokeWidth <= 0 || blurRadius >= 100) {
			eraserPaint.setMaskFilter(null);
		} else if (blurRadius > 0) {
			eraserPaint.setMaskFilter(new BlurMaskFilter((100F - blurRadius) * strokeWidth * 1.8F / 200F,
														 BlurMaskFilter.Blur.NORMAL));
		} else {
			eraserPaint.setMaskFilter(new BlurMaskFilter(strokeWidth * 1.8F / 2F, BlurMaskFilter.Blur.NORMAL));
		}
	}

	public void redrawBase() {
		// Clears layerBitmap and redraws the base with no matrix, so erase strokes from earlier
		// frames do not pile up.
		drawCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
		drawCanvas.setMatrix(null);
		drawCanvas.drawBitmap(stickerBitmap, 0, 0, null);
	}

	public int getBitmapAlpha() {
		return bitmapPaint.getAlpha();
	}

	public float getBlurRadius() {
		return blurRadius;
	}

	public Bitmap getSourceBitmap() {
		// Holds the output as of the last onDraw.
		return resultBitmap;
	}

	public float getStrokeWidth() {
		return strokeWidth;
	}

	@Override public boolean onTouchEvent(MotionEvent event) {
		float touchX = event.getX();
		float touchY = event.getY();
		this.touchX = touchX;
		this.touchY = touchY;

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			configureEraser();

			// A touch down at x exactly 0 starts no path; a following move or up creates it.
			if (this.touchX != 0) {
				if (currentPath == null) {
					currentPath = new Path();
					currentPath.moveTo(this.touchX, this.touchY);
				}
			}

			break;

		case MotionEvent.ACTION_MOVE:
			if (currentPath == null) {
				currentPath = new Path();
				currentPath.moveTo(this.touchX, this.touchY);
			}

			currentPath.lineTo(touchX, touchY);
			break;

		case MotionEvent.ACTION_UP:
			// currentPath is null when the touch-down was at x = 0 and no move followed, so the
			// path is created here.
			if (currentPath == null) {
				currentPath = new Path();
				currentPath.moveTo(this.touchX, this.touchY);
			}

			currentPath.lineTo(touchX, touchY);

			// A new stroke empties the current mode's redo stack, and the listener is told the
			// history changed and then that redo was cleared.
			if (restoreMode) {
				restoreRedoPaths.clear();

				if (undoListener != null) {
					undoListener.onHistoryChanged();
					undoListener.onRedoCleared();
				}

				restorePaths.push(currentPath);
				restorePaints.push(strokePaint);

				// Example: with maxHistory 3, a fourth stroke makes the size 4, so the first
				// stroke moves to the history stack, still drawn but no longer undoable.
				if (restorePaths.size() > maxHistory) {
					this.restoreHistoryPaths.push(restorePaths.firstElement());
					restoreHistoryPaints.push(restorePaints.firstElement());
					restorePaths.remove(0);
					restorePaints.remove(0);
				}
			} else {
				redoPaths.clear();

				if (undoListener != null) {
					undoListener.onHistoryChanged();
					undoListener.onRedoCleared();
				}

				strokePaths.push(currentPath);
				strokePaints.push(eraserPaint);

				if (strokePaths.size() > maxHistory) {
					historyPaths.push(strokePaths.firstElement());
					historyPaints.push(strokePaints.firstElement());
					strokePaths.remove(0);
					strokePaints.remove(0);
				}
			}

			currentPath = null;
			break;

		default:
			// Other actions, such as ACTION_CANCEL, are not consumed and cause no redraw.
			return false;
		}

		invalidate();
		return true;
	}

	/** Set blur radius */
	public void setBlurRadius(float blurRadius) {
		this.blurRadius = blurRadius;
		invalidate();
	}

	public void setIsRestore(boolean isRestore) {
		restoreMode = isRestore;

		if (isRestore) {
			// Entering restore mode bakes the erased layer into the base, so the erase stacks can
			// be cleared without losing their effect.
			stickerBitmap = Bitmap.createScaledBitmap(layerBitmap, layerBitmap.getWidth(),
													  layerBitmap.getHeight(), false);
			historyPaths.clear();
			historyPaints.clear();
			strokePaths.clear();
			strokePaints.clear();
			redoPaths.clear();
			redoPaints.clear();
		} else {
			// Leaving restore mode bakes the composite of erase and restore into the base, so the
			// restore stacks can be cleared.
			stickerBitmap = Bitmap.createScaledBitmap(resultBitmap, resultBitmap.getWidth(),
													  resultBitmap.getHeight(), false);
			restoreHistoryPaths.clear();
			restorePaints.clear();
			restoreRedoPaths.clear();
			restoreHistoryPaints.clear();
			restorePaths.clear();
			restoreRedoPaints.clear();
		}

		invalidate();
	}

	/** Set the stroke width */
	public void setStrokeWidth(float w) {
		strokeWidth = w;
		invalidate();
	}

	public void setUndoRedoStageChangeListener(UndoRedoListener listener) {
		undoListener = listener;
	}

	/** Delegate to listen for undo/redo history changes */
	public interface UndoRedoListener {
		void onHistoryChanged();
		/** Called after a new stroke has cleared the redo history */
		void onRedoCleared();
	}

	/** Listen for undo/redo history changes */
	public UndoRedoListener undoListener;
}
