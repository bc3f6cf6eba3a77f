// Stand-in for Play Billing (not served): called when an acknowledge request ends.
package billing;

public interface AcknowledgeListener {
    void onAcknowledged();
}
