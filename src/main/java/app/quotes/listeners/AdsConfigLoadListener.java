/*
 * Handles the end of a remote config fetch. On success it parses the "adsConfig" JSON string into
 * the shared GetAdsConfig.adsData. On a null task, a failed task, a parse error or a still-null
 * result it calls SplashScreenActivity.loadAdsConfig instead. Whatever path is taken, the optional
 * callback is notified last.
 */
package app.quotes.listeners;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.cytator.textgram.writeonphotos.AdsConfig.AdsData;
import com.cytator.textgram.writeonphotos.AdsConfig.GetAdsConfig;
import com.cytator.textgram.writeonphotos.AdsConfig.RemoteConfigInterface;
import com.cytator.textgram.writeonphotos.SplashScreenActivity;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

public final class AdsConfigLoadListener implements OnCompleteListener<Boolean> {
	public final RemoteConfigInterface remoteConfigCallback;
	public final FirebaseRemoteConfig remoteConfig;

	public AdsConfigLoadListener(FirebaseRemoteConfig remoteConfig, RemoteConfigInterface remoteConfigCallback) {
		this.remoteConfig = remoteConfig;
		this.remoteConfigCallback = remoteConfigCallback;
	}

	@Override
	public final void onComplete(Task<Boolean> task) {
		if (task == null) {
			SplashScreenActivity.loadAdsConfig();
		} else if (task.isSuccessful()) {
			String serverAdsData = remoteConfig.values.getString("adsConfig");
			Gson gson = new GsonBuilder().create();
			try {
				// A parse exception leaves adsData at whatever it held before, so the null check
				// below decides again from that value.
				AdsData data = (AdsData) gson.fromJson(serverAdsData, new AdsDataTypeToken().getType());

				GetAdsConfig.adsData = data;
			} catch (Exception e) {
				SplashScreenActivity.loadAdsConfig();
			}

			if (GetAdsConfig.adsData == null) {
				SplashScreenActivity.loadAdsConfig();
			}
		} else {
			SplashScreenActivity.loadAdsConfig();
		}
		// Runs after every branch, so a caller waiting on the callback hears back even when
		// loading fell back to loadAdsConfig.
		if (remoteConfigCallback != null) {
			remoteConfigCallback.getSuccessRemoteConfigData();
		}
	}

	/**
	 * Gives Gson the AdsData type through a TypeToken subclass.
	 */
	public static final class AdsDataTypeToken extends TypeToken<AdsData> {
	}
}
