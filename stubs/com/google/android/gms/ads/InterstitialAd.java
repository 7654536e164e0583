// Stand-in for the ads SDK's interstitial (play-services-ads is not served, and no ad service is
// rebuilt): a load reports onAdLoaded through the main looper; show() displays nothing and
// reports onAdClosed at once.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    private AdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context) {}

    public void setAdUnitId(String adUnitId) {}

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        AdRequest.report(new Runnable() {
            public void run() {
                loaded = true;
                if (listener != null) listener.onAdLoaded();
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * Reports onAdClosed even when no ad is loaded; the SDK shows nothing then and sends no close
     * callback.
     */
    public void show() {
        loaded = false;
        if (listener != null) listener.onAdClosed();
    }
}
