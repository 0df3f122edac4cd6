/*
 * Requests a rewarded video and plays it as soon as it loads, reporting the outcome to the caller
 * through AdListener. The state is static and shared across calls: requestAd overwrites activity
 * and adListener, and the single load listener and the show step read those fields when their
 * callbacks run, so overlapping requests report to whichever caller came last. mAd carries the
 * loaded ad from the load callback to showAd. Calls must begin with requestAd, because before it
 * adListener is null.
 */
package com.galrera.gobang_mi.util;

import android.app.Activity;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdReward;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdRewardVideo;
import com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd;
import com.galrera.gobang_mi.system.DeviceUuidFactory;

/**
 * 小米激励视频广告
 */
public class RewardAdUtil {

    private static String TAG = "RewardAdUtil";

    private static Activity activity;

    /**
     * Holds the loaded ad from the load callback until onAdShown clears it. LiveData.setValue must
     * run on the main thread, so the callbacks that write to it must arrive there.
     */
    private static MutableLiveData<MMRewardVideoAd> mAd = new MutableLiveData<>();
    /**
     * Last load error: the SDK's error, or a fixed code -100 when the load delivers a null ad.
     */
    private static MutableLiveData<MMAdError> mAdError = new MutableLiveData<>();
    private static AdListener adListener = null;

    /**
     * The caller supplies the MMAdRewardVideo instance, and this method only configures it and
     * starts the load. The result arrives later through adListener.
     */
    public static void requestAd(Activity activity, MMAdRewardVideo mRewardVideoAd, AdListener adListener) {
        RewardAdUtil.activity = activity;
        RewardAdUtil.adListener = adListener;
        // 广告配置信息
        MMAdConfig adConfig = new MMAdConfig();
        adConfig.supportDeeplink = true;
        adConfig.imageHeight = 1920;
        adConfig.imageWidth = 1080;
        adConfig.viewWidth = 1080;
        adConfig.viewHeight = 1920;
        // The reward amount and name are passed in the config only; nothing here grants them, so
        // granting is left to the caller's success().
        adConfig.rewardCount = 5;
        adConfig.rewardName = "金币";
        // The user id comes from the device UUID, looked up with the activity that was just
        // stored.
        adConfig.userId = String.valueOf(DeviceUuidFactory.getInstance(RewardAdUtil.activity).getDeviceUuid());

        adConfig.setRewardVideoActivity(RewardAdUtil.activity); // 视频播放 activity
        // 请求广告
        mRewardVideoAd.load(adConfig, mRewardVideoAdListener);
    }

    /**
     * A single listener instance serves every request, so it reports to whatever adListener holds
     * when the callback fires.
     */
    private static MMAdRewardVideo.RewardVideoAdListener mRewardVideoAdListener = new MMAdRewardVideo.RewardVideoAdListener() {
        @Override
        public void onRewardVideoAdLoaded(MMRewardVideoAd mmRewardVideoAd) {
            if (mmRewardVideoAd != null){
                // The ad is stored before showAd is called, because showAd reads it back from mAd.
                mAd.setValue(mmRewardVideoAd);
                showAd();
            }else {
                // A null ad counts as a failure: the caller is told first, then the -100 error is
                // recorded.
                adListener.error();
                mAdError.setValue(new MMAdError(-100));
            }
        }

        @Override
        public void onRewardVideoAdLoadError(MMAdError mmAdError) {
            mAdError.setValue(mmAdError);
            adListener.error();
        }
    };

    /**
     * Only valid right after mAd is set. It attaches the listener, then shows the ad in the
     * activity stored by requestAd.
     */
    private static void showAd() {
        mAd.getValue().setInteractionListener(new MMRewardVideoAd.RewardVideoAdInteractionListener() {
            @Override
            public void onAdShown(MMRewardVideoAd mmRewardVideoAd) {
                // After this, mAd is null for the rest of playback.
                mAd.setValue(null);
                Log.e(TAG, "onAdShown: " );
            }

            @Override
            public void onAdError(MMRewardVideoAd mmRewardVideoAd, MMAdError mmAdError) {
                adListener.error();
                Log.e(TAG, "onAdError: "+mmAdError );
            }

            // A watched video reports success here; closing the ad afterwards reports nothing more.
            @Override
            public void onAdVideoComplete(MMRewardVideoAd mmRewardVideoAd) {
                adListener.success();
                Log.e(TAG, "onAdVideoComplete: " );
            }

            // The reward callback is ignored; the caller's success comes from video completion
            // instead.
            @Override
            public void onAdReward(MMRewardVideoAd mmRewardVideoAd, MMAdReward mmAdReward) {

            }

            @Override
            public void onAdClosed(MMRewardVideoAd mmRewardVideoAd) {
            }

            @Override
            public void onAdVideoSkipped(MMRewardVideoAd mmRewardVideoAd) {
                // A skipped video reports error(), so the caller grants nothing for it.
                adListener.error();
            }

            @Override
            public void onAdClicked(MMRewardVideoAd mmRewardVideoAd) {

            }
        });
        mAd.getValue().showAd(activity);
    }

    /**
     * For one request, error() can come from a load failure, a null ad, a playback error or a
     * skip.
     */
    public interface AdListener{
        void success();        //广告展示结束，发放奖励
        void error();        //广告中断展示流程、未获得奖励
    }
}
