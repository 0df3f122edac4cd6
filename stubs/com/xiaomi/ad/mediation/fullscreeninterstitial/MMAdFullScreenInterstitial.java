/*
 * Stand-in for the Xiaomi ad SDK (not served by any registry): there is no ad service here, so
 * every load answers at once through onFullScreenInterstitialAdLoadError.
 */
package com.xiaomi.ad.mediation.fullscreeninterstitial;

import android.content.Context;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;

public class MMAdFullScreenInterstitial {

    public MMAdFullScreenInterstitial(Context context, String adId) {
    }

    public void onCreate() {
    }

    public void load(MMAdConfig config, FullScreenInterstitialAdListener listener) {
        // Fails at once on the calling thread, before load returns, while the Xiaomi SDK requests
        // an ad and answers later.
        listener.onFullScreenInterstitialAdLoadError(new MMAdError(MMAdError.NO_AD_SERVICE));
    }

    public interface FullScreenInterstitialAdListener {
        void onFullScreenInterstitialAdLoaded(MMFullScreenInterstitialAd ad);

        void onFullScreenInterstitialAdLoadError(MMAdError error);
    }
}
