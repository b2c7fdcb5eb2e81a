/*
 * Shows a cancelable spinner, requests a com.facebook.ads interstitial and displays it as soon as
 * it loads, then opens MainActivity and finishes once the ad is dismissed or fails to load.
 * onCreate builds the dialog before calling loadAd because each listener callback that leaves the
 * screen dismisses it. onDestroy releases the ad object that loadAd created.
 */
package com.example.darkmode;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

public class LoadAd extends AppCompatActivity {

    private final String TAG = LoadAd.class.getSimpleName();
    /**
     * Created only in loadAd, which onCreate always calls, so onDestroy can destroy it without a
     * null check.
     */
    private InterstitialAd interstitialAd;
    private ProgressDialog circleDialogue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_load_ad);
        circleDialogue=new ProgressDialog(this);
        // Back can cancel the spinner, but the ad request keeps running and its callbacks still
        // move on to the next screen.
        circleDialogue.setCancelable(true);
        circleDialogue.setMessage("Ads Loading ...");
        circleDialogue.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        circleDialogue.show();
        loadAd();
    }

    public void loadAd() {
        interstitialAd = new InterstitialAd(LoadAd.this, "YOUR_PLACEMENT_ID");
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                Log.e(TAG, "Interstitial ad displayed.");
            }

            // Dismissal and load failure (onError below) take the same exit: hide the spinner,
            // then leave for MainActivity.
            @Override
            public void onInterstitialDismissed(Ad ad) {
                circleDialogue.dismiss();
                loadNextActivity();
                Log.e(TAG, "Interstitial ad dismissed.");
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                circleDialogue.dismiss();
                loadNextActivity();
                Log.e(TAG, "Interstitial ad failed to load: " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.d(TAG, "Interstitial ad is loaded and ready to be displayed!");
                // Brings the spinner back if the user cancelled it, so it sits behind the ad until
                // dismissal hides it.
                circleDialogue.show();
                interstitialAd.show();
            }

            @Override
            public void onAdClicked(Ad ad) {
                Log.d(TAG, "Interstitial ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                Log.d(TAG, "Interstitial ad impression logged!");
            }
        });
        interstitialAd.loadAd(); // Start the loading of ad asynchronously
    }

    @Override
    protected void onDestroy() {
        // A rotation or finish ends this ad's request, so it no longer calls back here.
        interstitialAd.destroy();
        super.onDestroy();
    }

    /**
     * finish() takes this screen off the back stack, so Back from MainActivity does not return to
     * the ad screen.
     */
    private void loadNextActivity() {
        startActivity(new Intent(getApplicationContext(),
                MainActivity.class));
        finish();
    }
}
