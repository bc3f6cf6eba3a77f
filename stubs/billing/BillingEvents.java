// Stand-in for Play Billing (not served): a failed billing call, as logged.
package billing;

import com.android.billingclient.api.BillingResult;

public final class BillingEvents {
    public final int reason;
    public final int operation;
    public final BillingResult result;

    private BillingEvents(int reason, int operation, BillingResult result) {
        this.reason = reason;
        this.operation = operation;
        this.result = result;
    }

    public static BillingEvents failure(int reason, int operation, BillingResult result) {
        return new BillingEvents(reason, operation, result);
    }

    @Override
    public String toString() {
        return "failure " + reason + " in operation " + operation + ": " + result;
    }
}
