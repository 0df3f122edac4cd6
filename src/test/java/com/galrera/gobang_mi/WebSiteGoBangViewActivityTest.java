/*
 * Robolectric tests of the game screen that start it with the list's extras and play by sending
 * touch events to the board. Results are read from the board's stones, the result popup's image
 * and the passDb set. Openings use the board's x,y,colour format and are built so that one tap
 * decides the outcome. The popup is found as the last child of the content view and is null while
 * the game goes on.
 */
package com.galrera.gobang_mi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.blankj.utilcode.util.Utils;
import com.galrera.gobang_mi.activity.WebSiteGoBangViewActivity;
import com.galrera.gobang_mi.view.GoBangView;
import com.galrera.gobang_mi.view.LianXiPopup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class WebSiteGoBangViewActivityTest {

    /**
     * Black stones on (3..6, 7), so a tap at (7, 7) makes five.
     */
    private static final String BLACK_FOUR = "3,7,1;4,7,1;5,7,1;6,7,1";

    /** Starts the game screen with the extras that the level list sends. */
    private static WebSiteGoBangViewActivity play(String title, String position, String content) {
        Utils.init(RuntimeEnvironment.getApplication());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebSiteGoBangViewActivity.class)
                .putExtra("title", title).putExtra("position", position).putExtra("content", content);
        return Robolectric.buildActivity(WebSiteGoBangViewActivity.class, intent).setup().get();
    }

    private static GoBangView board(WebSiteGoBangViewActivity activity) {
        return activity.findViewById(R.id.gobang_view);
    }

    private static void tap(WebSiteGoBangViewActivity activity, int x, int y) {
        GoBangView board = board(activity);
        float cell = board.getWidth() / 15f;
        long now = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            // Sends DOWN and then UP at the centre of cell (x, y); the board acts on the UP.
            board.dispatchTouchEvent(MotionEvent.obtain(now, now, action, cell * (x + 0.5f), cell * (y + 0.5f), 0));
        }
        // Runs posted work, such as showing the popup, before the test looks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static LianXiPopup popup(WebSiteGoBangViewActivity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        View last = content.getChildAt(content.getChildCount() - 1);
        return last instanceof LianXiPopup ? (LianXiPopup) last : null;
    }

    private static int tipImage(WebSiteGoBangViewActivity activity) {
        ImageView tip = popup(activity).findViewById(R.id.iv_tip);
        // The resource id the tip drawable was created from tells victory apart from fail.
        return shadowOf(tip.getDrawable()).getCreatedFromResId();
    }

    private static Set<String> passed() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("passDb", Context.MODE_PRIVATE)
                .getStringSet("set", Collections.emptySet());
    }

    private static int stones(GoBangView board) {
        int n = 0;
        for (int x = 0; x < 15; x++) {
            for (int y = 0; y < 15; y++) {
                n += board.getStone(x, y) == GoBangView.EMPTY ? 0 : 1;
            }
        }
        return n;
    }

    @Test
    public void winningRecordsTheLevelAndGoesOnToTheNext() {
        // An earlier pass of level 3 must survive the win's write.
        GoBangIndexActivityTest.savePassed("3");
        WebSiteGoBangViewActivity activity = play("第1关", "0", BLACK_FOUR);
        tap(activity, 7, 7);
        // Position 0 records id 1 beside the existing 3.
        assertEquals(Set.of("1", "3"), passed());
        assertEquals(R.drawable.victory, tipImage(activity));

        popup(activity).findViewById(R.id.tv_next).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebSiteGoBangViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("第2关", next.getStringExtra("title"));
        assertEquals("1", next.getStringExtra("position"));
        // These extras must match the level with id 2 in the asset list.
        assertEquals("7,7,2;6,8,2;8,8,1", next.getStringExtra("content"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void fiveInEachDirectionWinsAndFourDoesNot() {
        // each four has a gap at its middle point, which the tap fills
        String[][] fours = {{"3,7,1;4,7,1;6,7,1;7,7,1", "5", "7"}, {"7,3,1;7,4,1;7,6,1;7,7,1", "7", "5"},
                {"3,3,1;4,4,1;6,6,1;7,7,1", "5", "5"}, {"3,7,1;4,6,1;6,4,1;7,3,1", "5", "5"}};
        for (String[] four : fours) {
            WebSiteGoBangViewActivity activity = play("第5关", "4", four[0]);
            tap(activity, Integer.parseInt(four[1]), Integer.parseInt(four[2]));
            assertEquals(four[0], R.drawable.victory, tipImage(activity));
        }
        // Three stones plus the tap make only four, so the game goes on and no popup is shown.
        WebSiteGoBangViewActivity activity = play("第5关", "4", "3,7,1;4,7,1;5,7,1");
        tap(activity, 6, 7);
        assertNull(popup(activity));
    }

    @Test
    public void computerTakesItsFiveElseBlocksAndTakenPointsAreIgnored() {
        WebSiteGoBangViewActivity activity = play("第2关", "1", "2,7,2;" + BLACK_FOUR);
        GoBangView board = board(activity);
        tap(activity, 2, 7);
        // Both taps hit taken points and are ignored, so no stone is added and the count stays 5.
        tap(activity, 3, 7);
        assertEquals(5, stones(board));
        tap(activity, 10, 10);
        // White at (2, 7) already closes the left end, so the computer blocks black's four at (7,
        // 7) and nobody wins.
        assertEquals(GoBangView.WHITE, board.getStone(7, 7));
        assertNull(popup(activity));

        activity = play("第2关", "1", "0,0,2;1,0,2;2,0,2;3,0,2;" + BLACK_FOUR);
        board = board(activity);
        tap(activity, 10, 10);
        // With white's own four on row 0, taking (4, 0) for five beats blocking black. The loss
        // stores nothing.
        assertEquals(GoBangView.WHITE, board.getStone(4, 0));
        assertEquals(R.drawable.fail, tipImage(activity));
        assertTrue(passed().isEmpty());
    }

    @Test
    public void afterALossNextRestartsTheLevelAndFinishLeaves() {
        WebSiteGoBangViewActivity activity = play("第2关", "1", "0,0,2;1,0,2;2,0,2;3,0,2");
        GoBangView board = board(activity);
        tap(activity, 10, 10);
        // After a loss, tv_next replays the level. The opening's four white stones come back, and
        // the stones played in the lost game are gone.
        popup(activity).findViewById(R.id.tv_next).performClick();
        assertNull(popup(activity));
        assertEquals(GoBangView.EMPTY, board.getStone(4, 0));
        assertEquals(GoBangView.EMPTY, board.getStone(10, 10));
        assertEquals(4, stones(board));

        tap(activity, 10, 10);
        // After another loss, tv_finish closes the screen.
        popup(activity).findViewById(R.id.tv_finish).performClick();
        assertTrue(activity.isFinishing());
    }
}
