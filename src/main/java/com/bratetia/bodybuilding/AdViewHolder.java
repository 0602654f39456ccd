/*
 * Holds the views of one native ad row and fills them from a NativeAd. The constructor looks up
 * the title, the call-to-action layout, the icon and the NativeAdView root in the inflated layout,
 * and applies the given typeface to the title once. bindNativeAd is then called on every bind with
 * the ad for that position.
 */
package com.bratetia.bodybuilding;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

public class AdViewHolder extends RecyclerView.ViewHolder {
    public TextView title;
    public NativeAdView adView;
    public LinearLayout callToAction;
    public ImageView icon;
    public Context context;

    public AdViewHolder(Context context, View rootView, Typeface typeface) {
        super(rootView);
        this.context = context;
        title = rootView.findViewById(R.id.title);
        title.setTypeface(typeface);
        callToAction = rootView.findViewById(R.id.cta_linear_layout);
        icon = rootView.findViewById(R.id.icon);
        adView = rootView.findViewById(R.id.native_ad_root_view);
    }

    /**
     * The call-to-action layout is registered on the ad view before setNativeAd is called, which
     * is the order the ads library expects for asset views.
     */
    public void bindNativeAd(NativeAd nativeAd) {
        title.setText(nativeAd.getHeadline());
        adView.setCallToActionView(callToAction);
        adView.setNativeAd(nativeAd);

        // An ad without an icon clears the icon view, which may hold a recycled ad's icon.
        if (nativeAd.getIcon() == null) {
            icon.setImageDrawable(null);
            return;
        }

        icon.setImageDrawable(nativeAd.getIcon().getDrawable());
    }
}
