/*
 * Drives the text sticker screen under Robolectric with native graphics on a 360x760 dp screen.
 * The make helper builds the screen from a given intent, types text, selects a font and a colour,
 * presses done and returns the bitmap left in the static TextStickerActivity.textSticker field.
 * The first test compares pixel colours and widths of two such bitmaps, then checks that the
 * editor adds one sticker view when the result arrives. The second test checks that blank text is
 * refused.
 */
package com.taltetix.babypics.baby.photo.frames.babyphotomontage.babystory.photoeditor.photobaby.cutebaby.kids.T;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;

import com.taltetix.babypics.baby.photo.frames.babyphotomontage.babystory.photoeditor.photobaby.cutebaby.kids.R;
import com.taltetix.babypics.baby.photo.frames.babyphotomontage.babystory.photoeditor.photobaby.cutebaby.kids.Utils.MData;
import com.taltetix.babypics.baby.photo.frames.babyphotomontage.babystory.photoeditor.photobaby.cutebaby.kids.mainData.EditActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp")
public class TextStickerActivityTest {

    /**
     * Types the text, picks a font and a colour, and presses done.
     */
    private Bitmap make(Intent intent, String text, int font, int colour) {
        TextStickerActivity screen = Robolectric.buildActivity(TextStickerActivity.class, intent).setup().get();
        screen.editText.setText(text);
        screen.fontSpinner.setSelection(font);
        // Runs posted main-looper work, such as the spinner's selection callback and the colour
        // list's layout, before a row is clicked; a RecyclerView that has not laid out returns
        // null from findViewHolderForAdapterPosition.
        shadowOf(Looper.getMainLooper()).idle();
        screen.recyclerColor.findViewHolderForAdapterPosition(colour).itemView.performClick();
        screen.findViewById(R.id.tDone).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertTrue(screen.isFinishing());
        // The bitmap is read from a static field after done, not from the result intent.
        return TextStickerActivity.textSticker;
    }

    /**
     * Needs an exact ARGB match, so shaded glyph edges never count; the test relies on solid glyph
     * interiors in the chosen colour.
     */
    private static boolean hasColour(Bitmap bitmap, int colour) {
        for (int x = 0; x < bitmap.getWidth(); x++) {
            for (int y = 0; y < bitmap.getHeight(); y++) {
                if (bitmap.getPixel(x, y) == colour) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void doneDrawsTheTextInItsFontAndColourAndTheEditorAddsIt() {
        MData.MBit = Bitmap.createBitmap(210, 280, Bitmap.Config.ARGB_8888);
        EditActivity edit = Robolectric.buildActivity(EditActivity.class).setup().get();
        edit.bText.performClick();
        ShadowActivity.IntentForResult started = shadowOf(edit).getNextStartedActivityForResult();
        // The editor's text button must start the sticker screen for result with request code 10,
        // and that same intent is reused for both make calls.
        assertEquals(10, started.requestCode);

        // Colour position 2 is expected to be pure red, and position 5 the green #4CAF50.
        Bitmap hi = make(started.intent, "Hi", 0, 2);
        assertTrue(hasColour(hi, Color.RED));
        Bitmap longer = make(started.intent, "Hello baby", 1, 5);
        assertTrue(hasColour(longer, Color.parseColor("#4CAF50")));
        assertFalse(hasColour(longer, Color.RED));
        // Ten characters against two must give a bitmap more than three times as wide, so the
        // bitmap width follows the text.
        assertTrue(longer.getWidth() > 3 * hi.getWidth());

        // The result carries an empty intent, and exactly one view must then be added to the
        // editor's sticker layout.
        shadowOf(edit).receiveResult(started.intent, Activity.RESULT_OK, new Intent());
        assertEquals(1, edit.stickerLayout.getChildCount());
    }

    @Test
    public void emptyTextGivesAToastAndNoResult() {
        TextStickerActivity screen = Robolectric.buildActivity(TextStickerActivity.class).setup().get();
        // Whitespace-only text counts as empty: a toast shows, the screen stays open and the
        // result stays RESULT_CANCELED, the default when no result is set.
        screen.editText.setText("  ");
        screen.findViewById(R.id.tDone).performClick();
        assertNotNull(ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).getResultCode());
    }
}
