/*
 * Lets the user place a photo under a frame picked from images in the app's assets, then captures
 * the composed layout as a bitmap for the next editing screen. onCreate puts the bitmap from
 * SubActivity.mainBitmap into both photo views, lists the asset folders P and L into path arrays,
 * and binds a horizontal FrameAdapter. A click on a frame loads it at the frame view's current
 * size. The tab and done buttons each go through FbAppManager.displayFBInterstitial first, so
 * their work runs in the callback. onTouch moves the photo with a one-finger drag and scales and
 * rotates it with a two-finger pinch and twist.
 */
package com.taltetix.babypics.baby.photo.frames.babyphotomontage.babystory.photoeditor.photobaby.cutebaby.kids;

import android.content.Intent;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taltetix.babypics.baby.photo.frames.babyphotomontage.babystory.photoeditor.photobaby.cutebaby.kids.Adapter.EffectAdapter;
import com.taltetix.babypics.baby.photo.frames.babyphotomontage.babystory.photoeditor.photobaby.cutebaby.kids.Adapter.FrameAdapter;
import com.taltetix.babypics.baby.photo.frames.babyphotomontage.babystory.photoeditor.photobaby.cutebaby.kids.I.ClickData;
import com.taltetix.babypics.baby.photo.frames.babyphotomontage.babystory.photoeditor.photobaby.cutebaby.kids.Utils.MData;
import com.taltetix.babypics.baby.photo.frames.babyphotomontage.babystory.photoeditor.photobaby.cutebaby.kids.activity.SubActivity;
import com.taltetix.babypics.baby.photo.frames.babyphotomontage.babystory.photoeditor.photobaby.cutebaby.kids.mainData.EditActivity;

import java.util.ArrayList;

/**
 * Frame picker. An orientation of 0 is portrait (mainL2, img_frame1, portraitFrames) and 1 is
 * landscape (mainLayout, img_frame, landscapeFrames). Both photo views share one transform matrix.
 */
public class MainActivity extends AppCompatActivity implements View.OnTouchListener {
    public ImageView mainImage1;
    public RelativeLayout mainLayout, mainL2;
    public ImageView portraitTab;
    public ImageView landscapeTab;
    /**
     * Static reference to the most recently created instance, set in onCreate.
     */
    public static MainActivity frameEditActivity;
    public ImageView mainImage;
    public RecyclerView recyclerData;
    public ImageView img_frame1;
    public ImageView img_frame;
    public ImageView img_done;
    public LinearLayout portraitOptions;
    public LinearLayout landscapeOptions;
    /**
     * Copy of matrix taken when a gesture starts. Each move rebuilds matrix from this copy, so
     * changes apply relative to the gesture start instead of stacking on every event.
     */
    public Matrix savedMatrix = new Matrix();
    public PointF start = new PointF();
    /**
     * Gesture state: 0 is none, 1 is a one-finger drag, 2 is a two-finger pinch and rotate.
     */
    public int mode = 0;
    /**
     * Non-null only during a two-finger gesture; ACTION_MOVE reads it only as the flag that
     * enables rotation.
     */
    public float[] lastEvent = null;

    public Matrix matrix = new Matrix();
    /**
     * Finger spacing when the second finger went down; the scale factor is the current spacing
     * divided by this value.
     */
    public float oldDist = 1f;
    public PointF mid = new PointF();
    public float rot = 0f;
    public float startRotation = 0f;
    public String[] landscapeFrames, portraitFrames;
    public int orientation = 0;
    public FrameAdapter adapter;
    public ClickData clickData;
    public String[] shownFrames;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        getSupportActionBar().hide();

        portraitOptions = findViewById(R.id.b1);
        landscapeOptions = findViewById(R.id.b2);

        portraitTab = findViewById(R.id.t1);
        landscapeTab = findViewById(R.id.t2);

        frameEditActivity = this;

        mainImage = findViewById(R.id.mainImage);
        mainImage1 = findViewById(R.id.mainImage1);

        img_frame = findViewById(R.id.img_frame);
        img_frame1 = findViewById(R.id.img_frame1);

        img_done = findViewById(R.id.img_done);

