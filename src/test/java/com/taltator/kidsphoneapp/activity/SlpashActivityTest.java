/*
 * Robolectric tests for the splash screen, SlpashActivity: on a first run it reads AppConfig from
 * the Firebase database stub, stores the banner and rewarded ids and only then shows its buttons;
 * with ids already stored it shows them at once and refreshes the ids. A missing network or a
 * failed read leaves a Snackbar with a retry action, and the volume, rate and play buttons are
 * checked too. The stub reads the JSON file named by the firebase.database.file system property
 * and posts its answer to the main looper, so the tests idle the looper to deliver it and restore
 * the property after each test.
 */
package com.taltator.kidsphoneapp.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.taltator.kidsphoneapp.R;
import com.taltator.kidsphoneapp.utility.ConstantMethod;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class SlpashActivityTest {

    /**
     * Must match the property the DatabaseReference stub reads; some tests point it at their own
     * files.
     */
    static final String DB_FILE = "firebase.database.file";
    // the ids in stubs/database.json, the database file the pom names
    static final String BANNER = "ca-app-pub-0000000000000000/0000000001";
    static final String REWARDED = "ca-app-pub-0000000000000000/0000000002";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    /**
     * Read when the test instance is made, before a test sets its own file, so tearDown can put
     * the outside value back; System.setProperty rejects null, so the property must be set when
     * the tests start.
     */
    private final String dbFile = System.getProperty(DB_FILE);
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Each MediaPlayer source lasts 1500 ms with no preparation delay, which Robolectric needs
        // before it can prepare a player.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(1500, 0));
    }

    @After
    public void tearDown() {
        System.setProperty(DB_FILE, dbFile);
    }

    private ActivityController<SlpashActivity> launch() {
        return Robolectric.buildActivity(SlpashActivity.class).setup();
    }

    private static <T extends View> T view(SlpashActivity a, int id) {
        // Unchecked cast: a wrong T shows up as a ClassCastException where the result is assigned.
        return (T) a.findViewById(id);
    }

    private static MediaPlayer music(SlpashActivity a) {
        return ReflectionHelpers.getField(a, "mp");
    }

    private static int shown(ImageView v) {
        return shadowOf(v.getDrawable()).getCreatedFromResId();
    }

    private void setOnline(boolean online) {
        // Online is a connected Wi-Fi network; offline sets no active network, so
        // getActiveNetworkInfo gives null.
        NetworkInfo info = online ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null;
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(info);
    }

    private static TextView snackbarText(SlpashActivity a) {
        // The Snackbar's own text and action views, found by the design support library's ids in
        // the activity's view tree.
        return view(a, android.support.design.R.id.snackbar_text);
    }

    private static TextView snackbarAction(SlpashActivity a) {
        return view(a, android.support.design.R.id.snackbar_action);
    }

    @Test
    public void firstRunReadsConfigAndShowsButtons() {
        // Only create() runs, so the loading text shows and the buttons stay hidden until the
        // config is read.
        ActivityController<SlpashActivity> controller = Robolectric.buildActivity(SlpashActivity.class).create();
        SlpashActivity a = controller.get();
        assertEquals(View.VISIBLE, view(a, R.id.txtLoading).getVisibility());
        assertEquals(View.INVISIBLE, view(a, R.id.layoutSec).getVisibility());

        controller.start().resume().visible();
        // Delivers the database read the stub posted to the main looper.
        shadowOf(getMainLooper()).idle();
        assertTrue(music(a).isPlaying());
        assertTrue(music(a).isLooping());
        assertEquals(BANNER, ConstantMethod.getBannerAdsValue(a));
        assertEquals(REWARDED, ConstantMethod.getRewardAdsValue(a));
        assertEquals(View.GONE, view(a, R.id.txtLoading).getVisibility());
        assertEquals(View.VISIBLE, view(a, R.id.layoutSec).getVisibility());
        LinearLayout banner = view(a, R.id.banner_container);
        assertEquals(BANNER, ((AdView) banner.getChildAt(0)).getAdUnitId());
    }

    @Test
    public void laterRunShowsButtonsAtOnceAndKeepsIdsInSync() {
        // Stored ids make this a later run: the buttons and a banner with the stored id appear
        // before any database read arrives.
        ConstantMethod.setAdsPreference(app, ConstantMethod.PREF_AD_BANNER, "old-banner");
        ConstantMethod.setAdsPreference(app, ConstantMethod.PREF_AD_REWARDED, "old-rewarded");
        SlpashActivity a = launch().get();
        assertEquals(View.GONE, view(a, R.id.txtLoading).getVisibility());
        assertEquals(View.VISIBLE, view(a, R.id.layoutSec).getVisibility());
        LinearLayout banner = view(a, R.id.banner_container);
        assertEquals("old-banner", ((AdView) banner.getChildAt(0)).getAdUnitId());

        // Once the read is delivered, the stored ids are replaced by the file's.
        shadowOf(getMainLooper()).idle();
        assertEquals(BANNER, ConstantMethod.getBannerAdsValue(a));
        assertEquals(REWARDED, ConstantMethod.getRewardAdsValue(a));
    }

    @Test
    public void firstRunOfflineAsksForInternetAndRetryReadsConfig() {
        setOnline(false);
        SlpashActivity a = launch().get();
        shadowOf(getMainLooper()).idle();
        assertEquals(a.getString(R.string.lbl_please_connect_internet), snackbarText(a).getText().toString());
        assertEquals(a.getString(R.string.lbl_retry), snackbarAction(a).getText().toString());
        assertNull(ConstantMethod.getBannerAdsValue(a));

        // Going online before Retry lets the second attempt read the config and show the buttons.
        setOnline(true);
        snackbarAction(a).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(BANNER, ConstantMethod.getBannerAdsValue(a));
        assertEquals(View.VISIBLE, view(a, R.id.layoutSec).getVisibility());
    }

    @Test
    public void refusedConfigReadShowsTheErrorAndRetry() {
        // A path in the empty temporary folder: the stub fails to read it and reports onCancelled
        // with a message holding the path, which the Snackbar is expected to show.
        String missing = new File(folder.getRoot(), "missing.json").getPath();
        System.setProperty(DB_FILE, missing);
        SlpashActivity a = launch().get();
        shadowOf(getMainLooper()).idle();
        assertTrue(snackbarText(a).getText().toString().contains(missing));
        assertEquals(a.getString(R.string.lbl_retry), snackbarAction(a).getText().toString());
        assertEquals(View.INVISIBLE, view(a, R.id.layoutSec).getVisibility());
    }

    @Test
    public void configChildWithNoKeysIsSkipped() throws Exception {
        File db = folder.newFile("db.json");
        // AppConfig with one child that holds no keys: no id is stored and the buttons stay
        // hidden.
        Files.write(db.toPath(), "{\"AppConfig\": {\"empty\": {}}}".getBytes("UTF-8"));
        System.setProperty(DB_FILE, db.getPath());
        SlpashActivity a = launch().get();
        shadowOf(getMainLooper()).idle();
        assertNull(ConstantMethod.getBannerAdsValue(a));
        assertNull(ConstantMethod.getRewardAdsValue(a));
        assertEquals(View.INVISIBLE, view(a, R.id.layoutSec).getVisibility());
    }

    @Test
    public void severalConfigChildrenSetUpTheScreenOnceAndTheLastWins() throws Exception {
        File db = folder.newFile("db.json");
        // Two children, a then b: the banner container gets one AdView and the ids of b, read
        // last, are kept.
        Files.write(db.toPath(), ("{\"AppConfig\": {\"a\": {\"banner_ad\": \"b1\", \"rewarded_id\": \"r1\"},"
                + " \"b\": {\"banner_ad\": \"b2\", \"rewarded_id\": \"r2\"}}}").getBytes("UTF-8"));
        System.setProperty(DB_FILE, db.getPath());
        SlpashActivity a = launch().get();
        shadowOf(getMainLooper()).idle();
        LinearLayout banner = view(a, R.id.banner_container);
        assertEquals(1, banner.getChildCount());
        assertEquals("b2", ((AdView) banner.getChildAt(0)).getAdUnitId());
        assertEquals("r2", ConstantMethod.getRewardAdsValue(a));
    }

    @Test
    public void volumeFlipsSoundAndHoldsOnNextLaunch() {
        ConstantMethod.setAdsPreference(app, ConstantMethod.PREF_AD_BANNER, BANNER);
        ActivityController<SlpashActivity> controller = launch();
        SlpashActivity a = controller.get();
        ImageView volume = view(a, R.id.imgVolume);
        assertEquals(R.drawable.icon_volume, shown(volume));

        // Turning sound off stores PREF_IS_SOUND as false, stops the music and swaps the icon;
        // pausing and resuming does not restart it.
        volume.performClick();
        assertFalse(ConstantMethod.getBooleanPreferenceWithDefaultVal(a, ConstantMethod.PREF_IS_SOUND, true));
        assertFalse(music(a).isPlaying());
        assertEquals(R.drawable.icon_volum_off, shown(volume));
        controller.pause().resume();
        assertFalse(music(a).isPlaying());

        // A fresh launch shares the application's preferences, so it starts silent with the off
        // icon.
        SlpashActivity next = launch().get();
        assertFalse(music(next).isPlaying());
        assertEquals(R.drawable.icon_volum_off, shown((ImageView) view(next, R.id.imgVolume)));

        // Turning sound on again in the first activity restarts the music; from then on pause
        // stops it and resume plays it.
        volume.performClick();
        assertTrue(music(a).isPlaying());
        assertEquals(R.drawable.icon_volume, shown(volume));
        controller.pause();
        assertFalse(music(a).isPlaying());
        controller.resume();
        assertTrue(music(a).isPlaying());
    }

    private void handle(String uri) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "store";
        info.activityInfo.name = "store.Details";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)), info);
    }

    @Test
    public void rateOpensTheStoreOrItsWebPage() {
        String market = "market://details?id=com.taltator.kidsphoneapp";
        String web = "http://play.google.com/store/apps/details?id=com.taltator.kidsphoneapp";
        // From here startActivity throws ActivityNotFoundException for any intent that nothing
        // resolves, as on a device.
        shadowOf(app).checkActivities(true);
        SlpashActivity a = launch().get();

        // With only the web address resolvable, rate is expected to fall back to it; once the
        // store app's uri resolves too, that one is used.
        handle(web);
        view(a, R.id.imgRate).performClick();
        assertEquals(web, shadowOf(a).getNextStartedActivity().getDataString());

        handle(market);
        view(a, R.id.imgRate).performClick();
        assertEquals(market, shadowOf(a).getNextStartedActivity().getDataString());
    }

    @Test
    public void playOpensThePhone() {
        SlpashActivity a = launch().get();
        // Play starts MainActivity; MainActivityTest reuses this intent to open the phone.
        view(a, R.id.imgPlay).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }
}
