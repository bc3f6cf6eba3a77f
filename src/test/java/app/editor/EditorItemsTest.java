package app.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.cytator.textgram.writeonphotos.CreateQuotes2;
import com.cytator.textgram.writeonphotos.R;
import com.cytator.textgram.writeonphotos.classes.Views;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import app.common.AppHelper;

/** The editor's canvas items (jobs 6, 7, 9): text and image items, their panels, duplicate and delete. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class EditorItemsTest {

    private static CreateQuotes2 open() {
        CreateQuotes2 editor = Robolectric.buildActivity(CreateQuotes2.class).setup().get();
        idle();
        return editor;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void click(View panel, int id) {
        panel.findViewById(id).performClick();
        idle();
    }

    @Test
    public void addTextThenEditItRefusingAnEmptyText() {
        CreateQuotes2 editor = open();
        editor.onItemClick(0); // the menu's Text row
        idle();
        Views item = editor.viewsList.get(0);
        assertEquals(0, item.getType());
        assertSame(item.getRl(), editor.mainViewLayout.getChildAt(0));
        assertEquals(R.id.mainview, item.getRl().getId());
        assertEquals(R.id.zoom, item.getImgZoom().getId());
        assertEquals(editor.getString(R.string.str_default_text), item.getTv().getText().toString());
        assertEquals(View.VISIBLE, editor.textManageLayout.getVisibility());

        item.getImgRotate().performClick(); // the edit handle
        assertEquals("", editor.quoteEditText.getText().toString());
        assertEquals(View.VISIBLE, editor.editQuoteLayout.getVisibility());
        editor.quoteEditText.setText("   ");
        editor.doneEditLayout.performClick();
        assertEquals("Enter Quote", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, editor.editQuoteLayout.getVisibility());
        editor.quoteEditText.setText(" Be yourself ");
        editor.doneEditLayout.performClick();
        assertEquals("Be yourself", item.getText());
        assertEquals("Be yourself", item.getTv().getText().toString());
        assertEquals(View.GONE, editor.editQuoteLayout.getVisibility());
    }

    @Test
    public void textPanelChangesTheSelectedItem() {
        CreateQuotes2 editor = open();
        editor.onItemClick(0);
        idle();
        Views item = editor.viewsList.get(0);
        TextEffectsView panel = editor.textEffectsView;

        panel.fontSizeSeekBar.setProgress(40);
        assertEquals(40, item.getTextsize());
        click(panel, R.id.rl_align_right);
        assertEquals(Gravity.RIGHT, item.getTv().getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK);
        panel.fontColorList.getChildAt(14).performClick(); // the palette's white swatch
        assertEquals(Color.WHITE, item.getTextcolor());
        assertEquals(Color.WHITE, item.getTv().getCurrentTextColor());
        panel.fontStyleList.getChildAt(1).performClick(); // the bold built-in font
        assertTrue(item.getTv().getTypeface().isBold());

        panel.strokeSwitch.setChecked(true);
        assertTrue(item.isStroke());
        assertFalse(item.isShadow());
        panel.shadowSwitch.setChecked(true);
        assertTrue(item.isShadow());
        panel.highlightSwitch.setChecked(true);
        assertTrue(item.isHighlight());
        editor.onColorSelected(3, Color.RED); // the highlight colour picked
        assertEquals(Color.RED, item.getTextHighlightColor());

        panel.rotateSeekBar.setProgress(30);
        assertEquals(30f, item.getRl().getRotation(), 0f);
        float x = item.getRlx();
        click(panel, R.id.rl_move_right);
        assertEquals(x + 5, item.getRl().getX(), 0f);
        click(panel, R.id.rl_horizontal_align_center);
        assertEquals(editor.screenWidth / 2f - item.getRl().getMeasuredWidth() / 2, item.getRl().getX(), 1f);
    }

    @Test
    public void duplicateCopiesAndRemoveDeletesAfterConfirming() {
        CreateQuotes2 editor = open();
        editor.onItemClick(0);
        idle();
        Views item = editor.viewsList.get(0);
        editor.textEffectsView.fontSizeSeekBar.setProgress(44);
        editor.textEffectsView.strokeSwitch.setChecked(true);
        click(editor.textEffectsView, R.id.ll_duplicate_layer);
        assertEquals(2, editor.viewsList.size());
        Views copy = editor.viewsList.get(1);
        assertNotEquals(item.getRl(), copy.getRl());
        assertEquals(44, copy.getTextsize());
        assertTrue(copy.isStroke());
        assertEquals(item.getText(), copy.getTv().getText().toString());
        assertEquals(item.getRl().getX(), copy.getRl().getX(), 0f);
        assertEquals(1, copy.getImgRemove().getTag());

        copy.getImgRemove().performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertEquals(2, editor.viewsList.size());
        copy.getImgRemove().performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(1, editor.viewsList.size());
        assertEquals(1, editor.mainViewLayout.getChildCount());
        assertSame(item, editor.viewsList.get(0));
    }

    @Test
    public void pictureFromTheGalleryAndTheImagePanel() throws Exception {
        CreateQuotes2 editor = open();
        Bitmap picture = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.BLUE);
        picture.setPixel(0, 0, Color.RED);
        File file = new File(editor.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        editor.findViewById(R.id.ll_add_image).performClick();
        Intent pick = shadowOf(editor).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, pick.getAction());
        shadowOf(editor).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        idle();

        Views item = editor.viewsList.get(0);
        assertEquals(1, item.getType());
        assertEquals(ViewFactory.IMAGE_BOX, item.getRlwidth());
        assertEquals(ViewFactory.IMAGE_BOX / 2, item.getRlheight());
        assertEquals(View.VISIBLE, editor.imageManageLayout.getVisibility());
        ImageEditor panel = editor.imagePanel;

        panel.onProgressChanged(panel.opacitySeekBar, 40, true);
        assertEquals(40, item.getOpacity());
        assertEquals(0.4f, item.getIv().getAlpha(), 0.001f);
        click(panel, R.id.rl_flip_horizontal);
        assertEquals(Color.RED, item.getImagebitmap().getPixel(199, 0));
        click(panel, R.id.rl_rotate_right);
        assertEquals(ViewFactory.IMAGE_BOX / 2, item.getRlwidth());
        assertEquals(100, item.getImagebitmap().getWidth());
        editor.onColorSelected(4, Color.GREEN); // the colour filter picked
        assertEquals(Color.GREEN, item.getColorFilter());
        assertNotNull(item.getIv().getColorFilter());
    }

    @Test
    public void stickerFrameAndBorder() {
        CreateQuotes2 editor = open();
        editor.onItemClick(5); // Sticker
        idle();
        editor.emojiView.emojiList.getChildAt(0).performClick();
        assertEquals(1, editor.viewsList.size());
        assertEquals(1, editor.viewsList.get(0).getType());

        editor.onItemClick(3); // Frame
        idle();
        editor.maskPanel.enableSwitch.setChecked(true);
        assertTrue(editor.mask.isEnable());
        assertEquals(View.VISIBLE, editor.maskImageView.getVisibility());
        editor.maskPanel.framesLayout.getChildAt(2).performClick();
        assertEquals(AppHelper.MASK_IMAGES[2], editor.mask.getName());
        assertNotNull(editor.maskBitmap);

        editor.onItemClick(4); // Border
        idle();
        editor.borderPanel.framesLayout.getChildAt(1).performClick();
        assertTrue(editor.border.isEnable());
        assertEquals(AppHelper.BORDER_IMAGES[1], editor.border.getName());
        assertEquals(View.VISIBLE, editor.borderImageView.getVisibility());
        editor.borderPanel.enableSwitch.setChecked(false);
        assertEquals(View.GONE, editor.borderImageView.getVisibility());
    }
}
