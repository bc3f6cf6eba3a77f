/*
 * Banner ad callbacks for Home: either outcome hides the shimmer placeholder. A failed load asks
 * ManageAds to try the next network after "admob" in the configured banner order, reusing the same
 * container and shimmer.
 */
package app.quotes.listeners;

import android.content.Context;
import android.widget.LinearLayout;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import com.cytator.textgram.writeonphotos.AdsConfig.GetAdsConfig;
import com.cytator.textgram.writeonphotos.AdsConfig.ManageAds;
import com.cytator.textgram.writeonphotos.Home;

public final class BannerAdListener extends AdListener {
	public final ShimmerFrameLayout shimmerLayout;
	public final Home home;
	public final Context context;
	public final LinearLayout adContainer;

	public BannerAdListener(Home home, ShimmerFrameLayout shimmerLayout, Context context, LinearLayout adContainer) {
		this.home = home;
		this.shimmerLayout = shimmerLayout;
		this.context = context;
		this.adContainer = adContainer;
	}

	@Override
	public final void onAdFailedToLoad(LoadAdError adError) {
		super.onAdFailedToLoad(adError);
		home.hideShimmer(shimmerLayout);
		// Reads GetAdsConfig.adsData directly, so the ads config must already be loaded before a
		// banner can fail here.
		ManageAds.getInstance().loadBannerWaterFall(
				context,
				adContainer,
				shimmerLayout,
				GetAdsConfig.getNextAdsType(GetAdsConfig.adsData.bannerAdsOrder, "admob")
		);
	}

	@Override
	public final void onAdLoaded() {
		super.onAdLoaded();
		// Any exception while hiding the shimmer after a successful load is ignored.
		try {
			home.hideShimmer(shimmerLayout);
		} catch (Exception e) {
		}
	}
}
