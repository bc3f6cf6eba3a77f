/*
 * Robolectric tests that drive the CreateQuotes2 editor through its real views. Menu rows are
 * opened through onItemClick, panel buttons through performClick, and seek bars and switches are
 * set directly. The main looper is then idled so posted work runs before the tests assert on the
 * Views item list and the canvas. Picture flows go through activity results: a picked picture
 * arrives through receiveResult, and crops run the real CropImage activity, built from the intent
 * the editor started, whose result is fed back. The screen qualifiers fix the size and density so
 * pixel positions stay stable.
 */
package app.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.cytator.textgram.writeonphotos.CreateQuotes2;
import com.cytator.textgram.writeonphotos.R;
import com.cytator.textgram.writeonphotos.classes.Views;
import com.cytator.textgram.writeonphotos.simplecropimage.CropImage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;

import app.common.AppHelper;

/** The editor's canvas items (jobs 6-9): text and image items, their panels, crop, duplicate, delete, backgrounds. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class EditorItemsTest {

    private static CreateQuotes2 open() {
        // setup() takes the activity through create, start, resume and visible; the idle then runs
        // work it posted.
        CreateQuotes2 editor = Robolectric.buildActivity(CreateQuotes2.class).setup().get();
        idle();
        return editor;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The item's container, laid out, stands at the item's stored place on the canvas. */
    private static void assertAtItsPlace(Views item) {
        // Idling lets layout run first; the 1-pixel tolerance absorbs rounding.
        idle();
        assertEquals(item.getRlx(), item.getRl().getX(), 1f);
        assertEquals(item.getRly(), item.getRl().getY(), 1f);
    }

    private static void click(View panel, int id) {
        panel.findViewById(id).performClick();
        idle();
    }

    /** Writes a 200x100 blue picture with a red top-left pixel and returns it as a gallery result. */
    private static Intent picked(Activity activity) throws Exception {
        Bitmap picture = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.BLUE);
        // The single red corner shows where the picture's origin ends up after a flip or a crop.
        picture.setPixel(0, 0, Color.RED);
        File file = new File(activity.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return new Intent().setData(Uri.fromFile(file));
    }

    /** Runs the crop screen the editor started, crops with the given corner drag and hands its result back. */
    private static Intent cropAndReturn(CreateQuotes2 editor, int requestCode, int aspect, float x, float y) {
        // Checks that the editor launched CropImage with the expected request code, its temp photo
        // file as the path, and the same value for both aspect parts; the -1 default makes a
        // missing extra fail.
        ShadowActivity.IntentForResult started = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(requestCode, started.requestCode);
        assertEquals(CropImage.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(editor.tempPhotoFile.getPath(), started.intent.getStringExtra("image-path"));
        assertEquals(aspect, started.intent.getIntExtra("aspectX", -1));
        assertEquals(aspect, started.intent.getIntExtra("aspectY", -1));
        CropImage crop = Robolectric.buildActivity(CropImage.class, started.intent).setup().get();
        // Calling dragCorner directly skips touch mapping, so the crop does not depend on the
        // view's size or scale.
        crop.cropView.dragCorner(3, x, y); // the bottom-right corner
        crop.findViewById(R.id.crop_save).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        // Hands the crop screen's own result intent back to the editor, as the system would.
        shadowOf(editor).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(crop).getResultIntent());
        idle();
        return started.intent;
    }

    @Test
    public void addTextThenEditItRefusingAnEmptyText() {
        CreateQuotes2 editor = open();
        editor.onItemClick(0); // the menu's Text row
        idle();
        Views item = editor.viewsList.get(0);
        assertEquals(0, item.getType());
        // A new text item is the first child of the canvas layout.
        assertSame(item.getRl(), editor.mainViewLayout.getChildAt(0));
        assertEquals(R.id.mainview, item.getRl().getId());
        assertEquals(R.id.zoom, item.getImgZoom().getId());
        assertEquals(editor.getString(R.string.str_default_text), item.getTv().getText().toString());
        assertEquals(View.VISIBLE, editor.textManageLayout.getVisibility());

        item.getImgRotate().performClick(); // the edit handle
        // The edit box opens empty even though the item shows the default text.
        assertEquals("", editor.quoteEditText.getText().toString());
        assertEquals(View.VISIBLE, editor.editQuoteLayout.getVisibility());
        editor.quoteEditText.setText("   ");
        // Whitespace-only text is refused with a toast, and the edit panel stays open.
        editor.doneEditLayout.performClick();
        assertEquals("Enter Quote", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, editor.editQuoteLayout.getVisibility());
        editor.quoteEditText.setText(" Be yourself ");
        editor.doneEditLayout.performClick();
        // The accepted text is stored and shown trimmed.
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
        // The seek bar's progress becomes the text size unchanged.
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
        // Turning on stroke leaves shadow off.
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
        // Each move click shifts the item 5 pixels.
        assertEquals(x + 5, item.getRl().getX(), 0f);
        click(panel, R.id.rl_horizontal_align_center);
        // Centring puts the item's middle at half the screen width, within 1 pixel.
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
        // The duplicate copies the size, stroke, text and x position but gets its own container.
        assertEquals(2, editor.viewsList.size());
        Views copy = editor.viewsList.get(1);
        assertNotEquals(item.getRl(), copy.getRl());
        assertEquals(44, copy.getTextsize());
        assertTrue(copy.isStroke());
        assertEquals(item.getText(), copy.getTv().getText().toString());
        assertEquals(item.getRl().getX(), copy.getRl().getX(), 0f);
        // The copy's remove handle is tagged 1, the same as its index in viewsList.
        assertEquals(1, copy.getImgRemove().getTag());

        copy.getImgRemove().performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Declining the confirmation keeps both items.
        assertEquals(2, editor.viewsList.size());
        copy.getImgRemove().performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(1, editor.viewsList.size());
        assertEquals(1, editor.mainViewLayout.getChildCount());
        // Confirming removes only the copy; the original item remains.
        assertSame(item, editor.viewsList.get(0));
    }

    @Test
    public void pictureFromTheGalleryAndTheImagePanel() throws Exception {
        CreateQuotes2 editor = open();
        editor.findViewById(R.id.ll_add_image).performClick();
        Intent pick = shadowOf(editor).getNextStartedActivityForResult().intent;
        // The gallery pick is wrapped in a chooser intent.
        assertEquals(Intent.ACTION_CHOOSER, pick.getAction());
        shadowOf(editor).receiveResult(pick, Activity.RESULT_OK, picked(editor));
        idle();

        Views item = editor.viewsList.get(0);
        assertEquals(1, item.getType());
        // The 200x100 picture fills the full IMAGE_BOX width at half that height, keeping its 2:1
        // shape.
        assertEquals(ViewFactory.IMAGE_BOX, item.getRlwidth());
        assertEquals(ViewFactory.IMAGE_BOX / 2, item.getRlheight());
        assertEquals(View.VISIBLE, editor.imageManageLayout.getVisibility());
        ImageEditor panel = editor.imagePanel;

        // Called with fromUser true; progress 40 becomes opacity 40 and alpha 0.4.
        panel.onProgressChanged(panel.opacitySeekBar, 40, true);
        assertEquals(40, item.getOpacity());
        assertEquals(0.4f, item.getIv().getAlpha(), 0.001f);
        click(panel, R.id.rl_flip_horizontal);
        // A horizontal flip moves the red pixel from (0, 0) to (199, 0).
        assertEquals(Color.RED, item.getImagebitmap().getPixel(199, 0));
        assertAtItsPlace(item);
        click(panel, R.id.rl_rotate_right);
        // Rotating right swaps the box to IMAGE_BOX / 2 wide, and the bitmap's width becomes the
        // old height, 100.
        assertEquals(ViewFactory.IMAGE_BOX / 2, item.getRlwidth());
        assertAtItsPlace(item);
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
        // Picking the first emoji adds an image item (type 1).
        editor.emojiView.emojiList.getChildAt(0).performClick();
        assertEquals(1, editor.viewsList.size());
        assertEquals(1, editor.viewsList.get(0).getType());

        editor.onItemClick(3); // Frame
        idle();
        // Switching the mask on enables it and shows its overlay.
        editor.maskPanel.enableSwitch.setChecked(true);
        assertTrue(editor.mask.isEnable());
        assertEquals(View.VISIBLE, editor.maskImageView.getVisibility());
        editor.maskPanel.framesLayout.getChildAt(2).performClick();
        assertEquals(AppHelper.MASK_IMAGES[2], editor.mask.getName());
        assertNotNull(editor.maskBitmap);

        editor.onItemClick(4); // Border
        idle();
        editor.borderPanel.framesLayout.getChildAt(1).performClick();
        // Picking a border enables it without touching the switch, and the switch turns it off
        // again.
        assertTrue(editor.border.isEnable());
        assertEquals(AppHelper.BORDER_IMAGES[1], editor.border.getName());
        assertEquals(View.VISIBLE, editor.borderImageView.getVisibility());
        editor.borderPanel.enableSwitch.setChecked(false);
        assertEquals(View.GONE, editor.borderImageView.getVisibility());
    }

    @Test
    public void cropAnImageItemReplacesItsPicture() throws Exception {
        CreateQuotes2 editor = open();
        editor.findViewById(R.id.ll_add_image).performClick();
        shadowOf(editor).receiveResult(shadowOf(editor).getNextStartedActivityForResult().intent, Activity.RESULT_OK, picked(editor));
        idle();
        Views item = editor.viewsList.get(0);
        click(editor.imagePanel, R.id.rl_crop_image);
        // Corner 3 dragged to (120, 100) on the whole-picture frame gives (0, 0, 120, 100).
        cropAndReturn(editor, 3, 0, 120, 100); // free crop of the 200x100 picture to 120x100
        assertEquals(120, item.getImagebitmap().getWidth());
        assertEquals(100, item.getImagebitmap().getHeight());
        assertSame(item.getImagebitmap(), ((BitmapDrawable) item.getIv().getDrawable()).getBitmap());
        // Integer arithmetic gives 380 * 100 / 120 = 316: the box height follows the new 100/120
        // ratio.
        assertEquals(380 * 100 / 120, item.getRlheight());
        assertAtItsPlace(item);
    }

    @Test
    public void aPickThatIsNoPictureChangesNothing() throws Exception {
        CreateQuotes2 editor = open();
        // The file holds text, so decoding it as a picture fails.
        File text = new File(editor.getCacheDir(), "note.txt");
        try (FileOutputStream out = new FileOutputStream(text)) {
            out.write("no picture".getBytes());
        }
        Intent notAPicture = new Intent().setData(Uri.fromFile(text));
        int items = editor.viewsList.size();
        editor.findViewById(R.id.ll_add_image).performClick();
        shadowOf(editor).receiveResult(shadowOf(editor).getNextStartedActivityForResult().intent, Activity.RESULT_OK, notAPicture);
        idle();
        // The failed pick adds no item.
        assertEquals(items, editor.viewsList.size());

        editor.onItemClick(2); // Background
        idle();
        click(editor.backgroundPanel, R.id.layAddBgFromGallery);
        shadowOf(editor).receiveResult(shadowOf(editor).getNextStartedActivityForResult().intent, Activity.RESULT_OK, notAPicture);
        idle();
        // No crop screen is launched, and nothing is inserted into MediaStore.
        assertNull(shadowOf(editor).getNextStartedActivityForResult()); // no crop screen
        assertTrue(shadowOf(editor.getContentResolver()).getInsertStatements().isEmpty());
    }

    /** Robolectric's MediaStore.Images.Media.getBitmap gives a blank 100x100 picture; this decodes the file as Android does. */
    @Implements(MediaStore.Images.Media.class)
    public static class DecodingMedia {
        @Implementation
        protected static Bitmap getBitmap(ContentResolver resolver, Uri uri) throws IOException {
            // Decodes the file behind the uri for real, so picture sizes and pixels survive the
            // gallery path.
            return BitmapFactory.decodeStream(resolver.openInputStream(uri));
        }
    }

    @Test
    @Config(shadows = DecodingMedia.class)
    public void galleryBackgroundIsCroppedSquareAndShown() throws Exception {
        CreateQuotes2 editor = open();
        // the picked picture is copied into MediaStore; its DATA column names the file the crop writes to
        File copy = new File(editor.getCacheDir(), "background.jpg");
        RoboCursor cursor = new RoboCursor();
        // A one-row cursor whose DATA column points at the file in the cache.
        cursor.setColumnNames(Arrays.asList(MediaStore.Images.ImageColumns.DATA));
        cursor.setResults(new Object[][] {{copy.getPath()}});
        shadowOf(editor.getContentResolver()).setCursor(cursor);
        editor.onItemClick(2); // Background
        idle();
        click(editor.backgroundPanel, R.id.layAddBgFromGallery);
        ShadowActivity.IntentForResult pick = shadowOf(editor).getNextStartedActivityForResult();
        // Request code 2 is the background gallery pick.
        assertEquals(2, pick.requestCode);
        shadowOf(editor).receiveResult(pick.intent, Activity.RESULT_OK, picked(editor));
        idle();

        // At 1:1 the start frame is (50, 0, 150, 100); dragging corner 3 to (80, 80) raises w from
        // 30 to h = 80, giving (50, 0, 130, 80).
        cropAndReturn(editor, 4, 1, 80, 80); // the 100x100 centre square cropped to 80x80
        assertEquals(2, editor.background.getTemplatetype());
        assertEquals(80, editor.background.getmBitmap().getWidth());
        Bitmap shown = ((BitmapDrawable) editor.backgroundImageView.getDrawable()).getBitmap();
        // The red pixel at (0, 0) lies outside the crop, so the centre of the shown background
        // must be blue.
        assertTrue(Color.blue(shown.getPixel(540, 540)) > 200 && Color.red(shown.getPixel(540, 540)) < 50);
    }

    @Test
    public void gradientFromThePanelWithTheUsersDirection() {
        CreateQuotes2 editor = open();
        editor.onItemClick(2); // Background
        idle();
        click(editor.backgroundPanel, R.id.layGradientQuotesBG);
        GradientEditor panel = editor.gradientColorPicker;
        assertEquals(View.VISIBLE, editor.gradientColorLayout.getVisibility());
        // Each colour picked for slot 7 adds one gradient stop.
        editor.onColorSelected(7, Color.RED); // two stops picked
        editor.onColorSelected(7, Color.BLUE);
        assertEquals(2, panel.colorListLayout.getChildCount());

        panel.typeSpinner.setSelection(1); // not the user's doing: ignored
        idle();
        assertEquals(0, panel.gradientType);
        // A touch-down marks the next selection as the user's own.
        panel.typeSpinner.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        panel.typeSpinner.setSelection(2);
        idle();
        assertEquals(2, panel.gradientType);

        click(panel, R.id.tv_set);
        assertEquals(View.GONE, editor.gradientColorLayout.getVisibility());
        // Setting the gradient makes the background type 4, with the chosen direction and the
        // stops stored as a comma-joined list of ints.
        assertEquals(4, editor.background.getTemplatetype());
        assertEquals(2, editor.background.getGradientOrientationIndex());
        assertEquals(Color.RED + "," + Color.BLUE, editor.background.getGradientColors());
        Bitmap shown = ((BitmapDrawable) editor.backgroundImageView.getDrawable()).getBitmap();
        // For direction 2, the left edge reads red and the right edge reads blue along row 540.
        assertTrue(Color.red(shown.getPixel(5, 540)) > 240 && Color.blue(shown.getPixel(shown.getWidth() - 5, 540)) > 240);
    }
}
