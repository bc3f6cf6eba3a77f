/*
 * Opens a saved design when its preview is tapped, doing the same as the edit action:
 * CreateQuotes2 starts after the ad callback with the row's folder name as the folder extra.
 */
package quotes.ui;

import android.content.Intent;
import android.view.View;

import com.cytator.textgram.writeonphotos.AdsConfig.ManageAds;
import com.cytator.textgram.writeonphotos.CreateQuotes2;

public final class SavedQuoteOpenClickListener implements View.OnClickListener {
    public final SavedQuotesAdapter adapter;

    public SavedQuoteOpenClickListener(SavedQuotesAdapter adapter) {
        this.adapter = adapter;
    }

    public void onClick(View view) {
        // Captured before the ad shows, so a rebind while the ad is up does not change which row
        // opens.
        final int position = Integer.parseInt(view.getTag().toString());
        ManageAds.getInstance().displayAds(this.adapter.activity, new ManageAds.OnAdsDismiss() {
            public final void onAdsDismiss() {
                SavedQuoteOpenClickListener.this.adapter.activity.startActivity(new Intent(SavedQuoteOpenClickListener.this.adapter.activity, CreateQuotes2.class).putExtra("folder", SavedQuoteOpenClickListener.this.adapter.folders.get(position)));
            }
        });
    }
}
