/*
 * Receives the AppLovin SDK's initialization callback and does nothing with it, so no startup step
 * waits for AppLovin to finish.
 */
package com.cytator.textgram.writeonphotos;

import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;

public final class AppLovinInitListener implements AppLovinSdk.SdkInitializationListener {
    @Override
    public void onSdkInitialized(AppLovinSdkConfiguration configuration) {
    }
}
