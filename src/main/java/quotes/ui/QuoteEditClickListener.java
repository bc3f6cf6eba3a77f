/*
 * Posts the tapped quote as a sticky EventBus event, then calls onQuotesChanged, so whatever that
 * call triggers can already read the quote.
 */
package quotes.ui;

import android.view.View;

import org.greenrobot.eventbus.EventBus;

public final class QuoteEditClickListener implements View.OnClickListener {
    public final QuotesAdapter adapter;

    public QuoteEditClickListener(QuotesAdapter adapter) {
        this.adapter = adapter;
    }

    public void onClick(View v) {
        EventBus.getDefault().postSticky(this.adapter.quotes.get(Integer.parseInt(v.getTag().toString())));
        this.adapter.listener.onQuotesChanged();
    }
}
