/*
 * Binds level entries to one of four row layouts, chosen by the itemType that GoBangIndexActivity
 * sets from position modulo 4. For each type, convert sets the level id text and a passed or
 * not-passed image. It also swaps the lock icon with the id text according to the item's lock
 * value, where 1 means locked and 2 means the number is shown. Type 4 additionally sets a
 * background for every level except id 1, and type 1 hides three side images only for the item at
 * position 0.
 */
package com.galrera.gobang_mi.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.galrera.gobang_mi.R;
import com.galrera.gobang_mi.bean.ItemBean;

import java.util.List;

public class MyGoBangAdapter extends BaseMultiItemQuickAdapter<ItemBean, BaseViewHolder> {

    private List<ItemBean> mList;

    /**
     * data is the activity's own list, which the activity mutates before calling
     * notifyDataSetChanged. Types 1 to 4 map in turn to item_four_game, item_three_game,
     * item_two_game and item_one_game.
     */
    public MyGoBangAdapter(List<ItemBean> data) {
        super(data);
        this.mList= data;
        addItemType(1, R.layout.item_four_game);
        addItemType(2, R.layout.item_three_game);
        addItemType(3, R.layout.item_two_game);
        addItemType(4, R.layout.item_one_game);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, ItemBean itemBean) {
        // The view type is read back from the item's position, so the switch matches the layout
        // this holder was inflated from. Each case uses only the view ids of its own layout.
        int itemType = getItemViewType(getItemPosition(itemBean));
        switch (itemType) {
            case 4:
                if (itemBean.isPass()) {
                    holder.setImageResource(R.id.iv_pass1, R.drawable.pass);
                } else {
                    holder.setImageResource(R.id.iv_pass1, R.drawable.not_passed);
                }
                // Both branches set the background, so a recycled row never keeps another level's;
                // resource 0 clears it for level 1.
                if(itemBean.getId()!=1){
                    holder.setBackgroundResource(R.id.cl_one,R.drawable.bg1);
                } else {
                    holder.setBackgroundResource(R.id.cl_one, 0);
                }
                // Lock 1 shows the lock icon in place of the number, and lock 2 does the reverse.
                // Any other value leaves both views as the recycled holder last had them; the same
                // holds in every case below.
                if (itemBean.getLock() == 1) {
                    holder.setVisible(R.id.iv_lock, true);
                    holder.setGone(R.id.tv_one, true);
                } else if (itemBean.getLock() == 2) {
                    holder.setGone(R.id.iv_lock, true);
                    holder.setVisible(R.id.tv_one, true);
                }
                holder.setText(R.id.tv_one, "" + itemBean.getId());
                break;

            case 3:
                holder.setText(R.id.tv_two, "" + itemBean.getId());
                if (itemBean.isPass()) {
                    holder.setImageResource(R.id.iv_pass2, R.drawable.pass);
                } else {
                    holder.setImageResource(R.id.iv_pass2, R.drawable.not_passed);

                }

                if (itemBean.getLock() == 1) {
                    holder.setVisible(R.id.iv_lock, true);
                    holder.setGone(R.id.tv_two, true);
                } else if (itemBean.getLock() == 2) {
                    holder.setGone(R.id.iv_lock, true);
                    holder.setVisible(R.id.tv_two, true);
                }

                break;
            case 2:
                holder.setText(R.id.tv_three, "" + itemBean.getId());
                if (itemBean.isPass()) {
                    holder.setImageResource(R.id.iv_pass3, R.drawable.pass);
                } else {
                    holder.setImageResource(R.id.iv_pass3, R.drawable.not_passed);
                }
                if (itemBean.getLock() == 1) {
                    holder.setVisible(R.id.iv_lock, true);
                    holder.setGone(R.id.tv_three, true);
                } else if (itemBean.getLock() == 2) {
                    holder.setGone(R.id.iv_lock, true);
                    holder.setVisible(R.id.tv_three, true);
                }
                break;
            case 1:
                ImageView iv_right=holder.getView(R.id.iv_right);
                ImageView iv_right2=holder.getView(R.id.iv_right2);
                ImageView iv_last=holder.getView(R.id.iv_last);
                // Position 0 holds the highest level after the descending sort, so its three side
                // images are hidden. Other type-1 rows set them visible again, because holders are
                // reused.
                if( getItemPosition(itemBean)==0){
                    iv_right.setVisibility(View.INVISIBLE);
                    iv_right2.setVisibility(View.INVISIBLE);
                    iv_last.setVisibility(View.INVISIBLE);
                }else{
                    iv_right.setVisibility(View.VISIBLE);
                    iv_right2.setVisibility(View.VISIBLE);
                    iv_last.setVisibility(View.VISIBLE);
                }

                holder.setText(R.id.tv_four, "" + itemBean.getId());
                if (itemBean.isPass()) {
                    holder.setImageResource(R.id.iv_pass4, R.drawable.pass);
                } else {
                    holder.setImageResource(R.id.iv_pass4, R.drawable.not_passed);
                }
                if (itemBean.getLock() == 1) {
                    holder.setVisible(R.id.iv_lock, true);
                    holder.setGone(R.id.tv_four, true);
                } else if (itemBean.getLock() == 2) {
                    holder.setGone(R.id.iv_lock, true);
                    holder.setVisible(R.id.tv_four, true);
                }
                break;
        }
    }
}
