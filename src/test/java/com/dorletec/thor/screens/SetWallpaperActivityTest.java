/*
 * Drives SetWallpaperActivity for row 2, right side. A set after the image loads crops it, hands
 * the bitmap to the wallpaper service recorded by DeviceWallpaper and opens SuccessActivity. A set
 * with no image shows two failure toasts and changes nothing.
 */
package com.dorletec.thor.screens;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.dorletec.thor.Await;
import com.dorletec.thor.DeviceWallpaper;
import com.dorletec.thor.R;
import com.theartofdev.edmodo.cropper.CropImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SetWallpaperActivityTest {

    private SetWallpaperActivity activity;
    private ShadowActivity shadow;
    private CropImageView cropView;

    @Before
    public void setUp() {
        Intent intent = new Intent().putExtra("ImagePosition", 2).putExtra("ImageRightOrLeft", 1);
        activity = Robolectric.buildActivity(SetWallpaperActivity.class, intent).setup().get();
        shadow = shadowOf(activity);
        cropView = (CropImageView) activity.findViewById(R.id.cropImageView);
    }

    @Test
    public void setCropsSetsTheWallpaperAndOpensSuccess() {
        // The crop view loads its image asynchronously, and setting before it loads takes the
        // failure path.
        Await.until(() -> cropView.getDrawable() != null);

        shadow.clickMenuItem(R.id.set_wallpaper);
        // Cropping and setting run off the main thread, so wait for the next screen to start.
        Await.until(() -> shadow.peekNextStartedActivity() != null);

        Intent success = shadow.getNextStartedActivity();
        assertEquals(SuccessActivity.class.getName(), success.getComponent().getClassName());
        // Row 2 and side 1 give image code 2*10+1 = 21.
        assertEquals(21, success.getIntExtra("ImageCode", -1));
        assertNotNull(DeviceWallpaper.getWallpaper());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void setBeforeTheImageLoadedFails() {
        // Clearing the bitmap makes the crop fail.
        cropView.setImageBitmap(null);

        shadow.clickMenuItem(R.id.set_wallpaper);
        // The failure shows two toasts: the crop error first, then the not-set message.
        Await.until(() -> ShadowToast.shownToastCount() == 2);

        Toast first = shadowOf(activity.getApplication()).getShownToasts().get(0);
        // The first toast is read through its view's TextView, since getTextOfLatestToast only
        // gives the last toast.
        TextView firstText = (TextView) ((ViewGroup) first.getView()).getChildAt(0);
        assertTrue(firstText.getText().toString().startsWith("Image crop failed: "));
        assertEquals("Wallpaper not set successfully", ShadowToast.getTextOfLatestToast());
        assertNull(DeviceWallpaper.getWallpaper());
        assertNull(shadow.getNextStartedActivity());
        assertFalse(activity.isFinishing());
    }
}
