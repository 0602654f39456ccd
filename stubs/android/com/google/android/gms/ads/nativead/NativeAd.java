// Stand-in for the ads SDK's NativeAd (com.google.android.gms.ads), which is not served here.
// There is no ad network: nothing loads ads, and only code that makes one shows it.
package com.google.android.gms.ads.nativead;

import android.graphics.drawable.Drawable;

public class NativeAd {
    private final String headline;
    private final Image icon;

    /**
     * The ads SDK's NativeAd is abstract and has no public constructor.
     */
    public NativeAd(String headline, Image icon) {
        this.headline = headline;
        this.icon = icon;
    }

    public String getHeadline() {
        return headline;
    }

    /** Null for an ad without an icon. */
    public Image getIcon() {
        return icon;
    }

    public static class Image {
        private final Drawable drawable;

        public Image(Drawable drawable) {
            this.drawable = drawable;
        }

        public Drawable getDrawable() {
            return drawable;
        }
    }
}
