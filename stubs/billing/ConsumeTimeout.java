// Stand-in for Play Billing (not served): logs a consume request that timed out.
package billing;

import com.android.billingclient.api.b_2;

public final class ConsumeTimeout implements Runnable {
    private final PlayBillingClient client;

    public ConsumeTimeout(PlayBillingClient client, ConsumeListener listener, ConsumeRequest request) {
        this.client = client;
    }

    @Override
    public void run() {
        client.logger.log(BillingEvents.failure(24, 4, b_2.k));
    }
}
