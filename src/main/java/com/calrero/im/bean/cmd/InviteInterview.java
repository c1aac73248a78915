package com.calrero.im.bean.cmd;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.calrero.base.interfaces.ICMDMsgResultListener;
import com.calrero.base.utils.SchemeUtils;
import com.calrero.im.bean.InviteInterviewBean;
import com.calrero.im.dialog.InviteInterviewDialogFragment;
import com.calrero.swift.activity.SwiftActivity;
import com.calrero.td.base.utils.SPUtils;
import com.calrero.td.base.utils.UserStore;
import com.calrero.widget.basedialogfragment.core.BaseDialogBuilder;

/**
 * 邀请面试
 */

public class InviteInterview implements ICMDMsgResultListener<InviteInterviewBean> {

    /**
     * Kept across calls so a new invite is dropped while the previous dialog is still showing.
     */
    private InviteInterviewDialogFragment dialogFragment;


    @Override
    public void onCMDMsgResult(final InviteInterviewBean data) {
        // With no foreground activity there is nowhere to show the dialog, so the invite is
        // dropped.
        final Activity activity = SwiftActivity.getTopActivity();
        if (activity == null){
            return;
        }
        // The key is the user id followed by "app_kind". A missing value reads as 1, so only a
        // stored 2 suppresses the dialog.
        boolean isOpen = SPUtils.getInt(UserStore.getUserId() + "app_kind", 1) == 2;
        if (isOpen){
            return;
        }
        // Only a FragmentActivity has a support FragmentManager. Invites arriving over any other
        // activity are ignored.
        if (activity instanceof FragmentActivity) {
            String currentClsName = activity.getClass().getSimpleName();
            // Matched by simple class name, so renaming one of these activities stops the
            // suppression for it.
            if (TextUtils.equals("AddSelfInformationActivity", currentClsName) ||
                    TextUtils.equals("PerfectInformationActivity", currentClsName) ||
                    TextUtils.equals("CompleteInfoActivity", currentClsName) ||//完善个人信息Activity
                    TextUtils.equals("SafeActivity", currentClsName) ||//安全中心
                    TextUtils.equals("InviteInterviewActivity", currentClsName) ||//邀请面试Activity
                    TextUtils.equals("OnlineInterviewActivity", currentClsName)//在线面试Activity
            ) {
                return;
            }
            if (data == null || !data.isValid()) {
                return;
            }
            // Only one invite dialog at a time. A later invite is discarded, not queued.
            if (dialogFragment != null && dialogFragment.isShow()) {
                return;
            }
            dialogFragment = new InviteInterviewDialogFragment();
            dialogFragment.setBuilder(
                    ((InviteInterviewDialogFragment.Builder) new InviteInterviewDialogFragment.Builder()
                            .setData(data)
                            .setTitle("收到面试邀请")
                            .setBottomRightBtnContent("查看详情")
                            .setBottomRightBtnClickListener(new BaseDialogBuilder.OnBaseDialogBtnClickListener() {
                                @Override
                                public void OnBtnClick(DialogFragment dialogFragment, View view) {
                                    // Dismissing with state loss allowed means a tap after
                                    // onSaveInstanceState does not throw.
                                    dialogFragment.dismissAllowingStateLoss();
                                    SchemeUtils.routerManagerJumpTo(data.getLink(), activity);
                                }
                            }).setCancelable(true)
                            .setOneBtn(true))
                            .setTopRightIconClickListener(new BaseDialogBuilder.OnBaseDialogBtnClickListener() {
                                @Override
                                public void OnBtnClick(DialogFragment dialogFragment, View view) {
                                    dialogFragment.dismissAllowingStateLoss();
                                }
                            })
            );
            // The dialog is added under its class name as tag, so findFragmentByTag can see an
            // earlier instance.
            FragmentManager fragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();
            Fragment find = fragmentManager.findFragmentByTag(InviteInterviewDialogFragment.class.getName());
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            if (find != null) {
                transaction.remove(dialogFragment);
            }
            transaction.add(dialogFragment, InviteInterviewDialogFragment.class.getName());
            // The command can arrive after onSaveInstanceState, where a plain commit would throw.
            transaction.commitAllowingStateLoss();
        }
    }

    /**
     * Business type this listener reports, as a string.
     */
    @Override
    public String onBizType() {
        return "1";
    }

    /**
     * Command type this listener reports.
     */
    @Override
    public int onCMDType() {
        return 7;
    }
}
