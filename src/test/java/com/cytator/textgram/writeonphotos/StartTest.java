package com.cytator.textgram.writeonphotos;

import static org.junit.Assert.assertNotNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void theLauncherRunsThroughTheSplashToHome() throws Exception {
        Home home = StartApp.launch();
        assertNotNull(home.findViewById(R.id.imgCreator));
    }
}
