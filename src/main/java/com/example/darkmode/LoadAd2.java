/*
 * Runs the same ad flow as LoadAd and is reached from MainActivity's day, night and auto buttons.
 * A cancelable spinner shows while a com.facebook.ads interstitial loads, and the ad is shown as
 * soon as it loads. Dismissal or failure leads to the congretulation screen before this activity
 * finishes. The listener, the spinner and the ad object share this activity's fields, and
 * onDestroy frees the ad that loadAd made.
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

public class LoadAd2 extends AppCompatActivity {

    private final String TAG = LoadAd2.class.getSimpleName();
    /**
     * Assigned in loadAd during onCreate, before onDestroy can run.
     */
    private InterstitialAd interstitialAd;
    private ProgressDialog circleDialogue;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_load_ad2);
        circleDialogue = new ProgressDialog(this);
        // A cancelled spinner does not stop the ad request; its callbacks still navigate.
        circleDialogue.setCancelable(true);
        circleDialogue.setMessage("Ads Loading ...");
        circleDialogue.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        circleDialogue.show();
        loadAd();
    }

    public void loadAd() {
        interstitialAd = new InterstitialAd(LoadAd2.this, "YOUR_PLACEMENT_ID");
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                Log.e(TAG, "Interstitial ad displayed.");
            }

            // onError below uses the same two steps, so a failed load and a closed ad both end on
            // congretulation.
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
                // Shows the ad straight away; unlike LoadAd, the spinner is not re-shown first, so
                // a cancelled spinner stays hidden.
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
        interstitialAd.loadAd();
    }

    @Override
    protected void onDestroy() {
        // A rotation or finish ends this ad's request, so it no longer calls back here.
        interstitialAd.destroy();
        super.onDestroy();
    }

    /**
     * Finishing keeps this ad screen out of the back stack.
     */
    private void loadNextActivity() {
        startActivity(new Intent(getApplicationContext(),
                congretulation.class));
        finish();
    }

}
