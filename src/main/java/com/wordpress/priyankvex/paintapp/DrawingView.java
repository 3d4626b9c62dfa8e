package com.wordpress.priyankvex.paintapp;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A transparent layer that a finger draws on: each drag becomes a stroke in the current colour and
 * brush size. In erase mode a drag clears what was drawn, so the picture under the view shows again.
 */
public class DrawingView extends View {
    private final Path drawPath = new Path();
    private final Paint drawPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Holds the finished strokes. drawPath holds only the stroke in progress, until ACTION_UP.
     */
    private Bitmap canvasBitmap;
    private Canvas drawCanvas;
    private float lastBrushSize = 10;
    private boolean erase;

    public DrawingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        drawPaint.setColor(Color.BLACK);
        drawPaint.setStyle(Paint.Style.STROKE);
        drawPaint.setStrokeJoin(Paint.Join.ROUND);
        drawPaint.setStrokeCap(Paint.Cap.ROUND);
        drawPaint.setStrokeWidth(lastBrushSize);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A new bitmap replaces the old one on every size change, so strokes drawn before the
        // change are lost.
        canvasBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        drawCanvas = new Canvas(canvasBitmap);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawBitmap(canvasBitmap, 0, 0, null);
        // The stroke in progress is drawn on top every frame but kept out of canvasBitmap until
        // the finger lifts.
        canvas.drawPath(drawPath, drawPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                drawPath.moveTo(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                drawPath.lineTo(x, y);
                break;
            case MotionEvent.ACTION_UP:
                drawPath.lineTo(x, y);
                // With the CLEAR mode set by setErase, this wipes pixels in canvasBitmap to
                // transparent instead of painting them.
                drawCanvas.drawPath(drawPath, drawPaint);
                // Resetting the path makes the next ACTION_DOWN start a separate stroke.
                drawPath.reset();
                break;
            default:
                return false;
        }
        invalidate();
        // Returning true for ACTION_DOWN keeps the MOVE and UP events of the same gesture coming
        // to this view.
        return true;
    }

    public int getColor() {
        return drawPaint.getColor();
    }

    /**
     * The new colour applies from the next stroke. The view is not redrawn, and erase mode is left
     * as it is.
     */
    public void setColor(int color) {
        drawPaint.setColor(color);
    }

    /**
     * A size set while not erasing is kept as the last brush size, so the brush can be restored
     * after the eraser.
     */
    public void setBrushSize(float size) {
        if (!erase) {
            lastBrushSize = size;
        }
        drawPaint.setStrokeWidth(size);
    }

    public float getLastBrushSize() {
        return lastBrushSize;
    }

    /**
     * Turns erase mode on or off; clearAll also wipes everything drawn so far.
     */
    public void setErase(boolean isErase, boolean clearAll) {
        erase = isErase;
        drawPaint.setXfermode(isErase ? new PorterDuffXfermode(PorterDuff.Mode.CLEAR) : null);
        if (clearAll) {
            // drawCanvas exists only after the first onSizeChanged, so clearAll needs a laid-out
            // view.
            drawCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            invalidate();
        }
    }
}
