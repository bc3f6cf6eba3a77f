// Stand-in for Play Billing (not served): a product query that timed out answers with the timeout result.
package billing;

import com.android.billingclient.api.b_2;

public final class QueryTimeout implements Runnable {
    private final PlayBillingClient client;
    private final SkuDetailsListener listener;
    private final int operation;

    public QueryTimeout(PlayBillingClient client, SkuDetailsListener listener, int operation) {
        this.client = client;
        this.listener = listener;
        this.operation = operation;
    }

    @Override
    public void run() {
        client.logger.log(BillingEvents.failure(24, operation, b_2.k));
        listener.onSkuDetails(b_2.k, null);
    }
}
