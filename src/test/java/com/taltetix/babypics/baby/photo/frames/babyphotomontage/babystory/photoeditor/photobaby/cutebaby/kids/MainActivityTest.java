/*
 * Builds MainActivity on a 100x100 green photo left in SubActivity.mainBitmap, then checks frame
 * choice, the snapshot handed to EditActivity through MData.MBit, touch gestures on the photo, and
 * the landscape tab. Touches go straight to mainImage1, and its image matrix is read back to check
 * move, scale and turn.
 */
package com.taltetix.babypics.baby.photo.frames.babyphotomontage.babystory.photoeditor.photobaby.cutebaby.kids;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.taltetix.babypics.baby.photo.frames.babyphotomontage.babystory.photoeditor.photobaby.cutebaby.kids.Utils.MData;
import com.taltetix.babypics.baby.photo.frames.babyphotomontage.babystory.photoeditor.photobaby.cutebaby.kids.activity.SubActivity;
import com.taltetix.babypics.baby.photo.frames.babyphotomontage.babystory.photoeditor.photobaby.cutebaby.kids.mainData.EditActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {

    private MainActivity main;

    @Before
    public void open() {
        // The photo must be set before the activity that reads it is built. Idling the looper then
        // runs work posted during setup.
        SubActivity.mainBitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        SubActivity.mainBitmap.eraseColor(Color.GREEN);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void tapFrame(int position) {
        // findViewHolderForAdapterPosition returns null for a position that has not been laid out,
        // so only positions the list has drawn can be tapped.
        main.recyclerData.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void aFrameTappedLiesOverThePhotoAndDoneHandsTheSnapshotOn() {
        assertEquals(Arrays.asList("P/frame_1.png", "P/frame_2.png"), main.adapter.s);
        tapFrame(0);
        main.img_done.performClick();

        assertEquals(EditActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // MBit has mainL2's laid-out size, not the photo's 100x100, and at (50, 50) it still shows
        // the photo's green.
        assertEquals(main.mainL2.getWidth(), MData.MBit.getWidth());
        assertEquals(main.mainL2.getHeight(), MData.MBit.getHeight());
        assertEquals(0xFFF8BBD0, MData.MBit.getPixel(3, 3));
        assertEquals(Color.GREEN, MData.MBit.getPixel(50, 50));
        assertEquals(Color.WHITE, MData.MBit.getPixel(150, 200));
    }

    @Test
    public void aDragMovesAPinchScalesAndATurnTurnsThePhoto() {
        main.mainImage1.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // A one-finger drag from (10, 10) to (60, 40) moves the matrix by (50, 30), so it starts
        // untranslated.
        main.mainImage1.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 60, 40, 0));
        main.mainImage1.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 60, 40, 0));
        float[] values = new float[9];
        main.mainImage1.getImageMatrix().getValues(values);
        assertEquals(50, values[Matrix.MTRANS_X], 0.01f);
        assertEquals(30, values[Matrix.MTRANS_Y], 0.01f);

        MotionEvent.PointerProperties[] ids = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        ids[1].id = 1;
        // The first finger goes down alone at (60, 100) with count 1, then the second joins at
        // (140, 100), 80 apart. Spread 80 puts them 160 apart, so the scale goes from 1 to 2 with
        // no skew.
        pinch(ids, MotionEvent.ACTION_DOWN, 40, 0, 1);
        pinch(ids, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 40, 0, 2);
        pinch(ids, MotionEvent.ACTION_MOVE, 80, 0, 2);
        main.mainImage1.getImageMatrix().getValues(values);
        assertEquals(2, values[Matrix.MSCALE_X], 0.01f);
        assertEquals(0, values[Matrix.MSKEW_X], 0.01f);

        pinch(ids, MotionEvent.ACTION_MOVE, 40, 30, 2);
        main.mainImage1.getImageMatrix().getValues(values);
        // atan2 of MSKEW_Y over MSCALE_X gives the matrix's turn, which follows the fingers' 30
        // degree line.
        assertEquals(30, Math.toDegrees(Math.atan2(values[Matrix.MSKEW_Y], values[Matrix.MSCALE_X])), 0.1);
    }

    private void pinch(MotionEvent.PointerProperties[] ids, int action, float spread, double turn, int count) {
        MotionEvent.PointerCoords[] at = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        // The fingers sit symmetric about (100, 100), 2 * spread apart on a line turned by turn
        // degrees. For example, spread 40 and turn 30 give about (65.4, 80) and (134.6, 120).
        float dx = (float) (spread * Math.cos(Math.toRadians(turn))), dy = (float) (spread * Math.sin(Math.toRadians(turn)));
        at[0].x = 100 - dx;
        at[1].x = 100 + dx;
        at[0].y = 100 - dy;
        at[1].y = 100 + dy;
        main.mainImage1.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, count, ids, at, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    @Test
    public void theLandscapeTabShowsTheLandscapeFramesAndLayout() {
        main.landscapeTab.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The landscape tab shows mainLayout, hides mainL2 and switches the list to the L/ frame
        // paths.
        assertEquals(View.VISIBLE, main.mainLayout.getVisibility());
        assertEquals(View.GONE, main.mainL2.getVisibility());
        assertEquals(Arrays.asList("L/frame_1.png", "L/frame_2.png"), main.adapter.s);
        tapFrame(1);
        assertTrue(main.img_frame.getDrawable() != null);
    }
}