        // SubActivity.mainBitmap must be set before this activity starts, because both photo views
        // read it here.
        mainImage.setImageBitmap(SubActivity.mainBitmap);
        mainImage1.setImageBitmap(SubActivity.mainBitmap);

        mainImage.setOnTouchListener(this);

        mainImage1.setOnTouchListener(this);

        recyclerData = findViewById(R.id.recyclerData);

        mainLayout = findViewById(R.id.mainLayout);
        mainL2 = findViewById(R.id.mainL2);
        // Portrait is the starting layout, matching orientation 0 and shownFrames being set to
        // portraitFrames below.
        mainLayout.setVisibility(View.GONE);
        mainL2.setVisibility(View.VISIBLE);

        try {
            // Asset folder listing; on an exception portraitFrames stays null and the prefixing
            // below is skipped.
            portraitFrames = getAssets().list("P");
        } catch (Exception e) {
        }

        // Prefixes each listed name with its folder so the entries are full asset paths; for
        // example, a file a.png in P becomes P/a.png.
        if (portraitFrames != null) {
            ArrayList<String> filter = new ArrayList<>();

            for (String file : portraitFrames)
                filter.add("P/" + file);

            portraitFrames = filter.toArray(new String[0]);
        }

        try {
            landscapeFrames = getAssets().list("L");
        } catch (Exception e) {
        }

        if (landscapeFrames != null) {
            ArrayList<String> filter = new ArrayList<>();

            for (String file : landscapeFrames)
                filter.add("L/" + file);

            landscapeFrames = filter.toArray(new String[0]);
        }

