// Stand-in for Play Billing (not served): the purchase to consume.
package billing;

public final class ConsumeRequest {
    public String purchaseToken;
}
