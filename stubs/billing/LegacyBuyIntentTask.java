// Stand-in for Play Billing (not served): asks the store for a buy intent (no extra params).
package billing;

import android.os.Bundle;

import java.util.concurrent.Callable;

public final class LegacyBuyIntentTask implements Callable<Bundle> {
    private final PlayBillingClient client;
    private final String productId;
    private final String skuType;

    public LegacyBuyIntentTask(PlayBillingClient client, String productId, String skuType, int apiVersion) {
        this.client = client;
        this.productId = productId;
        this.skuType = skuType;
    }

    @Override
    public Bundle call() {
        return client.storeBuyIntent(productId, skuType);
    }
}
