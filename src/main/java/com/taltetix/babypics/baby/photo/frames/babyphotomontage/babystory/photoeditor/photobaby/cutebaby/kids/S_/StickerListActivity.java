/*
 * Lets the user pick a sticker from eight asset folders, sticker/S1 to sticker/S8, and hands it
 * back to the caller as a bitmap. onCreate lists each folder into an array of full paths and shows
 * S1 in a three-column grid. It also wires eight category buttons that swap the grid's contents
 * and recolor their icons. Tapping a sticker loads it with EffectAdapter.loadFromAsset into the
 * static StickerBitmap, sets RESULT_OK and finishes. The three parallel sets of fields (buttons,
 * icons and path arrays) are matched by their number suffix.
 */
package com.taltetix.babypics.baby.photo.frames.babyphotomontage.babystory.photoeditor.photobaby.cutebaby.kids.S_;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taltetix.babypics.baby.photo.frames.babyphotomontage.babystory.photoeditor.photobaby.cutebaby.kids.Adapter.EffectAdapter;
import com.taltetix.babypics.baby.photo.frames.babyphotomontage.babystory.photoeditor.photobaby.cutebaby.kids.Adapter.StickerAdapter;
import com.taltetix.babypics.baby.photo.frames.babyphotomontage.babystory.photoeditor.photobaby.cutebaby.kids.FbAppManager;
import com.taltetix.babypics.baby.photo.frames.babyphotomontage.babystory.photoeditor.photobaby.cutebaby.kids.I.OnClickData;
import com.taltetix.babypics.baby.photo.frames.babyphotomontage.babystory.photoeditor.photobaby.cutebaby.kids.R;

import java.util.ArrayList;
import java.util.Arrays;

public class StickerListActivity extends AppCompatActivity {

