/*
 * Closes the running online interview screen when an end command arrives for the channel held by
 * the interview presenter. A null command does nothing, and so does a command that arrives when no
 * interview screen runs or when the channels differ.
 */
package com.calrero.im.interview.impl;

import com.calrero.base.interfaces.ICMDMsgResultListener;
import com.calrero.base.provider.manager.IMProviderManager;
import com.calrero.base.utils.BaseUtils;
import com.calrero.core.manager.LPActivityStackManager;
import com.calrero.im.interview.activity.OnlineInterviewActivity;
import com.calrero.im.interview.bean.VideoInterviewEndCMDBean;
import com.calrero.im.interview.mvp.p.InterviewActivityPresenter;
import com.calrero.permission.PermissionActivity;

public class VideoInterviewEndCMDListenerImpl implements ICMDMsgResultListener<VideoInterviewEndCMDBean> {
    @Override
    public void onCMDMsgResult(VideoInterviewEndCMDBean cmdBean) {
        if (cmdBean == null) {
            return;
        }
        if (IMProviderManager.getInstance().isInterviewActivityRunning() && BaseUtils.equals(InterviewActivityPresenter.getChannel(), cmdBean.getChannel())) {
            // While a PermissionActivity is on the stack, the interview screen is left open and
            // the end command has no effect.
            if (!LPActivityStackManager.getInstance().hasActivity(PermissionActivity.class)) {
                LPActivityStackManager.getInstance().finishActivityByClass(OnlineInterviewActivity.class);
            }
        }
    }

    @Override
    public String onBizType() {
        return "102";
    }

    @Override
    public int onCMDType() {
        return 9;
    }
}
