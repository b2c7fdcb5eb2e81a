/*
 * Tests MainActivity's home screen under Robolectric. It covers the palette and highlighted mode
 * button for each system night mode, and the day, night and auto buttons with the chain they
 * start, LoadAd2 and then congretulation. It also covers the app buttons, the overflow menu, the
 * banner and the apps dialog. Each test builds fresh activities through start, which sets
 * UiModeManager's night mode first. The @Before and @After methods clear static state that would
 * otherwise leak between tests. The static helpers install, imageOf, backgroundOf and nextStarted
 * are shared with the other test classes.
 */
package com.example.darkmode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.UiModeManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;

import com.facebook.ads.AdView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.time.LocalTime;
import java.util.Collection;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Expected mainLayout backgrounds as ARGB, the dark palette and the light one.
     */
    private static final int NIGHT = 0xFF1E1823;
    private static final int DAY = 0xFFEEEEEE;

    /**
     * The system night mode setting: start writes it before each build, and the mode buttons are
     * checked to write it too.
     */
    private final UiModeManager uiManager = RuntimeEnvironment.getApplication().getSystemService(UiModeManager.class);

    /**
     * AppCompat keeps the delegates of all activities in a static set, and a night mode change
     * recreates each: those left by earlier tests would start their next screens again. The mode
     * buttons' flag is static too.
     */
    @Before
    public void forgetEarlierActivities() throws Exception {
        // The set is private, so reflection reaches it; if the field were absent, getDeclaredField
        // would throw NoSuchFieldException and every test would fail in setup.
        Field delegates = AppCompatDelegate.class.getDeclaredField("sActivityDelegates");
        delegates.setAccessible(true);
        ((Collection<?>) delegates.get(null)).clear();
        // Reset so that assertModeButton's check that a press sets the flag is not met by an
        // earlier test.
        Constants.isLoaded = false;
    }

    @After
    public void resetDefaultNightMode() {
        // The default night mode is static in AppCompatDelegate, so a button press in one test
        // would otherwise set the mode for activities in the next.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
    }

    /** Makes a package launchable, as an installed app with a launcher entry is. */
    static void install(String packageName) {
        // The class name only has to exist. What makes the package launchable is one activity
        // carrying a MAIN/LAUNCHER filter, which is what a launch lookup for the package searches.
        ComponentName component = new ComponentName(packageName, packageName + ".Main");
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        // addActivityIfNotPresent keeps a second install of the same package in one test from
        // adding a duplicate entry.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(component);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(component, filter);
    }

    static int imageOf(Activity activity, int id) {
        // Returns the resource id the ImageView's drawable came from, so tests compare mipmap ids
        // rather than bitmaps; a view that is not an ImageView throws ClassCastException.
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    static int backgroundOf(Activity activity, int id) {
        // The background must be a plain ColorDrawable, as setBackgroundColor leaves it, or the
        // cast throws.
        return ((ColorDrawable) activity.findViewById(id).getBackground()).getColor();
    }

    static Intent nextStarted(Activity activity) {
        // Takes the oldest intent not yet taken from the activity's started queue, or null when
        // none is left, so successive calls see successive launches.
        return shadowOf(activity).getNextStartedActivity();
    }

    private MainActivity start(int systemNightMode) {
        // Set before building because the activity reads the mode while it is created; calling
        // start twice in one test gives two independent screens.
        uiManager.setNightMode(systemNightMode);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static void idleMillis(long millis) {
        // Moves the main looper's clock forward and runs whatever falls due; the tests wait 50 ms
        // for work the buttons post instead of doing it at once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void opensInThePaletteOfTheSystemNightMode() {
        MainActivity night = start(UiModeManager.MODE_NIGHT_YES);
        assertEquals(NIGHT, backgroundOf(night, R.id.mainLayout));
        assertEquals(R.mipmap.night_button_nightmode, imageOf(night, R.id.btnNight));
        assertEquals(0xFFFFFFFF, ((TextView) night.findViewById(R.id.textInsta)).getCurrentTextColor());

        MainActivity day = start(UiModeManager.MODE_NIGHT_NO);
        assertEquals(DAY, backgroundOf(day, R.id.mainLayout));
        assertEquals(R.mipmap.day_button_daymode, imageOf(day, R.id.btnDay));
        assertEquals(0xFF000000, ((TextView) day.findViewById(R.id.textInsta)).getCurrentTextColor());

        LocalTime now = LocalTime.now();
        // Mirrors the strict window pinned by the next test, so 06:00 and 18:00 exactly count as
        // night.
        boolean daytime = now.isAfter(LocalTime.of(6, 0)) && now.isBefore(LocalTime.of(18, 0));
        MainActivity auto = start(UiModeManager.MODE_NIGHT_AUTO);
        assertEquals(daytime ? DAY : NIGHT, backgroundOf(auto, R.id.mainLayout));
        assertEquals(daytime ? R.mipmap.auto_button_day__mode : R.mipmap.auto_button_night__mode, imageOf(auto, R.id.btnAuto));
        // modeToSend holds the resolved value, never the auto mode: at 14:00 it is MODE_NIGHT_NO
        // (1), and at 22:00 MODE_NIGHT_YES (2).
        assertEquals(daytime ? AppCompatDelegate.MODE_NIGHT_NO : AppCompatDelegate.MODE_NIGHT_YES, auto.modeToSend);
    }

    @Test
    public void dayWindowIsStrictlyBetweenSixAndEighteen() throws Exception {
        // checkTime is private, so it is reached by reflection; it takes an HH:mm:ss string.
        Method checkTime = MainActivity.class.getDeclaredMethod("checkTime", String.class);
        checkTime.setAccessible(true);
        MainActivity activity = start(UiModeManager.MODE_NIGHT_NO);
        // Both bounds are excluded, and "noon", which does not parse, gives false. An exception
        // inside checkTime would instead surface as InvocationTargetException and fail the test.
        assertEquals(false, checkTime.invoke(activity, "05:59:59"));
        assertEquals(false, checkTime.invoke(activity, "06:00:00"));
        assertEquals(true, checkTime.invoke(activity, "06:00:01"));
        assertEquals(true, checkTime.invoke(activity, "17:59:59"));
        assertEquals(false, checkTime.invoke(activity, "18:00:00"));
        assertEquals(false, checkTime.invoke(activity, "noon"));
    }

    private void assertModeButton(int button, int nightMode, int background) {
        // Opens in the opposite system mode so the press really changes the palette: the day
        // button is pressed on a dark screen, the night button on a light one.
        MainActivity activity = start(nightMode == UiModeManager.MODE_NIGHT_YES ? UiModeManager.MODE_NIGHT_NO : UiModeManager.MODE_NIGHT_YES);
        activity.findViewById(button).performClick();
        // The palette changes during the click itself, before any posted work has run.
        assertEquals(background, backgroundOf(activity, R.id.mainLayout));
        assertTrue(Constants.isLoaded);

        // Starting LoadAd2 and writing the mode are checked only after 50 ms of posted work has
        // run.
        idleMillis(50);
        Intent loadAd2 = nextStarted(activity);
        assertEquals(LoadAd2.class.getName(), loadAd2.getComponent().getClassName());
        // One number serves all three checks because UiModeManager and AppCompatDelegate share the
        // values NO = 1 and YES = 2.
        assertEquals(nightMode, uiManager.getNightMode());
        assertEquals(nightMode, AppCompatDelegate.getDefaultNightMode());
        assertEquals(nightMode, activity.modeToSend);

        // As in LaunchTest, setup also runs the ad's posted answer, so by now LoadAd2 has started
        // congretulation and is finishing.
        Activity adScreen = Robolectric.buildActivity(LoadAd2.class, loadAd2).setup().get();
        Intent next = nextStarted(adScreen);
        assertEquals(congretulation.class.getName(), next.getComponent().getClassName());
        assertTrue(adScreen.isFinishing());
        // android.R.id.content holds the inflated layout as its first child, which must be the
        // message TextView itself.
        ViewGroup applied = Robolectric.buildActivity(congretulation.class, next).setup().get().findViewById(android.R.id.content);
        assertEquals("Your mode is applied.", ((TextView) applied.getChildAt(0)).getText().toString());
    }

    @Test
    public void dayButtonSetsDayMode() {
        assertModeButton(R.id.btnDay, AppCompatDelegate.MODE_NIGHT_NO, DAY);
    }

    @Test
    public void nightButtonSetsNightMode() {
        assertModeButton(R.id.btnNight, AppCompatDelegate.MODE_NIGHT_YES, NIGHT);
    }

    @Test
    public void autoButtonSetsAutoMode() {
        MainActivity activity = start(UiModeManager.MODE_NIGHT_YES);
        activity.findViewById(R.id.btnAuto).performClick();
        idleMillis(50);
        assertEquals(LoadAd2.class.getName(), nextStarted(activity).getComponent().getClassName());
        assertEquals(UiModeManager.MODE_NIGHT_AUTO, uiManager.getNightMode());
        // The two APIs name auto differently, UiModeManager.MODE_NIGHT_AUTO and
        // AppCompatDelegate.MODE_NIGHT_AUTO_TIME, though both are 0.
        assertEquals(AppCompatDelegate.MODE_NIGHT_AUTO_TIME, AppCompatDelegate.getDefaultNightMode());
    }

    @Test
    public void instagramButtonLaunchesInstagramOrToasts() {
        MainActivity activity = start(UiModeManager.MODE_NIGHT_NO);
        // Robolectric's package manager starts with no such package, so the first tap only toasts
        // and starts nothing; after install, the same tap starts the package's launch activity.
        activity.findViewById(R.id.btnInstagram).performClick();
        assertEquals("Instagram is not installed", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted(activity));

        install("com.instagram.android");
        activity.findViewById(R.id.btnInstagram).performClick();
        assertEquals("com.instagram.android", nextStarted(activity).getComponent().getPackageName());
    }

    @Test
    public void browserButtonOpensBrowserWithMode() {
        MainActivity activity = start(UiModeManager.MODE_NIGHT_YES);
        activity.findViewById(R.id.btnBrowser).performClick();
        // Like the mode buttons, the browser screen starts only after posted work runs.
        idleMillis(50);
        Intent intent = nextStarted(activity);
        assertEquals(WebviewActivity.class.getName(), intent.getComponent().getClassName());
        // The dark home screen hands WebviewActivity mode 2 (MODE_NIGHT_YES); -1 would mean the
        // extra was missing.
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, intent.getIntExtra("mode", -1));
    }

    @Test
    public void photosButtonOpensMoreAppsWithMode() {
        MainActivity activity = start(UiModeManager.MODE_NIGHT_YES);
        activity.findViewById(R.id.btnPhotos).performClick();
        // No looper idling is needed here: the intent is already started by the time the click
        // returns.
        Intent intent = nextStarted(activity);
        assertEquals(MoreAppsActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, intent.getIntExtra("mode", -1));
    }

    @Test
    public void menuOpensAboutPrivacyAndShare() {
        MainActivity activity = start(UiModeManager.MODE_NIGHT_YES);
        // Opens the popup; the items are then fed straight to onMenuItemClick rather than tapped
        // in the popup.
        activity.findViewById(R.id.imgMenu).performClick();

        activity.onMenuItemClick(new RoboMenuItem(R.id.aboutus));
        Intent about = nextStarted(activity);
        assertEquals(AboutUsActivity.class.getName(), about.getComponent().getClassName());
        Activity aboutScreen = Robolectric.buildActivity(AboutUsActivity.class, about).setup().get();
        TextView aboutText = aboutScreen.findViewById(R.id.text);
        assertEquals(aboutScreen.getString(R.string.about_us_text), aboutText.getText().toString());
        // White text on #212121 shows that the about screen received mode 2 from the dark home
        // screen.
        assertEquals(0xFFFFFFFF, aboutText.getCurrentTextColor());
        assertEquals(0xFF212121, backgroundOf(aboutScreen, R.id.linear));
        aboutScreen.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(aboutScreen.isFinishing());

        MainActivity day = start(UiModeManager.MODE_NIGHT_NO);
        day.onMenuItemClick(new RoboMenuItem(R.id.privacy));
        Intent privacy = nextStarted(day);
        // 1 is MODE_NIGHT_NO: the light home screen passes its mode on, so the privacy text stays
        // black.
        assertEquals(1, privacy.getIntExtra("mode", -1));
        Activity privacyScreen = Robolectric.buildActivity(PrivacyPolicyActivity.class, privacy).setup().get();
        TextView privacyText = privacyScreen.findViewById(R.id.text);
        assertEquals(privacyScreen.getString(R.string.privacy_policy_text), privacyText.getText().toString());
        assertEquals(0xFF000000, privacyText.getCurrentTextColor());

        day.onMenuItemClick(new RoboMenuItem(R.id.share));
        Intent share = nextStarted(day);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        // Only the opening words of the share text are fixed here.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("Hey check out my app"));
    }

    @Test
    public void bannerStandsInItsContainer() {
        MainActivity activity = start(UiModeManager.MODE_NIGHT_NO);
        LinearLayout container = activity.findViewById(R.id.banner_container);
        // AdView here never loads, so the test checks only that it is the first child of
        // banner_container.
        assertTrue(container.getChildAt(0) instanceof AdView);
    }

    @Test
    public void appsDialogLaunchesAppsOrToasts() {
        MainActivity activity = start(UiModeManager.MODE_NIGHT_NO);
        activity.openAppsDialog();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        for (int id : new int[] {R.id.instagramImage, R.id.youtubeImage, R.id.messangerImage, R.id.facebookImage}) {
            // All four app icons are shown whether or not the apps are installed.
            assertEquals(View.VISIBLE, dialog.findViewById(id).getVisibility());
        }

        dialog.findViewById(R.id.youtubeImage).performClick();
        // Nothing is installed yet, so YouTube toasts; Facebook launches once its package is
        // added.
        assertEquals("Youtube is not installed", ShadowToast.getTextOfLatestToast());
        install("com.facebook.katana");
        dialog.findViewById(R.id.facebookImage).performClick();
        assertEquals("com.facebook.katana", nextStarted(activity).getComponent().getPackageName());
    }
}
