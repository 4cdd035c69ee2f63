/*
 * Robolectric tests that drive the phone screen, MainActivity, by tapping its views and checking
 * which images it shows, which SoundPool sounds it plays, its ring MediaPlayer, the particle views
 * it adds and its rewarded ad. Most tests start with openPhone, which stores ad ids and opens the
 * activity with the intent that the splash screen's Play button starts; private fields are read by
 * reflection. Every MediaPlayer source is made to last RING_MS, so idling the main looper past
 * that ends a ring. A SoundPool shadow registered for the class logs each stopped stream in a
 * static list that setUp empties.
 */
package com.taltator.kidsphoneapp.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.taltator.kidsphoneapp.R;
import com.taltator.kidsphoneapp.utility.ConstantMethod;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Listing the shadow here makes every SoundPool in these tests use StopRecordingSoundPool instead
 * of Robolectric's default shadow.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = MainActivityTest.StopRecordingSoundPool.class)
public class MainActivityTest {

    /** Robolectric's SoundPool, which also records the streams that are stopped. */
    @Implements(SoundPool.class)
    public static class StopRecordingSoundPool extends ShadowSoundPool {
        /**
         * Static so the test can read what the shadow instance records; it outlives each test, so
         * setUp clears it.
         */
        static final List<Integer> stopped = new ArrayList<>();

        @Implementation
        protected void stop(int streamID) {
            // Only records the id; ShadowSoundPool's own stop is not called.
            stopped.add(streamID);
        }
    }

