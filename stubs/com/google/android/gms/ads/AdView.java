// Stand-in for the ad service's banner view: the ad service is not served here and not rebuilt,
// so the banner is an empty view that takes its request and draws nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Checks neither ad size nor ad unit id, unlike the real banner, which throws when either is
     * unset.
     */
    public void loadAd(AdRequest adRequest) {
    }
}
