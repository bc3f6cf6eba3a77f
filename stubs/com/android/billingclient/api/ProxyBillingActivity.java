// Stand-in for Play Billing (not served): the screen that runs the store's buy intent.
package com.android.billingclient.api;

import android.app.Activity;
import android.os.Bundle;

import billing.PlayBillingClient;

public class ProxyBillingActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No store screen is served to start with BUY_INTENT: the stand-in store answers at once.
        PlayBillingClient.sendStoreResult(this);
        finish();
    }
}
