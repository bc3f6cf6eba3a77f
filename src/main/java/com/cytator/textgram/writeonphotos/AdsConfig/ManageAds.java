/*
 * Holds one shared interstitial slot and the rules for filling and spending it. loadInitWaterFall
 * fills the slot by walking the full-screen provider order. displayAds and displayAdsOnLeave check
 * premium status and the click counter or timer in GetAdsConfig, then show the waiting ad. Its
 * close runs adClosed, which resets the counter and timer and refills the slot.
 * loadBannerWaterFall works separately and places one banner in a container. GetAdsConfig.adsData
 * must be loaded before any load starts.
 */
package com.cytator.textgram.writeonphotos.AdsConfig;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/**
 * Interstitial and banner waterfalls over the provider order in GetAdsConfig.adsData, and the rule
 * for when a loaded interstitial is shown. Ads load through the Google Mobile Ads SDK, "admob" and
 * "netlink" being its two sets of ad units; a provider without ad units here counts as a failed
 * load, so the walk goes on to the next one.
 */
public class ManageAds {

    public interface OnAdsDismiss {
        void onAdsDismiss();
    }

    private static ManageAds instance;

    /** The loaded interstitial waiting to be shown, or null. */
    public InterstitialAd interstitialAd;

    public static synchronized ManageAds getInstance() {
        if (instance == null) {
            instance = new ManageAds();
        }
        return instance;
    }

