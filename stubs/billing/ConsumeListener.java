// Stand-in for Play Billing (not served): the consume callback; its callers ignore the result.
package billing;

public interface ConsumeListener {
}
