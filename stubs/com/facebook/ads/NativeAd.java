// Stand-in for the Facebook Audience Network SDK (an ad service, not rebuilt here): it never fills.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

import java.util.List;

/**
 * A native ad that never loads, so it has no texts to give.
 */
public class NativeAd implements Ad {
    private LoadAdConfig config;

    public NativeAd(Context context, String placementId) {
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

    public void unregisterView() {
    }

    public void registerViewForInteraction(View view, MediaView mediaView, MediaView iconView, List<View> clickableViews) {
    }

    public String getAdvertiserName() {
        return null;
    }

    public String getAdBodyText() {
        return null;
    }

    public String getAdSocialContext() {
        return null;
    }

    public boolean hasCallToAction() {
        return false;
    }

    public String getAdCallToAction() {
        return null;
    }

    public String getSponsoredTranslation() {
        return null;
    }
}
