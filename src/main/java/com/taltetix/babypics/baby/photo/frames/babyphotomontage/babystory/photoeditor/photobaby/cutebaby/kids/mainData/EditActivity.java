/*
 * Runs a single-photo editing screen. The bitmap in MData.MBit is shown in a GPUImageView, and the
 * user adds lookup effects, seven slider adjustments, image and text stickers, and a background
 * colour, picture or gallery image. onCreate binds every view and wires every listener. Tool tabs
 * switch bottom panels through bottomShow and ShowAdjust, and most tabs act only once
 * FbAppManager's interstitial callback runs. Stickers live in the static mViews_stickers list, and
 * at most one is in edit mode, through the static mCurrentView and stickerV. Saving draws
 * mainlayout into a PNG under DCIM and opens ShowImgActivity with its path.
 */
package com.taltetix.babypics.baby.photo.frames.babyphotomontage.babystory.photoeditor.photobaby.cutebaby.kids.mainData;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.LightingColorFilter;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taltetix.babypics.baby.photo.frames.babyphotomontage.babystory.photoeditor.photobaby.cutebaby.kids.Adapter.AColor;
import com.taltetix.babypics.baby.photo.frames.babyphotomontage.babystory.photoeditor.photobaby.cutebaby.kids.Adapter.AdapterBg;
import com.taltetix.babypics.baby.photo.frames.babyphotomontage.babystory.photoeditor.photobaby.cutebaby.kids.Adapter.AdapterBgColor;
import com.taltetix.babypics.baby.photo.frames.babyphotomontage.babystory.photoeditor.photobaby.cutebaby.kids.Adapter.EffectAdapter;
import com.taltetix.babypics.baby.photo.frames.babyphotomontage.babystory.photoeditor.photobaby.cutebaby.kids.Adapter.StickerAdapter;
import com.taltetix.babypics.baby.photo.frames.babyphotomontage.babystory.photoeditor.photobaby.cutebaby.kids.FbAppManager;
import com.taltetix.babypics.baby.photo.frames.babyphotomontage.babystory.photoeditor.photobaby.cutebaby.kids.I.OnClickData;
import com.taltetix.babypics.baby.photo.frames.babyphotomontage.babystory.photoeditor.photobaby.cutebaby.kids.I.OnItemClickListener;
import com.taltetix.babypics.baby.photo.frames.babyphotomontage.babystory.photoeditor.photobaby.cutebaby.kids.MainActivity;
import com.taltetix.babypics.baby.photo.frames.babyphotomontage.babystory.photoeditor.photobaby.cutebaby.kids.R;
import com.taltetix.babypics.baby.photo.frames.babyphotomontage.babystory.photoeditor.photobaby.cutebaby.kids.S.Sticker_V;
import com.taltetix.babypics.baby.photo.frames.babyphotomontage.babystory.photoeditor.photobaby.cutebaby.kids.S_.StickerListActivity;
import com.taltetix.babypics.baby.photo.frames.babyphotomontage.babystory.photoeditor.photobaby.cutebaby.kids.Sh.ShowImgActivity;
import com.taltetix.babypics.baby.photo.frames.babyphotomontage.babystory.photoeditor.photobaby.cutebaby.kids.Sticker.StickerView;
import com.taltetix.babypics.baby.photo.frames.babyphotomontage.babystory.photoeditor.photobaby.cutebaby.kids.T.TextStickerActivity;
import com.taltetix.babypics.baby.photo.frames.babyphotomontage.babystory.photoeditor.photobaby.cutebaby.kids.Utils.MData;
import com.taltetix.babypics.baby.photo.frames.babyphotomontage.babystory.photoeditor.photobaby.cutebaby.kids.Utils.NoneFilter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

import jp.co.cyberagent.android.gpuimage.GPUImageView;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGammaFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHighlightShadowFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageLookupFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSharpenFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageVignetteFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageWhiteBalanceFilter;

import yuku.ambilwarna.AmbilWarnaDialog;

public class EditActivity extends Activity {
    /**
     * Asset paths of the effect thumbnails, filled by loadEffect. It stays null if listing the
     * effects folder throws, and then no filter adapter is built.
     */
    public String[] listItem;
    private Animation slideUpAnimation;
    private Animation slideDownAnimation;
    public SharedPreferences sharedpreferences;
    public SharedPreferences.Editor editor;

    public String f_img;
    public LinearLayout bFilter, bAdjust, bSticker, bText, bColor, bImage;
    public LinearLayout llAdjust;
    public EffectAdapter effectAdapter;
    public GPUImageView gp;
    public ImageView mainImg;
    /**
     * Path of the chosen effect thumbnail. The starting value contains the text that gpuEffect
     * treats as "no effect", so the photo starts unfiltered.
     */
    public String filter = "thumb_effect_00001";
    /**
     * Set to true the first time a real lookup effect is applied, and never reset. gpuEffect
     * changes gp only once it is true, so picking the first thumbnail before any other effect
     * leaves the photo as it is.
     */
    public boolean lookupFilterApplied;

    public LinearLayout bSs1, bSs2, bSs3, bSs4, bSs5, bSs6, bSs7, bSs8;
    public TextView i_s_1, i_s_2, i_s_3, i_s_4, i_s_5, i_s_6, i_s_7, i_s_8;


    public LinearLayout ll1, ll2, ll3, ll4, ll5, ll6, ll7;

    /**
     * Static handle to the most recently created editor, assigned early in onCreate.
     */
    public static EditActivity instance;

    /**
     * The two alternate bottom panels that viewSlideUpDown swaps. Being static, they are shared
     * across instances and reassigned in each onCreate.
     */
    public static LinearLayout r111;
    public static LinearLayout r222;

    public CardView ProgressLayout;

    /**
     * Last bitmap returned by the text-sticker screen under request 10, read from
     * TextStickerActivity.textSticker.
     */
    public Bitmap textBitmap;
    public StickerAdapter stickerAdapter;

    /**
     * Starting colour of the sticker colour picker. Its OK branch updates this field, so the next
     * opening starts from the last choice. The background picker also opens with it but never
     * changes it.
     */
    public int myColor = Color.WHITE;
    
    /**
     * Each array holds full asset paths, made of "sticker/Sn/" followed by a file name, built in
     * onCreate from folders sticker/S1 to sticker/S8. An array stays null if listing its folder
     * throws.
     */
    public String[] stickerList;public String[] stickerList2;public String[] stickerList3; public String[] stickerList4;public String[] stickerList5;
    public String[] stickerList6;public String[] stickerList7;public String[] stickerList8;


    public LinearLayout lBg;

    /**
     * Sticker views on stickerLayout, in the order kept by onTop. Both static lists are replaced
     * with new empty lists in every onCreate.
     */
    public static ArrayList<View> mViews_stickers;
    public static ArrayList<View> views_list;
    /**
     * The StickerView and Sticker_V currently selected. setCurrentEdit keeps at most one of them
     * in edit mode. The colour picker, colour list and opacity slider act on mCurrentView and need
     * it to be non-null.
     */
    public static StickerView mCurrentView;
    public static Sticker_V stickerV;

    public RelativeLayout mainlayout;
    public ImageView bSave;
    public ImageView select_Color;
    public RecyclerView recyclerFilter, recyclerSticker, recyclerColor, recyclerImages, recyclerStickerEdit;


