/*
 * Stand-in for com.google.android.gms.ads.MobileAds of the Google Mobile Ads SDK, which no
 * registry serves here. This is this project's own stand-in, written from the app's callers.
 */
package com.google.android.gms.ads;

import android.content.Context;

/** SDK start. There is no ad service to reach, so it only records that it was called. */
public final class MobileAds {
    private static volatile boolean initialized;

    private MobileAds() {}

    public static void initialize(Context context) {
        initialized = true;
    }

    /** Not in the SDK: lets a test see that the app initialised the stand-in. */
    public static boolean isInitialized() {
        return initialized;
    }
}
