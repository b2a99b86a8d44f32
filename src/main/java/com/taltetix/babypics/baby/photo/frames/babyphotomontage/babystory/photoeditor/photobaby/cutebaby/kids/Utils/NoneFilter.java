package com.taltetix.babypics.baby.photo.frames.babyphotomontage.babystory.photoeditor.photobaby.cutebaby.kids.Utils;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

/**
 * The filter that leaves the picture as it is: the base filter draws the image unchanged.
 */
public class NoneFilter extends GPUImageFilter {
}
