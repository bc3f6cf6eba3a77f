/*
 * Ends an app-open ad that the splash screen showed. Whether the ad is dismissed or fails to show,
 * it clears the manager's ad and showing flag, reports true to the splash's result listener, and
 * starts loading the next ad. Reporting true on failure too means SplashAppOpenListener goes to
 * Home rather than retrying.
 */
package com.cytator.textgram.writeonphotos;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.FullScreenContentCallback;

public final class AppOpenSplashCallback extends FullScreenContentCallback {
    public final Textgam.AppOpenAdManager appOpenManager;
    public final Textgam.AppOpenResultListener resultListener;
    public final Activity activity;

    public AppOpenSplashCallback(Textgam.AppOpenAdManager appOpenManager, Textgam.AppOpenResultListener resultListener, Activity activity) {
        this.appOpenManager = appOpenManager;
        this.resultListener = resultListener;
        this.activity = activity;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // The ad must be cleared before loadAd runs, because loadAd returns early while
        // isAdAvailable is true, and a spent ad would block the reload.
        appOpenManager.ad = null;
        appOpenManager.showing = false;
        resultListener.onResult(true);
        appOpenManager.loadAd(activity);
    }

    @Override
    public void onAdFailedToShowFullScreenContent(@NonNull com.google.android.gms.ads.AdError adError) {
        // The failure path matches dismissal, so the splash flow always moves on after one show
        // attempt.
        appOpenManager.ad = null;
        appOpenManager.showing = false;
        resultListener.onResult(true);
        appOpenManager.loadAd(activity);
    }

    @Override
    public void onAdShowedFullScreenContent() {
    }
}
