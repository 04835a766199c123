package com.test.firemsg.isConfig;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

/**
 * Facebook Audience Network interstitials: the game's, shown at the end of a game, and the loader
 * BaseActivity uses for its own.
 */
public class isAdsConfig {

    private static InterstitialAd interstitialAd;

    /** Loads the game's interstitial, to be shown by showInterst, or as soon as it loads. */
    public static void loadInters(Activity activity, boolean showWhenLoaded) {
        interstitialAd = load(activity, SetingAds.FAN_INTER, showWhenLoaded, null);
    }

    public static void showInterst(Activity activity) {
        if (interstitialAd != null && interstitialAd.isAdLoaded()) interstitialAd.show();
    }

    /** Starts loading an interstitial; onDismissed, when given, runs once it has been closed. */
    public static InterstitialAd load(Context context, String placementId, final boolean showWhenLoaded,
                                      final Runnable onDismissed) {
        final InterstitialAd ad = new InterstitialAd(context, placementId);
        ad.setAdListener(new InterstitialAdListener() {
            @Override
            public void onAdLoaded(Ad loaded) {
                if (showWhenLoaded) ad.show();
            }

            @Override
            public void onError(Ad failed, AdError error) {
                Log.d("isAdsConfig", "interstitial " + error.getErrorMessage());
            }

            @Override
            public void onInterstitialDismissed(Ad closed) {
                if (onDismissed != null) onDismissed.run();
            }
        });
        ad.loadAd();
        return ad;
    }
}
