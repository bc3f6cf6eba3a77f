/*
 * Opens the system share chooser titled Share via with a plain-text ACTION_SEND intent carrying
 * the tapped quote, a dash and its author, and a store-page line ending in the package name, the
 * same text the copy action builds.
 */
package quotes.ui;

import android.content.Intent;
import android.view.View;

import com.cytator.textgram.writeonphotos.classes.Quotes;

public final class QuoteShareClickListener implements View.OnClickListener {
    public final QuotesAdapter adapter;

    public QuoteShareClickListener(QuotesAdapter adapter) {
        this.adapter = adapter;
    }

    public void onClick(View v) {
        int pos = Integer.parseInt(v.getTag().toString());
        Intent share = new Intent();
        share.setAction("android.intent.action.SEND");
        share.setType("text/plain");
        share.putExtra("android.intent.extra.TEXT", this.adapter.quotes.get(pos).getQuotes() + "\n- " + this.adapter.quotes.get(pos).getAuthor() + "\n\nvia https://play.google.com/store/apps/details?id=" + this.adapter.context.getPackageName());
        this.adapter.context.startActivity(Intent.createChooser(share, "Share via"));
    }
}
