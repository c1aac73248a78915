/*
 * Abstract handler for role processing results. When the role is processed, it records the kind
 * choice, logs out of the apply-side IM, sends the IM id code, posts a positive
 * SwitchToRecruitEvent and finishes with onProcessComplete. On failure it posts a negative event
 * and also completes. onSuccess only logs.
 */
package com.calrero.base.interfaces;

import com.calrero.base.log.BaseLog;
import com.calrero.base.provider.manager.IMProviderManager;
import com.calrero.base.utils.BaseUtils;
import com.calrero.base.utils.UserInfoStore;
import com.calrero.swift.event.EventBus;
import com.calrero.td.base.interfaces.IProcessResultListener;
import com.calrero.td.base.model.SwitchToRecruitEvent;

/**
 * 身份处理结果回调
 */

public abstract class ProcessResultListenerAdapter implements IProcessResultListener {

    @Override
    public void onSuccess() {
        BaseLog.i("ProcessResultListenerAdapter：处理成功");
    }

    @Override
    public void onProcessRoleSuccess() {
        BaseLog.i("ProcessResultListenerAdapter：身份处理成功");
        UserInfoStore.setKindChoice(true);
        IMProviderManager.getInstance().logoutApplyIM();
        final String tip = "ProcessResultListenerAdapter：切换到招人端成功后，退出求职到IM：";
        BaseUtils.sendIMIdCode(tip);
        EventBus.getDefault().post(new SwitchToRecruitEvent(true));
        // Called only after the store update, the IM logout and the event post, so subclass
        // completion code runs once all those side effects are done.
        onProcessComplete();
    }

    @Override
    public void onProcessRoleFail(String error) {
        BaseLog.i("ProcessResultListenerAdapter：身份处理失败：" + error);
        EventBus.getDefault().post(new SwitchToRecruitEvent(false));
        onProcessComplete();
    }

    /**
     * 处理结束，成功和失败都会调用
     */
    public void onProcessComplete() {

    }
}
