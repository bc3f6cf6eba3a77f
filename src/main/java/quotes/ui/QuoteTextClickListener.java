/*
 * Same as the edit action but fired by tapping the quote text: the quote is posted sticky before
 * onQuotesChanged runs.
 */
package quotes.ui;

import android.view.View;

import org.greenrobot.eventbus.EventBus;

public final class QuoteTextClickListener implements View.OnClickListener {
    public final QuotesAdapter adapter;

    public QuoteTextClickListener(QuotesAdapter adapter) {
        this.adapter = adapter;
    }

    public void onClick(View v) {
        EventBus.getDefault().postSticky(this.adapter.quotes.get(Integer.parseInt(v.getTag().toString())));
        this.adapter.listener.onQuotesChanged();
    }
}
