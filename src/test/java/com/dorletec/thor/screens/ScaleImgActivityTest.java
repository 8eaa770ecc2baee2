/*
 * Drives ScaleImgActivity for row 5, left side. It checks that the toolbar's fullscreen item
 * switches the PhotoViewAttacher between CENTER_CROP and CENTER while swapping the menu items,
 * that share opens a chooser, and that back finishes.
 */
package com.dorletec.thor.screens;

import android.content.Intent;
import android.os.Environment;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.widget.ImageView;

import com.dorletec.thor.Await;
import com.dorletec.thor.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import uk.co.senab.photoview.PhotoViewAttacher;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ScaleImgActivityTest {

    private ScaleImgActivity activity;
    private ShadowActivity shadow;

    @Before
    public void setUp() {
        Intent intent = new Intent().putExtra("ImagePosition", 5).putExtra("ImageRightOrLeft", 0);
        activity = Robolectric.buildActivity(ScaleImgActivity.class, intent).setup().get();
        shadow = shadowOf(activity);
    }

    @Test
    public void fullscreenTogglesTheScaleTypeAndTheMenu() {
        // mAttacher is private, so it is read by reflection; renaming the field breaks this test.
        PhotoViewAttacher attacher = ReflectionHelpers.getField(activity, "mAttacher");
        Menu menu = ((Toolbar) activity.findViewById(R.id.toolbarSIV)).getMenu();
        assertNotNull(menu.findItem(R.id.fullscreen));

        // Idle so any posted menu rebuild runs before the items are checked.
        shadow.clickMenuItem(R.id.fullscreen);
        shadowOf(getMainLooper()).idle();
        assertEquals(ImageView.ScaleType.CENTER_CROP, attacher.getScaleType());
        // In fullscreen, fullscreen_exit replaces the fullscreen item and the share item stays.
        assertNull(menu.findItem(R.id.fullscreen));
        assertNotNull(menu.findItem(R.id.fullscreen_exit));
        assertNotNull(menu.findItem(R.id.actionShareImg));

        shadow.clickMenuItem(R.id.fullscreen_exit);
        shadowOf(getMainLooper()).idle();
        assertEquals(ImageView.ScaleType.CENTER, attacher.getScaleType());
        assertNotNull(menu.findItem(R.id.fullscreen));
    }

    @Test
    public void shareOpensAChooser() {
        // The other screens' share tests find share.jpg in this folder, so create the folder
        // first.
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).mkdirs();

        shadow.clickMenuItem(R.id.actionShareImg);
        // Sharing completes off the main thread, so wait for the chooser to start.
        Await.until(() -> shadow.peekNextStartedActivity() != null);

        assertEquals(Intent.ACTION_CHOOSER, shadow.getNextStartedActivity().getAction());
    }

    @Test
    public void backLeaves() {
        activity.onBackPressed();

        assertTrue(activity.isFinishing());
    }
}
