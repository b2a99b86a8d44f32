/*
 * Checks the list of saved creations that MyCreationActivity reads from the app-named folder in
 * the public DCIM directory, and the hand-off from a tap to ShowImgActivity. write puts files
 * there before the screen is built, so the list sees them at setup.
 */
package com.taltetix.babypics.baby.photo.frames.babyphotomontage.babystory.photoeditor.photobaby.cutebaby.kids.My;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import com.taltetix.babypics.baby.photo.frames.babyphotomontage.babystory.photoeditor.photobaby.cutebaby.kids.R;
import com.taltetix.babypics.baby.photo.frames.babyphotomontage.babystory.photoeditor.photobaby.cutebaby.kids.Sh.ShowImgActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MyCreationActivityTest {

    private static File write(String name, int width) throws IOException {
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),
                RuntimeEnvironment.getApplication().getString(R.string.app_name));
        // mkdirs creates the folder if needed. Its result is not checked, since a folder that
        // already exists is fine.
        folder.mkdirs();
        File file = new File(folder, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Each file is a PNG 40 px high, so the width alone tells the files apart once one is
            // shown.
            Bitmap.createBitmap(width, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    @Test
    public void theSavedPngsAreListedNewestFirstAndATapShowsOne() throws IOException {
        write("pic_20260101_100000.png", 80);
        File later = write("pic_20260102_100000.png", 120);
        write("photo.jpg", 60);
        MyCreationActivity screen = Robolectric.buildActivity(MyCreationActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // photo.jpg also holds PNG bytes, yet only two items are listed, so files are chosen by
        // their .png name.
        assertEquals(2, screen.rimge.getAdapter().getItemCount());
        assertEquals(View.GONE, screen.textView.getVisibility());

        screen.rimge.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent show = shadowOf(screen).getNextStartedActivity();
        // Position 0 is the file written second, with the later name, and its path travels as the
        // "img" extra.
        assertEquals(later.getPath(), show.getStringExtra("img"));
        ShowImgActivity viewer = Robolectric.buildActivity(ShowImgActivity.class, show).setup().get();
        // The viewer built from that intent shows the 120 px wide bitmap, not the 80 px one.
        assertEquals(120, ((BitmapDrawable) viewer.showImg.getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void anEmptyFolderShowsTheEmptyText() {
        MyCreationActivity screen = Robolectric.buildActivity(MyCreationActivity.class).setup().get();
        assertEquals(View.VISIBLE, screen.textView.getVisibility());
        assertEquals(0, screen.rimge.getAdapter().getItemCount());
    }
}
