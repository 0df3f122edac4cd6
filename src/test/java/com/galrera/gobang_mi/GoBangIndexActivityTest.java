/*
 * Robolectric tests of the level list screen, driven through its RecyclerView. startList seeds the
 * passDb progress set, launches the list and polls until the six levels and their lock states are
 * in. tapLevel and adPopup then act on rows and on the reward-ad popup. assertOpened checks the
 * extras of the game screen that was started. The static helpers are shared with the other test
 * classes.
 */
package com.galrera.gobang_mi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.Utils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galrera.gobang_mi.activity.GoBangIndexActivity;
import com.galrera.gobang_mi.activity.WebSiteGoBangViewActivity;
import com.galrera.gobang_mi.bean.ItemBean;
import com.galrera.gobang_mi.view.AdCenterPopup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class GoBangIndexActivityTest {

    /** Saves the passed ids where the game screen records them. */
    static void savePassed(String... passed) {
        // commit writes synchronously, so the progress is stored before the list starts and reads
        // it.
        RuntimeEnvironment.getApplication().getSharedPreferences("passDb", Context.MODE_PRIVATE)
                .edit().putStringSet("set", new HashSet<>(Arrays.asList(passed))).commit();
    }

    /** Saves the passed ids, then starts the list and waits for it. */
    static ActivityController<GoBangIndexActivity> startList(String... passed) {
        Utils.init(RuntimeEnvironment.getApplication());
        savePassed(passed);
        ActivityController<GoBangIndexActivity> controller = Robolectric.buildActivity(GoBangIndexActivity.class).setup();
        // Lock stays 0 until progress is applied. Waiting for a non-zero lock on the last row
        // (level 1, given the descending order) therefore covers both the load and the progress.
        waitUntil(() -> levels(controller).size() == 6 && levels(controller).get(5).getLock() != 0);
        return controller;
    }

    /** The list loads on a worker thread and applies progress on the main looper. */
    static void waitUntil(BooleanSupplier done) {
        // Tries up to 500 rounds of 10 ms, about five seconds. Each round first runs the main
        // looper so that posted results get applied.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                // While the adapter is still empty, a check such as get(5) throws
                // IndexOutOfBoundsException. The catch below treats that as not done yet.
                if (done.getAsBoolean()) {
                    return;
                }
            } catch (RuntimeException stillLoading) {
                // the list is still empty
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        fail("the level list did not load");
    }

    static RecyclerView list(ActivityController<GoBangIndexActivity> controller) {
        return controller.get().findViewById(R.id.item_rec_view);
    }

    @SuppressWarnings("unchecked")
    static List<ItemBean> levels(ActivityController<GoBangIndexActivity> controller) {
        return ((BaseQuickAdapter<ItemBean, ?>) list(controller).getAdapter()).getData();
    }

    /** Taps the row of level id; the list holds ids 6..1, so id sits at position 6 - id. */
    static void tapLevel(ActivityController<GoBangIndexActivity> controller, int id) {
        list(controller).findViewHolderForAdapterPosition(6 - id).itemView.findViewById(R.id.rl).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static AdCenterPopup adPopup(ActivityController<GoBangIndexActivity> controller) {
        ViewGroup content = controller.get().findViewById(android.R.id.content);
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i) instanceof AdCenterPopup) {
                return (AdCenterPopup) content.getChildAt(i);
            }
        }
        return null;
    }

    static void assertOpened(ActivityController<GoBangIndexActivity> controller, int id) {
        Intent intent = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(WebSiteGoBangViewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("第" + id + "关", intent.getStringExtra("title"));
        assertEquals(String.valueOf(id - 1), intent.getStringExtra("position"));
        // 6 - id turns the level id into its row index again. The expected position is id - 1, as
        // the game screen parses it.
        assertEquals(levels(controller).get(6 - id).getContent(), intent.getStringExtra("content"));
    }

    private static String marks(List<ItemBean> levels) {
        StringBuilder marks = new StringBuilder();
        for (ItemBean level : levels) {
            // Each level becomes its id, then L for lock 1 or O otherwise, then P or - for passed.
            // For example, "3O-" is an open, unpassed level 3.
            marks.append(level.getId()).append(level.getLock() == 1 ? "L" : "O").append(level.isPass() ? "P " : "- ");
        }
        return marks.toString().trim();
    }

    @Test
    public void listShowsProgressAndReloadsOnResume() throws InterruptedException {
        ActivityController<GoBangIndexActivity> controller = startList("1", "2");
        // With 1 and 2 passed, both are open and marked passed. Level 3 is open as the next one to
        // play, and 4 to 6 stay locked.
        assertEquals("6L- 5L- 4L- 3O- 2OP 1OP", marks(levels(controller)));
        assertEquals(5, ((LinearLayoutManager) list(controller).getLayoutManager()).findLastVisibleItemPosition());
        // Adapter position 3 is level 3, the open unpassed row. Its text shows and its lock icon
        // is hidden.
        View row = list(controller).findViewHolderForAdapterPosition(3).itemView;
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_one).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.iv_lock).getVisibility());

        ItemBean top = levels(controller).get(0);
        savePassed("1", "2", "3");
        controller.pause().resume();
        // the reload parses off the main thread; the shown list changes only when the main looper runs
        for (int i = 0; i < 500 && shadowOf(Looper.getMainLooper()).isIdle(); i++) {
            Thread.sleep(10);
        }
        assertSame(top, levels(controller).get(0));
        // Index 2 is level 4, which opens once level 3 is passed.
        waitUntil(() -> levels(controller).get(2).getLock() == 2);
        assertEquals("6L- 5L- 4O- 3OP 2OP 1OP", marks(levels(controller)));
    }

    @Test
    public void levelOneOpensAtOnce() {
        ActivityController<GoBangIndexActivity> controller = startList();
        tapLevel(controller, 1);
        assertOpened(controller, 1);
    }

    @Test
    public void levelAfterAnUnpassedOneStaysShut() {
        ActivityController<GoBangIndexActivity> controller = startList();
        tapLevel(controller, 2);
        // With no progress, level 2 is refused with a toast, and neither a screen nor the ad popup
        // appears.
        assertEquals("请先解锁上一关", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
        assertNull(adPopup(controller));
    }

    @Test
    public void levelAfterAPassedOneOpensThroughTheRewardAd() {
        ActivityController<GoBangIndexActivity> controller = startList("1", "2");
        tapLevel(controller, 2);
        assertOpened(controller, 2);
        assertNull(adPopup(controller));

        tapLevel(controller, 3);
        // Level 3 is open but not passed, so tapping it shows the ad popup. Cancelling closes the
        // popup and starts nothing; confirming closes it and opens the level.
        adPopup(controller).findViewById(R.id.tv_ad_cancel).performClick();
        assertNull(adPopup(controller));
        assertNull(shadowOf(controller.get()).getNextStartedActivity());

        tapLevel(controller, 3);
        adPopup(controller).findViewById(R.id.rl_ad_sure).performClick();
        assertNull(adPopup(controller));
        assertOpened(controller, 3);
    }

    @Test
    public void backIconAndBackKeyFinishTheList() {
        ActivityController<GoBangIndexActivity> controller = startList();
        controller.get().findViewById(R.id.iv_back).performClick();
        assertTrue(controller.get().isFinishing());

        // A second list is used because the first one is already finishing.
        ActivityController<GoBangIndexActivity> other = startList();
        other.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        other.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(other.get().isFinishing());
    }
}
