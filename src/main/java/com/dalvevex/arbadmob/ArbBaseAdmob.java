/*
 * Activity base that hands back presses, close clicks and ad lifecycle to one lazily created
 * ArbAdmob. The callbacks it registers go to the superclass's finish and onBackPressed, so they
 * skip this class's onBackPressed override. Lifecycle forwarding calls resume after the platform,
 * and pause and destroy before it.
 */
package com.dalvevex.arbadmob;

import android.view.View;

import com.dalvevex.arbactivity.ArbBaseActivity;

public class ArbBaseAdmob extends ArbBaseActivity  {
    public ArbAdmob arbAdmob;
    /**
     * Click listener for a close control: it goes through the ad flow when ads exist, and
     * otherwise finishes directly.
     */
    public class ads_close implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            try {
                if (arbAdmob != null) {
                    arbAdmob.adsClose();
                } else {
                    ArbBaseAdmob.super.finish();
                }
            } catch (Exception e) { }
        }

    }

    /**
     * Creates the helper only once, so starting both a banner and an interstitial shares one
     * instance and one set of flags.
     */
    public void createAdmob() {
        if (arbAdmob == null) {
            arbAdmob = new ArbAdmob(this);
            arbAdmob.startSuperFinishAds(new ArbAdmob.OnSuperFinishAds() {
                @Override
                public void onSuperFinishAds() {
                    ArbBaseAdmob.super.finish();
                }
            });
            arbAdmob.startBackPressed(new ArbAdmob.OnBackPressed() {
                @Override
                public void onBackPressed() {
                    // Calling this class's onBackPressed here would pass the press back into
                    // ArbAdmob, so the superclass version is called instead.
                    ArbBaseAdmob.super.onBackPressed();
                }
            });
        }
    }

    public void startAdmob(String adsID, int idLayout, boolean isSmartBanner) {
        try {
            createAdmob();
            arbAdmob.startAdmob(adsID, idLayout, isSmartBanner);
        } catch (Exception e) { }
    }

    public void startAdmobInterstitial(String adsInterstitialID, boolean isReload) {
        startAdmobInterstitial(adsInterstitialID, isReload, false);
    }

    /**
     * closeAlways becomes ArbAdmob's close mode. Unlike startAdmob, exceptions here reach the
     * caller.
     */
    public void startAdmobInterstitial(String adsInterstitialID, boolean isReload, boolean closeAlways) {
        createAdmob();
       arbAdmob.startAdmobInterstitial(adsInterstitialID, isReload, closeAlways);
    }

    @Override
    public void onBackPressed() {
        // Without an ArbAdmob the platform back behaviour is used unchanged.
        if (arbAdmob != null) {
            arbAdmob.onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    public void showAdmobThread() {
        if (arbAdmob != null) {
            arbAdmob.showAdmobThread();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (arbAdmob != null) arbAdmob.resume();
    }

    @Override
    public void onPause() {
        // The banner is paused before the platform pause and resumed after the platform resume.
        if (arbAdmob != null) arbAdmob.pause();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        if (arbAdmob != null) arbAdmob.destroy();
        super.onDestroy();
    }
}
