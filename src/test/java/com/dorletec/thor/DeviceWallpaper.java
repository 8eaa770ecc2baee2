/*
 * Stands in for WallpaperManager in tests. setBitmap keeps the bitmap in a static field that tests
 * read through getWallpaper, and the resetter clears it between tests.
 */
package com.dorletec.thor;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.Rect;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

/**
 * Plays the device's wallpaper service. Robolectric 4.18.1's own shadow names a class that SDK 35
 * lacks (android.app.wallpaper.WallpaperDescription) and fails to load there.
 */
@Implements(WallpaperManager.class)
public class DeviceWallpaper {

    private static Bitmap wallpaper;

    @Implementation
    protected int setBitmap(Bitmap fullImage, Rect visibleCropHint, boolean allowBackup, int which) {
        // The crop hint, backup flag and target are ignored. Returning 1, a non-zero id, tells the
        // caller the set succeeded.
        wallpaper = fullImage;
        return 1;
    }

    public static Bitmap getWallpaper() {
        return wallpaper;
    }

    @Resetter
    public static void reset() {
        wallpaper = null;
    }
}
