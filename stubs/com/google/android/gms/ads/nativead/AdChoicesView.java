/*
 * Stand-in for com.google.android.gms.ads.nativead.AdChoicesView of the Google Mobile Ads SDK, which no
 * registry serves here. This is this project's own stand-in, written from the app's callers.
 */
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** A plain container, so that layouts naming it inflate. No native ad is ever shown. */
public class AdChoicesView extends FrameLayout {
    /**
     * Unlike the SDK's view, this shows no AdChoices icon or link.
     */
    public AdChoicesView(Context context) {
        super(context);
    }

    public AdChoicesView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
