/*
 * Runs the start screen: a shaking phone image, play, volume and rate buttons, a looping
 * background sound and a banner ad. The content needs a banner ad unit id stored in preferences.
 * If one is already stored, the buttons show at once. Otherwise a loading text shows while
 * getDataSync listens on the AppConfig database node, copies each non-empty child's ad ids into
 * preferences and then calls setUiData. setUiData keeps its own listener on that node so later
 * changes update the stored ids, and the stored sound flag decides when the player starts, pauses,
 * stops and is released.
 */
package com.taltator.kidsphoneapp.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;
import com.taltator.kidsphoneapp.R;
import com.taltator.kidsphoneapp.model.AppConfig;
import com.taltator.kidsphoneapp.utility.ConstantMethod;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.FirebaseApp;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import io.fabric.sdk.android.Fabric;

public class SlpashActivity extends AppCompatActivity implements View.OnClickListener {

    private LinearLayout layoutMain ,layoutSec;
    private ImageView imgPlay, imgRate, imgVolume;
    private MediaPlayer mp;
    private ImageView imgBabyPhone;
    private AdView adView;
    private TextView txtLoading;

    private DatabaseReference mDatabase;
    // the AppConfig listener now added, removed at destroy
    private ValueEventListener configListener;
    /**
     * Never reassigned in the shown code. When it is false, the listeners skip writing ad ids but
     * still treat a non-empty child as loaded.
     */
    private boolean isProduction = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Fabric.with(this, new Crashlytics());
        // The ads SDK is initialised with the app id from resources before any AdView is built in
        // setUiData.
        MobileAds.initialize(this ,getString(R.string.app_id));
        setContentView(R.layout.activity_slpash);
        // Firebase is initialised before the root database reference is taken; findViewById
        // assigns the same root reference again.
        FirebaseApp.initializeApp(this);
        mDatabase = FirebaseDatabase.getInstance().getReference();
        findViewById();
    }

    /**
     * Runs after setContentView. It creates the player without starting it, binds views and click
     * handlers, hides the system bars and then either shows the content now or waits for remote
     * config.
     */
    private void findViewById() {
        // MediaPlayer.create returns an already prepared player (or null on failure, hence the
        // null checks later), so start() can be called directly later.
        mp = MediaPlayer.create(this, R.raw.loop);
        mp.setLooping(true);
        mDatabase = FirebaseDatabase.getInstance().getReference();
        layoutMain = (LinearLayout)findViewById(R.id.layoutMain);
        layoutSec = (LinearLayout)findViewById(R.id.layoutSec);
        imgPlay = (ImageView)findViewById(R.id.imgPlay);
        imgBabyPhone =(ImageView)findViewById(R.id.imgBabyPhone);
        imgRate = (ImageView)findViewById(R.id.imgRate);
        txtLoading = (TextView)findViewById(R.id.txtLoading);
        imgVolume = (ImageView)findViewById(R.id.imgVolume);

        imgPlay.setOnClickListener(this);
        imgVolume.setOnClickListener(this);
        imgRate.setOnClickListener(this);

        // immersive full screen
        layoutMain.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LOW_PROFILE
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);

        startShakeAnimation(this,imgBabyPhone);

        // A stored banner id means config was saved earlier, so the content is shown without
        // waiting for the network.
        if(ConstantMethod.getBannerAdsValue(SlpashActivity.this)!=null){
            txtLoading.setVisibility(View.GONE);
            setUiData();
        }else {
            // getDataSync registers a listener that calls setUiData once non-empty config arrives,
            // so the hidden layout appears only after data arrives.
            getDataSync();
            txtLoading.setVisibility(View.VISIBLE);
            layoutSec.setVisibility(View.INVISIBLE);
        }
    }



    /**
     * Reached either straight from findViewById or once from getDataSync's listener after config
     * arrives. It reveals the content, adds the banner, applies the sound state and registers the
     * sync listener.
     */
    private void setUiData() {

        txtLoading.setVisibility(View.GONE);
        layoutSec.setVisibility(View.VISIBLE);

        // banner ad
        adView = new AdView(this);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(ConstantMethod.getBannerAdsValue(this));
        LinearLayout adContainer = (LinearLayout)findViewById(R.id.banner_container);
        adContainer.addView(adView);
        // The ad request is only sent when a banner id is stored; the view already carries that id
        // as its unit.
        if(ConstantMethod.getBannerAdsValue(SlpashActivity.this)!=null){
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        }

        // when activity on load then get value of volume is ON or OFF
        if(ConstantMethod.getBooleanPreferenceWithDefaultVal(SlpashActivity.this,ConstantMethod.PREF_IS_SOUND,true)){
            imgVolume.setImageResource(R.drawable.icon_volume);
            ConstantMethod.setBooleanPreference(SlpashActivity.this,true,ConstantMethod.PREF_IS_SOUND);
            if (mp!=null){
                mp.start();
            }
        }else {
            imgVolume.setImageResource(R.drawable.icon_volum_off);
            ConstantMethod.setBooleanPreference(SlpashActivity.this,false,ConstantMethod.PREF_IS_SOUND);
        }

        // keep the stored ad ids in sync with the remote config
        configListener = mDatabase.child("AppConfig").getRef().addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                for (DataSnapshot child : dataSnapshot.getChildren()) {
                    if(child.getChildrenCount() != 0) {
                        if (isProduction) {
                            AppConfig config = child.getValue(AppConfig.class);
                            ConstantMethod.setAdsPreference(SlpashActivity.this, ConstantMethod.PREF_AD_BANNER, config.getBanner_ad());
                            ConstantMethod.setAdsPreference(SlpashActivity.this, ConstantMethod.PREF_AD_REWARDED, config.getRewarded_id());
                        }
                    }
                }
            }
            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) { }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgPlay: {
                Intent intent = new Intent(SlpashActivity.this, MainActivity.class);
                startActivity(intent);
                break;
            }

            case R.id.imgVolume: {
                if(ConstantMethod.getBooleanPreferenceWithDefaultVal(SlpashActivity.this,ConstantMethod.PREF_IS_SOUND,true)){
                    ConstantMethod.setBooleanPreference(SlpashActivity.this,false,ConstantMethod.PREF_IS_SOUND);

                    if (mp!=null){
                        mp.pause();
                    }
                }else {
                    ConstantMethod.setBooleanPreference(SlpashActivity.this,true,ConstantMethod.PREF_IS_SOUND);
                    if (mp!=null){
                        mp.start();
                    }
                }

                // The icon is picked from the value just written, so it matches the stored state
                // after each toggle.
                if(ConstantMethod.getBooleanPreferenceWithDefaultVal(SlpashActivity.this,ConstantMethod.PREF_IS_SOUND,true)){
                    imgVolume.setImageResource(R.drawable.icon_volume);
                }else {
                    imgVolume.setImageResource(R.drawable.icon_volum_off);
                }
                break;
            }

            case R.id.imgRate: {
                // implicit intent to open on play store.
                Uri uri = Uri.parse("market://details?id=" + getPackageName());
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                // These flags keep the store page out of this app's back stack and open it as its
                // own document task.
                goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                        Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                try {
                    startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    // If no app handles the market scheme, the same page is opened as a web
                    // address instead.
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
                }
                break;
            }
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }

        // The same full screen flags as at creation are applied again on each return to the
        // foreground.
        layoutMain.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LOW_PROFILE
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);


        // Playback here does not wait for setUiData, so with sound on the loop plays even while
        // the loading text shows.
        if(ConstantMethod.getBooleanPreferenceWithDefaultVal(SlpashActivity.this,ConstantMethod.PREF_IS_SOUND,true)){
            if (mp!=null) {
                mp.start();
            }
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        if (adView != null) {
            adView.pause();
        }

        // pause background sound
        if(ConstantMethod.getBooleanPreferenceWithDefaultVal(SlpashActivity.this,ConstantMethod.PREF_IS_SOUND,true)){
            if (mp!=null) {
                mp.pause();
            }
        }
    }

    @Override
    protected void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }

        if (configListener != null) {
            // Detaches the listener last stored in configListener so the database stops calling
            // back into the destroyed activity.
            mDatabase.child("AppConfig").getRef().removeEventListener(configListener);
        }

        // The player is stopped while sound is on, and released either way.
        if(ConstantMethod.getBooleanPreferenceWithDefaultVal(SlpashActivity.this,ConstantMethod.PREF_IS_SOUND,true)){
            if (mp!=null) {
                mp.stop();
                mp.release();
            }
        }else if (mp!=null) {
            mp.release();
        }
        super.onDestroy();
    }

    /**
     * Same as ConstantMethod.startShakeAnimation except that any running property animation on the
     * view is cancelled first.
     */
    public void startShakeAnimation(Context context, View v) {
        Animation shake = AnimationUtils.loadAnimation(context, R.anim.shake_animation);
        v.animate().cancel();
        v.startAnimation(shake);
    }

    /**
     * Listens on the AppConfig node only when a network is active. Without one it shows an
     * indefinite snackbar whose Retry runs this method again and re-checks connectivity.
     */
    private void getDataSync(){
        if(ConstantMethod.isConnected(SlpashActivity.this)) {
            configListener = mDatabase.child("AppConfig").getRef().addValueEventListener(new ValueEventListener() {
                @Override
                public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                    boolean hasConfig = false;
                    for (DataSnapshot child : dataSnapshot.getChildren()) {

                        if(child.getChildrenCount() != 0) {
                            if (isProduction) {
                                AppConfig config = child.getValue(AppConfig.class);
                                ConstantMethod.setAdsPreference(SlpashActivity.this, ConstantMethod.PREF_AD_BANNER, config.getBanner_ad());
                                ConstantMethod.setAdsPreference(SlpashActivity.this, ConstantMethod.PREF_AD_REWARDED, config.getRewarded_id());
                            }
                            // Set even when isProduction is false, so the content can appear
                            // without new ids being stored.
                            hasConfig = true;
                        }
                    }
                    // Once a non-empty child has arrived this listener is removed and setUiData
                    // runs once; the listener it adds keeps the ad ids in sync.
                    if (hasConfig) {
                        mDatabase.child("AppConfig").getRef().removeEventListener(this);
                        setUiData();
                    }
                }

                @Override
                public void onCancelled(@NonNull DatabaseError databaseError) {

                    // Shows the database error until the user retries; retry adds a new listener.
                    Snackbar snackbar = Snackbar
                            .make(imgPlay, databaseError.getMessage(), Snackbar.LENGTH_INDEFINITE)
                            .setAction(getString(R.string.lbl_retry), new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Retry registers a fresh listener; the cancelled one delivers
                                    // no further events.
                                    getDataSync();
                                }
                            });

                    snackbar.getView().setBackgroundColor(ContextCompat.getColor(SlpashActivity.this, R.color.colorBlack));
                    snackbar.show();
                }
            });

        }else {

            Snackbar snackbar = Snackbar
                    .make(imgPlay, R.string.lbl_please_connect_internet, Snackbar.LENGTH_INDEFINITE)
                    .setAction(getString(R.string.lbl_retry), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            getDataSync();
                        }
                    });
            snackbar.getView().setBackgroundColor(ContextCompat.getColor(this, R.color.colorBlack));
            snackbar.show();
        }

    }
}
