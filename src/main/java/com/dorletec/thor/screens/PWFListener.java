/*
 * Actions the preview fragment's buttons delegate to their host activity.
 */
package com.dorletec.thor.screens;

public interface PWFListener {

    void createSetWallpaperActivity();
    void createScaleImgViewActivity();
    void shareImage();
}
