// Stand-in for the Facebook Audience Network SDK (an ad service, not rebuilt here): it never fills.
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

/**
 * An ad. No ad is ever loaded: each load tells the listener of the last config handed to
 * loadAd(config), if any, that there was no fill.
 */
public interface Ad {
    void loadAd();

    void loadAd(LoadAdConfig config);

    default LoadConfigBuilder buildLoadAdConfig() {
        return new LoadConfigBuilder();
    }

    /**
     * What buildLoadAdConfig().withAdListener(...).build() gives to loadAd.
     */
    class LoadAdConfig {
        final AdListener listener;

        LoadAdConfig(AdListener listener) {
            this.listener = listener;
        }
    }

    class LoadConfigBuilder {
        private AdListener listener;

        public LoadConfigBuilder withAdListener(AdListener listener) {
            this.listener = listener;
            return this;
        }

        public LoadAdConfig build() {
            return new LoadAdConfig(listener);
        }
    }

    /**
     * Calls onError later on the main thread, as an answer from the network would come.
     */
    static void reportNoFill(Ad ad, LoadAdConfig config) {
        if (config != null && config.listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> config.listener.onError(ad, new AdError()));
        }
    }
}
