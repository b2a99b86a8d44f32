/*
 * Manages Facebook Audience Network ads through one shared instance: an interstitial that gates
 * user actions, a 50-dp banner, and a native ad inflated into a given layout. Callers load the
 * interstitial once with loadFBInterstitial and then wrap each action in displayFBInterstitial.
 * The action runs either right away or, if an ad is shown, from the dismissal listener through
 * myCallback. The flags isloading and isshow are shared by these calls and the listeners:
 * isloading tracks a pending request, and isshow, cleared by setdelay after a dismissal or a load
 * error, suppresses the interstitial for Second seconds.
 */
package com.taltetix.babypics.baby.photo.frames.babyphotomontage.babystory.photoeditor.photobaby.cutebaby.kids;

import android.app.Activity;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;

import java.util.ArrayList;

public class FbAppManager {
    public FbCallback myCallback;
    /**
     * Single shared instance, created on the first getInstance call.
     */
    private static FbAppManager mInstance;
    private LinearLayout adView;
    public InterstitialAd interstitial;
    /**
     * True while an interstitial request is pending. It is set when loadAd is issued and cleared
     * by onAdLoaded or onError, so displayFBInterstitial does not start another request while one
     * is pending.
     */
    public boolean isloading = false;
    /**
     * When false, displayFBInterstitial skips the ad and runs the callback at once; setdelay
     * clears it and restores it after Second seconds.
     */
    public boolean isshow = true;
    private NativeAd fbnativeAd;
    /**
     * Cooldown length in seconds used by setdelay; the default 15 gives a 15000 ms delay.
     */
    public int Second = 15;

    public static FbAppManager getInstance() {
        if (mInstance == null) {
            mInstance = new FbAppManager();
        }
        return mInstance;
    }

    /**
     * Unregisters the ad from any earlier views and inflates R.layout.fbnative into
     * nativeAdLayout. It then adds the AdChoices control, fills the text fields from the ad, and
     * registers only the title and call-to-action as clickable, with the media and icon views
     * passed for the SDK to fill.
     */
    private void inflateAd(NativeAd nativeAd, Activity activity, NativeAdLayout nativeAdLayout) {
        nativeAd.unregisterView();

        LayoutInflater inflater = LayoutInflater.from(activity);

        adView = (LinearLayout) inflater.inflate(R.layout.fbnative, nativeAdLayout, false);
        nativeAdLayout.addView(adView);

        LinearLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(activity, nativeAd, nativeAdLayout);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        MediaView nativeAdIcon = adView.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = adView.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = adView.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdBody.setText(nativeAd.getAdBodyText());
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        // INVISIBLE rather than GONE keeps the button's space in the layout when the ad has no
        // call to action.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());
        ArrayList<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        nativeAd.registerViewForInteraction(adView, nativeAdMedia, nativeAdIcon, clickableViews);
    }

    /**
     * Action to run after the interstitial step, whether or not an ad was shown.
     */
    public interface FbCallback {
        public void callbackCall();
    }

    /**
     * Shows the interstitial if one is ready. In that case the callback is held in myCallback and
     * runs on dismissal. In every other case, including an exception-free miss, the callback runs
     * immediately, so the caller's action always proceeds.
     */
    public void displayFBInterstitial(Activity context, FbCallback callback) {
        try {
            // Stored before any branch so the dismissal listener can find it when show() is
            // called. Branches that run it directly clear it afterwards, so a later dismissal
            // cannot run it a second time.
            myCallback = callback;
            if (isshow) {
                if (interstitial != null) {
                    if (interstitial.isAdLoaded()) {
                        // The callback stays in myCallback here and runs from
                        // onInterstitialDismissed.
                        interstitial.show();
                    } else {
                        // Not loaded and no request pending: a new request starts and the action
                        // still proceeds now, so the ad can only serve a later call.
                        if (isloading == false) {
                            interstitial.loadAd();
                            isloading = true;
                            if (myCallback != null) {
                                myCallback.callbackCall();
                                myCallback = null;
                            }
                        } else {
                            if (myCallback != null) {
                                myCallback.callbackCall();
                                myCallback = null;
                            }
                        }
                    }
                } else {
                    if (callback != null) {
                        callback.callbackCall();
                        myCallback = null;
                    }

                }
            } else {
                if (callback != null) {
                    callback.callbackCall();
                    myCallback = null;
                }

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates the interstitial with the fb_interstitial id and starts the first load with the
     * listener attached. Until this runs, interstitial is null and displayFBInterstitial treats
     * that as no ad.
     */
    public void loadFBInterstitial(final Activity activity) {

        interstitial = new InterstitialAd(activity, activity.getResources().getString(R.string.fb_interstitial));
        isloading = true;
        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                try {
                    // The pending action runs only after the user closes the ad; the next ad is
                    // then requested straight away so one can be ready for the following call.
                    if (myCallback != null) {
                        myCallback.callbackCall();
                        myCallback = null;
                    }
                    interstitial.loadAd();
                    isloading = true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Starts the cooldown, so calls during the next Second seconds skip the ad.
                setdelay();
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Clearing isloading lets a later displayFBInterstitial call start a new load;
                // setdelay also holds off the ad for the cooldown.
                isloading = false;
                setdelay();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                isloading = false;
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        };

        interstitial.loadAd(interstitial.buildLoadAdConfig().withAdListener(interstitialAdListener).build());
    }

    /**
     * Creates a 50-dp-high banner with the fb_banner id, starts loading it and adds it to
     * linearLayout at once, so the view is attached before the ad arrives. The listener takes no
     * action on any event.
     */
    public void loadFbBanner(final Activity activity, LinearLayout linearLayout) {
        AdView adView = new AdView(activity, activity.getResources().getString(R.string.fb_banner), AdSize.BANNER_HEIGHT_50);
        AdListener adListener = new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        };

        adView.loadAd(adView.buildLoadAdConfig().withAdListener(adListener).build());

        linearLayout.addView(adView);
    }

    /**
     * Loads a native ad with the fb_native id and, once it arrives, inflates it into binding
     * through inflateAd; each call replaces fbnativeAd.
     */
    public void loadFbNativeLarge(final Activity activity, final NativeAdLayout binding) {


        fbnativeAd = new NativeAd(activity, activity.getResources().getString(R.string.fb_native));

        NativeAdListener nativeAdListener = new NativeAdListener() {

            @Override
            public void onMediaDownloaded(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError adError) {
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Ignores a load result for any ad other than the one now held in fbnativeAd, such
                // as a request replaced by a newer call.
                if (fbnativeAd == null || fbnativeAd != ad) {
                    return;
                }
                inflateAd(fbnativeAd, activity, binding);
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        };

        // The listener goes to loadAd with its config, so onAdLoaded cannot be missed.
        fbnativeAd.loadAd(fbnativeAd.buildLoadAdConfig().withAdListener(nativeAdListener).build());
    }


    /**
     * Turns the interstitial off and posts a task that turns it back on after 1000 * Second
     * milliseconds, which is 15000 ms with the default. Each call posts its own task, and the
     * earliest one to fire sets isshow back to true.
     */
    public void setdelay() {
        isshow = false;
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                isshow = true;
            }
        }, 1000 * Second);
    }
}
