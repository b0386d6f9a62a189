/*
 * Stand-in for com.google.android.gms.ads.AdRequest of the Google Mobile Ads SDK, which no
 * registry serves here. This is this project's own stand-in, written from the app's callers.
 */
package com.google.android.gms.ads;

/** An ad request. It carries nothing: no ad service is reachable, so there is nothing to send. */
public final class AdRequest {
    private AdRequest() {}

    /** Builds a request: {@code new AdRequest.Builder().build()}. */
    public static final class Builder {
        public Builder() {}

        /**
         * Unlike the SDK's Builder, this one takes no keywords or extras.
         */
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
