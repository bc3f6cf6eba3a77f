/*
 * Robolectric tests that drive the editor activity CreateQuotes2 through saving a design, the save
 * screen, reopening and updating a design, and the My Creation list. saveNewDesign builds a design
 * and saves it by leaving the editor. The tests then read the saved folders straight from disk
 * through designs(). They also check them through a reopened editor, SaveActivity or
 * SavedQuotesActivity. Work started on a background thread is waited for with await. State shared
 * between the screens and the tests includes the designs folder, the static
 * CreateQuotes2.pendingFolder, the sticky PutBitmap event on the default EventBus and the latest
 * toast.
 */
package com.cytator.textgram.writeonphotos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.cytator.textgram.writeonphotos.classes.PutBitmap;
import com.cytator.textgram.writeonphotos.classes.Views;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.common.AppHelper;

/** Save and share (job 10), the design's save, reopen and update (job 11), My Creation (job 12). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SaveDesignsTest {

    /**
     * Runs every main-looper task that is already due; posted work runs only when the test idles
     * the looper like this.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the background save run, then its result on the main thread. */
    private static void await(BooleanSupplier done) throws InterruptedException {
        // Polls at most 1000 times, each time moving main-looper time on by 10 ms and sleeping 10
        // ms of real time so the background thread can progress. That allows about 10 s of each
        // before the final assert fails the test.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    private static File designs() {
        // Each saved design is one subfolder of QuotesCreator/SavedQuotes under the app's external
        // Downloads directory, holding quotedata.json and icon, as the first test checks.
        return new File(RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "QuotesCreator/SavedQuotes");
    }

    private static CreateQuotes2 editor(Intent intent) {
        // setup takes the activity through create, start and resume; idle then runs what those
        // steps posted.
        CreateQuotes2 editor = Robolectric.buildActivity(CreateQuotes2.class, intent).setup().get();
        idle();
        return editor;
    }

    /** Saves from the editor on leaving it: a styled text, a picture, a template and a border. */
    private static CreateQuotes2 saveNewDesign() throws InterruptedException {
        final CreateQuotes2 editor = editor(null);
        // After this click and idle, viewsList holds a text item at index 0, which the next lines
        // edit.
        editor.onItemClick(0);
        idle();
        editor.viewsList.get(0).getTv().setText("Stay kind");
        editor.viewsList.get(0).setText("Stay kind");
        // Font size 44, stroke, bold and rotation 30 are the values the reopen test expects back
        // from the saved folder.
        editor.textEffectsView.fontSizeSeekBar.setProgress(44);
        editor.textEffectsView.strokeSwitch.setChecked(true);
        editor.textEffectsView.fontStyleList.getChildAt(1).performClick(); // bold
        editor.textEffectsView.rotateSeekBar.setProgress(30);
        // A 200 x 100 all-blue picture, so after reopening both its width and the pixel at (10,
        // 10) can be checked.
        Bitmap picture = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.BLUE);
        editor.addViewItem(1, picture);
        idle();
        editor.showBackgroundPanel();
        // Template 3 is expected back as templatetype 1 with templateIndex 3.
        editor.backgroundPanel.onTemplateSelected(3);
        editor.onItemClick(4); // Border
        idle();
        // Frame child 1 is expected back as the border name AppHelper.BORDER_IMAGES[1].
        editor.borderPanel.framesLayout.getChildAt(1).performClick();

        // Leaving the editor asks first; its positive button must read Save.
        editor.onBackPressed();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Save", ask.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // peekNextStartedActivity leaves the intent in place, so the condition can be polled
        // repeatedly until the background save starts Home.
        await(() -> {
            Intent next = shadowOf(editor).peekNextStartedActivity();
            return next != null && Home.class.getName().equals(next.getComponent().getClassName());
        });
        assertEquals("Design Saved", ShadowToast.getTextOfLatestToast());
        return editor;
    }

    @Test
    public void savedDesignReopensWithItsItemsAndUpdatesTheSameFolder() throws Exception {
        CreateQuotes2 saved = saveNewDesign();
        // Exactly one folder means the save made a single folder; its name is what the "folder"
        // extra takes.
        String[] folders = designs().list();
        assertEquals(1, folders.length);
        File folder = new File(designs(), folders[0]);
        assertTrue(new File(folder, "quotedata.json").isFile());
        assertTrue(new File(folder, "icon").isFile());

        // Opening with the "folder" extra loads that design and shows updateDesignLayout.
        final CreateQuotes2 reopened = editor(new Intent(RuntimeEnvironment.getApplication(), CreateQuotes2.class).putExtra("folder", folders[0]));
        assertEquals(View.VISIBLE, reopened.updateDesignLayout.getVisibility());
        // Two items, the text and the picture; template and border are not in viewsList.
        assertEquals(2, reopened.viewsList.size());
        assertEquals(2, reopened.mainViewLayout.getChildCount());
        Views text = reopened.viewsList.get(0), before = saved.viewsList.get(0);
        assertEquals("Stay kind", text.getTv().getText().toString());
        assertEquals(44, text.getTextsize());
        assertTrue(text.isStroke());
        assertTrue(text.getTv().getTypeface().isBold());
        assertEquals(30f, text.getRl().getRotation(), 0f);
        // The reloaded position must match what the saving editor stored in getRlx and getRly,
        // within 0.01.
        assertEquals(before.getRlx(), text.getRl().getX(), 0.01f);
        assertEquals(before.getRly(), text.getRl().getY(), 0.01f);
        Views image = reopened.viewsList.get(1);
        assertEquals(1, image.getType());
        assertEquals(200, image.getImagebitmap().getWidth());
        assertEquals(Color.BLUE, image.getImagebitmap().getPixel(10, 10));
        assertEquals(saved.viewsList.get(1).getRlwidth(), image.getRlwidth());
        assertEquals(1, reopened.background.getTemplatetype());
        assertEquals(3, reopened.background.getTemplateIndex());
        assertTrue(reopened.border.isEnable());
        assertEquals(AppHelper.BORDER_IMAGES[1], reopened.border.getName());
        assertEquals(View.VISIBLE, reopened.borderImageView.getVisibility());

        // An update after changing the size must rewrite the same folder: the count stays 1 and a
        // third editor reads 60.
        reopened.viewsList.get(0).setTextsize(60);
        reopened.updateDesignLayout.performClick();
        await(() -> "Design Updated".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, designs().list().length);
        CreateQuotes2 again = editor(new Intent(RuntimeEnvironment.getApplication(), CreateQuotes2.class).putExtra("folder", folders[0]));
        assertEquals(60, again.viewsList.get(0).getTextsize());
    }

    @Test
    public void saveScreenWritesTheImagesSharesAndSavesTheDesign() throws Exception {
        // The controller is kept so the editor can be paused and resumed later in this test.
        ActivityController<CreateQuotes2> opened = Robolectric.buildActivity(CreateQuotes2.class).setup();
        CreateQuotes2 editor = opened.get();
        editor.onItemClick(0);
        idle();
        // The save button starts SaveActivity and posts a sticky PutBitmap carrying the screen's
        // bitmap, which outlives the post so SaveActivity can still get it.
        editor.saveQuoteButton.performClick();
        idle();
        // getNextStartedActivity removes the intent; the same intent then builds SaveActivity.
        Intent open = shadowOf(editor).getNextStartedActivity();
        assertEquals(SaveActivity.class.getName(), open.getComponent().getClassName());
        assertTrue(EventBus.getDefault().getStickyEvent(PutBitmap.class).getmBitmap() != null);

        boolean[] closed = {false};
        // The stream registered for the MediaStore URI ending in /1 records its close, which shows
        // the Pictures copy was fully written.
        shadowOf(editor.getContentResolver()).registerOutputStream(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1"),
                new ByteArrayOutputStream() {
                    @Override
                    public void close() {
                        closed[0] = true;
                    }
                });
        // The asserts below run without idling, so SaveActivity writes its files during setup.
        final SaveActivity save = Robolectric.buildActivity(SaveActivity.class, open).setup().get();
        assertTrue(closed[0]); // the Pictures copy is written out
        assertTrue(save.savedFile.isFile());
        assertTrue(save.savedFile.getName().endsWith(".jpg"));
        ShadowContentResolver.InsertStatement insert = shadowOf(save.getContentResolver()).getInsertStatements().get(0);
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, insert.getUri());
        ContentValues values = insert.getContentValues();
        // The Pictures copy goes to Pictures/<app_name> through RELATIVE_PATH.
        assertEquals(Environment.DIRECTORY_PICTURES + File.separator + save.getString(R.string.app_name),
                values.getAsString(MediaStore.MediaColumns.RELATIVE_PATH));

        // Share uses a chooser whose inner intent names no package, so any app may take it; the
        // stream URI's authority is the package name plus ".provider".
        save.layShare.performClick();
        Intent chooser = shadowOf(save).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent anyApp = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertNull(anyApp.getPackage());
        Uri stream = anyApp.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(save.getPackageName() + ".provider", stream.getAuthority());

        // With checkActivities(true), startActivity throws for an intent no activity matches, as
        // on a device. This is how the WhatsApp button, with nothing registered, starts nothing.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        IntentFilter images = new IntentFilter(Intent.ACTION_SEND);
        images.addDataType("image/*");
        images.addCategory(Intent.CATEGORY_DEFAULT);
        String[] apps = {"com.instagram.android", "com.facebook.katana"};
        View[] buttons = {save.layInsta, save.layFb};
        for (int i = 0; i < apps.length; i++) {
            ComponentName app = new ComponentName(apps[i], apps[i] + ".Share");
            shadowOf(save.getPackageManager()).addActivityIfNotPresent(app);
            shadowOf(save.getPackageManager()).addIntentFilterForActivity(app, images);
            buttons[i].performClick();
            Intent share = shadowOf(save).getNextStartedActivity();
            assertEquals(Intent.ACTION_SEND, share.getAction());
            assertEquals(apps[i], share.getPackage());
            assertEquals(stream, share.getParcelableExtra(Intent.EXTRA_STREAM));
            // The read grant lets the receiving app open the content URI.
            assertTrue((share.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        }
        save.layWhatsApp.performClick(); // not installed
        assertNull(shadowOf(save).getNextStartedActivity());
        assertEquals("App is not install", ShadowToast.getTextOfLatestToast());

        // the design is saved in the background and the editor then offers Update
        await(() -> designs().list() != null && designs().list().length == 1 && CreateQuotes2.pendingFolder != null
                && !CreateQuotes2.pendingFolder.isEmpty());
        assertTrue(new File(designs(), CreateQuotes2.pendingFolder + "/quotedata.json").isFile());
        // Pausing and resuming makes the editor read pendingFolder again, after which it shows
        // Update.
        opened.pause().resume();
        assertEquals(View.VISIBLE, editor.updateDesignLayout.getVisibility());

        // My Gallery opens Home with the extra key "gallery".
        save.layMyGallery.performClick();
        idle();
        Intent gallery = shadowOf(save).getNextStartedActivity();
        assertEquals(Home.class.getName(), gallery.getComponent().getClassName());
        assertEquals("gallery", gallery.getStringExtra("key"));
    }

    @Test
    public void myCreationListsOpensAndDeletesAfterConfirming() throws Exception {
        saveNewDesign();
        String name = designs().list()[0];
        // The list reads the folder just saved.
        SavedQuotesActivity list = Robolectric.buildActivity(SavedQuotesActivity.class).setup().get();
        idle();
        RecyclerView rows = list.savedList;
        assertEquals(1, rows.getAdapter().getItemCount());
        assertEquals(View.GONE, list.noSavedLayout.getVisibility());
        // The fixed 360 x 640 screen and the idle let the RecyclerView lay out row 0, so
        // getChildAt(0) is not null.
        View row = rows.getChildAt(0);

        // Tapping the picture opens the editor with the folder name as "folder", the same extra
        // the reopen test uses.
        row.findViewById(R.id.iv_quote).performClick();
        idle();
        Intent edit = shadowOf(list).getNextStartedActivity();
        assertEquals(CreateQuotes2.class.getName(), edit.getComponent().getClassName());
        assertEquals(name, edit.getStringExtra("folder"));

        row.findViewById(R.id.ll_delete).performClick();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        // The negative button keeps the folder. Only the positive one on a fresh dialog deletes
        // it, empties the adapter and shows noSavedLayout.
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertTrue(new File(designs(), name).exists());
        row.findViewById(R.id.ll_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(new File(designs(), name).exists());
        assertEquals(0, rows.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, list.noSavedLayout.getVisibility());
    }
}
