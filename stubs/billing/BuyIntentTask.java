// Stand-in for Play Billing (not served): asks the store for a buy intent (with extra params).
package billing;

import android.os.Bundle;

import java.util.concurrent.Callable;

public final class BuyIntentTask implements Callable<Bundle> {
    private final PlayBillingClient client;
    private final String productId;
    private final String skuType;

    public BuyIntentTask(PlayBillingClient client, int apiVersion, String productId, String skuType, PurchaseFlowParams params, Bundle extraParams) {
        this.client = client;
        this.productId = productId;
        this.skuType = skuType;
    }

    @Override
    public Bundle call() {
        return client.storeBuyIntent(productId, skuType);
    }
}
