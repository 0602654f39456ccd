// Stand-in for the ads SDK's NativeAdView (com.google.android.gms.ads), which is not served here:
// a FrameLayout that keeps the ad and its call-to-action view.
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class NativeAdView extends FrameLayout {
    private View callToActionView;
    private NativeAd nativeAd;

    public NativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCallToActionView(View view) {
        callToActionView = view;
    }

    /**
     * Only stores the ad; the SDK's view also tracks impressions and clicks.
     */
    public void setNativeAd(NativeAd ad) {
        nativeAd = ad;
    }
}
