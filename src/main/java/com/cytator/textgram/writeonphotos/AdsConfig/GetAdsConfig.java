/*
 * Holds the ad constants and the static state shared by callers, plus small helpers. One helper
 * picks the next ad network from an order list and one turns an expiry time into a label. The
 * others read or write string and premium flags in the "prefForTutorial" preferences file. Both
 * JSON strings carry exactly the keys of the AdsData fields. Every preference helper reassigns
 * mPreference, so it holds whichever preferences the last call opened: the default file after
 * setPremium or setPref, and "prefForTutorial" after isPremium or getPref.
 */
package com.cytator.textgram.writeonphotos.AdsConfig;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

public class GetAdsConfig {

    /**
     * Network keys. These are the exact strings used in the *AdsOrder arrays and matched by
     * getNextAdsType, so any renaming must change both places.
     */
    public static final String KEY_ADMOB = "admob";
    public static final String KEY_FB = "fb";
    public static final String KEY_IS = "is";
    public static final String KEY_APPLOVIN = "applovin";
    public static final String KEY_NETLINK = "netlink";
    public static final String KEY_REMOTE_CONFIG_ADS = "adsConfig";
    /**
     * JSON text with one entry per AdsData field. adsTime is 30000 and adsPerClick is 3. The
     * native order lists four networks without "is", while the banner and full-screen orders list
     * all five.
     */
    public static final String KEY_OFFLINE_JSON_DEBUG = "{\n" +
            "  \"adsTime\": 30000, \n" +
            "    \"adsPerClick\": 3,\n" +
            "    \"isOnTimer\": true,\n" +
            "    \"isAppOpenAdmob\": false,\n" +
            "  \"bannerAdsOrder\": [\"admob\",\"netlink\", \"fb\", \"applovin\", \"is\"],\n" +
            "  \"nativeAdsOrder\": [\"admob\",\"netlink\", \"fb\" , \"applovin\"],\n" +
            "  \"fullScreenAdsOrder\": [\"admob\",\"netlink\", \"fb\", \"applovin\", \"is\"],\n" +
            "\n" +
            "\n" +
            "  \"netLinkBanner\": \"YOUR_NETLINK_BANNER_ID\",\n" +
            "  \"netLinkAppOpen\": \"ca-app-pub-3940256099942544/9257395921\",\n" +
            "  \"netLinkInit\": \"YOUR_NETLINK_INTERSTITIAL_ID\",\n" +
            "  \"netLinkNative\": \"YOUR_NETLINK_NATIVE_ID\",\n" +
            "  \n" +
            "  \"admobBanner\" : \"ca-app-pub-3940256099942544/6300978111\",\n" +
            "  \"admobBannerColl\" : \"ca-app-pub-3940256099942544/2014213617\",\n" +
            "  \"admobAppOpen\" : \"ca-app-pub-3940256099942544/9257395921\",\n" +
            "  \"admobInit\": \"ca-app-pub-3940256099942544/1033173712\",\n" +
            "  \"admobNative\": \"ca-app-pub-3940256099942544/2247696110\",\n" +
            "  \n" +
            "  \"applovinBanner\": \"YOUR_APPLOVIN_BANNER_ID\",\n" +
            "  \"applovinNative\": \"YOUR_APPLOVIN_NATIVE_ID\",\n" +
            "  \"applovinInit\": \"YOUR_APPLOVIN_INTERSTITIAL_ID\",\n" +
            "\n" +
            "  \"fbBanner\" : \"IMG_16_9_APP_INSTALL#YOUR_PLACEMENT_ID\",\n" +
            "  \"fbNative\": \"IMG_16_9_APP_INSTALL#YOUR_PLACEMENT_ID\",\n" +
            "  \"fbInit\": \"IMG_16_9_APP_INSTALL#YOUR_PLACEMENT_ID\",\n" +
            "\n" +
            "  \"isAppKey\": \"YOUR_IS_APP_KEY\",\n" +
            "  \"isBanner\": \"YOUR_IS_BANNER_ID\",\n" +
            "  \"isInit\": \"YOUR_IS_INTERSTITIAL_ID\",\n" +
            "  \"inApp1Month\": \"0.49$\",\n" +
            "  \"inApp3Month\": \"1.49$\",\n" +
            "  \"inApp12Month\": \"2.99$\"\n" +
            "  \n" +
            "}";


