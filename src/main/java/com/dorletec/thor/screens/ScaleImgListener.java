/*
 * Callbacks for a host to close the image-scale screen or open the wallpaper screen.
 */
package com.dorletec.thor.screens;

public interface ScaleImgListener {

	void finishScaleImgActivity();
	void startSetWlprActivity();
}
