// Stand-in for Play Billing (not served): receives a product details query's answer.
package billing;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetails;

import java.util.List;

public interface SkuDetailsListener {
    void onSkuDetails(BillingResult billingResult, List<SkuDetails> list);
}
