package app.quotes.listeners;

import android.widget.Toast;

import billing.BillingStateListener;
import billing.PlayBillingClient;

import com.cytator.textgram.writeonphotos.ProBenefitActivity;

/**
 * Billing callbacks for the pro screen; a disconnect or a nonzero query result clears the progress
 * indicator.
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
			throw new IllegalArgumentException("Product type must be set");
		}
		proActivity.dismissProgress();
	}
}
