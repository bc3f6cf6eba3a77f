// Stand-in for Play Billing (not served): the connection's setup result and disconnect.
package billing;

import com.android.billingclient.api.BillingResult;

public interface BillingStateListener {
    void onSetupFinished(BillingResult result);

    void onDisconnected();
}
