package app.quotes.listeners;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import billing.BillingStateListener;
import billing.PlayBillingClient;

import com.android.billingclient.api.Purchase;
import com.cytator.textgram.writeonphotos.ProBenefitActivity;

import java.util.List;

/**
 * Billing callbacks for the pro screen's restore: a connected store is asked for the user's
 * purchases; a disconnect, or the end of the setup whatever its result, clears the progress indicator.
 */
public final class BillingSetupListener implements BillingStateListener {
	public final ProBenefitActivity proActivity;

	/**
	 * Shows the no-subscription message; as a Runnable it can be posted to the UI thread.
	 */
	public static final class NoSubscriptionToast implements Runnable {
		public final BillingSetupListener listener;

		public NoSubscriptionToast(BillingSetupListener listener) {
			this.listener = listener;
		}

		@Override
		public final void run() {
			Toast.makeText(listener.proActivity, "No Subscription Found", Toast.LENGTH_LONG).show();
		}
	}

	public BillingSetupListener(ProBenefitActivity proActivity) {
		this.proActivity = proActivity;
	}

	@Override
	public final void onDisconnected() {
		this.proActivity.dismissProgress();
	}

	@Override
	public final void onSetupFinished(com.android.billingclient.api.BillingResult result) {
		if (result.a == 0) {
			PlayBillingClient billingClient = proActivity.billingClient;
			// the plans' product types: "subs" for the week and year plans, "inapp" for lifetime
			List<Purchase> purchases = billingClient.queryPurchases("subs");
			purchases.addAll(billingClient.queryPurchases("inapp"));
			if (purchases.isEmpty()) {
				new Handler(Looper.getMainLooper()).post(new NoSubscriptionToast(this));
			} else {
				proActivity.handlePurchases(result, purchases);
			}
		}
		proActivity.dismissProgress();
	}
}
