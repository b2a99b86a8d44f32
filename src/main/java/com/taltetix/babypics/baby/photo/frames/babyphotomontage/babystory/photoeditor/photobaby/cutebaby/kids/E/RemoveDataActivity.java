/*
 * Lets the user cut a picture out of its background by making pixels transparent, then passes the
 * result to the next screen. Three bitmaps work together. originalBitmap is the picked picture
 * scaled to the screen. editedBitmap is the base that history replays start from. editableBitmap,
 * drawn through drawCanvas, is what the image view shows. Touches are mapped from screen to bitmap
 * coordinates and become erase or restore strokes, lasso cut-outs, flood fills or colour removals;
 * each finished action goes into four parallel lists, so undo and redo can rebuild editableBitmap
 * by replaying them over editedBitmap. On destroy the edited picture is written to app storage.
 */
package com.taltetix.babypics.baby.photo.frames.babyphotomontage.babystory.photoeditor.photobaby.cutebaby.kids.E;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Shader;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.taltetix.babypics.baby.photo.frames.babyphotomontage.babystory.photoeditor.photobaby.cutebaby.kids.FbAppManager;
import com.taltetix.babypics.baby.photo.frames.babyphotomontage.babystory.photoeditor.photobaby.cutebaby.kids.MainActivity;
import com.taltetix.babypics.baby.photo.frames.babyphotomontage.babystory.photoeditor.photobaby.cutebaby.kids.R;
import com.taltetix.babypics.baby.photo.frames.babyphotomontage.babystory.photoeditor.photobaby.cutebaby.kids.SubData.RemoveMainData;
import com.taltetix.babypics.baby.photo.frames.babyphotomontage.babystory.photoeditor.photobaby.cutebaby.kids.View.MainRemoveView;
import com.taltetix.babypics.baby.photo.frames.babyphotomontage.babystory.photoeditor.photobaby.cutebaby.kids.activity.SubActivity;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Vector;

/**
 * All work here, including the fills and full-bitmap colour scans, runs on the main thread through
 * listeners and Handler posts, which is why the flood fill shows a spinner and blocks touches
 * around its work.
 */
public class RemoveDataActivity extends AppCompatActivity {

    /**
     * Shown while a flood fill runs and when sharing; setUiSize places it in the middle of the
     * image area.
     */
    private ProgressBar spinner;

    /**
     * Screen pixels taken off the tap's y in applyFloodFill and applyReplaceColor before mapping
     * into the bitmap. It is 66 times the integer density, so 198 at density 3.
     */
    public float TARGET_OFFSET;
    /**
     * Values held in tool. TOOL_ZOOM_PAN is only passed to changeBackground; zoom mode is tracked
     * by isPanning and leaves tool unchanged.
     */
    final int TOOL_REPLACE_COLOR = 3;
    final int TOOL_FLOOD_FILL = 4;// magic
    final int TOOL_ZOOM_PAN = 5;
    final int TOOL_REDRAW = 2;// restore
    final int TOOL_LASSO = 7;
    final int TOOL_ERASE = 1;// eraser

    /**
     * Kinds of stored action, kept in pathTypes beside each path: PATH_DRAW for erase strokes,
     * PATH_REPAINT for restore strokes, PATH_POINTS for fill and colour-replace pixel lists,
     * PATH_LASSO for lasso shapes.
     */
    final int PATH_DRAW = 1;
    final int PATH_REPAINT = 2;
    final int PATH_POINTS = 6;
    final int PATH_LASSO = 7;

    public int tool = TOOL_ERASE;
    /**
     * True after the zoom button; the touch listener then gives every event to the image view for
     * zoom and pan instead of drawing.
     */
    public boolean isPanning = false;
    /**
     * The stroke or lasso being drawn, in bitmap coordinates. addDrawingPathToArrayList hands it
     * into paths and puts a new Path here.
     */
    private Path drawingPath;

    /**
     * Pixels changed by the current fill or colour replace, kept so undo and replay can reach
     * them; handed into targetPointsArray the same way drawingPath is handed into paths.
     */
    public Vector<Point> targetPoints;
    /**
     * Set when the last tap produced a stored fill or colour replace; the threshold slider re-runs
     * that action only while this is true.
     */
    public boolean actionApplied;
    public String imagePath;

    /**
     * Brush width in bitmap pixels, fixed in moveTopoint when a stroke starts.
     */
    public int strokeWidth;
    /**
     * Screen pixels the stroke is placed above the finger; moveTopoint and lineTopoint subtract it
     * from y.
     */
    public int brushOffset = 250;
    public final int defaultMode = 1;
    /**
     * threshold is the per-channel tolerance used by compareColor; undoLimit caps how many actions
     * stay in the history.
     */
    public int saveCount = 0, threshold = 50, buttonWidthOffset = 0, undoLimit = 10;
    /**
     * These run parallel to paths and targetPointsArray: entry i of each list describes the same
     * action, so every add and remove must touch all four at the same index.
     */
    public Vector<Integer> strokeWidths = new Vector<>(), pathTypes = new Vector<>();

    /**
     * originalBitmap is never drawn on and is the source for restore strokes and reset;
     * editedBitmap is the base every replay starts from.
     */
    public Bitmap originalBitmap, editedBitmap;
    /**
     * Draws into editableBitmap, the bitmap the image view shows.
     */
    public Canvas drawCanvas;

    public ImageView newButton, zoomButton, fitButton, resetButton, redoButton,
            undoButton, shareButton, eraseButton, lassoButton,
            restoreButton, targetAreaButton;

    public LinearLayout topBar, bottomBar, widthContainer, thresholdContainer,bottomBarSecond;
    public RelativeLayout imageViewContainer;
    public LinearLayout mainLayout;
    public RemoveMainData drawingImageView;

    public Point screenSize;
    /**
     * Screen width and image-area height in pixels, set by setUiSize and used by
     * resizeBitmapByCanvas to size the picture.
     */
    public int screenWidth, containerHeight;
    public Bitmap sourceBitmap;
    /**
     * useSavedBitmap makes setBitMap start from the file saved on destroy. reachedLimit stops a
     * second finger from switching to zoom during a long stroke. drawnInBounds records whether the
     * current stroke touched the bitmap.
     */
    public boolean useSavedBitmap, resized, reachedLimit, sharing, drawnInBounds;
    private ArrayList<Path> paths = new ArrayList<>();
    public MediaScannerConnection mediaScanner;

    public Bitmap editableBitmap;

    /**
     * One point vector per stored action, filled only for fill and colour-replace actions; strokes
     * and lassos store an empty one so the lists stay aligned.
     */
    private ArrayList<Vector<Point>> targetPointsArray = new ArrayList<>();
    public Uri selectedUri;
    /**
     * Redo lists mirror the four history lists and are filled only by undo.
     */
    public Vector<Integer> redoStrokeWidths = new Vector<>(), redoPathTypes = new Vector<>();
    public int touchState = 0;// 0 idle, 1 drawing, 5 zooming or panning
    public boolean thresholdChanged;
    /**
     * density is the display density cut to an int. moveCount counts move events of the current
     * stroke, up to pointLimit.
     */
    public int density, lassoStartX, lassoStartY, moveCount;

    public MainRemoveView removeView;
    public SeekBar offsetSeekBar = null, widthSeekBar = null, thresholdSeekBar = null;

    public TextView offsetText, widthText;

    /**
     * Static so the picture outlives this screen; after sharing it refers to editableBitmap.
     */
    public static Bitmap highResolutionOutput;
    public boolean pendingFlag = false;

    /**
     * Bitmap coordinates of the last fill or colour-replace tap, re-used when the threshold slider
     * changes.
     */
    public int floodX, floodY;
    /**
     * Brush diameter in screen pixels; the width slider keeps it between 20 and 170.
     */
    public float touchX = 0, touchY = 0, brushSize = 70;
    private ArrayList<Vector<Point>> redoTargetPointsArray = new ArrayList<>();
    private ArrayList<Path> redoPaths = new ArrayList<>();
    /**
     * Cycles through 0 to 15 as buttons are pressed.
     */
    public int actionCounter = 0;
    /**
     * TOOL_REDRAW after the restore button, 0 after the other tool buttons; erase, zoom and share
     * check it to leave restore mode first.
     */
    public int previousTool = 0;
    public int pointLimit = 20;

