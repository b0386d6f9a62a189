/*
 * Stand-in for com.google.android.gms.ads.AdListener of the Google Mobile Ads SDK, which no
 * registry serves here. This is this project's own stand-in, written from the app's callers.
 */
package com.google.android.gms.ads;

/** Receives the banner's events. Every callback is a no-op that subclasses may override. */
public abstract class AdListener {
    public AdListener() {}

    public void onAdClicked() {}

    public void onAdClosed() {}

    public void onAdFailedToLoad(LoadAdError loadAdError) {}

    public void onAdImpression() {}

    public void onAdLoaded() {}

    public void onAdOpened() {}
}
