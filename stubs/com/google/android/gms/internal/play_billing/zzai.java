// Stand-in for Play Billing (not served): the empty immutable list.
package com.google.android.gms.internal.play_billing;

import java.util.Collections;
import java.util.List;

public final class zzai {
    public static <E> List<E> zzk() {
        return Collections.emptyList();
    }
}
