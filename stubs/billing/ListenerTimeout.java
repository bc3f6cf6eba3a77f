// Stand-in for Play Billing (not served): an acknowledge request that timed out still calls back.
package billing;

import com.android.billingclient.api.b_2;

public final class ListenerTimeout implements Runnable {
    private final PlayBillingClient client;
    private final AcknowledgeListener listener;
    private final int operation;

    public ListenerTimeout(PlayBillingClient client, AcknowledgeListener listener, int operation) {
        this.client = client;
        this.listener = listener;
        this.operation = operation;
    }

    @Override
    public void run() {
        client.logger.log(BillingEvents.failure(24, operation, b_2.k));
        listener.onAcknowledged();
    }
}
