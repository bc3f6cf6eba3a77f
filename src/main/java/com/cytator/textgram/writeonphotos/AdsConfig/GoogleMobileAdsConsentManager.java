/*
 * Wraps the User Messaging Platform's ConsentInformation in one shared instance. gatherConsent
 * first refreshes the consent status. If that succeeds, it loads and shows the consent form only
 * when one is required. Either way the listener is called with a FormError or null. canRequestAds
 * asks the same ConsentInformation at any time.
 */
package com.cytator.textgram.writeonphotos.AdsConfig;

import android.app.Activity;
import android.content.Context;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

/**
 * Gathers the user's consent for ads through the User Messaging Platform: updates the consent
 * information, then shows the consent form when one is required.
 */
public final class GoogleMobileAdsConsentManager {

    public interface OnConsentGatheringCompleteListener {
        /** error is null when consent was gathered without one. */
        void consentGatheringComplete(FormError error);
    }

    private static GoogleMobileAdsConsentManager instance;
    private final ConsentInformation consentInformation;

    private GoogleMobileAdsConsentManager(Context context) {
        consentInformation = UserMessagingPlatform.getConsentInformation(context);
    }

    /**
     * synchronized so two first calls cannot make two instances; only the first caller's Context
     * is used, and later ones are ignored.
     */
    public static synchronized GoogleMobileAdsConsentManager getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleMobileAdsConsentManager(context);
        }
        return instance;
    }

    public boolean canRequestAds() {
        return consentInformation.canRequestAds();
    }

    public void gatherConsent(Activity activity, OnConsentGatheringCompleteListener listener) {
        ConsentRequestParameters params = new ConsentRequestParameters.Builder().build();
        consentInformation.requestConsentInfoUpdate(activity, params,
                () -> UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity, listener::consentGatheringComplete),
                listener::consentGatheringComplete);
    }
}
