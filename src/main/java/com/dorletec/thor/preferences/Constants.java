/*
 * Shared names for the preferences file and its rating key, plus the interstitial and rewarded ad
 * unit IDs.
 */
package com.dorletec.thor.preferences;

public class Constants {

    public static final String PREFS = "Prefs";
    public static final String KEY_RATING = "KeyRating";

    public static final String INTERSTITIAL_ID = "ca-app-pub-0000000000000000/1111111111";
    public static final String REWARDED_ID = "ca-app-pub-0000000000000000/2222222222";
}
