/*
 * Closes the online interview screen for an end-waiting command, but only while the interview is
 * still in its waiting state. The command must match the channel held by the interview presenter.
 * A null command does nothing, and so does a command that arrives when no interview screen runs.
 */
package com.calrero.im.interview.impl;

import com.calrero.base.interfaces.ICMDMsgResultListener;
import com.calrero.base.provider.manager.IMProviderManager;
import com.calrero.base.utils.BaseUtils;
import com.calrero.core.manager.LPActivityStackManager;
import com.calrero.im.interview.activity.OnlineInterviewActivity;
import com.calrero.im.interview.bean.VideoInterviewEndWaitingCMDBean;
import com.calrero.im.interview.mvp.p.InterviewActivityPresenter;
import com.calrero.permission.PermissionActivity;

public class VideoInterviewEndWaitingCMDListenerImpl implements ICMDMsgResultListener<VideoInterviewEndWaitingCMDBean> {
    @Override
    public void onCMDMsgResult(VideoInterviewEndWaitingCMDBean cmdBean) {
        if (cmdBean == null) {
            return;
        }
        if (IMProviderManager.getInstance().isInterviewActivityRunning() && BaseUtils.equals(InterviewActivityPresenter.getChannel(), cmdBean.getChannel())) {
            // An interview past its waiting state is not closed by this command.
            if (IMProviderManager.getInstance().isVideoInterviewWaiting()) {
                // A PermissionActivity on the stack also keeps the interview screen open, so the
                // command is dropped.
                if (!LPActivityStackManager.getInstance().hasActivity(PermissionActivity.class)) {
                    LPActivityStackManager.getInstance().finishActivityByClass(OnlineInterviewActivity.class);
                }
            }
        }
    }

    @Override
    public String onBizType() {
        return "103";
    }

    @Override
    public int onCMDType() {
        return 9;
    }
}
