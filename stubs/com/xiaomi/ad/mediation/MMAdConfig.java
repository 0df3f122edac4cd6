/*
 * Stand-in for the Xiaomi ad SDK (not served by any registry): there is no ad service here.
 * Only the members that this app calls.
 */
package com.xiaomi.ad.mediation;

import android.app.Activity;

/** Stand-in: the request settings of an ad load. */
public class MMAdConfig {

    public boolean supportDeeplink;
    public int imageWidth;
    public int imageHeight;
    public int viewWidth;
    public int viewHeight;
    public int interstitialOrientation;
    public int rewardCount;
    public String rewardName;
    public String userId;

    /**
     * Both activity setters ignore their argument in this stub, while the Xiaomi SDK keeps the
     * activity for showing the ad.
     */
    public void setInsertActivity(Activity activity) {
    }

    public void setRewardVideoActivity(Activity activity) {
    }

    public static class Orientation {
        public static final int ORIENTATION_VERTICAL = 1;
        public static final int ORIENTATION_HORIZONTAL = 2;
    }
}
