/*
 * Stand-in for com.google.android.gms.ads.AdSize of the Google Mobile Ads SDK, which no registry
 * serves here. This is this project's own stand-in, written from the app's callers.
 */
package com.google.android.gms.ads;

import android.content.Context;

/** A banner size in dp. */
public final class AdSize {
    /** The standard 320x50 dp banner. */
    public static final AdSize BANNER = new AdSize(320, 50);

    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** Width in dp. */
    public int getWidth() {
        return width;
    }

    /** Height in dp. */
    public int getHeight() {
        return height;
    }

    /**
     * A banner as wide as {@code widthDp} for the current orientation. This stand-in's own rule:
     * the 320x50 aspect scaled to the width, kept between 50 and 90 dp and, where the screen
     * allows 50 dp, no taller than 15% of the screen height. A width of 0 or less gives 0x0.
     */
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int widthDp) {
        if (widthDp <= 0) {
            return new AdSize(0, 0);
        }
        int height = Math.round(widthDp * 50f / 320f);
        height = Math.max(50, Math.min(90, height));
        int screenHeightDp = context.getResources().getConfiguration().screenHeightDp;
        if (screenHeightDp > 0) {
            height = Math.max(50, Math.min(height, Math.round(screenHeightDp * 0.15f)));
        }
        return new AdSize(widthDp, height);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof AdSize && ((AdSize) o).width == width && ((AdSize) o).height == height;
    }

    @Override
    public int hashCode() {
        return 31 * width + height;
    }

    @Override
    public String toString() {
        return width + "x" + height;
    }
}
