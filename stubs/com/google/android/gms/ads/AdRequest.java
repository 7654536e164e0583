// Stand-in for the ads SDK's AdRequest (play-services-ads is not served): a request carries
// nothing, since the stand-in fetches no ads.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public class AdRequest {
    /** Reports a finished load through the main looper, as the SDK reports its callbacks. */
    static void report(Runnable loaded) {
        new Handler(Looper.getMainLooper()).post(loaded);
    }

    public static class Builder {
        /**
         * The device ID is ignored here; the SDK's builder records it so that device gets test
         * ads.
         */
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
