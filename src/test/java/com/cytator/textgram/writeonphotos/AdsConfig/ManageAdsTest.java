/*
 * Drives the ManageAds singleton's banner waterfall and interstitial gating under Robolectric. A
 * hand-made InterstitialAd subclass is planted in the singleton's interstitialAd field, so tests
 * can count show calls and fire the full-screen callback themselves. setUp reloads the ad config,
 * zeroes the GetAdsConfig click counter and next-ad time, and plants the ad. Each test then tunes
 * adsData or the premium flag and checks which continuations ran, and in what order. ManageAds and
 * GetAdsConfig state is shared across tests, so tearDown removes the planted ad and reloads the
 * config.
 */
package com.cytator.textgram.writeonphotos.AdsConfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;

import com.cytator.textgram.writeonphotos.SplashScreenActivity;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ManageAdsTest {

    /** A loaded interstitial, which the stand-in SDK never delivers. */
    static final class LoadedAd extends InterstitialAd {
        /**
         * Keeps the callback ManageAds registers before showing, so a test can end the ad by
         * calling onAdDismissedFullScreenContent or onAdFailedToShowFullScreenContent by hand.
         */
        FullScreenContentCallback callback;
        /**
         * No full-screen UI is drawn, so this count is the only sign that ManageAds chose to show
         * the ad.
         */
        int shown;

        @Override
        public void setFullScreenContentCallback(FullScreenContentCallback callback) {
            this.callback = callback;
        }

        @Override
        public void show(Activity activity) {
            shown++;
        }
    }

    private final List<String> went = new ArrayList<>();
    private Activity activity;
    private ManageAds ads;
    private LoadedAd ad;

    @Before
    public void setUp() {
        // Runs whatever is already queued on the main looper, so it cannot fire later against the
        // counters reset below.
        shadowOf(Looper.getMainLooper()).idle();
        SplashScreenActivity.loadAdsConfig();
        // A zero counter starts click counting fresh, and a next-ad time of 0 is already in the
        // past for any timer check.
        GetAdsConfig.counter = 0;
        GetAdsConfig.nextAdsTime = 0;
        activity = Robolectric.buildActivity(Activity.class).get();
        // getInstance hands back the shared instance, which is why the planted ad must be cleared
        // in tearDown.
        ads = ManageAds.getInstance();
        ad = new LoadedAd();
        ads.interstitialAd = ad;
    }

    @After
    public void tearDown() {
        // the singleton and the config outlive a test: leave no loaded ad and no changed rule behind
        ads.interstitialAd = null;
        SplashScreenActivity.loadAdsConfig();
    }

    @Test
    public void bannerWalksTheProviderOrderAndEndsHidden() {
        LinearLayout container = new LinearLayout(activity);
        ShimmerFrameLayout shimmer = new ShimmerFrameLayout(activity);
        // Starts from the first provider in the configured banner order; the rest of the chain is
        // reached by ManageAds itself.
        ads.loadBannerWaterFall(activity, container, shimmer, GetAdsConfig.adsData.bannerAdsOrder.get(0));
        // A single main-looper step: the first provider has failed and the next provider's AdView
        // is already in the container, while the shimmer still shows loading.
        shadowOf(Looper.getMainLooper()).runOneTask();
        assertTrue(container.getChildAt(0) instanceof AdView); // the next provider's banner
        assertEquals(View.VISIBLE, shimmer.getVisibility());
        // Running the remaining tasks lets the second provider fail as well.
        shadowOf(Looper.getMainLooper()).idle();
        // Failures are logged under the tag "ads-->>" in provider order. Once every provider has
        // failed, both the container and the shimmer are GONE rather than left as an empty slot.
        List<ShadowLog.LogItem> failed = ShadowLog.getLogsForTag("ads-->>");
        assertEquals("admob banner: No fill.", failed.get(0).msg);
        assertEquals("netlink banner: No fill.", failed.get(1).msg);
        assertEquals(View.GONE, container.getVisibility());
        assertEquals(View.GONE, shimmer.getVisibility());
    }

    @Test
    public void everyAdsPerClickClickShowsTheAdAndGoesOnWhenItCloses() {
        // With the timer off, only the click count decides when the ad shows, here set to 3.
        GetAdsConfig.adsData.isOnTimer = false;
        GetAdsConfig.adsData.adsPerClick = 3;
        ads.displayAds(activity, () -> went.add("1"));
        ads.displayAdsOnLeave(activity, () -> went.add("leave"));
        ads.displayAds(activity, () -> went.add("2"));
        // Calls that show no ad run their continuation at once, so "1", "leave" and "2" are
        // already recorded.
        assertEquals(0, ad.shown);
        ads.displayAds(activity, () -> went.add("3"));
        // The call that shows the ad holds its continuation back: "3" is missing until the
        // dismissal below.
        assertEquals(1, ad.shown);
        assertEquals("[1, leave, 2]", went.toString());
        ad.callback.onAdDismissedFullScreenContent();
        assertEquals("[1, leave, 2, 3]", went.toString());
        // Showing the ad resets the click counter, so counting starts again from zero.
        assertEquals(0, GetAdsConfig.counter);
    }

    @Test
    public void onTimerTheAdWaitsForAdsTime() {
        // A next-ad time one minute ahead blocks the ad under the loaded config, yet "early" still
        // runs straight away.
        GetAdsConfig.nextAdsTime = System.currentTimeMillis() + 60_000;
        ads.displayAds(activity, () -> went.add("early"));
        assertEquals(0, ad.shown);
        // One millisecond in the past makes the ad due; displayAdsOnLeave shows it just as
        // displayAds would.
        GetAdsConfig.nextAdsTime = System.currentTimeMillis() - 1;
        ads.displayAdsOnLeave(activity, () -> went.add("due"));
        assertEquals(1, ad.shown);
        // A failed show, even with a null error, releases the held continuation just as a
        // dismissal does.
        ad.callback.onAdFailedToShowFullScreenContent(null);
        assertEquals("[early, due]", went.toString());
        // The next-ad time is pushed forward by adsTime from the moment of the failure. One second
        // of slack covers the clock reading here, so with adsTime 30000 it must be at least now +
        // 29000.
        assertTrue(GetAdsConfig.nextAdsTime >= System.currentTimeMillis() + GetAdsConfig.adsData.adsTime - 1000);
    }

    @Test
    public void premiumUserSeesNoAdAndWaitsForNone() {
        // Premium wins over a loaded ad and zeroed counters: nothing is shown and the continuation
        // runs at once.
        GetAdsConfig.setPremium(activity, true);
        ads.displayAds(activity, () -> went.add("on"));
        assertEquals(0, ad.shown);
        assertEquals("[on]", went.toString());
    }
}
