// Stand-in for GPUImage (a GPU renderer; no OpenGL ES runs under Robolectric): the picture is shown and
// saved unfiltered, and each filter only keeps the values it is given.
package jp.co.cyberagent.android.gpuimage.filter;

public class GPUImageGammaFilter extends GPUImageFilter {
    public float gamma = 1.0f;

    public void setGamma(float gamma) {
        this.gamma = gamma;
    }
}
