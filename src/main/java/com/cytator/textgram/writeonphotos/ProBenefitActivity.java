/*
 * Shows the premium purchase screen, lets the user pick one of three plans, and drives a Google
 * Play Billing purchase for the chosen product. onCreate fills the SKU list and wires the plan
 * rows, which only set selectedPlan and restyle the views. A confirm tap runs launchPurchaseFlow:
 * it connects a fresh PlayBillingClient, queries details for the one chosen SKU, builds the
 * buy-intent bundle and starts ProxyBillingActivity with the returned PendingIntent. The purchase
 * result comes back through handlePurchases, which acknowledges and consumes the token, stores an
 * expiry time in preferences, marks the user premium and closes the screen. selectedPlan, skus and
 * billingClient are the state shared between these steps.
 */
package com.cytator.textgram.writeonphotos;

import android.app.Activity;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProxyBillingActivity;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.b_2;
import com.google.android.gms.internal.play_billing.zzai;
import com.google.android.gms.internal.play_billing.zzan;
import com.google.android.gms.internal.play_billing.zzb;
import com.cytator.textgram.writeonphotos.AdsConfig.GetAdsConfig;
import app.quotes.listeners.BillingSetupListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import requests.AcknowledgeRequest;

import billing.AcknowledgeListener;
import billing.BillingEvents;
import billing.BillingStateListener;
import billing.BuyIntentTask;
import billing.ConsumeListener;
import billing.ConsumeRequest;
import billing.ConsumeTimeout;
import billing.DefaultBillingLogger;
import billing.LegacyBuyIntentTask;
import billing.ListenerTimeout;
import billing.PlayBillingClient;
import billing.PurchaseFlowParams;
import billing.PurchaseUpdateListener;
import billing.QueryTimeout;
import billing.SkuDetailsListener;
import billing.SkuQueryTask;
import billing.TokenTask;
import helpers.ColorUtils;

/**
 * Each PlayBillingClient built here gets this activity as its PurchaseUpdateListener, so purchase
 * results of flows started from this screen are delivered to handlePurchases.
 */
public class ProBenefitActivity extends AppCompatActivity implements PurchaseUpdateListener {
    /**
     * Replaced by a new client on every confirm or restore tap; handlePurchases acknowledges and
     * consumes through whichever client was created last.
     */
    public PlayBillingClient billingClient;
    /**
     * Indexed by selectedPlan, so the add order in onCreate fixes the mapping: index 0 is the
     * monthly subscription, 1 is "12_remove_ads", 2 is the yearly subscription.
     */
    public ArrayList<String> skus = new ArrayList<>();
    /**
     * 0 is the week row, 1 the lifetime row, 2 the year row. Left at 1, a confirm tap with no row
     * tapped queries skus index 1 as an "inapp" product.
     */
    public int selectedPlan = 1;
    /**
     * Created in onCreate; shown by the confirm and restore taps and hidden only through
     * dismissProgress.
     */
    public ProgressDialog progressDialog;
    public TextView expireIn;
    public ImageView closeImage;
    public LinearLayout purchaseLayout, afterPurchaseLayout;
    /**
     * Only the card of the selected plan is made visible by the row click handlers; the other two
     * become INVISIBLE, so the layout keeps its size.
     */
    public CardView lifeTimeCard, foreverCard, yearCard;
    public LinearLayout lifeTimeLayout, yearLayout, weekLayout;
    public TextView lifeTimeTotal, lifeTimeLabel, lifeTimePrice;
    public TextView yearTotal, yearLabel, yearPrice;
    public TextView weekTotal, weekLabel, weekPrice;
    /**
     * Both change with the plan: the lifetime row hides freeDaysText and says "Purchase Now", the
     * two subscription rows show it with the free-trial text.
     */
    public TextView freeDaysText, confirmButton;

