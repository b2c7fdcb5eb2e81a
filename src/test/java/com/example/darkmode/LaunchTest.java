/*
 * Checks the whole launch path under Robolectric. The launcher entry must resolve to LoadAd, and
 * building it must leave a ProgressDialog that is no longer showing. LoadAd must then have started
 * MainActivity and be finishing. Finally MainActivity is built with that very intent to show that
 * it comes up.
 */
package com.example.darkmode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the app as a phone's launcher does: the launch intent of its package, then the ad
 * stand-in's answer, then the home screen.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void launcherReachesHomeScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Resolved as a phone's launcher does, from the manifest's MAIN/LAUNCHER entry, so moving
        // that entry to another activity fails the assertion below.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        assertEquals(LoadAd.class, launcher);

        // setup() also runs what the main looper holds, so the stand-in's answer comes with it.
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        // getLatestDialog is the most recent dialog created in this test, so it must be LoadAd's
        // progress dialog, and it must already be dismissed.
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());

        // Passes as long as MainActivity gets through its lifecycle with the forwarded intent
        // without throwing.
        Robolectric.buildActivity(MainActivity.class, next).setup();
        System.out.println("Reached the home screen: " + next.getComponent().getClassName());
    }
}
