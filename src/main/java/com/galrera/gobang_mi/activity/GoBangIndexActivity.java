/*
 * Shows a vertical list of gobang levels read from a bundled JSON asset, marks each as passed and
 * locked or open from saved progress, and opens a level screen when one is tapped. Each onResume
 * starts a worker thread running loadData, which parses the levels, sorts them by id descending
 * and gives each a row type by position. Back on the UI thread, it merges the "passDb" id set into
 * the pass flags and raises maxId to the highest passed id. It then derives each level's lock
 * value from maxId and refreshes the adapter. The same dataList instance is handed to
 * MyGoBangAdapter, so both read and change one list. A tap on level 1 opens it at once; any other
 * level needs the entry after it to be passed, and a level not yet passed goes through a reward-ad
 * popup before WebSiteGoBangViewActivity starts.
 */
package com.galrera.gobang_mi.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ResourceUtils;
import com.blankj.utilcode.util.StringUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lxj.xpopup.XPopup;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdRewardVideo;
import com.galrera.gobang_mi.R;
import com.galrera.gobang_mi.bean.ItemBean;
import com.galrera.gobang_mi.util.RewardAdUtil;
import com.galrera.gobang_mi.util.StatusBarUtil;
import com.galrera.gobang_mi.view.AdCenterPopup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Set;

import me.leefeng.promptlibrary.PromptDialog;

public class GoBangIndexActivity extends AppCompatActivity implements View.OnClickListener {

