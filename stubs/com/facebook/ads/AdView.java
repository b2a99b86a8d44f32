// Stand-in for the Facebook Audience Network SDK (an ad service, not rebuilt here): it never fills.
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * A banner: a plain empty view.
 */
public class AdView extends FrameLayout implements Ad {
    private LoadAdConfig config;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    @Override
    public void loadAd() {
        Ad.reportNoFill(this, config);
    }

    @Override
    public void loadAd(LoadAdConfig config) {
        this.config = config;
        loadAd();
    }
}
