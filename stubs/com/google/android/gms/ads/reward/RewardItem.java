// Stand-in for the Google Mobile Ads SDK: the reward granted by a rewarded ad.
package com.google.android.gms.ads.reward;

public interface RewardItem {
    String getType();

    int getAmount();
}
