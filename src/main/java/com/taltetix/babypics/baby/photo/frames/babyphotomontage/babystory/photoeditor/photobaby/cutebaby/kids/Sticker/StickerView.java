/*
 * Keeps one matrix from bitmap pixels to view coordinates. It uses that matrix for drawing, for
 * the handle positions through corners(), and, inverted, for hit-testing touches. setStickerBitmap
 * clears the placement, and place() runs once the view has a size, so the bitmap may be set before
 * or after layout. ACTION_DOWN calls operationListener, so the listener must be set before the
 * sticker is touched.
 */
package com.taltetix.babypics.baby.photo.frames.babyphotomontage.babystory.photoeditor.photobaby.cutebaby.kids.Sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.taltetix.babypics.baby.photo.frames.babyphotomontage.babystory.photoeditor.photobaby.cutebaby.kids.R;
import com.taltetix.babypics.baby.photo.frames.babyphotomontage.babystory.photoeditor.photobaby.cutebaby.kids.mainData.EditActivity;

/**
 * A sticker on the photo. It covers the whole sticker layer and draws its bitmap through matrix.
 * A drag moves it; while in edit, its frame shows with a delete handle on the top-left corner and
 * a turn-and-scale handle on the bottom-right one. A tap opens the editor's sticker panel.
 */
public class StickerView extends View {

    /**
     * source keeps the bitmap as given; bitmap is what gets drawn, either source itself or a
     * tinted copy of it.
     */
    private Bitmap source, bitmap;
    private final Matrix matrix = new Matrix();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Bitmap deleteIcon, scaleIcon;
    private final float handleRadius;
    /**
     * placed records that the matrix has had its first fit. moved records that the current touch
     * has gone past the touch slop, which separates a tap from a drag.
     */
    private boolean inEdit, placed, moved;
    private OperationListener operationListener;
    /**
     * 0 idle, 1 dragging the sticker, 2 turning and scaling it by its handle.
     */
    private int mode;
    /**
     * lastX and lastY hold the previous event's point, used for per-move deltas; downX and downY
     * hold where the touch began, used for the slop test.
     */
    private float lastX, lastY, downX, downY;

    public interface OperationListener {
        void onDeleteClick();

        void onEdit(StickerView stickerView);

        void onTop(StickerView stickerView);
    }

    public StickerView(Context context) {
        super(context);
        deleteIcon = BitmapFactory.decodeResource(getResources(), R.drawable.sticker_delete);
        scaleIcon = BitmapFactory.decodeResource(getResources(), R.drawable.sticker_scale);
        // At density 3 the radius is 48 px, so each handle is a 96 px square centred on its
        // corner.
        handleRadius = 16 * getResources().getDisplayMetrics().density;
    }

    public void setStickerBitmap(Bitmap bitmap) {
        source = bitmap;
        this.bitmap = bitmap;
        // Clearing placed gives the new bitmap a fresh fit instead of the previous sticker's
        // matrix.
        placed = false;
        place();
    }

    public void setOperationListener(OperationListener operationListener) {
        this.operationListener = operationListener;
    }

    public void setInEdit(boolean inEdit) {
        this.inEdit = inEdit;
        invalidate();
    }

    /**
     * Recolours the sticker: each of its pixels takes the colour, keeping its own alpha.
     */
    public void setStickerColor(int color) {
        bitmap = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Paint tint = new Paint();
        tint.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
        // Drawing from source, not from the current bitmap, means a second colour replaces the
        // first instead of tinting an already tinted copy.
        new Canvas(bitmap).drawBitmap(source, 0, 0, tint);
        invalidate();
    }

    /**
     * Once the view has a size, the sticker is centred at half the layer's shorter side.
     */
    private void place() {
        if (placed || bitmap == null || getWidth() == 0) {
            return;
        }
        // Example: a 400×300 layer and a 500×250 bitmap give scale 300 / 2 / 500 = 0.3. The
        // sticker is then 150×75, translated to (125, 112.5).
        float scale = Math.min(getWidth(), getHeight()) / 2f / Math.max(bitmap.getWidth(), bitmap.getHeight());
        matrix.setScale(scale, scale);
        matrix.postTranslate((getWidth() - bitmap.getWidth() * scale) / 2, (getHeight() - bitmap.getHeight() * scale) / 2);
        placed = true;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // place() returns early until the width is non-zero, so a bitmap set before layout gets
        // its fit here.
        place();
    }

