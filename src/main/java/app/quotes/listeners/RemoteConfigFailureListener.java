/*
 * Failure path of the remote config fetch: it falls back to SplashScreenActivity.loadAdsConfig and
 * then, when a callback was given, still reports through getSuccessRemoteConfigData, so the caller
 * proceeds either way.
 */
package app.quotes.listeners;

import com.google.android.gms.tasks.OnFailureListener;
import com.cytator.textgram.writeonphotos.AdsConfig.RemoteConfigInterface;
import com.cytator.textgram.writeonphotos.SplashScreenActivity;

public final class RemoteConfigFailureListener implements OnFailureListener {
	public final RemoteConfigInterface remoteConfig;

	public RemoteConfigFailureListener(RemoteConfigInterface remoteConfig) {
		this.remoteConfig = remoteConfig;
	}

	@Override
	public final void onFailure(Exception exception) {
		SplashScreenActivity.loadAdsConfig();

		if (remoteConfig != null) {
			remoteConfig.getSuccessRemoteConfigData();
		}
	}
}
