/*
 * Checks the SuccessActivity that follows a set wallpaper. Its store button reaches the activity's
 * btnInGP, and a tap on the ad area starts the rewarded video of the Success1 fragment.
 */
package com.dorletec.thor.screens;

import android.content.Intent;

import com.dorletec.thor.R;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SuccessActivityTest {

    private SuccessActivity activity;

    @Before
    public void setUp() {
        // ImageCode 21 is the code SetWallpaperActivity passes for row 2, right side.
        activity = Robolectric.buildActivity(SuccessActivity.class, new Intent().putExtra("ImageCode", 21)).setup().get();
    }

    @Test
    public void storeButtonOpensTheStore() {
        activity.findViewById(R.id.btnInGpS1).performClick();

        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getDataString().startsWith("https://play.google.com/store/apps/dev?id="));
    }

    @Test
    public void tapOnTheAdAreaShowsTheRewardedVideo() {
        // Success1 is the fragment that onCreate adds to containerSA.
        Success1 fragment = (Success1) activity.getFragmentManager().findFragmentById(R.id.containerSA);
        final boolean[] started = new boolean[1];
        // Replaces the fragment's own listener with one that only records whether the video
        // started.
        fragment.rewardedVideoAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {
            public void onRewarded(RewardItem reward) { }
            public void onRewardedVideoAdLeftApplication() { }
            public void onRewardedVideoAdClosed() { }
            public void onRewardedVideoAdFailedToLoad(int errorCode) { }
            public void onRewardedVideoAdLoaded() { }
            public void onRewardedVideoAdOpened() { }
            public void onRewardedVideoStarted() {
                started[0] = true;
            }
        });

        activity.findViewById(R.id.rLayS1Ad).performClick();

        // The start is checked right after the click, so the video must start synchronously on the
        // tap.
        assertTrue(started[0]);
    }
}
