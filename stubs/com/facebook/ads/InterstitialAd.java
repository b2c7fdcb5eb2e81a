// Stand-in for the Facebook Audience Network SDK, an ad service that is not available here.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * A full-screen ad. There is no ad network here, so every request is answered as an unfilled
 * one: onError, posted to the main thread, never from inside loadAd.
 */
public class InterstitialAd implements Ad {
    private final String placementId;
    private InterstitialAdListener adListener;

    /**
     * Context ignored here, unlike the SDK's ad, which uses it to load and show.
     */
    public InterstitialAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(InterstitialAdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adListener != null) {
                adListener.onError(this, new AdError("No fill for placement " + placementId));
            }
        });
    }

    /** A destroyed ad gives its listener no more answers. */
    public void destroy() {
        adListener = null;
    }

    /** Nothing is ever loaded, so nothing is shown. */
    public boolean show() {
        return false;
    }
}
