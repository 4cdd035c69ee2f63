/*
 * Static helpers shared across the app: a shake animation, read and write access to one private
 * preferences file holding the sound flag and two ad unit ids, and a network check. Each write
 * uses commit, which writes synchronously and returns whether it succeeded.
 */
package com.taltator.kidsphoneapp.utility;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.taltator.kidsphoneapp.R;

public class ConstantMethod {
    public static void startShakeAnimation(Context context, View v) {
        Animation shake = AnimationUtils.loadAnimation(context, R.anim.shake_animation);
        v.startAnimation(shake);
    }

    /**
     * Every key below is stored in this one private preferences file.
     */
    public static final String PREFS_NAME = "PrefsApp";
    public static final String PREF_IS_SOUND = "pref_is_sound";
    /**
     * These two keys hold ad unit id strings written by setAdsPreference, not booleans.
     */
    public static final String PREF_AD_BANNER = "pref_is_banner";
    public static final String PREF_AD_REWARDED = "pref_is_rewarded";

    public static boolean setBooleanPreference(Context c, Boolean value, String key) {
        SharedPreferences sharedPreferences = c.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(key, value);
        return editor.commit();
    }

    public static Boolean getBooleanPreferenceWithDefaultVal(Context c, String key, boolean defaultValue) {

        SharedPreferences sharedPreferences = c.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(key, defaultValue);
    }

    /**
     * Returns null when no id was ever stored, which the activity treats as config not yet loaded.
     */
    public static String getBannerAdsValue(Context c){
        SharedPreferences sharedPreferences = c.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return sharedPreferences.getString(PREF_AD_BANNER, null);
    }

    public static String getRewardAdsValue(Context c){
        SharedPreferences sharedPreferences = c.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return sharedPreferences.getString(PREF_AD_REWARDED, null);

    }

    /**
     * Passing a null value removes the key, so a config child without a banner id makes
     * getBannerAdsValue return null again.
     */
    public static boolean setAdsPreference(Context c, String key,String value) {
        SharedPreferences sharedPreferences = c.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key, value);
        return editor.commit();
    }

    // for network checking.

    public static boolean isConnected(Context c) {
        // getActiveNetworkInfo returns null when no network is active, which counts as not
        // connected.
        ConnectivityManager cm = (ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected();
    }

}
