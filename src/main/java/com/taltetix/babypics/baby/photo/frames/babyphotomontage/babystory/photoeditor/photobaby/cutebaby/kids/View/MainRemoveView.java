package com.taltetix.babypics.baby.photo.frames.babyphotomontage.babystory.photoeditor.photobaby.cutebaby.kids.View;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * The brush overlay over the eraser's image. Modes: 0 zoom/pan, nothing drawn; 1 erase/restore, a
 * circle of radius width offset px above the finger (centerx, centery), where the stroke is
 * painted; 2 magic fill and colour replace, a target mark TARGET_OFFSET above the finger; 3 lasso,
 * the mark and the lasso line, both offset px above the finger.
 */
public class MainRemoveView extends View {

    public int offset;
    public float centerx, centery, width;
    public Path lassoLineDrawingPath = new Path();
    private int mode = 1;
    private final float targetOffset;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MainRemoveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3);
        // RemoveDataActivity's TARGET_OFFSET: 66 dp at its whole-number density.
        targetOffset = 66 * (int) getResources().getDisplayMetrics().density;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void resetLassoLineDrawingPath(float x, float y) {
        lassoLineDrawingPath.reset();
        lassoLineDrawingPath.moveTo(x, y - offset);
        invalidate();
    }

    public void addLineToLassoLineDrawingPath(float x, float y) {
        lassoLineDrawingPath.lineTo(x, y - offset);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mode == 1) {
            paint.setColor(Color.RED);
            canvas.drawCircle(centerx, centery - offset, width, paint);
        } else if (mode == 2) {
            drawTarget(canvas, centery - targetOffset);
        } else if (mode == 3) {
            drawTarget(canvas, centery - offset);
            paint.setColor(Color.YELLOW);
            canvas.drawPath(lassoLineDrawingPath, paint);
        }
    }

    private void drawTarget(Canvas canvas, float y) {
        paint.setColor(Color.RED);
        canvas.drawCircle(centerx, y, 20, paint);
        canvas.drawLine(centerx - 30, y, centerx + 30, y, paint);
        canvas.drawLine(centerx, y - 30, centerx, y + 30, paint);
    }
}
