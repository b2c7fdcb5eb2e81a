/*
 * Checks the more-apps grid under Robolectric. It covers the six cells built by MoreAppAdapter and
 * taps that launch an installed app or toast. It also covers the Up arrow, and the dark look and
 * black icons the mode extra brings. start passes the mode in the intent and then measures and
 * lays out the RecyclerView by hand, so its cells exist as child views before any test reads them.
 */
package com.example.darkmode;

import static com.example.darkmode.MainActivityTest.backgroundOf;
import static com.example.darkmode.MainActivityTest.install;
import static com.example.darkmode.MainActivityTest.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MoreAppsActivityTest {

    private static MoreAppsActivity start(int mode) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MoreAppsActivity.class).putExtra("mode", mode);
        MoreAppsActivity activity = Robolectric.buildActivity(MoreAppsActivity.class, intent).setup().get();
        RecyclerView grid = activity.findViewById(R.id.recyclerView);
        grid.measure(0, 0);
        // 1080 by 1920 pixels is room for all six cells, so every cell is created and child index
        // equals adapter position.
        grid.layout(0, 0, 1080, 1920);
        return activity;
    }

    private static TextView name(RecyclerView grid, int position) {
        // Valid only while every cell is on screen, which the layout in start guarantees for six
        // cells.
        return grid.getChildAt(position).findViewById(R.id.appName);
    }

    @Test
    public void gridShowsSixAppsAndLaunchesTheTappedOne() {
        MoreAppsActivity activity = start(AppCompatDelegate.MODE_NIGHT_NO);
        RecyclerView grid = activity.findViewById(R.id.recyclerView);
        assertEquals(6, grid.getChildCount());
        assertEquals("Google fit", name(grid, 0).getText().toString());
        assertEquals("Transit", name(grid, 5).getText().toString());
        // Black name text is the layout's own color, kept because the adapter recolors only in
        // dark mode.
        assertEquals(0xFF000000, name(grid, 0).getCurrentTextColor());

        grid.getChildAt(3).performClick();
        // Cell 3 is an app that is not installed, so the toast names it.
        assertEquals("KLWP Live Wallpaper Maker is not installed", ShadowToast.getTextOfLatestToast());
        install("com.google.android.apps.photos");
        grid.getChildAt(1).performClick();
        // Cell 1 launches once its package is added.
        assertEquals("com.google.android.apps.photos", nextStarted(activity).getComponent().getPackageName());

        activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void nightModeGivesTheDarkLook() {
        MoreAppsActivity activity = start(AppCompatDelegate.MODE_NIGHT_YES);
        RecyclerView grid = activity.findViewById(R.id.recyclerView);
        assertEquals(0xFF212121, backgroundOf(activity, R.id.linear));
        assertEquals(0xFFFFFFFF, name(grid, 0).getCurrentTextColor());
        ImageView icon = grid.getChildAt(0).findViewById(R.id.appImage);
        // Dark mode also swaps icons: cell 0 shows google_fit_black instead of its light variant.
        assertEquals(R.mipmap.google_fit_black, shadowOf(icon.getDrawable()).getCreatedFromResId());
    }
}
