/*
 * Shows toasts and the module's dialogs: two-button and one-button MyDialog alerts, a bottom sheet
 * for applying without experience, and fragment-based layers for delivery, market comments,
 * notification permission and outside job links. Most dialog methods return null without showing
 * anything when the context is an Activity that is finishing. The titled showBaseAlert and
 * showSingleAlert share the static dialog field. Its mName records which method built the dialog,
 * and showBaseAlert reuses the dialog only while it carries its own tag and its context still
 * exists. Click handlers report to the NBS and aspect instrumentation on entry and exit.
 */
package com.calrero.apply.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.calrero.apply.R;
import com.calrero.apply.adapter.DialogListAdapter;
import com.calrero.apply.fragment.MarketCommentDialogFragment;
import com.calrero.apply.listener.OnDialogListener;
import com.calrero.apply.model.Position;
import com.calrero.apply.widget.DeliverLotDialogFragment;
import com.calrero.apply.widget.MyDialog;
import com.calrero.apply.widget.OutsidePositionJumpWarnDialog;
import com.calrero.base.dialog.type.LPDialogTypeA;
import com.calrero.base.utils.BaseUtils;
import com.calrero.base.utils.SchemeUtils;
import com.calrero.base.utils.TDAnalyticsUtils;
import com.calrero.widget.toast.LPToast;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;

import java.util.List;

/**
 * 弹窗
 *
 */
public final class LPAlert {
    public static int PERJECTDUTY_TYPE_APPLY = 21;
    public static int PERJECTDUTY_TYPE_PREVIEW = 20;
    /**
     * Holds the last dialog built by the titled showBaseAlert or by showSingleAlert. Because it is
     * static, it keeps that dialog and its context referenced until it is replaced.
     */
    public static MyDialog dialog;

    /**
     * A null or empty message shows nothing, and the toast is built without the passed context.
     */
    public static void showToast(Context context, String msg) {
        if (!TextUtils.isEmpty(msg)) {
            LPToast.normal(msg);
        }
    }

    public static void showToast(String message) {
        showToast(message,false);
    }

    public static void showToast(String message,boolean showCenter){
        if(!TextUtils.isEmpty(message)){
            LPToast.normal(message);
        }
    }

    /**
     * 选择技能 初始化 选择方向
     * @param context
     * @param items
     * @param listener
     * @return
     */
    public static Dialog showListAlert(Context context, String[] items, DialogInterface.OnClickListener listener) {
        // Only Activity contexts are checked for finishing; any other context goes on to build the
        // dialog.
        if ((context instanceof Activity) && ((Activity) context).isFinishing())
            return null;
        DialogListAdapter adapter = new DialogListAdapter(context, items);

        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        LayoutInflater inflater = LayoutInflater.from(context);
        View titleView = inflater.inflate(R.layout.cus_title, null);
        TextView t = (TextView) titleView.findViewById(R.id.tv_title);

        builder.setAdapter(adapter, listener);
        // builder.show() creates and displays the dialog in one step, so the outside-touch setting
        // below applies to a dialog that is already visible.
        AlertDialog dialog = builder.show();
        dialog.getWindow();
        dialog.setCanceledOnTouchOutside(true);

        return dialog;
    }

    /**
     * 弹窗
     * @param context
     * @param message
     * @param btn1
     * @param btn2
     * @param listener1
     * @param listener2
     * @param canCancel
     */
    public static Dialog showBaseAlert(Context context, String message, String btn1, String btn2, OnDialogListener listener1, OnDialogListener listener2, boolean canCancel) {
        // Returns null for a null or finishing context, so callers must null-check the result
        // before using it.
        if (null == context) {
            return null;
        }else if((context instanceof Activity) && ((Activity) context).isFinishing()){
            return null;
        }
        // Builds a new dialog on every call and leaves the shared static field alone, so repeated
        // calls can stack several dialogs.
        MyDialog dialog = new MyDialog(context, R.style.MyDialog);

        dialog.setContentView(R.layout.mydialog);

        dialog.setContent(message);
        // btn2 and listener2 go to the right button, and btn1 and listener1 to the left.
        dialog.setRightButton(btn2, listener2);
        dialog.setLeftButton(btn1, listener1);

        // Outside taps never close the dialog; the back key closes it only when canCancel is true.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(canCancel);
        dialog.show();
        return dialog;
    }

