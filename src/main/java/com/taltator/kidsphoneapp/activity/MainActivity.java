/*
 * Runs a full-screen picture-and-sound phone screen for children. It offers eleven categories with
 * nine picture buttons each, tracked by selectedPos from 0 to 10. Tapping the category icon moves
 * to the next category, repaints the nine buttons and rebuilds SoundPoolAll. Tapping a button
 * plays its sound, records it in selectedSubPos and val, and shows its large picture with a
 * particle burst. Tapping that picture plays a ringing sound, then reveals the picture on the
 * second layout until the end button returns to the main layout. Banner and rewarded ads are
 * created in finViewID and follow the activity's resume, pause and destroy calls.
 */
package com.taltator.kidsphoneapp.activity;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.taltator.kidsphoneapp.R;
import com.taltator.kidsphoneapp.utility.ConstantMethod;
import com.taltator.kidsphoneapp.utility.SoundPoolAll;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.plattysoft.leonids.ParticleSystem;

public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Log tag used by the catch blocks in onClick, changeCategoryImage and playAnimation, and by
     * the rewarded-ad failure callback.
     */
    private String TAG = MainActivity.class.getName();

    private ImageView imageView1, imageView2, imageView3, imageView4, imageView5, imageView6, imageView7, imageView8, imageView9, imageDisplay, imageDisplay2, imgCallingLayer, imgEnd, img_call, imageCategory;
    private LinearLayout layoutMain, layoutSecond, layoutTop;
    private RelativeLayout layoutLayer, layoutDisplay2;
    private Animation animTap;

    private SoundPoolAll soundPoolAll;
    private MediaPlayer mediaPlayer;

    /**
     * Each category has a pair of arrays: the *_btn array holds the nine button images and its
     * partner holds the large pictures. Index k in both belongs to imageView(k+1), so pressing
     * imageView3 in category 0 shows animal[2].
     */
    private int[] animal_btn = {R.drawable.anim_btn_1, R.drawable.anim_btn_2, R.drawable.anim_btn_3, R.drawable.anim_btn_4, R.drawable.anim_btn_5, R.drawable.anim_btn_6, R.drawable.anim_btn_7, R.drawable.anim_btn_8, R.drawable.anim_btn_9};
    private int[] animal = {R.drawable.anim1, R.drawable.anim2, R.drawable.anim3, R.drawable.anim4, R.drawable.anim5, R.drawable.anim6, R.drawable.anim7, R.drawable.anim8, R.drawable.anim9};

    private int[] car_btn = {R.drawable.car_btn_1, R.drawable.car_btn_2, R.drawable.car_btn_3, R.drawable.car_btn_4, R.drawable.car_btn_5, R.drawable.car_btn_6, R.drawable.car_btn_7, R.drawable.car_btn_8, R.drawable.car_btn_9};
    private int[] car = {R.drawable.car1, R.drawable.car2, R.drawable.car3, R.drawable.car4, R.drawable.car5, R.drawable.car6, R.drawable.car7, R.drawable.car8, R.drawable.car9};

    private int[] kids_btn = {R.drawable.kid_btn_1, R.drawable.kid_btn_2, R.drawable.kid_btn_3, R.drawable.kid_btn_4, R.drawable.kid_btn_5, R.drawable.kid_btn_6, R.drawable.kid_btn_7, R.drawable.kid_btn_8, R.drawable.kid_btn_9};
    private int[] kids = {R.drawable.kid1, R.drawable.kid2, R.drawable.kid3, R.drawable.kid4, R.drawable.kid5, R.drawable.kid6, R.drawable.kid7, R.drawable.kid8, R.drawable.kid9};

    private int[] robot_btn = {R.drawable.robo_btn_1, R.drawable.robo_btn_2, R.drawable.robo_btn_3, R.drawable.robo_btn_4, R.drawable.robo_btn_5, R.drawable.robo_btn_6, R.drawable.robo_btn_7, R.drawable.robo_btn_8, R.drawable.robo_btn_9};
    private int[] robot = {R.drawable.robo1, R.drawable.robo2, R.drawable.robo3, R.drawable.robo4, R.drawable.robo5, R.drawable.robo6, R.drawable.robo7, R.drawable.robo8, R.drawable.robo9};

    private int[] alian_btn = {R.drawable.alien_btn_1, R.drawable.alien_btn_5, R.drawable.alien_btn_3, R.drawable.alien_btn_4, R.drawable.alien_btn_5, R.drawable.alien_btn_6, R.drawable.alien_btn_7, R.drawable.alien_btn_8, R.drawable.alien_btn_9};
    private int[] alian = {R.drawable.alien1, R.drawable.alien5, R.drawable.alien3, R.drawable.alien4, R.drawable.alien5, R.drawable.alien6, R.drawable.alien7, R.drawable.alien8, R.drawable.alien9};

    private int[] home_btn = {R.drawable.room_btn_1, R.drawable.room_btn_2, R.drawable.room_btn_3, R.drawable.room_btn_4, R.drawable.room_btn_5, R.drawable.room_btn_6, R.drawable.room_btn_7, R.drawable.room_btn_8, R.drawable.room_btn_9};
    private int[] home = {R.drawable.room1, R.drawable.room2, R.drawable.room3, R.drawable.room4, R.drawable.room5, R.drawable.room6, R.drawable.room7, R.drawable.room8, R.drawable.room9};

    private int[] number_btn = {R.drawable.number_btn_1, R.drawable.number_btn_2, R.drawable.number_btn_3, R.drawable.number_btn_4, R.drawable.number_btn_5, R.drawable.number_btn_6, R.drawable.number_btn_7, R.drawable.number_btn_8, R.drawable.number_btn_9};
    private int[] number = {R.drawable.number_1, R.drawable.number_2, R.drawable.number_3, R.drawable.number_4, R.drawable.number_5, R.drawable.number_6, R.drawable.number_7, R.drawable.number_8, R.drawable.number_9};

    private int[] shape_btn = {R.drawable.shape_btn_1, R.drawable.shape_btn_2, R.drawable.shape_btn_3, R.drawable.shape_btn_4, R.drawable.shape_btn_5, R.drawable.shape_btn_6, R.drawable.shape_btn_7, R.drawable.shape_btn_8, R.drawable.shape_btn_9};
    private int[] shape = {R.drawable.shape_1, R.drawable.shape_2, R.drawable.shape_3, R.drawable.shape_4, R.drawable.shape_5, R.drawable.shape_6, R.drawable.shape_7, R.drawable.shape_8, R.drawable.shape_9};

    private int[] fruit_btn = {R.drawable.fruit_btn_1, R.drawable.fruit_btn_2, R.drawable.fruit_btn_3, R.drawable.fruit_btn_4, R.drawable.fruit_btn_5, R.drawable.fruit_btn_6, R.drawable.fruit_btn_7, R.drawable.fruit_btn_8, R.drawable.fruit_btn_9};
    private int[] fruit = {R.drawable.fruit_1, R.drawable.fruit_2, R.drawable.fruit_3, R.drawable.fruit_4, R.drawable.fruit_5, R.drawable.fruit_6, R.drawable.fruit_7, R.drawable.fruit_8, R.drawable.fruit_9};

    private int[] sound_btn = {R.drawable.sound_btn_1, R.drawable.sound_btn_2, R.drawable.sound_btn_3, R.drawable.sound_btn_4, R.drawable.sound_btn_5, R.drawable.sound_btn_6, R.drawable.sound_btn_7, R.drawable.sound_btn_8, R.drawable.sound_btn_9};
    private int[] sound = {R.drawable.sound_1, R.drawable.sound_2, R.drawable.sound_3, R.drawable.sound_4, R.drawable.sound_5, R.drawable.sound_6, R.drawable.sound_7, R.drawable.sound_8, R.drawable.sound_9};

    private int[] vegetable_btn = {R.drawable.vegetable_btn_1, R.drawable.vegetable_btn_2, R.drawable.vegetable_btn_3, R.drawable.vegetable_btn_4, R.drawable.vegetable_btn_5, R.drawable.vegetable_btn_6, R.drawable.vegetable_btn_7, R.drawable.vegetable_btn_8, R.drawable.vegetable_btn_9};
    private int[] vegetable = {R.drawable.vegetable_1, R.drawable.vegetable_2, R.drawable.vegetable_3, R.drawable.vegetable_4, R.drawable.vegetable_5, R.drawable.vegetable_6, R.drawable.vegetable_7, R.drawable.vegetable_8, R.drawable.vegetable_9};


    /**
     * Category icons indexed by selectedPos; onClick only ever passes values 0 to 10 through
     * changeCategoryImage, so the indexes used are 0 to 10.
     */
    private int[] button = {R.drawable.btn1, R.drawable.btn2, R.drawable.btn3, R.drawable.btn4, R.drawable.btn5, R.drawable.btn6, R.drawable.btn7, R.drawable.btn8, R.drawable.btn9, R.drawable.btn10, R.drawable.btn11, R.drawable.btn12};

    /**
     * Current category, 0 to 10. It picks the icon, the nine button images and the large-picture
     * array, and it is passed to SoundPoolAll when the pool is built.
     */
    private int selectedPos = 0;
    /**
     * Index 0 to 8 of the last picture button pressed, or -1 when none has been pressed in this
     * category. Taps on imageDisplay do nothing while it is -1, and it doubles as the sound index
     * for replay and cancel.
     */
    private int selectedSubPos = -1;
    /**
     * Drawable id of the picture chosen in playAnimation. The call-completion handlers reuse it as
     * the particle image, and it stays 0 until a button is pressed.
     */
    int val = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before setContentView so the layout is inflated into a window that already hides the
        // status bar.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_main);
        // Must run after setContentView, because every findViewById call in it needs the inflated
        // layout.
        finViewID();
    }

    private void finViewID() {
        // Obtained first because loadRewardedVideoAd, called at the end of this method, registers
        // its listener on this instance.
        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
        animTap = AnimationUtils.loadAnimation(this, R.anim.shake_tap);
        // Built for category 0 here. changeCategoryImage below sees a non-null pool, so it
        // releases this one and builds another for the same category.
        soundPoolAll = new SoundPoolAll(this, selectedPos);

        layoutTop = (LinearLayout) findViewById(R.id.layoutTop);
        imageView1 = (ImageView) findViewById(R.id.imageView1);
        imageView2 = (ImageView) findViewById(R.id.imageView2);
        imageView3 = (ImageView) findViewById(R.id.imageView3);
        imageView4 = (ImageView) findViewById(R.id.imageView4);
        imageView5 = (ImageView) findViewById(R.id.imageView5);
        imageView6 = (ImageView) findViewById(R.id.imageView6);
        imageView7 = (ImageView) findViewById(R.id.imageView7);
        imageView8 = (ImageView) findViewById(R.id.imageView8);
        imageView9 = (ImageView) findViewById(R.id.imageView9);

        imageDisplay = (ImageView) findViewById(R.id.imageDisplay);
        imageDisplay2 = (ImageView) findViewById(R.id.imageDisplay2);

        imgCallingLayer = (ImageView) findViewById(R.id.imgCallingLayer);
        imgEnd = (ImageView) findViewById(R.id.imgEnd);
        img_call = (ImageView) findViewById(R.id.img_call);

        layoutMain = (LinearLayout) findViewById(R.id.layoutMain);
        layoutLayer = (RelativeLayout) findViewById(R.id.layoutLayer);
        // The calling layer starts visible. onCompletion hides it once a call has rung through.
        layoutLayer.setVisibility(View.VISIBLE);
        layoutSecond = (LinearLayout) findViewById(R.id.layoutSecond);

        layoutDisplay2 = (RelativeLayout) findViewById(R.id.layoutDisplay2);

        imageCategory = (ImageView) findViewById(R.id.imageCategory);
        // Paints the icon and nine buttons for the starting category 0.
        changeCategoryImage(selectedPos);

        imageView1.setOnClickListener(this);
        imageView2.setOnClickListener(this);
        imageView3.setOnClickListener(this);
        imageView4.setOnClickListener(this);
        imageView5.setOnClickListener(this);
        imageView6.setOnClickListener(this);
        imageView7.setOnClickListener(this);
        imageView8.setOnClickListener(this);
        imageView9.setOnClickListener(this);

        imageCategory.setOnClickListener(this);
        imageDisplay.setOnClickListener(this);
        img_call.setOnClickListener(this);
        imgEnd.setOnClickListener(this);

        adView = new AdView(this);
        // The banner is attached and loaded only when ConstantMethod supplies a unit id. Otherwise
        // the AdView is never attached or loaded, but it is non-null and still receives the
        // lifecycle calls.
        if (ConstantMethod.getBannerAdsValue(this) != null) {
            adView.setAdSize(AdSize.BANNER);
            adView.setAdUnitId(ConstantMethod.getBannerAdsValue(this));
            LinearLayout adContainer = (LinearLayout) findViewById(R.id.banner_container);
            adContainer.addView(adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        }

        // Registers the rewarded listener and starts the first load, so an ad may be ready by the
        // first qualifying category change.
        loadRewardedVideoAd();

    }

    @Override
    public void onClick(View v) {
        try {
            // The whole dispatch sits in a try, so any exception in a handler is logged and that
            // click is dropped.
            switch (v.getId()) {
                case R.id.imageCategory:
                    Log.e("MainActivity", "onClick: " + selectedPos);
                    // Checked before the increment, so the rewarded ad is attempted when leaving
                    // category 1, 5 or 8. For example, a tap moving from 5 to 6 triggers it.
                    if (selectedPos == 1 || selectedPos == 5 || selectedPos == 8) {
                        showRewardedVideoAd();
                    }
                    v.startAnimation(animTap);
                    // Wraps after the last category: 10 goes to 0, and any other value goes up by
                    // one, so selectedPos stays in 0 to 10.
                    if (selectedPos >= 10) {
                        selectedPos = 0;
                    } else {
                        selectedPos++;
                    }
                    // The shown pictures belong to the old category, so both display views are
                    // cleared.
                    imageDisplay.setImageResource(0);
                    imageDisplay2.setImageResource(0);
                    changeCategoryImage(selectedPos);
                    // Forces a new button press before imageDisplay can start another call in the
                    // new category.
                    selectedSubPos = -1;
                    // getAnimation() returns null when img_call has no animation attached; the
                    // resulting exception is caught and logged here, so the category change still
                    // finishes.
                    try {
                        img_call.getAnimation().cancel();
                        img_call.getAnimation().reset();
                    } catch (Exception e) {
                        Log.e("imageCategory", "onClick: " + e);
                    }
                    break;
                case R.id.imageDisplay:
                    // Only starts a call once a picture is selected. Until then the tap does
                    // nothing, not even the tap animation.
                    if (selectedSubPos != -1) {
                        v.startAnimation(animTap);
                        layoutMain.setVisibility(View.GONE);
                        layoutSecond.setVisibility(View.VISIBLE);
                        imageDisplay2.setVisibility(View.GONE);
                        layoutLayer.setVisibility(View.VISIBLE);

                        ConstantMethod.startShakeAnimation(this, imgCallingLayer);

                        // The "calling" raw sound is looked up by name at run time. If that
                        // resource were absent, create() would fail, and the outer catch would log
                        // the error. The previous call's player is released first.
                        if (mediaPlayer != null) {
                            mediaPlayer.release();
                        }
                        // The player is created and then started only after its completion
                        // listener is attached, so the reveal below runs when the ring ends.
                        mediaPlayer = MediaPlayer.create(this, getResources().getIdentifier("calling", "raw", getPackageName()));

                        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mp) {
                                // Ring finished: the picture appears on the second layout and the
                                // calling layer is hidden. Sound 10 plays, then the selected
                                // picture's own sound, and a burst of val images rises from
                                // imageDisplay2.
                                imageDisplay2.setVisibility(View.VISIBLE);
                                layoutLayer.setVisibility(View.INVISIBLE);
                                soundPoolAll.playSound(10, 0);
                                soundPoolAll.playSound(selectedSubPos, 0);

                                // Leonids constructor arguments: up to 100 particles using
                                // drawable val, each living 800 ms. oneShot then emits one
                                // particle from imageDisplay2.
                                ParticleSystem ps = new ParticleSystem(MainActivity.this, 100, val, 800);
                                ps.setScaleRange(0.7f, 1.3f);
                                ps.setSpeedRange(0.1f, 0.25f);
                                ps.setAcceleration(0.0001f, 90);
                                ps.setRotationSpeedRange(90, 180);
                                ps.setFadeOut(200, new AccelerateInterpolator());
                                ps.oneShot(imageDisplay2, 1);

                                // Set anew on each completed call, replacing the previous
                                // listener. From then on, any tap on the second layout replays the
                                // selected sound and another single-particle burst, using
                                // selectedSubPos and val as they are at tap time.
                                layoutSecond.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        soundPoolAll.playSound(selectedSubPos, 0);
                                        ParticleSystem ps = new ParticleSystem(MainActivity.this, 100, val, 800);
                                        ps.setScaleRange(0.7f, 1.3f);
                                        ps.setSpeedRange(0.1f, 0.25f);
                                        ps.setAcceleration(0.0001f, 90);
                                        ps.setRotationSpeedRange(90, 180);
                                        ps.setFadeOut(200, new AccelerateInterpolator());
                                        ps.oneShot(imageDisplay2, 1);
                                    }
                                });
                            }
                        });

                        mediaPlayer.start();
                    }
                    break;
                case R.id.imageView1:
                    // All nine button cases follow the same pattern with indexes 0 to 8: play that
                    // button's sound from the current pool, then select and show its picture. The
                    // null check skips the click if the pool is missing.
                    if (soundPoolAll != null) {
                        soundPoolAll.playSound(0, 0);
                        playAnimation(0);
                        v.startAnimation(animTap);
                    }
                    break;
                case R.id.imageView2:
                    if (soundPoolAll != null) {
                        soundPoolAll.playSound(1, 0);
                        playAnimation(1);
                        v.startAnimation(animTap);
                    }
                    break;
                case R.id.imageView3:
                    if (soundPoolAll != null) {
                        soundPoolAll.playSound(2, 0);
                        playAnimation(2);
                        v.startAnimation(animTap);
                    }
                    break;
                case R.id.imageView4:
                    if (soundPoolAll != null) {
                        soundPoolAll.playSound(3, 0);
                        playAnimation(3);
                        v.startAnimation(animTap);
                    }
                    break;
                case R.id.imageView5:
                    if (soundPoolAll != null) {
                        soundPoolAll.playSound(4, 0);
                        playAnimation(4);
                        v.startAnimation(animTap);
                    }
                    break;
                case R.id.imageView6:
                    if (soundPoolAll != null) {
                        soundPoolAll.playSound(5, 0);
                        playAnimation(5);
                        v.startAnimation(animTap);
                    }
                    break;
                case R.id.imageView7:
                    if (soundPoolAll != null) {
                        soundPoolAll.playSound(6, 0);
                        playAnimation(6);
                        v.startAnimation(animTap);
                    }
                    break;
                case R.id.imageView8:
                    if (soundPoolAll != null) {
                        soundPoolAll.playSound(7, 0);
                        playAnimation(7);
                        v.startAnimation(animTap);
                    }
                    break;
                case R.id.imageView9:
                    if (soundPoolAll != null) {
                        soundPoolAll.playSound(8, 0);
                        playAnimation(8);
                        v.startAnimation(animTap);
                    }
                    break;
                case R.id.imgEnd:
                    if (mediaPlayer != null) {
                        // Stopping without releasing keeps the player object. It is released
                        // before the next call creates a new one, or in onDestroy.
                        mediaPlayer.stop();
                    }
                    // Silences the selected picture's sound if it is still playing, then swaps
                    // back to the button grid.
                    soundPoolAll.cancelSound(selectedSubPos);
                    layoutSecond.setVisibility(View.GONE);
                    layoutMain.setVisibility(View.VISIBLE);
                    break;
            }
        }catch (Exception e){
            Log.e(TAG, "onClick: "+e );
        }
    }

    //Image Change here
    private void changeCategoryImage(int num) {
        try {
            // An index outside the button array throws, and the catch below logs it before any
            // button images change.
            imageCategory.setImageResource(button[num]);
            if (soundPoolAll != null) {
                soundPoolAll.releseSoundPool();
                // Rebuilt from selectedPos rather than num. Every call shown passes selectedPos,
                // so the pool always matches the category being painted.
                soundPoolAll = new SoundPoolAll(this, selectedPos);
            }
            // A num outside 0 to 10 matches no case and leaves the nine buttons as they were.
            switch (num) {
                case 0:
                    setImagesResource(animal_btn);
                    break;
                case 1:
                    setImagesResource(car_btn);
                    break;
                case 2:
                    setImagesResource(kids_btn);
                    break;
                case 3:
                    setImagesResource(robot_btn);
                    break;
                case 4:
                    setImagesResource(alian_btn);
                    break;
                case 5:
                    setImagesResource(home_btn);
                    break;
                case 6:
                    setImagesResource(number_btn);
                    break;
                case 7:
                    setImagesResource(shape_btn);
                    break;
                case 8:
                    setImagesResource(fruit_btn);
                    break;
                case 9:
                    setImagesResource(sound_btn);
                    break;
                case 10:
                    setImagesResource(vegetable_btn);
                    break;
            }
        }catch (Exception e){
            Log.e(TAG, "changeCategoryImage: "+e );
        }
    }

    //Image Animation here
    public void playAnimation(int num) {
       try {
           // Reset first, so a selectedPos matching no case below leaves val at 0 instead of the
           // previous picture.
           val = 0;
           // Recorded before the lookup so a later imageDisplay tap, replay or end tap knows which
           // picture and sound are active.
           selectedSubPos = num;
           switch (selectedPos) {
               case 0:
                   val = animal[num];
                   break;
               case 1:
                   val = car[num];
                   break;
               case 2:
                   val = kids[num];
                   break;
               case 3:
                   val = robot[num];
                   break;
               case 4:
                   val = alian[num];
                   break;
               case 5:
                   val = home[num];
                   break;
               case 6:
                   val = number[num];
                   break;
               case 7:
                   val = shape[num];
                   break;
               case 8:
                   val = fruit[num];
                   break;
               case 9:
                   val = sound[num];
                   break;
               case 10:
                   val = vegetable[num];
                   break;
           }

           // Same burst settings as the call-completion handlers, emitted from imageDisplay with
           // the chosen picture as the particle image.
           ParticleSystem ps = new ParticleSystem(MainActivity.this, 100, val, 800);
           ps.setScaleRange(0.7f, 1.3f);
           ps.setSpeedRange(0.1f, 0.25f);
           ps.setAcceleration(0.0001f, 90);
           ps.setRotationSpeedRange(90, 180);
           ps.setFadeOut(200, new AccelerateInterpolator());
           ps.oneShot(imageDisplay, 1);


           // Both display views get the picture now, so the second layout already shows it when a
           // call completes.
           imageDisplay.setImageResource(val);
           imageDisplay2.setImageResource(val);

           ConstantMethod.startShakeAnimation(MainActivity.this, imageDisplay);
           ConstantMethod.startShakeAnimation(MainActivity.this, imgCallingLayer);
           ConstantMethod.startShakeAnimation(MainActivity.this, img_call);
       }catch (Exception e){
           Log.e(TAG, "playAnimation: "+e);
       }
    }

    //set images on the nine buttons
    private void setImagesResource(int[] anim_btn) {
        // Requires an array of at least nine entries; entries 0 to 8 go to imageView1 to
        // imageView9 in order.
        imageView1.setImageResource(anim_btn[0]);
        imageView2.setImageResource(anim_btn[1]);
        imageView3.setImageResource(anim_btn[2]);
        imageView4.setImageResource(anim_btn[3]);
        imageView5.setImageResource(anim_btn[4]);
        imageView6.setImageResource(anim_btn[5]);
        imageView7.setImageResource(anim_btn[6]);
        imageView8.setImageResource(anim_btn[7]);
        imageView9.setImageResource(anim_btn[8]);
    }

    @Override
    public void onBackPressed() {
        // Closes this activity before the default back handling runs.
        finish();
        super.onBackPressed();
    }










    /* ----------------------------------------------------- Ads Code -------------------------------------------------------------------------- */
    private AdView adView;
    private RewardedVideoAd mRewardedVideoAd;

    @Override
    protected void onResume() {
        super.onResume();
        // The rewarded ad and the banner are resumed to match the pauses in onPause. Both null
        // checks guard against setup never having run.
        if (mRewardedVideoAd!=null) {
            mRewardedVideoAd.resume(this);
        }
        if (adView != null) {
            adView.resume();
        }
        // immersive sticky full screen
        layoutTop.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LOW_PROFILE);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing the banner and the rewarded ad mirrors onResume, so neither keeps working while
        // the activity is in the background.
        if (adView != null) {
            adView.pause();
        }
        if (mRewardedVideoAd!=null) {
            mRewardedVideoAd.pause(this);
        }
    }

    @Override
    protected void onDestroy() {
        // Both ad objects are destroyed here to release their resources. They are only created in
        // finViewID, so they are null if setup never ran. The call player and the sound pool are
        // released too.
        super.onDestroy();
        if (adView != null) {
            adView.destroy();
        }
        if (mRewardedVideoAd!=null) {
            mRewardedVideoAd.destroy(this);
        }
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        if (soundPoolAll != null) {
            soundPoolAll.releseSoundPool();
        }
    }

    public void loadRewardedVideoAd() {
        // Only two callbacks act: a closed ad triggers loading the next one, and a failed load
        // logs its error code. The others are empty.
        mRewardedVideoAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {
            @Override
            public void onRewardedVideoAdLoaded() {
            }

            @Override
            public void onRewardedVideoAdOpened() {
            }

            @Override
            public void onRewardedVideoStarted() {
            }

            @Override
            public void onRewardedVideoAdClosed() {
                // Loading the next ad right after one closes lets a later showRewardedVideoAd find
                // a loaded ad.
                mRewardedVideoAd.loadAd(ConstantMethod.getRewardAdsValue(MainActivity.this), new AdRequest.Builder().build());
            }

            @Override
            public void onRewarded(RewardItem rewardItem) {
            }

            @Override
            public void onRewardedVideoAdLeftApplication() {
            }

            @Override
            public void onRewardedVideoAdFailedToLoad(int i) {
                Log.e(TAG, "onRewardedVideoAdFailedToLoad: " + i);
            }

            @Override
            public void onRewardedVideoCompleted() {
            }
        });

        // The first load happens only when ConstantMethod supplies a rewarded unit id.
        if (ConstantMethod.getRewardAdsValue(MainActivity.this) != null) {
            mRewardedVideoAd.loadAd(ConstantMethod.getRewardAdsValue(MainActivity.this), new AdRequest.Builder().build());
        }
    }

    public void showRewardedVideoAd() {
        // Shows only an ad that has finished loading. Otherwise this call just requests a load, so
        // the current tap shows nothing and a later qualifying tap may show the ad.
        if (mRewardedVideoAd != null && mRewardedVideoAd.isLoaded()) {
            mRewardedVideoAd.show();
        } else {
            if (ConstantMethod.getRewardAdsValue(MainActivity.this) != null) {
                mRewardedVideoAd.loadAd(ConstantMethod.getRewardAdsValue(MainActivity.this), new AdRequest.Builder().build());
            }
        }
    }
}
