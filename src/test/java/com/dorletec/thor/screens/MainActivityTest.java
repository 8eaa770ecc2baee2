/*
 * Drives MainActivity under Robolectric through its gallery taps, menu actions and back handling.
 * It checks the intents the activity starts, the share file it writes and the toast it shows when
 * offline. setUp builds a fresh activity for each test and deletes the share file first, so each
 * share test sees only its own write.
 */
package com.dorletec.thor.screens;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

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
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MainActivity activity;
    private ShadowActivity shadow;
    /**
     * share.jpg in the public Pictures folder, where the share action's image is expected.
     */
    private File shareFile;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadow = shadowOf(activity);
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // Makes sure the Pictures folder exists; the delete below removes any file left by an
        // earlier test.
        pictures.mkdirs();
        shareFile = new File(pictures, "share.jpg");
        shareFile.delete();
    }

    @Test
    public void tapOnAnImageOpensItsPreview() {
        RecyclerView gallery = (RecyclerView) activity.findViewById(R.id.rv_images);
        // Scroll and idle so row 2 gets a bound holder; findViewHolderForAdapterPosition returns
        // null for rows that are not laid out.
        gallery.scrollToPosition(2);
        shadowOf(getMainLooper()).idle();

        // Tapping the right image of row 2 should send position 2 and side 1 to the preview.
        gallery.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.imgRight).performClick();

        Intent intent = shadow.getNextStartedActivity();
        assertEquals(PreviewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(2, intent.getIntExtra("ImagePosition", -1));
        assertEquals(1, intent.getIntExtra("ImageRightOrLeft", -1));
    }

    @Test
    public void shareWritesTheIconAndOpensAChooser() {
        shadow.clickMenuItem(R.id.actionShare);
        // The share image is written off the main thread, so wait until the chooser has been
        // started.
        Await.until(() -> shadow.peekNextStartedActivity() != null);

        Intent chooser = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(activity.getString(R.string.share_text), share.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(Uri.parse("file://" + shareFile.getPath()), share.getParcelableExtra(Intent.EXTRA_STREAM));
        assertTrue(shareFile.length() > 0);
    }

    @Test
    public void shareOfflineShowsALargeToastAndWritesNothing() {
        // A null active network is what the activity treats as offline.
        shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);

        shadow.clickMenuItem(R.id.actionShare);

        assertEquals(activity.getString(R.string.no_net), ShadowToast.getTextOfLatestToast());
        TextView text = (TextView) ((android.view.ViewGroup) ShadowToast.getLatestToast().getView()).getChildAt(0);
        // The offline toast text is 25sp, which is 25 times scaledDensity in pixels; the 0.01
        // delta allows for float rounding.
        assertEquals(25f * activity.getResources().getDisplayMetrics().scaledDensity, text.getTextSize(), 0.01f);
        assertFalse(shareFile.exists());
        // No chooser starts either, so the offline branch ends at the toast.
        assertNull(shadow.getNextStartedActivity());
    }

    @Test
    public void licenseAndMoreWallpapersOpenTheirPages() {
        shadow.clickMenuItem(R.id.license);
        Intent license = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, license.getAction());
        assertEquals("https://creativecommons.org/licenses/by/4.0/", license.getDataString());

        shadow.clickMenuItem(R.id.moreWallpapers);
        Intent more = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, more.getAction());
        assertTrue(more.getDataString().startsWith("https://play.google.com/store/apps/dev?id="));
    }

    @Test
    public void backOnTheGalleryFinishes() {
        activity.onBackPressed();

        assertTrue(activity.isFinishing());
    }

    @Test
    public void backAfterRotationStillFinishes() {
        MainActivity rotated = Robolectric.buildActivity(MainActivity.class).setup().recreate().get();

        // After recreation the fragment back stack still holds only one entry, so one back press
        // leaves instead of popping a duplicate.
        assertEquals(1, rotated.getFragmentManager().getBackStackEntryCount());
        rotated.onBackPressed();
        assertTrue(rotated.isFinishing());
    }
}