    /**
     * Order matters: views are looked up before setUiSize and the listeners use them, and
     * setUiSize runs before setBitMap because resizeBitmapByCanvas needs screenWidth and
     * containerHeight.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remove_data);
        getSupportActionBar().hide();
        spinner = findViewById(R.id.progressBar);
        spinner.setVisibility(View.GONE);
        allocateVariables();
        getReferences();
        setUiSize();
        setOnClickActionsMethods();
        // With useSavedBitmap true, setBitMap takes editedBitmap from the file written by
        // onDestroy when that file can be read.
        sourceBitmap = SubActivity.pickedBitmap;
        useSavedBitmap = true;
        setBitMap();
        if (sourceBitmap != null)
            sourceBitmap = null;
        // This second pass rebuilds all three bitmaps from the picked picture with useSavedBitmap
        // false, so the screen opens on an unedited copy with an empty history.
        sourceBitmap = SubActivity.pickedBitmap;
        useSavedBitmap = false;
        fitBtnClicked();
        setBitMap();
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // Starts the brush preview in the middle of the screen.
        updateBrush(screenSize.x / 2, screenSize.y / 2);
        // Turns touches into zoom and pan or into actions of the current tool. touchState is 1
        // while a stroke started by a down event is in progress.
        drawingImageView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View view, MotionEvent event) {

                final int action = event.getAction();

                // Zoom and pan take the event when the zoom tool is on, or when more than one
                // finger is down before the stroke has reached pointLimit moves.
                if (isPanning || (!(event.getPointerCount() == 1) && !reachedLimit)) {
                    // A stroke already begun is thrown away. For erase and restore, UpdateCanvas
                    // replays the stored history so the partly drawn stroke disappears from
                    // editableBitmap; the lasso only drops its path and preview line.
                    if (moveCount > 0) {
                        if (tool == TOOL_ERASE || tool == TOOL_REDRAW) {
                            UpdateCanvas(false);
                            drawingPath.reset();
                        } else if (tool == TOOL_LASSO) {
                            drawingPath.reset();
                            removeView.lassoLineDrawingPath.reset();
                            removeView.invalidate();
                        }
                        moveCount = 0;
                    }
                    drawingImageView.onTouchEvent(event);
                    touchState = 5;
                } else {
                    // A first finger starts a new action; the brush tools record the start point
                    // in bitmap coordinates.
                    if (action == MotionEvent.ACTION_DOWN) {
                        drawnInBounds = false;
                        drawingImageView.onTouchEvent(event);
                        touchState = 1;
                        moveCount = 0;
                        reachedLimit = false;
                        if (tool == TOOL_ERASE || tool == TOOL_REDRAW
                                || tool == TOOL_LASSO) {
                            moveTopoint((RemoveMainData) view, editableBitmap, event.getX(),
                                    event.getY());
                        }
                        if (tool == TOOL_LASSO) {
                            removeView.resetLassoLineDrawingPath(event.getX(), event.getY());
                        }
                        updateBrush(event.getX(), event.getY());
                    } else if (action == MotionEvent.ACTION_MOVE) {
                        // Moves count only for a stroke begun by a down event. After zooming,
                        // touchState is 5, so leftover moves of that gesture draw nothing.
                        if (touchState == 1) {
                            touchX = event.getX();
                            touchY = event.getY();
                            if (tool == TOOL_LASSO) {
                                removeView.addLineToLassoLineDrawingPath(event.getX(), event.getY());
                            }
                            updateBrush(touchX, touchY);
                            if (tool == TOOL_ERASE
                                    || tool == TOOL_REDRAW || tool == TOOL_LASSO) {
                                lineTopoint((RemoveMainData) view, editableBitmap, touchX,
                                        touchY);
                                // Erase and restore redraw the whole path so far on each move,
                                // straight into editableBitmap; the lasso only extends its preview
                                // line until the finger lifts.
                                if (tool != TOOL_LASSO)
                                    drawOnTouchMove();
                            }
                        }
                    } else if ((action == MotionEvent.ACTION_UP)
                            || (action == MotionEvent.ACTION_POINTER_UP)) {
                        // Acts only if this gesture began as a stroke. Fill and colour replace act
                        // on the lift point; strokes and lassos need at least one move.
                        if (touchState == 1) {
                            if (tool == TOOL_FLOOD_FILL) {
                                // Each new fill tap starts at threshold 25 and moves the slider
                                // there, whatever the slider showed before.
                                threshold = 25;
                                thresholdSeekBar.setProgress(25);
                                applyFloodFill(event.getX(), event.getY());
                            } else if (tool == TOOL_REPLACE_COLOR) {
                                applyReplaceColor(event.getX(), event.getY());
                            } else if ((tool == TOOL_ERASE
                                    || tool == TOOL_REDRAW || tool == TOOL_LASSO)
                                    && moveCount > 0) {

                                // The lasso preview is cleared. The cut is made, and the action
                                // stored, only if at least one point fell strictly inside the
                                // bitmap.
                                if (tool == TOOL_LASSO) {
                                    removeView.lassoLineDrawingPath.reset();
                                    removeView.invalidate();
                                    if (drawnInBounds) {
                                        applyLasso();
                                    }
                                }
                                if (drawnInBounds)
                                    addDrawingPathToArrayList();
                            }
                        }
                        reachedLimit = false;
                        moveCount = 0;
                        touchState = 0;
                    }
                }
                // Any lift, whichever branch ran, returns touchState to idle, so buttons that
                // check touchState == 0 work again.
                if (action == MotionEvent.ACTION_UP
                        || action == MotionEvent.ACTION_POINTER_UP) {
                    touchState = 0;
                }
                return true;
            }
        });

        // Progress 0 to 150 maps to brushSize 20 to 170; the starting size 70 gives progress 50.
        widthSeekBar.setMax(150);
        widthSeekBar.setProgress((int) (brushSize - 20));

        widthSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar arg0) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar arg0) {
            }

            @Override
            public void onProgressChanged(SeekBar arg0, int progress,
                                          boolean arg2) {
                brushSize = (progress + 20);
                updateBrushWidth();
            }
        });
        // Progress 0 to 350 is used directly as brushOffset, starting at 250.
        offsetSeekBar.setMax(350);
        offsetSeekBar.setProgress(brushOffset);
        offsetSeekBar
                .setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onStopTrackingTouch(SeekBar arg0) {
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar arg0) {
                    }

                    @Override
                    public void onProgressChanged(SeekBar arg0, int progress,
                                                  boolean arg2) {
                        brushOffset = progress;
                        updateBrushOffset();
                    }
                });

        // Range 0 to 50, starting at 25; the value is read only when the thumb is released.
        thresholdSeekBar.setMax(50);
        thresholdSeekBar.setProgress(25);
        thresholdSeekBar
                .setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onStopTrackingTouch(SeekBar arg0) {
                        // The new threshold applies only to the fill and colour tools, and the
                        // last action is re-run only if it was applied. For the flood fill,
                        // thresholdChanged makes applyFloodFillWithProgressBar undo the previous
                        // fill before filling again from the same seed.
                        if (tool == TOOL_REPLACE_COLOR
                                || tool == TOOL_FLOOD_FILL) {
                            threshold = arg0.getProgress();
                            if (actionApplied) {
                                if (tool == TOOL_FLOOD_FILL) {
                                    thresholdChanged = true;
                                    applyFloodFillWithProgressBar();
                                } else if (tool == TOOL_REPLACE_COLOR) {
                                    replaceColorOfBitmap(editableBitmap, editableBitmap
                                            .getPixel(floodX, floodY), Color.TRANSPARENT);
                                }
                            }
                        }
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar arg0) {
                    }

                    @Override
                    public void onProgressChanged(SeekBar arg0, int progress,
                                                  boolean arg2) {
                    }
                });
    }

    /**
     * Gives the stroke path and the point list their first objects, before any touch can use them.
     */
    private void allocateVariables() {
        drawingPath = new Path();
        targetPoints = new Vector<>();
    }

    /**
     * Counts 0 to 15, then wraps to 0, giving sixteen values.
     */
    public void advanceActionCounter() {
        if (actionCounter == 15) {
            actionCounter = 0;
        } else
            actionCounter++;
    }