    private String TAG = "GoBangIndexActivity";
    private ImageView ivBack;
    private PromptDialog promptDialog;
    private RecyclerView item_rec_view;
    private MyGoBangAdapter myGoBangAdapter;
    List<ItemBean> dataList = new ArrayList<>();
    /**
     * Highest id among passed levels. It starts at 0 and is only ever raised by loadData, never
     * reset, so a value found on an earlier resume carries into later reloads.
     */
    private int maxId = 0;
    /**
     * Scratch value for the id being compared against maxId in loadData.
     */
    private int tempId = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_go_bang_index);
        StatusBarUtil.setNavbarColor(GoBangIndexActivity.this);
        StatusBarUtil.setStatusBar(GoBangIndexActivity.this, R.color.color_00000000);
        promptDialog = new PromptDialog(GoBangIndexActivity.this);
        promptDialog.setViewAnimDuration(1000);
        //将界面制定为全屏幕展示
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY); //如果是28以上的设备需要设置 p为层模式，短边模式才生效
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            getWindow().getAttributes().layoutInDisplayCutoutMode
                    = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
        // Runs after setContentView, because the findViewById calls inside need the inflated
        // layout.
        initView();
    }

    private void initView() {
        ivBack = findViewById(R.id.iv_back);
        ivBack.setOnClickListener(this);
        StatusBarUtil.setMyBarHeight(findViewById(R.id.my_topbar), this);
        item_rec_view = findViewById(R.id.item_rec_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        // The adapter gets dataList itself, so loadData refills this list in place and then calls
        // notifyDataSetChanged instead of passing a new list.
        myGoBangAdapter = new MyGoBangAdapter(dataList);
        item_rec_view.setLayoutManager(linearLayoutManager);
        item_rec_view.setAdapter(myGoBangAdapter);
        // Only taps on the child view R.id.rl reach the listener below, and the position it
        // receives indexes dataList.
        myGoBangAdapter.addChildClickViewIds(R.id.rl);
        myGoBangAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // Level 1 has no earlier level, so it opens without the pass check or the ad. The
            // extras carry the name, the id minus one as a string (id 1 gives "0") and the
            // content.
            if (dataList.get(position).getId() == 1) {
                Intent intent = new Intent(GoBangIndexActivity.this, WebSiteGoBangViewActivity.class);
                intent.putExtra("title",dataList.get(position).getName());
                intent.putExtra("position", (dataList.get(position).getId()-1)+"");
                intent.putExtra("content",(dataList.get(position).getContent()));
                startActivity(intent);
            } else {
                // the list is sorted by id descending, so the next position is the previous level
                if (dataList.get(position + 1).isPass()) {
                    showAd(position);
                } else {
                    Toast.makeText(GoBangIndexActivity.this, "请先解锁上一关", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * i is a position in dataList. A level not yet passed gets the ad popup first, and a passed
     * one opens straight away with the same extras as a direct tap.
     */
    private void showAd(int i) {
        if (!dataList.get(i).isPass()) {

            // The action handed to AdCenterPopup builds a fresh reward-video object and calls its
            // onCreate before RewardAdUtil requests the ad with it.
            AdCenterPopup adCenterPopup = new AdCenterPopup(GoBangIndexActivity.this, () -> {
                MMAdRewardVideo mMAdRewardVideo = new MMAdRewardVideo(GoBangIndexActivity.this,
                        "YOUR_REWARD_VIDEO_AD_ID");
                mMAdRewardVideo.onCreate();
                RewardAdUtil.requestAd(
                        GoBangIndexActivity.this, mMAdRewardVideo, new RewardAdUtil.AdListener() {
                            // success and error start the same level screen, so the level opens
                            // whether the ad plays or fails to load.
                            @Override
                            public void success() {
                                Intent intent = new Intent(GoBangIndexActivity.this, WebSiteGoBangViewActivity.class);
                                intent.putExtra("title",dataList.get(i).getName());
                                intent.putExtra("position", (dataList.get(i).getId()-1)+"");
                                intent.putExtra("content",(dataList.get(i).getContent()));
                                startActivity(intent);
                            }

                            @Override
                            public void error() {
                                Intent intent =  new Intent(GoBangIndexActivity.this, WebSiteGoBangViewActivity.class);
                                intent.putExtra("title",dataList.get(i).getName());
                                intent.putExtra("position", (dataList.get(i).getId()-1)+"");
                                intent.putExtra("content",(dataList.get(i).getContent()));
                                startActivity(intent);
                            }
                        }
                );
            });
            // The popup is shown through XPopup; the ad is only requested once the popup runs the
            // action given above.
            XPopup.Builder builder = new XPopup.Builder(GoBangIndexActivity.this);
            builder.asCustom(adCenterPopup).show();
        } else {
            Intent intent = new Intent(GoBangIndexActivity.this, WebSiteGoBangViewActivity.class);
            intent.putExtra("title",dataList.get(i).getName());
            intent.putExtra("position", (dataList.get(i).getId()-1)+"");
            intent.putExtra("content",(dataList.get(i).getContent()));
            startActivity(intent);
        }
    }

    @Override
    public void onClick(View v) {
        int viewID = v.getId();
        // The toolbar back arrow closes the screen the same way as the system back key.
        if (viewID == R.id.iv_back) {
            supportFinishAfterTransition();
        }
    }

    @Override
    public void onBackPressed() {
        // Finishes with any shared-element return transition rather than a plain finish.
        supportFinishAfterTransition();
    }


    /**
     * Runs on a worker thread started in onResume. It reads the level list from assets, sorts it
     * and assigns layouts, then applies saved progress on the UI thread. An empty or unparsable
     * file leaves the list empty, and any exception is printed and swallowed. dataList itself is
     * refilled on the UI thread too.
     */
    private void loadData() {
        try {
            // The level list ships as a UTF-8 asset; if reading it throws, the catch below prints
            // the error and the list stays as it was.
            String json = ResourceUtils.readAssets2String("gobang/data/data.json", "utf-8");
            // An empty read skips everything, so the previous list stays on screen.
            if (!StringUtils.isEmpty(json)) {
                List<ItemBean> temp = new Gson().fromJson(json, new TypeToken<List<ItemBean>>() {
                }.getType());
                // A null or empty parse result also skips the UI update.
                if (temp != null && temp.size() > 0) {
                    Collections.sort(temp, new Comparator<ItemBean>() {
                        @Override
                        public int compare(ItemBean o1, ItemBean o2) {
                            // Descending by id: ids 1, 2, 3 become 3, 2, 1, so the highest level
                            // sits at position 0 and level 1 at the end.
                            return o2.getId() - o1.getId();
                        }
                    });
                    for (int i = 0; i < temp.size(); i++) {
                        // Row types cycle by position. With ids 6..1 at positions 0..5, the types
                        // are 1, 2, 3, 4, 1, 2, and the adapter maps each type to its own row
                        // layout.
                        if (i % 4 == 0) {
                            temp.get(i).setItemType(1);
                        } else if (i % 4 == 1) {
                            temp.get(i).setItemType(2);
                        } else if (i % 4 == 2) {
                            temp.get(i).setItemType(3);
                        } else {
                            temp.get(i).setItemType(4);
                        }
                    }
                    // The list and adapter are touched only on the UI thread; the asset read and
                    // parse above stay on the worker thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The shown list changes only here, on the UI thread, so a reload
                            // replaces it whole and never runs beside the adapter or another one.
                            dataList.clear();
                            dataList.addAll(temp);
                            SharedPreferences sp_set = getSharedPreferences("passDb", Context.MODE_PRIVATE);
                            // Passed levels are stored as their ids in string form. When no set
                            // was ever saved, the pass flags keep whatever the JSON gave them.
                            Set<String> set = sp_set.getStringSet("set", null);
                            if (set != null) {
                                for (int i = 0; i < dataList.size(); i++) {
                                    if (set.contains(String.valueOf(dataList.get(i).getId()))) {
                                        dataList.get(i).setPass(true);
                                    } else dataList.get(i).setPass(false);
                                }
                            }
                            // Raises maxId to the highest passed id; for example, passed ids {1,
                            // 2, 3} give 3. With none passed, it keeps its previous value.
                            for (int i = 0; i < dataList.size(); i++) {
                                if (dataList.get(i).isPass()) {
                                    tempId = dataList.get(i).getId();
                                    if (tempId > maxId) {
                                        maxId = tempId;
                                    }
                                }
                            }
                            if (maxId == -1) {
                                for (int i = 0; i < dataList.size(); i++) {
                                    if (dataList.get(i).getId() == 1) {
                                        dataList.get(i).setLock(2);
                                    } else {
                                        dataList.get(i).setLock(1);
                                    }
                                }
                            } else {
                                // Ids up to maxId + 1 get lock 2, so the number is shown, and
                                // higher ids get lock 1, so the lock icon is shown. With maxId 3,
                                // levels 1 to 4 show numbers and 5 upward are locked; with maxId
                                // 0, only level 1 is open.
                                for (int i = 0; i < dataList.size(); i++) {
                                    if (dataList.get(i).getId() == maxId + 1) {
                                        dataList.get(i).setLock(2);
                                    }else if(dataList.get(i).getId() > maxId + 1){
                                        dataList.get(i).setLock(1);
                                    } else {
                                        dataList.get(i).setLock(2);
                                    }
                                }
                            }
                            // A full refresh is used because every item's pass and lock values may
                            // have changed.
                            myGoBangAdapter.notifyDataSetChanged();
                            // The last position holds the lowest id after the descending sort, so
                            // the view opens at level 1. The list is non-empty here because temp
                            // had items.
                            item_rec_view.scrollToPosition(myGoBangAdapter.getData().size() - 1);
                        }
                    });
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume makes progress saved while a level screen was open appear on
        // return, and it keeps the asset parse off the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                loadData();
            }
        }).start();
    }
}
