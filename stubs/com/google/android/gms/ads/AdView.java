/*
 * Stand-in for com.google.android.gms.ads.AdView of the Google Mobile Ads SDK, which no registry
 * serves here. This is this project's own stand-in, written from the app's callers.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

/**
 * A banner view. No ad service is reachable here, so {@link #loadAd} fetches nothing, shows
 * nothing, and reports on the main looper through the listener that no ad could be loaded.
 */
public class AdView extends FrameLayout {
    // what loadAd reports: code 2, a network error
    private static final int ERROR_CODE_NETWORK_ERROR = 2;
    private static final String NO_AD_SERVICE_MESSAGE = "network error: no ad service is reachable";

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private AdListener adListener;
    private AdSize adSize;
    private String adUnitId;

    public AdView(Context context) {
        super(context);
    }

    public AdListener getAdListener() {
        return adListener;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public AdSize getAdSize() {
        return adSize;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /** Posts {@code onAdFailedToLoad(LoadAdError(2, ...))} to the listener set when it runs. */
    public void loadAd(AdRequest adRequest) {
        mainHandler.post(() -> {
            AdListener listener = adListener;
            if (listener != null) {
                listener.onAdFailedToLoad(new LoadAdError(ERROR_CODE_NETWORK_ERROR, NO_AD_SERVICE_MESSAGE));
            }
        });
    }

    /** Releases the banner: a load still pending reports nothing, and the listener is dropped. */
    public void destroy() {
        mainHandler.removeCallbacksAndMessages(null);
        adListener = null;
    }
}
