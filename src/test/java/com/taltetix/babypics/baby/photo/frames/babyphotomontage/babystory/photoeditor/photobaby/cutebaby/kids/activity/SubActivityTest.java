/*
 * Checks the start screen's two buttons under Robolectric with native graphics. The photo button
 * must launch an ACTION_PICK intent. A cancelled pick starts nothing. A picked PNG is decoded into
 * the static SubActivity.pickedBitmap before the eraser screen opens. The creation button opens
 * the saved-list screen. The test also checks the interstitial state once the main looper runs,
 * because each ad class in this build posts onError for every load that has a listener.
 */
package com.taltetix.babypics.baby.photo.frames.babyphotomontage.babystory.photoeditor.photobaby.cutebaby.kids.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;

import com.taltetix.babypics.baby.photo.frames.babyphotomontage.babystory.photoeditor.photobaby.cutebaby.kids.E.RemoveDataActivity;
import com.taltetix.babypics.baby.photo.frames.babyphotomontage.babystory.photoeditor.photobaby.cutebaby.kids.FbAppManager;
import com.taltetix.babypics.baby.photo.frames.babyphotomontage.babystory.photoeditor.photobaby.cutebaby.kids.My.MyCreationActivity;
import com.taltetix.babypics.baby.photo.frames.babyphotomontage.babystory.photoeditor.photobaby.cutebaby.kids.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SubActivityTest {

    @Test
    public void aPickedPhotoOpensTheEraserAndMyCreationOpensTheList() {
        // The field is static and may still hold a value from an earlier test, so it is cleared
        // first; otherwise the null check after the cancelled pick would prove nothing.
        SubActivity.pickedBitmap = null;
        SubActivity start = Robolectric.buildActivity(SubActivity.class).setup().get();
        // The interstitial's listener hears that no ad came: the load ends and the cooldown starts.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(FbAppManager.getInstance().isloading);
        assertFalse(FbAppManager.getInstance().isshow);
        start.findViewById(R.id.photoBtn).performClick();
        Intent pick = shadowOf(start).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());

        // A cancelled pick changes nothing.
        shadowOf(start).receiveResult(pick, Activity.RESULT_CANCELED, null);
        // getNextStartedActivity removes the intent it returns, and the pick intent was already
        // taken, so null here means the cancel launched nothing new.
        assertNull(shadowOf(start).getNextStartedActivity());
        assertNull(SubActivity.pickedBitmap);

        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // Encodes a real 40x30 PNG so the screen's decode path runs; the size checks below show
        // that pickedBitmap came from these bytes.
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri uri = Uri.parse("content://media/external/images/media/7");
        // Registering the stream lets the content resolver open the URI handed back by the pick;
        // it must happen before receiveResult, which triggers the read.
        shadowOf(start.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));
        shadowOf(start).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
        assertEquals(RemoveDataActivity.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
        assertEquals(40, SubActivity.pickedBitmap.getWidth());
        assertEquals(30, SubActivity.pickedBitmap.getHeight());

        start.findViewById(R.id.creationBtn).performClick();
        assertEquals(MyCreationActivity.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
    }
}
