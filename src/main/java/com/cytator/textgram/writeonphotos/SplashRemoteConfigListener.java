/*
 * Success callback for the splash screen's Remote Config fetch. It does nothing, so the splash
 * flow never waits on the fetch.
 */
package com.cytator.textgram.writeonphotos;

import com.cytator.textgram.writeonphotos.AdsConfig.RemoteConfigInterface;

public final class SplashRemoteConfigListener implements RemoteConfigInterface {
    @Override
    public void getSuccessRemoteConfigData() {
    }
}
