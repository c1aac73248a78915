/*
 * Builds and caches the role objects: one recruit role, a general job-seeking role, and campus and
 * social job-seeking sub-roles that both point to that general role as their parent. Each getter
 * creates its instance on first use and returns the same static instance afterwards. Lookups by
 * code read the stored code through RoleStoreUtils and map it with the series checks in
 * RoleBeanUtils.
 */
package com.calrero.role.bean;

import com.calrero.role.utils.RoleBeanUtils;
import com.calrero.role.utils.RoleLog;
import com.calrero.role.utils.RoleStoreUtils;

/**
 * 身份工厂，定义招人、求职端的大、细小身份
 */
public class RoleBeanFactory {
    //招人系列
    private static RoleBean recruitRole;
    //求职系列
    private static RoleBean applyRole;
    private static RoleBean socialApplyRole;
    private static RoleBean campusApplyRole;

    /**
     * 根据SP中的身份编码，来获取当前身份
     * @return  根据身份编码构建的roleBean，没有身份时为null
     */
    public static RoleBean getRoleBeanByCodeFromSP(){
        String roleCode = RoleStoreUtils.getRoleCode();
        RoleBean roleBean = null;
        // A code that matches neither series check leaves roleBean null.
        if (RoleBeanUtils.isRecruitSeriesRole(roleCode)) {
            roleBean = getRecruitSeriesRoleByCode(roleCode);
        }else if (RoleBeanUtils.isApplySeriesRole(roleCode)){
            roleBean = getApplySeriesRoleByCode(roleCode);
        }
        RoleLog.log("getRoleBeanByCodeFromSP 获取当前身份："+(roleBean==null?"当前没有身份" : roleBean.toString()));
        return roleBean;
    }

    /**
     * 根据SP中保存的code来获取对应的身份
     * @return 拿到的身份
     */
    public static RoleBean getApplySeriesRoleByCodeFromSP() {
        String sp = RoleStoreUtils.getApplySeriesRoleCode();
        return getApplySeriesRoleByCode(sp);
    }

    /**
     * Only the campus check is made, so any other code falls back to the social role.
     */
    private static RoleBean getApplySeriesRoleByCode(String roleCode){
        if (RoleBeanUtils.isCampusApplyRole(roleCode)) {
            return getCampusApplyRoleBean();
        }else {
            return getSocialApplyRoleBean();
        }
    }

    /**
     * 校招身份
     */
    public static RoleBean getCampusApplyRoleBean(){
        if(campusApplyRole == null){
            campusApplyRole = getRoleBean("ROLE_APPLY_CAMPUS","求职-校招");
            // The campus and social sub-roles share the single cached applyRole as their parent.
            RoleBean applyRoleBean = getApplyRoleBean();
            campusApplyRole.setParent(applyRoleBean);
        }
        return campusApplyRole;
    }
    /**
     * 社招身份
     */
    public static RoleBean getSocialApplyRoleBean(){
        if(socialApplyRole == null){
            socialApplyRole = getRoleBean("ROLE_APPLY_SOCIAL","求职-社招");
            RoleBean applyRoleBean = getApplyRoleBean();
            socialApplyRole.setParent(applyRoleBean);
        }
        return socialApplyRole;
    }
    /**
     * 求职大身份
     */
    private static RoleBean getApplyRoleBean() {
        if (applyRole == null) {
            applyRole = getRoleBean("ROLE_APPLY", "求职");
        }
        return applyRole;
    }

    /**
     * 根据SP中保存的code来获取对应的身份，招人只有一个身份
     * @return 拿到的身份
     */
    public static RoleBean getRecruitSeriesRoleByCodeFromSP(){
        String sp = RoleStoreUtils.getRecruitSeriesRoleCode();
        return getRecruitSeriesRoleByCode(sp);
    }

    /**
     * skc is not read; every code maps to the one recruit role.
     */
    private static RoleBean getRecruitSeriesRoleByCode(String skc){
        return getRecruitRoleBean();
    }

    private static RoleBean getRecruitRoleBean(){
        if(recruitRole == null){
            recruitRole = getRoleBean("ROLE_RECRUIT", "招人");
        }
        return recruitRole;
    }

    /**
     * Each call makes a new object. Caching comes only from the callers' null checks.
     */
    private static RoleBean getRoleBean(String roleCode, String roleName){
        return new RoleBean(roleCode, roleName);
    }
}
