// Stand-in for the ads SDK's banner view (play-services-ads is not served, and no ad service is
// rebuilt): a plain grey placeholder labelled "Ad". A load reports onAdLoaded through the main
// looper, so a listener set right after loadAd still hears it. No ad content, no network.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * A TextView here, while the SDK's AdView is a ViewGroup.
 */
public class AdView extends TextView {
    private AdListener listener;

    public AdView(Context context) {
        super(context);
        setText("Ad");
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setBackgroundColor(Color.GRAY);
    }

    public void setAdSize(AdSize size) {
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (size.heightDp * getResources().getDisplayMetrics().density)));
    }

    /**
     * Ignored here; the SDK needs the unit ID set before loadAd.
     */
    public void setAdUnitId(String adUnitId) {}

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /**
     * Never fails and needs no size or unit ID, unlike the SDK's loadAd, which throws
     * IllegalStateException without them.
     */
    public void loadAd(AdRequest request) {
        AdRequest.report(new Runnable() {
            public void run() {
                if (listener != null) listener.onAdLoaded();
            }
        });
    }

    public void resume() {}

    public void pause() {}

    public void destroy() {}
}
