// Stand-in for the Facebook Audience Network SDK, an ad service that is not available here.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

/** A banner slot of the size's height; with no ad network here it stays empty. */
public class AdView extends View {
    private final AdSize adSize;

    /**
     * Placement id ignored here; the SDK's AdView requests ads for it.
     */
    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        this.adSize = adSize;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), Math.round(adSize.height * density));
    }

    public void loadAd() {
        // No ad network to ask: the banner is left empty.
    }

    public void destroy() {
        // Nothing was loaded, so there is nothing to release.
    }
}
