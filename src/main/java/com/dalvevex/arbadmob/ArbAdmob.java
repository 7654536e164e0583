/*
 * Manages one banner and one interstitial ad for a host activity, and decides what back presses
 * and close clicks do. A banner is added to a layout, which becomes visible when the first ad
 * loads. The interstitial is configured by startAdmobInterstitial; after that, adsClose and
 * onBackPressed either try to show it or go straight to the host's finish or back callbacks. When
 * an interstitial is dismissed, the finish callback runs in close mode, and a new ad is requested
 * in reload mode. resume, pause and destroy act only on the banner.
 */
package com.dalvevex.arbadmob;

import com.dalvevex.arbactivity.ArbBaseActivity;

public class ArbAdmob {
    /**
     * Default unit ids. The start methods take parameters with the same names, which hide these
     * fields inside them.
     */
    public static final String adsID = "ca-app-pub-3940256099942544/6300978111";
    public static final String adsInterstitialID = "ca-app-pub-3940256099942544/1033173712";
    /**
     * The activity that created this ArbAdmob; each instance keeps its own.
     */
    public ArbBaseActivity act;
    /**
     * Keeps the layout-visibility change to the first banner load only.
     */
    private boolean isLoadedBanner = false;

    /**
     * True only between the SDK's load callback and the next show or load request; showing needs
     * this and the SDK's own isLoaded check to agree.
     */
    private boolean isLoadedInterstitial = false;
    private boolean isReloadInterstitial = false;
    /**
     * Close mode: back presses and close clicks both try the interstitial first and then finish
     * the activity, instead of going back.
     */
    private boolean isCloseInterstitial = false;
    /**
     * Set once an interstitial has been configured with a non-empty id; checked before
     * showAdmobInterstitial uses the ad object.
     */
    private boolean isAdsInterstitial = false;
    /**
     * Becomes true after this instance shows an interstitial; no method here sets it back to
     * false.
     */
    public boolean isShowInterstitial = false;


    public com.google.android.gms.ads.AdView adView1;
    private com.google.android.gms.ads.InterstitialAd interstitialAd;

    public ArbAdmob(ArbBaseActivity activity) {
        act = activity;
    }

    public OnBackPressed mOnBackPressed;
    public interface OnBackPressed {
        void onBackPressed();
    }

    public OnSuperFinishAds mOnSuperFinishAds;
    public interface OnSuperFinishAds {
        void onSuperFinishAds();
    }

    /**
     * An empty id creates no banner. If idLayout does not resolve, the NullPointerException is
     * swallowed after the AdView has been created but before it is attached or loaded.
     */
    public void startAdmob(String adsID, int idLayout, boolean isSmartBanner) {
        try {
            if (!adsID.equals("")) {
                adView1 = new com.google.android.gms.ads.AdView(act);
                if (isSmartBanner) {
                    adView1
                            .setAdSize(com.google.android.gms.ads.AdSize.SMART_BANNER);
                } else {
                    adView1
                            .setAdSize(com.google.android.gms.ads.AdSize.BANNER);
                }
                adView1.setAdUnitId(adsID);
                final android.widget.LinearLayout layout = (android.widget.LinearLayout) act
                        .findViewById(idLayout);
                layout.addView(adView1);
                com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder()
                        .addTestDevice("YOUR_TEST_DEVICE_ID").addTestDevice(
                                "INSERT_YOUR_HASHED_DEVICE_ID_HERE").build();
                adView1.loadAd(adRequest);
                adView1.setAdListener(new com.google.android.gms.ads.AdListener() {
                    @Override
                    public void onAdLoaded() {
                        if (!isLoadedBanner) {
                            isLoadedBanner = true;
                            layout.setVisibility(android.view.View.VISIBLE);
                        }
                    }
                });
            }
        } catch (Exception e) {
        }
    }

    public void startAdmobInterstitial(String adsInterstitialID, boolean isReload) {
        startAdmobInterstitial(adsInterstitialID, isReload, false);
    }

