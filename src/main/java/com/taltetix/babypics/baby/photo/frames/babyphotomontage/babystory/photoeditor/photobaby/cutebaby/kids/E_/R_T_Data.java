/*
 * Five named states, NONE through ANIMATE_ZOOM, with no fields or methods.
 */
package com.taltetix.babypics.baby.photo.frames.babyphotomontage.babystory.photoeditor.photobaby.cutebaby.kids.E_;

public enum R_T_Data {
    NONE,
    DRAG,
    ZOOM,
    FLING,
    ANIMATE_ZOOM

}
