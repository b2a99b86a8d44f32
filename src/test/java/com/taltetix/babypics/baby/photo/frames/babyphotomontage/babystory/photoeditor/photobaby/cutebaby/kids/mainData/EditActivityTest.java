/*
 * Exercises the photo editor under Robolectric with native graphics on a 360x760 dp screen:
 * effects and adjust sliders, background colours, images and gallery pictures, then saving the
 * composed layout as a PNG. The open helper puts a 210x280 yellow bitmap in the static MData.MBit
 * before building the editor. The idle and tap helpers advance the main looper two seconds around
 * each list click, so posted and delayed work and list layout finish. Filters are checked through
 * the GPUImage classes of this build, which only keep the values set on them and render nothing,
 * so the saved picture shows the photo unfiltered.
 */
package com.taltetix.babypics.baby.photo.frames.babyphotomontage.babystory.photoeditor.photobaby.cutebaby.kids.mainData;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.taltetix.babypics.baby.photo.frames.babyphotomontage.babystory.photoeditor.photobaby.cutebaby.kids.MainActivity;
import com.taltetix.babypics.baby.photo.frames.babyphotomontage.babystory.photoeditor.photobaby.cutebaby.kids.R;
import com.taltetix.babypics.baby.photo.frames.babyphotomontage.babystory.photoeditor.photobaby.cutebaby.kids.Sh.ShowImgActivity;
import com.taltetix.babypics.baby.photo.frames.babyphotomontage.babystory.photoeditor.photobaby.cutebaby.kids.Utils.MData;
import com.taltetix.babypics.baby.photo.frames.babyphotomontage.babystory.photoeditor.photobaby.cutebaby.kids.Utils.NoneFilter;
import com.taltetix.babypics.baby.photo.frames.babyphotomontage.babystory.photoeditor.photobaby.cutebaby.kids.activity.SubActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGammaFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHighlightShadowFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageLookupFilter;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp")
public class EditActivityTest {

    private EditActivity open() {
        MData.MBit = Bitmap.createBitmap(210, 280, Bitmap.Config.ARGB_8888);
        MData.MBit.eraseColor(Color.YELLOW);
        EditActivity edit = Robolectric.buildActivity(EditActivity.class).setup().get();
        idle();
        return edit;
    }

