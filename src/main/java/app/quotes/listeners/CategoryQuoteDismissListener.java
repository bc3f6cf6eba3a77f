/*
 * Dismissal callback for CategoryQuoteListActivity: when the ad closes it starts CreateQuotes2
 * without finishing the list, so back navigation returns to the quote list.
 */
package app.quotes.listeners;

import android.content.Intent;

import com.cytator.textgram.writeonphotos.AdsConfig.ManageAds;
import com.cytator.textgram.writeonphotos.CategoryQuoteListActivity;
import com.cytator.textgram.writeonphotos.CreateQuotes2;

public final class CategoryQuoteDismissListener implements ManageAds.OnAdsDismiss {
	public final CategoryQuoteListActivity activity;

	public CategoryQuoteDismissListener(CategoryQuoteListActivity act) {
		this.activity = act;
	}

	@Override
	public final void onAdsDismiss() {
		activity.startActivity(new Intent(activity, CreateQuotes2.class));
	}
}
