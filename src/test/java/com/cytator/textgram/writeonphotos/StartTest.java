/*
 * Reuses StartApp.launch and then backgrounds Home with pause and stop. It checks the
 * application's appOpenManager.loading flag is false after a second of main-looper time. It then
 * brings Home back with start and checks the flag turns true.
 */
package com.cytator.textgram.writeonphotos;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void theLauncherRunsThroughTheSplashToHomeAndTheForegroundAsksForAnAppOpenAd() throws Exception {
        ActivityController<Home> home = StartApp.launch();
        assertNotNull(home.get().findViewById(R.id.imgCreator));

        Textgam app = (Textgam) home.get().getApplication();
        home.pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(app.appOpenManager.loading);
        home.start();
        assertTrue(app.appOpenManager.loading);
    }
}
