// Stand-in for Play Billing (not served): the billing client. No store is served on this machine, so it
// connects as billing-unavailable and nothing is ever bought; only a test's own call (setTestPurchase)
// gives it a store that sells.
package billing;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.b_2;
import com.google.android.gms.internal.play_billing.zzb;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

public class PlayBillingClient {
    static final String PURCHASES_UPDATED = "com.android.vending.billing.PURCHASES_UPDATED";
    /** The purchase (JSON) the test store sells; null: no store. */
    private static String testPurchaseJson;
    /** The product type the test store is selling, and that of its purchase once sold (null: the user owns nothing). */
    private static String ownedType, sellingType;

    public final Context context;
    public final DefaultBillingLogger logger = new DefaultBillingLogger();
    public final BroadcastManager broadcastManager;
    public final Handler uiHandler = new Handler(Looper.getMainLooper());
    public final String libraryVersion = "stand-in";
    public boolean subscriptionsSupported, extraParamsSupported, multiItemSupported, productDetailsSupported,
            offerTokenSupported, api15Supported, pendingPurchasesSupported, alternativeBillingEnabled;
    private boolean ready;

    public PlayBillingClient(Context context, PurchaseUpdateListener purchaseListener) {
        this.context = context.getApplicationContext();
        this.broadcastManager = new BroadcastManager(purchaseListener);
    }

    /** Test hook, never called by main code: a store that sells and reports this purchase (null: no store). */
    public static void setTestPurchase(String purchaseJson) {
        testPurchaseJson = purchaseJson;
        ownedType = null;
    }

    public void startConnection(BillingStateListener listener) {
        // Without setTestPurchase, setup always ends with response code 3 and isReady stays false.
        // Play Billing instead binds to the Play Store's billing service.
        if (testPurchaseJson == null) {
            listener.onSetupFinished(b_2.a(3, "Billing service unavailable on device."));
            return;
        }
        ready = true;
        subscriptionsSupported = true;
        broadcastManager.register(context);
        listener.onSetupFinished(b_2.i);
    }

    public boolean isReady() {
        return ready;
    }

    public Handler listenerHandler() {
        return uiHandler;
    }

    public BillingResult unavailableResult() {
        return b_2.j;
    }

    /** Runs the task; the stand-in store answers at once, so the timeout never fires. */
    public <T> Future<T> submit(Callable<T> task, long timeoutMillis, Runnable onTimeout, Handler handler) {
        // Runs the task at once on the calling thread and ignores timeoutMillis, onTimeout and
        // handler. Play Billing runs such calls on a background thread and posts onTimeout if they
        // run too long.
        FutureTask<T> future = new FutureTask<>(task);
        future.run();
        return future;
    }

    public void deliverPurchaseResult(BillingResult result) {
        broadcastManager.purchaseListener.handlePurchases(result, null);
    }

    List<SkuDetails> storeSkuDetails(String type, List<String> skuIds) throws JSONException {
        List<SkuDetails> details = new ArrayList<>();
        for (String id : skuIds) {
            details.add(new SkuDetails(new JSONObject().put("productId", id).put("type", type).toString()));
        }
        return details;
    }

    /** The user's purchases of one product type: what the test store sold, else none. */
    public List<Purchase> queryPurchases(String productType) {
        // Gives the test purchase only after sendStoreResult has set ownedType to the type asked
        // for. Play Billing asks the store instead.
        List<Purchase> purchases = new ArrayList<>();
        try {
            if (testPurchaseJson != null && productType.equals(ownedType)) {
                purchases.add(new Purchase(testPurchaseJson));
            }
        } catch (JSONException e) {
            zzb.zzl("BillingClient", "Got an exception trying to decode the purchase!", e);
        }
        return purchases;
    }

    Bundle storeBuyIntent(String productId, String skuType) {
        sellingType = skuType;
        Bundle response = new Bundle();
        response.putInt("RESPONSE_CODE", 0);
        Intent storeScreen = new Intent("com.android.vending.billing.PURCHASE").putExtra("productId", productId);
        response.putParcelable("BUY_INTENT", PendingIntent.getActivity(context, 0, storeScreen, PendingIntent.FLAG_IMMUTABLE));
        return response;
    }

    /** Sends the store's answer to a buy intent to the client that asked (ProxyBillingActivity calls it). */
    public static void sendStoreResult(Context context) {
        Intent result = new Intent(PURCHASES_UPDATED).setPackage(context.getPackageName());
        result.putExtra("RESPONSE_CODE", testPurchaseJson == null ? 3 : 0);
        ownedType = sellingType;
        ArrayList<String> purchases = new ArrayList<>();
        if (testPurchaseJson != null) {
            purchases.add(testPurchaseJson);
        }
        result.putStringArrayListExtra("INAPP_PURCHASE_DATA_LIST", purchases);
        context.sendBroadcast(result);
    }

    /** Hands the store's purchase results to the purchase listener. */
    public static final class BroadcastManager extends BroadcastReceiver {
        public final PurchaseUpdateListener purchaseListener;
        private Context registered;

        BroadcastManager(PurchaseUpdateListener purchaseListener) {
            this.purchaseListener = purchaseListener;
        }

        void register(Context context) {
            if (registered != null) {
                return;
            }
            registered = context;
            IntentFilter filter = new IntentFilter(PURCHASES_UPDATED);
            if (Build.VERSION.SDK_INT >= 33) {
                context.registerReceiver(this, filter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                context.registerReceiver(this, filter);
            }
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            registered.unregisterReceiver(this);
            registered = null;
            List<Purchase> purchases = new ArrayList<>();
            ArrayList<String> data = intent.getStringArrayListExtra("INAPP_PURCHASE_DATA_LIST");
            for (String json : data == null ? new ArrayList<String>() : data) {
                try {
                    purchases.add(new Purchase(json));
                } catch (JSONException e) {
                    zzb.zzl("BillingClient", "Got an exception trying to decode the purchase!", e);
                }
            }
            purchaseListener.handlePurchases(b_2.a(intent.getIntExtra("RESPONSE_CODE", 6), ""), purchases);
        }
    }
}
