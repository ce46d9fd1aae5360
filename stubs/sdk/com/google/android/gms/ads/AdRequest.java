/* Stand-in for the Google Mobile Ads SDK (not to be had here): a plain replacement with only the members the app calls. */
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
