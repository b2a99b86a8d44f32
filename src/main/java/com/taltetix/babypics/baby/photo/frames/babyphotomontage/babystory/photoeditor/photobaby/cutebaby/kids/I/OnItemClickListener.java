/*
 * Click callback taking an int position; TColor passes the selected swatch index.
 */
package com.taltetix.babypics.baby.photo.frames.babyphotomontage.babystory.photoeditor.photobaby.cutebaby.kids.I;

public interface OnItemClickListener {
    void onItemClick(int position);
}
