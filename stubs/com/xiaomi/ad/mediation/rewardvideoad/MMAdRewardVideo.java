/*
 * Stand-in for the Xiaomi ad SDK (not served by any registry): there is no ad service here, so
 * every load answers at once through onRewardVideoAdLoadError.
 */
package com.xiaomi.ad.mediation.rewardvideoad;

import android.content.Context;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;

public class MMAdRewardVideo {

    public MMAdRewardVideo(Context context, String adId) {
    }

    public void onCreate() {
    }

    public void load(MMAdConfig config, RewardVideoAdListener listener) {
        // Fails at once on the calling thread, before load returns, while the Xiaomi SDK requests
        // an ad and answers later.
        listener.onRewardVideoAdLoadError(new MMAdError(MMAdError.NO_AD_SERVICE));
    }

    public interface RewardVideoAdListener {
        void onRewardVideoAdLoaded(MMRewardVideoAd ad);

        void onRewardVideoAdLoadError(MMAdError error);
    }
}
