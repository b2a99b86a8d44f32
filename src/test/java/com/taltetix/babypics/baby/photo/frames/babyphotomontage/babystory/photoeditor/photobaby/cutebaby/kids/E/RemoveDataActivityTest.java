/*
 * Drives RemoveDataActivity under Robolectric with real graphics, using synthetic touch events and
 * button clicks, and checks the outcome pixel by pixel in its editableBitmap. Each test starts
 * from a fresh activity built on the three-stripe picture that open places in
 * SubActivity.pickedBitmap. The helpers turn bitmap coordinates into view coordinates with the
 * activity's current zoom and translation, so the checks hold whatever size the image is fitted
 * to.
 */
package com.taltetix.babypics.baby.photo.frames.babyphotomontage.babystory.photoeditor.photobaby.cutebaby.kids.E;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.widget.SeekBar;

import com.taltetix.babypics.baby.photo.frames.babyphotomontage.babystory.photoeditor.photobaby.cutebaby.kids.MainActivity;
import com.taltetix.babypics.baby.photo.frames.babyphotomontage.babystory.photoeditor.photobaby.cutebaby.kids.R;
import com.taltetix.babypics.baby.photo.frames.babyphotomontage.babystory.photoeditor.photobaby.cutebaby.kids.activity.SubActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RemoveDataActivityTest {

    /**
     * RED and NEAR_RED differ only in the red channel, by 240 - 200 = 40, and BLUE lies between
     * them in the picture. This lets the tests tell a connected fill from a colour match across
     * the whole image.
     */
    private static final int RED = Color.rgb(200, 0, 0), NEAR_RED = Color.rgb(240, 0, 0), BLUE = Color.BLUE;
    private ActivityController<RemoveDataActivity> run;
    private RemoveDataActivity activity;

    /**
     * A 300x100 picture of three flat stripes: red, blue, and a red 40 levels brighter.
     */
    @Before
    public void open() {
        Bitmap picture = Bitmap.createBitmap(300, 100, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(picture);
        Paint paint = new Paint();
        int[] stripes = {RED, BLUE, NEAR_RED};
        for (int i = 0; i < 3; i++) {
            paint.setColor(stripes[i]);
            canvas.drawRect(i * 100, 0, i * 100 + 100, 100, paint);
        }
        SubActivity.pickedBitmap = picture;
        run = Robolectric.buildActivity(RemoveDataActivity.class).setup();
        activity = run.get();
    }

    /**
     * Touches the eraser's image as a finger would, at the screen point that lies yOffset below the
     * bitmap point (x, y).
     */
    private void touch(int action, float x, float y, float yOffset) {
        float zoom = activity.getImageViewZoom();
        PointF translation = activity.getImageViewTranslation();
        // A view point is the bitmap point scaled by zoom, shifted by translation, then moved down
        // by yOffset. For example, with zoom 2 and translation (10, 30), bitmap point (50, 50) at
        // offset 0 lands at (110, 130).
        activity.drawingImageView.dispatchTouchEvent(MotionEvent.obtain(0, 0, action,
                x * zoom + translation.x, y * zoom + translation.y + yOffset, 0));
    }

    /**
     * points holds x, y pairs and needs an even length of at least two. It sends down at the first
     * pair, a move for each later pair, and up repeated at the last pair, so a single pair makes a
     * tap.
     */
    private void stroke(float yOffset, float... points) {
        touch(MotionEvent.ACTION_DOWN, points[0], points[1], yOffset);
        for (int i = 2; i < points.length; i += 2) {
            touch(MotionEvent.ACTION_MOVE, points[i], points[i + 1], yOffset);
        }
        touch(MotionEvent.ACTION_UP, points[points.length - 2], points[points.length - 1], yOffset);
    }

    private void tap(float x, float y) {
        stroke(activity.TARGET_OFFSET, x, y);
        // Advances the main looper by 500 ms, so work the activity posted after the tap has run
        // before pixels are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    private int alpha(int x, int y) {
        return Color.alpha(activity.editableBitmap.getPixel(x, y));
    }

    @Test
    public void eraseStrokeClearsPixelsAndUndoRedoStepThroughIt() {
        // The stroke runs along y = 50 inside the red stripe. The pixel 45 rows above it stays
        // opaque, so the brush does not reach that far.
        stroke(activity.brushOffset, 20, 50, 80, 50);
        assertEquals(0, alpha(50, 50));
        assertEquals(255, alpha(50, 5));

        activity.undoButton.performClick();
        assertEquals(RED, activity.editableBitmap.getPixel(50, 50));
        activity.redoButton.performClick();
        assertEquals(0, alpha(50, 50));

        // Restore paints the original back; leaving restore drops its green preview.
        activity.restoreButton.performClick();
        stroke(activity.brushOffset, 20, 50, 80, 50);
        activity.eraseButton.performClick();
        assertEquals(RED, activity.editableBitmap.getPixel(50, 50));
    }

    @Test
    public void magicFillClearsTheConnectedAreaAndColourReplaceClearsTheColourEverywhere() {
        activity.targetAreaButton.performClick();
        tap(50, 50);
        // Only the tapped red stripe is cleared: the fill stops at blue, and NEAR_RED is
        // untouched.
        assertEquals(0, alpha(50, 50));
        assertEquals(BLUE, activity.editableBitmap.getPixel(150, 50));
        assertEquals(NEAR_RED, activity.editableBitmap.getPixel(250, 50));

        // A wider threshold re-runs the fill: the brighter red now matches, but is not connected.
        SeekBar threshold = activity.thresholdSeekBar;
        threshold.setProgress(50);
        // setProgress from code does not fire onStopTrackingTouch, which Android calls only when a
        // touch drag ends. The test therefore calls the listener itself so the activity acts on
        // the new value.
        shadowOf(threshold).getOnSeekBarChangeListener().onStopTrackingTouch(threshold);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(0, alpha(50, 50));
        assertEquals(NEAR_RED, activity.editableBitmap.getPixel(250, 50));

        activity.findViewById(R.id.colorBtn).performClick();
        assertEquals(0, activity.thresholdContainer.getVisibility());
        activity.undoButton.performClick();
        // With the threshold still at 50, colour mode also clears NEAR_RED at (250, 50), even
        // though blue lies between, and blue is kept.
        tap(50, 50);
        assertEquals(0, alpha(50, 50));
        assertEquals(0, alpha(250, 50));
        assertEquals(BLUE, activity.editableBitmap.getPixel(150, 50));
    }

    @Test
    public void aCameraOrGalleryPictureBecomesTheNewImage() {
        // The camera button asks for ACTION_IMAGE_CAPTURE. The reply returns the photo in the
        // "data" extra, the bitmap form that action uses when no output file is given.
        activity.findViewById(R.id.cameraBtn).performClick();
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, started.intent.getAction());
        Bitmap photo = Bitmap.createBitmap(50, 40, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.GREEN);
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, new Intent().putExtra("data", photo));
        assertEquals(50, activity.editableBitmap.getWidth());
        assertEquals(Color.GREEN, activity.editableBitmap.getPixel(10, 10));

        // In the next run, which the saved edit of this one precedes, a gallery picture is the new
        // image, turned by the orientation that the media store gives.
        run.destroy();
        activity = Robolectric.buildActivity(RemoveDataActivity.class).setup().get();
        Robolectric.setupContentProvider(MediaStoreWithOrientation90.class, MediaStore.AUTHORITY);
        activity.newButton.performClick();
        started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, started.intent.getAction());
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A 60x20 yellow PNG is served as the picked URI's content. The new image is 20 wide and
        // 60 tall, its sides swapped by the 90 degree turn.
        Bitmap picked = Bitmap.createBitmap(60, 20, Bitmap.Config.ARGB_8888);
        picked.eraseColor(Color.YELLOW);
        picked.compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri uri = Uri.parse("content://media/external/images/media/3");
        shadowOf(activity.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, new Intent().setData(uri));
        assertEquals(20, activity.editableBitmap.getWidth());
        assertEquals(60, activity.editableBitmap.getHeight());
        assertEquals(Color.YELLOW, activity.editableBitmap.getPixel(10, 10));
    }

    /**
     * The device's media store: every picture has orientation 90.
     */
    public static class MediaStoreWithOrientation90 extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Answers every query with one row in a single column named by projection[0]. The
            // value is 90 when that column is ORIENTATION, otherwise a path string. projection
            // must be non-null, and only its first entry is looked at.
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{MediaStore.Images.ImageColumns.ORIENTATION.equals(projection[0]) ? 90 : "/sdcard/3.png"});
            return cursor;
        }

        @Override
        public boolean onCreate() {
            // Returning true marks the provider as created. The methods below return null or 0 and
            // change nothing.
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void lassoKeepsOnlyWhatItEncloses() {
        activity.lassoButton.performClick();
        // A lasso round the red stripe, given up when a second finger comes down, keeps nothing.
        touch(MotionEvent.ACTION_DOWN, 20, 20, activity.brushOffset);
        touch(MotionEvent.ACTION_MOVE, 80, 20, activity.brushOffset);
        touch(MotionEvent.ACTION_MOVE, 80, 80, activity.brushOffset);
        MotionEvent.PointerProperties[] ids = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        ids[1].id = 1;
        // POINTER_DOWN with pointer index 1 shifted into the action: a second finger lands while
        // the lasso is still open.
        pinch(ids, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 50);
        activity.drawingImageView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        // A closed square from (120, 20) to (180, 80) inside the blue stripe, ended by the up at
        // (120, 80).
        stroke(activity.brushOffset, 120, 20, 180, 20, 180, 80, 120, 80);
        assertEquals(BLUE, activity.editableBitmap.getPixel(150, 50));
        // Everything outside the loop is cleared: (150, 10) is blue but above the square's top at
        // y = 20, and (50, 50) shows the abandoned lasso kept no red.
        assertEquals(0, alpha(50, 50));
        assertEquals(0, alpha(150, 10));
    }

    @Test
    public void pinchZoomsFitResetsAndDoneHandsOnTheEditedPicture() {
        // fit is the zoom the activity chose to show the whole picture, and the pinch is measured
        // against it.
        float fit = activity.getImageViewZoom();
        activity.zoomButton.performClick();
        MotionEvent.PointerProperties[] ids = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        ids[1].id = 1;
        // The fingers start 100 px apart, then move to 200 px apart, so the distance doubles and
        // the zoom doubles from fit.
        pinch(ids, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 50);
        pinch(ids, MotionEvent.ACTION_MOVE, 100);
        assertEquals(2 * fit, activity.getImageViewZoom(), 0.01f);
        activity.drawingImageView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        activity.fitButton.performClick();
        assertEquals(fit, activity.getImageViewZoom(), 0.001f);

        activity.eraseButton.performClick();
        stroke(activity.brushOffset, 20, 50, 80, 50);
        // Reset opens a confirmation dialog. Here its negative button is the one clicked, and
        // idling runs the click's posted work before the original red is checked.
        activity.resetButton.performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(RED, activity.editableBitmap.getPixel(50, 50));

        stroke(activity.brushOffset, 20, 50, 80, 50);
        // Share starts MainActivity and hands over editableBitmap itself, the same object rather
        // than a copy, with erased pixels transparent and the blue stripe opaque.
        activity.shareButton.performClick();
        assertEquals(MainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertSame(activity.editableBitmap, SubActivity.mainBitmap);
        assertEquals(0, Color.alpha(SubActivity.mainBitmap.getPixel(50, 50)));
        assertNotEquals(0, Color.alpha(SubActivity.mainBitmap.getPixel(150, 50)));
    }

    /**
     * Two fingers spread around the view's centre.
     */
    private void pinch(MotionEvent.PointerProperties[] ids, int action, float spread) {
        // Both fingers lie on the horizontal line through the view's centre, spread px to either
        // side, so they are 2 * spread apart. For a view 400 wide and spread 50, they sit at x =
        // 150 and 250.
        float cx = activity.drawingImageView.getWidth() / 2f, cy = activity.drawingImageView.getHeight() / 2f;
        MotionEvent.PointerCoords[] at = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        at[0].x = cx - spread;
        at[0].y = cy;
        at[1].x = cx + spread;
        at[1].y = cy;
        activity.drawingImageView.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 2, ids, at, 0, 0, 1, 1, 0, 0, 0, 0));
    }
}