    /**
     * 弹窗
     * @param context
     * @param title
     * @param message
     * @param btn1
     * @param btn2
     * @param listener1
     * @param listener2
     * @param canCancel
     */
    public static Dialog showBaseAlert(Context context, String title, String message, String btn1, String btn2, final OnDialogListener listener1, final OnDialogListener listener2, boolean canCancel) {
        if ((context instanceof Activity) && ((Activity) context).isFinishing())
            return null;
        // In the reuse path the existing dialog is reshown if hidden and returned as it is, so the
        // new title, message, buttons and listeners are not applied. For example, two calls in a
        // row with different messages both show the first message.
        if (dialog != null && "showBaseAlert".equals(dialog.mName) && BaseUtils.isContextExisted(dialog.getContext())) {
            if (!dialog.isShowing()) {
                dialog.show();
            }
            return dialog;
        }
        // Otherwise a new dialog replaces the shared one and gets the "showBaseAlert" tag, so the
        // next call can reuse it.
        dialog = new MyDialog(context, R.style.MyDialog);
        dialog.mName = "showBaseAlert";
        dialog.setContentView(R.layout.mydialog);
        dialog.setContent(message);
        dialog.setRightButton(btn2, listener2);
        dialog.setLeftButton(btn1, listener1);
        dialog.setMyTitle(title);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(canCancel);
        dialog.show();
        return dialog;
    }


    /**
     *弹窗
     * @param context
     * @param title
     * @param message
     * @param btnText
     * @param listener
     */
    public static Dialog showSingleAlert(Context context, String title, String message, String btnText, final OnDialogListener listener) {
        // canCancel defaults to false, so the back key cannot close this alert.
        return showSingleAlert(context, title, message, btnText, listener, false);
    }

    /**
     *弹窗
     * @param context
     * @param title
     * @param message
     * @param btnText
     * @param listener
     */
    public static Dialog showSingleAlert(Context context, String title, String message, String btnText, final OnDialogListener listener, boolean canCancel) {
        // An exception is caught silently. The method then returns the shared field, which holds
        // the new dialog if its construction finished, or the earlier dialog if it did not.
        try {
            if (null == context) {
                return null;
            } else if ((context instanceof Activity) && ((Activity) context).isFinishing()) {
                return null;
            }

            // Always builds a new dialog and overwrites the shared field. Its "showSingleAlert"
            // tag makes the next titled showBaseAlert build a fresh dialog instead of reusing this
            // one.
            dialog = new MyDialog(context, R.style.MyDialog);
            dialog.mName = "showSingleAlert";
            // The single-button layout is used, so only the left button is set, and it carries the
            // given text and listener.
            dialog.setContentView(R.layout.mysingledialog);

            dialog.setContent(message);
            dialog.setLeftButton(btnText, listener);
            dialog.setMyTitle(title);

            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(canCancel);
            if (null != dialog && !dialog.isShowing()) {
                dialog.show();
            }
        } catch (Exception e) {
        }
        return dialog;
    }


