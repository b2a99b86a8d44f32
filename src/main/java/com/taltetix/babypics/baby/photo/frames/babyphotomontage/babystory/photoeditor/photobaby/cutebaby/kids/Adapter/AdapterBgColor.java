package com.taltetix.babypics.baby.photo.frames.babyphotomontage.babystory.photoeditor.photobaby.cutebaby.kids.Adapter;

import android.app.Activity;

import com.taltetix.babypics.baby.photo.frames.babyphotomontage.babystory.photoeditor.photobaby.cutebaby.kids.I.OnItemClickListener;

/**
 * Background colours: the first entries are drawables (none, picker), the rest colour swatches.
 */
public class AdapterBgColor extends AdapterBg {

    public AdapterBgColor(Activity context, int[] colorList, OnItemClickListener click) {
        super(context, colorList, click, 11);
    }
}
