/*
 * Callback taking an int position when an item is clicked.
 */
package com.taltetix.babypics.baby.photo.frames.babyphotomontage.babystory.photoeditor.photobaby.cutebaby.kids.I;

public interface ClickData {
    void onItemClick(int position);
}
