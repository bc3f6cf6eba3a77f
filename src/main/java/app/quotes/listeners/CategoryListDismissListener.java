/*
 * Dismissal callback used from CreateQuotes2: once the ad closes, it opens CategoryListActivity
 * without finishing CreateQuotes2, which stays beneath it in the back stack.
 */
package app.quotes.listeners;

import android.content.Intent;

import com.cytator.textgram.writeonphotos.AdsConfig.ManageAds;
import com.cytator.textgram.writeonphotos.CategoryListActivity;
import com.cytator.textgram.writeonphotos.CreateQuotes2;

public final class CategoryListDismissListener implements ManageAds.OnAdsDismiss {
	public final CreateQuotes2 createQuotes;

	public CategoryListDismissListener(CreateQuotes2 ctx) {
		this.createQuotes = ctx;
	}

	@Override
	public final void onAdsDismiss() {
		Intent intent = new Intent(createQuotes, CategoryListActivity.class);
		createQuotes.startActivity(intent);
	}
}
