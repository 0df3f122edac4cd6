/*
 * Runs one level's game. onCreate sets up the system bars, reads the intent extras and loads the
 * opening into the board view. From then on, the board's game-over callback drives the screen.
 * gameOver stores progress on a win, shows the result popup and maps its two buttons: one goes to
 * the next level or replays, the other leaves. nextLevel rereads the level asset to build the next
 * screen's extras. position is read once in onCreate, and both later methods derive level ids from
 * it.
 */
package com.galrera.gobang_mi.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.ResourceUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lxj.xpopup.XPopup;
import com.galrera.gobang_mi.R;
import com.galrera.gobang_mi.bean.ItemBean;
import com.galrera.gobang_mi.util.StatusBarUtil;
import com.galrera.gobang_mi.view.GoBangView;
import com.galrera.gobang_mi.view.LianXiPopup;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The game screen of one level, started by the list with the extras "title", "position" (id - 1)
 * and "content" (the opening). A win records the level's id in passDb; the result popup then goes
 * on to the next level, plays the level anew after a loss, or leaves.
 */
public class WebSiteGoBangViewActivity extends AppCompatActivity {

    private int position;
    private GoBangView goBangView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_site_go_bang_view);
        StatusBarUtil.setNavbarColor(this);
        StatusBarUtil.setStatusBar(this, R.color.color_00000000);
        // These flags, together with the transparent status bar colour, let the layout draw under
        // the status bar. The next line then sizes the top-bar spacer to the status bar's height
        // so the title is not covered.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        StatusBarUtil.setMyBarHeight(findViewById(R.id.my_topbar), this);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.tv_title)).setText(getIntent().getStringExtra("title"));
        // The extra must be a decimal string; the list sends id - 1, for example "0" for level 1.
        // A missing or non-numeric value makes parseInt throw, and the screen fails to open.
        position = Integer.parseInt(getIntent().getStringExtra("position"));
        goBangView = findViewById(R.id.gobang_view);
        goBangView.setContent(getIntent().getStringExtra("content"));
        goBangView.setOnGameOverListener(this::gameOver);
    }

    private void gameOver(boolean win) {
        if (win) {
            SharedPreferences sp = getSharedPreferences("passDb", Context.MODE_PRIVATE);
            // The set returned by getStringSet must not be changed in place, so a copy is edited
            // and written back. Ids already stored, such as other passed levels, are kept.
            Set<String> set = new HashSet<>(sp.getStringSet("set", new HashSet<>()));
            // The level id is position + 1. Replaying an already passed level adds the same string
            // again, which the set ignores.
            set.add(String.valueOf(position + 1));
            sp.edit().putStringSet("set", set).apply();
        }
        LianXiPopup popup = new LianXiPopup(this);
        new XPopup.Builder(this).asCustom(popup).show();
        popup.showContent(win ? 1 : 2);
        popup.setOnSoFListen(new LianXiPopup.OnSoFListen() {
            @Override
            public void success() {
                if (win) {
                    nextLevel();
                } else {
                    goBangView.restart();
                }
            }

            @Override
            public void fail() {
                finish();
            }
        });
    }

    /** Opens the level after this one as data.json gives it; after the last level, back to the list. */
    private void nextLevel() {
        String json = ResourceUtils.readAssets2String("gobang/data/data.json", "utf-8");
        List<ItemBean> levels = new Gson().fromJson(json, new TypeToken<List<ItemBean>>() {
        }.getType());
        for (ItemBean level : levels) {
            // The next level has id position + 2. From position 0 (level 1) this finds id 2 and
            // sends position "1" to the new screen.
            if (level.getId() == position + 2) {
                Intent intent = new Intent(this, WebSiteGoBangViewActivity.class);
                intent.putExtra("title", level.getName());
                intent.putExtra("position", (position + 1) + "");
                intent.putExtra("content", level.getContent());
                startActivity(intent);
            }
        }
        // Runs whether or not a level was started, so after the last level this screen simply
        // closes.
        finish();
    }
}
