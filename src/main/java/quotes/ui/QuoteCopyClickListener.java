/*
 * Copies the tapped quote to the clipboard as plain text labelled Quote, in the form quote, a line
 * with a dash and the author, then a store-page line ending in the app's package name, and then
 * shows a copied message.
 */
package quotes.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.view.View;

import com.cytator.textgram.writeonphotos.classes.Quotes;

import app.common.QuoteStorage;

public final class QuoteCopyClickListener implements View.OnClickListener {
    public final QuotesAdapter adapter;

    public QuoteCopyClickListener(QuotesAdapter adapter) {
        this.adapter = adapter;
    }

    public void onClick(View v) {
        int pos = Integer.parseInt(v.getTag().toString());
        ClipboardManager clipboard = (ClipboardManager) this.adapter.context.getSystemService("clipboard");
        clipboard.setPrimaryClip(ClipData.newPlainText("Quote", this.adapter.quotes.get(pos).getQuotes() + "\n- " + this.adapter.quotes.get(pos).getAuthor() + "\n\nvia https://play.google.com/store/apps/details?id=" + this.adapter.context.getPackageName()));
        QuoteStorage.showMessage(this.adapter.context, "copied");
    }
}
