/*
 * Reuses AdapterBg as it is for the sticker panel's swatches: each id in c_list is bound as a
 * colour or a drawable, and a tap reports its position.
 */
package com.taltetix.babypics.baby.photo.frames.babyphotomontage.babystory.photoeditor.photobaby.cutebaby.kids.Adapter;

import android.app.Activity;

import com.taltetix.babypics.baby.photo.frames.babyphotomontage.babystory.photoeditor.photobaby.cutebaby.kids.I.OnItemClickListener;

/**
 * The colour swatches of the sticker edit panel.
 */
public class AColor extends AdapterBg {

    public AColor(Activity context, int[] c_list, OnItemClickListener click, int padding) {
        super(context, c_list, click, padding);
    }
}
