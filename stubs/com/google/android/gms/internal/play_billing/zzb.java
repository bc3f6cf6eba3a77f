// Stand-in for Play Billing (not served): logging and reading the store's response bundle.
package com.google.android.gms.internal.play_billing;

import android.os.Bundle;
import android.util.Log;

public final class zzb {
    public static void zzk(String tag, String message) {
        Log.w(tag, message);
    }

    public static void zzl(String tag, String message, Throwable error) {
        Log.w(tag, message, error);
    }

    /** The response code in the bundle; 6 (error) when there is no bundle. */
    public static int zzb(Bundle response, String tag) {
        if (response == null) {
            zzk(tag, "Unexpected null bundle received!");
            return 6;
        }
        return response.getInt("RESPONSE_CODE", 0);
    }

    public static String zzg(Bundle response, String tag) {
        return response == null ? "" : response.getString("DEBUG_MESSAGE", "");
    }
}
