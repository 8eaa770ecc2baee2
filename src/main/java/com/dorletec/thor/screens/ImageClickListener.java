/*
 * Callback for a clicked image, given its row and side.
 */
package com.dorletec.thor.screens;

public interface ImageClickListener {

   void imageClickListener(int position, int rightOrLeft);
}
