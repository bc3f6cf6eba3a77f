/*
 * Runs the launch sequence. onCreate parses the built-in ads config, gathers ad consent, starts
 * the ad SDKs through initAds, and then fetches Firebase Remote Config in the background. initAds
 * can be reached from both the consent callback and the canRequestAds check, and its flags let
 * only the first call through. init schedules a check 3 seconds later that either shows a loaded
 * app-open ad or reports no ad to SplashAppOpenListener, which retries or gives up. The paths
 * converge on openHome, which navigates at most once.
 */
package com.cytator.textgram.writeonphotos;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.google.firebase.remoteconfig.RemoteConfigComponent;
import com.google.firebase.remoteconfig.SetConfigSettingsTask;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.ironsource.mediationsdk.IronSource;
import com.cytator.textgram.writeonphotos.AdsConfig.AdsData;
import com.cytator.textgram.writeonphotos.AdsConfig.GetAdsConfig;
import com.cytator.textgram.writeonphotos.AdsConfig.GoogleMobileAdsConsentManager;
import com.cytator.textgram.writeonphotos.AdsConfig.ManageAds;

import app.quotes.listeners.AdsConfigLoadListener;
import app.quotes.listeners.RemoteConfigFailureListener;

import java.lang.reflect.Type;
import java.util.concurrent.atomic.AtomicBoolean;

public class SplashScreenActivity extends AppCompatActivity {
    /**
     * Static, so the instance is shared process-wide and outlives this activity.
     */
    public static GoogleMobileAdsConsentManager consentManager;
    /**
     * Number of app-open attempts reported to SplashAppOpenListener. The fifth attempt gives up
     * and opens Home.
     */
    public int retryCount = 0;
    /**
     * Guards openHome so Home is started, and the splash finished, only once when several paths
     * reach it.
     */
    public boolean navigated = false;

    /**
     * Second once-only flag for initAds. getAndSet tests and sets it in one atomic step.
     */
    public final AtomicBoolean initStarted = new AtomicBoolean(false);

    public boolean adsInitialized = false;

    /**
     * Parses the built-in JSON into GetAdsConfig.adsData and replaces any earlier value. Other
     * classes call it as a fallback whenever adsData is missing. A parse error is only logged and
     * leaves adsData as it was.
     */
    public static void loadAdsConfig() {
        final Gson gson = new GsonBuilder().create();
        try {
            String jsonString = "{\n" +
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
                    "  \"fbBanner\": \"YOUR_FB_BANNER_ID\",\n" +
                    "  \"fbNative\": \"YOUR_FB_NATIVE_ID\",\n" +
                    "  \"fbInit\": \"YOUR_FB_INTERSTITIAL_ID\",\n" +
                    "  \"isAppKey\": \"YOUR_IRONSOURCE_APP_KEY\",\n" +
                    "  \"isBanner\": \"YOUR_IRONSOURCE_BANNER_ID\",\n" +
                    "  \"isInit\": \"YOUR_IRONSOURCE_INTERSTITIAL_ID\",\n" +
                    "  \"inApp1Month\": \"0.49$\",\n" +
                    "  \"inApp3Month\": \"1.49$\",\n" +
                    "  \"inApp12Month\": \"2.99$\"\n" +
                    "}";

            // The TypeToken tells Gson the target type. For a non-generic class like AdsData, this
            // is equivalent to passing AdsData.class.
            Type type = new TypeToken<AdsData>() {
            }.getType();
            GetAdsConfig.adsData = (AdsData) gson.fromJson(jsonString, type);
        } catch (Exception e) {
            Log.e("error-->>", e.toString());
        }
    }

    public void openHome() {
        if (!navigated) {
            navigated = true;
            startActivity(new Intent(SplashScreenActivity.this, Home.class));
            finish();
        }
    }

