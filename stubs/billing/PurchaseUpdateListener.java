// Stand-in for Play Billing (not served): receives the result of a purchase flow.
package billing;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

import java.util.List;

public interface PurchaseUpdateListener {
    void handlePurchases(BillingResult billingResult, List<Purchase> purchases);
}
