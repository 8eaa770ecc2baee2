/*
 * Robolectric checks of app start-up: the gallery screen with its toolbar, banner and ten rows,
 * and the interstitial staying loaded across a show.
 */
package com.dorletec.thor;

import android.support.v7.widget.RecyclerView;

import com.dorletec.thor.ads.Ads;
import com.dorletec.thor.screens.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    @Test
    public void startOpensTheGalleryWithToolbarAndBanner() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        // Holds only when the manifest names WallpaperApplication, whose onCreate creates the
        // interstitial used in the second test.
        assertTrue(RuntimeEnvironment.getApplication() instanceof WallpaperApplication);
        assertNotNull(activity.getSupportActionBar());
        assertNotNull(activity.findViewById(R.id.smartBannerAdmobGallery));
        RecyclerView gallery = (RecyclerView) activity.findViewById(R.id.rv_images);
        // Ten rows of two images cover the twenty wallpapers.
        assertEquals(10, gallery.getAdapter().getItemCount());
    }

    @Test
    public void interstitialIsReadyAgainAfterEachClose() {
        assertTrue(Ads.isInterstitialLoaded());
        // The interstitial reports loaded both before and after a show, so one is ready for the
        // next screen.
        Ads.showInterstitialAd();
        assertTrue(Ads.isInterstitialLoaded());
    }
}
