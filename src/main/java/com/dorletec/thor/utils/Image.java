/*
 * Maps an image code to a drawable by folding its two decimal digits into one array index, and
 * reads the screen height from the current display metrics.
 */
package com.dorletec.thor.utils;

import android.content.Context;

import com.dorletec.thor.R;

/**
 * The 20 wallpapers, addressed by image code row*10 + side (row 0 to 9, side 0 left or 1 right).
 */
public class Image {

    /**
     * Gallery order: index row*2 + side.
     */
    private static final int[] IMAGES = {
            R.drawable.wallpaper_00, R.drawable.wallpaper_01,
            R.drawable.wallpaper_10, R.drawable.wallpaper_11,
            R.drawable.wallpaper_20, R.drawable.wallpaper_21,
            R.drawable.wallpaper_30, R.drawable.wallpaper_31,
            R.drawable.wallpaper_40, R.drawable.wallpaper_41,
            R.drawable.wallpaper_50, R.drawable.wallpaper_51,
            R.drawable.wallpaper_60, R.drawable.wallpaper_61,
            R.drawable.wallpaper_70, R.drawable.wallpaper_71,
            R.drawable.wallpaper_80, R.drawable.wallpaper_81,
            R.drawable.wallpaper_90, R.drawable.wallpaper_91
    };

    public static int getImageSRC(Context context, int code) {
        // Row is the tens digit and side the units digit. Code 21 gives 2*2+1 = 5, which is
        // wallpaper_21, and code 91 gives 19, the last entry.
        return IMAGES[code / 10 * 2 + code % 10];
    }

    public static int getDisplayHeight(Context context) {
        // In pixels, taken from the resources' current display metrics.
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
