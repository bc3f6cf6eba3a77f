// Stand-in for Play Billing (not served): asks the store for the details of products of one type.
package billing;

import com.android.billingclient.api.b_2;

import java.util.List;
import java.util.concurrent.Callable;

public final class SkuQueryTask implements Callable<Void> {
    private final PlayBillingClient client;
    private final String productType;
    private final List<String> skuIds;
    private final SkuDetailsListener listener;

    public SkuQueryTask(PlayBillingClient client, String productType, List<String> skuIds, SkuDetailsListener listener) {
        this.client = client;
        this.productType = productType;
        this.skuIds = skuIds;
        this.listener = listener;
    }

    @Override
    public Void call() throws Exception {
        final List<com.android.billingclient.api.SkuDetails> details = client.storeSkuDetails(productType, skuIds);
        client.listenerHandler().post(() -> listener.onSkuDetails(b_2.i, details));
        return null;
    }
}
