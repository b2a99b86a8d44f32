/*
 * Callback receiving the clicked item's String; StickerAdapter sends asset paths.
 */
package com.taltetix.babypics.baby.photo.frames.babyphotomontage.babystory.photoeditor.photobaby.cutebaby.kids.I;

public interface OnClickData {

    void onItemClick(String data);
}
