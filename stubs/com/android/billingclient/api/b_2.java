// Stand-in for Play Billing (not served): the client's fixed results.
package com.android.billingclient.api;

public final class b_2 {
    public static BillingResult a(int responseCode, String debugMessage) {
        return new BillingResult(responseCode, debugMessage);
    }

    public static final BillingResult b = a(-2, "Acknowledging pending purchases is not supported.");
    public static final BillingResult e = a(5, "SKU type can't be empty.");
    public static final BillingResult f = a(-2, "Extra params for the buy intent are not supported.");
    public static final BillingResult g = a(5, "Invalid purchase token.");
    public static final BillingResult i = a(0, "");
    public static final BillingResult j = a(-1, "Service connection is disconnected.");
    public static final BillingResult k = a(-3, "Timeout communicating with service.");
    public static final BillingResult l = a(-2, "Subscriptions are not supported.");
    public static final BillingResult m = a(-2, "Multi-item purchases are not supported.");
    public static final BillingResult n = a(-2, "Offer id tokens are not supported.");
    public static final BillingResult o = a(-2, "Purchases with ProductDetails are not supported.");
    public static final BillingResult q = a(5, "No purchases updated listener is set.");
}
