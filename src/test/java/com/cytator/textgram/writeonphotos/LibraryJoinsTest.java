/*
 * Follows the editor's border colour through the jaredrummler ColorPickerDialog. The test opens
 * the border panel from the menu, enables the border, opens the picker, picks red and presses OK.
 * It then checks that the colour reached both the border and the "cardcolor" preference. The main
 * looper is idled after opening the picker and after confirming, because the dialog fragment and
 * its result arrive through main-thread tasks.
 */
package com.cytator.textgram.writeonphotos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.jaredrummler.android.colorpicker.ColorPickerDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The app's call into the colour picker, as the app makes it. */
@RunWith(RobolectricTestRunner.class)
public class LibraryJoinsTest {

    @Test
    public void theBorderColourPickedInTheDialogLandsOnTheBorder() {
        CreateQuotes2 editor = Robolectric.buildActivity(CreateQuotes2.class).setup().get();
        // Menu action 4 brings up the border panel; the border is switched on before its colour
        // picker is opened, as a user would do.
        editor.onMenuAction(4);
        editor.borderPanel.onEnabledChanged(true);
        editor.borderPanel.onColorPickerClicked();
        shadowOf(Looper.getMainLooper()).idle();

        ColorPickerDialog picker = null;
        // The picker is added as a dialog fragment, so it is found among the fragment manager's
        // fragments; if there were several, the last one would win.
        for (Fragment fragment : editor.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ColorPickerDialog) {
                picker = (ColorPickerDialog) fragment;
            }
        }
        assertNotNull(picker);
        // onColorChanged only sets the dialog's current colour; pressing the positive button is
        // what hands it to the app.
        picker.onColorChanged(Color.RED);
        ((AlertDialog) picker.getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Color.RED, editor.border.getColor());
        assertEquals(Color.RED, editor.prefs.getInt("cardcolor", 0));
    }
}
