/*
 * Template for switching from one role to another: onSwitchRole validates both roles, then either
 * reports success at once when the target already matches the current role or hands off to the
 * subclass's startSwitch. Subclasses supply the pair check and the actual switch, and every
 * outcome reaches the caller through the IInnerRoleSwitchListener, which may be null.
 */
package com.calrero.role.interfaces;

import com.calrero.role.bean.RoleBean;
import com.calrero.role.exception.RoleSwitchException;
import com.calrero.role.utils.RoleBeanUtils;
import com.calrero.role.utils.RoleLog;

public abstract class IRoleSwitchModel {

    public void onSwitchRole(RoleBean fromRole, RoleBean toRole, IInnerRoleSwitchListener listener) {
        try {
            preCheck(fromRole, toRole);
        } catch (RoleSwitchException e) {
            // A failed null check or subclass check is logged and reported as a failure, and the
            // return keeps the switch from starting.
            RoleLog.log("onSwitchRole--异常：" + e.toString());
            if (listener != null) {
                listener.onSwitchFail(e.toString());
            }
            return;
        }
        preStartSwitch(toRole, listener);
    }

    private void preCheck(RoleBean fromRole, RoleBean toRole) throws RoleSwitchException {

        /*
            检查前后角色是否满足切换要求
         */
        if (fromRole == null || toRole == null) {
            throw new RoleSwitchException("preCheck，formRole == null："
                    + (fromRole == null) + "  toRole == null：" + (toRole == null));
        }

        // Runs only once both roles are non-null, so subclass checks need not null-check them.
        checkFromAndToRole(fromRole, toRole);
    }

    private void preStartSwitch(RoleBean toRole, IInnerRoleSwitchListener listener) {

        /*
            如果要切换的角色和当前角色相同 不用调用接口
         */
        if (RoleBeanUtils.isSameWithCurrentRole(toRole)) {
            RoleLog.log("preStartSwitch---成功：角色相同 不用调用接口");
            if (listener != null) {
                listener.onSwitchSuccess(true);
            }
        } else {
            // Only a target that differs from the current role reaches the subclass's switch.
            startSwitch(toRole, listener);
        }
    }

    /**
     * 检查from和to角色是否满足要求
     *
     * @param fromRole
     * @param toRole
     */
    protected abstract void checkFromAndToRole(RoleBean fromRole, RoleBean toRole) throws RoleSwitchException;

    /**
     * 开始切换
     *
     * @param toRole
     * @param listener
     */
    protected abstract void startSwitch(RoleBean toRole, IInnerRoleSwitchListener listener);
}