    /**
     * Static, so the chosen bitmap outlives this activity and the caller can read it after the
     * result comes back. The result itself carries no Intent data.
     */
    public static Bitmap StickerBitmap;
    public RecyclerView recyclerSticker;
    /**
     * Shared scratch list: each category switch clears it, refills it from one array and passes it
     * to the adapter, which copies it.
     */
    public ArrayList<String> list = new ArrayList<>();
    public StickerAdapter stickerAdapter;
    public OnClickData click;
    public LinearLayout bSs1, bSs2, bSs3, bSs4, bSs5, bSs6, bSs7, bSs8;
    public ImageView i_s_1, i_s_2, i_s_3, i_s_4, i_s_5, i_s_6, i_s_7, i_s_8;
    /**
     * Asset paths per category, with each index matching bSsN and i_s_N. Each array stays null if
     * its folder listing throws.
     */
    public String[] stickerList, stickerList2, stickerList3, stickerList4, stickerList5, stickerList6, stickerList7, stickerList8;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sticker_list);
        getSupportActionBar().hide();
        FbAppManager.getInstance().loadFbBanner(this, (LinearLayout) findViewById(R.id.banner_ad));

        bSs1 = findViewById(R.id.bSs1);
        bSs2 = findViewById(R.id.bSs2);
        bSs3 = findViewById(R.id.bSs3);
        bSs4 = findViewById(R.id.bSs4);
        bSs5 = findViewById(R.id.bSs5);
        bSs6 = findViewById(R.id.bSs6);
        bSs7 = findViewById(R.id.bSs7);
        bSs8 = findViewById(R.id.bSs8);
        i_s_1 = findViewById(R.id.i_s_1);
        i_s_2 = findViewById(R.id.i_s_2);
        i_s_3 = findViewById(R.id.i_s_3);
        i_s_4 = findViewById(R.id.i_s_4);
        i_s_5 = findViewById(R.id.i_s_5);
        i_s_6 = findViewById(R.id.i_s_6);
        i_s_7 = findViewById(R.id.i_s_7);
        i_s_8 = findViewById(R.id.i_s_8);
        recyclerSticker = findViewById(R.id.recyclerSticker);

        try {
            // AssetManager.list returns the names inside the folder without the folder prefix. Any
            // exception is swallowed and leaves stickerList null.
            stickerList = getAssets().list("sticker/S1");
        } catch (Exception e) {
        }

        // Skips the prefixing when the listing failed and left the field null.
        if (stickerList != null) {
            ArrayList<String> arrayList = new ArrayList<>();
            for (String str : stickerList) {
                // Prefixes the folder so each entry becomes a full asset path, the form
                // loadFromAsset later receives. For example, x.png becomes sticker/S1/x.png.
                arrayList.add("sticker/S1/" + str);
            }

            // Replaces the array only after the loop has read every name from the old one.
            this.stickerList = arrayList.toArray(new String[0]);
        }

        try {
            // Folders S2 to S8 repeat the same list and prefix steps, each with its own folder
            // name and field.
            stickerList2 = getAssets().list("sticker/S2");
        } catch (Exception e) {
        }

        if (stickerList2 != null) {
            ArrayList<String> arrayList = new ArrayList<>();
            for (String str : stickerList2) {
                arrayList.add("sticker/S2/" + str);
            }

            this.stickerList2 = arrayList.toArray(new String[0]);
        }


        try {
            stickerList3 = getAssets().list("sticker/S3");
        } catch (Exception e) {
        }

        if (stickerList3 != null) {
            ArrayList<String> arrayList = new ArrayList<>();
            for (String str : stickerList3) {
                arrayList.add("sticker/S3/" + str);
            }

            this.stickerList3 = arrayList.toArray(new String[0]);
        }

        try {
            stickerList4 = getAssets().list("sticker/S4");
        } catch (Exception e) {
        }

        if (stickerList4 != null) {
            ArrayList<String> arrayList = new ArrayList<>();
            for (String str : stickerList4) {
                arrayList.add("sticker/S4/" + str);
            }

            this.stickerList4 = arrayList.toArray(new String[0]);
        }

        try {
            stickerList5 = getAssets().list("sticker/S5");
        } catch (Exception e) {
        }

        if (stickerList5 != null) {
            ArrayList<String> arrayList = new ArrayList<>();
            for (String str : stickerList5) {
                arrayList.add("sticker/S5/" + str);
            }

            this.stickerList5 = arrayList.toArray(new String[0]);
        }


        try {
            stickerList6 = getAssets().list("sticker/S6");
        } catch (Exception e) {
        }

        if (stickerList6 != null) {
            ArrayList<String> arrayList = new ArrayList<>();
            for (String str : stickerList6) {
                arrayList.add("sticker/S6/" + str);
            }

            this.stickerList6 = arrayList.toArray(new String[0]);
        }


        try {
            stickerList7 = getAssets().list("sticker/S7");
        } catch (Exception e) {
        }

        if (stickerList7 != null) {
            ArrayList<String> arrayList = new ArrayList<>();
            for (String str : stickerList7) {
                arrayList.add("sticker/S7/" + str);
            }

            this.stickerList7 = arrayList.toArray(new String[0]);
        }


        try {
            stickerList8 = getAssets().list("sticker/S8");
        } catch (Exception e) {
        }

        if (stickerList8 != null) {
            ArrayList<String> arrayList = new ArrayList<>();
            for (String str : stickerList8) {
                arrayList.add("sticker/S8/" + str);
            }

            this.stickerList8 = arrayList.toArray(new String[0]);
        }


        // Built before the adapter because StickerAdapter stores it in its constructor and calls
        // it from each row's click.
        click = new OnClickData() {
            @Override
            public void onItemClick(String data) {
                // Passes {720, 720} here, while the grid thumbnails use {200, 200}, so this bitmap
                // is loaded separately from the one shown in the row.
                StickerBitmap = EffectAdapter.loadFromAsset(StickerListActivity.this, new int[]{720, 720}, data);
                // setResult must come before finish for the caller to receive RESULT_OK; without
                // it the caller gets the default RESULT_CANCELED.
                setResult(RESULT_OK);
                finish();
            }
        };
        stickerAdapter = new StickerAdapter(StickerListActivity.this, click);
        // setHasFixedSize lets RecyclerView skip remeasuring its own bounds when addData changes
        // the items. The grid shows three stickers per row.
        recyclerSticker.setHasFixedSize(true);
        recyclerSticker.setLayoutManager(new GridLayoutManager(StickerListActivity.this, 3));
        recyclerSticker.setAdapter(stickerAdapter);
        // Opens on S1. No S_color call happens here, so the icons keep their layout tint until a
        // category is tapped.
        list.addAll(Arrays.asList(stickerList));
        stickerAdapter.addData(list);


        // Each of the eight category listeners runs the same steps: show the grid, refill list
        // from its own array, hand the list to the adapter, and recolor the icons.
        bSs1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sets the grid visible, whatever its current state, before showing the new
                // category.
                recyclerSticker.setVisibility(View.VISIBLE);
                // Clearing list before refilling keeps categories from piling up. The adapter
                // keeps its own copy, so the clear does not touch the shown rows until addData
                // runs.
                list.clear();
                list.addAll(Arrays.asList(stickerList));
                stickerAdapter.addData(list);
                // Passes this button's own icon, so i_s_1 ends up cc6 and the other seven icons
                // white.
                S_color(i_s_1);
            }
        });

        bSs2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                recyclerSticker.setVisibility(View.VISIBLE);
                list.clear();
                list.addAll(Arrays.asList(stickerList2));
                stickerAdapter.addData(list);
                S_color(i_s_2);
            }
        });

        bSs3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                recyclerSticker.setVisibility(View.VISIBLE);
                list.clear();
                list.addAll(Arrays.asList(stickerList3));
                stickerAdapter.addData(list);
                S_color(i_s_3);
            }
        });

        bSs4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                recyclerSticker.setVisibility(View.VISIBLE);
                list.clear();
                list.addAll(Arrays.asList(stickerList4));
                stickerAdapter.addData(list);
                S_color(i_s_4);
            }
        });

        bSs5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                recyclerSticker.setVisibility(View.VISIBLE);
                list.clear();
                list.addAll(Arrays.asList(stickerList5));
                stickerAdapter.addData(list);
                S_color(i_s_5);
            }
        });

        bSs6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                recyclerSticker.setVisibility(View.VISIBLE);
                list.clear();
                list.addAll(Arrays.asList(stickerList6));
                stickerAdapter.addData(list);
                S_color(i_s_6);
            }
        });

        bSs7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                recyclerSticker.setVisibility(View.VISIBLE);
                list.clear();
                list.addAll(Arrays.asList(stickerList7));
                stickerAdapter.addData(list);
                S_color(i_s_7);
            }
        });

        bSs8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                recyclerSticker.setVisibility(View.VISIBLE);
                list.clear();
                list.addAll(Arrays.asList(stickerList8));
                stickerAdapter.addData(list);
                S_color(i_s_8);
            }
        });

    }

    /**
     * Marks the chosen category's icon: all white, then the chosen one cc6.
     */
    private void S_color(ImageView view) {
        i_s_1.setColorFilter(getResources().getColor(R.color.white));
        i_s_2.setColorFilter(getResources().getColor(R.color.white));
        i_s_3.setColorFilter(getResources().getColor(R.color.white));
        i_s_4.setColorFilter(getResources().getColor(R.color.white));
        i_s_5.setColorFilter(getResources().getColor(R.color.white));
        i_s_6.setColorFilter(getResources().getColor(R.color.white));
        i_s_7.setColorFilter(getResources().getColor(R.color.white));
        i_s_8.setColorFilter(getResources().getColor(R.color.white));

        // Applied after the eight white filters so that it overrides the white on the chosen icon.
        view.setColorFilter(getResources().getColor(R.color.cc6));
    }

    /**
     * Public with a single View parameter, the signature a layout's android:onClick attribute can
     * bind to.
     */
    public void imgBack(View view) {
        onBackPressed();
    }
}
