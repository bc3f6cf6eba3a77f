// Stand-in for Play Billing (not served): a product's details as the store reports them (JSON).
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

public final class SkuDetails {
    public final JSONObject b;

    public SkuDetails(String json) throws JSONException {
        this.b = new JSONObject(json);
    }

    public String getType() {
        return b.optString("type");
    }

    /** The product's package name, "" when the store gives none. */
    public String b() {
        return b.optString("packageName");
    }
}
