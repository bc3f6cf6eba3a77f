// Stand-in for Play Billing (not served): writes billing events to the log.
package billing;

import android.util.Log;

public final class DefaultBillingLogger {
    public void log(BillingEvents event) {
        Log.w("BillingClient", event.toString());
    }
}