    /**
     * Background pictures for recyclerImages. Index 0 is the "none" entry, which clickImges treats
     * as removing the border rather than as a picture to show.
     */
    public int imgList[] = new int[]{R.drawable.none_,
            R.drawable.i_1, R.drawable.i_2, R.drawable.i_3, R.drawable.i_4, R.drawable.i_5,
            R.drawable.i_6, R.drawable.i_7, R.drawable.i_8, R.drawable.i_9, R.drawable.i_10, R.drawable.i_11,
            R.drawable.i_12, R.drawable.i_13, R.drawable.i_14, R.drawable.i_15, R.drawable.i_16,
            R.drawable.i_17, R.drawable.i_18, R.drawable.i_20};

    /**
     * Index 0 is "none" and removes the border. Index 1 opens the colour picker. Only indices from
     * 2 on are colour resources that clickbgColor reads through getColor.
     */
    public int colorList[] = new int[]{R.drawable.none_, R.drawable.color_re___00, R.color.c1, R.color.c2,
            R.color.c3, R.color.c4, R.color.c5, R.color.c6, R.color.c7, R.color.c8, R.color.c9, R.color.c10, R.color.c11,
            R.color.c12, R.color.c13, R.color.c14, R.color.c15};


    /**
     * Colours offered for recolouring the selected sticker. The position tapped in
     * recyclerStickerEdit indexes straight into this array, so its order is the display order.
     */
    public int c_list[]  = new int[]{R.color.c1,  R.color.c15, R.color.c2, R.color.c3, R.color.c4, R.color.c5, R.color.c6, R.color.c7, R.color.c8, R.color.c9, R.color.c10, R.color.c11,
            R.color.c12, R.color.c13, R.color.c14,  R.color.c16, R.color.c17, R.color.c18,
            R.color.c19, R.color.c20, R.color.c21, R.color.c22, R.color.c23, R.color.c24, R.color.c25, R.color.c26, R.color.c27,
            R.color.c28, R.color.c29, R.color.c30, R.color.c31,
            R.color.c32, R.color.c33, R.color.c34,
            R.color.c35, R.color.c36, R.color.c37,
            R.color.c38, R.color.c39, R.color.c40};


    public ImageView img_d_01,i_a_1,i_a_2,i_a_3,i_a_4,i_a_5,i_a_6,i_a_7;
    public ImageView i_b_1,i_b_2,i_b_3,i_b_4,i_b_5;
    public RelativeLayout stickerLayout, rBrightness, rContrast, rClarity, rTemperature, rHighlight, rShadows, rVignette;
    public LinearLayout bBrightness, bContrast, bClarity, bTemperature, bHighlight, bShadows, bVignette;
    public SeekBar seekBrightess, seekContrast, seekClarity, seekTemperature, seekHighlight, seekShadows, seekVignette, opSeek;

    /**
     * 0 means gp fills its parent with no border. Any other value means gp sits inside 25 px
     * margins, and the save step gives mainImg the same margins. Values written are list
     * positions, 1 after a picked colour, and 190 after a gallery image.
     */
    public int bgChoice = 0;
    /**
     * Position of the last background colour or picture chosen from the lists or the picker.
     */
    public int bg_img;

    public OnItemClickListener clickbgColor, clickImges, clickEdit;
    public OnClickData click;

