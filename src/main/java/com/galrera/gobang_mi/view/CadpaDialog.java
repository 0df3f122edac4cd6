/*
 * Modal dialog showing the dialog_cadpa layout with a single close view. showDialog builds and
 * shows it in one call. The Builder constructor creates the dialog with the AppCompat dialog
 * theme, inflates the layout and adds it full width with wrapped height, then finds the close
 * view. create wires that view to dismiss and returns the dialog. The constructor is private, so
 * instances come only from Builder.
 */
package com.galrera.gobang_mi.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galrera.gobang_mi.R;

public class CadpaDialog extends Dialog {

    public static void showDialog(Context context){
        new CadpaDialog.Builder(context).create().show();
    }

    private CadpaDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder{

        private Context mContext;

        private View mLayout;

        private TextView mClose;

        private CadpaDialog mDialog;

        public Builder(Context mContext) {
            this.mContext = mContext;
            mDialog = new CadpaDialog(mContext, R.style.Theme_AppCompat_Dialog);
            LayoutInflater layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // The layout is inflated with no parent, so its size comes from the LayoutParams given
            // to addContentView.
            mLayout = layoutInflater.inflate(R.layout.dialog_cadpa, null, false);
            mDialog.addContentView(mLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            initView();
        }

        private void initView() {
            mClose = mLayout.findViewById(R.id.tv_close);
        }

        /**
         * Every call returns the same dialog instance and only re-attaches the same dismiss click
         * handler.
         */
        public CadpaDialog create() {
            mClose.setOnClickListener(view -> mDialog.dismiss());
            return mDialog;
        }
    }
}
