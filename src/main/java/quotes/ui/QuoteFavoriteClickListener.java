/*
 * Toggles a quote's favorite state when its heart is tapped. It flips the quote's flag between 1
 * and 0, swaps the icon on the holder captured at bind time, updates the adapter's parallel
 * favoriteTexts and favoriteQuotes lists, and saves favoriteQuotes as Gson JSON under
 * favoritequotes.
 */
package quotes.ui;

import android.view.View;
import android.widget.Toast;

import com.cytator.textgram.writeonphotos.R;
import com.cytator.textgram.writeonphotos.classes.Quotes;

import com.google.gson.Gson;

public final class QuoteFavoriteClickListener implements View.OnClickListener {
    public final QuotesAdapter.QuotesViewHolder holder;
    public final QuotesAdapter adapter;

    public QuoteFavoriteClickListener(QuotesAdapter adapter, QuotesAdapter.QuotesViewHolder quotesViewHolder) {
        this.adapter = adapter;
        this.holder = quotesViewHolder;
    }

    public void onClick(View v) {
        int pos = Integer.parseInt(v.getTag().toString());
        if (this.adapter.quotes.get(pos).getFavorite() == 1) {
            this.adapter.quotes.get(pos).setFavorite(0);
            this.holder.favoriteIcon.setImageResource(R.drawable.ic_favorite_border);
        } else {
            this.adapter.quotes.get(pos).setFavorite(1);
            this.holder.favoriteIcon.setImageResource(R.drawable.ic_favorite_large);
        }
        if (this.adapter.quotes.get(pos).getFavorite() == 1) {
            this.adapter.favoriteTexts.add(this.adapter.quotes.get(pos).getQuotes());
            this.adapter.favoriteQuotes.add(this.adapter.quotes.get(pos));
            // commit writes synchronously, so the stored list matches memory before the toast
            // appears; duration 0 is Toast.LENGTH_SHORT.
            this.adapter.prefs.edit().putString("favoritequotes", new Gson().toJson(this.adapter.favoriteQuotes)).commit();
            Toast.makeText(this.adapter.context, this.adapter.context.getResources().getString(R.string.favorite_string), 0).show();
            return;
        }
        int position = -1;
        // The loop keeps the last match: with texts [a, b, a], removing a drops index 2.
        for (int i = 0; i < this.adapter.favoriteTexts.size(); i++) {
            if (this.adapter.favoriteTexts.get(i).equals(this.adapter.quotes.get(pos).getQuotes())) {
                position = i;
            }
        }
        // Both lists lose the same index to stay aligned; if the text is absent, nothing is
        // removed but the list is still saved.
        if (position != -1) {
            this.adapter.favoriteTexts.remove(position);
            this.adapter.favoriteQuotes.remove(position);
        }
        this.adapter.prefs.edit().putString("favoritequotes", new Gson().toJson(this.adapter.favoriteQuotes)).commit();
        Toast.makeText(this.adapter.context, this.adapter.context.getResources().getString(R.string.unfavorite_string), 0).show();
    }
}
