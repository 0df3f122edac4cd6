/*
 * Loads a full-screen interstitial ad for the given placement id and shows it as soon as it
 * arrives. loadAd builds the config, binds it to the caller's activity and starts an asynchronous
 * load. The load callback passes a filled ad to showAd, which attaches a logging listener and then
 * shows the ad in that same activity. Neither method returns a result, and the caller gets no
 * callback: failures and ad events are only written to the log.
 */
package com.galrera.gobang_mi.util;

import android.app.Activity;
import android.util.Log;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMAdFullScreenInterstitial;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMFullScreenInterstitialAd;

/**
 * 小米全屏插屏广告
 */
public class AdUtil {

    private static final String TAG = "AdUtil";

    /**
     * Returns before the ad is loaded, and each call creates and loads its own interstitial
     * object, which no field keeps.
     */
    public static void loadAd(Activity activity, String postId, boolean isLandscape) {
        MMAdConfig adConfig = new MMAdConfig();
        adConfig.supportDeeplink = true;
        // Image and view sizes stay at 1080 by 1920 whatever the orientation, so a landscape
        // request (isLandscape true) still reports 1080 wide and 1920 high.
        adConfig.imageWidth = 1080;
        adConfig.imageHeight = 1920;
        adConfig.viewWidth = 1080;
        adConfig.viewHeight = 1920;
        if (isLandscape){
            adConfig.interstitialOrientation = MMAdConfig.Orientation.ORIENTATION_HORIZONTAL;
        }else {
            adConfig.interstitialOrientation = MMAdConfig.Orientation.ORIENTATION_VERTICAL;
        }

        /**
         * 插屏广告渲染时的 activity
         */
        adConfig.setInsertActivity(activity);
        MMAdFullScreenInterstitial mFullScreenInterstitialAd = new MMAdFullScreenInterstitial(activity, postId);

        // 生命周期管理
        mFullScreenInterstitialAd.onCreate();

        // 加载广告
        mFullScreenInterstitialAd.load(adConfig, new MMAdFullScreenInterstitial.FullScreenInterstitialAdListener() {
            @Override
            public void onFullScreenInterstitialAdLoaded(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
                // A load callback that delivers null is treated as no fill and only logged, the
                // same as a load error.
                if (mmFullScreenInterstitialAd != null) {
                    showAd(activity,mmFullScreenInterstitialAd);
                } else {
                    Log.e(TAG, "加载广告失败，无广告填充");
                }
            }

            @Override
            public void onFullScreenInterstitialAdLoadError(MMAdError mmAdError) {
                Log.e(TAG, "加载广告失败, "+mmAdError.toString());
            }
        });


    }



    /**
     * Sets the interaction listener before calling showAd so that the first event, onAdShown, is
     * already observed.
     */
    private static void showAd(Activity activity, MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
        if (mmFullScreenInterstitialAd == null) {
            return;
        }
        // Each callback only logs at error level; none of them dismisses the ad or reports back to
        // the caller.
        mmFullScreenInterstitialAd.setInteractionListener(new MMFullScreenInterstitialAd.FullScreenInterstitialAdInteractionListener() {
            @Override
            public void onAdShown(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
                Log.e(TAG, "onAdShown: " );
            }

            @Override
            public void onAdClicked(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
                Log.e(TAG, "onAdClicked: " );
            }

            @Override
            public void onAdVideoComplete(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
                Log.e(TAG, "onAdVideoComplete: " );
            }

            @Override
            public void onAdClosed(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
                Log.e(TAG, "onAdClosed: " );
            }

            @Override
            public void onAdVideoSkipped(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
                Log.e(TAG, "onAdVideoSkipped: " );
            }

            @Override
            public void onAdRenderFail(MMFullScreenInterstitialAd mmFullScreenInterstitialAd, int errorCode, String errorMessage) {
                Log.e(TAG, "onAdRenderFail: " );
            }
        });
        mmFullScreenInterstitialAd.showAd(activity);
    }
}
