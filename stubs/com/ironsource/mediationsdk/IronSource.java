// Stand-in for the IronSource SDK (com.ironsource.mediationsdk.IronSource): no ad server, so init has nothing to start.
package com.ironsource.mediationsdk;

import android.app.Activity;

public final class IronSource {
    public static void init(Activity activity, String appKey, AD_UNIT... units) {
    }

    public enum AD_UNIT {
        INTERSTITIAL, BANNER
    }
}