    /**
     * Draws the whole current path with the tool's paint. Erase uses a transparent colour with SRC
     * transfer mode, which writes transparent pixels instead of blending nothing on top. Restore
     * fills the stroke with originalBitmap through a shader; the shader samples the original at
     * the same bitmap coordinates, so the stroke copies those pixels back.
     */
    private void drawOnTouchMove() {
        Paint paint = new Paint();
        if (tool == TOOL_ERASE) {
            paint.setStrokeWidth(strokeWidth);
            paint.setColor(Color.TRANSPARENT);
            paint.setStyle(Paint.Style.STROKE);
            paint.setAntiAlias(true);
            paint.setStrokeJoin(Paint.Join.ROUND);
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));

        } else if (tool == TOOL_REDRAW) {
            paint.setStrokeWidth(strokeWidth);
            paint.setStyle(Paint.Style.STROKE);
            paint.setAntiAlias(true);
            paint.setStrokeJoin(Paint.Join.ROUND);
            paint.setStrokeCap(Paint.Cap.ROUND);
            BitmapShader bitmapShader = new BitmapShader(originalBitmap,
                    Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
            // White keeps the paint's alpha at 255, so the shader's pixels are drawn fully opaque.
            paint.setColor(Color.WHITE);
            paint.setShader(bitmapShader);

        }
        drawCanvas.drawPath(drawingPath, paint);
        drawingImageView.invalidate();
    }

    /**
     * Maps a tap to bitmap coordinates and starts a fill there. Example: tap (300, 700),
     * translation (100, 50), zoom 2 and TARGET_OFFSET 198 give x = (300 - 100) / 2 = 100 and y =
     * (700 - 198 - 50) / 2 = 226. A tap outside the bitmap leaves actionApplied false and does
     * nothing else.
     */
    private void applyFloodFill(float x, float y) {

        actionApplied = false;
        float scale = getImageViewZoom();
        PointF translation = getImageViewTranslation();
        int bitmapX = (int) (float) ((x - translation.x) / (double) scale);
        int bitmapY = (int) (float) (((y - TARGET_OFFSET) - translation.y) / (double) scale);

        if (bitmapX >= 0 && bitmapX < editableBitmap.getWidth()) {
            if (bitmapY >= 0 && bitmapY < editableBitmap.getHeight()) {
                actionApplied = true;

                floodX = bitmapX;
                floodY = bitmapY;
                thresholdChanged = false;


                applyFloodFillWithProgressBar();

            }
        }
    }

    /**
     * The posted work runs only after this method returns, so the lines after postDelayed run
     * first. They hide the threshold bar, show the spinner, block touches on the window and
     * disable the slider, and the 100 ms delay lets that show before the fill holds the main
     * thread. A second 100 ms post then undoes those four steps.
     */
    private void applyFloodFillWithProgressBar() {
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                // A threshold change replaces the last fill instead of adding one: its pixels are
                // put back first, then the same seed is filled with the new tolerance.
                if (thresholdChanged) {
                    undoForThresholdChange();
                }

                FloodFill(editableBitmap,
                        new Point(floodX, floodY),
                        editableBitmap.getPixel(floodX, floodY),
                        Color.TRANSPARENT);
                // FloodFill clears actionApplied when the seed is already transparent; in that
                // case nothing is stored and the redo history stays.
                if (actionApplied) {
                    addDrawingPathToArrayList();
                    resetRedoPathArrays();
                    undoButton.setEnabled(true);
                    redoButton.setEnabled(false);
                }
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        spinner.setVisibility(View.GONE);
                        if (tool == TOOL_FLOOD_FILL)
                            thresholdContainer.setVisibility(View.VISIBLE);
                        thresholdSeekBar.setEnabled(true);
                        getWindow().clearFlags(
                                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    }
                }, 100);
            }
        }, 100);

        thresholdContainer.setVisibility(View.GONE);
        spinner.setVisibility(View.VISIBLE);
        getWindow()
                .setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                        WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        thresholdSeekBar.setEnabled(false);

    }

    /**
     * Scanline flood fill from node. Each point taken from the queue is extended west and east
     * along its row; every matching pixel becomes replacementColor and is added to targetPoints,
     * and matching pixels directly above and below are queued. With a transparent replacement, as
     * at its one call, filled pixels fail compareColor, so none is filled twice and a queued point
     * that no longer matches is skipped. The west walk stops before x = 0 and the east walk before
     * the last column, so neither edge column is changed here.
     */
    private void FloodFill(Bitmap image, Point node, int targetColor,
            int replacementColor) {

        // An exactly transparent seed is refused and marks the action as not applied.
        if (targetColor == Color.TRANSPARENT) {
            actionApplied = false;
            return;
        }
        LinkedList<Point> queue = new LinkedList<>();
        queue.add(node);
        while (queue.size() > 0) {
            Point n = queue.poll();
            if (!compareColor(image.getPixel(n.x, n.y), targetColor)) {
                continue;
            }
            // w is the dequeued point itself, so the west walk moves it; e starts one pixel east
            // of it.
            Point w = n;
            Point e = new Point(n.x + 1, n.y);
            while ((w.x > 0) && (compareColor(image.getPixel(w.x, w.y), targetColor))) {
                image.setPixel(w.x, w.y, replacementColor);
                targetPoints.add(new Point(w.x, w.y));
                if ((w.y > 0) && (compareColor(image.getPixel(w.x, w.y - 1), targetColor)))
                    queue.add(new Point(w.x, w.y - 1));
                if ((w.y < image.getHeight() - 1) && (compareColor(image.getPixel(w.x, w.y + 1), targetColor))) {
                    queue.add(new Point(w.x, w.y + 1));
                }
                w.x--;
            }
            while ((e.x < image.getWidth() - 1) && (compareColor(image.getPixel(e.x, e.y), targetColor))) {
                image.setPixel(e.x, e.y, replacementColor);
                targetPoints.add(new Point(e.x, e.y));
                if ((e.y > 0) && (compareColor(image.getPixel(e.x, e.y - 1), targetColor)))
                    queue.add(new Point(e.x, e.y - 1));
                if ((e.y < image.getHeight() - 1)
                        && (compareColor(image.getPixel(e.x, e.y + 1), targetColor)))
                    queue.add(new Point(e.x, e.y + 1));
                e.x++;
            }
        }
    }

    /**
     * Places the brush preview at the touch point; the preview is given half of brushSize as its
     * width.
     */
    public void updateBrush(float centerx, float centery) {
        removeView.offset = brushOffset;
        removeView.centerx = centerx;
        removeView.centery = centery;
        removeView.width = brushSize/2;
        removeView.invalidate();
    }

    /**
     * Moves the preview by the change in offset so it stays tied to the finger: going from 250 to
     * 300 adds 50 to centery.
     */
    public void updateBrushOffset() {
        removeView.centery += brushOffset - removeView.offset;
        removeView.offset = brushOffset;
        removeView.invalidate();
    }

    public void updateBrushWidth() {
        removeView.width = brushSize/2;
        removeView.invalidate();
    }

    /**
     * Keeps only the pixels inside the closed lasso path. A copy of editableBitmap is taken, the
     * canvas is cleared, the path is filled with the default opaque fill paint, and the copy is
     * drawn over it with SRC_IN, which keeps copy pixels only where that fill left alpha;
     * everything outside turns transparent.
     */
    private void applyLasso() {
        Bitmap tempEditedBitmap = editableBitmap.copy(editableBitmap.getConfig(),
                true);
        Canvas tempCanvas = new Canvas(tempEditedBitmap);
        tempCanvas.drawBitmap(editableBitmap,0,0,null);

        drawCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        Paint tempPaint = new Paint();
        tempPaint.setAntiAlias(true);
        drawCanvas.drawPath(drawingPath,tempPaint);
        tempPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        drawCanvas.drawBitmap(tempEditedBitmap,0,0,tempPaint);
        drawingImageView.invalidate();
    }

    /**
     * Starts a stroke. It subtracts brushOffset, clears any redo history because a new action
     * follows, maps the point to bitmap coordinates and fixes strokeWidth. With brushSize 70 at
     * zoom 2 the stroke is 35 bitmap pixels wide, so it looks the same size on screen at any zoom;
     * the division is cut to an int.
     */
    private void moveTopoint(RemoveMainData imageView,
                             Bitmap bitmap, float x, float y) {
        float scale = getImageViewZoom();
        y -= brushOffset;
        if (redoPaths.size() > 0) {
            resetRedoPathArrays();
        }
        PointF translation = getImageViewTranslation();
        int pointX = (int) (float) ((x - translation.x) / (double) scale);
        int pointY = (int) (float) ((y - translation.y) / (double) scale);

        drawingPath.moveTo(pointX, pointY);
        // The lasso start is recorded when tool equals 7, the lasso value.
        if (tool == PATH_LASSO) {
            lassoStartX = pointX;
            lassoStartY = pointY;
        }

        strokeWidth = (int) (brushSize / scale);
    }

    /**
     * Extends the path to the mapped point. drawnInBounds needs x and y strictly above 0, so
     * points on the first row or column do not count.
     */
    private void lineTopoint(RemoveMainData imageView, Bitmap image, float x, float y) {
        // After pointLimit moves a second finger no longer switches to zoom/pan
        if (moveCount < pointLimit) {
            moveCount++;
            if (moveCount == pointLimit) {
                reachedLimit = true;
            }
        }
        float scale = getImageViewZoom();
        PointF translation = getImageViewTranslation();
        int pointX = (int) (float) ((x - translation.x) / (double) scale);
        int pointY = (int) (float) (((y - brushOffset) - translation.y) / (double) scale);

        if (!drawnInBounds && pointX > 0 && pointX < image.getWidth()
                && pointY > 0 && pointY < image.getHeight()) {
            drawnInBounds = true;
        }

        drawingPath.lineTo(pointX, pointY);
    }

    /**
     * Returns the DATA column of the first row. On any failure, including a null cursor, it
     * returns null.
     */
    public String getRealPathFromURI(Context context, Uri contentUri) {
        Cursor cursor = null;
        try {
            String[] proj = {MediaStore.Images.Media.DATA};
            cursor = context.getContentResolver().query(contentUri, proj, null,
                    null, null);
            int column_index = cursor
                    .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            return cursor.getString(column_index);

        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Sizes the layout from the screen in pixels. density is cut to an int, so 2.75 becomes 2, and
     * every dp size below is scaled by that.
     */
    public void setUiSize() {

        screenSize = new Point();
        getWindowManager().getDefaultDisplay().getSize(screenSize);
        density = (int) getResources().getDisplayMetrics().density;
        TARGET_OFFSET = 66 * density;

        Rect rect = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);

        // The image area gets the screen height minus the heights of the three bars, as set in
        // their layout params.
        imageViewContainer.getLayoutParams().height = screenSize.y
                - (topBar.getLayoutParams().height
                + bottomBar.getLayoutParams().height
                + bottomBarSecond.getLayoutParams().height);
        spinner.setTranslationX(screenSize.x / 2
                - (33 * density));
        spinner.setTranslationY((imageViewContainer.getLayoutParams().height) / 2 - (33 * density));
        screenWidth = screenSize.x;
        containerHeight = imageViewContainer.getLayoutParams().height;

        // The width and offset sliders share the width left after 105 dp. On a 1080 px screen at
        // density 3 that is 1080 - 315 = 765, so each slider gets 382.
        int space = screenSize.x
                - ((55 * density) + (50 * density));
        ((LinearLayout.LayoutParams) widthSeekBar.getLayoutParams()).width = space / 2;
        ((LinearLayout.LayoutParams) offsetSeekBar
                .getLayoutParams()).width = space / 2;

        // The threshold bar gets the screen width minus 80 dp, capped at 350 dp. For 1080 px at
        // density 3 that is 840 px (280 dp), which stays under the cap.
        space = screenSize.x - (40 * density * 2);
        if (space / density > 350)
            space = 350 * density;
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) thresholdSeekBar
                .getLayoutParams();
        layoutParams.width = space;
        thresholdSeekBar.setLayoutParams(layoutParams);

        layoutParams = (LinearLayout.LayoutParams) newButton
                .getLayoutParams();
        // Six top buttons each get a sixth of the screen width minus buttonWidthOffset, which
        // starts at 0: 180 px on a 1080 px screen. The five tool buttons below get a fifth each,
        // 216 px.
        layoutParams.width = (screenSize.x / 6) - buttonWidthOffset;
        newButton.setLayoutParams(layoutParams);

        layoutParams = (LinearLayout.LayoutParams) fitButton
                .getLayoutParams();
        layoutParams.width = (screenSize.x / 6) - buttonWidthOffset;
        fitButton.setLayoutParams(layoutParams);

        layoutParams = (LinearLayout.LayoutParams) resetButton
                .getLayoutParams();
        layoutParams.width = (screenSize.x / 6) - buttonWidthOffset;
        resetButton.setLayoutParams(layoutParams);

        layoutParams = (LinearLayout.LayoutParams) undoButton
                .getLayoutParams();
        layoutParams.width = (screenSize.x / 6) - buttonWidthOffset;
        undoButton.setLayoutParams(layoutParams);

        layoutParams = (LinearLayout.LayoutParams) redoButton
                .getLayoutParams();
        layoutParams.width = (screenSize.x / 6) - buttonWidthOffset;
        redoButton.setLayoutParams(layoutParams);

        layoutParams = (LinearLayout.LayoutParams) shareButton
                .getLayoutParams();
        layoutParams.width = (screenSize.x / 6) - buttonWidthOffset;
        shareButton.setLayoutParams(layoutParams);
        layoutParams = (LinearLayout.LayoutParams) lassoButton
                .getLayoutParams();
        layoutParams.width = (screenSize.x / 5);
        lassoButton.setLayoutParams(layoutParams);
        layoutParams = (LinearLayout.LayoutParams) eraseButton
                .getLayoutParams();
        layoutParams.width = (screenSize.x / 5);
        eraseButton.setLayoutParams(layoutParams);
        layoutParams = (LinearLayout.LayoutParams) restoreButton
                .getLayoutParams();
        layoutParams.width = (screenSize.x / 5);
        restoreButton.setLayoutParams(layoutParams);
        layoutParams = (LinearLayout.LayoutParams) targetAreaButton
                .getLayoutParams();
        layoutParams.width = (screenSize.x / 5);
        targetAreaButton.setLayoutParams(layoutParams);
        layoutParams = (LinearLayout.LayoutParams) zoomButton.getLayoutParams();
        layoutParams.width = (screenSize.x / 5);
        zoomButton.setLayoutParams(layoutParams);
    }

    /**
     * Looks up every view the other methods use. The threshold bar starts hidden because the
     * eraser is the starting tool.
     */
    public void getReferences() {
        mainLayout = findViewById(R.id.mainLayOut);
        widthContainer = findViewById(R.id.widthcontainer);
        thresholdContainer = findViewById(R.id.thresholdcontainer);
        thresholdContainer.setVisibility(View.GONE);
        drawingImageView = findViewById(R.id.drawingImageView);
        removeView = findViewById(R.id.brushContainingView);
        topBar = findViewById(R.id.topBar);
        bottomBar = findViewById(R.id.bottomBar);
        bottomBarSecond = findViewById(R.id.bottomBar1);
        imageViewContainer = findViewById(R.id.imageViewContainer);
        newButton = findViewById(R.id.newBtn);
        fitButton = findViewById(R.id.fitBtn);
        resetButton = findViewById(R.id.resetBtn);
        shareButton = findViewById(R.id.shareBtn);
        undoButton = findViewById(R.id.undoBtn);
        redoButton = findViewById(R.id.redoBtn);
        lassoButton = findViewById(R.id.lassoBtn);
        eraseButton = findViewById(R.id.eraseBtn);
        restoreButton = findViewById(R.id.restoreBtn);
        targetAreaButton = findViewById(R.id.targetAreaBtn);
        zoomButton = findViewById(R.id.zoomBtn);
        offsetSeekBar = findViewById(R.id.offsetSeekBar);
        widthSeekBar = findViewById(R.id.widthSeekBar);
        thresholdSeekBar = findViewById(R.id.thresholdSeekBar);
        offsetText = findViewById(R.id.ofsetText);
        widthText = findViewById(R.id.widthText);

    }

    /**
     * The share and tool buttons act only inside the callback given to FbAppManager's
     * interstitial, so the switch happens when that call invokes it. New, fit, reset, undo, redo
     * and camera act at once.
     */
    public void setOnClickActionsMethods() {

        newButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                advanceActionCounter();
                newImageBtnClicked();
            }
        });
        fitButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                advanceActionCounter();
                fitBtnClicked();
            }
        });

        resetButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                advanceActionCounter();
                resetBtnClicked();

            }

        });

        undoButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                advanceActionCounter();
                undoBtnClicked();
            }
        });

        redoButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                advanceActionCounter();
                redoBtnClicked();
            }
        });

        shareButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                FbAppManager.getInstance().displayFBInterstitial(
                        RemoveDataActivity.this,
                        new FbAppManager.FbCallback() {
                            @Override
                            public void callbackCall() {
                                advanceActionCounter();
                                shareBtnClicked();
                            }
                        });

            }
        });

        lassoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FbAppManager.getInstance().displayFBInterstitial(
                        RemoveDataActivity.this,
                        new FbAppManager.FbCallback() {
                            @Override
                            public void callbackCall() {
                                advanceActionCounter();
                                lassoBtnClicked();
                                previousTool = 0;
                            }
                        });

            }
        });
        eraseButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                FbAppManager.getInstance().displayFBInterstitial(
                        RemoveDataActivity.this,
                        new FbAppManager.FbCallback() {
                            @Override
                            public void callbackCall() {
                                // Leaving restore goes through targetAreaBtnClicked first. It
                                // moves tool off restore and replays the history, which removes
                                // the green restore tint even when the history is empty, a case
                                // eraseBtnClicked alone does not replay.
                                if (previousTool == TOOL_REDRAW) {
                                    advanceActionCounter();
                                    targetAreaBtnClicked();
                                    advanceActionCounter();
                                    eraseBtnClicked();
                                    previousTool = 0;
                                } else {
                                    advanceActionCounter();
                                    eraseBtnClicked();
                                    previousTool = 0;
                                }

                            }
                        });

            }
        });

        restoreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FbAppManager.getInstance().displayFBInterstitial(
                        RemoveDataActivity.this,
                        new FbAppManager.FbCallback() {
                            @Override
                            public void callbackCall() {
                                advanceActionCounter();
                                reDrawBtnClicked();
                                previousTool = TOOL_REDRAW;
                            }
                        });

            }
        });

        targetAreaButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FbAppManager.getInstance().displayFBInterstitial(
                        RemoveDataActivity.this,
                        new FbAppManager.FbCallback() {
                            @Override
                            public void callbackCall() {
                                advanceActionCounter();
                                targetAreaBtnClicked();
                                previousTool = 0;
                            }
                        });

            }
        });
        zoomButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FbAppManager.getInstance().displayFBInterstitial(
                        RemoveDataActivity.this,
                        new FbAppManager.FbCallback() {
                            @Override
                            public void callbackCall() {
                                // zoomAndPanBtnClicked does not change tool, so without this step
                                // the restore tool and its tint would stay active under zoom.
                                if (previousTool == TOOL_REDRAW) {
                                    advanceActionCounter();
                                    targetAreaBtnClicked();
                                    advanceActionCounter();
                                    zoomAndPanBtnClicked();
                                    previousTool = 0;
                                } else {
                                    advanceActionCounter();
                                    zoomAndPanBtnClicked();
                                    previousTool = 0;
                                }

                            }
                        });

            }
        });
        // Colour replace: selected as the magic tool is, then the tool is set, threshold bar shown.
        findViewById(R.id.colorBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FbAppManager.getInstance().displayFBInterstitial(
                        RemoveDataActivity.this,
                        new FbAppManager.FbCallback() {
                            @Override
                            public void callbackCall() {
                                advanceActionCounter();
                                targetAreaBtnClicked();
                                actionApplied = false;
                                tool = TOOL_REPLACE_COLOR;
                                changeBackground(TOOL_REPLACE_COLOR);
                                previousTool = 0;
                            }
                        });
            }
        });
        // A camera picture comes back as request 2.
        findViewById(R.id.cameraBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (touchState == 0) {
                    startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), 2);
                }
            }
        });
    }

    /**
     * Opens the gallery picker with request 1, only while no finger is down.
     */
    public void newImageBtnClicked() {
        if (touchState == 0) {
            Intent photoPickerIntent = new Intent(Intent.ACTION_PICK,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(photoPickerIntent, 1);
        }
    }

    /**
     * Resets the image view's zoom, only while no finger is down.
     */
    public void fitBtnClicked() {
        if (touchState == 0) {
            drawingImageView.resetZoom();
        }
    }

    /**
     * Asks before wiping all edits. "No" is on the neutral button and "Yes" on the negative one;
     * only "Yes" acts.
     */
    public void resetBtnClicked() {
        AlertDialog.Builder builder = new AlertDialog.Builder(RemoveDataActivity.this);
        builder.setTitle("Warning!");
        builder.setMessage("Progress will be lost. Are you sure?");
        builder.setNeutralButton("No",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        dialog.cancel();
                    }
                });
        builder.setNegativeButton("Yes",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        // Clears all history, draws the original over the displayed bitmap and
                        // makes editedBitmap a new copy of the original, so later replays start
                        // from the unedited picture.
                        resetPathArrays();
                        drawCanvas.drawBitmap(originalBitmap, 0, 0, null);
                        if (editedBitmap != null) {
                            editedBitmap = null;
                        }
                        editedBitmap = originalBitmap.copy(
                                originalBitmap.getConfig(), true);
                        drawingImageView.invalidate();
                        undoButton.setEnabled(false);
                        redoButton.setEnabled(false);
                        actionApplied = false;
                    }
                });
        builder.show();
    }

    /**
     * Does nothing mid-gesture or with an empty history. Undo is disabled when the last entry
     * leaves.
     */
    public void undoBtnClicked() {
        if (touchState == 0) {
            actionApplied = false;
            int undoPathListSize = paths.size();
            if (undoPathListSize != 0) {
                if (undoPathListSize == 1) {
                    undoButton.setEnabled(false);
                }

                // Moves the last action from each of the four history lists to the end of the
                // matching redo list, keeping all of them aligned, then rebuilds the picture by
                // replay.
                redoTargetPointsArray.add(targetPointsArray
                        .remove(undoPathListSize - 1));
                redoPaths.add(paths.remove(undoPathListSize - 1));
                redoPathTypes.add(pathTypes
                        .remove(undoPathListSize - 1));
                redoStrokeWidths.add(strokeWidths
                        .remove(undoPathListSize - 1));
                if (!redoButton.isEnabled())
                    redoButton.setEnabled(true);

                UpdateCanvas(false);
            }
        }
    }

    /**
     * Mirror of undo: the last redo entry returns to the end of each history list and the picture
     * is replayed.
     */
    public void redoBtnClicked() {
        if (touchState == 0) {
            actionApplied = false;
            int redoPathListSize = redoPaths.size();
            if (redoPathListSize != 0) {
                if (redoPathListSize == 1) {
                    redoButton.setEnabled(false);

                }
                targetPointsArray.add(redoTargetPointsArray
                        .remove(redoPathListSize - 1));
                paths.add(redoPaths.remove(redoPathListSize - 1));
                pathTypes.add(redoPathTypes
                        .remove(redoPathListSize - 1));
                strokeWidths.add(redoStrokeWidths
                        .remove(redoPathListSize - 1));
                if (!undoButton.isEnabled())
                    undoButton.setEnabled(true);

                UpdateCanvas(false);
            }
        }
    }

    /**
     * In restore mode the picture is first replayed without the green tint, so the output is taken
     * without it. The tint is then drawn back through drawCanvas.
     */
    public void shareBtnClicked() {
        if (touchState == 0) {
            if (tool == TOOL_REDRAW) {
                UpdateCanvas(true);
                makeHighResolutionOutput();
                Bitmap tempBitmap = editableBitmap.copy(
                        editableBitmap.getConfig(), false);
                drawCanvas.drawBitmap(originalBitmap, 0, 0, null);
                drawCanvas.drawColor(Color.argb(150, 0, 255, 20));
                drawCanvas.drawBitmap(tempBitmap, 0, 0, null);
            } else
                makeHighResolutionOutput();
            spinner.setVisibility(View.VISIBLE);
            sharing = false;
            if (previousTool == TOOL_REDRAW) {
                advanceActionCounter();
                eraseBtnClicked();
            }
            // The result is passed on through the static SubActivity.mainBitmap before this screen
            // finishes; finishing leads to onDestroy, which saves the picture.
            SubActivity.mainBitmap = highResolutionOutput;
            startActivity(new Intent(RemoveDataActivity.this, MainActivity.class));
            finish();
        }
    }

    /**
     * Setting tool before UpdateCanvas matters: UpdateCanvas adds the restore tint only while tool
     * is TOOL_REDRAW, so this replay drops it. With an empty history the replay is skipped.
     */
    public void eraseBtnClicked() {
        widthContainer.setVisibility(View.VISIBLE);
        thresholdContainer.setVisibility(View.GONE);
        if (tool == TOOL_REDRAW) {
            tool = TOOL_ERASE;
            if (paths.size() > 0)
                UpdateCanvas(false);
        }

        drawingImageView.setPan(false);
        isPanning = false;
        tool = TOOL_ERASE;
        changeBackground(TOOL_ERASE);
        removeView.setMode(1);
        removeView.invalidate();
    }

    /**
     * On entering restore, draws the original, then a green wash at alpha 150, then the current
     * cut-out on top, so removed areas show as tinted original where restore strokes can bring
     * pixels back.
     */
    public void reDrawBtnClicked() {

        if (tool != TOOL_REDRAW) {
            Bitmap tempBitmap = editableBitmap.copy(
                    editableBitmap.getConfig(), false);
            drawCanvas.drawBitmap(originalBitmap, 0, 0, null);
            drawCanvas.drawColor(Color.argb(150, 0, 255, 20));
            drawCanvas.drawBitmap(tempBitmap, 0, 0, null);
        }

        widthContainer.setVisibility(View.VISIBLE);
        thresholdContainer.setVisibility(View.GONE);


        drawingImageView.setPan(false);
        isPanning = false;
        tool = TOOL_REDRAW;
        changeBackground(TOOL_REDRAW);
        removeView.setMode(1);
        removeView.invalidate();
    }

    /**
     * actionApplied survives only when the flood tool is already active, so the slider can still
     * re-run the last fill. Leaving restore replays the history without the tint, since tool
     * changes first.
     */
    public void targetAreaBtnClicked() {
        if (tool != TOOL_FLOOD_FILL)
            actionApplied = false;
        widthContainer.setVisibility(View.GONE);
        thresholdContainer.setVisibility(View.VISIBLE);
        if (tool == TOOL_REDRAW) {
            tool = TOOL_FLOOD_FILL;
            UpdateCanvas(false);
        }
        removeView.setMode(2);
        tool = TOOL_FLOOD_FILL;
        changeBackground(TOOL_FLOOD_FILL);

        drawingImageView.setPan(false);
        isPanning = false;
        removeView.invalidate();

    }

    /**
     * Selects the lasso tool, leaving restore mode without its tint in the same way as
     * eraseBtnClicked.
     */
    public void lassoBtnClicked() {
        widthContainer.setVisibility(View.VISIBLE);
        thresholdContainer.setVisibility(View.GONE);
        if (tool == TOOL_REDRAW) {
            tool = TOOL_LASSO;
            UpdateCanvas(false);
        }
        drawingImageView.setPan(false);
        isPanning = false;
        tool = TOOL_LASSO;
        changeBackground(TOOL_LASSO);
        removeView.setMode(3);
        removeView.invalidate();
    }

    /**
     * Turns on zoom and pan in the image view; tool keeps its value, so the previous tool returns
     * when another button is pressed.
     */
    public void zoomAndPanBtnClicked() {
        drawingImageView.setPan(true);
        isPanning = true;
        changeBackground(TOOL_ZOOM_PAN);
        removeView.setMode(0);
        removeView.invalidate();
    }

    /**
     * Resets all five tool icons, then marks the one for pathName. TOOL_REPLACE_COLOR matches none
     * of them, so no icon is marked for it.
     */
    public void changeBackground(int pathName) {
        lassoButton.setImageResource(R.drawable.lasso);
        eraseButton.setImageResource(R.drawable.erase);
        targetAreaButton.setImageResource(R.drawable.auto);
        restoreButton.setImageResource(R.drawable.restore);
        zoomButton.setImageResource(R.drawable.zoom);
        if (pathName == TOOL_LASSO)
            lassoButton.setImageResource(R.drawable.se_lasso);
        else if (pathName == TOOL_ERASE)
            eraseButton.setImageResource(R.drawable.s_eraser);
        else if (pathName == TOOL_FLOOD_FILL)
            targetAreaButton
                    .setImageResource(R.drawable.magic_tool);
        else if (pathName == TOOL_REDRAW)
            restoreButton.setImageResource(R.drawable.s_r);
        else if (pathName == TOOL_ZOOM_PAN)
            zoomButton.setImageResource(R.drawable.s_zoom);
    }

    /**
     * Empties both history and redo and disables both buttons; used when a new picture is loaded
     * or on reset.
     */
    public void resetPathArrays() {
        undoButton.setEnabled(false);
        redoButton.setEnabled(false);
        targetPointsArray.clear();
        redoTargetPointsArray.clear();
        paths.clear();
        strokeWidths.clear();
        pathTypes.clear();
        redoPaths.clear();
        redoStrokeWidths.clear();
        redoPathTypes.clear();
    }

    /**
     * Drops redo entries once a new action starts, since they no longer follow the current
     * history.
     */
    public void resetRedoPathArrays() {
        redoButton.setEnabled(false);
        redoTargetPointsArray.clear();
        redoPaths.clear();
        redoStrokeWidths.clear();
        redoPathTypes.clear();
    }

    /**
     * Takes back the last stored action if it is a pixel-list action: each of its pixels is copied
     * back from originalBitmap, and its entry leaves all four lists. Redo lists are not touched.
     * It expects a non-empty history, because with none the index is -1 and get throws.
     */
    public void undoForThresholdChange() {
        int lastPathIndex = paths.size() - 1;
        int lastPathType = pathTypes
                .get(lastPathIndex);
        if (lastPathType == PATH_POINTS) {

            Vector<Point> points = targetPointsArray
                    .get(lastPathIndex);
            for (int i = 0; i < points.size(); i++) {
                Point p = points.get(i);
                editableBitmap.setPixel(p.x, p.y,
                        originalBitmap.getPixel(p.x, p.y));
            }
            targetPointsArray.remove(lastPathIndex);
            paths.remove(lastPathIndex);
            pathTypes
                    .remove(lastPathIndex);
            strokeWidths
                    .remove(lastPathIndex);
        }
    }

    /**
     * Rebuilds editableBitmap from scratch: it clears it, draws editedBitmap, then replays every
     * stored action in order with the same paints as live drawing. With hidePathAndOutLine true,
     * the restore tint and the view refresh are skipped, leaving the bitmap ready to save or
     * share.
     */
    public void UpdateCanvas(boolean hidePathAndOutLine) {

        drawCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        drawCanvas.drawBitmap(editedBitmap, 0, 0, null);
        for (int c = 0; c < paths.size(); c++) {
            int width = strokeWidths.get(c);
            int pathType = pathTypes.get(c);
            Paint paint = new Paint();
            if (pathType == PATH_DRAW) {
                paint.setColor(Color.TRANSPARENT);
                paint.setStyle(Paint.Style.STROKE);
                paint.setAntiAlias(true);
                paint.setStrokeJoin(Paint.Join.ROUND);
                paint.setStrokeCap(Paint.Cap.ROUND);
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
                paint.setStrokeWidth(width);
                drawCanvas.drawPath(paths.get(c), paint);
            } else if (pathType == PATH_REPAINT) {
                paint.setStrokeWidth(width);
                paint.setStyle(Paint.Style.STROKE);
                paint.setAntiAlias(true);
                paint.setStrokeJoin(Paint.Join.ROUND);
                paint.setStrokeCap(Paint.Cap.ROUND);
                BitmapShader bitmapShader = new BitmapShader(originalBitmap,
                        Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                paint.setColor(Color.WHITE);
                paint.setShader(bitmapShader);
                drawCanvas.drawPath(paths.get(c), paint);
            } else if (pathType == PATH_LASSO) {
                // Lasso replay works like applyLasso but on a new Canvas over editableBitmap, the
                // same bitmap drawCanvas draws into, and without anti-aliasing.
                Bitmap tempEditedBitmap = editableBitmap.copy(editableBitmap.getConfig(),
                        true);
                Canvas tempCanvas = new Canvas(tempEditedBitmap);
                tempCanvas.drawBitmap(editableBitmap, 0, 0, null);

                Canvas tempDrawingCanvas = new Canvas(editableBitmap);
                tempDrawingCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                Paint tempPaint = new Paint();
                tempDrawingCanvas.drawPath(paths.get(c),tempPaint);
                tempPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
                tempDrawingCanvas.drawBitmap(tempEditedBitmap,0,0,tempPaint);
            } else if (pathType == PATH_POINTS) {
                // A pixel-list action is replayed by setting each recorded pixel transparent
                // again.
                Vector<Point> points = targetPointsArray
                        .get(c);
                for (int i = 0; i < points.size(); i++) {
                    Point p = points.get(i);
                    editableBitmap.setPixel(p.x, p.y,
                            Color.TRANSPARENT);
                }
            }
        }
        if (!hidePathAndOutLine) {


            if (tool == TOOL_REDRAW) {
                Bitmap tempBitmap = editableBitmap.copy(
                        editableBitmap.getConfig(), false);
                drawCanvas.drawBitmap(originalBitmap, 0, 0, null);
                drawCanvas.drawColor(Color.argb(150, 0, 255, 20));
                drawCanvas.drawBitmap(tempBitmap, 0, 0, null);
            }
            drawingImageView.invalidate();
        }
    }

    /**
     * Bakes only the oldest action, index 0, into editedBitmap so it can leave the history; the
     * loop body runs once. Restore strokes still copy from originalBitmap, and the lasso clears
     * editedBitmap outside its path.
     */
    public void UpdateLastEditedBitmapForUndoLimit() {
        Canvas lastBitmapCanvas = new Canvas(editedBitmap);
        for (int c = 0; c < 1; c++) {
            int width = strokeWidths.get(c);
            int pathType = pathTypes.get(c);
            Paint paint = new Paint();
            if (pathType == PATH_DRAW) {
                paint.setColor(Color.TRANSPARENT);
                paint.setStyle(Paint.Style.STROKE);
                paint.setAntiAlias(true);
                paint.setStrokeJoin(Paint.Join.ROUND);
                paint.setStrokeCap(Paint.Cap.ROUND);
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
                paint.setStrokeWidth(width);
                lastBitmapCanvas.drawPath(paths.get(c), paint);
            } else if (pathType == PATH_REPAINT) {
                paint.setStrokeWidth(width);
                paint.setStyle(Paint.Style.STROKE);
                paint.setAntiAlias(true);
                paint.setStrokeJoin(Paint.Join.ROUND);
                paint.setStrokeCap(Paint.Cap.ROUND);
                BitmapShader bitmapShader = new BitmapShader(originalBitmap,
                        Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                paint.setColor(Color.WHITE);
                paint.setShader(bitmapShader);
                lastBitmapCanvas.drawPath(paths.get(c), paint);
            } else if (pathType == PATH_LASSO) {
                Bitmap tempEditedBitmap = editedBitmap.copy(editedBitmap.getConfig(),
                        true);
                Canvas tempCanvas = new Canvas(tempEditedBitmap);
                tempCanvas.drawBitmap(editedBitmap, 0, 0, null);

                Canvas tempDrawingCanvas = new Canvas(editedBitmap);
                tempDrawingCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                Paint tempPaint = new Paint();
                tempPaint.setAntiAlias(true);
                tempDrawingCanvas.drawPath(paths.get(c),tempPaint);
                tempPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
                tempDrawingCanvas.drawBitmap(tempEditedBitmap,0,0,tempPaint);
            } else if (pathType == PATH_POINTS) {
                Vector<Point> points = targetPointsArray
                        .get(c);
                for (int i = 0; i < points.size(); i++) {
                    Point p = points.get(i);
                    editedBitmap.setPixel(p.x, p.y,
                            Color.TRANSPARENT);
                }
            }
        }

    }

    /**
     * Stores the finished action in all four lists. With undoLimit 10 and ten actions already
     * stored, the eleventh bakes the first into editedBitmap and drops it, so at most ten stay
     * undoable.
     */
    private void addDrawingPathToArrayList() {
        // Past the undo limit the oldest action is baked into the edited bitmap
        if (paths.size() >= undoLimit) {
            UpdateLastEditedBitmapForUndoLimit();
            targetPointsArray.remove(0);
            paths.remove(0);
            pathTypes.remove(0);
            strokeWidths.remove(0);
        }
        // The first stored action enables undo.
        if (paths.size() == 0) {
            undoButton.setEnabled(true);
            redoButton.setEnabled(false);
        }
        if (tool == TOOL_ERASE) {
            pathTypes.add(PATH_DRAW);
        } else if (tool == TOOL_REDRAW) {
            pathTypes.add(PATH_REPAINT);
        } else if (tool == TOOL_FLOOD_FILL
                || tool == TOOL_REPLACE_COLOR) {
            pathTypes.add(PATH_POINTS);
        } else if (tool == TOOL_LASSO) {
            pathTypes.add(PATH_LASSO);
        }
        // strokeWidth is stored for every type, though only stroke replays read it.
        strokeWidths.add(strokeWidth);

        // The current path and point vector are handed over and new ones made, so the next action
        // cannot change the stored ones.
        paths.add(drawingPath);
        drawingPath = new Path();
        targetPointsArray.add(targetPoints);
        targetPoints = new Vector<>();
    }

    /**
     * Maps the tap as applyFloodFill does, then removes every pixel in the picture close to the
     * tapped colour, whether connected to the tap or not. A transparent or outside tap does
     * nothing. An entry is stored, and redo cleared, only if at least one pixel changed.
     */
    private void applyReplaceColor(float x, float y) {

        actionApplied = false;
        float scale = getImageViewZoom();
        PointF translation = getImageViewTranslation();
        int bitmapX = (int) (float) ((x - translation.x) / (double) scale);
        int bitmapY = (int) (float) (((y - TARGET_OFFSET) - translation.y) / (double) scale);

        if (bitmapX >= 0 && bitmapX < editableBitmap.getWidth()) {
            if (bitmapY >= 0 && bitmapY < editableBitmap.getHeight()
                    && editableBitmap.getPixel(bitmapX, bitmapY) != Color.TRANSPARENT) {
                floodX = bitmapX;
                floodY = bitmapY;
                replaceColorOfBitmap(editableBitmap,
                        editableBitmap.getPixel(floodX, floodY),
                        Color.TRANSPARENT);
                if (targetPoints.size() != 0) {
                    actionApplied = true;
                    if (redoPaths.size() > 0)
                        resetRedoPathArrays();
                    addDrawingPathToArrayList();
                }
            }
        }
    }

    /**
     * Scans every pixel column by column. targetColor is fixed before the scan, so pixels already
     * changed do not shift what counts as a match. Each changed pixel goes into targetPoints. The
     * cost grows with width times height and runs on the calling thread.
     */
    public void replaceColorOfBitmap(Bitmap image, int targetColor,
                                      int replacementColor) {
        for (int i = 0; i < image.getWidth(); i++) {
            for (int j = 0; j < (image.getHeight()); j++) {
                if (compareColor(image.getPixel(i, j), targetColor)) {
                    image.setPixel(i, j, replacementColor);
                    targetPoints.add(new Point((i), (j)));
                }
            }

        }

        drawingImageView.invalidate();
    }

    public boolean compareColor(int initialColor, int currentColor) {
        // Exactly Color.TRANSPARENT never matches anything. This is what stops the fills from
        // revisiting pixels they have already set to Color.TRANSPARENT.
        if (initialColor == Color.TRANSPARENT
                || currentColor == Color.TRANSPARENT) {
            return false;
        }
        // Otherwise red, green and blue must each differ by at most threshold; alpha is not
        // compared. With threshold 25, (200,100,50) matches (220,90,60) but not (230,100,50).
        if (initialColor == currentColor) {
            return true;
        } else if (Math.abs((Color.red(initialColor) - Color.red(currentColor))) <= threshold
                && Math.abs((Color.green(initialColor) - Color
                .green(currentColor))) <= threshold
                && Math.abs((Color.blue(initialColor) - Color
                .blue(currentColor))) <= threshold) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Scales the picture to fit the image area, keeping its aspect ratio: wider-than-tall pictures
     * take screenWidth, others containerHeight. Example: 4000x3000 on a 1080-wide screen gives
     * 1080x810 at scale 0.27. If either target side would exceed the source, the source is
     * returned as it is and resized stays false, so small pictures are never enlarged.
     */
    public Bitmap resizeBitmapByCanvas(boolean setFitScale) {
        float scale = 0;
        float targetWidth = sourceBitmap.getWidth();
        float targetHeight = sourceBitmap.getHeight();
        float sourceHeight = sourceBitmap.getHeight();
        float sourceWidth = sourceBitmap.getWidth();
        if (sourceWidth > sourceHeight) {
            targetWidth = screenWidth;
            targetHeight = (targetWidth * sourceHeight) / (sourceWidth);
        } else {
            targetHeight = containerHeight;
            targetWidth = ((targetHeight * sourceWidth) / (sourceHeight));
        }

        if (targetWidth > sourceWidth || targetHeight > sourceHeight)
            return sourceBitmap;

        Bitmap tempBitmap = Bitmap.createBitmap((int) targetWidth,
                (int) targetHeight, Bitmap.Config.ARGB_8888);
        Canvas tempCanvas = new Canvas(tempBitmap);
        scale = (targetWidth / sourceWidth);

        Matrix transform = new Matrix();
        // preScale applies before the translation, so the source is scaled first and then moved
        // down by half the leftover height. That is about zero here, because targetHeight equals
        // sourceHeight times scale.
        transform.postTranslate(0, (targetHeight - (sourceHeight * scale)) / 2);
        transform.preScale(scale, scale);
        Paint paint = new Paint();
        paint.setFilterBitmap(true);

        tempCanvas.drawBitmap(sourceBitmap, transform, paint);
        resized = true;
        return tempBitmap;
    }

    /**
     * Rebuilds all three bitmaps from sourceBitmap, which must be set. editableBitmap is a new
     * blank bitmap of editedBitmap's size with editedBitmap drawn in, and becomes the view's
     * image. The history is cleared and the eraser chosen, so nothing from the previous picture
     * stays undoable.
     */
    public void setBitMap() {
        resized = false;
        if (originalBitmap != null) {
            originalBitmap = null;
        }
        if (editableBitmap != null) {
            editableBitmap = null;
        }
        drawCanvas = null;
        originalBitmap = resizeBitmapByCanvas(true);
        if (useSavedBitmap) {
            Bitmap bmp = getBmEditedfromInternalStorage();
            if (bmp != null) {
                // The saved picture is copied into a mutable ARGB_8888 bitmap because later
                // drawing needs one; if it cannot be read, the original is used.
                editedBitmap = bmp.copy(Bitmap.Config.ARGB_8888, true);
            } else {
                editedBitmap = originalBitmap
                        .copy(Bitmap.Config.ARGB_8888, true);
            }
        } else {
            editedBitmap = originalBitmap.copy(Bitmap.Config.ARGB_8888, true);
        }

        editableBitmap = Bitmap.createBitmap(editedBitmap.getWidth(),
                editedBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        drawCanvas = new Canvas(editableBitmap);
        drawCanvas.drawBitmap(editedBitmap, 0, 0, null);
        drawingImageView.setImageBitmap(editableBitmap);
        resetPathArrays();
        eraseBtnClicked();
    }

    /**
     * PNG keeps the transparent pixels, and the quality value is ignored for PNG. Errors are only
     * logged.
     */
    public void saveBmEditedToInternalStorage(Bitmap bmp) {

        try {
            FileOutputStream fos = openFileOutput("BITMAP_EDITED",
                    Context.MODE_PRIVATE);
            bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.close();
        } catch (FileNotFoundException e) {

            e.printStackTrace();
        } catch (IOException e) {

            e.printStackTrace();
        }
    }

    /**
     * Returns null when the file is missing or reading fails; a file that cannot be decoded also
     * gives null from decodeStream.
     */
    public Bitmap getBmEditedfromInternalStorage() {
        try {
            FileInputStream fis = this.openFileInput("BITMAP_EDITED");
            Bitmap bitmapHolder = BitmapFactory.decodeStream(fis);
            fis.close();
            return bitmapHolder;
        } catch (FileNotFoundException exception) {

            exception.printStackTrace();
            return null;
        } catch (IOException exception) {

            exception.printStackTrace();
            return null;
        }
    }

    /**
     * Reads the MediaStore orientation in degrees from the first row, or returns -1 when there is
     * no row.
     */
    public static int getOrientation(Context context, Uri photoUri) {
        Cursor cursor = context.getContentResolver().query(photoUri,
                new String[]{MediaStore.Images.ImageColumns.ORIENTATION},
                null, null, null);
        try {
            if (cursor.moveToFirst()) {
                return cursor.getInt(0);
            } else {
                return -1;
            }
        } finally {
            cursor.close();
        }
    }

    /**
     * Request 2 is the camera and request 1 the gallery pick; cancelled results are ignored.
     * Either one loads a new picture through setBitMap with an empty history.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_CANCELED)
            return;

        if (requestCode == 2 && resultCode == RESULT_OK) {
            if (sourceBitmap != null) {
                sourceBitmap = null;
            }
            // The camera returns its picture as the bitmap in the "data" extra.
            sourceBitmap = (Bitmap) data.getExtras().get("data");
            useSavedBitmap = false;
            fitBtnClicked();
            setBitMap();
        } else if (requestCode == 1 && resultCode == RESULT_OK) {
            selectedUri = data.getData();

            // Kept so onDestroy can write it to shared preferences.
            imagePath = getRealPathFromURI(this, selectedUri);
            try {
                if (sourceBitmap != null) {
                    sourceBitmap = null;
                }
                if (originalBitmap != null) {
                    originalBitmap = null;
                }
                if (editableBitmap != null) {
                    editableBitmap = null;
                }
                InputStream in = getContentResolver().openInputStream(selectedUri);
                sourceBitmap = BitmapFactory.decodeStream(in);
                in.close();
                Matrix matrix = new Matrix();
                // Turns the decoded picture by the orientation the media store reports, so it
                // shows upright.
                matrix.postRotate(getOrientation(getBaseContext(), data.getData()));
                sourceBitmap = Bitmap.createBitmap(sourceBitmap, 0, 0,
                        sourceBitmap.getWidth(), sourceBitmap.getHeight(),
                        matrix, true);
                useSavedBitmap = false;
                fitBtnClicked();
                setBitMap();

            } catch (IOException e) {

                e.printStackTrace();
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Stores the image path, then replays the history without the tint and writes editableBitmap
     * to the file setBitMap reads when useSavedBitmap is true. The bitmap references are then
     * dropped.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        updateImagePathToSharedPreference();
        UpdateCanvas(true);
        saveBmEditedToInternalStorage(editableBitmap);
        if (editedBitmap != null) {
            editedBitmap = null;
        }
        if (sourceBitmap != null) {
            sourceBitmap = null;
        }
        if (originalBitmap != null) {
            originalBitmap = null;
        }
        if (editableBitmap != null) {
            editableBitmap = null;
        }
        if (highResolutionOutput != null) {
            highResolutionOutput = null;
        }

    }

    /**
     * The output is the displayed bitmap object itself, with no copy and no scaling.
     */
    private void makeHighResolutionOutput() {
        highResolutionOutput = editableBitmap;
    }

    /**
     * Gives the image view's current translation in screen pixels, used to map touches into the
     * bitmap.
     */
    public PointF getImageViewTranslation() {
        return drawingImageView.getTransForm();
    }

    /**
     * Gives the image view's current zoom, the divisor in every screen-to-bitmap mapping.
     */
    public float getImageViewZoom() {
        return drawingImageView.getCurrentZoom();
    }

    /**
     * commit writes at once. imagePath is written only when a gallery pick produced one; saveCount
     * is written as it stands.
     */
    public void updateImagePathToSharedPreference() {
        final SharedPreferences.Editor editor = PreferenceManager
                .getDefaultSharedPreferences(
                        RemoveDataActivity.this)
                .edit();
        if (imagePath != null)
            editor.putString("imagePath", imagePath);
        editor.putInt("saveCount", saveCount);
        editor.commit();
    }

}
