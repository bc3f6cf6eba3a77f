/*
 * Ends an app-open ad that Textgam.onStart showed when the app returned to the foreground. On
 * dismissal or failure to show, it clears the manager's ad and showing flag, reports true to the
 * listener (StartAppOpenListener ignores it), and requests a fresh ad for the next return.
 */
package com.cytator.textgram.writeonphotos;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.FullScreenContentCallback;

public final class AppOpenStartCallback extends FullScreenContentCallback {
    public final Textgam.AppOpenAdManager appOpenManager;
    public final Textgam.AppOpenResultListener resultListener;
    public final Activity activity;

    public AppOpenStartCallback(Textgam.AppOpenAdManager appOpenManager, Textgam.AppOpenResultListener resultListener, Activity activity) {
        this.appOpenManager = appOpenManager;
        this.resultListener = resultListener;
        this.activity = activity;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // Clearing showing lets the next foreground event show an ad again, and clearing ad lets
        // loadAd get past its isAdAvailable check.
        appOpenManager.ad = null;
        appOpenManager.showing = false;
        resultListener.onResult(true);
        appOpenManager.loadAd(activity);
    }

    @Override
    public void onAdFailedToShowFullScreenContent(@NonNull com.google.android.gms.ads.AdError adError) {
        // A failed show is handled like a dismissal, so the manager never stays stuck with showing
        // set.
        appOpenManager.ad = null;
        appOpenManager.showing = false;
        resultListener.onResult(true);
        appOpenManager.loadAd(activity);
    }

    @Override
    public void onAdShowedFullScreenContent() {
    }
}
