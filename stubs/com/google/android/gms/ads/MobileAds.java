// Stand-in for Google Mobile Ads (com.google.android.gms.ads.MobileAds): no ad server, start-up just completes.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {

    public static void initialize(Context context) {
        initialize(context, null);
    }

    /** Completes at once; the listener hears of it on the main thread, as with the real SDK. */
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        // With no listener nothing runs, while the real SDK still starts.
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onInitializationComplete(new InitializationStatus()));
        }
    }
}