        // The tab switch runs inside the interstitial callback, so it happens either immediately
        // or after the ad is closed.
        portraitTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FbAppManager.getInstance().displayFBInterstitial(MainActivity.this, new FbAppManager.FbCallback() {
                    @Override
                    public void callbackCall() {
                        orientation = 0;

                        mainLayout.setVisibility(View.GONE);
                        mainL2.setVisibility(View.VISIBLE);

                        portraitTab.setImageResource(R.drawable.select_portrait);
                        landscapeTab.setImageResource(R.drawable.landscape);

                        shownFrames = portraitFrames;
                        // Hands the new array to the adapter, then redraws the list.
                        adapter.addData(shownFrames);
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        });

        landscapeTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FbAppManager.getInstance().displayFBInterstitial(MainActivity.this, new FbAppManager.FbCallback() {
                    @Override
                    public void callbackCall() {
                        orientation = 1;

                        mainLayout.setVisibility(View.VISIBLE);
                        mainL2.setVisibility(View.GONE);

                        portraitTab.setImageResource(R.drawable.portrait);
                        landscapeTab.setImageResource(R.drawable.select_landscape);

                        shownFrames = landscapeFrames;
                        adapter.addData(shownFrames);
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        });

        shownFrames = portraitFrames;
        // Reads the clicked position from the array for the current orientation, which is the same
        // array the adapter shows after a tab switch. The frame view's measured width and height
        // are passed to EffectAdapter.loadFromAsset as the target size.
        clickData = new ClickData() {
            @Override
            public void onItemClick(int pos) {
                if (orientation == 0) {
                    int height = img_frame1.getHeight();
                    int width = img_frame1.getWidth();
                    img_frame1.setImageBitmap(EffectAdapter.loadFromAsset(MainActivity.this, new int[]{width, height}, portraitFrames[pos]));
                } else {
                    int height = img_frame.getHeight();
                    int width = img_frame.getWidth();
                    img_frame.setImageBitmap(EffectAdapter.loadFromAsset(MainActivity.this, new int[]{width, height}, landscapeFrames[pos]));
                }
            }
        };

        adapter = new FrameAdapter(MainActivity.this, shownFrames, clickData);
        recyclerData.setHasFixedSize(true);
        recyclerData.setNestedScrollingEnabled(false);
        recyclerData.setLayoutManager(new LinearLayoutManager(MainActivity.this, RecyclerView.HORIZONTAL, false));
        recyclerData.setAdapter(adapter);

        img_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FbAppManager.getInstance().displayFBInterstitial(MainActivity.this, new FbAppManager.FbCallback() {
                    @Override
                    public void callbackCall() {
                        // Captures whichever container is visible, so the photo and frame are
                        // saved together as they appear. Turning the drawing cache off and on
                        // first drops any earlier capture, so the bitmap reflects the current
                        // state.
                        if (orientation == 0) {
                            mainL2.setDrawingCacheEnabled(false);
                            mainL2.setDrawingCacheEnabled(true);
                            mainL2.buildDrawingCache();
                            // MData.MBit is how the captured bitmap reaches EditActivity.
                            MData.MBit = mainL2.getDrawingCache();
                        } else {
                            mainLayout.setDrawingCacheEnabled(false);
                            mainLayout.setDrawingCacheEnabled(true);
                            mainLayout.buildDrawingCache();
                            MData.MBit = mainLayout.getDrawingCache();
                        }

                        Intent intent = new Intent(MainActivity.this, EditActivity.class);
                        startActivity(intent);
                    }
                });
            }
        });
    }

    /**
     * Handles gestures on both photo views with one shared matrix and applies the result to the
     * touched view. It returns true so the view keeps receiving the rest of the gesture.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        ImageView imageView = (ImageView) v;
        // Masking removes the pointer-index bits, so ACTION_POINTER_DOWN and ACTION_POINTER_UP
        // match for any finger.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                savedMatrix.set(matrix);
                start.set(event.getX(), event.getY());
                mode = 1;
                lastEvent = null;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // Second finger down: the spacing, midpoint and angle recorded here are the base
                // for the pinch and the rotation.
                oldDist = spacing(event);
                savedMatrix.set(matrix);
                midPoint(mid, event);
                mode = 2;
                lastEvent = new float[4];
                lastEvent[0] = event.getY(0);
                lastEvent[1] = event.getY(1);
                lastEvent[2] = event.getY(0);
                lastEvent[3] = event.getY(1);
                startRotation = rotation(event);
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // Lifting either finger ends the gesture. The remaining finger does not drag again
                // until a new ACTION_DOWN, because a move with mode 0 changes nothing.
                mode = 0;
                lastEvent = null;

                break;
            case MotionEvent.ACTION_UP:
                mode = 0;
                lastEvent = null;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode != 1) {
                    if (mode == 2 && event.getPointerCount() == 2) {
                        float newDist = spacing(event);
                        matrix.set(savedMatrix);
                        // Example: fingers that started 200 px apart and are now 300 px apart give
                        // a scaleTo of 1.5 about the midpoint.
                        float scaleTo = newDist / oldDist;
                        // Scaling is skipped when the fingers are 10 px apart or less; rotation
                        // still applies.
                        if (newDist > 10.0f)
                            matrix.postScale(scaleTo, scaleTo, mid.x, mid.y);
                        if (lastEvent != null) {
                            rot = rotation(event);
                            // The image turns by the fingers' turn, so 10 degrees of finger turn
                            // rotates the image 10 degrees.
                            matrix.postRotate(rot - startRotation, mid.x, mid.y);
                        }
                        break;
                    }
                } else {
                    matrix.set(savedMatrix);
                    // The drag is measured from the touch-down point. Moving from (100,100) to
                    // (130,80) translates the saved matrix by (30,-20).
                    matrix.postTranslate(event.getX() - start.x, event.getY() - start.y);
                    break;
                }
                break;
        }
        imageView.setImageMatrix(matrix);
        return true;
    }

    /**
     * Euclidean distance between the first two pointers; offsets of 30 px and 40 px on the two
     * axes give 50.
     */
    private float spacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt((x * x) + (y * y));
    }

    private void midPoint(PointF point, MotionEvent event) {
        point.set((event.getX(0) + event.getX(1)) / 2.0f, (event.getY(0) + event.getY(1)) / 2.0f);
    }

    /**
     * Angle in degrees of the line from pointer 1 to pointer 0, in the range -180 to 180 given by
     * atan2.
     */
    private float rotation(MotionEvent event) {
        return (float) Math.toDegrees(Math.atan2(event.getY(0) - event.getY(1), event.getX(0) - event.getX(1)));
    }

    /**
     * Handles a view click by doing the same as the system back action.
     */
    public void imgBack(View view) {
        onBackPressed();
    }
}
