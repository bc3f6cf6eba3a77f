// Stand-in for Play Billing (not served): the parameters of a purchase flow.
package billing;

import com.android.billingclient.api.SkuDetails;

import java.util.ArrayList;
import java.util.List;

public final class PurchaseFlowParams {
    public boolean hasSkuPackage;
    public String accountId;
    public String profileId;
    public UpdateParams updateParams;
    public ArrayList<SkuDetails> skuDetailsList;
    public boolean offerPersonalized;
    public List<ProductParams> productDetailsList;

    /** Replacing an earlier purchase (none here). */
    public static final class UpdateParams {
        public String oldPurchaseToken;
        public int prorationMode;
        public int replacementMode;
        public String externalTransactionId;
    }

    /** A product bought by its ProductDetails (none here). */
    public static final class ProductParams {
    }
}
