// Stand-in for the ads SDK's AdSize (play-services-ads is not served): the two sizes the project
// names, as heights of the placeholder banner in dp.
package com.google.android.gms.ads;

public class AdSize {
    public static final AdSize BANNER = new AdSize(50);
    /**
     * Fixed at 50 dp here, while the SDK's smart banner height follows the screen height.
     */
    public static final AdSize SMART_BANNER = new AdSize(50);

    final int heightDp;

    AdSize(int heightDp) {
        this.heightDp = heightDp;
    }
}
