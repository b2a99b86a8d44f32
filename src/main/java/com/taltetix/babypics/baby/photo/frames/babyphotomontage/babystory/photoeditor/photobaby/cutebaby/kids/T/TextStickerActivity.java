/*
 * Builds a text sticker from three inputs: the text, a font chosen in a spinner and a colour
 * chosen from R.array.text_colors in a horizontal list. A preview TextView reflects each input as
 * it changes. typeface and color are the state that the listeners update and done() reads. done()
 * renders the text into the static textSticker and finishes with RESULT_OK, and the caller then
 * reads that field.
 */
package com.taltetix.babypics.baby.photo.frames.babyphotomontage.babystory.photoeditor.photobaby.cutebaby.kids.T;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taltetix.babypics.baby.photo.frames.babyphotomontage.babystory.photoeditor.photobaby.cutebaby.kids.Adapter.TAdapter;
import com.taltetix.babypics.baby.photo.frames.babyphotomontage.babystory.photoeditor.photobaby.cutebaby.kids.Adapter.TColor;
import com.taltetix.babypics.baby.photo.frames.babyphotomontage.babystory.photoeditor.photobaby.cutebaby.kids.I.OnItemClickListener;
import com.taltetix.babypics.baby.photo.frames.babyphotomontage.babystory.photoeditor.photobaby.cutebaby.kids.R;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Text sticker maker: the text in the chosen font (assets font/) and colour is drawn into
 * textSticker, a bitmap just big enough to hold it, for the editor to add.
 */
public class TextStickerActivity extends AppCompatActivity {

    /**
     * Static, so it outlives this activity and holds the last sticker made until the next one
     * overwrites it.
     */
    public static Bitmap textSticker;
    public EditText editText;
    public TextView preview;
    public Spinner fontSpinner;
    public RecyclerView recyclerColor;
    public String[] colors;
    public ArrayList<String> fonts = new ArrayList<>();
    public Typeface typeface = Typeface.DEFAULT;
    public int color;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text_sticker);
        getSupportActionBar().hide();
        editText = findViewById(R.id.editText);
        preview = findViewById(R.id.preview);
        fontSpinner = findViewById(R.id.fontSpinner);
        recyclerColor = findViewById(R.id.recyclerColor);

        colors = getResources().getStringArray(R.array.text_colors);
        // The first colour is the default, so the array needs at least one entry, and each entry
        // must be a string that Color.parseColor accepts, such as "#RRGGBB".
        color = Color.parseColor(colors[0]);
        preview.setTextColor(color);
        try {
            // If the folder cannot be listed, fonts stays empty, the spinner shows nothing and
            // typeface stays DEFAULT.
            fonts.addAll(Arrays.asList(getAssets().list("font")));
        } catch (Exception e) {
        }

        fontSpinner.setAdapter(new TAdapter(this, android.R.layout.simple_spinner_item, fonts));
        fontSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // A spinner reports its first item as selected once it is set up. So, when fonts
                // exist, the first font replaces DEFAULT before the user chooses one.
                typeface = Typeface.createFromAsset(getAssets(), "font/" + fonts.get(position));
                preview.setTypeface(typeface);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        recyclerColor.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recyclerColor.setAdapter(new TColor(this, colors, new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                color = Color.parseColor(colors[position]);
                preview.setTextColor(color);
            }
        }));

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The preview shows the raw text; done() decides later whether it is blank.
                preview.setText(s);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        findViewById(R.id.tDone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                done();
            }
        });
    }

    /**
     * Empty text gives a Toast and keeps the screen open.
     */
    public void done() {
        String text = editText.getText().toString();
        // Because of trim(), text made only of spaces counts as empty too.
        if (text.trim().isEmpty()) {
            Toast.makeText(this, "Please enter some text", Toast.LENGTH_SHORT).show();
            return;
        }
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTypeface(typeface);
        paint.setColor(color);
        // With a fixed 100 px text size, the sticker's pixel size depends only on the text and the
        // font; StickerView scales it when placing it.
        paint.setTextSize(100);
        Paint.FontMetricsInt metrics = paint.getFontMetricsInt();
        // The width is the measured advance rounded up, and the height spans the font's top to
        // bottom. For example, top −106 and bottom 27 give 133 px.
        textSticker = Bitmap.createBitmap((int) Math.ceil(paint.measureText(text)), metrics.bottom - metrics.top,
                Bitmap.Config.ARGB_8888);
        // metrics.top is negative, so a baseline at y = −top starts the tallest glyphs at row 0.
        new Canvas(textSticker).drawText(text, 0, -metrics.top, paint);
        // RESULT_OK tells the caller that textSticker now holds the new bitmap.
        setResult(RESULT_OK);
        finish();
    }

    public void imgBack(View view) {
        onBackPressed();
    }
}
