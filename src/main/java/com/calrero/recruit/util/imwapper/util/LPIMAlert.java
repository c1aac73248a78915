/*
 * Dialog and toast helpers for chat screens. One shows a cancellable list dialog whose rows come
 * from DialogListAdapter and whose clicks go to the caller's listener; the other shows a plain
 * toast for non-empty text.
 */
package com.calrero.recruit.util.imwapper.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.calrero.recruit.R;
import com.calrero.recruit.util.imwapper.ui.adaptor.DialogListAdapter;
import com.calrero.widget.toast.LPToast;

/**
 * Description :聊聊项目专用弹出框封装
 * 方法{@link #showListAlert(Context, String[], DialogInterface.OnClickListener)}显示类似于联系人
 * long-click消息看到的选择框
 */

public class LPIMAlert {
    public static void showListAlert(final Context context, final String[] items, final DialogInterface.OnClickListener itemsOnClick) {
        // Skipped for a finishing Activity, whose window is going away; any other Context
        // continues.
        if ((context instanceof Activity) && ((Activity) context).isFinishing()) {
            return;
        }

        final DialogListAdapter adapter = new DialogListAdapter(context, items);

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = LayoutInflater.from(context).inflate(R.layout.recruit_emchat_dialog_list_title, null);
        TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
        // Item clicks reach itemsOnClick with the row index, and AlertDialog closes the list after
        // a click.
        builder.setAdapter(adapter, itemsOnClick);
        AlertDialog dialog = builder.show();
        // Tapping outside the list also dismisses it.
        dialog.setCanceledOnTouchOutside(true);
    }

    public static void showToast(String content) {
        if (!TextUtils.isEmpty(content)) {
            LPToast.normal(content);
        }
    }
}
