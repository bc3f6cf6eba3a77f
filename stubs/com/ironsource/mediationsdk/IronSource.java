// Stand-in for the IronSource SDK (com.ironsource.mediationsdk.IronSource): no ad server; init only notes the app key
// and the ad units asked for.
package com.ironsource.mediationsdk;

import android.app.Activity;

import java.util.EnumSet;
import java.util.Set;

public final class IronSource {
    private static String appKey;
    private static final Set<AD_UNIT> adUnits = EnumSet.noneOf(AD_UNIT.class);

    public static synchronized void init(Activity activity, String appKey, AD_UNIT... units) {
        IronSource.appKey = appKey;
        for (AD_UNIT unit : units) {
            adUnits.add(unit);
        }
    }

    public enum AD_UNIT {
        INTERSTITIAL, BANNER
    }
}
