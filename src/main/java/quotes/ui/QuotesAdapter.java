/*
 * RecyclerView adapter for quotes with edit, copy, share and favorite actions per row. It loads
 * saved favorites once in the constructor and keeps them as two parallel lists, full quotes and
 * their texts, which QuoteFavoriteClickListener updates and persists through prefs. Each bind tags
 * every action view with the row position and attaches one listener per action; the listeners read
 * the tag back to find the quote. Favorite status is decided by matching quote text, not object
 * identity.
 */
package quotes.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cytator.textgram.writeonphotos.R;
import com.cytator.textgram.writeonphotos.classes.Quotes;

import java.util.ArrayList;

import app.common.QuoteStorage;

public final class QuotesAdapter extends RecyclerView.Adapter<QuotesAdapter.QuotesViewHolder> {
    public ArrayList<Quotes> favoriteQuotes = new ArrayList<>();
    /**
     * Index i of favoriteTexts holds the text of favoriteQuotes at index i; removals by index rely
     * on this.
     */
    public ArrayList<String> favoriteTexts = new ArrayList<>();
    /**
     * Told after a quote has been posted by the edit or text-tap action.
     */
    public OnQuotesChangedListener listener;
    public Context context;
    public SharedPreferences prefs;
    public ArrayList<Quotes> quotes;

    public interface OnQuotesChangedListener {
        void onQuotesChanged();
    }

    public static final class QuotesViewHolder extends RecyclerView.ViewHolder {
        public TextView authorText;
        public LinearLayout copyLayout;
        public LinearLayout editLayout;
        public LinearLayout favoriteLayout;
        public ImageView favoriteIcon;
        public LinearLayout shareLayout;
        public TextView quoteText;

        public QuotesViewHolder(View view) {
            super(view);
            this.quoteText = view.findViewById(R.id.tv_quote);
            this.authorText = view.findViewById(R.id.tv_author);
            this.editLayout = view.findViewById(R.id.rl_edit_quotes);
            this.copyLayout = view.findViewById(R.id.rl_copy_content);
            this.shareLayout = view.findViewById(R.id.rl_share);
            this.favoriteLayout = view.findViewById(R.id.rl_favorite_quotes);
            this.favoriteIcon = view.findViewById(R.id.iv_favorite_quotes);
        }
    }

    public QuotesAdapter(Context context, ArrayList<Quotes> alQuotes, OnQuotesChangedListener listener) {
        this.quotes = alQuotes;
        this.context = context;
        this.listener = listener;
        // The default preferences are the store QuoteFavoriteClickListener writes favoritequotes
        // into.
        this.prefs = PreferenceManager.getDefaultSharedPreferences(context);
        this.favoriteQuotes.addAll(QuoteStorage.getFavoriteQuotes(this.context));
        // Builds the text list in the same order so both lists stay aligned.
        for (int i = 0; i < this.favoriteQuotes.size(); i++) {
            this.favoriteTexts.add(this.favoriteQuotes.get(i).getQuotes());
        }
    }

    @Override
    public QuotesViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new QuotesViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_quotes_list, parent, false));
    }

    @Override
    public void onBindViewHolder(QuotesViewHolder holder, int position) {
        // The font is loaded from assets again on every bind.
        holder.quoteText.setTypeface(Typeface.createFromAsset(this.context.getAssets(), "fonts/DroidSerif.ttf"));
        holder.quoteText.setText(this.quotes.get(position).getQuotes());
        holder.authorText.setVisibility(View.VISIBLE);
        holder.authorText.setTypeface(Typeface.createFromAsset(this.context.getAssets(), "fonts/DroidSerif.ttf"));
        // Concatenating with an empty string turns a null author into the text null.
        holder.authorText.setText("" + this.quotes.get(position).getAuthor());
        // The flag on each quote is reset from the text list on every bind, so two quotes with the
        // same text share favorite status.
        if (this.favoriteTexts.contains(this.quotes.get(position).getQuotes())) {
            holder.favoriteIcon.setImageResource(R.drawable.ic_favorite_large);
            this.quotes.get(position).setFavorite(1);
        } else {
            holder.favoriteIcon.setImageResource(R.drawable.ic_favorite_border);
            this.quotes.get(position).setFavorite(0);
        }
        holder.editLayout.setTag(Integer.valueOf(position));
        holder.shareLayout.setTag(Integer.valueOf(position));
        holder.copyLayout.setTag(Integer.valueOf(position));
        holder.favoriteLayout.setTag(Integer.valueOf(position));
        holder.editLayout.setOnClickListener(new QuoteEditClickListener(this));
        holder.quoteText.setTag(Integer.valueOf(position));
        holder.quoteText.setOnClickListener(new QuoteTextClickListener(this));
        holder.copyLayout.setOnClickListener(new QuoteCopyClickListener(this));
        holder.shareLayout.setOnClickListener(new QuoteShareClickListener(this));
        // The holder is passed so the favorite listener can swap this row's icon directly.
        holder.favoriteLayout.setOnClickListener(new QuoteFavoriteClickListener(this, holder));
    }

    public int getItemCount() {
        return this.quotes.size();
    }
}
