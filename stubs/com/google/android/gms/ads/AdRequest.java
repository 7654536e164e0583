// Stand-in for the ads SDK's AdRequest (play-services-ads is not served): a request carries
// nothing, since the stand-in fetches no ads.
package com.google.android.gms.ads;

public class AdRequest {
    public static class Builder {
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
