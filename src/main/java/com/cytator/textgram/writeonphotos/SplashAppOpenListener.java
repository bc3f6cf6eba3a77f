/*
 * Decides the splash screen's next step after each app-open attempt. It counts the attempt, then
 * opens Home once an ad was shown or after the fifth attempt. Otherwise it requests another ad and
 * re-arms the splash's 3-second check.
 */
package com.cytator.textgram.writeonphotos;

public final class SplashAppOpenListener implements Textgam.AppOpenResultListener {
    public final SplashScreenActivity splash;

    public SplashAppOpenListener(SplashScreenActivity splash) {
        this.splash = splash;
    }

    @Override
    public void onResult(boolean shown) {
        splash.retryCount++;
        // retryCount starts at 0, so the fifth call makes it 5 and passes the > 4 test. That
        // allows at most four retries.
        if (shown || splash.retryCount > 4) {
            splash.openHome();
            return;
        }
        ((Textgam) splash.getApplication()).appOpenManager.loadAd(splash);
        splash.init();
    }
}
