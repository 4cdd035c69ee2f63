/*
 * Plain data holder that the database fills from each AppConfig child through child.getValue. The
 * activity reads only the banner and rewarded ids from it.
 */
package com.taltator.kidsphoneapp.model;

import java.io.Serializable;

public class AppConfig implements Serializable {
    int id;

    String banner_ad, native_ad, interstitial_ad,rewarded_id,soundUrl,privacy_policy;

    public void setPrivacy_policy(String privacy_policy) {
        this.privacy_policy = privacy_policy;
    }

    public String getPrivacy_policy() {
        return privacy_policy;
    }

    /**
     * The empty constructor lets the database create the object before filling its fields from the
     * snapshot.
     */
    public AppConfig() {
    }
    public String getBanner_ad() {
        return banner_ad;
    }

    public String getInterstitial_ad() {
        return interstitial_ad;
    }

    public String getNative_ad() {
        return native_ad;
    }

    public String getRewarded_id() {
        return rewarded_id;
    }

    public void setBanner_ad(String banner_ad) {
        this.banner_ad = banner_ad;
    }

    public void setInterstitial_ad(String interstitial_ad) {
        this.interstitial_ad = interstitial_ad;
    }

    public void setNative_ad(String native_ad) {
        this.native_ad = native_ad;
    }

    public void setRewarded_id(String rewarded_id) {
        this.rewarded_id = rewarded_id;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setSoundUrl(String soundUrl) {
        this.soundUrl = soundUrl;
    }

}
