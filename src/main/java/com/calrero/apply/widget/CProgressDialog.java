/*
 * Shows a Dialog with a loading layout and a title text. Each show() inflates and shows a new
 * Dialog and keeps only the latest one in mDialog, so hide() dismisses only that dialog.
 */
package com.calrero.apply.widget;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.calrero.apply.R;
import com.calrero.swift.util.LogUtils;

/**
 * 进度条管理类
 */
public class CProgressDialog {

    private Context mContext;

    public CProgressDialog(Context context) {
        this.mContext = context;
    }

    private Dialog mDialog;

    private DialogInterface.OnCancelListener mCancelListener;

    @SuppressLint("InflateParams")
    public Dialog show() {
        mDialog = new Dialog(mContext, R.style.dialog);
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.progress_dialog, null);
        TextView titleView = contentView.findViewById(R.id.tv_dialog_title);
        titleView.setText(mLoadingTitle);
        mDialog.setContentView(contentView);
        mDialog.show();
        if (mCancelListener != null) {
            mDialog.setOnCancelListener(mCancelListener);
        }
        return mDialog;
    }

    private String mLoadingTitle = "数据加载中";

    /**
     * Does nothing before the first show(). A failure while dismissing is logged and swallowed.
     */
    public void hide() {
        try {
            if (mDialog != null) {
                mDialog.dismiss();
            }
        } catch (Exception e) {
            LogUtils.e("Exception:" + e.toString());
        }
    }
}