    private static void idle() {
        // Advances the simulated clock, so delayed posts due within two seconds also run; a plain
        // idle() would only run tasks that are already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    private static void tap(RecyclerView list, int position) {
        idle();
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    /**
     * Robolectric's drawable shadow records the resource id the drawable was made from, which lets
     * the icon and background checks compare drawables by id.
     */
    private static int resourceOf(android.graphics.drawable.Drawable drawable) {
        return shadowOf(drawable).getCreatedFromResId();
    }

    @Test
    public void effectsAndAdjustSlidersSetTheirFilters() {
        EditActivity edit = open();
        edit.bFilter.performClick();
        assertEquals(View.VISIBLE, edit.ll2.getVisibility());
        // The effect adapter's list holds thumbnail asset paths, and positions are looked up by
        // path so the test does not depend on their order.
        List<String> effects = Arrays.asList(edit.effectAdapter.list);
        assertEquals(3, effects.size());
        tap(edit.recyclerFilter, effects.indexOf("effects/thumb_effect_00002.png"));
        // The second effect sets a filter group whose first entry is a lookup filter; the check
        // only reads the width of the bitmap handed to it.
        GPUImageLookupFilter lookup = (GPUImageLookupFilter) ((GPUImageFilterGroup) edit.gp.getFilter()).getFilters().get(0);
        assertEquals(512, lookup.bitmap.getWidth());
        tap(edit.recyclerFilter, effects.indexOf("effects/thumb_effect_00001.png"));
        // The first effect replaces the group with a NoneFilter.
        assertTrue(edit.gp.getFilter() instanceof NoneFilter);

        edit.bAdjust.performClick();
        edit.bHighlight.performClick();
        assertEquals(View.VISIBLE, edit.rHighlight.getVisibility());
        // Highlight shows only its own slider row, hides the brightness row and sets icon i_a_5 to
        // s_highlight; vignette then sets i_a_7, while i_a_1 keeps the plain brightness drawable.
        assertEquals(View.GONE, edit.rBrightness.getVisibility());
        assertEquals(R.drawable.s_highlight, resourceOf(edit.i_a_5.getDrawable()));
        edit.bVignette.performClick();
        assertEquals(R.drawable.s_vignette, resourceOf(edit.i_a_7.getDrawable()));
        assertEquals(R.drawable.brightness, resourceOf(edit.i_a_1.getDrawable()));

        // setProgress fires the seek bar listeners without a touch; afterwards the filter must be
        // a group of seven.
        edit.seekHighlight.setProgress(5);
        edit.seekShadows.setProgress(2);
        List<GPUImageFilter> filters = ((GPUImageFilterGroup) edit.gp.getFilter()).getFilters();
        assertEquals(7, filters.size());
        // Gamma stays at 1.0 because its slider was not moved. Highlight progress 5 is expected to
        // give 1.0 - 50 * 0.08 = -3.0, and shadow progress 2 gives 0.16, which is 2 * 0.08.
        assertEquals(1.0f, ((GPUImageGammaFilter) filters.get(0)).gamma, 1e-4f);
        assertEquals(1.0f - 50 * 0.08f, ((GPUImageHighlightShadowFilter) filters.get(4)).highlights, 1e-4f);
        assertEquals(0.16f, ((GPUImageHighlightShadowFilter) filters.get(5)).shadows, 1e-4f);
    }

    @Test
    public void backgroundColoursImagesAndAGalleryPictureShowRoundThePhoto() {
        EditActivity edit = open();
        edit.bColor.performClick();
        tap(edit.recyclerColor, 2);
        // Colour position 2 paints lBg with c1 and gives the photo view a 25 px left margin, a
        // border through which the background shows; position 0 sets the margin back to 0.
        assertEquals(edit.getResources().getColor(R.color.c1), ((ColorDrawable) edit.lBg.getBackground()).getColor());
        assertEquals(25, ((RelativeLayout.LayoutParams) edit.gp.getLayoutParams()).leftMargin);
        tap(edit.recyclerColor, 0);
        assertEquals(0, ((RelativeLayout.LayoutParams) edit.gp.getLayoutParams()).leftMargin);
        // A cancelled picker leaves no border for the save to make room for.
        tap(edit.recyclerColor, 1);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // bgChoice keeps the 0 set by position 0 after the cancel.
        assertEquals(0, edit.bgChoice);
        tap(edit.recyclerColor, 1);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // Position 1 opens a colour dialog, and confirming it untouched is expected to paint lBg
        // white.
        assertEquals(Color.WHITE, ((ColorDrawable) edit.lBg.getBackground()).getColor());

        edit.bImage.performClick();
        assertEquals(View.VISIBLE, edit.ll6.getVisibility());
        tap(edit.recyclerImages, 3);
        assertEquals(R.drawable.i_3, resourceOf(edit.lBg.getBackground()));

        pickGalleryBackground(edit);
        // The background is now a BitmapDrawable that holds the decoded 40-pixel-wide gallery
        // picture.
        assertEquals(40, ((BitmapDrawable) edit.lBg.getBackground()).getBitmap().getWidth());
    }

    /**
     * Picks a 40x30 magenta gallery picture as the background (request 190).
     */
    private static void pickGalleryBackground(EditActivity edit) {
        edit.findViewById(R.id.bGallery).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(edit).getNextStartedActivityForResult();
        assertEquals(190, pick.requestCode);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap picture = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.MAGENTA);
        picture.compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri uri = Uri.parse("content://media/external/images/media/9");
        // The stream must be registered before receiveResult, because the editor opens the URI
        // while it handles the result.
        shadowOf(edit.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));
        shadowOf(edit).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(uri));
    }

    @Test
    public void saveWritesTheLayoutAsAPngAndOpensTheViewer() {
        // MData.MBit is not set here. The editor is built from the intent started by the main
        // screen's done button, and the size checks below compare against whatever MData.MBit then
        // holds.
        SubActivity.mainBitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        SubActivity.mainBitmap.eraseColor(Color.GREEN);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.img_done.performClick();
        EditActivity edit = Robolectric.buildActivity(EditActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        edit.bSs2.performClick();
        // Places the first sticker of set S2, which the save later finds at the centre.
        tap(edit.recyclerSticker, 0);
        pickGalleryBackground(edit);

        edit.bSave.performClick();
        // The save finishes during idle, so the viewer intent is read only after the looper has
        // run.
        idle();
        Intent show = shadowOf(edit).getNextStartedActivity();
        assertEquals(ShowImgActivity.class.getName(), show.getComponent().getClassName());
        File file = new File(show.getStringExtra("img"));
        String name = edit.getString(R.string.app_name);
        // The PNG goes into a folder named after the app inside the public DCIM directory, and its
        // name is the app name, an underscore, eight digits, an underscore, six digits and .png.
        assertEquals(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), name), file.getParentFile());
        assertTrue(file.getName().matches(name + "_\\d{8}_\\d{6}\\.png"));

        Bitmap saved = BitmapFactory.decodeFile(file.getPath());
        // The saved image keeps the photo's own size, not the on-screen layout size.
        assertEquals(MData.MBit.getWidth(), saved.getWidth());
        assertEquals(MData.MBit.getHeight(), saved.getHeight());
        // The gallery picture shows as a 25 px border round the photo.
        assertEquals(Color.MAGENTA, saved.getPixel(10, 10));
        // Point (10, 10) lies inside the 25 px border and shows the magenta gallery picture, while
        // (40, 40) lies past it and shows the photo's green.
        assertEquals(Color.GREEN, saved.getPixel(40, 40));
        // The sticker of set S2 in the middle, a blue square.
        assertEquals(0xFF1E88E5, saved.getPixel(saved.getWidth() / 2, saved.getHeight() / 2));
        // A successful save finishes both the editor and the main screen that started it.
        assertTrue(main.isFinishing());
        assertTrue(edit.isFinishing());
    }

    @Test
    public void aSaveThatCannotBeWrittenOpensNoViewer() throws Exception {
        EditActivity edit = open();
        // A file where the folder should be, so the PNG cannot be written.
        File dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        // mkdirs makes DCIM exist so createNewFile can succeed. The assert fails if anything
        // already has the app folder's name, since then the setup would not be the one intended.
        dcim.mkdirs();
        assertTrue(new File(dcim, edit.getString(R.string.app_name)).createNewFile());
        edit.bSave.performClick();
        idle();
        assertNull(shadowOf(edit).getNextStartedActivity());
        assertEquals("Some Problem", ShadowToast.getTextOfLatestToast());
        // A failed save shows the toast and still finishes the editor.
        assertTrue(edit.isFinishing());
    }
}
