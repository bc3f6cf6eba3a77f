package com.cytator.textgram.writeonphotos;

import static org.junit.Assert.assertNotNull;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LayoutsInflateTest {

    // Every layout the screens, panels and adapters inflate.
    private static final int[] LAYOUTS = {
            R.layout.activity_create_quotes, R.layout.activity_pro_benefit, R.layout.activity_save_quote,
            R.layout.activity_saved_quotes_list, R.layout.activity_splash_screen, R.layout.home,
            R.layout.item_background_folder, R.layout.item_border_list, R.layout.item_category_list,
            R.layout.item_color_list, R.layout.item_font_folder, R.layout.item_font_list,
            R.layout.item_gradient_color_list, R.layout.item_imoji_list, R.layout.item_menu_list,
            R.layout.item_quotes_list, R.layout.item_saved_quote_list, R.layout.layout_emoji,
            R.layout.layout_gradient, R.layout.layout_manage_image, R.layout.manage_border_shape_frame,
            R.layout.manage_quotes_background, R.layout.manage_quotes_text_effects, R.layout.spinner_center_item};

    @Test
    public void everyLayoutInflatesWithTheAppTheme() {
        LayoutInflater inflater = LayoutInflater.from(
                new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));
        for (int layout : LAYOUTS) {
            assertNotNull(inflater.inflate(layout, null));
        }
    }
}
