/*
 * Covers quote browsing: the category list, a category's quotes, copy and share text, favourites,
 * handing a quote to the editor, and the offline screen. Favourites are stored in the default
 * SharedPreferences under "favoritequotes", and the editor receives its quote as a sticky EventBus
 * event. The row helpers force a RecyclerView layout so rows exist as child views that can be read
 * and clicked. Lists are opened the way the app opens them, from the intent actually started by a
 * category row or by Home's Favorite tile. Sticky events are cleared before each test because the
 * default bus is shared across the process.
 */
package com.cytator.textgram.writeonphotos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cytator.textgram.writeonphotos.classes.Quotes;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/** Jobs 3, 4, 5 and 14: categories, quote actions, favourites and the offline screen. */
@RunWith(RobolectricTestRunner.class)
public class QuotesTest {

    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void clearBus() {
        EventBus.getDefault().removeAllStickyEvents();
    }

    private static Intent next(Activity from) {
        // A click may post the activity start, so the looper is idled before the started intent is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(from).getNextStartedActivity();
    }

    private static View row(Activity activity, int listId, int index) {
        RecyclerView list = activity.findViewById(listId);
        // Without an explicit measure and layout the list has no child rows. The fixed 1080x1920
        // size makes rows bind, and index then counts visible rows, which match adapter positions
        // only while the list sits at its top.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.getChildAt(index);
    }

    private static String quoteAt(Activity list, int index) {
        return ((TextView) row(list, R.id.rv_quote_list, index).findViewById(R.id.tv_quote)).getText().toString();
    }

    private static void tap(Activity list, int index, int actionId) {
        row(list, R.id.rv_quote_list, index).findViewById(actionId).performClick();
    }

