// Stand-in for Play Billing (not served): acknowledges (kind 1) or consumes (kind 0) a purchase token.
package billing;

import java.util.concurrent.Callable;

public final class TokenTask implements Callable<Void> {
    private final PlayBillingClient client;
    private final Object listener;
    private final int kind;

    public TokenTask(PlayBillingClient client, Object request, Object listener, int kind) {
        this.client = client;
        this.listener = listener;
        this.kind = kind;
    }

    @Override
    public Void call() {
        // The stand-in store keeps no state for a token; only the acknowledge callback reports back.
        if (kind == 1) {
            client.listenerHandler().post(((AcknowledgeListener) listener)::onAcknowledged);
        }
        return null;
    }
}
