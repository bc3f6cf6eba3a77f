/*
 * Exercises the Home screen under Robolectric: tile navigation, media-permission gating, the
 * double-back exit, a premium launch with no ads config, and the immediate update flow. openHome
 * builds and sets up the activity, idles the main looper and drops the intent started during
 * launch, so later checks see only what a tap starts. tapped clicks a view, idles, and reduces the
 * next started intent to a comparable string.
 */
package com.cytator.textgram.writeonphotos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import org.junit.Test;
import com.cytator.textgram.writeonphotos.AdsConfig.GetAdsConfig;
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager;
import app.callbacks.UpdateSuccessListener;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    private Home openHome() {
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Discards the intent launched at startup so the queue holds only tap results.
        shadowOf(home).getNextStartedActivity();
        return home;
    }

    private String tapped(Home home, int id) {
        home.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(home).getNextStartedActivity();
        // Explicit intents give their class name; implicit ones, such as ACTION_VIEW or the
        // permission request, give their action; if nothing was started the result is null.
        return next == null || next.getComponent() == null ? (next == null ? null : next.getAction()) : next.getComponent().getClassName();
    }

    @Test
    public void tilesOpenTheirScreensOnceTheMediaPermissionIsHeld() {
        Application app = RuntimeEnvironment.getApplication();
        // Granting READ_MEDIA_IMAGES before launch lets the tiles navigate instead of asking for
        // the permission.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        Home home = openHome();
        assertEquals(CreateQuotes2.class.getName(), tapped(home, R.id.imgCreator));
        assertEquals(CategoryListActivity.class.getName(), tapped(home, R.id.imgCategory));
        assertEquals(SavedQuotesActivity.class.getName(), tapped(home, R.id.imgMyCreation));
        assertEquals(CategoryQuoteListActivity.class.getName(), tapped(home, R.id.imgFavorite));
        assertEquals(ProBenefitActivity.class.getName(), tapped(home, R.id.layPro));
        // Rate-us and policy open implicit VIEW intents, so only the action is compared.
        assertEquals(Intent.ACTION_VIEW, tapped(home, R.id.imgRateUs));
        assertEquals(Intent.ACTION_VIEW, tapped(home, R.id.layPolicy));
    }

    @Test
    public void aPremiumUserOpensHomeWithNoAdsConfigLoaded() {
        GetAdsConfig.setPremium(RuntimeEnvironment.getApplication(), true);
        GetAdsConfig.adsData = null;
        Home home = openHome();
        assertFalse(home.isFinishing());
        assertNull(GetAdsConfig.adsData); // no interstitial waterfall asked for it
        // adsData is static and shared with other tests, so the config is reloaded after being
        // nulled above.
        SplashScreenActivity.loadAdsConfig();
    }

    @Test
    public void withoutThePermissionATileAsksAndOpensNothing() {
        Home home = openHome();
        // Without the permission, the tile starts the system permission-request intent, and the
        // queue is empty afterwards.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, tapped(home, R.id.imgCreator));
        assertNull(shadowOf(home).getNextStartedActivity());
        assertEquals(Manifest.permission.READ_MEDIA_IMAGES,
                shadowOf(home).getLastRequestedPermission().requestedPermissions[0]);
    }

    @Test
    public void backTwiceWithinTwoSecondsLeaves() {
        Home home = openHome();
        home.onBackPressed();
        assertEquals("Please click BACK again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        // Waiting 2.1 s lets the two-second window lapse, so the next press counts as a first
        // press again; only the press right after it finishes the activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        home.onBackPressed();
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void anAvailableUpdateStartsTheImmediateFlow() {
        Home home = openHome();
        FakeAppUpdateManager store = new FakeAppUpdateManager(home);
        // Reports an available update with version code 2.
        store.setUpdateAvailable(2);
        // The fake store is swapped into Home before the listener, which is given only Home,
        // starts the flow, so the flow runs through the fake.
        home.appUpdateManager = store;
        store.getAppUpdateInfo().addOnSuccessListener(new UpdateSuccessListener(home));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(store.isImmediateFlowVisible());
    }
}
