// Stand-in for Google Mobile Ads (com.google.ads.mediation.admob.AdMobAdapter): only the key for AdMob's network extras.
package com.google.ads.mediation.admob;

public final class AdMobAdapter {
}
