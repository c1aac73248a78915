/*
 * Classifies roles into the recruit and apply series, and compares roles, both for given values
 * and for the current role held by RoleApplication. Recruit series means only the code
 * "ROLE_RECRUIT". For a string, apply series means "ROLE_APPLY", "ROLE_APPLY_CAMPUS" or
 * "ROLE_APPLY_SOCIAL". For a bean, apply series is judged from its parent, not its own code. Every
 * code comparison goes through RoleUtils.equals.
 */
package com.calrero.role.utils;

import com.calrero.role.RoleApplication;
import com.calrero.role.bean.RoleBean;
import com.calrero.role.exception.RoleSwitchException;

public class RoleBeanUtils {

    /**
     * 当前是否处于求职系列身份
     *
     * @return
     */
    public static boolean isApplySeriesRoleNow() {
        // Uses the bean overload, so the answer comes from the current role's parent, not from its
        // own code.
        return isApplySeriesRole(RoleApplication.getInstance().getCurrentRole());
    }

    /**
     * 当前是否处于招人系列身份
     *
     * @return
     */
    public static boolean isRecruitSeriesRoleNow() {
        // A null current role gives false, so being neither series is possible and callers must
        // handle that case.
        return isRecruitSeriesRole(RoleApplication.getInstance().getCurrentRole());
    }

    /**
     * 当前身份是否是求职系列，且role也是求职系列的身份
     *
     * @param role
     * @return
     */
    @SuppressWarnings("SimplifiableIfStatement")
    public static boolean isApplySeriesRoleWithCurrent(String role) {
        // The two checks use different rules. The current role is judged by its parent through the
        // bean overload, while role is judged by the string overload against the three apply
        // codes.
        if (isApplySeriesRole(RoleApplication.getInstance().getCurrentRole())) {
            return isApplySeriesRole(role);
        } else {
            return false;
        }
    }

    /**
     * 获得当前的身份，与目标身份是否一致
     *
     * @param targetBean
     * @return true一致
     */
    public static boolean isSameWithCurrentRole(RoleBean targetBean) throws RoleSwitchException {
        RoleBean currentRole = RoleApplication.getInstance().getCurrentRole();
        // Also false when no current role is set, because isSameRole(RoleBean, RoleBean) rejects
        // null.
        return isSameRole(currentRole, targetBean);

    }

    public static boolean isSameRole(RoleBean currentRole, RoleBean targetBean) {
        // Two null beans do not count as the same role; only two non-null beans with equal role
        // codes do.
        if (currentRole != null && targetBean != null) {
            return isSameRole(currentRole.getRoleCode(), targetBean.getRoleCode());
        } else {
            return false;
        }
    }

    public static boolean isSameRole(String currentRole, String targetRole) {
        return (RoleUtils.equals(currentRole, targetRole));
    }

    /**
     * 当前身份是否是招人系列
     *
     * @param currentRole
     * @return
     */
    public static boolean isRecruitSeriesRole(RoleBean currentRole) {
        // Recruit series and recruit role are the same test, so the series has only the one code.
        return isRecruitRole(currentRole);
    }

    /**
     * 当前身份是否是招人系列
     *
     * @param currentRole
     * @return
     */
    public static boolean isRecruitSeriesRole(String currentRole) {
        return isRecruitRole(currentRole);
    }

    /**
     * 当前身份是否是招人
     *
     * @param currentRole
     * @return
     */
    private static boolean isRecruitRole(RoleBean currentRole) {
        // A null bean is never a recruit role, and a bean with a null code is passed on to
        // RoleUtils.equals.
        return currentRole != null && isRecruitRole(currentRole.getRoleCode());
    }

    /**
     * 当前身份是否是招人
     *
     * @param currentRole
     * @return
     */
    private static boolean isRecruitRole(String currentRole) {
        return RoleUtils.equals("ROLE_RECRUIT", currentRole);

    }


    /**
     * 当前身份是否是求职相关系列
     *
     * @param currentRole
     * @return
     */
    public static boolean isApplySeriesRole(RoleBean currentRole) {
        // Checks the parent against "ROLE_APPLY". For example, a campus bean whose parent has that
        // code counts as apply series, even though its own code is "ROLE_APPLY_CAMPUS".
        return currentRole != null && isApplyRole(currentRole.getParent());
    }

    /**
     * 当前身份是否是求职相关系列
     *
     * @param currentRole
     * @return
     */
    public static boolean isApplySeriesRole(String currentRole) {
        // Plain, campus or social apply codes all count; any other string, including the recruit
        // code, gives false.
        return isApplyRole(currentRole)
                || isCampusApplyRole(currentRole)
                || isSocialApply(currentRole);

    }

    /**
     * 当前身份是否是普通求职
     *
     * @param currentRole
     * @return
     */
    private static boolean isApplyRole(RoleBean currentRole) {
        // Used by isApplySeriesRole(RoleBean) when the parent is a bean, so only the parent's own
        // code is compared.
        return currentRole != null && isApplyRole(currentRole.getRoleCode());

    }

    /**
     * 当前身份是否是普通求职
     *
     * @param currentRole
     * @return
     */
    private static boolean isApplyRole(String currentRole) {
        return RoleUtils.equals("ROLE_APPLY", currentRole);

    }

    /**
     * 当前身份是否是社招
     *
     * @param currentRole
     * @return
     */
    public static boolean isSocialApply(RoleBean currentRole) {
        // A null bean gives false before its code is read.
        return currentRole != null && isSocialApply(currentRole.getRoleCode());

    }

    /**
     * 当前身份是否是社招
     *
     * @param currentRole
     * @return
     */
    public static boolean isSocialApply(String currentRole) {
        return RoleUtils.equals("ROLE_APPLY_SOCIAL", currentRole);

    }

    /**
     * 当前身份是否是校招
     *
     * @param currentRole
     * @return true 当前身份是校招
     */
    public static boolean isCampusApplyRole(RoleBean currentRole) {
        return currentRole != null && isCampusApplyRole(currentRole.getRoleCode());
    }

    /**
     * 当前身份是否是校招
     *
     * @param currentRole
     * @return true 当前身份是校招
     */
    public static boolean isCampusApplyRole(String currentRole) {
        // The argument order is reversed compared with the other checks, which matters only if
        // RoleUtils.equals is not symmetric.
        return RoleUtils.equals(currentRole, "ROLE_APPLY_CAMPUS");
    }
}
