/*
 * Covers the Pro screen: the plan prices and selection, purchase and restore with and without a
 * test purchase fed to PlayBillingClient, and the post-purchase view with its expiry. Every test
 * opens the screen the way users do, through Home's Pro tile, after reloading the ads config that
 * supplies the prices. Premium state and "expireOn" are reset between steps by wiping the
 * "prefForTutorial" preferences, and the After hook removes the test purchase so later tests see
 * no store.
 */
package com.cytator.textgram.writeonphotos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.android.billingclient.api.ProxyBillingActivity;
import com.cytator.textgram.writeonphotos.AdsConfig.GetAdsConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

import billing.PlayBillingClient;

@RunWith(RobolectricTestRunner.class)
public class ProBenefitActivityTest {
    /**
     * The L suffix makes the arithmetic long: 360 days is 31,104,000,000 ms, which would overflow
     * int.
     */
    private static final long DAY = 24 * 60 * 60 * 1000L;

    @After
    public void noStore() {
        PlayBillingClient.setTestPurchase(null);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the Pro screen the way Home does. */
    private ProBenefitActivity openFromHome() {
        // Reloads GetAdsConfig.adsData, which other tests set to null or change and which supplies
        // the prices checked below.
        SplashScreenActivity.loadAdsConfig();
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        idle();
        // Drops the intent Home starts at launch, so the next one read is the Pro tile's.
        shadowOf(home).getNextStartedActivity();
        home.findViewById(R.id.layPro).performClick();
        Intent pro = shadowOf(home).getNextStartedActivity();
        assertEquals(ProBenefitActivity.class.getName(), pro.getComponent().getClassName());
        // The Pro screen is built from the exact intent Home produced, so it sees whatever extras
        // Home put in it.
        return Robolectric.buildActivity(ProBenefitActivity.class, pro).setup().get();
    }

    private static String text(ProBenefitActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    @Test
    public void showsThePlansWithTheConfiguredPrices() {
        ProBenefitActivity pro = openFromHome();
        assertEquals(View.VISIBLE, pro.purchaseLayout.getVisibility());
        assertEquals(View.GONE, pro.afterPurchaseLayout.getVisibility());
        // The inApp1Month, inApp3Month and inApp12Month prices fill the week, lifetime and year
        // price views, in that pairing.
        assertEquals(GetAdsConfig.adsData.inApp1Month, text(pro, R.id.tvWeekPrice));
        assertEquals(GetAdsConfig.adsData.inApp3Month, text(pro, R.id.tvLifeTimePrice));
        assertEquals(GetAdsConfig.adsData.inApp12Month, text(pro, R.id.tvYearPrice));
    }

    @Test
    public void tappingAPlanSelectsIt() {
        ProBenefitActivity pro = openFromHome();
        int selected = ContextCompat.getColor(pro, R.color.teditTextColor);
        int plain = ContextCompat.getColor(pro, R.color.black);

        pro.yearLayout.performClick();
        // selectedPlan numbers the week, lifetime and year layouts 0, 1 and 2, the same order as
        // the view array in the purchase test. Only the chosen plan's card is visible; the others
        // are INVISIBLE, so they keep their space.
        assertEquals(2, pro.selectedPlan);
        assertEquals(View.VISIBLE, pro.yearCard.getVisibility());
        assertEquals(View.INVISIBLE, pro.lifeTimeCard.getVisibility());
        assertEquals(selected, pro.yearPrice.getCurrentTextColor());
        assertEquals(plain, pro.lifeTimePrice.getCurrentTextColor());
        // Only the year plan offers the three-day trial: the button text changes and the free-days
        // line appears.
        assertEquals("Try Premium membership - 3 days for free", pro.confirmButton.getText().toString());
        assertEquals(View.VISIBLE, pro.freeDaysText.getVisibility());

        pro.weekLayout.performClick();
        assertEquals(0, pro.selectedPlan);
        // The week plan highlights foreverCard.
        assertEquals(View.VISIBLE, pro.foreverCard.getVisibility());
        assertEquals(View.INVISIBLE, pro.yearCard.getVisibility());
        assertEquals(selected, pro.weekPrice.getCurrentTextColor());
        assertEquals(plain, pro.yearPrice.getCurrentTextColor());

        pro.lifeTimeLayout.performClick();
        assertEquals(1, pro.selectedPlan);
        assertEquals(View.VISIBLE, pro.lifeTimeCard.getVisibility());
        assertEquals(View.INVISIBLE, pro.foreverCard.getVisibility());
        assertEquals(selected, pro.lifeTimePrice.getCurrentTextColor());
        assertEquals(plain, pro.weekPrice.getCurrentTextColor());
        // The lifetime plan resets the button to a plain purchase and hides the free-days line
        // again.
        assertEquals("Purchase Now", pro.confirmButton.getText().toString());
        assertEquals(View.INVISIBLE, pro.freeDaysText.getVisibility());
    }

    @Test
    public void purchaseAndRestoreEndUnpaidWithoutAStore() {
        ProBenefitActivity pro = openFromHome();
        // With no test purchase, both confirm and restore end with the billing client not ready,
        // no premium, the progress dialog closed and the screen still open.
        for (int id : new int[]{R.id.tvConfirm, R.id.tvRestore}) {
            pro.findViewById(id).performClick();
            idle();
            ProgressDialog dialog = pro.progressDialog;
            assertFalse(dialog.isShowing());
            assertFalse(pro.billingClient.isReady());
            assertFalse(GetAdsConfig.isPremium(pro));
            assertFalse(pro.isFinishing());
        }
    }

    @Test
    public void aReportedPurchaseMakesTheUserPremiumUntilThePlanEnds() {
        // Indexed by plan: 1, the lifetime plan, stores -1 for no expiry, and 2, the year plan,
        // expires after 360 days; index 0 is never reached by the loop.
        long[] days = {30, -1, 360};
        for (int plan = 1; plan < 3; plan++) { // the lifetime plan and a subscription
            // Clears any premium state left by the previous iteration, so each plan starts unpaid.
            app().getSharedPreferences("prefForTutorial", Context.MODE_PRIVATE).edit().clear().commit();
            // The purchase JSON carries only a token, a different one per plan.
            PlayBillingClient.setTestPurchase("{\"purchaseToken\":\"token-" + plan + "\"}");
            ProBenefitActivity pro = openFromHome();
            new View[]{pro.weekLayout, pro.lifeTimeLayout, pro.yearLayout}[plan].performClick();
            // Taken before confirming, so it sets the lower bound of the expected expiry.
            long before = System.currentTimeMillis();
            pro.confirmButton.performClick();
            idle();
            // Confirming alone grants nothing; the purchase comes back only once
            // ProxyBillingActivity is created from the intent the billing client started.
            assertFalse(GetAdsConfig.isPremium(pro));
            Intent buy = shadowOf(pro).getNextStartedActivity();
            assertEquals(ProxyBillingActivity.class.getName(), buy.getComponent().getClassName());
            Robolectric.buildActivity(ProxyBillingActivity.class, buy).create();
            idle();

            assertTrue(GetAdsConfig.isPremium(pro));
            assertTrue(pro.isFinishing());
            String expireOn = GetAdsConfig.getPref(pro, "expireOn", "");
            if (days[plan] < 0) {
                assertEquals("-1", expireOn);
            } else {
                long expected = before + days[plan] * DAY;
                // For the year plan the expected value is before + 360 × 86,400,000 ms; a
                // one-minute tolerance absorbs the time spent in the flow.
                assertTrue(Math.abs(Long.parseLong(expireOn) - expected) < 60_000);
            }
        }
    }

    @Test
    public void restoreHandsOnWhatTheStoreHoldsOrSaysNoneWasFound() {
        PlayBillingClient.setTestPurchase("{\"purchaseToken\":\"token-year\"}");
        ProBenefitActivity pro = openFromHome();
        pro.findViewById(R.id.tvRestore).performClick();
        idle();
        // Before anything is bought on this store, restore shows "No Subscription Found", closes
        // the dialog and leaves the user unpaid.
        assertEquals("No Subscription Found", ShadowToast.getTextOfLatestToast());
        assertFalse(pro.progressDialog.isShowing());
        assertFalse(GetAdsConfig.isPremium(pro));

        // bought on this store, then restored after the app's data was cleared
        pro.yearLayout.performClick();
        pro.confirmButton.performClick();
        idle();
        // Finishes the year purchase just as in the previous test.
        Robolectric.buildActivity(ProxyBillingActivity.class, shadowOf(pro).getNextStartedActivity()).create();
        idle();
        // Wiping the preferences removes the premium flag, so the restore below must get it back
        // from the store.
        app().getSharedPreferences("prefForTutorial", Context.MODE_PRIVATE).edit().clear().commit();
        pro = openFromHome();
        pro.findViewById(R.id.tvRestore).performClick();
        idle();
        // A restore that finds the purchase makes the user premium, closes the dialog and finishes
        // the screen.
        assertTrue(GetAdsConfig.isPremium(pro));
        assertTrue(pro.isFinishing());
        assertFalse(pro.progressDialog.isShowing());
    }

    @Test
    public void aPremiumUserSeesTheExpiry() {
        GetAdsConfig.setPremium(app(), true);
        // An expireOn of "-1" is shown as "Life Time...".
        GetAdsConfig.setPref(app(), "expireOn", "-1");
        ProBenefitActivity pro = openFromHome();
        assertEquals(View.GONE, pro.purchaseLayout.getVisibility());
        assertEquals(View.VISIBLE, pro.afterPurchaseLayout.getVisibility());
        assertEquals("Life Time...", pro.expireIn.getText().toString());

        long expiry = System.currentTimeMillis() + 30 * DAY;
        GetAdsConfig.setPref(app(), "expireOn", "" + expiry);
        pro = openFromHome();
        // Any other value is read as epoch milliseconds and shown as "dd MMM yyyy" in the default
        // locale.
        assertEquals(new SimpleDateFormat("dd MMM yyyy").format(new Date(expiry)), pro.expireIn.getText().toString());
        pro.findViewById(R.id.tvContinueWithApp).performClick();
        assertTrue(pro.isFinishing());
    }
}
