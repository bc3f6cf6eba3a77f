// Stand-in for Facebook Audience Network (com.facebook.ads.AudienceNetworkAds): no ad server, nothing to start.
package com.facebook.ads;

import android.content.Context;

public final class AudienceNetworkAds {
    public static void initialize(Context context) {
    }
}
