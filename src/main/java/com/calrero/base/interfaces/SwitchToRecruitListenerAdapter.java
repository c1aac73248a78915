/*
 * Abstract role switch listener for entering the recruit side. On success it records the kind
 * choice, logs out of the apply-side IM, posts a positive SwitchToRecruitEvent and sends the IM id
 * code. On failure it posts a negative event.
 */
package com.calrero.base.interfaces;

import android.util.Log;

import com.calrero.base.provider.manager.IMProviderManager;
import com.calrero.base.utils.BaseUtils;
import com.calrero.base.utils.UserInfoStore;
import com.calrero.role.interfaces.IRoleSwitchListener;
import com.calrero.swift.event.EventBus;
import com.calrero.td.base.model.SwitchToRecruitEvent;

/**
 * 切换到招人端，回调
 */

public abstract class SwitchToRecruitListenerAdapter implements IRoleSwitchListener {

    @Override
    public void onSwitchSuccess() {
        Log.i("roleSwitch", "onSwitchSuccess: 进入招人端--成功");
        // Unlike on failure, success calls onSwitchComplete first, before the store update, the IM
        // logout and the event post take place.
        onSwitchComplete();
        UserInfoStore.setKindChoice(true);
        IMProviderManager.getInstance().logoutApplyIM();
        EventBus.getDefault().post(new SwitchToRecruitEvent(true));
        BaseUtils.sendIMIdCode("SwitchToRecruitListenerAdapter：切换到招人端成功后，退出求职到IM：");
    }

    /**
     * 处理结束，成功和失败都会调用
     */
    public void onSwitchComplete() {

    }

    @Override
    public void onSwitchFail(String error) {
        Log.i("roleSwitch", "onSwitchFail: 进入招人端--失败：" + error);
        EventBus.getDefault().post(new SwitchToRecruitEvent(false));
        onSwitchComplete();
    }
}
