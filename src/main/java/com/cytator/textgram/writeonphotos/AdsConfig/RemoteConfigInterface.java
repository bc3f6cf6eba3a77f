/*
 * Callback contract with one no-argument, no-result method, getSuccessRemoteConfigData.
 */
package com.cytator.textgram.writeonphotos.AdsConfig;

public interface RemoteConfigInterface {

    void getSuccessRemoteConfigData();
}
