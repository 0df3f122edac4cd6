/*
 * Result popup on XPopup's CenterPopupView, using the popup_lianxi layout. showContent switches
 * the image and the label of the next button for a win or a loss. Either button dismisses the
 * popup and then reports to OnSoFListen: tvNext calls success and tvFinish calls fail.
 */
package com.galrera.gobang_mi.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lxj.xpopup.core.CenterPopupView;
import com.galrera.gobang_mi.R;

public class LianXiPopup extends CenterPopupView {

    private ImageView ivTip;
    private TextView tvNext,tvFinish;

    /**
     * Must be set, via setOnSoFListen or directly, before a button is tapped.
     */
    public OnSoFListen mListen;

    public LianXiPopup(Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        initView();
        initListen();
    }

    private void initListen() {
        tvNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // tvNext calls success() whatever status was shown, so the restart label in status
                // 2 also leads to success().
                dismiss();
                mListen.success();
            }
        });
        tvFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                mListen.fail();
            }
        });
    }

    private void initView() {
        ivTip = findViewById(R.id.iv_tip);
        tvNext = findViewById(R.id.tv_next);
        tvFinish = findViewById(R.id.tv_finish);
    }

    /**
     * Uses the views found in onCreate, so it must be called after the popup is created. For
     * example, status 2 sets the fail image and the label 重新开启; any value other than 1 or 2 leaves
     * the views unchanged.
     */
    public void showContent(int status){
        switch (status){
            case 1:{
                ivTip.setImageResource(R.drawable.victory);
                tvNext.setText("下一关");
                break;
            }
            case 2:{
                ivTip.setImageResource(R.drawable.fail);
                tvNext.setText("重新开启");
                break;
            }
        }
    }

    public void setOnSoFListen(OnSoFListen mListen){
        this.mListen = mListen;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_lianxi;
    }

    public interface OnSoFListen{
        void success();
        void fail();
    }
}