    /**
     * Same timing, flags, orders and prices as the debug string, laid out one array element per
     * line. Only some of the unit strings differ.
     */
    public static final String KEY_OFFLINE_JSON_RELEASE = "{\n" +
            "  \"adsTime\": 30000,\n" +
            "  \"adsPerClick\": 3,\n" +
            "  \"isOnTimer\": true,\n" +
            "  \"isAppOpenAdmob\": false,\n" +
            "  \"bannerAdsOrder\": [\n" +
            "    \"admob\",\n" +
            "    \"netlink\",\n" +
            "    \"fb\",\n" +
            "    \"applovin\",\n" +
            "    \"is\"\n" +
            "  ],\n" +
            "  \"nativeAdsOrder\": [\n" +
            "    \"admob\",\n" +
            "    \"netlink\",\n" +
            "    \"fb\",\n" +
            "    \"applovin\"\n" +
            "  ],\n" +
            "  \"fullScreenAdsOrder\": [\n" +
            "    \"admob\",\n" +
            "    \"netlink\",\n" +
            "    \"fb\",\n" +
            "    \"applovin\",\n" +
            "    \"is\"\n" +
            "  ],\n" +
            "  \"netLinkBanner\": \"YOUR_NETLINK_BANNER_ID\",\n" +
            "  \"netLinkAppOpen\": \"YOUR_NETLINK_APP_OPEN_ID\",\n" +
            "  \"netLinkInit\": \"YOUR_NETLINK_INTERSTITIAL_ID\",\n" +
            "  \"netLinkNative\": \"YOUR_NETLINK_NATIVE_ID\",\n" +
            "  \"admobBanner\": \"YOUR_ADMOB_BANNER_ID\",\n" +
            "  \"admobBannerColl\" : \"YOUR_ADMOB_COLLAPSIBLE_BANNER_ID\",\n" +
            "  \"admobAppOpen\": \"YOUR_ADMOB_APP_OPEN_ID\",\n" +
            "  \"admobInit\": \"YOUR_ADMOB_INTERSTITIAL_ID\",\n" +
            "  \"admobNative\": \"YOUR_ADMOB_NATIVE_ID\",\n" +
            "  \"applovinBanner\": \"YOUR_APPLOVIN_BANNER_ID\",\n" +
            "  \"applovinNative\": \"YOUR_APPLOVIN_NATIVE_ID\",\n" +
            "  \"applovinInit\": \"YOUR_APPLOVIN_INTERSTITIAL_ID\",\n" +
            "  \"fbBanner\": \"YOUR_FB_BANNER_PLACEMENT_ID\",\n" +
            "  \"fbNative\": \"YOUR_FB_NATIVE_PLACEMENT_ID\",\n" +
            "  \"fbInit\": \"YOUR_FB_INTERSTITIAL_PLACEMENT_ID\",\n" +
            "  \"isAppKey\": \"YOUR_IS_APP_KEY\",\n" +
            "  \"isBanner\": \"YOUR_IS_BANNER_ID\",\n" +
            "  \"isInit\": \"YOUR_IS_INTERSTITIAL_ID\",\n" +
            "  \"inApp1Month\": \"0.49$\",\n" +
            "  \"inApp3Month\": \"1.49$\",\n" +
            "  \"inApp12Month\": \"2.99$\"\n" +
            "}";

    public static int counter = 0;
    public static SharedPreferences mPreference;


    /**
     * Shared config object; as a static field it is null until something assigns it.
     */
    public static AdsData adsData;
    public static long nextAdsTime;

    /**
     * Gives "Today" when time falls within 24 hours from now, "Tomorrow" within 48 hours, and
     * otherwise a "dd MMM yyyy" date in the default zone and locale. Example: now plus 30 hours is
     * 108,000,000 ms ahead, which is above 86,400,000 and at most 172,800,000, so the result is
     * "Tomorrow". A positive time already in the past also gives "Today", because the negative
     * difference passes the first test. A time of 0 or less skips both tests and is formatted as a
     * date.
     */
    public static String getExpireTime(long time) {
        String strDate;
        // The products 86,400,000 and 172,800,000 fit in int, and each is compared against the
        // long difference without overflow.
        if (time > 0 && (time - System.currentTimeMillis()) <= 24 * 60 * 60 * 1000) {
            //time expires within one day
            strDate = "Today";
        } else if (time > 0 && (time - System.currentTimeMillis()) <= 2 * 24 * 60 * 60 * 1000) {
            //time expires within two days
            strDate = "Tomorrow";
        } else {
            DateFormat dateFormat = new SimpleDateFormat("dd MMM yyyy");
            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(time);
            strDate = dateFormat.format(cal.getTime());
        }

        return strDate;
    }

    /**
     * Returns the entry after curentAdsType, or "" when it is the last entry. With [admob,
     * netlink, fb], "netlink" gives "fb" and "fb" gives "". An unknown key makes indexOf return
     * -1, so "xyz" gives "admob". With duplicates the first match counts.
     */
    public static String getNextAdsType(List<String> list, String curentAdsType) {
        String adsType = "";

        try {
            int indexCurrent = list.indexOf(curentAdsType);
            // Comparing against size()-1 also covers an empty list: -1 >= -1, so the result is "".
            if (indexCurrent >= list.size() - 1) {
                adsType = "";
            } else {
                adsType = list.get(indexCurrent + 1);
            }
        } catch (Exception e) {
            adsType = "";
        }

        return adsType;
    }


    /**
     * Writes isPremium into "prefForTutorial", not into the default preferences it assigns to
     * mPreference. apply() updates memory at once and saves to disk later, so an isPremium call
     * right after already sees the new value.
     */
    public static void setPremium(Context context, boolean con) {
        mPreference = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences sharedPref = context.getSharedPreferences("prefForTutorial", Context.MODE_PRIVATE);
        SharedPreferences.Editor mEditor = sharedPref.edit();
        mEditor.putBoolean("isPremium", con);
        mEditor.apply();

    }

    /**
     * Reads the same file and key that setPremium writes; it is false when the key was never set.
     */
    public static boolean isPremium(Context context) {
        mPreference = context.getSharedPreferences("prefForTutorial", Context.MODE_PRIVATE);
        return mPreference.getBoolean("isPremium", false);
    }


    /**
     * Returns defaultValue when key was never stored in "prefForTutorial".
     */
    public static String getPref(Context context, String key, String defaultValue) {
        // Reads the same file that setPref writes. If key holds a non-string value, getString
        // throws ClassCastException.
        mPreference = context.getSharedPreferences("prefForTutorial", Context.MODE_PRIVATE);
        return mPreference.getString(key, defaultValue);
    }

    /**
     * Stores value under key in "prefForTutorial" with apply(). A null value acts as removing the
     * key, so a later getPref returns its default.
     */
    public static void setPref(Context context, String key, String value) {
        mPreference = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences sharedPref = context.getSharedPreferences("prefForTutorial", Context.MODE_PRIVATE);
        SharedPreferences.Editor mEditor = sharedPref.edit();
        mEditor.putString(key, value);
        mEditor.apply();

    }


}
