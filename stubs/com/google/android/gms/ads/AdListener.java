// Stand-in for the ads SDK's AdListener (play-services-ads is not served): the callbacks the
// project overrides.
package com.google.android.gms.ads;

/**
 * Has fewer callbacks than the SDK's AdListener, which also has onAdOpened.
 */
public class AdListener {
    public void onAdLoaded() {}

    public void onAdFailedToLoad(int errorCode) {}

    public void onAdClosed() {}
}
