package com.taltetix.babypics.baby.photo.frames.babyphotomontage.babystory.photoeditor.photobaby.cutebaby.kids.Utils;

import android.graphics.Bitmap;

/**
 * Hands the frame picker's snapshot to the editor.
 */
public class MData {
    public static Bitmap MBit;
}