    /**
     * An empty id leaves every flag as it was, so later show attempts simply fall through to
     * closeAdsInterstitial.
     */
    public void startAdmobInterstitial(String adsInterstitialID, boolean isReload, boolean isClose) {
        if (!adsInterstitialID.equals("")) {
            try {
                isCloseInterstitial = isClose;
                isAdsInterstitial = true;
                isReloadInterstitial = isReload;
                interstitialAd = new com.google.android.gms.ads.InterstitialAd(act);
                interstitialAd.setAdUnitId(adsInterstitialID);
                interstitialAd.setAdListener(new com.google.android.gms.ads.AdListener() {
                    @Override
                    public void onAdLoaded() {
                        isLoadedInterstitial = true;
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        isLoadedInterstitial = false;
                    }

                    @Override
                    public void onAdClosed() {
                        closeAdsInterstitial();
                        if (isReloadInterstitial) {
                            loadInterstitial();
                        }
                    }
                });
                loadInterstitial();
            } catch (Exception e) { }
        }
    }

    /**
     * In close mode: if an ad is loaded, it is shown and the finish waits for it to be dismissed;
     * if none is loaded, the finish callback runs at once. Outside close mode the finish callback
     * runs directly.
     */
    public void adsClose() {
        if (isCloseInterstitial) {
            showAdmobThread();
        } else {
            setSuperFinishAds();
        }
    }

    /**
     * Does nothing outside close mode, so dismissing an ad there leads only to an optional reload.
     */
    public void closeAdsInterstitial() {
        if (isCloseInterstitial) {
            setSuperFinishAds();
        }
    }

    /**
     * In close mode a back press ends in the finish callback, not the back callback, after an ad
     * if one is ready.
     */
    public void onBackPressed() {
        if (isCloseInterstitial) {
            showAdmobThread();
        } else {
            setBackPressed();
        }
    }

    /**
     * Clears the loaded flag before requesting, so an ad from an earlier load cannot be shown
     * while the new one is pending.
     */
    private void loadInterstitial() {
        isLoadedInterstitial = false;
        com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
    }

    private boolean showAdmobInterstitial() {
        boolean result;
        if (!isAdsInterstitial) {
            result = false;
            closeAdsInterstitial();
        } else if (interstitialAd.isLoaded() && isLoadedInterstitial) {
            interstitialAd.show();
            isLoadedInterstitial = false;
            isShowInterstitial = true;
            result = true;
        } else {
            result = false;
            closeAdsInterstitial();
        }
        return result;
    }

    /**
     * Runs on the calling thread. With nothing loaded it goes straight to closeAdsInterstitial, so
     * in close mode the activity finishes without an ad.
     */
    public void showAdmobThread() {
        if (!isLoadedInterstitial) {
            closeAdsInterstitial();
        } else if (isAdsInterstitial) {
            showAdmobInterstitial();
        }
    }

    public void startBackPressed(OnBackPressed callback) {
        mOnBackPressed = callback;
    }

    /**
     * Does nothing until startBackPressed has registered a callback; exceptions from the callback
     * are swallowed.
     */
    public void setBackPressed() {
        try {
            if (mOnBackPressed != null) mOnBackPressed.onBackPressed();
        } catch (Exception e) { }
    }

    public void startSuperFinishAds(OnSuperFinishAds callback) {
        mOnSuperFinishAds = callback;
    }

    /**
     * Does nothing until startSuperFinishAds has registered a callback; exceptions from the
     * callback are swallowed.
     */
    public void setSuperFinishAds() {
        try {
            if (mOnSuperFinishAds != null) mOnSuperFinishAds.onSuperFinishAds();
        } catch (Exception e) { }
    }

    /**
     * Forwards only to the banner; the interstitial has no lifecycle handling here.
     */
    public void resume() {
        if (adView1 != null) adView1.resume();
    }

    public void pause() {
        if (adView1 != null) adView1.pause();
    }

    public void destroy() {
        if (adView1 != null) adView1.destroy();
    }
}
