// Stand-in for the Facebook Audience Network SDK, an ad service that is not available here.
package com.facebook.ads;

/** A banner size. */
public class AdSize {
    /**
     * Only this size here; the SDK offers several.
     */
    public static final AdSize BANNER_HEIGHT_90 = new AdSize(90);

    final int height;

    private AdSize(int height) {
        this.height = height;
    }
}
