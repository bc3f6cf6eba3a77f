/*
 * Dialog button handler for CreateQuotes2 that shows the leave ad first, and only after it is
 * dismissed goes to Home.
 */
package app.quotes.listeners;

import android.content.DialogInterface;
import android.content.Intent;

import com.cytator.textgram.writeonphotos.AdsConfig.ManageAds;
import com.cytator.textgram.writeonphotos.CreateQuotes2;
import com.cytator.textgram.writeonphotos.Home;

public final class HomeExitClickListener implements DialogInterface.OnClickListener {
	public final CreateQuotes2 createQuotes;

	public HomeExitClickListener(CreateQuotes2 ctx) {
		this.createQuotes = ctx;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		ManageAds.getInstance().displayAdsOnLeave(createQuotes, new ManageAds.OnAdsDismiss() {
			@Override
			public final void onAdsDismiss() {
				Intent intent = new Intent(createQuotes, Home.class);
				createQuotes.startActivity(intent);
				// finishAffinity closes CreateQuotes2 and the activities beneath it in the task
				// that share its affinity, so back does not return to the editor.
				createQuotes.finishAffinity();
			}
		});
	}
}