    public void initAds() {
        // adsInitialized is set before anything else, so a second call from the consent callback
        // or the canRequestAds check stops here.
        if (adsInitialized) return;
        adsInitialized = true;

        if (initStarted.getAndSet(true)) return;

        MobileAds.initialize(this);
        // Textgam makes no app-open manager for a premium user, who gets no app-open ad.
        Textgam.AppOpenAdManager appOpenManager = ((Textgam) getApplication()).appOpenManager;
        if (appOpenManager != null) {
            appOpenManager.loadAd(this);
        }

        // init is called only here and from SplashAppOpenListener, so the 3-second splash timer
        // starts once consent gathering finishes or ads can already be requested.
        init();

        // Interstitial and banner units are initialized in separate calls with the same app key.
        // This relies on adsData having been set by loadAdsConfig earlier in onCreate.
        IronSource.init(this, GetAdsConfig.adsData.isAppKey, IronSource.AD_UNIT.INTERSTITIAL);
        IronSource.init(this, GetAdsConfig.adsData.isAppKey, IronSource.AD_UNIT.BANNER);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);

        // Must run before initAds, which reads isAppKey from adsData.
        loadAdsConfig();

        consentManager = GoogleMobileAdsConsentManager.getInstance(getApplicationContext());
        // The callback runs initAds whether or not consent gathering reported an error.
        consentManager.gatherConsent(this, consentError -> initAds());

        // When consent from an earlier launch already allows requests, initAds runs now instead of
        // waiting for the callback. The once-only flags absorb the later second call.
        if (consentManager.canRequestAds()) {
            initAds();
        }

        SplashRemoteConfigListener splashRemoteConfigListener = new SplashRemoteConfigListener();
        // Remote Config is built through Firebase's component registry for the "firebase"
        // namespace. It uses a minimum fetch interval of 0, so each launch may fetch, and the
        // settings are applied on the config's own executor.
        FirebaseRemoteConfig remoteConfig = FirebaseApp.getInstance().get(RemoteConfigComponent.class).get("firebase");
        FirebaseRemoteConfigSettings.Builder settingsBuilder = new FirebaseRemoteConfigSettings.Builder();
        settingsBuilder.setMinimumFetchIntervalInSeconds(0L);
        FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings(settingsBuilder);
        Tasks.call(remoteConfig.executor, new SetConfigSettingsTask(remoteConfig, settings, 2));
        // Results go to AdsConfigLoadListener and RemoteConfigFailureListener, and the splash flow
        // does not wait for either.
        remoteConfig.fetchAndActivate().addOnCompleteListener(new AdsConfigLoadListener(remoteConfig, splashRemoteConfigListener)).addOnFailureListener(new RemoteConfigFailureListener(splashRemoteConfigListener));
    }

    public void init() {
        // The no-argument Handler binds to the calling thread's looper, which is the main thread
        // on every call path here, so the check runs on the UI thread 3000 ms later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Premium users and emulators skip app-open ads entirely and go straight to Home.
                if (GetAdsConfig.isPremium(SplashScreenActivity.this) || ManageAds.isEmulator()) {
                    openHome();
                    return;
                }
                try {
                    // Any exception here, including a null appOpenManager, falls into the catch
                    // and opens Home.
                    Textgam application = (Textgam) getApplication();
                    SplashAppOpenListener resultListener = new SplashAppOpenListener(SplashScreenActivity.this);
                    Textgam.AppOpenAdManager appOpenManager = application.appOpenManager;
                    // While an ad is already showing, nothing happens here, and that ad's callback
                    // drives the next step.
                    if (!appOpenManager.showing) {
                        if (!appOpenManager.isAdAvailable()) {
                            // Having no ad loaded counts as a failed attempt. The listener then
                            // requests one and schedules another check.
                            resultListener.onResult(false);
                        } else {
                            // The callback is set before show so that dismissal or failure clears
                            // the manager and reports back to SplashAppOpenListener.
                            appOpenManager.ad.setFullScreenContentCallback(
                                    new AppOpenSplashCallback(appOpenManager, resultListener, SplashScreenActivity.this));
                            // Marking showing before show keeps Textgam.onStart from showing a
                            // second ad over this one.
                            appOpenManager.showing = true;
                            Log.e("appOpen-->>", "show");
                            appOpenManager.ad.show(SplashScreenActivity.this);
                        }
                    }
                } catch (Exception e) {
                    openHome();
                }
            }
        }, 3000);
    }
}
