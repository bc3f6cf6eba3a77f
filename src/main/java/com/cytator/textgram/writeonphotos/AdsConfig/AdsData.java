/*
 * Plain holder for the ad settings. Its public field names match, one for one, the keys of both
 * JSON strings in GetAdsConfig. @Keep stops code shrinking from removing or renaming the class and
 * its members, so the names stay equal to those keys.
 */
package com.cytator.textgram.writeonphotos.AdsConfig;

import androidx.annotation.Keep;

import java.util.ArrayList;

@Keep
public class AdsData {

    /**
     * Lists of network keys in the order they are tried. GetAdsConfig.getNextAdsType steps through
     * such a list one entry at a time.
     */
    public ArrayList<String> bannerAdsOrder;
    public ArrayList<String> nativeAdsOrder;

    public ArrayList<String> fullScreenAdsOrder;

    public int adsTime;

    public boolean isOnTimer;

    public boolean isAppOpenAdmob;

    public int adsPerClick;

    public String netLinkBanner;
    public String netLinkAppOpen;
    public String netLinkInit;
    public String netLinkNative;

    public String admobInit;
    public String admobAppOpen;
    public String admobNative;
    public String admobBanner;
    public String admobBannerColl;

    public String applovinInit;
    public String applovinBanner;
    public String applovinNative;

    public String isInit;
    public String isBanner;
    public String isAppKey;

    public String fbInit;
    public String fbBanner;
    public String fbNative;

    public String inApp1Month;
    public String inApp3Month;
    public String inApp12Month;

}
