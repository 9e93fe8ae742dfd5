/*
 * Draws the photo, then every tile of the cut-out region at its grid place, all under drawMatrix.
 * Each tile gets two numbers from a fixed-seed random sequence: one, compared with the tile's
 * position along the flight direction, decides whether it leaves, and one scales how far it goes.
 * A moving tile is drawn shifted and faded, with fainter copies behind it. setTileSize must run
 * after cropBitmap and the tiles list are set, since it reads and fills them.
 */
package app.blur;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.View;

import java.util.ArrayList;
import java.util.Random;

/**
 * Dispersion: the photo with the tiles of the cut-out region flying off in one direction. Tiles on
 * the side the direction points to leave more often and travel further; moved tiles fade and are
 * smeared along their way.
 */
public class DispersionCanvasView extends View {
    public ArrayList<Bitmap> tiles;
    public int tileWidth;
    public int tileHeight;
    public int columnCount;
    public int rowCount;
    /**
     * Offsets of the region's top-left corner in the photo, added to each tile's grid position.
     */
    public int offsetLeft;
    public int offsetTop;
    public Bitmap sourceBitmap;
    public Bitmap cropBitmap;
    public Bitmap cropBitmapCopy;
    public Bitmap sourceBitmapCopy;
    public Canvas sourceCanvas;
    public Matrix drawMatrix = new Matrix();
    /**
     * Stretch 0..100: how far tiles travel, in percent of the region's longer side.
     */
    public int translate;
    /**
     * Direction of flight in degrees, 0 to the right and counter-clockwise.
     */
    public int direction;
    /**
     * Fade 0..100: how much a tile has faded at the end of its way.
     */
    public int fade = 100;
    /**
     * Blur 0..100: how far a moved tile is smeared along its way.
     */
    public int blur = 100;
    public Paint tilePaint = new Paint(Paint.FILTER_BITMAP_FLAG);

    public DispersionCanvasView(Context context) {
        super(context);
    }

    public static float dpToPx(Context context, int dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public void setupMatrix(Matrix matrix) {
        drawMatrix = new Matrix(matrix);
        invalidate();
    }

    public void setTranslate(int translate) {
        this.translate = translate;
        invalidate();
    }

    /**
     * Cuts the region into square tiles of about size pixels again.
     */
    public void setTileSize(int size) {
        size = Math.max(1, size);
        // Example: a 1000 x 600 region with size 64 gives 15 columns and 9 rows of 66 x 66 tiles,
        // and the last 10 columns and 6 rows of pixels belong to no tile; a size larger than the
        // region gives one tile.
        columnCount = Math.max(1, cropBitmap.getWidth() / size);
        rowCount = Math.max(1, cropBitmap.getHeight() / size);
        tileWidth = cropBitmap.getWidth() / columnCount;
        tileHeight = cropBitmap.getHeight() / rowCount;
        tiles.clear();
        for (int row = 0; row < rowCount; row++) {
            for (int column = 0; column < columnCount; column++) {
                tiles.add(Bitmap.createBitmap(cropBitmap, column * tileWidth, row * tileHeight, tileWidth, tileHeight));
            }
        }
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (sourceBitmap == null || tiles == null) {
            return;
        }
        canvas.save();
        canvas.concat(drawMatrix);
        canvas.drawBitmap(sourceBitmap, 0, 0, null);
        double angle = Math.toRadians(direction);
        float dirX = (float) Math.cos(angle);
        // Screen y grows downwards, so the sine is negated and 90 degrees points up.
        float dirY = (float) -Math.sin(angle);
        // Example: translate 50 over a 990 x 594 tiled area gives 495 pixels.
        float maxShift = translate / 100.0f * Math.max(columnCount * tileWidth, rowCount * tileHeight);
        // The same seed every time, so a tile keeps its lot between frames.
        Random random = new Random(0);
        for (int i = 0; i < tiles.size(); i++) {
            int row = i / columnCount;
            int column = i % columnCount;
            // Two draws per tile in a fixed order; changing the tile count or the number of draws
            // reshuffles every tile's lot.
            float chance = random.nextFloat();
            float reach = 0.5f + random.nextFloat();
            // Where the tile lies along the direction, 0 at the trailing edge and 1 at the leading.
            float along = ((column + 0.5f) / columnCount - 0.5f) * dirX + ((row + 0.5f) / rowCount - 0.5f) * dirY + 0.5f;
            float x = offsetLeft + column * tileWidth;
            float y = offsetTop + row * tileHeight;
            // A tile that stays is drawn opaque; the alpha is reset because the paint is shared
            // with moved tiles.
            if (maxShift <= 0 || chance >= along) {
                tilePaint.setAlpha(255);
                canvas.drawBitmap(tiles.get(i), x, y, tilePaint);
                continue;
            }
            // reach runs from 0.5 to 1.5, so tiles at the same place travel different distances,
            // capped at the full shift.
            float travel = Math.min(1, along * reach);
            float shift = maxShift * travel;
            // Example: fade 50 and travel 0.5 give 255 * 0.75 = 191; fade 100 at full travel gives
            // 0.
            int alpha = (int) (255 * (1 - fade / 100.0f * travel));
            // The smear: fainter copies behind the tile, back towards where it came from.
            int copies = 1 + blur / 25;
            for (int c = copies - 1; c >= 0; c--) {
                // Copies are drawn farthest first so the tile itself, c = 0 at the full shift,
                // lies on top; blur 100 with 66-pixel tiles gives 5 copies, the last 264 pixels
                // back at a fifth of the alpha.
                float back = c * Math.min(tileWidth, tileHeight) * blur / 100.0f;
                tilePaint.setAlpha(Math.max(0, alpha / (c + 1)));
                canvas.drawBitmap(tiles.get(i), x + dirX * (shift - back), y + dirY * (shift - back), tilePaint);
            }
        }
        canvas.restore();
    }
}
