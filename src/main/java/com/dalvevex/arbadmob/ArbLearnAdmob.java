/*
 * Same ad wiring as the base ad activity, on top of the language activity. The difference is that
 * its close listener does nothing until an ArbAdmob exists. One lazily created ArbAdmob holds all
 * ad state, and its callbacks reach the superclass finish and back handling.
 */
package com.dalvevex.arbadmob;

import android.view.View;

import com.dalvevex.arbactivity.ArbLangActivity;

public class ArbLearnAdmob extends ArbLangActivity {
    public ArbAdmob arbAdmob;

    public class ads_close implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Without an ArbAdmob a click does nothing; it does not finish the activity.
            if (arbAdmob != null) arbAdmob.adsClose();
        }
    }

    /**
     * Created once; later start calls reuse the same instance and only change its settings.
     */
    public void createAdmob() {
        if (arbAdmob == null) {
            arbAdmob = new ArbAdmob(this);
            arbAdmob.startSuperFinishAds(new ArbAdmob.OnSuperFinishAds() {
                @Override
                public void onSuperFinishAds() {
                    ArbLearnAdmob.super.finish();
                }
            });
            arbAdmob.startBackPressed(new ArbAdmob.OnBackPressed() {
                @Override
                public void onBackPressed() {
                    // Goes to the superclass so the back press does not loop back through this
                    // class's override into ArbAdmob.
                    ArbLearnAdmob.super.onBackPressed();
                }
            });
        }
    }

    public void startAdmob(String adsID, int idLayout, boolean isSmartBanner) {
        try {
            createAdmob();
            arbAdmob.startAdmob(adsID, idLayout, isSmartBanner);
        } catch (Exception e) {
        }
    }

    public void startAdmobInterstitial(String adsInterstitialID, boolean isReload) {
        startAdmobInterstitial(adsInterstitialID, isReload, false);
    }

    /**
     * closeAlways becomes ArbAdmob's close mode; exceptions are not caught here.
     */
    public void startAdmobInterstitial(String adsInterstitialID, boolean isReload, boolean closeAlways) {
        createAdmob();
        arbAdmob.startAdmobInterstitial(adsInterstitialID, isReload, closeAlways);
    }

    @Override
    public void onBackPressed() {
        if (arbAdmob != null) {
            arbAdmob.onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Does nothing until createAdmob has run, for example through either start method.
     */
    public void showAdmob() {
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
        // The banner is paused before the platform pause and destroyed before the platform
        // destroy.
        if (arbAdmob != null) arbAdmob.pause();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        if (arbAdmob != null) arbAdmob.destroy();
        super.onDestroy();
    }
}