    /**
     * The sticker's corners on the view: top-left, top-right, bottom-right, bottom-left.
     */
    private float[] corners() {
        // The points run clockwise so that onDraw can join each one to the next. c[0], c[1] is the
        // delete handle's corner and c[4], c[5] is the scale handle's corner.
        float[] points = {0, 0, bitmap.getWidth(), 0, bitmap.getWidth(), bitmap.getHeight(), 0, bitmap.getHeight()};
        matrix.mapPoints(points);
        return points;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) {
            return;
        }
        canvas.drawBitmap(bitmap, matrix, paint);
        if (inEdit) {
            float[] c = corners();
            Paint frame = new Paint(Paint.ANTI_ALIAS_FLAG);
            frame.setColor(Color.WHITE);
            frame.setStrokeWidth(3);
            // i takes the values 0, 2, 4 and 6; the modulo wraps the last side from bottom-left
            // back to top-left.
            for (int i = 0; i < 8; i += 2) {
                canvas.drawLine(c[i], c[i + 1], c[(i + 2) % 8], c[(i + 3) % 8], frame);
            }
            // With a null source rect, each icon is stretched to fill its handle square, whatever
            // the icon's own size.
            canvas.drawBitmap(deleteIcon, null, handle(c[0], c[1]), null);
            canvas.drawBitmap(scaleIcon, null, handle(c[4], c[5]), null);
        }
    }

    private RectF handle(float x, float y) {
        return new RectF(x - handleRadius, y - handleRadius, x + handleRadius, y + handleRadius);
    }

    /**
     * A touch outside the sticker and its handles is left to the views below.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float[] c = corners();
                // The delete handle is tested first, so where it overlaps the sticker, a press
                // deletes instead of dragging.
                if (inEdit && handle(c[0], c[1]).contains(x, y)) {
                    operationListener.onDeleteClick();
                    return true;
                }
                if (inEdit && handle(c[4], c[5]).contains(x, y)) {
                    mode = 2;
                } else {
                    // Mapping the touch through the inverse matrix tests it against the turned and
                    // scaled sticker, not its bounding box. Example: at scale 0.5, a point 100 px
                    // right of the sticker's origin is bitmap pixel 200.
                    Matrix inverse = new Matrix();
                    matrix.invert(inverse);
                    float[] p = {x, y};
                    inverse.mapPoints(p);
                    if (p[0] < 0 || p[1] < 0 || p[0] >= bitmap.getWidth() || p[1] >= bitmap.getHeight()) {
                        return false;
                    }
                    mode = 1;
                    // A press on a sticker that is not in edit asks the listener to make it the
                    // edited one and bring it to the top; the drag still starts in this same
                    // gesture.
                    if (!inEdit) {
                        operationListener.onEdit(this);
                        operationListener.onTop(this);
                    }
                }
                lastX = downX = x;
                lastY = downY = y;
                moved = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mode == 1) {
                    // Moves by the delta since the last event, not since the down point, because
                    // the matrix already holds the earlier moves.
                    matrix.postTranslate(x - lastX, y - lastY);
                } else if (mode == 2) {
                    // Turns and scales about the sticker's centre as the handle moves round it.
                    float[] centre = {bitmap.getWidth() / 2f, bitmap.getHeight() / 2f};
                    matrix.mapPoints(centre);
                    // Example: centre (100, 100), last point (150, 100), new point (100, 200). The
                    // distances 50 and 100 give scale 2, and the angles 0° and 90° give a 90°
                    // turn.
                    float scale = (float) (Math.hypot(x - centre[0], y - centre[1]) / Math.hypot(lastX - centre[0], lastY - centre[1]));
                    float angle = (float) Math.toDegrees(Math.atan2(y - centre[1], x - centre[0])
                            - Math.atan2(lastY - centre[1], lastX - centre[0]));
                    matrix.postScale(scale, scale, centre[0], centre[1]);
                    matrix.postRotate(angle, centre[0], centre[1]);
                }
                // Slop is measured from the down point, not from the last event, so many small
                // moves still add up to a drag.
                if (Math.hypot(x - downX, y - downY) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    moved = true;
                }
                lastX = x;
                lastY = y;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                // Only a tap on the sticker body that stayed within the slop opens the editor's
                // panel; handle turns and real drags do not.
                if (mode == 1 && !moved) {
                    EditActivity.instance.showStickerPanel();
                }
                mode = 0;
                return true;
        }
        return true;
    }
}
