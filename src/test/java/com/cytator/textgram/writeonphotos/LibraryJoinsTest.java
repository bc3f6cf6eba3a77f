package com.cytator.textgram.writeonphotos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.cytator.textgram.writeonphotos.AdsConfig.AdsData;
import com.cytator.textgram.writeonphotos.AdsConfig.GetAdsConfig;
import com.jaredrummler.android.colorpicker.ColorPickerDialog;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Issue 3: the app's calls into gson and the colour picker, as the app makes them. */
@RunWith(RobolectricTestRunner.class)
public class LibraryJoinsTest {

    @Test
    public void builtInAdsConfigIsParsedIntoAdsData() {
        GetAdsConfig.adsData = null;
        SplashScreenActivity.loadAdsConfig();
        AdsData data = GetAdsConfig.adsData;
        assertEquals(30000, data.adsTime);
        assertEquals(3, data.adsPerClick);
        assertTrue(data.isOnTimer);
        assertFalse(data.isAppOpenAdmob);
        assertEquals(Arrays.asList("admob", "netlink", "fb", "applovin", "is"), data.bannerAdsOrder);
        assertEquals(Arrays.asList("admob", "netlink", "fb", "applovin"), data.nativeAdsOrder);
        assertEquals("YOUR_IRONSOURCE_APP_KEY", data.isAppKey);
        assertEquals("2.99$", data.inApp12Month);
    }

    @Test
    public void theBorderColourPickedInTheDialogLandsOnTheBorder() {
        CreateQuotes2 editor = Robolectric.buildActivity(CreateQuotes2.class).setup().get();
        editor.onMenuAction(4);
        editor.borderPanel.onEnabledChanged(true);
        editor.borderPanel.onColorPickerClicked();
        shadowOf(Looper.getMainLooper()).idle();

        ColorPickerDialog picker = null;
        for (Fragment fragment : editor.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ColorPickerDialog) {
                picker = (ColorPickerDialog) fragment;
            }
        }
        assertNotNull(picker);
        picker.onColorChanged(Color.RED);
        ((AlertDialog) picker.getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Color.RED, editor.border.getColor());
        assertEquals(Color.RED, editor.prefs.getInt("cardcolor", 0));
    }
}
