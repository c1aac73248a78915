/*
 * Requests subscription status from WXSubscribeUtils with argument "1" and chooses one of two
 * dialogs from it. Status "0" opens the WX notification dialog and status "2" opens the
 * notification-permission dialog, each only if Utils reports it is due for page_key. Any other
 * status, a negative answer from Utils or a failed request calls onNext.
 */
package com.calrero.recruit.util.dialogtask;

import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.calrero.recruit.net.result.WXSubscribeResult;
import com.calrero.recruit.util.Utils;
import com.calrero.recruit.util.WXSubscribeUtils;

/**
 * 推送权限引导：
 * 先查询小程序关注情况，
 * 先引导微信关注小程序，再之后引导系统权限开通设置
 */
public class PushPermissionDialogTask extends BaseTask {

    /**
     * Key passed both to the Utils checks and to the dialogs they open.
     */
    private final String page_key = "RecruitHomeActivity"; //首页对应点位
    private final String memo = "B-APP-推荐-PUSH弹窗-小程序消息订阅";

    public PushPermissionDialogTask(FragmentActivity context, ITaskNext next) {
        super(context, next);
    }

    @Override
    void onStart() {

        WXSubscribeUtils wxSubscribeUtils = new WXSubscribeUtils(mContext, new WXSubscribeUtils.CallBack() {
            @Override
            public void success(WXSubscribeResult.Data data) {
                // Example: status "0" with needOpenWXNotificationDialog false also fails the
                // else-if, which needs "2", so onNext runs.
                if (!TextUtils.isEmpty(data.wxSubscribeStatus) && "0".equals(data.wxSubscribeStatus) && Utils.needOpenWXNotificationDialog(mContext, page_key)) {

                    Utils.OpenWXNotificationDialog(mContext.getSupportFragmentManager(),page_key,data.wxAppId,data.openWxUrl,memo);

                }else if (!TextUtils.isEmpty(data.wxSubscribeStatus) &&
                        "2".equals(data.wxSubscribeStatus) &&
                        Utils.needOpenNotificationPermissionDialog(mContext, page_key)){

                    Utils.OpenNotificationPermissionDialog(mContext.getSupportFragmentManager(),page_key);
                } else {
                    mNext.onNext(PushPermissionDialogTask.class);
                }
            }

            @Override
            public void fail() {
                mNext.onNext(PushPermissionDialogTask.class);
            }
        });

        wxSubscribeUtils.request("1");




    }
}
