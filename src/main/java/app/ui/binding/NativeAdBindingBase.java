/*
 * Holds final references to the sixteen views of a native ad layout, among them the Google Mobile
 * Ads AdChoicesView, MediaView and NativeAdView, so callers reach them as fields. It declares no
 * binding variables and no setters. The constructor only forwards the binding component, root and
 * local field count to ViewDataBinding and stores each view.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.gms.ads.nativead.AdChoicesView;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;

import androidx.databinding.ViewDataBinding;

public abstract class NativeAdBindingBase extends ViewDataBinding {

    public final AdChoicesView mChoicesView;
    public final TextView mHeadlineView;
    public final TextView mBodyView;
    /**
     * Distinct from mIconImage: both are ImageViews, and the constructor takes them as separate
     * arguments.
     */
    public final ImageView mIconView;
    public final ProgressBar mProgressBar;
    public final ConstraintLayout mContentLayout;
    public final Button mCallToActionButton;
    public final LinearLayout mButtonContainer;
    public final NativeAdView mNativeAdView;
    public final MediaView mMediaView;
    public final TextView mStoreView;
    public final TextView mPriceView;
    public final RelativeLayout mTopLayout;
    public final ImageView mIconImage;
    public final RelativeLayout mBottomLayout;
    public final LinearLayout mActionRow;

    /**
     * Arguments are stored one-to-one in declaration order, with no cast or null check here. A
     * subclass must pass views matching each declared type, in this order.
     */
    public NativeAdBindingBase(Object _bindingComponent, View _root, int _localFieldCount, AdChoicesView choicesView, TextView headlineView, TextView bodyView, ImageView iconView, ProgressBar progressBar, ConstraintLayout contentLayout, Button callToActionButton, LinearLayout buttonContainer, NativeAdView nativeAdView, MediaView mediaView, TextView storeView, TextView priceView, RelativeLayout topLayout, ImageView iconImage, RelativeLayout bottomLayout, LinearLayout actionRow) {
        super(_bindingComponent, _root, _localFieldCount);
        this.mChoicesView = choicesView;
        this.mHeadlineView = headlineView;
        this.mBodyView = bodyView;
        this.mIconView = iconView;
        this.mProgressBar = progressBar;
        this.mContentLayout = contentLayout;
        this.mCallToActionButton = callToActionButton;
        this.mButtonContainer = buttonContainer;
        this.mNativeAdView = nativeAdView;
        this.mMediaView = mediaView;
        this.mStoreView = storeView;
        this.mPriceView = priceView;
        this.mTopLayout = topLayout;
        this.mIconImage = iconImage;
        this.mBottomLayout = bottomLayout;
        this.mActionRow = actionRow;
    }
}
