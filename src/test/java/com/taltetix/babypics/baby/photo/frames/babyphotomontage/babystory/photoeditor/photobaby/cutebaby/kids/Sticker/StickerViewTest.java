/*
 * Runs EditActivity on a 210x280 yellow picture in MData.MBit and checks stickers on its
 * stickerLayout. Stickers are added from StickerListActivity or the editor's own set tabs, then
 * dragged, scaled by a corner handle, deleted, tinted and faded. Touches go to stickerLayout in
 * its pixels, and sticker pixels are read by drawing the sticker view, so the same coordinates
 * serve both.
 */
package com.taltetix.babypics.baby.photo.frames.babyphotomontage.babystory.photoeditor.photobaby.cutebaby.kids.Sticker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.taltetix.babypics.baby.photo.frames.babyphotomontage.babystory.photoeditor.photobaby.cutebaby.kids.R;
import com.taltetix.babypics.baby.photo.frames.babyphotomontage.babystory.photoeditor.photobaby.cutebaby.kids.S_.StickerListActivity;
import com.taltetix.babypics.baby.photo.frames.babyphotomontage.babystory.photoeditor.photobaby.cutebaby.kids.Utils.MData;
import com.taltetix.babypics.baby.photo.frames.babyphotomontage.babystory.photoeditor.photobaby.cutebaby.kids.mainData.EditActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

/**
 * The w360dp-h760dp qualifier fixes the screen size, so the layer and sticker sizes the pixel
 * checks rely on are the same on every run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp")
public class StickerViewTest {

    // The first sticker of set S2 is a blue square filling 70% of its picture.
    private static final int S2_COLOUR = 0xFF1E88E5;
    private EditActivity edit;

    @Before
    public void open() {
        // MBit is the editor's input picture and must be set before the activity is built.
        MData.MBit = Bitmap.createBitmap(210, 280, Bitmap.Config.ARGB_8888);
        MData.MBit.eraseColor(Color.YELLOW);
        edit = Robolectric.buildActivity(EditActivity.class).setup().get();
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private int pixel(View view, int x, int y) {
        // Draws the view into a bitmap of its own size, so x and y are in view coordinates and the
        // view must be laid out.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap.getPixel(x, y);
    }

    private void touch(int action, float x, float y) {
        edit.stickerLayout.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    private void drag(float fromX, float fromY, float toX, float toY) {
        touch(MotionEvent.ACTION_DOWN, fromX, fromY);
        // With equal start and end points, the drag acts as a tap.
        touch(MotionEvent.ACTION_MOVE, (fromX + toX) / 2, (fromY + toY) / 2);
        touch(MotionEvent.ACTION_MOVE, toX, toY);
        touch(MotionEvent.ACTION_UP, toX, toY);
    }

    /**
     * Picks the first sticker of set S2 in the sticker list and hands it back to the editor.
     */
    private StickerView addFromList() {
        edit.bSticker.performClick();
        ShadowActivity.IntentForResult started = shadowOf(edit).getNextStartedActivityForResult();
        assertEquals(12, started.requestCode);
        StickerListActivity list = Robolectric.buildActivity(StickerListActivity.class, started.intent).setup().get();
        list.bSs2.performClick();
        idle();
        // Set S2's tab icon is tinted cc6 and S1's is white, both SRC_ATOP, marking the selected
        // set.
        assertEquals(new PorterDuffColorFilter(list.getResources().getColor(R.color.cc6), PorterDuff.Mode.SRC_ATOP),
                list.i_s_2.getColorFilter());
        assertEquals(new PorterDuffColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP), list.i_s_1.getColorFilter());
        list.recyclerSticker.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());

        // The result arrives with an empty Intent, yet a sticker appears, so the pick reaches the
        // editor other than through the result's extras.
        shadowOf(edit).receiveResult(started.intent, Activity.RESULT_OK, new Intent());
        idle();
        assertEquals(1, edit.stickerLayout.getChildCount());
        return (StickerView) edit.stickerLayout.getChildAt(0);
    }

    @Test
    public void aStickerFromTheListIsMovedScaledAndDeleted() {
        StickerView sticker = addFromList();
        // Placed in the middle at half the layer's width: 105 px, its square 73 px.
        assertEquals(S2_COLOUR, pixel(sticker, 105, 140));
        assertEquals(0, pixel(sticker, 105 + 45, 140));

        drag(105, 140, 155, 140);
        // After the 50 px drag, the roughly 73 px square centres on (155, 140): 185 is inside, 75
        // is outside, and 200 is 60 px below centre, beyond half its width.
        assertEquals(S2_COLOUR, pixel(sticker, 155 + 30, 140));
        assertEquals(0, pixel(sticker, 105 - 30, 140));
        assertEquals(0, pixel(sticker, 155, 140 + 60));

        // The turn-and-scale handle on the bottom-right corner, drawn out to twice its distance.
        drag(155 + 52.5f, 140 + 52.5f, 155 + 105, 140 + 105);
        // The corner is 52.5 px from the centre on each axis, half the 105 px picture. Dragging it
        // to 105 doubles the size, so the square reaches about 73 px from the centre and covers
        // (155, 200).
        assertEquals(S2_COLOUR, pixel(sticker, 155, 140 + 60));

        // The delete handle on the top-left corner.
        touch(MotionEvent.ACTION_DOWN, 155 - 105, 140 - 105);
        // Once doubled, the picture is 210 wide, so the top-left delete handle sits at (50, 35),
        // and a down there alone removes the sticker.
        assertEquals(0, edit.stickerLayout.getChildCount());
    }

    @Test
    public void aTapOpensTheEditPanelWhereColoursAndOpacityApply() {
        // The editor's own tabs add a sticker the same way.
        edit.bSs2.performClick();
        idle();
        assertEquals(View.VISIBLE, edit.recyclerSticker.getVisibility());
        edit.recyclerSticker.findViewHolderForAdapterPosition(0).itemView.performClick();
        idle();
        StickerView sticker = (StickerView) edit.stickerLayout.getChildAt(0);

        drag(105, 140, 105, 140);
        idle();
        // A tap at the centre opens the edit panel, seen through EditActivity's static r222 and
        // r111.
        assertEquals(View.VISIBLE, EditActivity.r222.getVisibility());
        assertEquals(View.GONE, EditActivity.r111.getVisibility());

        edit.recyclerStickerEdit.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(edit.getResources().getColor(R.color.c1), pixel(sticker, 105, 140));

        edit.select_Color.performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // The dialog's positive button, pressed with no choice made, leaves the sticker white.
        assertEquals(Color.WHITE, pixel(sticker, 105, 140));

        edit.opSeek.setProgress(40);
        // Progress 40 becomes view alpha 0.4.
        assertEquals(0.4f, sticker.getAlpha(), 0.001f);

        edit.img_d_01.performClick();
        idle();
        assertEquals(View.GONE, EditActivity.r222.getVisibility());
        assertNotEquals(View.GONE, EditActivity.r111.getVisibility());
    }
}
