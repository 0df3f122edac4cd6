/*
 * Exercises public static entry points of the notice dialogs and ad helpers against a bare
 * Activity. Each dialog must show its title and close from tv_close. An interstitial load in the
 * test environment must log its failure. A reward video that is skipped must report error and
 * never success.
 */
package com.galrera.gobang_mi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galrera.gobang_mi.util.AdUtil;
import com.galrera.gobang_mi.util.RewardAdUtil;
import com.galrera.gobang_mi.view.CadpaDialog;
import com.galrera.gobang_mi.view.JingDuDialog;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdRewardVideo;
import com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PublicCallsTest {

    /**
     * JUnit builds a new test object for each test, so every test gets its own Activity that is
     * already set up.
     */
    private final Activity caller = Robolectric.buildActivity(Activity.class).setup().get();

    /** Checks the shown dialog's title, then closes it with tv_close. */
    private static void assertNoticeClosed(String title) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        TextView close = dialog.findViewById(R.id.tv_close);
        // The title is taken to be the first child of the row that holds tv_close, so a layout
        // change there breaks this check.
        assertEquals(title, ((TextView) ((ViewGroup) close.getParent()).getChildAt(0)).getText().toString());
        close.performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void cadpaDialogShowsTheAgeNoticeAndCloses() {
        CadpaDialog.showDialog(caller);
        assertNoticeClosed("适龄提示");
    }

    @Test
    public void jingDuDialogShowsTheGamblingNoticeAndCloses() {
        JingDuDialog.showDialog(caller);
        assertNoticeClosed("拒绝赌博");
    }

    @Test
    public void interstitialLoadFailureIsLogged() {
        AdUtil.loadAd(caller, "YOUR_INTERSTITIAL_AD_ID", false);
        // Reads the first entry logged under the tag AdUtil. The load must fail by logging rather
        // than by throwing.
        assertTrue(ShadowLog.getLogsForTag("AdUtil").get(0).msg.contains("no ad service"));
    }

    @Test
    public void skippedRewardVideoReportsOnlyError() {
        List<String> outcomes = new ArrayList<>();
        // An anonymous subclass replaces load so no ad service is contacted. It reports a loaded
        // ad at once, and that ad's showAd fires skipped and then closed synchronously. So every
        // callback has run by the time requestAd returns.
        MMAdRewardVideo skipped = new MMAdRewardVideo(caller, "YOUR_REWARD_VIDEO_AD_ID") {
            @Override
            public void load(MMAdConfig config, RewardVideoAdListener listener) {
                listener.onRewardVideoAdLoaded(new MMRewardVideoAd() {
                    private RewardVideoAdInteractionListener shown;

                    @Override
                    public void setInteractionListener(RewardVideoAdInteractionListener listener) {
                        shown = listener;
                    }

                    @Override
                    public void showAd(Activity activity) {
                        shown.onAdVideoSkipped(this);
                        shown.onAdClosed(this);
                    }
                });
            }
        };
        RewardAdUtil.requestAd(caller, skipped, new RewardAdUtil.AdListener() {
            @Override
            public void success() {
                outcomes.add("success");
            }

            @Override
            public void error() {
                outcomes.add("error");
            }
        });
        // Exactly one outcome, error: a skip followed by a close must not also count as a reward.
        assertEquals("[error]", outcomes.toString());
    }
}