    /**
     * Posts the dismiss to a Handler on the main looper, so billing callbacks can call it from any
     * thread while the dialog is still touched on the UI thread.
     */
    public final void dismissProgress() {
        new Handler(getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                progressDialog.dismiss();
            }
        });
    }

    public static final int DEFAULT_FLAG = 0;

    @Override
    public final void handlePurchases(BillingResult billingResult, List<Purchase> list) {
        // A null or empty list skips all recording and falls through to the result-code check at
        // the end.
        if (list != null && list.size() > 0) {
            Purchase purchase = list.get(0);

            String str = purchase.getPurchaseToken();
            // A null token throws before anything is acknowledged, consumed or stored, so the
            // purchase is not recorded by this screen.
            if (str != null) {
                // Acknowledge the purchase
                AcknowledgeRequest acknowledgeRequest = new AcknowledgeRequest();
                acknowledgeRequest.purchaseToken = str;
                // Called either by the submitted work or directly by each precondition branch
                // below.
                AcknowledgeListener acknowledgeListener = new AcknowledgeListener() {
                    @Override
                    public final void onAcknowledged() {
                        Toast.makeText(ProBenefitActivity.this, "Acknowledge successful", Toast.LENGTH_SHORT).show();
                    }
                };
                // Preconditions run in a fixed order (client ready, token non-empty,
                // pendingPurchasesSupported). The first one that fails logs a failure and calls
                // the listener directly, and no work is submitted.
                PlayBillingClient client = billingClient;
                if (!client.isReady()) {
                    BillingResult result = b_2.j;
                    ((DefaultBillingLogger) client.logger).log(BillingEvents.failure(2, 3, result));
                    acknowledgeListener.onAcknowledged();
                } else if (TextUtils.isEmpty(acknowledgeRequest.purchaseToken)) {
                    zzb.zzk("BillingClient", "Please provide a valid purchase token.");
                    BillingResult result = b_2.g;
                    ((DefaultBillingLogger) client.logger).log(BillingEvents.failure(26, 3, result));
                    acknowledgeListener.onAcknowledged();
                } else if (!client.pendingPurchasesSupported) {
                    BillingResult result = b_2.b;
                    ((DefaultBillingLogger) client.logger).log(BillingEvents.failure(27, 3, result));
                    acknowledgeListener.onAcknowledged();
                } else {
                    // TokenTask gets mode 1 here and 0 for the consume below, with the same
                    // request and listener shape. A null Future from submit is treated as failure
                    // and reported with client.unavailableResult().
                    if (client.submit(new TokenTask(client, acknowledgeRequest, acknowledgeListener, 1), 30000L, new ListenerTimeout(client, acknowledgeListener, 1), client.listenerHandler()) == null) {
                        BillingResult result = client.unavailableResult();
                        ((DefaultBillingLogger) client.logger).log(BillingEvents.failure(25, 3, result));
                        acknowledgeListener.onAcknowledged();
                    }
                }
            } else {
                // Reached only for a null token. Because it is thrown before the consume step,
                // that step never runs either.
                throw new IllegalArgumentException("Purchase token must be set");
            }
            // Consume the purchase
            String str1 = purchase.getPurchaseToken();
            // The consume outcome is not acted on in this class; NoOpConsumeListener is passed
            // only to satisfy TokenTask and ConsumeTimeout.
            ConsumeListener consumeListener = new NoOpConsumeListener();
            if (str1 == null) {
                throw new IllegalArgumentException("Purchase token must be set");
            }
            // Consumes the same token that was just sent for acknowledgement; both requests can be
            // in flight at the same time.
            ConsumeRequest consumeRequest = new ConsumeRequest();
            consumeRequest.purchaseToken = str1;
            PlayBillingClient consumeClient = billingClient;
            // Unlike the acknowledge path, a not-ready client here only logs; no listener call
            // follows because the consume listener ignores results.
            if (!consumeClient.isReady()) {
                ((DefaultBillingLogger) consumeClient.logger).log(BillingEvents.failure(2, 4, b_2.j));
            } else if (consumeClient.submit(new TokenTask(consumeClient, consumeRequest, consumeListener, 0), 30000L, new ConsumeTimeout(consumeClient, consumeListener, consumeRequest), consumeClient.listenerHandler()) == null) {
                BillingResult result = consumeClient.unavailableResult();
                ((DefaultBillingLogger) consumeClient.logger).log(BillingEvents.failure(25, 4, result));
            }
            // Plan duration in days: lifetime never expires, year plan 360 days, otherwise 30 days
            long secondTime = 30;
            // The value is days, not seconds. Tracing it: plan 0 keeps 30, plan 2 becomes 360,
            // plan 1 becomes -1. The -1 is never stored because the lifetime branch below writes
            // the literal "-1".
            if (selectedPlan == 1) {
                secondTime = -1;
            } else if (selectedPlan == 2) {
                secondTime = 360;
            }
            // The product is computed in long because secondTime is long. 360 days gives
            // 360*86,400,000 = 31,104,000,000 ms, which is above the int limit of 2,147,483,647;
            // 30 days gives 2,592,000,000 ms.
            long milliSecondTime = secondTime * 24 * 60L * 60L * 1000L;

            if (selectedPlan == 1) {
                // The literal "-1" is the lifetime marker that onCreate compares with
                // equalsIgnoreCase to show "Life Time...".
                GetAdsConfig.setPref(this, "expireOn", "-1");
            } else {
                // Stored as a decimal string of an absolute epoch time in milliseconds (now plus
                // the plan length), so onCreate can Long.parseLong it back.
                GetAdsConfig.setPref(this, "expireOn", "" + (System.currentTimeMillis() + milliSecondTime));
            }

            // Runs even if acknowledge or consume failed or is still pending, since neither result
            // is checked.
            setPremiumAndFinish();

        } else if (billingResult.a == 7) {
            // Item already owned
            setPremiumAndFinish();
        }
    }

    /**
     * The premium flag is written synchronously on the calling thread. Only finish() is posted to
     * the main looper, so billing callbacks may call this from any thread.
     */
    public final void setPremiumAndFinish() {
        GetAdsConfig.setPremium(this, true);
        new Handler(getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        });
    }

    /**
     * Runs on a confirm tap. The dialog is shown first and hidden from the setup or query
     * callbacks. A client is connected, the single chosen SKU is queried, and the buy intent is
     * launched from inside the query callback.
     */
    public final void launchPurchaseFlow() {
        progressDialog.show();

        ArrayList<String> arrayList = new ArrayList<>();
        // Only one id is ever queried. For example, selectedPlan 2 yields "textgram_one_year_sub".
        // skus must already be filled by onCreate, or get throws IndexOutOfBoundsException.
        arrayList.add(skus.get(selectedPlan));

        // Passing this activity as the second argument is what makes handlePurchases the purchase
        // listener of this client.
        billingClient = new PlayBillingClient(ProBenefitActivity.this, this);

        billingClient.startConnection(new BillingStateListener() {
            @Override
            public void onSetupFinished(BillingResult setupResult) {
                // A non-zero setup result only hides the dialog; nothing is queried.
                if (setupResult.a == 0) {
                    if (billingClient.isReady()) {
                        ArrayList<String> skuIds;
                        String productType;
                        // Only plan 1 is queried as "inapp"; plans 0 and 2 use "subs". Both
                        // branches copy the same one-element id list.
                        if (selectedPlan == 1) {
                            skuIds = new ArrayList<>(arrayList);
                            productType = "inapp";
                        } else {
                            skuIds = new ArrayList<>(arrayList);
                            productType = "subs";
                        }
                        PlayBillingClient queryClient = billingClient;

                        // Runs when the SKU query finishes. On a zero result with at least one
                        // detail, it takes the first SkuDetails and performs the whole launch,
                        // including a blocking wait for the buy intent, on the thread that calls
                        // the listener.
                        SkuDetailsListener skuDetailsListener = new SkuDetailsListener() {
                            @Override
                            public void onSkuDetails(BillingResult billingResult, List<SkuDetails> list) {
                                if (billingResult.a == 0) {

                                    // An empty details list starts no flow and shows nothing to
                                    // the user.
                                    if (list.size() > 0) {

                                        SkuDetails skuDetails = list.get(0);

                                        ArrayList<SkuDetails> skuDetailsList = new ArrayList<>();
                                        // The list always holds exactly one element, so the
                                        // multi-SKU type and package checks below are skipped.
                                        skuDetailsList.add(skuDetails);

                                        boolean isNotEmpty = !skuDetailsList.isEmpty();
                                        String sameTypeMessage = "SKUs should have the same type.";
                                        if (isNotEmpty) {
                                            if (!isNotEmpty) {
                                                throw null;
                                            }
                                            if (!skuDetailsList.contains(null)) {

                                                // With several SKUs, every type must equal the first
                                                // one's type unless either side is "play_pass_subs";
                                                // for example "subs" next to "inapp" throws. The
                                                // values returned by b() must match in the same way.
                                                if (skuDetailsList.size() > 1) {
                                                    SkuDetails firstSkuDetails = skuDetailsList.get(0);
                                                    String type = firstSkuDetails.getType();
                                                    int size = skuDetailsList.size();
                                                    for (int i = 0; i < size; i++) {
                                                        SkuDetails otherSkuDetails = skuDetailsList.get(i);
                                                        if (!type.equals("play_pass_subs") && !otherSkuDetails.getType().equals("play_pass_subs") && !type.equals(otherSkuDetails.getType())) {
                                                            throw new IllegalArgumentException(sameTypeMessage);
                                                        }
                                                    }
                                                    String packageName = firstSkuDetails.b();
                                                    int size2 = skuDetailsList.size();
                                                    String samePackageMessage = "All SKUs must have the same package name.";
                                                    for (int i = 0; i < size2; i++) {
                                                        SkuDetails otherSkuDetails = skuDetailsList.get(i);
                                                        if (!type.equals("play_pass_subs") && !otherSkuDetails.getType().equals("play_pass_subs") && !packageName.equals(otherSkuDetails.b())) {
                                                            throw new IllegalArgumentException(samePackageMessage);
                                                        }
                                                    }
                                                }
                                                PurchaseFlowParams flowParams = new PurchaseFlowParams();
                                                // True only when the first SKU's b() value is
                                                // non-empty. It is the only field set here that can
                                                // later make hasExtraParams true.
                                                flowParams.hasSkuPackage = isNotEmpty && !skuDetailsList.get(0).b().isEmpty();
                                                flowParams.accountId = null;
                                                flowParams.profileId = null;
                                                // An old purchase token or id and an original
                                                // external transaction id may not both be given.
                                                // Both inputs are null here, so neither is set.
                                                int hasOldSkuInfo = TextUtils.isEmpty(null) && TextUtils.isEmpty(null) ? 0 : 1;
                                                boolean hasExternalTransactionId = !TextUtils.isEmpty(null);
                                                if (hasOldSkuInfo != 0 && hasExternalTransactionId) {
                                                    throw new IllegalArgumentException("Please provide Old SKU purchase information(token/id) or original external transaction id, not both.");
                                                }
                                                // All upgrade and replacement fields are null or 0,
                                                // so this is always a fresh purchase, not a plan
                                                // change.
                                                PurchaseFlowParams.UpdateParams updateParams = new PurchaseFlowParams.UpdateParams();
                                                updateParams.oldPurchaseToken = null;
                                                updateParams.prorationMode = 0;
                                                updateParams.replacementMode = 0;
                                                updateParams.externalTransactionId = null;
                                                flowParams.updateParams = updateParams;
                                                flowParams.skuDetailsList = new ArrayList<>(skuDetailsList);
                                                flowParams.offerPersonalized = false;
                                                flowParams.productDetailsList = zzai.zzk();
                                                PlayBillingClient client = billingClient;
                                                // A purchase listener must be registered on the
                                                // client's broadcastManager. Without one, the
                                                // failure is only logged (code 12) and nothing is
                                                // delivered, because there is no receiver for it.
                                                if (client.broadcastManager == null || (PurchaseUpdateListener) client.broadcastManager.purchaseListener == null) {
                                                    BillingResult result = b_2.q;
                                                    ((DefaultBillingLogger) client.logger).log(BillingEvents.failure(12, 2, result));
                                                } else {
                                                    if (!client.isReady()) {
                                                        BillingResult result = b_2.j;
                                                        ((DefaultBillingLogger) client.logger).log(BillingEvents.failure(2, 2, result));
                                                        // Failures from here on are logged and also passed
                                                        // to client.deliverPurchaseResult, so the purchase
                                                        // listener hears about them.
                                                        client.deliverPurchaseResult(result);
                                                    } else {
                                                        ArrayList skuList = new ArrayList();
                                                        skuList.addAll(flowParams.skuDetailsList);
                                                        List productParams = flowParams.productDetailsList;
                                                        SkuDetails firstSku = (SkuDetails) zzan.zza(skuList, null);
                                                        PurchaseFlowParams.ProductParams firstProduct = (PurchaseFlowParams.ProductParams) zzan.zza(productParams, null);
                                                        if (firstSku == null) {
                                                            Objects.requireNonNull(firstProduct);
                                                            throw null;
                                                        }
                                                        // productId and skuType come from the first SKU and
                                                        // feed both the buy-intent task and the subscription
                                                        // check below.
                                                        String productId = firstSku.b.optString("productId");
                                                        String skuType = firstSku.getType();
                                                        // Plans 0 and 2 are "subs", so on a client without
                                                        // subscriptionsSupported only plan 1 can pass this
                                                        // point; the others fail with code 9.
                                                        if (skuType.equals("subs") && !client.subscriptionsSupported) {
                                                            zzb.zzk("BillingClient", "Current client doesn't support subscriptions.");
                                                            BillingResult result = b_2.l;
                                                            ((DefaultBillingLogger) client.logger).log(BillingEvents.failure(9, 2, result));
                                                            client.deliverPurchaseResult(result);
                                                        } else {
                                                            boolean hasExtraParams = false;
                                                            // With the values set above, only hasSkuPackage can
                                                            // raise this flag. A non-empty b() on a client
                                                            // without extraParamsSupported therefore fails with
                                                            // code 18.
                                                            if (flowParams.accountId != null || flowParams.profileId != null) {
                                                                hasExtraParams = true;
                                                            }
                                                            PurchaseFlowParams.UpdateParams currentUpdate = flowParams.updateParams;
                                                            if (currentUpdate.externalTransactionId != null || currentUpdate.prorationMode != 0 || currentUpdate.replacementMode != 0 || flowParams.hasSkuPackage || flowParams.offerPersonalized) {
                                                                hasExtraParams = true;
                                                            }
                                                            if (hasExtraParams && !client.extraParamsSupported) {
                                                                zzb.zzk("BillingClient", "Current client doesn't support extra params for buy intent.");
                                                                BillingResult result = b_2.f;
                                                                ((DefaultBillingLogger) client.logger).log(BillingEvents.failure(18, 2, result));
                                                                client.deliverPurchaseResult(result);
                                                            } else if (skuList.size() > 1 && !client.multiItemSupported) {
                                                                zzb.zzk("BillingClient", "Current client doesn't support multi-item purchases.");
                                                                BillingResult result = b_2.m;
                                                                ((DefaultBillingLogger) client.logger).log(BillingEvents.failure(19, 2, result));
                                                                client.deliverPurchaseResult(result);
                                                            } else if (!productParams.isEmpty() && !client.productDetailsSupported) {
                                                                zzb.zzk("BillingClient", "Current client doesn't support purchases with ProductDetails.");
                                                                BillingResult result = b_2.o;
                                                                ((DefaultBillingLogger) client.logger).log(BillingEvents.failure(20, 2, result));
                                                                client.deliverPurchaseResult(result);
                                                            } else {
                                                                Activity activity = ProBenefitActivity.this;
                                                                // Log code used when the buy intent request fails without a response
                                                                int failureCode;
                                                                Future future;
                                                                // There are two routes. BuyIntentTask sends the full
                                                                // bundle and logs code 78 when there is no response;
                                                                // LegacyBuyIntentTask sends only productId and
                                                                // skuType and logs 80.
                                                                if (client.extraParamsSupported) {
                                                                    String libraryVersion = client.libraryVersion;
                                                                    // The bundle always has the library version. Every
                                                                    // optional key is added only when its value is set,
                                                                    // so unused options are absent rather than empty.
                                                                    Bundle bundle = new Bundle();
                                                                    bundle.putString("playBillingLibraryVersion", libraryVersion);
                                                                    // replacementMode takes precedence over
                                                                    // prorationMode, and both are stored under the
                                                                    // "prorationMode" key. Both are 0 here, so the key
                                                                    // is left out.
                                                                    int replacementMode = flowParams.updateParams.replacementMode;
                                                                    if (replacementMode != 0) {
                                                                        bundle.putInt("prorationMode", replacementMode);
                                                                    } else {
                                                                        int prorationMode = flowParams.updateParams.prorationMode;
                                                                        if (prorationMode != 0) {
                                                                            bundle.putInt("prorationMode", prorationMode);
                                                                        }
                                                                    }
                                                                    if (!TextUtils.isEmpty(flowParams.accountId)) {
                                                                        bundle.putString("accountId", flowParams.accountId);
                                                                    }
                                                                    if (!TextUtils.isEmpty(flowParams.profileId)) {
                                                                        bundle.putString("obfuscatedProfileId", flowParams.profileId);
                                                                    }
                                                                    if (flowParams.offerPersonalized) {
                                                                        bundle.putBoolean("isOfferPersonalizedByDeveloper", true);
                                                                    }
                                                                    if (!TextUtils.isEmpty(null)) {
                                                                        bundle.putStringArrayList("skusToReplace", new ArrayList<>(Arrays.asList(new String[]{null})));
                                                                    }
                                                                    if (!TextUtils.isEmpty(flowParams.updateParams.oldPurchaseToken)) {
                                                                        bundle.putString("oldSkuPurchaseToken", flowParams.updateParams.oldPurchaseToken);
                                                                    }
                                                                    if (!TextUtils.isEmpty(null)) {
                                                                        bundle.putString("oldSkuPurchaseId", null);
                                                                    }
                                                                    if (!TextUtils.isEmpty(flowParams.updateParams.externalTransactionId)) {
                                                                        bundle.putString("originalExternalTransactionId", flowParams.updateParams.externalTransactionId);
                                                                    }
                                                                    if (!TextUtils.isEmpty(null)) {
                                                                        bundle.putString("paymentsPurchaseParams", null);
                                                                    }
                                                                    // These two flags come from client capabilities, not
                                                                    // from flowParams.
                                                                    if (client.pendingPurchasesSupported) {
                                                                        bundle.putBoolean("enablePendingPurchases", true);
                                                                    }
                                                                    if (client.alternativeBillingEnabled) {
                                                                        bundle.putBoolean("enableAlternativeBilling", true);
                                                                    }
                                                                    if (!skuList.isEmpty()) {
                                                                        // offerIdTokens, offerIds, offerTypes and
                                                                        // serializedDocIds get one entry per SKU, even when
                                                                        // it is empty, so their positions stay aligned with
                                                                        // skuList. skuDetailsTokens keeps only non-empty
                                                                        // tokens.
                                                                        ArrayList<String> skuDetailsTokens = new ArrayList<>();
                                                                        ArrayList<String> offerIdTokens = new ArrayList<>();
                                                                        ArrayList<String> offerIds = new ArrayList<>();
                                                                        ArrayList<Integer> offerTypes = new ArrayList<>();
                                                                        ArrayList<String> serializedDocIds = new ArrayList<>();
                                                                        boolean hasOfferIdToken = false;
                                                                        boolean hasOfferId = false;
                                                                        int hasOfferType = 0;
                                                                        boolean hasDocId = false;
                                                                        for (SkuDetails details : (ArrayList<SkuDetails>) skuList) {
                                                                            if (!details.b.optString("skuDetailsToken").isEmpty()) {
                                                                                skuDetailsTokens.add(details.b.optString("skuDetailsToken"));
                                                                            }
                                                                            // Falls back to the "offer_id_token" key when
                                                                            // "offerIdToken" is empty.
                                                                            String offerIdToken = details.b.optString("offerIdToken");
                                                                            if (offerIdToken.isEmpty()) {
                                                                                offerIdToken = details.b.optString("offer_id_token");
                                                                            }
                                                                            String offerId = details.b.optString("offer_id");
                                                                            int optInt = details.b.optInt("offer_type");
                                                                            String serializedDocId = details.b.optString("serializedDocid");
                                                                            offerIdTokens.add(offerIdToken);
                                                                            hasOfferIdToken |= !TextUtils.isEmpty(offerIdToken);
                                                                            offerIds.add(offerId);
                                                                            hasOfferId |= !TextUtils.isEmpty(offerId);
                                                                            offerTypes.add(Integer.valueOf(optInt));
                                                                            // An int used as a flag: it becomes 1 once any SKU
                                                                            // has a non-zero offer_type. Each list is put into
                                                                            // the bundle only if at least one entry is non-empty
                                                                            // or non-zero.
                                                                            hasOfferType |= optInt != 0 ? 1 : 0;
                                                                            hasDocId |= !TextUtils.isEmpty(serializedDocId);
                                                                            serializedDocIds.add(serializedDocId);
                                                                        }
                                                                        if (!skuDetailsTokens.isEmpty()) {
                                                                            bundle.putStringArrayList("skuDetailsTokens", skuDetailsTokens);
                                                                        }
                                                                        if (hasOfferIdToken) {
                                                                            bundle.putStringArrayList("SKU_OFFER_ID_TOKEN_LIST", offerIdTokens);
                                                                        }
                                                                        if (hasOfferId) {
                                                                            bundle.putStringArrayList("SKU_OFFER_ID_LIST", offerIds);
                                                                        }
                                                                        if (hasOfferType != 0) {
                                                                            bundle.putIntegerArrayList("SKU_OFFER_TYPE_LIST", offerTypes);
                                                                        }
                                                                        if (hasDocId) {
                                                                            bundle.putStringArrayList("SKU_SERIALIZED_DOCID_LIST", serializedDocIds);
                                                                        }
                                                                        // The first SKU travels as productId to the task, so
                                                                        // only SKUs from index 1 onward are added as
                                                                        // additionalSkus, with their types in matching
                                                                        // order.
                                                                        if (skuList.size() > 1) {
                                                                            ArrayList<String> additionalSkus = new ArrayList<>(skuList.size() - 1);
                                                                            ArrayList<String> additionalSkuTypes = new ArrayList<>(skuList.size() - 1);
                                                                            for (int i = 1; i < skuList.size(); i++) {
                                                                                additionalSkus.add(((SkuDetails) skuList.get(i)).b.optString("productId"));
                                                                                additionalSkuTypes.add(((SkuDetails) skuList.get(i)).getType());
                                                                            }
                                                                            bundle.putStringArrayList("additionalSkus", additionalSkus);
                                                                            bundle.putStringArrayList("additionalSkuTypes", additionalSkuTypes);
                                                                        }
                                                                    } else {
                                                                        ArrayList<String> additionalSkus = new ArrayList<>(productParams.size() - 1);
                                                                        ArrayList<String> additionalSkuTypes = new ArrayList<>(productParams.size() - 1);
                                                                        ArrayList<String> skuDetailsTokens = new ArrayList<>();
                                                                        ArrayList<String> offerIdTokens = new ArrayList<>();
                                                                        ArrayList<String> serializedDocIds = new ArrayList<>();
                                                                        if (productParams.size() > 0) {
                                                                            Objects.requireNonNull((PurchaseFlowParams.ProductParams) productParams.get(0));
                                                                            throw null;
                                                                        }
                                                                        bundle.putStringArrayList("SKU_OFFER_ID_TOKEN_LIST", offerIdTokens);
                                                                        if (!skuDetailsTokens.isEmpty()) {
                                                                            bundle.putStringArrayList("skuDetailsTokens", skuDetailsTokens);
                                                                        }
                                                                        if (!serializedDocIds.isEmpty()) {
                                                                            bundle.putStringArrayList("SKU_SERIALIZED_DOCID_LIST", serializedDocIds);
                                                                        }
                                                                        if (!additionalSkus.isEmpty()) {
                                                                            bundle.putStringArrayList("additionalSkus", additionalSkus);
                                                                            bundle.putStringArrayList("additionalSkuTypes", additionalSkuTypes);
                                                                        }
                                                                    }
                                                                    // A bundle carrying offer-id tokens needs
                                                                    // offerTokenSupported. Otherwise it fails with code
                                                                    // 21 and returns before any task is submitted.
                                                                    if (bundle.containsKey("SKU_OFFER_ID_TOKEN_LIST") && !client.offerTokenSupported) {
                                                                        BillingResult result = b_2.n;
                                                                        ((DefaultBillingLogger) client.logger).log(BillingEvents.failure(21, 2, result));
                                                                        client.deliverPurchaseResult(result);
                                                                        return;
                                                                    }
                                                                    int hasPackageName;
                                                                    // hasPackageName records whether "skuPackageName"
                                                                    // was added; it decides whether API version 15 is
                                                                    // possible below.
                                                                    if (!TextUtils.isEmpty(firstSku.b())) {
                                                                        bundle.putString("skuPackageName", firstSku.b());
                                                                        hasPackageName = 1;
                                                                    } else {
                                                                        if (firstProduct != null) {
                                                                            throw null;
                                                                        }
                                                                        hasPackageName = 0;
                                                                    }
                                                                    if (!TextUtils.isEmpty(null)) {
                                                                        bundle.putString("accountName", null);
                                                                    }
                                                                    // The proxy keys are added only when the launching
                                                                    // Intent carries a "PROXY_PACKAGE" extra.
                                                                    // launchForResult adds no extras, so this is skipped
                                                                    // when the screen is opened through it. A package
                                                                    // that is not installed is reported as "package not
                                                                    // found".
                                                                    Intent intent = activity.getIntent();
                                                                    if (intent == null) {
                                                                        zzb.zzk("BillingClient", "Activity's intent is null.");
                                                                    } else if (!TextUtils.isEmpty(intent.getStringExtra("PROXY_PACKAGE"))) {
                                                                        String stringExtra = intent.getStringExtra("PROXY_PACKAGE");
                                                                        bundle.putString("proxyPackage", stringExtra);
                                                                        try {
                                                                            bundle.putString("proxyPackageVersion", client.context.getPackageManager().getPackageInfo(stringExtra, 0).versionName);
                                                                        } catch (PackageManager.NameNotFoundException e) {
                                                                            bundle.putString("proxyPackageVersion", "package not found");
                                                                        }
                                                                    }
                                                                    // Billing API version used for the buy intent request
                                                                    int apiVersion = client.productDetailsSupported && !productParams.isEmpty() ? 17
                                                                            : client.api15Supported && hasPackageName != 0 ? 15 : client.pendingPurchasesSupported ? 9 : 6;
                                                                    // Version choice, traced: 17 needs
                                                                    // productDetailsSupported and non-empty
                                                                    // productParams; otherwise 15 needs api15Supported
                                                                    // and a package name; otherwise 9 if
                                                                    // pendingPurchasesSupported, else 6. For example,
                                                                    // api15Supported with an empty b() and pending
                                                                    // support gives 9.
                                                                    failureCode = 78;
                                                                    // Runs on client.uiHandler with a 5000 ms limit and
                                                                    // no timeout callback; the wait below uses the same
                                                                    // 5000 ms.
                                                                    future = client.submit(new BuyIntentTask(client, apiVersion, productId, skuType, flowParams, bundle), 5000L, null, client.uiHandler);
                                                                } else {
                                                                    failureCode = 80;
                                                                    future = client.submit(new LegacyBuyIntentTask(client, productId, skuType, 1), 5000L, null, client.uiHandler);
                                                                }
                                                                try {
                                                                    // A null Future means no request went out. It is
                                                                    // reported with code 25 and the flow ends.
                                                                    if (future == null) {
                                                                        BillingResult result = b_2.j;
                                                                        ((DefaultBillingLogger) client.logger).log(BillingEvents.failure(25, 2, result));
                                                                        client.deliverPurchaseResult(result);
                                                                        return;
                                                                    }
                                                                    // Blocks the calling thread for up to 5000 ms. A
                                                                    // timeout lands in the TimeoutException catch (code
                                                                    // 4).
                                                                    Bundle response = (Bundle) future.get(5000L, TimeUnit.MILLISECONDS);
                                                                    int responseCode = zzb.zzb(response, "BillingClient");
                                                                    String debugMessage = zzb.zzg(response, "BillingClient");
                                                                    // A non-zero code becomes a BillingResult with the
                                                                    // response's debug message. It is logged as 23 when
                                                                    // a response bundle exists, else as 78 or 80
                                                                    // depending on the route taken.
                                                                    if (responseCode != 0) {
                                                                        zzb.zzk("BillingClient", "Unable to buy item, Error response code: " + responseCode);
                                                                        BillingResult result = b_2.a(responseCode, debugMessage);
                                                                        ((DefaultBillingLogger) client.logger).log(BillingEvents.failure(response != null ? 23 : failureCode, 2, result));
                                                                        client.deliverPurchaseResult(result);
                                                                        return;
                                                                    }
                                                                    // The "BUY_INTENT" PendingIntent is handed to
                                                                    // ProxyBillingActivity to open the purchase UI. This
                                                                    // method does not wait for the purchase; its outcome
                                                                    // reaches the client later, separately from this
                                                                    // call.
                                                                    Intent buyIntent = new Intent(activity, ProxyBillingActivity.class);
                                                                    buyIntent.putExtra("BUY_INTENT", (PendingIntent) response.getParcelable("BUY_INTENT"));
                                                                    activity.startActivity(buyIntent);
                                                                } catch (TimeoutException | CancellationException e) {
                                                                    zzb.zzl("BillingClient", "Time out while launching billing flow. Try to reconnect", e);
                                                                    BillingResult result = b_2.k;
                                                                    ((DefaultBillingLogger) client.logger).log(BillingEvents.failure(4, 2, result));
                                                                    client.deliverPurchaseResult(result);
                                                                    return;
                                                                } catch (Exception e) {
                                                                    zzb.zzl("BillingClient", "Exception while launching billing flow. Try to reconnect", e);
                                                                    BillingResult result = b_2.j;
                                                                    ((DefaultBillingLogger) client.logger).log(BillingEvents.failure(5, 2, result));
                                                                    client.deliverPurchaseResult(result);
                                                                    return;
                                                                }
                                                                BillingResult okResult = b_2.i;
                                                            }
                                                        }
                                                    }
                                                }
                                            } else {
                                                throw new IllegalArgumentException("SKU cannot be null.");
                                            }
                                        } else {
                                            throw new IllegalArgumentException("Details of the products must be provided.");
                                        }
                                    }
                                } else {
                                    // A failed query is only logged; by then the dialog has
                                    // already been hidden after the query was submitted.
                                    Log.e("esle", "cannot query product");
                                }
                            }
                        };
                        // Pre-checks run in order: client ready, then product type non-empty. A
                        // failure calls the listener directly with a null list, and its non-zero
                        // result keeps that null list from being read.
                        if (!queryClient.isReady()) {
                            BillingResult result = b_2.j;
                            ((DefaultBillingLogger) queryClient.logger).log(BillingEvents.failure(2, 8, result));
                            skuDetailsListener.onSkuDetails(result, null);
                        } else if (TextUtils.isEmpty(productType)) {
                            zzb.zzk("BillingClient", "Please fix the input params. SKU type can't be empty.");
                            BillingResult result = b_2.e;
                            ((DefaultBillingLogger) queryClient.logger).log(BillingEvents.failure(49, 8, result));
                            skuDetailsListener.onSkuDetails(result, null);
                        } else if (queryClient.submit(new SkuQueryTask(queryClient, productType, skuIds, skuDetailsListener), 30000L, new QueryTimeout(queryClient, skuDetailsListener, 2), queryClient.listenerHandler()) == null) {
                            BillingResult result = queryClient.unavailableResult();
                            ((DefaultBillingLogger) queryClient.logger).log(BillingEvents.failure(25, 8, result));
                            skuDetailsListener.onSkuDetails(result, null);
                        }
                        // Runs right after the query is handed off, not after onSkuDetails, so the
                        // dialog is gone while the details load and the buy intent is fetched.
                        dismissProgress();
                    }
                } else {
                    dismissProgress();
                }
            }

            @Override
            public void onDisconnected() {
                // Losing the connection hides the dialog; no retry is made here.
                dismissProgress();
            }
        });


    }

    /**
     * Request code 777 is what the caller matches in onActivityResult. This class never calls
     * setResult, so the caller receives the default result.
     */
    public static void launchForResult(Activity activity) {
        activity.startActivityForResult(new Intent(activity, ProBenefitActivity.class), 777);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature must come before setContentView, or Android throws; the fullscreen
        // flag is set at the same point.
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_pro_benefit);

        // The add order is the index mapping used by selectedPlan: 0 monthly subscription, 1
        // one-time product, 2 yearly subscription.
        skus.add("textgram_one_month_sub");
        skus.add("12_remove_ads");
        skus.add("textgram_one_year_sub");

        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle(getResources().getString(R.string.app_name));
        progressDialog.setMessage("Please Wait...");

        closeImage = findViewById(R.id.imgClose);
        purchaseLayout = findViewById(R.id.layPurchase);
        afterPurchaseLayout = findViewById(R.id.layAfterPurchase);

        lifeTimeCard = findViewById(R.id.cardSaveLifeTimePer);
        yearCard = findViewById(R.id.cardSaveYearPer);
        foreverCard = findViewById(R.id.cardForeverPer);

        TextView lifeTimePer = findViewById(R.id.tvLifeTimePer);
        TextView yearPer = findViewById(R.id.tvYearPer);
        TextView foreverPer = findViewById(R.id.tvForeverPer);

        lifeTimeLayout = findViewById(R.id.layLifeTime);
        yearLayout = findViewById(R.id.layYear);
        weekLayout = findViewById(R.id.layWeek);

        lifeTimeTotal = findViewById(R.id.tvTotalLifeTime);
        lifeTimeLabel = findViewById(R.id.tvLifeTime);
        lifeTimePrice = findViewById(R.id.tvLifeTimePrice);

        yearTotal = findViewById(R.id.tvTotalYear);
        yearLabel = findViewById(R.id.tvYear);
        yearPrice = findViewById(R.id.tvYearPrice);

        weekTotal = findViewById(R.id.tvWeekTotal);
        weekLabel = findViewById(R.id.tvWeek);
        weekPrice = findViewById(R.id.tvWeekPrice);

        expireIn = findViewById(R.id.tvExpireIn);
        confirmButton = findViewById(R.id.tvConfirm);
        freeDaysText = findViewById(R.id.tvFreeDays);

        // The price text comes from preloaded ad config: week row from inApp1Month, lifetime row
        // from inApp3Month, year row from inApp12Month.
        weekPrice.setText(GetAdsConfig.adsData.inApp1Month);
        lifeTimePrice.setText(GetAdsConfig.adsData.inApp3Month);
        yearPrice.setText(GetAdsConfig.adsData.inApp12Month);

        closeImage.setOnClickListener(v -> {
            finish();
        });
        // The stored premium flag decides the whole screen. Non-premium users get plan selection
        // and purchase; premium users get only the expiry display.
        if (!GetAdsConfig.isPremium(this)) {
            purchaseLayout.setVisibility(View.VISIBLE);
            afterPurchaseLayout.setVisibility(View.GONE);

            new Handler();

            // Each row handler restyles all three rows the same way: the chosen row gets
            // theme_border, teditTextColor and its visible card, the other two get
            // lightgrey_border, black text and an invisible card. Then it sets selectedPlan.
            lifeTimeLayout.setOnClickListener(v -> {
                freeDaysText.setVisibility(View.INVISIBLE);
                confirmButton.setText("Purchase Now");

                lifeTimeCard.setVisibility(View.VISIBLE);
                lifeTimeLayout.setBackgroundResource(R.drawable.theme_border);
                ColorUtils.setTextColor(this, R.color.teditTextColor, lifeTimeTotal);
                ColorUtils.setTextColor(this, R.color.teditTextColor, lifeTimeLabel);
                ColorUtils.setTextColor(this, R.color.teditTextColor, lifeTimePrice);

                yearCard.setVisibility(View.INVISIBLE);
                yearLayout.setBackgroundResource(R.drawable.lightgrey_border);
                ColorUtils.setTextColor(this, R.color.black, yearTotal);
                ColorUtils.setTextColor(this, R.color.black, yearLabel);
                ColorUtils.setTextColor(this, R.color.black, yearPrice);

                foreverCard.setVisibility(View.INVISIBLE);
                weekLayout.setBackgroundResource(R.drawable.lightgrey_border);
                ColorUtils.setTextColor(this, R.color.black, weekTotal);
                ColorUtils.setTextColor(this, R.color.black, weekLabel);
                ColorUtils.setTextColor(this, R.color.black, weekPrice);

                // Plan 1 maps to "12_remove_ads", queried as "inapp" and stored with the lifetime
                // expiry "-1".
                selectedPlan = 1;
            });

            yearLayout.setOnClickListener(v -> {
                freeDaysText.setVisibility(View.VISIBLE);
                confirmButton.setText("Try Premium membership - 3 days for free");

                lifeTimeCard.setVisibility(View.INVISIBLE);
                lifeTimeLayout.setBackgroundResource(R.drawable.lightgrey_border);
                ColorUtils.setTextColor(this, R.color.black, lifeTimeTotal);
                ColorUtils.setTextColor(this, R.color.black, lifeTimeLabel);
                ColorUtils.setTextColor(this, R.color.black, lifeTimePrice);

                yearCard.setVisibility(View.VISIBLE);
                yearLayout.setBackgroundResource(R.drawable.theme_border);
                ColorUtils.setTextColor(this, R.color.teditTextColor, yearTotal);
                ColorUtils.setTextColor(this, R.color.teditTextColor, yearLabel);
                ColorUtils.setTextColor(this, R.color.teditTextColor, yearPrice);

                foreverCard.setVisibility(View.INVISIBLE);
                weekLayout.setBackgroundResource(R.drawable.lightgrey_border);

                ColorUtils.setTextColor(this, R.color.black, weekTotal);
                ColorUtils.setTextColor(this, R.color.black, weekLabel);
                ColorUtils.setTextColor(this, R.color.black, weekPrice);

                // Plan 2 maps to "textgram_one_year_sub", queried as "subs" and stored with a
                // 360-day expiry.
                selectedPlan = 2;
            });
            weekLayout.setOnClickListener(v -> {
                freeDaysText.setVisibility(View.VISIBLE);
                confirmButton.setText("Try Premium membership - 3 days for free");
                lifeTimeCard.setVisibility(View.INVISIBLE);
                lifeTimeLayout.setBackgroundResource(R.drawable.lightgrey_border);
                ColorUtils.setTextColor(this, R.color.black, lifeTimeTotal);
                ColorUtils.setTextColor(this, R.color.black, lifeTimeLabel);
                ColorUtils.setTextColor(this, R.color.black, lifeTimePrice);

                yearCard.setVisibility(View.INVISIBLE);
                yearLayout.setBackgroundResource(R.drawable.lightgrey_border);
                ColorUtils.setTextColor(this, R.color.black, yearTotal);
                ColorUtils.setTextColor(this, R.color.black, yearLabel);
                ColorUtils.setTextColor(this, R.color.black, yearPrice);

                foreverCard.setVisibility(View.VISIBLE);
                weekLayout.setBackgroundResource(R.drawable.theme_border);
                ColorUtils.setTextColor(this, R.color.teditTextColor, weekTotal);
                ColorUtils.setTextColor(this, R.color.teditTextColor, weekLabel);
                ColorUtils.setTextColor(this, R.color.teditTextColor, weekPrice);

                // The week row sets plan 0, which maps to "textgram_one_month_sub" and a 30-day
                // expiry.
                selectedPlan = 0;
            });

            confirmButton.setOnClickListener(v -> {
                // Only exceptions thrown synchronously by launchPurchaseFlow are swallowed;
                // exceptions raised later inside billing callbacks are outside this try.
                try {
                    launchPurchaseFlow();
                } catch (Exception e) {
                }
            });

            findViewById(R.id.tvRestore).setOnClickListener(v -> {
                progressDialog.show();
                // Restore uses BillingSetupListener as the connection listener, while this
                // activity stays the purchase listener, so restored purchases can also arrive in
                // handlePurchases.
                BillingSetupListener purchaseHistoryListener = new BillingSetupListener(this);
                billingClient = new PlayBillingClient(ProBenefitActivity.this, ProBenefitActivity.this);
                billingClient.startConnection(purchaseHistoryListener);
            });
        } else {
            purchaseLayout.setVisibility(View.GONE);
            afterPurchaseLayout.setVisibility(View.VISIBLE);

            try {
                // "-1" is the lifetime marker. Any other value is parsed as epoch milliseconds. A
                // missing preference reads as "" and makes parseLong throw, which the catch
                // absorbs, leaving expireIn with its layout text.
                if (GetAdsConfig.getPref(this, "expireOn", "").equalsIgnoreCase("-1")) {
                    expireIn.setText("Life Time...");
                } else {
                    expireIn.setText(GetAdsConfig.getExpireTime(Long.parseLong(GetAdsConfig.getPref(this, "expireOn", ""))));
                }
            } catch (Exception e) {
            }
            findViewById(R.id.tvContinueWithApp).setOnClickListener(v -> {
                // With no override in this class, back press finishes the activity just as the
                // close icon does.
                onBackPressed();
            });
        }
    }
}
