/*
 * Modal dialog showing the dialog_dubo layout with a single close view, in the same structure as
 * CadpaDialog. showDialog builds and shows it in one call. The Builder constructor themes the
 * dialog, inflates the layout with no parent and adds it full width with wrapped height, then
 * finds the close view. create attaches dismiss to that view and returns the dialog.
 */
package com.galrera.gobang_mi.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galrera.gobang_mi.R;

public class JingDuDialog extends Dialog {

    public static void showDialog(Context context){
        new Builder(context).create().show();
    }

    private JingDuDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder{

        private View mLayout;

        private TextView mClose;

        private JingDuDialog mDialog;

        /**
         * The context is used only during construction and is not kept.
         */
        public Builder(Context mContext) {
            mDialog = new JingDuDialog(mContext, R.style.Theme_AppCompat_Dialog);
            LayoutInflater layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            mLayout = layoutInflater.inflate(R.layout.dialog_dubo, null, false);
            mDialog.addContentView(mLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            initView();
        }

        private void initView() {
            mClose = mLayout.findViewById(R.id.tv_close);
        }

        /**
         * Repeated calls return the same dialog with the same dismiss handler.
         */
        public JingDuDialog create() {
            mClose.setOnClickListener(view -> mDialog.dismiss());
            return mDialog;
        }
    }
}
