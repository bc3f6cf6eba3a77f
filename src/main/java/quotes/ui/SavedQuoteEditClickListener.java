/*
 * Opens a saved design for editing: the position is read from the tag at tap time, and after the
 * ad callback CreateQuotes2 starts with that row's folder name as the folder extra.
 */
package quotes.ui;

import android.content.Intent;
import android.view.View;

import com.cytator.textgram.writeonphotos.AdsConfig.ManageAds;
import com.cytator.textgram.writeonphotos.CreateQuotes2;

public final class SavedQuoteEditClickListener implements View.OnClickListener {
    public final SavedQuotesAdapter adapter;

    public SavedQuoteEditClickListener(SavedQuotesAdapter adapter) {
        this.adapter = adapter;
    }

    public void onClick(View view) {
        final int position = Integer.parseInt(view.getTag().toString());
        ManageAds.getInstance().displayAds(this.adapter.activity, new ManageAds.OnAdsDismiss() {
            public final void onAdsDismiss() {
                // The folder is looked up when the callback runs, so the list must still hold that
                // index then.
                SavedQuoteEditClickListener.this.adapter.activity.startActivity(new Intent(SavedQuoteEditClickListener.this.adapter.activity, CreateQuotes2.class).putExtra("folder", SavedQuoteEditClickListener.this.adapter.folders.get(position)));
            }
        });
    }
}
