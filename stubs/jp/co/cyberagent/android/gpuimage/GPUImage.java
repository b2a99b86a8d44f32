// Stand-in for GPUImage (a GPU renderer; no OpenGL ES runs under Robolectric): the picture is shown and
// saved unfiltered, and each filter only keeps the values it is given.
package jp.co.cyberagent.android.gpuimage;

import android.graphics.Bitmap;

public class GPUImage {
    Bitmap bitmap;

    /**
     * The image as it was given: nothing is rendered here.
     */
    public Bitmap getBitmapWithFilterApplied() {
        return bitmap;
    }
}
