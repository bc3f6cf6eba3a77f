/*
 * Application class that sets up the ad SDKs and shows an app-open ad whenever the app comes back
 * to the foreground. onCreate gives each non-main process its own WebView data directory. For
 * non-premium users it also initializes the ad networks, registers for activity and process
 * lifecycle events, and creates the AppOpenAdManager. The activity callbacks track the current
 * activity, which onStart uses to show a loaded ad or request one. The nested manager holds the
 * single loaded ad plus loading and showing flags, which the splash screen and both full-screen
 * callbacks share.
 */
package com.cytator.textgram.writeonphotos;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.applovin.sdk.AppLovinSdk;
import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.cytator.textgram.writeonphotos.AdsConfig.GetAdsConfig;

import androidx.appcompat.app.AppCompatDelegate;


public class Textgam extends Application implements Application.ActivityLifecycleCallbacks, LifecycleObserver {
    /**
     * Count of app-open load requests issued. It is used only in the log line.
     */
    public int adRequestCount = 0;
    /**
     * Chooses the ad unit: true uses the admobAppOpen ID, false uses netLinkAppOpen. Each load
     * failure flips it and a successful load sets it back to true.
     */
    public boolean appOpenAllowed = true;
    @Nullable
    public Activity currentActivity;

    @Override
    public void onCreate() {
        super.onCreate();
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                String processName = null;
                try {
                    android.app.ActivityManager activityManager = (android.app.ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
                    if (activityManager != null) {
                        for (android.app.ActivityManager.RunningAppProcessInfo process : activityManager.getRunningAppProcesses()) {
                            if (process.pid == android.os.Process.myPid()) {
                                processName = process.processName;
                                break;
                            }
                        }
                    }
                } catch (Exception ignored) {
                }
                // From Android P, processes may not share a WebView data directory, so any process
                // whose name differs from the package name gets its own suffix.
                if (!getPackageName().equals(processName)) {
                    WebView.setDataDirectorySuffix(processName);
                }
            }
        } catch (Exception ignored) {
        }

        // Premium users skip this block, so appOpenManager stays null and no lifecycle callbacks
        // are registered.
        if (!GetAdsConfig.isPremium(this)) {
            try {
                MobileAds.initialize(this, new MobileAdsInitListener());
            } catch (Exception ignored) {
            }
            registerActivityLifecycleCallbacks(this);
            // Process-level ON_START fires when the app as a whole enters the foreground, not for
            // each activity. It drives onStart below.
            ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
            appOpenManager = new AppOpenAdManager();
            // The mediation provider is set before initializeSdk.
            AppLovinSdk.getInstance( this ).setMediationProvider( "max" );
            AppLovinSdk.initializeSdk( this, new AppLovinInitListener());
            AudienceNetworkAds.initialize(this);
        }

        // Set the default night mode to 2 (night); AppCompat reapplies it to every live delegate
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
    }

    /**
     * Null for premium users. onStart is observed only when this is created, so it never sees a
     * null manager.
     */
    public AppOpenAdManager appOpenManager;

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        // The splash screen runs its own show logic in init, so it is skipped here.
        if (currentActivity != null && !(currentActivity instanceof SplashScreenActivity)) {
            StartAppOpenListener resultListener = new StartAppOpenListener();
            AppOpenAdManager manager = appOpenManager;
            if (!manager.showing) {
                if (!manager.isAdAvailable()) {
                    // With no ad held yet, one is requested now so it can be shown on a later
                    // return.
                    manager.loadAd(currentActivity);
                } else {
                    // The callback is attached before show so that dismissal or failure resets the
                    // manager and reloads.
                    manager.ad.setFullScreenContentCallback(new AppOpenStartCallback(manager, resultListener, currentActivity));
                    manager.showing = true;
                    manager.ad.show(currentActivity);
                }
            }
        }
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        // Cleared when any activity is destroyed, even one that is not current. The next start or
        // resume sets it again.
        currentActivity = null;
    }

    /**
     * true means the ad flow ended (dismissed or failed to show). false, sent by the splash
     * screen, means no ad was loaded.
     */
    public interface AppOpenResultListener {
        void onResult(boolean shown);
    }

    /**
     * Inner class, so its load callback can read and flip the application's appOpenAllowed flag.
     */
    public final class AppOpenAdManager {
        public AppOpenAd ad = null;
        /**
         * Set while a request is in flight, so concurrent loadAd calls return without sending a
         * duplicate.
         */
        public boolean loading = false;
        /**
         * Set just before show and cleared by the full-screen callbacks. It prevents overlapping
         * shows.
         */
        public boolean showing = false;

        /**
         * Chooses the ad unit ID, then requests one ad unless a request is in flight or an ad is
         * already held. With no config loaded, it takes the ID from the string resource and parses
         * the defaults for later calls.
         */
        public void loadAd(Context context) {
            String appOpenId;
            try {
                if (GetAdsConfig.adsData == null) {
                    appOpenId = context.getResources().getString(R.string.admobAppOpen);
                    SplashScreenActivity.loadAdsConfig();
                } else {
                    appOpenId = GetAdsConfig.adsData.admobAppOpen;
                }
            } catch (Exception e) {
                try {
                    SplashScreenActivity.loadAdsConfig();
                    appOpenId = GetAdsConfig.adsData.admobAppOpen;
                } catch (Exception e2) {
                    return;
                }
            }

            try {
                // After a failed admob load, the netLinkAppOpen ID from the config is used
                // instead.
                if (!appOpenAllowed) {
                    appOpenId = GetAdsConfig.adsData.netLinkAppOpen;
                }

                // Only one ad is held at a time. Callers clear ad first when they want a
                // replacement.
                if (context == null || loading || isAdAvailable()) return;

                // Set before the asynchronous load so that a second call during the request stops
                // at the check above.
                loading = true;
                AppOpenAd.AppOpenAdLoadCallback loadCallback = new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull AppOpenAd appOpenAd) {
                        ad = appOpenAd;
                        loading = false;
                        Log.e("appOpen-->>", "onAdLoaded");
                        appOpenAllowed = true;
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        loading = false;
                        try {
                            // Example: the first admob failure sets it to false, so the next load
                            // uses netLinkAppOpen. If that also fails, it flips back to true and
                            // admob is tried again.
                            if (appOpenAllowed) {
                                appOpenAllowed = false;
                            } else {
                                appOpenAllowed = true;
                            }
                        } catch (Exception e) {
                        }
                        Log.e("appOpen-->>", "onAdFailedToLoad");
                    }
                };
                try {
                    AdRequest request = new AdRequest.Builder().build();
                    AppOpenAd.load(context, appOpenId, request, loadCallback);
                    // Counts only requests whose load call did not throw.
                    adRequestCount++;
                } catch (Exception e) {
                }
                Log.e("appOpen-->>", "request-->>" + appOpenId + ">>counter " + adRequestCount);
            } catch (Exception e) {

            }
        }

        /**
         * Checks only that an ad object is held.
         */
        public boolean isAdAvailable() {
            return ad != null;
        }
    }
}
