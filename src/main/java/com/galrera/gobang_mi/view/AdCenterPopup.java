/*
 * Centered confirmation popup built on XPopup's CenterPopupView, using the popup_ad layout. The
 * cancel view only dismisses the popup. The confirm area dismisses it and then calls
 * OnSureListen.onSure. Views are looked up in onCreate, once the layout exists, and the click
 * handlers are attached right after.
 */
package com.galrera.gobang_mi.view;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lxj.xpopup.core.CenterPopupView;
import com.galrera.gobang_mi.R;

public class AdCenterPopup extends CenterPopupView {

    /**
     * Only the two-argument constructor sets this field; it is public, so it can also be assigned
     * directly before the confirm area is tapped.
     */
    public OnSureListen mOnSureListen;

    private TextView tvPopupCancel;
    private RelativeLayout rlPopupSure;

    public AdCenterPopup(Context context) {
        super(context);
    }

    public AdCenterPopup(Context context , OnSureListen mOnSureListen) {
        super(context);
        this.mOnSureListen = mOnSureListen;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // initView must run before initListen, because the listeners are attached to the views it
        // finds.
        initView();
        initData();
        initListen();
    }

    private void initListen() {
        tvPopupCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        rlPopupSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is dismissed before the callback runs, so the callback can open other
                // UI without this popup still on top.
                dismiss();
                mOnSureListen.onSure();
            }
        });
    }

    private void initView() {
        tvPopupCancel = findViewById(R.id.tv_ad_cancel);
        rlPopupSure = findViewById(R.id.rl_ad_sure);
    }

    private void initData(){
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_ad;
    }

    public interface OnSureListen{
        void onSure();
    }

}
