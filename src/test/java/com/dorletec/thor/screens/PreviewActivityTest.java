/*
 * Drives PreviewActivity from an intent naming row 3, right side. It checks the pager position,
 * the screens each button opens, sharing online and offline, rotation and back. assertOpens
 * compares the started screen and the two extras that carry row and side.
 */
package com.dorletec.thor.screens;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.support.v4.view.ViewPager;

import com.dorletec.thor.Await;
import com.dorletec.thor.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PreviewActivityTest {

    private PreviewActivity activity;
    private ShadowActivity shadow;

    @Before
    public void setUp() {
        // Row 3, side 1 maps to pager page 3*2+1 = 7 of 20.
        Intent intent = new Intent().putExtra("ImagePosition", 3).putExtra("ImageRightOrLeft", 1);
        activity = Robolectric.buildActivity(PreviewActivity.class, intent).setup().get();
        shadow = shadowOf(activity);
    }

    private static void assertOpens(Class<?> screen, int position, int rightOrLeft, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        assertEquals(position, intent.getIntExtra("ImagePosition", -1));
        assertEquals(rightOrLeft, intent.getIntExtra("ImageRightOrLeft", -1));
    }

    @Test
    public void opensAtTheChosenImageAndPagingMovesOneCell() {
        ViewPager pager = (ViewPager) activity.findViewById(R.id.viewPagerPreview);
        assertEquals(20, pager.getAdapter().getCount());
        assertEquals(7, pager.getCurrentItem());

        // Page 8 is row 4, left side, since 8/2 = 4 and 8%2 = 0. The button must send the current
        // page's values, not the starting image's.
        pager.setCurrentItem(8);
        activity.findViewById(R.id.btnSetPF).performClick();
        assertOpens(SetWallpaperActivity.class, 4, 0, shadow.getNextStartedActivity());

        pager.setCurrentItem(7);
        // The menu item sends the same extras as the button: page 7 gives row 3, side 1.
        shadow.clickMenuItem(R.id.actionSetImg);
        assertOpens(SetWallpaperActivity.class, 3, 1, shadow.getNextStartedActivity());
    }

    @Test
    public void fullscreenButtonOpensTheZoomView() {
        // The zoom screen also gets the current page's row and side.
        activity.findViewById(R.id.btnFullScreenPF).performClick();

        assertOpens(ScaleImgActivity.class, 3, 1, shadow.getNextStartedActivity());
    }

    @Test
    public void shareWritesTheImageOrShowsTheOfflineToast() {
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        File shareFile = new File(pictures, "share.jpg");
        shareFile.delete();

        activity.findViewById(R.id.btnSharePF).performClick();
        // Wait, because the image is written off the main thread before the chooser starts.
        Await.until(() -> shadow.peekNextStartedActivity() != null);
        assertEquals(Intent.ACTION_CHOOSER, shadow.getNextStartedActivity().getAction());
        assertTrue(shareFile.length() > 0);

        // Offline, the menu share shows the no-network toast and starts nothing.
        shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        shadow.clickMenuItem(R.id.actionShareImg);
        assertEquals(activity.getString(R.string.no_net), ShadowToast.getTextOfLatestToast());
        assertNull(shadow.getNextStartedActivity());
    }

    @Test
    public void rotationKeepsOnePreviewFragment() {
        Intent intent = new Intent().putExtra("ImagePosition", 3).putExtra("ImageRightOrLeft", 1);
        PreviewActivity rotated = Robolectric.buildActivity(PreviewActivity.class, intent).setup().recreate().get();

        // Rotation must not add a second preview fragment to the back stack.
        assertEquals(1, rotated.getFragmentManager().getBackStackEntryCount());
    }

    @Test
    public void backLeaves() {
        activity.onBackPressed();
        // Idle so work posted by the back press runs before the finishing check.
        shadowOf(getMainLooper()).idle();

        assertTrue(activity.isFinishing());
    }
}