    /** Category list -> first category -> its quote list, as the app hands it over. */
    private CategoryQuoteListActivity openFirstCategory() {
        CategoryListActivity categories = Robolectric.buildActivity(CategoryListActivity.class).setup().get();
        // Tapping the first row hands over the category in the intent, which is then used to build
        // the quote list.
        row(categories, R.id.rv_category_list, 0).performClick();
        Intent intent = next(categories);
        assertEquals(CategoryQuoteListActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(CategoryQuoteListActivity.class, intent).setup().get();
    }

    /** Home's Favorite tile, with the media permission held. */
    private CategoryQuoteListActivity openFavoritesFromHome() {
        // Granting the permission first makes the Favorite tile navigate instead of asking for the
        // permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        // Drops the intent Home starts at launch, so the next one read is the tile's.
        next(home);
        home.findViewById(R.id.imgFavorite).performClick();
        Intent intent = next(home);
        assertEquals(CategoryQuoteListActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(CategoryQuoteListActivity.class, intent).setup().get();
    }

    @Test
    public void aCategoryOpensItsQuotesUnderItsName() {
        CategoryListActivity categories = Robolectric.buildActivity(CategoryListActivity.class).setup().get();
        // Four categories are listed, with "LIFE" as the second row.
        assertEquals(4, ((RecyclerView) categories.findViewById(R.id.rv_category_list)).getAdapter().getItemCount());
        assertEquals("LIFE", ((TextView) row(categories, R.id.rv_category_list, 1).findViewById(R.id.tv_name)).getText().toString());

        CategoryQuoteListActivity quotes = openFirstCategory();
        assertEquals("Motivation", ((TextView) quotes.findViewById(R.id.tv_quote_list_title)).getText().toString());
        assertEquals(3, quotes.quotes.size());
        assertEquals("Start small, start today, and let tomorrow be proud of you.", quoteAt(quotes, 0));
    }

    @Test
    public void copyAndShareCarryQuoteAuthorAndLink() {
        CategoryQuoteListActivity quotes = openFirstCategory();
        // Copy and share produce the same text: the quote, a newline, "- Textgram", a blank line,
        // then "via" and the Play Store link built from the package name.
        String expected = "Every step you take is one the doubt did not.\n- Textgram\n\nvia https://play.google.com/store/apps/details?id=" + app.getPackageName();

        tap(quotes, 1, R.id.rl_copy_content);
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(expected, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("copied", ShadowToast.getTextOfLatestToast());

        tap(quotes, 1, R.id.rl_share);
        Intent chooser = next(quotes);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real share intent in EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", share.getType());
        assertEquals(expected, share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void favouritesAreStoredListedFromHomeAndRemovedAgain() {
        CategoryQuoteListActivity quotes = openFirstCategory();
        tap(quotes, 2, R.id.rl_favorite_quotes);
        // Favouriting marks the in-memory quote with 1 and adds its text to the stored string;
        // contains is used because the stored format is not checked.
        assertEquals(1, quotes.quotes.get(2).getFavorite());
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getString("favoritequotes", "").contains("The work you skip today"));

        CategoryQuoteListActivity favorites = openFavoritesFromHome();
        assertEquals("Favorite", ((TextView) favorites.findViewById(R.id.tv_quote_list_title)).getText().toString());
        // The favourites list is titled "Favorite" and holds only the one stored quote.
        assertEquals(1, favorites.quotes.size());
        assertEquals("The work you skip today is the wall you climb tomorrow.", quoteAt(favorites, 0));

        // Unfavouriting from the favourites list takes it out of the stored list.
        tap(favorites, 0, R.id.rl_favorite_quotes);
        assertEquals(0, favorites.quotes.get(0).getFavorite());
        // A freshly opened favourites list reads the store again, which is now empty.
        assertEquals(0, openFavoritesFromHome().quotes.size());
    }

    @Test
    public void favouritingTwoQuotesAndDroppingOneKeepsTheOther() {
        CategoryQuoteListActivity quotes = openFirstCategory();
        tap(quotes, 0, R.id.rl_favorite_quotes);
        tap(quotes, 1, R.id.rl_favorite_quotes);
        // Each tap toggles the favourite, so the third tap takes the first quote off again.
        tap(quotes, 0, R.id.rl_favorite_quotes);
        // A new list reads the stored favourites: only the second is still marked.
        CategoryQuoteListActivity again = openFirstCategory();
        // Called only to force layout and row binding before the quotes' favourite flags are read.
        quoteAt(again, 0);
        assertEquals(0, again.quotes.get(0).getFavorite());
        assertEquals(1, again.quotes.get(1).getFavorite());
    }

    @Test
    public void editOpensTheEditorWithTheQuoteOnTheCanvas() {
        CategoryQuoteListActivity quotes = openFirstCategory();
        tap(quotes, 0, R.id.rl_edit_quotes);
        Intent intent = next(quotes);
        assertEquals(CreateQuotes2.class.getName(), intent.getComponent().getClassName());
        // The edit action posts the quote as a sticky Quotes event before starting the editor,
        // which reads it when created.
        assertEquals("Start small, start today, and let tomorrow be proud of you.", EventBus.getDefault().getStickyEvent(Quotes.class).getQuotes());

        CreateQuotes2 editor = Robolectric.buildActivity(CreateQuotes2.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The editor places exactly one text view on the canvas, carrying the quote.
        assertEquals(1, editor.viewsList.size());
        assertTrue(editor.viewsList.get(0).getTv().getText().toString().startsWith("Start small, start today"));
    }

    private void setNetwork(boolean connected) {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A connected Wi-Fi NetworkInfo means online; null active network info means offline.
        shadowOf(cm).setActiveNetworkInfo(connected
                ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED)
                : null);
    }

    @Test
    public void withoutNetworkTheEditorAndSavedListOpenTheOfflineScreen() {
        setNetwork(false);
        Activity saved = Robolectric.buildActivity(SavedQuotesActivity.class).setup().get();
        // When offline, the saved list and the editor both start InternetOnOffActivity as soon as
        // they are created.
        assertEquals(InternetOnOffActivity.class.getName(), shadowOf(saved).getNextStartedActivity().getComponent().getClassName());
        Activity editor = Robolectric.buildActivity(CreateQuotes2.class).setup().get();
        assertEquals(InternetOnOffActivity.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());

        setNetwork(true);
        Activity online = Robolectric.buildActivity(SavedQuotesActivity.class).setup().get();
        Intent started = shadowOf(online).getNextStartedActivity();
        // Online, the saved list may start something, but never the offline screen.
        assertFalse(started != null && InternetOnOffActivity.class.getName().equals(started.getComponent().getClassName()));
    }

    @Test
    public void theOfflineScreenStaysUntilTheNetworkIsBack() {
        setNetwork(false);
        InternetOnOffActivity offline = Robolectric.buildActivity(InternetOnOffActivity.class).setup().get();
        assertFalse(offline.isFinishing());
        // While still offline, try-again shows the still_offline toast and keeps the screen; once
        // the network is back, the same button finishes it.
        offline.findViewById(R.id.btn_try_again).performClick();
        assertFalse(offline.isFinishing());
        assertEquals(offline.getString(R.string.still_offline), ShadowToast.getTextOfLatestToast());

        setNetwork(true);
        offline.findViewById(R.id.btn_try_again).performClick();
        assertTrue(offline.isFinishing());
    }
}
