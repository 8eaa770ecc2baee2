/*
 * Persists a single float rating in the app's private preferences file, under the file name and
 * key from Constants. setRating writes asynchronously through apply(), and getRating returns 0.0
 * when nothing was stored yet.
 */
package com.dorletec.thor.preferences;

import android.content.Context;
import android.content.SharedPreferences;

public class AppsPrefs {

    public static void setRating(Context context, float value) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(Constants.PREFS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putFloat(Constants.KEY_RATING, value);
        editor.apply();
    }

    public static float getRating(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(Constants.PREFS, Context.MODE_PRIVATE);
        return sharedPreferences.getFloat(Constants.KEY_RATING, 0.0F);
    }
}