    private static final int RING_MS = 1500;
    private Application app;
    private ActivityController<MainActivity> controller;
    private MainActivity a;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        StopRecordingSoundPool.stopped.clear();
        // Robolectric's MediaPlayer needs media info for a data source before it can be prepared;
        // each source gets RING_MS of playing time and no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(RING_MS, 0));
    }

    /** Stores ad ids, then opens the phone with the intent that the splash screen's Play starts. */
    private void openPhone() {
        ConstantMethod.setAdsPreference(app, ConstantMethod.PREF_AD_BANNER, SlpashActivityTest.BANNER);
        ConstantMethod.setAdsPreference(app, ConstantMethod.PREF_AD_REWARDED, SlpashActivityTest.REWARDED);
        SlpashActivity splash = Robolectric.buildActivity(SlpashActivity.class).setup().get();
        splash.findViewById(R.id.imgPlay).performClick();
        // Reusing the splash's started intent gives MainActivity whatever Play puts on it.
        Intent play = shadowOf(splash).getNextStartedActivity();
        controller = Robolectric.buildActivity(MainActivity.class, play).setup();
        a = controller.get();
    }

    private View view(int id) {
        return a.findViewById(id);
    }

    private void tap(int id) {
        view(id).performClick();
    }

    private static int shown(View v) {
        ImageView image = (ImageView) v;
        // Gives the resource id of the shown drawable, or 0 when the view shows nothing; after one
        // category tap the category button gives R.drawable.btn2.
        return image.getDrawable() == null ? 0 : shadowOf(image.getDrawable()).getCreatedFromResId();
    }

    private ShadowSoundPool sounds() {
        // Fields are looked up by name at run time, so renaming soundPoolAll, its soundPool,
        // mediaPlayer or mRewardedVideoAd breaks these helpers only when a test runs.
        Object soundPoolAll = ReflectionHelpers.getField(a, "soundPoolAll");
        return shadowOf((SoundPool) ReflectionHelpers.getField(soundPoolAll, "soundPool"));
    }

    private MediaPlayer ring() {
        return ReflectionHelpers.getField(a, "mediaPlayer");
    }

    private RewardedVideoAd rewardedAd() {
        return ReflectionHelpers.getField(a, "mRewardedVideoAd");
    }

    private int particles() {
        // Children of the content view beyond the first, which is the activity's layout; each
        // particle from the ParticleSystem stub is one more ImageView child until its animator
        // ends.
        return ((ViewGroup) view(android.R.id.content)).getChildCount() - 1;
    }

    private void idle(int ms) {
        // Advances the main looper's clock, running the posted tasks and animation frames that
        // fall due.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void categoryCyclesThroughElevenSetsAndWraps() {
        openPhone();
        // A keypad tap first fills both displays, so the asserts below show that changing category
        // empties them.
        tap(R.id.imageView2);
        tap(R.id.imageCategory);
        assertEquals(R.drawable.btn2, shown(view(R.id.imageCategory)));
        assertEquals(R.drawable.car_btn_1, shown(view(R.id.imageView1)));
        assertEquals(R.drawable.car_btn_9, shown(view(R.id.imageView9)));
        assertNull(((ImageView) view(R.id.imageDisplay)).getDrawable());
        assertNull(((ImageView) view(R.id.imageDisplay2)).getDrawable());
        tap(R.id.imageView1);
        assertTrue(sounds().wasResourcePlayed(R.raw.car1));

        // Nine taps, i = 2 to 10, move from category 2 to 11; one more then wraps to 1.
        for (int i = 2; i <= 10; i++) {
            tap(R.id.imageCategory);
        }
        assertEquals(R.drawable.btn11, shown(view(R.id.imageCategory)));
        assertEquals(R.drawable.vegetable_btn_1, shown(view(R.id.imageView1)));
        tap(R.id.imageCategory);
        assertEquals(R.drawable.btn1, shown(view(R.id.imageCategory)));
        assertEquals(R.drawable.anim_btn_1, shown(view(R.id.imageView1)));
        tap(R.id.imageView1);
        assertTrue(sounds().wasResourcePlayed(R.raw.animals1));
    }

    @Test
    public void leavingCategoryOneShowsTheLoadedRewardedAd() {
        openPhone();
        tap(R.id.imageCategory);
        // Leaving category 1 shows the ad; the stub unloads it before onRewardedVideoAdClosed, so
        // loaded here means the activity loaded it again from the stored id.
        assertTrue(rewardedAd().isLoaded());
        // with the id gone, the reload after the ad closes asks for nothing, so a shown ad stays unloaded
        ConstantMethod.setAdsPreference(a, ConstantMethod.PREF_AD_REWARDED, null);
        tap(R.id.imageCategory);
        assertFalse(rewardedAd().isLoaded());

        // leaving category 5 with no ad loaded asks for one
        ConstantMethod.setAdsPreference(a, ConstantMethod.PREF_AD_REWARDED, SlpashActivityTest.REWARDED);
        // Four taps go from category 3 to 7, passing the exit from category 5.
        tap(R.id.imageCategory);
        tap(R.id.imageCategory);
        tap(R.id.imageCategory);
        tap(R.id.imageCategory);
        assertTrue(rewardedAd().isLoaded());
    }

    @Test
    public void keypadShowsAndSoundsTheItem() {
        openPhone();
        tap(R.id.imageView5);
        assertTrue(sounds().wasResourcePlayed(R.raw.animals5));
        assertEquals(R.drawable.anim5, shown(view(R.id.imageDisplay)));
        assertEquals(R.drawable.anim5, shown(view(R.id.imageDisplay2)));
        assertTrue(view(R.id.imageDisplay).getAnimation() != null);
        assertEquals(1, particles());
        // The burst is expected to end within 1000 ms, its view removed when the animator ends.
        idle(1000);
        assertEquals(0, particles());
    }

    @Test
    public void displayCallsThePickedItem() {
        openPhone();
        tap(R.id.imageDisplay);
        assertEquals(View.GONE, view(R.id.layoutSecond).getVisibility());

        tap(R.id.imageView3);
        // Lets the keypad burst end so the particle counts below start from zero.
        idle(1000);
        tap(R.id.imageDisplay);
        assertEquals(View.GONE, view(R.id.layoutMain).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.layoutSecond).getVisibility());
        assertEquals(View.GONE, view(R.id.imageDisplay2).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.layoutLayer).getVisibility());
        assertTrue(ring().isPlaying());

        // The key tap already played animals3, so the log is cleared to check only what the ring's
        // end plays.
        sounds().clearPlayed();
        ShadowChoreographer.setPaused(true); // keeps the particles on screen while the ring plays out
        idle(RING_MS + 100);
        assertEquals(View.VISIBLE, view(R.id.imageDisplay2).getVisibility());
        assertEquals(View.INVISIBLE, view(R.id.layoutLayer).getVisibility());
        assertTrue(sounds().wasResourcePlayed(R.raw.pick_up));
        assertTrue(sounds().wasResourcePlayed(R.raw.animals3));
        assertEquals(1, particles());

        sounds().clearPlayed();
        tap(R.id.layoutSecond);
        assertTrue(sounds().wasResourcePlayed(R.raw.animals3));
        // With the first burst held by the paused choreographer, the burst from tapping the call
        // screen brings the count to 2.
        assertEquals(2, particles());
    }

    @Test
    public void endHangsUpAndStopsTheItemSound() {
        openPhone();
        tap(R.id.imgEnd);
        assertEquals(View.VISIBLE, view(R.id.layoutMain).getVisibility());
        assertEquals(View.GONE, view(R.id.layoutSecond).getVisibility());

        tap(R.id.imageView5);
        tap(R.id.imageDisplay);
        // Idling past RING_MS lets the call be picked up before End is tested.
        idle(RING_MS + 100);
        // Drops stops from earlier steps so only those from the End tap are checked.
        StopRecordingSoundPool.stopped.clear();
        tap(R.id.imgEnd);
        assertFalse(ring().isPlaying());
        assertEquals(ShadowMediaPlayer.State.STOPPED, shadowOf(ring()).getState());
        // Robolectric's play returns stream 1; key 4's load id is another number
        assertEquals(Collections.singletonList(1), StopRecordingSoundPool.stopped);
        assertEquals(View.VISIBLE, view(R.id.layoutMain).getVisibility());
        assertEquals(View.GONE, view(R.id.layoutSecond).getVisibility());
    }

    @Test
    public void backClosesThePhone() {
        openPhone();
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }

    @Test
    public void adsUseTheStoredIdsAndEndWithTheActivity() {
        openPhone();
        LinearLayout banner = (LinearLayout) view(R.id.banner_container);
        assertEquals(SlpashActivityTest.BANNER, ((AdView) banner.getChildAt(0)).getAdUnitId());
        assertTrue(rewardedAd().isLoaded());
        tap(R.id.imageCategory);
        tap(R.id.imageCategory);
        assertTrue(rewardedAd().isLoaded());
        // The stub's destroy unloads the ad, so false here shows the activity destroyed its
        // rewarded ad.
        controller.pause().stop().destroy();
        assertFalse(rewardedAd().isLoaded());
    }

    @Test
    public void noStoredBannerIdAddsNoAds() {
        // Built with no intent and no stored ids; the stub loads a rewarded ad only for a non-null
        // id.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        a = controller.get();
        assertEquals(0, ((LinearLayout) view(R.id.banner_container)).getChildCount());
        assertFalse(rewardedAd().isLoaded());
    }
}
