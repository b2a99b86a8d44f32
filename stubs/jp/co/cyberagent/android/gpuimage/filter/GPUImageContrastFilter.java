// Stand-in for GPUImage (a GPU renderer; no OpenGL ES runs under Robolectric): the picture is shown and
// saved unfiltered, and each filter only keeps the values it is given.
package jp.co.cyberagent.android.gpuimage.filter;

public class GPUImageContrastFilter extends GPUImageFilter {
    public float contrast = 1.0f;

    public void setContrast(float contrast) {
        this.contrast = contrast;
    }
}
