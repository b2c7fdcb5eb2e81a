/*
 * Drives WebviewActivity under Robolectric through its visible fields webView, linearMore,
 * progressBar and isLayoutVisible. It covers the site icons, the overflow row, home and back, the
 * WebViewClient's URL filter, the dark stylesheet and the progress bar. Robolectric's WebView only
 * records what it is asked to load. So the tests call the client's callbacks by hand and read
 * getLastLoadedUrl to see what the activity loaded in answer.
 */
package com.example.darkmode;

import static com.example.darkmode.MainActivityTest.backgroundOf;
import static com.example.darkmode.MainActivityTest.imageOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.io.InputStream;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class WebviewActivityTest {

    private static WebviewActivity start(int mode) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebviewActivity.class).putExtra("mode", mode);
        return Robolectric.buildActivity(WebviewActivity.class, intent).setup().get();
    }

    private static String title(WebviewActivity activity) {
        return ((TextView) activity.findViewById(R.id.appNameTextView)).getText().toString();
    }

    @Test
    public void siteIconsSwitchTheSite() {
        WebviewActivity activity = start(AppCompatDelegate.MODE_NIGHT_NO);
        ShadowWebView webView = shadowOf(activity.webView);
        assertEquals("Facebook", title(activity));
        // On start, Facebook is loaded and its icon is drawn as selected.
        assertEquals("https://www.facebook.com", webView.getLastLoadedUrl());
        assertEquals(R.mipmap.facebook_selected, imageOf(activity, R.id.facebookImage));

        activity.findViewById(R.id.twitterImage).performClick();
        assertEquals("Twitter", title(activity));
        assertEquals("https://www.twitter.com", webView.getLastLoadedUrl());
        assertEquals(R.mipmap.twitter_selected, imageOf(activity, R.id.twitterImage));
        // Choosing another site returns the previous icon to its unselected facebook_black image.
        assertEquals(R.mipmap.facebook_black, imageOf(activity, R.id.facebookImage));
    }

    @Test
    public void moreIconTogglesTheOverflowRowUntilItHidesItself() {
        WebviewActivity activity = start(AppCompatDelegate.MODE_NIGHT_NO);
        View more = activity.findViewById(R.id.moreImage);
        more.performClick();
        assertEquals(View.VISIBLE, activity.linearMore.getVisibility());
        more.performClick();
        assertEquals(View.GONE, activity.linearMore.getVisibility());
        more.performClick();
        // Each tap flips the row, so an odd number of taps leaves it shown.
        assertEquals(View.VISIBLE, activity.linearMore.getVisibility());

        activity.findViewById(R.id.pinterstImage).performClick();
        assertEquals("Pinterest", title(activity));
        // Picking a site from the row also closes the row.
        assertEquals(View.GONE, activity.linearMore.getVisibility());

        more.performClick();
        // Five seconds after opening, the row must have hidden itself and cleared isLayoutVisible;
        // the test pins only that the delay is at most 5 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(View.GONE, activity.linearMore.getVisibility());
        assertFalse(activity.isLayoutVisible);
    }

    @Test
    public void homeClosesTheScreenAndBackDoesNot() {
        WebviewActivity activity = start(AppCompatDelegate.MODE_NIGHT_NO);
        // Back does not close this screen; only the home icon does.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        activity.findViewById(R.id.homeImage).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void onlyWebUrlsLoadAndIntentUrlsFallBack() {
        WebviewActivity activity = start(AppCompatDelegate.MODE_NIGHT_NO);
        // The client the activity installed, so its methods can be called as the WebView itself
        // would.
        WebViewClient client = shadowOf(activity.webView).getWebViewClient();
        assertFalse(client.shouldOverrideUrlLoading(activity.webView, "http://example.com"));
        // false for http and https means the WebView loads these URLs itself.
        assertFalse(client.shouldOverrideUrlLoading(activity.webView, "https://example.com"));

        assertTrue(client.shouldOverrideUrlLoading(activity.webView, "mailto:someone@example.com"));
        // Any other scheme is consumed: true is returned and nothing new loads, so the last URL is
        // still Facebook.
        assertEquals("https://www.facebook.com", shadowOf(activity.webView).getLastLoadedUrl());

        assertTrue(client.shouldOverrideUrlLoading(activity.webView,
                "intent://open#Intent;scheme=app;S.browser_fallback_url=https%3A%2F%2Fm.example.com;end"));
        // For an intent URL, the S.browser_fallback_url value is decoded (%3A%2F%2F becomes ://)
        // and loaded in the WebView instead.
        assertEquals("https://m.example.com", shadowOf(activity.webView).getLastLoadedUrl());
    }

    @Test
    public void darkStylesheetIsInjectedInNightModeOnly() throws Exception {
        WebviewActivity light = start(AppCompatDelegate.MODE_NIGHT_NO);
        shadowOf(light.webView).getWebViewClient().onPageCommitVisible(light.webView, "https://www.facebook.com");
        // In day mode the commit callback loads nothing, so the last URL is still the page.
        assertEquals("https://www.facebook.com", shadowOf(light.webView).getLastLoadedUrl());

        WebviewActivity dark = start(AppCompatDelegate.MODE_NIGHT_YES);
        // Night mode also darkens the top bar and switches the site icons to white variants.
        assertEquals(0xFF212121, backgroundOf(dark, R.id.linearTop));
        assertEquals(R.mipmap.instagram_white, imageOf(dark, R.id.InstagramImage));
        shadowOf(dark.webView).getWebViewClient().onPageCommitVisible(dark.webView, "https://www.facebook.com");
        try (InputStream css = dark.getAssets().open("dark_google_style.css")) {
            // The page decodes the sheet with window.atob, so the test expects single-line Base64;
            // NO_WRAP must match the activity's encoding or the contains check fails.
            String encoded = Base64.encodeToString(css.readAllBytes(), Base64.NO_WRAP);
            String script = shadowOf(dark.webView).getLastLoadedUrl();
            // The stylesheet goes in through a javascript: URL loaded into the WebView.
            assertTrue(script.startsWith("javascript:"));
            assertTrue(script.contains("window.atob('" + encoded + "')"));
        }
    }

    @Test
    public void progressBarHidesWhenThePageFinishes() {
        WebviewActivity activity = start(AppCompatDelegate.MODE_NIGHT_NO);
        // The bar is shown from the start and hides only when onPageFinished arrives.
        assertEquals(View.VISIBLE, activity.progressBar.getVisibility());
        shadowOf(activity.webView).getWebViewClient().onPageFinished(activity.webView, "https://www.facebook.com");
        assertEquals(View.GONE, activity.progressBar.getVisibility());
    }
}
