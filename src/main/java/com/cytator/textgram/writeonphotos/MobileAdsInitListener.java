/*
 * Receives the Mobile Ads SDK's initialization-complete callback from Textgam.onCreate and ignores
 * the per-adapter status, so ad loading never waits on it.
 */
package com.cytator.textgram.writeonphotos;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class MobileAdsInitListener implements OnInitializationCompleteListener {
    @Override
    public void onInitializationComplete(@NonNull InitializationStatus initializationStatus) {
    }
}
