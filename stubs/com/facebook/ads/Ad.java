// Stand-in for the Facebook Audience Network SDK (an ad service, not rebuilt here): it never fills.
package com.facebook.ads;

/**
 * An ad. loadAd does nothing and no ad is ever loaded, so no listener is called.
 */
public interface Ad {
    void loadAd();

    LoadConfigBuilder buildLoadAdConfig();

    /**
     * What buildLoadAdConfig().withAdListener(...) is called on. The listener is kept nowhere.
     */
    class LoadConfigBuilder {
        public LoadConfigBuilder withAdListener(AdListener listener) {
            return this;
        }
    }
}
