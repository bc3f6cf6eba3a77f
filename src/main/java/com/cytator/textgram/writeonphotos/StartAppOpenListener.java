/*
 * Result listener for app-open ads shown when the app returns to the foreground. The result is
 * ignored.
 */
package com.cytator.textgram.writeonphotos;

public final class StartAppOpenListener implements Textgam.AppOpenResultListener {
    @Override
    public void onResult(boolean shown) {
    }
}
