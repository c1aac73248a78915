/*
 * Performs the general role switch through one gateway request. It adds no pair validation, so any
 * two non-null roles reach startSwitch unless the target already equals the current role. The
 * request carries a MajorRoleSwitchParam built from the target, and its outcome is mapped to the
 * inner listener.
 */
package com.calrero.role.interfaces.impl;

import com.calrero.role.RoleApplication;
import com.calrero.role.bean.RoleBean;
import com.calrero.role.exception.RoleSwitchException;
import com.calrero.role.interfaces.IInnerRoleSwitchListener;
import com.calrero.role.interfaces.IRoleSwitchModel;
import com.calrero.role.net.MajorRoleSwitchParam;
import com.calrero.role.utils.RoleLog;
import com.calrero.swift.httpclient.bean.result.BaseResult;
import com.calrero.swift.httpclient.error.HttpErrorProxy;
import com.calrero.swift.httpclient.inters.impl.NetOperate;
import com.calrero.td.base.constant.TDBaseUrlConstants;
import com.calrero.td.base.utils.BaseUtils;

public class MajorRoleSwitchModelImpl extends IRoleSwitchModel {

    /**
     * Empty: beyond the base class's null check, every from/to combination is accepted.
     */
    @Override
    protected void checkFromAndToRole(RoleBean fromRole, RoleBean toRole) throws RoleSwitchException {

    }

    @Override
    protected void startSwitch(RoleBean toRole, final IInnerRoleSwitchListener listener) {
        switchRole(new MajorRoleSwitchParam(toRole), new NetOperate.SimpleRequestCallBack<BaseResult>() {
            @Override
            public void onResponse(BaseResult result) {
                // Same result mapping as the apply-series model: handleStatus decides success, and
                // otherwise the server msg or a fixed text becomes the reason.
                if (BaseUtils.handleStatus(RoleApplication.getInstance().getApplication(), result)) {
                    RoleLog.log("startSwitch--求职招人切换接口/a/t/user/role-switch.json调用成功");
                    if (listener != null) {
                        // Reports false because the switch went through the server rather than the
                        // same-role shortcut.
                        listener.onSwitchSuccess(false);
                    }
                } else {
                    RoleLog.log("startSwitch--求职招人切换接口/a/t/user/role-switch.json调用失败：result" + (result == null ? "result == null" : result.msg));
                    if (listener != null) {
                        listener.onSwitchFail(result == null ? "返回参数result==null" : result.msg);
                    }
                }
            }

            @Override
            public void onErrorResponse(HttpErrorProxy proxy) {
                // Network errors fail with the proxy message, or with a placeholder when no proxy
                // is given.
                RoleLog.log("startSwitch--求职招人切换接口/a/t/user/role-switch.json调用失败：proxy" + (proxy == null ? "proxy == null" : proxy.getMessage()));
                if (listener != null) {
                    listener.onSwitchFail(proxy == null ? "proxy == null" : proxy.getMessage());
                }
            }
        });
    }

    /**
     * Unlike the apply-series request, the URL is built from the gateway base constant plus a
     * fixed API path.
     */
    private void switchRole(MajorRoleSwitchParam param, NetOperate.SimpleRequestCallBack<BaseResult> callBack) {
        new NetOperate<BaseResult>(RoleApplication.getInstance().getApplication())
                .urlV1(TDBaseUrlConstants.API_END_POINT_GATEWAY + "/api/com.calrero.usercx.user.role-switch")
                .param(param)
                .doRequestV1(callBack, BaseResult.class);
    }
}
