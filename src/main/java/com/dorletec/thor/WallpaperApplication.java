/*
 * Hooks process start so that, after the base Application setup, Ads gets the application context
 * and builds its interstitial.
 */
package com.dorletec.thor;

import android.app.Application;

import com.dorletec.thor.ads.Ads;

/**
 * Creates the shared interstitial once per process, before any screen shows or checks it.
 */
public class WallpaperApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        Ads.createInterstitialAd(this);
    }
}
