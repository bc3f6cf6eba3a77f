// Stand-in for Play Billing (not served): the purchase to acknowledge.
package requests;

public final class AcknowledgeRequest {
    public String purchaseToken;
}
