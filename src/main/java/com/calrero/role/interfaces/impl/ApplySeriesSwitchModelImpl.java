/*
 * Switches between two apply-series roles, as judged by RoleBeanUtils.isApplySeriesRole, through
 * one network request. checkFromAndToRole rejects any pair where either side is outside that
 * series. startSwitch posts a SocialCampusSwitchParam built from the target role and turns the
 * response into the inner listener's success or failure.
 */
package com.calrero.role.interfaces.impl;

import com.calrero.role.RoleApplication;
import com.calrero.role.bean.RoleBean;
import com.calrero.role.constants.RoleUrlConstant;
import com.calrero.role.exception.RoleSwitchException;
import com.calrero.role.interfaces.IInnerRoleSwitchListener;
import com.calrero.role.interfaces.IRoleSwitchModel;
import com.calrero.role.net.SocialCampusSwitchParam;
import com.calrero.role.utils.RoleBeanUtils;
import com.calrero.role.utils.RoleLog;
import com.calrero.swift.httpclient.bean.result.BaseResult;
import com.calrero.swift.httpclient.error.HttpErrorProxy;
import com.calrero.swift.httpclient.inters.impl.NetOperate;
import com.calrero.td.base.utils.BaseUtils;

public class ApplySeriesSwitchModelImpl extends IRoleSwitchModel {

    @Override
    protected void checkFromAndToRole(RoleBean fromRole, RoleBean toRole) throws RoleSwitchException {

        // Both roles must pass isApplySeriesRole; the thrown message becomes the failure reason
        // that the base class reports.
        if (!RoleBeanUtils.isApplySeriesRole(fromRole)) {
            throw new RoleSwitchException("当前不是求职身份，不能切到社招or校招");
        }

        if (!RoleBeanUtils.isApplySeriesRole(toRole)) {
            throw new RoleSwitchException("不能切到非(社招or校招)身份");
        }
    }

    @Override
    protected void startSwitch(RoleBean toRole, final IInnerRoleSwitchListener listener) {
        switchSocialCampusApply(new SocialCampusSwitchParam(toRole), new NetOperate.SimpleRequestCallBack<BaseResult>() {
            @Override
            public void onResponse(BaseResult result) {
                // Success depends only on BaseUtils.handleStatus; the failure branch guards
                // against a null result when it builds the reason.
                if (BaseUtils.handleStatus(RoleApplication.getInstance().getApplication(), result)) {
                    RoleLog.log("startSwitch--社招校园切换接口/a/t/campus/user/switch-apply-role.json调用成功");
                    if (listener != null) {
                        // Passes false because a real switch happened, unlike the base class's
                        // same-role shortcut.
                        listener.onSwitchSuccess(false);
                    }
                } else {
                    RoleLog.log("startSwitch--社招校园切换接口/a/t/campus/user/switch-apply-role.json调用失败：result" + (result == null ? "result == null" : result.msg));
                    if (listener != null) {
                        listener.onSwitchFail(result == null ? "返回参数result==null" : result.msg);
                    }
                }
            }

            @Override
            public void onErrorResponse(HttpErrorProxy proxy) {
                // Transport-level errors also end as onSwitchFail, carrying the proxy message, or
                // a fixed text when proxy is null.
                RoleLog.log("startSwitch--社招校园切换接口/a/t/campus/user/switch-apply-role.json调用失败：proxy：" + (proxy == null ? "proxy == null" : proxy.getMessage()));
                if (listener != null) {
                    listener.onSwitchFail(proxy == null ? "proxy == null" : proxy.getMessage());
                }
            }
        });
    }

    /**
     * Builds a fresh NetOperate on each call with the application context, attaching the param and
     * the switch endpoint constant before sending.
     */
    private void switchSocialCampusApply(SocialCampusSwitchParam param, NetOperate.SimpleRequestCallBack<BaseResult> callBack) {
        new NetOperate<BaseResult>(RoleApplication.getInstance().getApplication())
                .param(param)
                .urlV1(RoleUrlConstant.GATE_WAY_SOCIAL_CAMPUS_SWITCH).doRequestV1(callBack, BaseResult.class);
    }
}