    /**
     * 没有经历弹窗
     *
     * @param context
     * @param msg
     *@param submitClick
     */
    public static Dialog showResumeApplyDialog(Context context, CharSequence msg, View.OnClickListener submitClick) {

        // This is a plain Dialog, separate from the shared field. It is final so the click
        // listeners below can close it.
        final Dialog dialog = new Dialog(context, R.style.DialogStyle);

        View root = LayoutInflater.from(context).inflate(R.layout.dialog_apply_info, null);
        TextView tvCancel = (TextView) root.findViewById(R.id.tv_cancel);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {
                }
                // Cancel only closes the sheet; no callback runs.
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        TextView tvCommit = (TextView) root.findViewById(R.id.tv_commit);
        tvCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {
                }
                // The sheet is dismissed before submitClick runs; a null submitClick only closes
                // the sheet.
                dialog.dismiss();
                if (submitClick != null) {
                    submitClick.onClick(v);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        TextView tvMsg = (TextView) root.findViewById(R.id.tv_msg);
        // A null or empty message is shown as a single space.
        tvMsg.setText(TextUtils.isEmpty(msg) ? " " : msg);
        dialog.setContentView(root);

        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // The window is given full screen width and bottom gravity after setContentView.
        // setAttributes then pushes the changed params to the window, so the dialog appears as a
        // full-width sheet along the bottom edge.
        int widthScreen = com.calrero.apply.util.Utils.getScreenWidth(context);
        lp.width = widthScreen; // 设置宽度
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setAttributes(lp);
        dialog.show();


        return dialog;
    }

    //显示投递弹层
    public static void showDeliverDialogFragment(FragmentActivity activity,long key,boolean hasResume,boolean samehiring,int openCaptcha,List<Position> mData,int mIndexPosition){

        // Creating and showing the layer is left to DeliverLotDialogFragment.create. Its argument
        // order differs from this method's, with key passed after samehiring.
        DeliverLotDialogFragment.create(activity, hasResume, samehiring,key,openCaptcha,mData,mIndexPosition);

    }
    //看大家怎么说？弹层
    public static void showToMarketDialogFragment(FragmentManager fm){
        // Any earlier layer with the class-name tag is removed in the same transaction that adds
        // the new one, so only one stays attached under that tag.
        Fragment fragment = fm.findFragmentByTag(MarketCommentDialogFragment.class.getName());
        FragmentTransaction transaction = fm.beginTransaction();
        if (null != fragment) {
            transaction.remove(fragment);// 每次先移除已存在的弹层
        }
        MarketCommentDialogFragment mr=new MarketCommentDialogFragment();
        transaction.add(mr, MarketCommentDialogFragment.class.getName());
        // commitAllowingStateLoss lets this run after the activity has saved its state, but the
        // change can be lost if the activity is later restored.
        transaction.commitAllowingStateLoss();
    }

    /**
     * 引导开启通知权限
     * 跳转到通知
     * @param activity
     * @param changePermissionType 1 跳转应用详情，2 跳转通知设置
     */
    static void showGuideOpenNotificationPermissionDialog(FragmentActivity activity, final int changePermissionType){
        // The dialog is built with a show code, a custom layout and setCancelable(false). The
        // button handler is attached in the content-view callback because btn_open exists only in
        // the inflated layout.
        LPDialogTypeA dialog = new LPDialogTypeA.Builder()
                .setShowCode("P000011045")
                .setCustomLayoutId(R.layout.dialog_guide_open_notification)
                .setCancelable(false)
                .setContentViewCreatedListener(new LPDialogTypeA.OnContentViewCreatedListener() {
                    @Override
                    public void onContentViewCreated(final LPDialogTypeA dialog, View view) {
                        // 点击去开启按钮
                        view.findViewById(R.id.btn_open).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                NBSActionInstrumentation.onClickEventEnter(v, this);
                                try {
                                    AspectExecution.onViewClick(v);
                                } catch (Exception e) {

                                }
                                // The dialog is dismissed only while the activity and its fragment
                                // manager are present; the settings jump and the analytics log run
                                // in either case.
                                if (null != activity && null != activity.getSupportFragmentManager()) {
                                    dialog.safeDismiss();
                                }
                                // A value of 1 opens the app's details page and 2 opens
                                // notification settings; any other value only dismisses the dialog
                                // and logs the click.
                                if (changePermissionType == 1) {
                                    BaseUtils.toAPPDetailActivity(activity);
                                } else if (changePermissionType == 2) {
                                    SchemeUtils.startSettingNotificationActivity();
                                }
                                TDAnalyticsUtils.addLogRequest("C000011046");
                                NBSActionInstrumentation.onClickEventExit();
                            }
                        });
                    }
                })
                .create();

        // safeShow hosts the dialog in the given activity.
        dialog.safeShow(activity);

    }

    /**
     * 处理外投职位跳转（http等其他协议）
     * @param activity
     * @param outSideUrl
     */
    public static void showOutsidePositionJumpWarnDialog(FragmentActivity activity, long jobId, String jobKind,String outSideUrl) {
        ((OutsidePositionJumpWarnDialog.Builder) new OutsidePositionJumpWarnDialog.Builder()
                .setPopupType(3)
                .setJobId(jobId)
                .setJobKind(jobKind)
                .setOutSideUrl(outSideUrl)
                .setShowDivider(false))
                .create()
                .safeShow(activity);
    }


}
