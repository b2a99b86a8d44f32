/*
 * Keeps its own matrix and pushes it with setImageMatrix after each change, so the picture on
 * screen and the values from getCurrentZoom and getTransForm come from the same transform.
 * resetZoom refits on every new bitmap and every size change, which discards any zoom or pan.
 * Touch state moves between NONE, DRAG and ZOOM. A down starts DRAG only when pan is on, a second
 * finger far enough away starts ZOOM, and any finger lifting returns to NONE.
 */
package com.taltetix.babypics.baby.photo.frames.babyphotomontage.babystory.photoeditor.photobaby.cutebaby.kids.SubData;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.taltetix.babypics.baby.photo.frames.babyphotomontage.babystory.photoeditor.photobaby.cutebaby.kids.E_.R_T_Data;

/**
 * The eraser's zoomable image view. Its matrix only scales and translates, so getCurrentZoom and
 * getTransForm map view points to bitmap pixels exactly as the picture is drawn. A two-finger
 * pinch zooms around the fingers' midpoint; a one-finger drag pans only while setPan(true).
 */
public class RemoveMainData extends ImageView {

    private final Matrix matrix = new Matrix();
    private final PointF last = new PointF();
    private R_T_Data state = R_T_Data.NONE;
    private boolean pan;
    private float lastDistance;

    public RemoveMainData(Context context, AttributeSet attrs) {
        super(context, attrs);
        // With the MATRIX scale type, ImageView draws using the matrix given to setImageMatrix
        // instead of fitting the image itself.
        setScaleType(ScaleType.MATRIX);
    }

    public void setPan(boolean pan) {
        this.pan = pan;
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        super.setImageBitmap(bitmap);
        resetZoom();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        resetZoom();
    }

    /**
     * Fits the image in the view, centred. Before layout there is nothing to fit to.
     */
    public void resetZoom() {
        Drawable drawable = getDrawable();
        if (drawable == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        // Example: a 1080×1500 view and a 2000×1000 image give scale min(0.54, 1.5) = 0.54. The
        // image is then 1080×540, placed at x 0 and y (1500 − 540) / 2 = 480.
        float scale = Math.min((float) getWidth() / drawable.getIntrinsicWidth(),
                (float) getHeight() / drawable.getIntrinsicHeight());
        matrix.setScale(scale, scale);
        matrix.postTranslate((getWidth() - drawable.getIntrinsicWidth() * scale) / 2,
                (getHeight() - drawable.getIntrinsicHeight() * scale) / 2);
        setImageMatrix(matrix);
    }

    /**
     * Screen pixels per bitmap pixel.
     */
    public float getCurrentZoom() {
        float[] values = new float[9];
        matrix.getValues(values);
        // The matrix holds only scale and translation, so MSCALE_X is the whole zoom. A view point
        // maps to bitmap x = (view x − MTRANS_X) / zoom.
        return values[Matrix.MSCALE_X];
    }

    public PointF getTransForm() {
        float[] values = new float[9];
        matrix.getValues(values);
        return new PointF(values[Matrix.MTRANS_X], values[Matrix.MTRANS_Y]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                last.set(event.getX(), event.getY());
                // With pan off, one finger sets state NONE, so ACTION_MOVE leaves the matrix as it
                // is.
                state = pan ? R_T_Data.DRAG : R_T_Data.NONE;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                lastDistance = spacing(event);
                // Fingers closer than 10 px do not start a pinch. This also keeps distance /
                // lastDistance from dividing by a value near zero.
                if (lastDistance > 10f) {
                    last.set((event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
                    state = R_T_Data.ZOOM;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (state == R_T_Data.ZOOM && event.getPointerCount() >= 2) {
                    // The picture follows the midpoint and scales around it.
                    float distance = spacing(event);
                    float midX = (event.getX(0) + event.getX(1)) / 2;
                    float midY = (event.getY(0) + event.getY(1)) / 2;
                    // Translating by the midpoint's movement first, then scaling around the new
                    // midpoint, keeps the same picture point between the fingers. Fingers going
                    // from 200 px to 300 px apart zoom by 1.5.
                    matrix.postTranslate(midX - last.x, midY - last.y);
                    matrix.postScale(distance / lastDistance, distance / lastDistance, midX, midY);
                    lastDistance = distance;
                    last.set(midX, midY);
                } else if (state == R_T_Data.DRAG) {
                    matrix.postTranslate(event.getX() - last.x, event.getY() - last.y);
                    last.set(event.getX(), event.getY());
                }
                setImageMatrix(matrix);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
                // Lifting any one finger ends the gesture, so the finger still down does nothing
                // until a fresh down.
                state = R_T_Data.NONE;
                break;
        }
        // Returning true for every action keeps the whole touch stream coming to this view.
        return true;
    }

    private float spacing(MotionEvent event) {
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }
}
