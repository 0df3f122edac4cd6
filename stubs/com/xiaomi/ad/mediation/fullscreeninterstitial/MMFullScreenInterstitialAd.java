/*
 * Stand-in for the Xiaomi ad SDK (not served by any registry): a loaded interstitial, which the
 * stand-in never hands out.
 */
package com.xiaomi.ad.mediation.fullscreeninterstitial;

import android.app.Activity;

public interface MMFullScreenInterstitialAd {

    void setInteractionListener(FullScreenInterstitialAdInteractionListener listener);

    void showAd(Activity activity);

    interface FullScreenInterstitialAdInteractionListener {
        void onAdShown(MMFullScreenInterstitialAd ad);

        void onAdClicked(MMFullScreenInterstitialAd ad);

        void onAdVideoComplete(MMFullScreenInterstitialAd ad);

        void onAdClosed(MMFullScreenInterstitialAd ad);

        void onAdVideoSkipped(MMFullScreenInterstitialAd ad);

        void onAdRenderFail(MMFullScreenInterstitialAd ad, int errorCode, String errorMessage);
    }
}
