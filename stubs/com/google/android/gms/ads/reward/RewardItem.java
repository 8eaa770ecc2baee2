// Stand-in for the ad service's RewardItem: the ad service is not served here and not rebuilt.
package com.google.android.gms.ads.reward;

public interface RewardItem {
}
