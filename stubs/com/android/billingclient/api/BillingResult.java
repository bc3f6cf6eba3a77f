// Stand-in for Play Billing (not served): a billing call's result, its response code and debug message.
package com.android.billingclient.api;

public final class BillingResult {
    /** Response code: 0 OK, 3 billing unavailable, 7 item already owned, negative for client errors. */
    public final int a;
    public final String debugMessage;

    public BillingResult(int responseCode, String debugMessage) {
        this.a = responseCode;
        this.debugMessage = debugMessage;
    }

    @Override
    public String toString() {
        return "Response Code: " + a + ", Debug Message: " + debugMessage;
    }
}