    /**
     * Checks the Build fingerprint, model, manufacturer, brand, device and product for emulator
     * markers; any single match returns true.
     */
    public static boolean isEmulator() {
        return Build.FINGERPRINT.startsWith("generic")
                || Build.FINGERPRINT.startsWith("unknown")
                || Build.MODEL.contains("google_sdk")
                || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for x86")
                || Build.MANUFACTURER.contains("Genymotion")
                || (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"))
                || "google_sdk".equals(Build.PRODUCT);
    }

    /** The ad unit of a provider, or null when it has none here. */
    private static String adUnitId(String type, boolean banner) {
        // An unknown provider name gives null, which both waterfalls treat like a failed load and
        // skip.
        AdsData data = GetAdsConfig.adsData;
        if (GetAdsConfig.KEY_ADMOB.equals(type)) {
            return banner ? data.admobBanner : data.admobInit;
        }
        if (GetAdsConfig.KEY_NETLINK.equals(type)) {
            return banner ? data.netLinkBanner : data.netLinkInit;
        }
        return null;
    }

    /**
     * Loads an interstitial from type, and on failure from the providers after it in
     * fullScreenAdsOrder, until one fills or the order ends ("" or null).
     */
    public void loadInitWaterFall(Activity activity, String type) {
        // Returning while interstitialAd is set keeps a waiting ad from being replaced; an empty
        // or null type ends the walk.
        if (type == null || type.isEmpty() || interstitialAd != null) {
            return;
        }
        // The next provider is found before loading, so both the no-unit path and the failure
        // callback can go on from it. Example: with order [admob, netlink] and type admob, next is
        // netlink; a failure there moves on to whatever getNextAdsType gives after netlink.
        String next = GetAdsConfig.getNextAdsType(GetAdsConfig.adsData.fullScreenAdsOrder, type);
        String unitId = adUnitId(type, false);
        if (unitId == null) {
            loadInitWaterFall(activity, next);
            return;
        }
        InterstitialAd.load(activity, unitId, new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd ad) {
                // Stored, not shown; showIfDue decides when.
                interstitialAd = ad;
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                Log.e("ads-->>", type + " interstitial: " + loadAdError.getMessage());
                // Each failure starts the next load from the SDK callback, so the stack does not
                // grow with failed loads; only providers with no unit recurse directly.
                loadInitWaterFall(activity, next);
            }
        });
    }

    /**
     * Puts a banner from type into container, and on failure one from the providers after it in
     * bannerAdsOrder. The shimmer goes once a banner loads; when the order ends without one, the
     * shimmer and the container are hidden.
     */
    public void loadBannerWaterFall(Context context, ViewGroup container, ShimmerFrameLayout shimmer, String type) {
        if (type == null || type.isEmpty()) {
            hideShimmer(shimmer);
            container.setVisibility(View.GONE);
            return;
        }
        String next = GetAdsConfig.getNextAdsType(GetAdsConfig.adsData.bannerAdsOrder, type);
        String unitId = adUnitId(type, true);
        if (unitId == null) {
            loadBannerWaterFall(context, container, shimmer, next);
            return;
        }
        AdView adView = new AdView(context);
        adView.setAdUnitId(unitId);
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Adaptive anchored banner sized to the full screen width in dp, widthPixels divided by
        // density. For example, 1080 px at density 2.625 gives 411.43, cast down to 411.
        adView.setAdSize(AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, (int) (metrics.widthPixels / metrics.density)));
        // Clearing first keeps only one AdView in container at a time.
        container.removeAllViews();
        container.addView(adView);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                hideShimmer(shimmer);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                Log.e("ads-->>", type + " banner: " + loadAdError.getMessage());
                // The failed view is removed before the next provider adds its own.
                container.removeView(adView);
                loadBannerWaterFall(context, container, shimmer, next);
            }
        });
        adView.loadAd(new AdRequest.Builder().build());
    }

    private static void hideShimmer(ShimmerFrameLayout shimmer) {
        shimmer.stopShimmer();
        shimmer.setVisibility(View.GONE);
    }

    /** Counts a click, then shows the interstitial if one is loaded and due (see showIfDue). */
    public void displayAds(Activity activity, OnAdsDismiss onAdsDismiss) {
        showIfDue(activity, onAdsDismiss, true);
    }

    /** As displayAds, for leaving a screen: the click is not counted. */
    public void displayAdsOnLeave(Activity activity, OnAdsDismiss onAdsDismiss) {
        showIfDue(activity, onAdsDismiss, false);
    }

    /**
     * An ad is due when adsTime ms have passed since the last one (isOnTimer) or else when
     * adsPerClick clicks have been counted. onAdsDismiss runs when the shown ad closes, or at once
     * when none is shown: for a premium user, with no ad loaded, or when none is due.
     */
    private void showIfDue(Activity activity, OnAdsDismiss onAdsDismiss, boolean countClick) {
        AdsData data = GetAdsConfig.adsData;
        if (GetAdsConfig.isPremium(activity) || data == null) {
            onAdsDismiss.onAdsDismiss();
            return;
        }
        if (countClick) {
            // counter is shared static state, so clicks on every screen add to the same count.
            GetAdsConfig.counter++;
        }
        // Example in per-click mode with adsPerClick 3: the third counted click makes due true.
        // displayAdsOnLeave never raises counter, so it shows an ad only once enough clicks are
        // already counted. In timer mode clicks are still counted but not used here.
        boolean due = data.isOnTimer
                ? System.currentTimeMillis() >= GetAdsConfig.nextAdsTime
                : GetAdsConfig.counter >= data.adsPerClick;
        InterstitialAd ad = interstitialAd;
        if (!due || ad == null) {
            onAdsDismiss.onAdsDismiss();
            return;
        }
        // Cleared before show so a second call during the ad cannot show it again; adClosed loads
        // the next one.
        interstitialAd = null;
        ad.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                adClosed(activity, onAdsDismiss);
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                // A show failure is handled like a dismissal, so onAdsDismiss still runs and the
                // caller goes on.
                adClosed(activity, onAdsDismiss);
            }
        });
        ad.show(activity);
    }

    /** Starts the next count and wait, goes on, and loads the next interstitial. */
    private void adClosed(Activity activity, OnAdsDismiss onAdsDismiss) {
        GetAdsConfig.counter = 0;
        // Example: with adsTime 60000 and the ad closing at time t, the next timer ad is due no
        // earlier than t plus one minute.
        GetAdsConfig.nextAdsTime = System.currentTimeMillis() + GetAdsConfig.adsData.adsTime;
        onAdsDismiss.onAdsDismiss();
        // Restarts from the first provider in the order, since showIfDue already emptied the slot.
        loadInitWaterFall(activity, GetAdsConfig.adsData.fullScreenAdsOrder.get(0));
    }
}
