package com.test.firemsg;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.test.firemsg.isConfig.SetingAds;
import com.test.firemsg.isConfig.isAdsConfig;

/**
 * Base of the screens that show ads. Each ad step ends by running an AdCallback, whose own part
 * loads fresh interstitials for the next showInterAd1 or showInterAd.
 */
public class BaseActivity extends AppCompatActivity {

    private InterstitialAd interAd1;
    private InterstitialAd interAd;
    private AdCallback afterAd;

    public class AdCallback {
        public void run() {
            interAd1 = isAdsConfig.load(BaseActivity.this, SetingAds.FAN_INTER1, false, runAfterAd);
            interAd = isAdsConfig.load(BaseActivity.this, SetingAds.FAN_INTER, false, runAfterAd);
        }
    }

    private final Runnable runAfterAd = new Runnable() {
        @Override
        public void run() {
            afterAd.run();
        }
    };

    /** Runs the callback once the ad SDK is ready. */
    protected void initAds(Bundle savedInstanceState, final AdCallback callback) {
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus status) {
                callback.run();
            }
        });
    }

    protected void showInterAd1(AdCallback callback) {
        showInter(interAd1, callback);
    }

    protected void showInterAd(AdCallback callback) {
        showInter(interAd, callback);
    }

    /** Shows the ad and runs the callback when it is closed, or at once when no ad is loaded. */
    private void showInter(InterstitialAd ad, AdCallback callback) {
        if (ad != null && ad.isAdLoaded()) {
            afterAd = callback;
            ad.show();
        } else {
            callback.run();
        }
    }
}
