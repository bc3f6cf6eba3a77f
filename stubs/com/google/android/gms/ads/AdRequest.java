// Stand-in for Google Mobile Ads (com.google.android.gms.ads.AdRequest): with no ad server, a request carries nothing.
package com.google.android.gms.ads;

import android.os.Bundle;

public class AdRequest {
    public static final int ERROR_CODE_NO_FILL = 3;
    public static final String ERROR_DOMAIN = "com.google.android.gms.ads";

    public static class Builder {
        /**
         * Drops the extras the real builder would add.
         */
        public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle extras) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
