/*
 * Keeps one interstitial ad in a static field shared by every screen. createInterstitialAd must
 * run before showInterstitialAd or isInterstitialLoaded, because both dereference that field. Each
 * time the ad closes, the listener requests a fresh one, so a later show call finds a loaded ad.
 * Showing is skipped while nothing is loaded.
 */
package com.dorletec.thor.ads;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.dorletec.thor.preferences.Constants;

public class Ads {

    private static InterstitialAd interstitial;

    public static void createInterstitialAd(Context context) {

        interstitial = new InterstitialAd(context);
        interstitial.setAdUnitId(Constants.INTERSTITIAL_ID);

        AdListener adListener = new AdListener() {
            @Override
            public void onAdClosed() {
                // Reloads right after dismissal so the next showInterstitialAd call has an ad
                // ready.
                AdRequest adRequest = new AdRequest.Builder().build();
                interstitial.loadAd(adRequest);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
            }

            @Override
            public void onAdLeftApplication() {
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdLoaded() {
            }
        };

        interstitial.setAdListener(adListener);
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitial.loadAd(adRequest);
    }

    public static void showInterstitialAd() {
        if (interstitial.isLoaded()) {
            interstitial.show();
        }
    }

    public static boolean isInterstitialLoaded() {
        return interstitial.isLoaded();
    }
}
