// Stand-in for Google Mobile Ads (com.google.android.gms.ads.AdSize): a banner size, which no ad here fills.
package com.google.android.gms.ads;

import android.content.Context;

public final class AdSize {
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        return new AdSize();
    }
}
