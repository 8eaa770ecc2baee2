/*
 * Immutable pair of drawable ids for one gallery row; ImageAdapter reads both getters when binding
 * the row's left and right views.
 */
package com.dorletec.thor.utils;

/**
 * One gallery row: the drawables of its left and right image.
 */
public class ImageItem {

    private int imageLeft;
    private int imageRight;

    public ImageItem(int imageLeft, int imageRight) {
        this.imageLeft = imageLeft;
        this.imageRight = imageRight;
    }

    public int getImageLeft() {
        return imageLeft;
    }

    public int getImageRight() {
        return imageRight;
    }
}
