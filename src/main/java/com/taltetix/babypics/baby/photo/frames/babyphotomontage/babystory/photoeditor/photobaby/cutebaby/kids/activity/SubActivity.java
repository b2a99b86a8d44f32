/*
 * Shows the start screen, hides the action bar and has FbAppManager load an interstitial and a
 * large native ad into native_ad_container. The photo button opens the system image picker.
 * onActivityResult decodes the chosen image into pickedBitmap and only then starts
 * RemoveDataActivity, so the eraser finds the picture already set. Both bitmaps are static fields
 * that other screens read, not values passed in intents.
 */
package com.taltetix.babypics.baby.photo.frames.babyphotomontage.babystory.photoeditor.photobaby.cutebaby.kids.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.taltetix.babypics.baby.photo.frames.babyphotomontage.babystory.photoeditor.photobaby.cutebaby.kids.E.RemoveDataActivity;
import com.taltetix.babypics.baby.photo.frames.babyphotomontage.babystory.photoeditor.photobaby.cutebaby.kids.FbAppManager;
import com.taltetix.babypics.baby.photo.frames.babyphotomontage.babystory.photoeditor.photobaby.cutebaby.kids.My.MyCreationActivity;
import com.taltetix.babypics.baby.photo.frames.babyphotomontage.babystory.photoeditor.photobaby.cutebaby.kids.R;

import java.io.IOException;
import java.io.InputStream;

/**
 * Start screen: pick a photo for the background eraser, or open My Creation. pickedBitmap carries
 * the picked photo to RemoveDataActivity, mainBitmap its result to MainActivity.
 */
public class SubActivity extends AppCompatActivity {

    /**
     * Static, so each field holds one value per process and each new pick overwrites pickedBitmap.
     * The tests set both fields directly before building the screen that reads them.
     */
    public static Bitmap pickedBitmap, mainBitmap;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sub);
        getSupportActionBar().hide();
        FbAppManager.getInstance().loadFBInterstitial(this);
        FbAppManager.getInstance().loadFbNativeLarge(this, findViewById(R.id.native_ad_container));

        findViewById(R.id.photoBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                // Request code 1 is the value onActivityResult checks, so changing one means
                // changing the other.
                startActivityForResult(intent, 1);
            }
        });

        findViewById(R.id.creationBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(SubActivity.this, MyCreationActivity.class));
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == RESULT_OK) {
            // try-with-resources closes the picker's stream after decoding. If opening or reading
            // it throws IOException, the trace is printed and the eraser is not started.
            try (InputStream in = getContentResolver().openInputStream(data.getData())) {
                pickedBitmap = BitmapFactory.decodeStream(in);
                startActivity(new Intent(SubActivity.this, RemoveDataActivity.class));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
