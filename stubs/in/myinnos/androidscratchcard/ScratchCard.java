/*
 * Stand-in for the scratch-card view library, which no registry here serves: a layer drawn with
 * its scratch drawable that touches erase along their path at the scratch width. The share
 * uncovered is worked out from the touch path on a grid of cells, not read back from pixels, and
 * reported to the OnScratchListener after each touch down and move.
 */
package in.myinnos.androidscratchcard;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;

public class ScratchCard extends View {

    /** Cells per side of the grid on which the uncovered share is counted. */
    private static final int GRID = 50;

    private final boolean[] scratched = new boolean[GRID * GRID];
    private final Path path = new Path();
    private final Paint eraser = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Drawable scratchDrawable;
    private Bitmap layer;
    private float lastX, lastY;
    private OnScratchListener onScratchListener;

    public ScratchCard(Context context) {
        super(context);
        eraser.setStyle(Paint.Style.STROKE);
        eraser.setStrokeCap(Paint.Cap.ROUND);
        eraser.setStrokeJoin(Paint.Join.ROUND);
        eraser.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }

    public void setScratchDrawable(Drawable scratchDrawable) {
        this.scratchDrawable = scratchDrawable;
        invalidate();
    }

    public void setScratchWidth(float scratchWidth) {
        eraser.setStrokeWidth(scratchWidth);
    }

    public void setOnScratchListener(OnScratchListener onScratchListener) {
        this.onScratchListener = onScratchListener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        layer = w > 0 && h > 0 ? Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888) : null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (layer == null) {
            return;
        }
        Canvas layerCanvas = new Canvas(layer);
        layerCanvas.drawColor(0, PorterDuff.Mode.CLEAR);
        if (scratchDrawable != null) {
            scratchDrawable.setBounds(0, 0, getWidth(), getHeight());
            scratchDrawable.draw(layerCanvas);
        }
        layerCanvas.drawPath(path, eraser);
        canvas.drawBitmap(layer, 0, 0, null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                path.moveTo(x, y);
                erase(x, y, x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                path.lineTo(x, y);
                erase(lastX, lastY, x, y);
                break;
            default:
                return true;
        }
        lastX = x;
        lastY = y;
        invalidate();
        if (onScratchListener != null) {
            onScratchListener.onScratch(this, visiblePercent());
        }
        return true;
    }

    /** Marks each cell whose centre lies within half the scratch width of the segment. */
    private void erase(float x0, float y0, float x1, float y1) {
        float radius = eraser.getStrokeWidth() / 2;
        float cellWidth = getWidth() / (float) GRID, cellHeight = getHeight() / (float) GRID;
        float dx = x1 - x0, dy = y1 - y0, length2 = dx * dx + dy * dy;
        for (int row = 0; row < GRID; row++) {
            for (int col = 0; col < GRID; col++) {
                float cx = (col + 0.5f) * cellWidth, cy = (row + 0.5f) * cellHeight;
                float t = length2 == 0 ? 0 : Math.max(0, Math.min(1, ((cx - x0) * dx + (cy - y0) * dy) / length2));
                float ex = x0 + t * dx - cx, ey = y0 + t * dy - cy;
                if (ex * ex + ey * ey <= radius * radius) {
                    scratched[row * GRID + col] = true;
                }
            }
        }
    }

    /** The uncovered share of the layer, from 0 to 1. */
    private float visiblePercent() {
        int count = 0;
        for (boolean cell : scratched) {
            if (cell) {
                count++;
            }
        }
        return count / (float) scratched.length;
    }

    public interface OnScratchListener {
        void onScratch(ScratchCard scratchCard, float visiblePercent);
    }
}
