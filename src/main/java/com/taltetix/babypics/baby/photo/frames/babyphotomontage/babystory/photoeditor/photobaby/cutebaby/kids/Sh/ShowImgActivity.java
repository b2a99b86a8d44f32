/*
 * Full-screen viewer opened by ListAdater. onCreate decodes the file at the "img" path into
 * showImg, and imgBack closes the screen the way the back key does.
 */
package com.taltetix.babypics.baby.photo.frames.babyphotomontage.babystory.photoeditor.photobaby.cutebaby.kids.Sh;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.taltetix.babypics.baby.photo.frames.babyphotomontage.babystory.photoeditor.photobaby.cutebaby.kids.R;

/**
 * Shows the picture file named by the "img" extra.
 */
public class ShowImgActivity extends AppCompatActivity {

    public ImageView showImg;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_img);
        getSupportActionBar().hide();
        showImg = findViewById(R.id.showImg);
        // Decoded without sampling, so the bitmap has the file's full pixel size.
        showImg.setImageBitmap(BitmapFactory.decodeFile(getIntent().getStringExtra("img")));
    }

    public void imgBack(View view) {
        onBackPressed();
    }
}
