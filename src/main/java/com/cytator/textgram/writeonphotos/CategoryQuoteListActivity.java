/*
 * Builds a vertical list of quotes from two sticky EventBus events posted before it opens: a
 * String for the title and a QuotesData for the rows. It registers itself as the adapter's change
 * listener. A quote picked in QuotesAdapter therefore comes back to onQuotesChanged, which runs
 * the ad step and leaves the next screen to CategoryQuoteDismissListener.
 */
package com.cytator.textgram.writeonphotos;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cytator.textgram.writeonphotos.AdsConfig.ManageAds;
import com.cytator.textgram.writeonphotos.classes.Quotes;
import com.cytator.textgram.writeonphotos.classes.QuotesData;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

import app.quotes.listeners.CategoryQuoteDismissListener;
import quotes.ui.QuotesAdapter;

/**
 * Shows the quotes handed over as sticky events: the title (a category name or "Favorite") and
 * the QuotesData. Editing a quote opens the editor behind an ad; the editor reads the quote as a
 * sticky event.
 */
public class CategoryQuoteListActivity extends AppCompatActivity implements QuotesAdapter.OnQuotesChangedListener {

    public ArrayList<Quotes> quotes = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category_quote_list);
        // Sticky events are read, not removed, so they stay for any later reader; a missing String
        // gives a null title, which setText shows as empty text.
        String title = EventBus.getDefault().getStickyEvent(String.class);
        QuotesData data = EventBus.getDefault().getStickyEvent(QuotesData.class);
        // If either value is null, the empty list is kept and the screen opens with no rows.
        if (data != null && data.getAlQuotes() != null) {
            quotes = data.getAlQuotes();
        }
        ((TextView) findViewById(R.id.tv_quote_list_title)).setText(title);
        RecyclerView quoteList = findViewById(R.id.rv_quote_list);
        quoteList.setLayoutManager(new LinearLayoutManager(this));
        quoteList.setAdapter(new QuotesAdapter(this, quotes, this));
    }

    /**
     * The adapter has just posted the chosen quote; the editor opens once the ad is dismissed.
     */
    @Override
    public void onQuotesChanged() {
        // Click-counting variant, so opening the editor counts toward the per-click ad rule.
        ManageAds.getInstance().displayAds(this, new CategoryQuoteDismissListener(this));
    }
}