    /**
     * Set to 1 by the second and fourth sticker tabs and to 0 by the other six.
     */
    public int SData = 0;
    /**
     * One list reused as the sticker adapter's data. Every sticker tab clears and refills this
     * same object before calling addData.
     */
    public ArrayList<String> list = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit);
        
        if (getActionBar() != null) {
            getActionBar().hide();
        }
        instance = this;

        opSeek = findViewById(R.id.opSeek);

        select_Color = findViewById(R.id.select_Color);

        r111 = findViewById(R.id.r111);
        r222 = findViewById(R.id.r222);

        img_d_01 = findViewById(R.id.img_d_01);
        // Brings the main panel r111 back up and slides the sticker panel r222 away. It then takes
        // both sticker kinds out of edit mode, so no edit handles stay on screen.
        img_d_01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewSlideUpDown(r111, r222);

                if (mCurrentView != null) {
                    mCurrentView.setInEdit(false);
                }

                if (stickerV != null) {
                    stickerV.setInEdit(false);
                }
            }
        });

        select_Color.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker opens at myColor. On OK it stores the colour and recolours
                // mCurrentView, so a sticker must already be selected. Cancel changes nothing.
                AmbilWarnaDialog dialog = new AmbilWarnaDialog(EditActivity.this, myColor, new AmbilWarnaDialog.OnAmbilWarnaListener() {
                    @Override
                    public void onOk(AmbilWarnaDialog dialog, int color) {
                        myColor = color;
                        mCurrentView.setStickerColor(myColor);
                    }

                    @Override
                    public void onCancel(AmbilWarnaDialog dialog) {
                    }
                });
                dialog.show();

            }
        });


        i_b_1 = findViewById(R.id.i_b_1);
        i_b_2 = findViewById(R.id.i_b_2);
        i_b_3 = findViewById(R.id.i_b_3);
        i_b_4 = findViewById(R.id.i_b_4);

        i_b_5 = findViewById(R.id.i_b_5);

        i_a_1 = findViewById(R.id.i_a_1);
        i_a_2 = findViewById(R.id.i_a_2);
        i_a_3 = findViewById(R.id.i_a_3);
        i_a_4 = findViewById(R.id.i_a_4);
        i_a_5 = findViewById(R.id.i_a_5);
        i_a_6 = findViewById(R.id.i_a_6);
        i_a_7 = findViewById(R.id.i_a_7);

        // Opens the private preferences file "Share_" and keeps an editor for writes to it.
        sharedpreferences = getSharedPreferences("Share_", Context.MODE_PRIVATE);

        editor = sharedpreferences.edit();

        list.clear();

        // A new editor starts with empty static lists, so stickers from an earlier editor are no
        // longer tracked.
        mViews_stickers = new ArrayList<>();
        views_list = new ArrayList<>();


        mainlayout = findViewById(R.id.mainlayout);
        bSave = findViewById(R.id.bSave);
        lBg = findViewById(R.id.lBg);
        gp = findViewById(R.id.gp);
        mainImg = findViewById(R.id.mainImg);
        // mainImg stays hidden while editing. Only the save step fills it with a flat copy of the
        // filtered photo and shows it.
        mainImg.setVisibility(View.GONE);

        ProgressLayout = findViewById(R.id.ProgressLayout);


        stickerLayout = findViewById(R.id.stickerLayout);
        llAdjust = findViewById(R.id.llAdjust);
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


        // MData.MBit must already hold the photo before this screen starts, or getHeight throws.
        // Its pixel size becomes mainlayout's requested size, so a 1080 by 1350 bitmap asks for a
        // 1080 by 1350 px layout. The saved image is drawn at mainlayout's laid-out size.
        int h = MData.MBit.getHeight();
        int w = MData.MBit.getWidth();
        mainlayout.getLayoutParams().height = h;
        mainlayout.getLayoutParams().width = w;
        gp.setImage(MData.MBit);

        ll1 = findViewById(R.id.ll1);
        ll2 = findViewById(R.id.ll2);
        ll3 = findViewById(R.id.ll3);
        ll4 = findViewById(R.id.ll4);
        ll5 = findViewById(R.id.ll5);
        ll6 = findViewById(R.id.ll6);
        ll7 = findViewById(R.id.ll7);


        bFilter = findViewById(R.id.bFilter);
        bAdjust = findViewById(R.id.bAdjust);
        bSticker = findViewById(R.id.bSticker);
        bText = findViewById(R.id.bText);
        bColor = findViewById(R.id.bColor);
        bImage = findViewById(R.id.bImage);

        recyclerFilter = findViewById(R.id.recyclerFilter);
        recyclerSticker = findViewById(R.id.recyclerSticker);
        recyclerColor = findViewById(R.id.recyclerColor);
        recyclerImages = findViewById(R.id.recyclerImages);
        recyclerStickerEdit = findViewById(R.id.recyclerStickerEdit);


        //adjust
        bBrightness = findViewById(R.id.bBrightness);
        bContrast = findViewById(R.id.bContrast);
        bClarity = findViewById(R.id.bClarity);
        bTemperature = findViewById(R.id.bTemperature);
        bHighlight = findViewById(R.id.bHighlight);
        bShadows = findViewById(R.id.bShadows);
        bVignette = findViewById(R.id.bVignette);

        rBrightness = findViewById(R.id.rBrightness);
        rContrast = findViewById(R.id.rContrast);
        rClarity = findViewById(R.id.rClarity);
        rTemperature = findViewById(R.id.rTemperature);
        rHighlight = findViewById(R.id.rHighlight);
        rShadows = findViewById(R.id.rShadows);
        rVignette = findViewById(R.id.rVignette);

        seekBrightess = findViewById(R.id.seekBrightess);
        seekContrast = findViewById(R.id.seekContrast);
        seekClarity = findViewById(R.id.seekClarity);
        seekTemperature = findViewById(R.id.seekTemperature);
        seekHighlight = findViewById(R.id.seekHighlight);
        seekShadows = findViewById(R.id.seekShadows);
        seekVignette = findViewById(R.id.seekVignette);


        // Tapping the photo area deselects stickers. When a StickerView was selected and the
        // sticker panel r222 is showing, the panel also slides back to r111.
        mainlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mCurrentView != null) {
                    mCurrentView.setInEdit(false);
                    if (r222.getVisibility() == View.VISIBLE) {
                        viewSlideUpDown(r111, r222);
                    }
                }

                if (stickerV != null) {
                    stickerV.setInEdit(false);
                }
            }
        });

        // All seven adjust buttons follow one pattern: show the adjust area, reveal only their own
        // slider row through ShowAdjust, and reset the seven icons so only their own uses the
        // highlighted "s_" drawable. Adding a control means adding a row, a seekbar wired to
        // adjustFilters, an entry in ShowAdjust and an icon line in every block.
        bBrightness.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                llAdjust.setVisibility(View.VISIBLE);

                ShowAdjust(rBrightness);

                i_a_1.setImageResource(R.drawable.s_brightness);
                i_a_2.setImageResource(R.drawable.contrast);
                i_a_3.setImageResource(R.drawable.clarity);
                i_a_4.setImageResource(R.drawable.temperature);
                i_a_5.setImageResource(R.drawable.highlight);
                i_a_6.setImageResource(R.drawable.shadows);
                i_a_7.setImageResource(R.drawable.vignette);

            }
        });

        bContrast.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                llAdjust.setVisibility(View.VISIBLE);
                ShowAdjust(rContrast);

                i_a_1.setImageResource(R.drawable.brightness);
                i_a_2.setImageResource(R.drawable.s_contrast);
                i_a_3.setImageResource(R.drawable.clarity);
                i_a_4.setImageResource(R.drawable.temperature);
                i_a_5.setImageResource(R.drawable.highlight);
                i_a_6.setImageResource(R.drawable.shadows);
                i_a_7.setImageResource(R.drawable.vignette);

            }
        });

        bClarity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                llAdjust.setVisibility(View.VISIBLE);
                ShowAdjust(rClarity);

                i_a_1.setImageResource(R.drawable.brightness);
                i_a_2.setImageResource(R.drawable.contrast);
                i_a_3.setImageResource(R.drawable.s_clarity);
                i_a_4.setImageResource(R.drawable.temperature);
                i_a_5.setImageResource(R.drawable.highlight);
                i_a_6.setImageResource(R.drawable.shadows);
                i_a_7.setImageResource(R.drawable.vignette);

            }
        });

        bTemperature.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                llAdjust.setVisibility(View.VISIBLE);
                ShowAdjust(rTemperature);

                i_a_1.setImageResource(R.drawable.brightness);
                i_a_2.setImageResource(R.drawable.contrast);
                i_a_3.setImageResource(R.drawable.clarity);
                i_a_4.setImageResource(R.drawable.s_temperature);
                i_a_5.setImageResource(R.drawable.highlight);
                i_a_6.setImageResource(R.drawable.shadows);
                i_a_7.setImageResource(R.drawable.vignette);

            }
        });

        bHighlight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                llAdjust.setVisibility(View.VISIBLE);
                ShowAdjust(rHighlight);

                i_a_1.setImageResource(R.drawable.brightness);
                i_a_2.setImageResource(R.drawable.contrast);
                i_a_3.setImageResource(R.drawable.clarity);
                i_a_4.setImageResource(R.drawable.temperature);
                i_a_5.setImageResource(R.drawable.s_highlight);
                i_a_6.setImageResource(R.drawable.shadows);
                i_a_7.setImageResource(R.drawable.vignette);

            }
        });

        bShadows.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                llAdjust.setVisibility(View.VISIBLE);
                ShowAdjust(rShadows);

                i_a_1.setImageResource(R.drawable.brightness);
                i_a_2.setImageResource(R.drawable.contrast);
                i_a_3.setImageResource(R.drawable.clarity);
                i_a_4.setImageResource(R.drawable.temperature);
                i_a_5.setImageResource(R.drawable.highlight);
                i_a_6.setImageResource(R.drawable.s_shadows);
                i_a_7.setImageResource(R.drawable.vignette);

            }
        });

        bVignette.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                llAdjust.setVisibility(View.VISIBLE);
                ShowAdjust(rVignette);

                i_a_1.setImageResource(R.drawable.brightness);
                i_a_2.setImageResource(R.drawable.contrast);
                i_a_3.setImageResource(R.drawable.clarity);
                i_a_4.setImageResource(R.drawable.temperature);
                i_a_5.setImageResource(R.drawable.highlight);
                i_a_6.setImageResource(R.drawable.shadows);
                i_a_7.setImageResource(R.drawable.s_vignette);

            }
        });



        bFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The panel switch and icon changes run only inside the interstitial callback, so
                // nothing changes until FbAppManager invokes it.
                FbAppManager.getInstance().displayFBInterstitial(EditActivity.this, new FbAppManager.FbCallback() {
                    @Override
                    public void callbackCall() {
                        recyclerSticker.setVisibility(View.GONE);
                        llAdjust.setVisibility(View.GONE);
                        bottomShow(ll2);

                        i_b_1.setImageResource(R.drawable.s_filter);
                        i_b_2.setImageResource(R.drawable.adjust);
                        i_b_4.setImageResource(R.drawable.color_);
                        i_b_5.setImageResource(R.drawable.image);


                    }
                });

            }
        });


        // Unlike the other tabs, Adjust switches at once without the interstitial, and it always
        // opens on the brightness row.
        bAdjust.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                recyclerSticker.setVisibility(View.GONE);

                bottomShow(ll3);
                ShowAdjust(rBrightness);
                llAdjust.setVisibility(View.VISIBLE);
                i_b_1.setImageResource(R.drawable.filter);
                i_b_2.setImageResource(R.drawable.s_adjust);
                i_b_4.setImageResource(R.drawable.color_);
                i_b_5.setImageResource(R.drawable.image);

            }
        });

        bSticker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Stickers are picked in StickerListActivity. onActivityResult adds the returned
                // bitmap when request 12 comes back OK.
                FbAppManager.getInstance().displayFBInterstitial(EditActivity.this, new FbAppManager.FbCallback() {
                    @Override
                    public void callbackCall() {
                        Intent intent1 = new Intent(EditActivity.this, StickerListActivity.class);
                        startActivityForResult(intent1, 12);
                    }
                });

            }
        });


        bColor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                FbAppManager.getInstance().displayFBInterstitial(EditActivity.this, new FbAppManager.FbCallback() {
                    @Override
                    public void callbackCall() {
                        recyclerSticker.setVisibility(View.GONE);
                        llAdjust.setVisibility(View.GONE);

                        bottomShow(ll5);

                        i_b_1.setImageResource(R.drawable.filter);
                        i_b_2.setImageResource(R.drawable.adjust);
                        i_b_4.setImageResource(R.drawable.s_color);
                        i_b_5.setImageResource(R.drawable.image);

                    }
                });
            }
        });

        bImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                FbAppManager.getInstance().displayFBInterstitial(EditActivity.this, new FbAppManager.FbCallback() {
                    @Override
                    public void callbackCall() {
                        recyclerSticker.setVisibility(View.GONE);
                        llAdjust.setVisibility(View.GONE);

                        bottomShow(ll6);

                        i_b_1.setImageResource(R.drawable.filter);
                        i_b_2.setImageResource(R.drawable.adjust);
                        i_b_4.setImageResource(R.drawable.color_);
                        i_b_5.setImageResource(R.drawable.s_img);

                    }
                });
            }
        });

        bText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FbAppManager.getInstance().displayFBInterstitial(EditActivity.this, new FbAppManager.FbCallback() {
                    @Override
                    public void callbackCall() {
                        recyclerSticker.setVisibility(View.GONE);
                        llAdjust.setVisibility(View.GONE);
                        // The text is composed in TextStickerActivity. Request 10 brings its
                        // bitmap back through a static field in onActivityResult.
                        Intent intent2 = new Intent(EditActivity.this, TextStickerActivity.class);
                        startActivityForResult(intent2, 10);
                    }
                });
            }
        });


        // loadEffect only registers a layout listener, and the adapter is attached later. The
        // layout manager set on the next line is therefore already in place when items first bind.
        loadEffect();
        recyclerFilter.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));



        ///adjust
        seekBrightess.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Each of the seven sliders calls adjustFilters, which rebuilds the whole chain
                // from all seven positions. One listener needs no knowledge of the other sliders.
                adjustFilters();

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        seekContrast.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                adjustFilters();

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        seekClarity.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                adjustFilters();

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        seekTemperature.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                adjustFilters();

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        seekHighlight.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                adjustFilters();

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        seekShadows.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                adjustFilters();

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        seekVignette.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                adjustFilters();

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });


        try {
            // If listing throws, stickerList stays null and the loop is skipped. Otherwise each
            // bare file name becomes a full asset path, which loadFromAsset can open later. The
            // seven blocks below do the same for folders S2 to S8.
            stickerList  = getAssets().list("sticker/S1");
        } catch (Exception e) {
        }
        if (stickerList != null) {
            ArrayList<String> smlFilterList = new ArrayList<>();
            for (String filter : stickerList) {
                smlFilterList.add("sticker/S1/" + filter);
            }
            stickerList = smlFilterList.toArray(new String[]{});
        }

        try {
            stickerList2 = getAssets().list("sticker/S2");
        } catch (Exception e) {
        }
        if (stickerList2 != null) {
            ArrayList<String> smlFilterList = new ArrayList<>();
            for (String filter : stickerList2) {
                smlFilterList.add("sticker/S2/" + filter);
            }
            stickerList2 = smlFilterList.toArray(new String[]{});
        }

        try {
            stickerList3 = getAssets().list("sticker/S3");
        } catch (Exception e) {
        }
        if (stickerList3 != null) {
            ArrayList<String> smlFilterList = new ArrayList<>();
            for (String filter : stickerList3) {
                smlFilterList.add("sticker/S3/" + filter);
            }
            stickerList3 = smlFilterList.toArray(new String[]{});
        }

        try {
            stickerList4 = getAssets().list("sticker/S4");
        } catch (Exception e) {
        }
        if (stickerList4 != null) {
            ArrayList<String> smlFilterList = new ArrayList<>();
            for (String filter : stickerList4) {
                smlFilterList.add("sticker/S4/" + filter);
            }
            stickerList4 = smlFilterList.toArray(new String[]{});
        }

        try {
            stickerList5 = getAssets().list("sticker/S5");
        } catch (Exception e) {
        }
        if (stickerList5 != null) {
            ArrayList<String> smlFilterList = new ArrayList<>();
            for (String filter : stickerList5) {
                smlFilterList.add("sticker/S5/" + filter);
            }
            stickerList5 = smlFilterList.toArray(new String[]{});
        }

        try {
            stickerList6 = getAssets().list("sticker/S6");
        } catch (Exception e) {
        }
        if (stickerList6 != null) {
            ArrayList<String> smlFilterList = new ArrayList<>();
            for (String filter : stickerList6) {
                smlFilterList.add("sticker/S6/" + filter);
            }
            stickerList6 = smlFilterList.toArray(new String[]{});
        }


        try {
            stickerList7 = getAssets().list("sticker/S7");
        } catch (Exception e) {
        }
        if (stickerList7 != null) {
            ArrayList<String> smlFilterList = new ArrayList<>();
            for (String filter : stickerList7) {
                smlFilterList.add("sticker/S7/" + filter);
            }
            stickerList7 = smlFilterList.toArray(new String[]{});
        }

        try {
            stickerList8 = getAssets().list("sticker/S8");
        } catch (Exception e) {
        }
        if (stickerList8 != null) {
            ArrayList<String> smlFilterList = new ArrayList<>();
            for (String filter : stickerList8) {
                smlFilterList.add("sticker/S8/" + filter);
            }
            stickerList8 = smlFilterList.toArray(new String[]{});
        }


        click = new OnClickData() {
            @Override
            public void onItemClick(String f_img) {
                recyclerSticker.setVisibility(View.GONE);
                // The tapped asset path is decoded and added as an editable StickerView. The grid
                // is hidden first so the photo is visible while placing the sticker.
                Bitmap bmp = EffectAdapter.loadFromAsset(EditActivity.this, new int[]{720, 720}, f_img);
                addTextSticker(bmp);
            }
        };

        stickerAdapter = new StickerAdapter(this, click);
        recyclerSticker.setHasFixedSize(true);
        // The sticker grid shows three items per row.
        recyclerSticker.setLayoutManager(new GridLayoutManager(EditActivity.this,3));
        recyclerSticker.setAdapter(stickerAdapter);
        
        
        // Preloads the first set so the grid is filled before any tab is tapped. This needs
        // stickerList to be non-null, because Arrays.asList on a null array throws.
        list.addAll(Arrays.asList(stickerList));
        stickerAdapter.addData(list);


        // Each of the eight tabs shows the grid, swaps its contents to its own set, records SData
        // and highlights its own label through S_color.
        bSs1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                recyclerSticker.setVisibility(View.VISIBLE);

                list.clear();
                list.addAll(Arrays.asList(stickerList));
                stickerAdapter.addData(list);
                SData = 0;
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
                SData = 1;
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
                SData = 0;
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
                SData = 1;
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
                SData = 0;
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
                SData = 0;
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

                SData = 0;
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

                SData = 0;
                S_color(i_s_8);

            }
        });


        clickbgColor = new OnItemClickListener() {
            @Override
            public void onItemClick(int item) {

                // bgChoice holds the last background choice from either picker. The save step reads
                // it to decide whether mainImg needs margins. The picker (1) sets it only on OK.
                if (item != 1)
                    bgChoice = item;
                // Item 0 removes the margins so gp fills its parent again. bgChoice is already 0
                // here, so the saved image gets no border either.
                if (item == 0) {
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    layoutParams.setMargins(0, 0, 0, 0);
                    gp.setLayoutParams(layoutParams);

                } else if (item == 1) {
                    // The colour is applied only on OK. Cancelling keeps the old background
                    // and bgChoice.
                    AmbilWarnaDialog dialog = new AmbilWarnaDialog(EditActivity.this, myColor, new AmbilWarnaDialog.OnAmbilWarnaListener() {
                        @Override
                        public void onOk(AmbilWarnaDialog dialog, int color) {
                            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                            layoutParams.setMargins(25, 25, 25, 25);
                            gp.setLayoutParams(layoutParams);
                            bgChoice = item;
                            bg_img = item;
                            lBg.setBackgroundColor(color);

                        }

                        @Override
                        public void onCancel(AmbilWarnaDialog dialog) {
                        }
                    });
                    dialog.show();


                } else {
                    // Positions from 2 on are colour resources. For example, item 3 reads
                    // colorList[3], which is R.color.c2. The 25 px margins inset gp on every side.
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    layoutParams.setMargins(25, 25, 25, 25);
                    gp.setLayoutParams(layoutParams);

                    bg_img = item;
                    lBg.setBackgroundColor(getResources().getColor(colorList[item]));

                }
            }
        };

        clickImges = new OnItemClickListener() {
            @Override
            public void onItemClick(int item) {

                // bgChoice is written before the branch, so choosing item 0 here also turns off
                // the margins used by the save step.
                bgChoice = item;

                if (item == 0) {
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    layoutParams.setMargins(0, 0, 0, 0);
                    gp.setLayoutParams(layoutParams);


                } else {
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    layoutParams.setMargins(25, 25, 25, 25);
                    gp.setLayoutParams(layoutParams);

                    bg_img = item;
                    // The position indexes imgList directly. For example, item 5 sets
                    // R.drawable.i_5 as lBg's background.
                    lBg.setBackground(getResources().getDrawable(imgList[item]));
                }
            }
        };

        clickEdit = new OnItemClickListener() {
            @Override
            public void onItemClick(int i) {
                // Position i indexes c_list. For example, i = 1 gives R.color.c15, because c15
                // sits second in that array. A StickerView must be selected.
                mCurrentView.setStickerColor(getResources().getColor(c_list[i]));
            }
        };

        opSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Alpha is progress times 0.01: 50 gives 0.5 and 100 gives full opacity. Only
                // mCurrentView is changed, so a StickerView must be selected.
                mCurrentView.setAlpha(i * 0.01f);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // A picture from the gallery as the background, handled in onActivityResult.
        findViewById(R.id.bGallery).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the system picker on external images. The chosen URI comes back to
                // onActivityResult under request 190.
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(intent, 190);
            }
        });

        AdapterBg adapterBg = new AdapterBg(this, imgList, clickImges,11);
        recyclerColor.setNestedScrollingEnabled(false);
        recyclerImages.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recyclerImages.setAdapter(adapterBg);
        adapterBg.notifyDataSetChanged();
        recyclerImages.setHasFixedSize(true);

        AdapterBgColor adapterBgColor = new AdapterBgColor(this, colorList, clickbgColor);
        recyclerColor.setNestedScrollingEnabled(false);
        recyclerColor.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recyclerColor.setAdapter(adapterBgColor);
        adapterBgColor.notifyDataSetChanged();
        recyclerColor.setHasFixedSize(true);

        AColor aColor = new AColor(this, c_list, clickEdit,10);
        recyclerStickerEdit.setHasFixedSize(true);
        recyclerStickerEdit.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recyclerStickerEdit.setAdapter(aColor);

        
        // Both sticker kinds leave edit mode first, so their edit handles do not end up in the
        // saved picture.
        bSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                try {
                    ProgressLayout.setVisibility(View.VISIBLE);

                    if (mCurrentView != null) {
                        mCurrentView.setInEdit(false);
                    }

                    if (stickerV != null) {
                        stickerV.setInEdit(false);
                    }

                    // Replace the GL view with a plain image of the filtered result so the layout can be drawn to a bitmap
                    mainImg.setImageBitmap(gp.getGPUImage().getBitmapWithFilterApplied());

                    mainImg.setVisibility(View.VISIBLE);

                    // bgChoice is nonzero when a background colour or image was chosen, in which case
                    // gp sits inside 25 px margins. mainImg gets the same margins so the captured
                    // photo lines up with the border.
                    if (bgChoice != 0) {
                        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        layoutParams.setMargins(25, 25, 25, 25);
                        mainImg.setLayoutParams(layoutParams);
                    }

                    // The 1500 ms delay lets mainImg, which was just made visible and given new
                    // margins, be laid out and drawn before mainlayout is captured. The runnable
                    // runs on the thread that created this Handler, here the main thread.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try
                            {
                                // Hiding gp leaves mainImg's copy as the only photo layer in the
                                // capture, under any stickers.
                                gp.setVisibility(View.GONE);

                                mainlayout.setDrawingCacheEnabled(true);
                                mainlayout.buildDrawingCache();

                                Bitmap mergedBitmap = getBitmapFromView(mainlayout);
                                // The name is the app name, an underscore, a yyyyMMdd_HHmmss
                                // timestamp and ".png". Two saves in the same second get the same
                                // name, and the second write replaces the first, because
                                // FileOutputStream truncates an existing file.
                                String fileName = getResources().getString(R.string.app_name) + "_" + new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + ".png";
                                // Passing false selects the DCIM/app_name folder path, built
                                // without a trailing separator. bitmapToFile adds the separator
                                // before the file name.
                                final File file = bitmapToFile(EditActivity.this, mergedBitmap, fileName, false);
                                // A failed write was already reported, and the screen finished.
                                if (file == null)
                                    return;

                                FbAppManager.getInstance().displayFBInterstitial(EditActivity.this, new FbAppManager.FbCallback() {
                                    @Override
                                    public void callbackCall() {

                                        Toast.makeText(EditActivity.this, "Image Save", Toast.LENGTH_SHORT).show();

                                        // After the interstitial, the preview screen gets the
                                        // saved file's absolute path under "img". The frame screen
                                        // held in MainActivity.frameEditActivity is then finished,
                                        // and this editor with it.
                                        Intent intent = new Intent(EditActivity.this, ShowImgActivity.class);
                                        intent.putExtra("img", file.getAbsolutePath());
                                        startActivity(intent);

                                        MainActivity.frameEditActivity.finish();
                                        finish();
                                        ProgressLayout.setVisibility(View.GONE);
                                    }
                                });
                            }
                            catch (Exception e){

                                // Any failure while capturing or writing shows a toast, hides the
                                // progress card and closes the editor without opening the preview.
                                Toast.makeText(EditActivity.this, "Some Problem", Toast.LENGTH_SHORT).show();
                                ProgressLayout.setVisibility(View.GONE);
                                finish();
                            }
                        }
                    }, 1500);
                } catch (Exception e) {

                    // This catch covers only the synchronous part, the bitmap copy and the layout
                    // changes. Failures in the delayed runnable are handled by its own catch.
                    Toast.makeText(EditActivity.this, "Some Problem", Toast.LENGTH_SHORT).show();

                }

            }
        });

    }

    /**
     * viewUp becomes visible at once and slides in, while viewDown stays visible until its
     * slide-down ends and only then goes GONE, so both overlap during the animation. Each call
     * loads fresh animations into the two fields.
     */
    public void viewSlideUpDown(final View viewUp, final View viewDown) {

        viewUp.setVisibility(View.VISIBLE);
        slideUpAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_up);
        viewUp.startAnimation(slideUpAnimation);


        slideDownAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down);
        viewDown.startAnimation(slideDownAnimation);
        slideDownAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation arg0) {
            }

            @Override
            public void onAnimationRepeat(Animation arg0) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                viewDown.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Resets all eight sticker-tab labels to white, then colours the given one with cc6, so one
     * label stands out when it is one of i_s_1 to i_s_8.
     */
    private void S_color(TextView view) {

        i_s_1.setTextColor(getResources().getColor(R.color.white));
        i_s_2.setTextColor(getResources().getColor(R.color.white));
        i_s_3.setTextColor(getResources().getColor(R.color.white));
        i_s_4.setTextColor(getResources().getColor(R.color.white));
        i_s_5.setTextColor(getResources().getColor(R.color.white));
        i_s_6.setTextColor(getResources().getColor(R.color.white));
        i_s_7.setTextColor(getResources().getColor(R.color.white));
        i_s_8.setTextColor(getResources().getColor(R.color.white));

        view.setTextColor(getResources().getColor(R.color.cc6));

    }

    /**
     * Each call builds a new group in fixed order: gamma, contrast, sharpen, white balance,
     * highlight, shadows, vignette. Setting it on gp replaces any lookup effect set by gpuEffect,
     * and a later gpuEffect call replaces this group, so the last one applied decides what is
     * shown.
     */
    private void adjustFilters() {
        GPUImageFilterGroup group = new GPUImageFilterGroup();

        GPUImageGammaFilter brightFilter = new GPUImageGammaFilter();
        // Progress 6 is the neutral point: brightness 1.0, so gamma is 2 minus 1.0, which is 1.0.
        // Progress 8 gives brightness 1.2 and gamma 0.8, which is brighter. Progress 4 gives 0.8
        // and gamma 1.2, which is darker.
        float brightness = 1.0f + (seekBrightess.getProgress() - 6) * 0.1f;
        brightFilter.setGamma(2.0f - brightness);
        group.addFilter(brightFilter);

        GPUImageContrastFilter contrastFilter = new GPUImageContrastFilter();
        // Progress 0 leaves contrast at 1.0, unchanged, and each step adds 0.1, so 5 gives 1.5.
        // This slider can only raise contrast.
        float contrast = 1.0f + seekContrast.getProgress() * 0.1f;
        contrastFilter.setContrast(contrast);
        group.addFilter(contrastFilter);


        GPUImageSharpenFilter sharpenFilter = new GPUImageSharpenFilter();

        // Progress 0 gives sharpness 0, meaning no sharpening. Each step adds 0.1, so 5 gives 0.5.
        float clarity = seekClarity.getProgress() * 0.1f;
        sharpenFilter.setSharpness(clarity);

        group.addFilter(sharpenFilter);


        // Steps below the neutral 6 are 200 each, and steps from 6 up are 400 each. So progress 3
        // gives 5000 minus 3 times 200, which is 4400, and progress 8 gives 5000 plus 2 times 400,
        // which is 5800.
        int dif = 200;
        if (seekTemperature.getProgress() < 6) {
            dif = 200;
        } else {
            dif = 400;
        }

        GPUImageWhiteBalanceFilter temperatureFilter = new GPUImageWhiteBalanceFilter();
        float temperature = 5000.0f + (seekTemperature.getProgress() - 6) * dif;

        temperatureFilter.setTemperature(temperature);

        group.addFilter(temperatureFilter);


        GPUImageHighlightShadowFilter highLightFilter = new GPUImageHighlightShadowFilter();

        // The highlight value is 1 minus progress times 10 times 0.08, which is 1 minus 0.8 times
        // progress. Progress 0 keeps highlights at 1.0 and progress 1 gives 0.2. Shadows in this
        // first filter stay fixed at 0.08.
        int l_progress = seekHighlight.getProgress() * 10;
        float highLight = 1.0f - l_progress * 0.08f;

        float shadows = 0.08f;

        highLightFilter.setHighlights(highLight);
        highLightFilter.setShadows(shadows);


        group.addFilter(highLightFilter);


        float highLightm = 0.92f;
        // The second highlight/shadow filter holds highlights at 0.92 and lifts shadows by 0.08
        // per step, so progress 5 gives 0.4.
        float shadowsm = seekShadows.getProgress() * 0.08f;

        GPUImageHighlightShadowFilter shadowsFilter = new GPUImageHighlightShadowFilter();
        shadowsFilter.setHighlights(highLightm);
        shadowsFilter.setShadows(shadowsm);
        group.addFilter(shadowsFilter);


        int progressF;
        // Progress is tripled before use: progress 10 gives progressF 30, so the vignette ends at
        // 1 minus 0.30, which is 0.7.
        if (seekVignette.getProgress() == 0) {
            progressF = seekVignette.getProgress();
        } else {
            progressF = seekVignette.getProgress() * 3;


        }

        // The vignette is centred in the middle of the image, in coordinates from 0 to 1, and
        // darkens towards black.
        PointF centerPoint = new PointF();
        centerPoint.x = 0.5f;
        centerPoint.y = 0.5f;

        float vignette = 1.0f - progressF * 0.01f;
        // At progress 0 both the start and the end are 1.0. At any other progress the start is 0.3
        // and the end comes from the slider, so progress 10 spans from 0.3 to 0.7.
        if (seekVignette.getProgress() == 0) {
            GPUImageVignetteFilter vignetteFilter = new GPUImageVignetteFilter(centerPoint, new float[]{0.0f, 0.0f, 0.0f}, 1.0f, vignette);
            group.addFilter(vignetteFilter);
        } else {
            GPUImageVignetteFilter vignetteFilter = new GPUImageVignetteFilter(centerPoint, new float[]{0.0f, 0.0f, 0.0f}, 0.3f, vignette);
            group.addFilter(vignetteFilter);
        }

        gp.setFilter(group);
        gp.requestRender();
    }


    /**
     * The parameter shares the field's name: this.rBrightness hides the field's row, and the last
     * line shows the row passed in. All seven rows hide first, so only the passed row stays
     * visible.
     */
    private void ShowAdjust(View rBrightness) {
        this.rBrightness.setVisibility(View.GONE);
        rContrast.setVisibility(View.GONE);
        rClarity.setVisibility(View.GONE);
        rTemperature.setVisibility(View.GONE);
        rHighlight.setVisibility(View.GONE);
        rShadows.setVisibility(View.GONE);
        rVignette.setVisibility(View.GONE);

        rBrightness.setVisibility(View.VISIBLE);

    }

    /**
     * Hides the five switchable bottom panels ll2 to ll6. ll1 and ll7 keep their visibility.
     */
    private void bottomHide() {
        ll2.setVisibility(View.GONE);
        ll3.setVisibility(View.GONE);
        ll4.setVisibility(View.GONE);
        ll5.setVisibility(View.GONE);
        ll6.setVisibility(View.GONE);
    }

    /**
     * Takes both sticker kinds out of edit mode, then stores and selects the given view. The
     * static field is written through the class name because the parameter has the same name.
     * stickerV keeps its reference while out of edit mode.
     */
    private void setCurrentEdit(StickerView mCurrentView) {
        if (EditActivity.mCurrentView != null) {
            EditActivity.mCurrentView.setInEdit(false);
        }
        if (stickerV != null) {
            stickerV.setInEdit(false);
        }
        EditActivity.mCurrentView = mCurrentView;
        mCurrentView.setInEdit(true);
    }

    /**
     * Mirror of the StickerView overload for Sticker_V: it deselects both kinds, then makes the
     * given one the selected Sticker_V.
     */
    private void setCurrentEdit(Sticker_V stickerV) {
        if (mCurrentView != null) {
            mCurrentView.setInEdit(false);
        }
        if (EditActivity.stickerV != null) {
            EditActivity.stickerV.setInEdit(false);
        }
        EditActivity.stickerV = stickerV;
        stickerV.setInEdit(true);

    }

    /**
     * Opposite of img_d_01's swap: r222 slides up, and r111 slides down and hides. It is public,
     * so callers outside this class can open the sticker panel.
     */
    public void showStickerPanel() {
        viewSlideUpDown(r222, r111);
    }

    /**
     * Keeps only names containing "thumb_", each prefixed with "effects/", so the list has one
     * entry per thumbnail. gpuEffect later removes "thumb_" from the path to find the matching
     * lookup image. If listing fails, the stack trace is printed and no adapter is made.
     */
    public void loadEffect() {
        try {
            listItem = getAssets().list("effects");
        } catch (IOException e) {
            e.printStackTrace();

        }
        if (listItem != null) {

            ArrayList<String> smlFilterList = new ArrayList<>();
            for (String filter : listItem) {
                if (filter.contains("thumb_")) {
                    smlFilterList.add("effects/" + filter);
                }
            }
            listItem = smlFilterList.toArray(new String[]{});

            // The adapter needs the laid-out height of the list to size its items
            recyclerFilter.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // The listener removes itself right away, so the adapter is built on the first
                    // layout pass only and not again on later passes.
                    recyclerFilter.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    int itemWidth = recyclerFilter.getHeight();
                    effectAdapter = new EffectAdapter(listItem, EditActivity.this, itemWidth);
                    recyclerFilter.setAdapter(effectAdapter);
                    // effectClick needs effectAdapter, which exists only from this point, so it
                    // has to be called here.
                    effectClick();
                }
            });
        }
    }

    /**
     * A tapped thumbnail stores its path in both filter and f_img, then gpuEffect re-renders the
     * photo.
     */
    public void effectClick() {
        effectAdapter.setOnItemClickListener(new EffectAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, String f_img) {
                filter = f_img;
                EditActivity.this.f_img = f_img;
                gpuEffect();
            }
        });
    }

    public void gpuEffect() {
        try {
            GPUImageFilterGroup group = new GPUImageFilterGroup();
            // Any path without "thumb_effect_00001" counts as a real effect. For example,
            // "effects/thumb_effect_00005.png" would load "effects/effect_00005.png", the path
            // with "thumb_" removed, into a lookup filter.
            if (!filter.contains("thumb_effect_00001")) {
                GPUImageLookupFilter lookupFilter = new GPUImageLookupFilter();
                String assetPath = filter.replace("thumb_", "");
                lookupFilter.setBitmap(EffectAdapter.loadFromAsset(this, new int[]{512, 512}, assetPath));
                group.addFilter(lookupFilter);
                lookupFilterApplied = true;
            }
            if (lookupFilterApplied) {
                // After a real effect has been applied once, choosing the first thumbnail sets
                // NoneFilter and shows the photo unfiltered.
                if (filter.contains("thumb_effect_00001.png")) {
                    gp.setFilter(new NoneFilter());
                    gp.requestRender();
                } else {
                    gp.setFilter(group);
                    gp.requestRender();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Used for text stickers, list stickers and asset stickers alike. Delete removes the view from
     * both the list and stickerLayout. onEdit moves edit mode to the tapped view, and onTop moves
     * it to the end of mViews_stickers; here only that list changes.
     */
    public void addTextSticker(Bitmap bitmap) {
        final StickerView stickerView = new StickerView(EditActivity.this);
        stickerView.setStickerBitmap(bitmap);
        stickerView.setOperationListener(new StickerView.OperationListener() {
            @Override
            public void onDeleteClick() {
                mViews_stickers.remove(stickerView);
                stickerLayout.removeView(stickerView);
            }

            @Override
            public void onEdit(StickerView stickerView) {
                // mCurrentView is non-null here, because setCurrentEdit at the end of this method
                // stored a StickerView before any callback can fire.
                mCurrentView.setInEdit(false);
                mCurrentView = stickerView;
                mCurrentView.setInEdit(true);
            }

            @Override
            public void onTop(StickerView stickerView) {
                int position = mViews_stickers.indexOf(stickerView);
                StickerView stickerTemp = (StickerView) mViews_stickers.remove(position);
                mViews_stickers.add(mViews_stickers.size(), stickerTemp);
            }
        });

        // One LayoutParams object is used twice: stickerLayout is pinned at its current measured
        // size and centred, and the sticker is added with that same size, so it covers the whole
        // stickerLayout area. Before stickerLayout is laid out, its width and height are 0.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) stickerLayout.getLayoutParams();
        layoutParams.width = stickerLayout.getWidth();
        layoutParams.height = stickerLayout.getHeight();
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        stickerLayout.setLayoutParams(layoutParams);
        stickerLayout.addView(stickerView, layoutParams);
        mViews_stickers.add(stickerView);
        // Selecting the new sticker puts it in edit mode and takes any earlier StickerView or
        // Sticker_V out of it.
        setCurrentEdit(stickerView);
    }

    /**
     * Same steps as addTextSticker but for Sticker_V. It shares mViews_stickers and stickerLayout,
     * while edit mode moves through the static stickerV.
     */
    public void addStickerV(Bitmap bitmap) {
        final Sticker_V stickerView = new Sticker_V(EditActivity.this);
        stickerView.setStickerBitmap(bitmap);
        stickerView.setOperationListener(new Sticker_V.OperationListener() {
            @Override
            public void onDeleteClick() {
                mViews_stickers.remove(stickerView);
                stickerLayout.removeView(stickerView);
            }

            @Override
            public void onEdit(Sticker_V stickerView) {
                // stickerV is non-null here, because setCurrentEdit at the end of this method
                // stores it before any callback can fire.
                EditActivity.stickerV.setInEdit(false);
                EditActivity.stickerV = stickerView;
                EditActivity.stickerV.setInEdit(true);
            }

            @Override
            public void onTop(Sticker_V stickerView) {
                int position = mViews_stickers.indexOf(stickerView);
                StickerView stickerTemp = (StickerView) mViews_stickers.remove(position);
                mViews_stickers.add(mViews_stickers.size(), stickerTemp);
            }


        });

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) stickerLayout.getLayoutParams();
        layoutParams.width = stickerLayout.getWidth();
        layoutParams.height = stickerLayout.getHeight();
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        stickerLayout.setLayoutParams(layoutParams);
        stickerLayout.addView(stickerView, layoutParams);
        mViews_stickers.add(stickerView);
        setCurrentEdit(stickerView);
    }

    /**
     * The cache is copied with createBitmap before it is disabled, because turning the drawing
     * cache off drops the cached bitmap.
     */
    public Bitmap getBitmapFromDrawingCache(View view) {
        view.setDrawingCacheEnabled(true);
        Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());
        view.setDrawingCacheEnabled(false);
        return bitmap;
    }

    /**
     * Draws the view and its children at the view's current laid-out size onto a new ARGB_8888
     * bitmap. A view of width or height 0 makes createBitmap throw.
     */
    public Bitmap getBitmapFromView(View view) {
        int h = view.getHeight();
        int w = view.getWidth();
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }

    /**
     * The public signature with one View argument is the one an android:onClick layout attribute
     * needs. It closes the editor without saving.
     */
    public void imgBack(View v) {
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled, so a cancelled picker or sticker screen changes
        // nothing.
        if (resultCode == RESULT_OK) {
            if (requestCode == 10) {
                // Both sticker screens hand back their bitmap through a static field, not through
                // the Intent, so that field must hold the new bitmap when they return OK.
                this.textBitmap = TextStickerActivity.textSticker;
                addTextSticker(textBitmap);
            } else if (requestCode == 12){

                addTextSticker(StickerListActivity.StickerBitmap);

            }else if (requestCode == 190) {

                try {
                    Uri selectedImg = data.getData();

                    RelativeLayout.MarginLayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    layoutParams.setMargins(25, 25, 25, 25);
                    gp.setLayoutParams(layoutParams);
                    // bgChoice becomes 190, which is nonzero, so the save step also gives mainImg
                    // the matching 25 px margins.
                    bgChoice = requestCode;

                    // The picked image is decoded from the content stream into a Drawable. Any
                    // failure, including a null data Intent, falls into the catch and shows a
                    // toast.
                    Drawable drawable =
                            Drawable.createFromStream(
                                    getContentResolver().openInputStream(selectedImg), selectedImg.toString());

                    lBg.setBackground(drawable);
                } catch (Exception e) {
                    Toast.makeText(this, "Some Problem", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Writes the bitmap as a PNG under DCIM/app_name, creating the directory if it is missing.
     * Returns null when building the path or writing the file fails.
     */
    public File bitmapToFile(Context context, Bitmap bitmap, String fileNameToSave,
                             boolean irLocalStorageDir) {
        File file = null;
        if (irLocalStorageDir) {
            try {

                file = new File(Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_DCIM) + File.separator + context.getResources().getString(R.string.app_name) + File.separator);
            } catch (Exception e) {

                Toast.makeText(context, "Some Problem", Toast.LENGTH_SHORT).show();
                // On failure a toast is shown and the activity finishes before null is returned,
                // and the save runnable then returns without opening the preview.
                finish();
                e.printStackTrace();
                return null;
            }

        } else {
            file = new File(Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_DCIM) + File.separator + context.getResources().getString(R.string.app_name));
        }

        // If the folders cannot be created, createNewFile below throws, and the catch returns
        // null.
        if (!file.exists()) {
            file.mkdirs();
        }
        // The final path is the DCIM app folder, a separator, then the given name, so the file
        // sits directly inside that folder.
        file = new File(file.getPath() + File.separator + fileNameToSave);
        try {
            file.createNewFile();
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            // PNG is lossless, so the quality argument 0 is ignored and the full image is kept.
            // Compressing into memory first lets the file be written in one call.
            bitmap.compress(Bitmap.CompressFormat.PNG, 0, bos);
            byte[] bitmapdata = bos.toByteArray();
            // try-with-resources closes the stream even if the write throws. The outer catch then
            // reports the failure and returns null.
            try (FileOutputStream fos = new FileOutputStream(file)) {
                fos.write(bitmapdata);
                fos.flush();
            }
        } catch (Exception e) {
            Toast.makeText(context, "Some Problem", Toast.LENGTH_SHORT).show();
            finish();
            e.printStackTrace();
            return null;
        }
        return file;
    }

    /**
     * Tints all five bottom-bar icons white, then tints the given one with bb_4, so it alone
     * stands out.
     */
    private void bottomIColor(ImageView view) {

        i_b_1.setColorFilter(getResources().getColor(R.color.white));
        i_b_2.setColorFilter(getResources().getColor(R.color.white));
        i_b_3.setColorFilter(getResources().getColor(R.color.white));
        i_b_4.setColorFilter(getResources().getColor(R.color.white));

        i_b_5.setColorFilter(getResources().getColor(R.color.white));

        view.setColorFilter(getResources().getColor(R.color.bb_4));

    }


    /**
     * Hides ll2 to ll6, then shows the given view. ll1 and ll7 keep their visibility, and a view
     * outside this set is shown alongside whatever it already overlaps.
     */
    private void bottomShow(View view) {
        ll2.setVisibility(View.GONE);
        ll3.setVisibility(View.GONE);
        ll4.setVisibility(View.GONE);
        ll5.setVisibility(View.GONE);
        ll6.setVisibility(View.GONE);
        view.setVisibility(View.VISIBLE);
    }
    
    /**
     * Copies the source without its last column and row, so a 100 by 80 source gives 99 by 79. The
     * copy is put into img and then drawn through a LightingColorFilter, which multiplies each
     * channel by color's matching channel and adds 1 to blue.
     */
    private void changeBitmapColor(Bitmap sourceBitmap, ImageView img, int color) {
        Bitmap resultBitmap = Bitmap.createBitmap(sourceBitmap, 0, 0
                , sourceBitmap.getWidth() - 1, sourceBitmap.getHeight() - 1);
        Paint p = new Paint();
        ColorFilter filter = new LightingColorFilter(color, 1);
        p.setColorFilter(filter);
        img.setImageBitmap(resultBitmap);
        Canvas canvas = new Canvas(resultBitmap);
        canvas.drawBitmap(resultBitmap, 0, 0, p);
    }
    
    /**
     * Same pattern as S_color, for the seven adjust icons: all are tinted white, then the given
     * one with cc6.
     */
    private void up_Img_Color(ImageView view) {

        i_a_1.setColorFilter(getResources().getColor(R.color.white));
        i_a_2.setColorFilter(getResources().getColor(R.color.white));
        i_a_3.setColorFilter(getResources().getColor(R.color.white));
        i_a_4.setColorFilter(getResources().getColor(R.color.white));
        i_a_5.setColorFilter(getResources().getColor(R.color.white));
        i_a_6.setColorFilter(getResources().getColor(R.color.white));
        i_a_7.setColorFilter(getResources().getColor(R.color.white));

        view.setColorFilter(getResources().getColor(R.color.cc6));

    }


}
