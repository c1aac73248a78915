/*
 * Static helpers show a toast, one- and two-button dialogs, a list dialog, the
 * notification-permission guide and a loading dialog. Most return early when the context is a
 * finishing activity, because showing a window there would fail. The class is marked deprecated.
 */
package com.calrero.recruit.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.calrero.recruit.R;
import com.calrero.recruit.adapter.DialogListAdapter;
import com.calrero.recruit.fragment.NotificationPermissionGuideDialogFragment;
import com.calrero.recruit.inter.OnDialogListener;
import com.calrero.recruit.widget.MyDialog;
import com.calrero.recruit.widget.alert.type.RecruitLoadingDialogFragment;
import com.calrero.widget.toast.LPToast;

@Deprecated
public class LPAlert {

    public static void showToast(String msg) {
        // Null or empty messages produce no toast.
        if (!TextUtils.isEmpty(msg)){
            LPToast.normal(msg);
        }
    }

    /**
     * 显示提示框
     *
     * @param context
     * @param title
     * @param content
     * @param txtMsg
     * @param dialogListener
     */
    public static void showSingleAlert(Context context, String title, String content, String txtMsg, OnDialogListener dialogListener) {
        // The public overload always makes the dialog non-cancelable, so the back key cannot
        // dismiss it and only its button can.
        showSingleAlert(context, title, content, txtMsg, dialogListener, false);
    }

    private static void showSingleAlert(
            final Context context, String title, String content, String txtMsg,
            final OnDialogListener dialogListener, final boolean cancelable) {

        // A null context or a finishing activity means there is no window to attach the dialog to.
        if (context == null || (context instanceof Activity && ((Activity) context).isFinishing())) {
            return;
        }

        final MyDialog dialog = new MyDialog(context, R.style.MyDialog);
        dialog.setContentView(R.layout.recruit_mysingledialog);// 自定义的布局
        dialog.setContent(content);
        dialog.setLeftButton(txtMsg, dialogListener);
        dialog.setMyTitle(title);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(cancelable);
        // The dialog was just created, so isShowing is false here and show() always runs.
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }


    /**
     * 自定义按钮、内容、监听事件的对话框
     *
     * @param context
     * @param message
     * @param positiveTxt
     * @param negativeTxt
     * @param positiveDialogListener
     * @param negativeDialogListener
     */
    public static void showBaseAlert(Context context, String message, String positiveTxt, String negativeTxt, OnDialogListener positiveDialogListener, OnDialogListener negativeDialogListener, boolean cancelable) {
        if (context == null || (context instanceof Activity && ((Activity) context).isFinishing())) {
            return;
        }
        MyDialog dialog = new MyDialog(context, R.style.MyDialog);
        dialog.setContentView(R.layout.recruit_mydialog);//自定义的布局
        dialog.setContent(message);
        // The right button carries the negative action and the left button the positive one,
        // matching the argument names.
        dialog.setRightButton(negativeTxt, negativeDialogListener);
        dialog.setLeftButton(positiveTxt, positiveDialogListener);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(cancelable);
        dialog.show();
    }

    static void showGuideOpenNotificationPermissionDialog(FragmentManager fm) {
        // Any guide fragment already under this tag is removed in the same transaction, so at most
        // one guide is added at a time.
        Fragment fragment = fm.findFragmentByTag(NotificationPermissionGuideDialogFragment.class.getName());
        FragmentTransaction transaction = fm.beginTransaction();
        if (fragment != null) {
            transaction.remove(fragment);
        }

        fragment = new NotificationPermissionGuideDialogFragment();
        transaction.add(fragment, NotificationPermissionGuideDialogFragment.class.getName());
        // commitAllowingStateLoss still commits after the activity has saved its state; the guide
        // is then not restored if the activity is recreated.
        transaction.commitAllowingStateLoss();
    }

    /**
     * 列表提示框
     *
     * @param context
     * @param items
     * @param listener
     */
    public static void showListAlert(Context context, String[] items, final DialogInterface.OnClickListener listener) {
        // Only a finishing activity is checked here; builder.show() creates and shows the dialog
        // in one step, and touches outside it dismiss it.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        DialogListAdapter adapter = new DialogListAdapter(context, items);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setAdapter(adapter, listener);
        AlertDialog dialog = builder.show();
        dialog.setCanceledOnTouchOutside(true);
    }

    public static RecruitLoadingDialogFragment showLoadingDialog(Activity activity,String txt) {
        RecruitLoadingDialogFragment loadingDialogFragment = (RecruitLoadingDialogFragment) new RecruitLoadingDialogFragment.Builder()
                .setLoadingContent(txt)
                .setCancelable(true)
                .create();
        // The cast requires a FragmentActivity; any other Activity throws ClassCastException. The
        // fragment is returned so the caller can dismiss it later.
        loadingDialogFragment.safeShow((FragmentActivity) activity);
        return  loadingDialogFragment;
    }
}
