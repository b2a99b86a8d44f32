/*
 * Lists the .png files in a folder under the public DCIM directory, named by the app_name string,
 * in a two-column grid in reverse name order. When no files are found, a text view is shown
 * instead. loadCreations rebuilds both the list and the adapter. It runs from onCreate and again
 * from every onResume, so files saved elsewhere appear when the user returns.
 */
package com.taltetix.babypics.baby.photo.frames.babyphotomontage.babystory.photoeditor.photobaby.cutebaby.kids.My;

import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taltetix.babypics.baby.photo.frames.babyphotomontage.babystory.photoeditor.photobaby.cutebaby.kids.Adapter.ListAdater;
import com.taltetix.babypics.baby.photo.frames.babyphotomontage.babystory.photoeditor.photobaby.cutebaby.kids.FbAppManager;
import com.taltetix.babypics.baby.photo.frames.babyphotomontage.babystory.photoeditor.photobaby.cutebaby.kids.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

public class MyCreationActivity extends AppCompatActivity {

    public RecyclerView rimge;
    public TextView textView;
    private ArrayList<String> fileList = new ArrayList<>();

    private void loadCreations() {
        // Cleared because onResume calls this method again; without the clear, every resume would
        // repeat each path.
        fileList.clear();
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + File.separator + getResources().getString(R.string.app_name) + File.separator);
        // mkdir creates only the last folder level, and its result is ignored, so an existing
        // folder is left as it is.
        file.mkdir();
        if (file.isDirectory() && file.listFiles() != null) {
            for (int i = 0; i < file.listFiles().length; i++) {
                String path = file.listFiles()[i].getPath();
                // This is a substring test, so any path containing .png anywhere counts, not only
                // one ending in that extension.
                if (path.contains(".png")) {
                    fileList.add(path);
                }
            }
        }

        // Sorting then reversing gives descending name order. For example, a.png, c.png, b.png
        // becomes c.png, b.png, a.png.
        Collections.sort(fileList);
        Collections.reverse(fileList);

        if (fileList.size() == 0) {
            textView.setVisibility(View.VISIBLE);
        } else {
            textView.setVisibility(View.GONE);
        }

        ListAdater gallerydata = new ListAdater(MyCreationActivity.this, fileList);
        rimge.setHasFixedSize(true);
        rimge.setLayoutManager(new GridLayoutManager(MyCreationActivity.this, 2));
        rimge.setAdapter(gallerydata);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_creation);
        getSupportActionBar().hide();
        rimge = findViewById(R.id.rimge);
        textView = findViewById(R.id.textView);
        FbAppManager.getInstance().loadFbBanner(this, (LinearLayout) findViewById(R.id.banner_ad));
        loadCreations();
    }

    @Override
    public void onResume() {
        super.onResume();
        loadCreations();
    }

    public void onBack(View view) {
        onBackPressed();
    }
}
