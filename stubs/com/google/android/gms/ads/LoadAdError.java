/*
 * Stand-in for com.google.android.gms.ads.LoadAdError of the Google Mobile Ads SDK, which no
 * registry serves here. This is this project's own stand-in, written from the app's callers.
 */
package com.google.android.gms.ads;

/** Why an ad could not be loaded: a code and a message. */
public final class LoadAdError {
    private final int code;
    private final String message;

    public LoadAdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        // The SDK's LoadAdError prints a JSON description instead of this form.
        return "LoadAdError{code=" + code + ", message=" + message + "}";
    }
}
