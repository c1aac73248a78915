/*
 * Persists and restores the user's role code in shared preferences, keeping a global copy of each
 * value and, when a user id is present, a second copy under a key prefixed with that id. Reads
 * prefer the per-user copy and fall back to the global one. getRoleCode resolves in layers: the
 * saved role, then the major role (or a value inferred from the stored app_kind), then, for the
 * recruit series, the saved recruit-series code. A save writes the same code as both role and
 * major role, plus the matching series key.
 */
package com.calrero.role.utils;

import android.text.TextUtils;

import com.calrero.passport.utils.PassportUserStore;
import com.calrero.role.bean.RoleBean;
import com.calrero.td.base.utils.SPUtils;

public class RoleStoreUtils {

    /**
     * Returns the current role code; the result is "" only when nothing is saved and no user is
     * logged in.
     */
    public static String getRoleCode() {
        String result = getRoleCodeFromSP();
        // RoleUtils.equals treats null and "" alike, so a missing value also takes this branch.
        if (RoleUtils.equals("", result)) {
            //从主身份的字段中获取身份
            result = getMajorRoleCode();
            //如果是招人身份，获取招人系列身份code
            if (RoleBeanUtils.isRecruitSeriesRole(result)) {
                result = getRecruitSeriesRoleCode();
            } else if (RoleBeanUtils.isApplySeriesRole(result)) {
            }
        }
        return result;
    }

    private static String getRoleCodeFromSP() {
        String result = "";
        if (hasLogin()) {
            // The per-user key is read first, so each account keeps its own role on a shared
            // device.
            result = SPUtils.getString(getKey("KEY_ROLE"), "");
        }
        // Falls back to the global key when there is no login or the per-user value is empty.
        if (TextUtils.isEmpty(result)) {
            result = SPUtils.getString("KEY_ROLE", "");
        }
        RoleLog.log("getRoleCodeFromSP 从新SP里面获取身份code：" + (TextUtils.isEmpty(result) ? "没有" : result));
        return result;
    }

    private static String getMajorRoleCode() {
        String roleCode = getMajorRoleCodeFromSP();
        // The app_kind inference runs only for a logged-in user; a logged-out caller with nothing
        // saved gets "".
        if (RoleUtils.equals("", roleCode) && hasLogin()) {
            int appKind = SPUtils.getInt(getKey("app_kind"), 1);
            // Only an app_kind of 2 maps to the recruit role; the default of 1 and every other
            // value map to the apply role.
            if (appKind == 2) {
                RoleLog.log("getMajorRoleCode 获取当前身份：新的SP的key里面没有值 旧SP的key：该值是招人");
                roleCode = "ROLE_RECRUIT";
            } else {
                RoleLog.log("getMajorRoleCode 获取当前身份：新的SP的key里面没有值 旧SP的key：该值是求职");
                roleCode = "ROLE_APPLY";
            }
        }
        return roleCode;
    }

    public static String getMajorRoleCodeFromSP() {
        String result = "";
        if (hasLogin()) {
            result = SPUtils.getString(getKey("KEY_ROLE_APPLY_MAJOR"), "");
        }
        if (TextUtils.isEmpty(result)) {
            result = SPUtils.getString("KEY_ROLE_APPLY_MAJOR", "");
        }
        RoleLog.log("getMajorRoleCodeFromSP 从新SP里面获取求职or招人身份code：" + (TextUtils.isEmpty(result) ? "没有" : result));
        return result;
    }

    public static String getApplySeriesRoleCode() {
        return getApplySeriesCodeFromSP();
    }

    private static String getApplySeriesCodeFromSP() {
        // With no user id, getKey returns the bare key, so a logged-out read sees the global
        // value.
        return SPUtils.getString(getKey("KEY_ROLE_APPLY_SERIES"), "");
    }

    public static String getRecruitSeriesRoleCode() {
        return getRecruitSeriesCodeFromSP();
    }

    private static String getRecruitSeriesCodeFromSP() {
        // Defaults to "ROLE_RECRUIT" rather than "" so a recruit major role always resolves to a
        // code.
        return SPUtils.getString(getKey("KEY_ROLE_RECRUIT_SERIES"), "ROLE_RECRUIT");
    }

    /**
     * A null bean is ignored and nothing is written.
     */
    public static void saveRoleCodeToSP(RoleBean roleBean) {
        if (roleBean == null) {
            return;
        }
        saveRoleCodeToSP(roleBean.getRoleCode());
    }

    private static void saveRoleCodeToSP(String roleCode) {
        // The role and the major role receive the same code; only one series key is written, or
        // none if the code is in neither series.
        saveRoleCode(roleCode);
        saveMajorRoleCode(roleCode);
        if (RoleBeanUtils.isRecruitSeriesRole(roleCode)) {
            saveRecruitSeriesCode(roleCode);
        } else if (RoleBeanUtils.isApplySeriesRole(roleCode)) {
            saveApplySeriesCode(roleCode);
        }
    }

    private static void saveRoleCode(String roleCode) {
        RoleLog.log("saveRoleCode 保存身份code到SP里面：" + roleCode);
        // The global key is always written, so the value stays readable after logout.
        SPUtils.put("KEY_ROLE", roleCode);
        // The guard avoids writing the same bare key twice when getKey adds no prefix.
        if (hasLogin()) {
            SPUtils.put(getKey("KEY_ROLE"), roleCode);
        }
    }

    private static void saveMajorRoleCode(String roleCode) {
        RoleLog.log("saveMajorRoleCode 保存求职or社招身份code到SP里面：" + roleCode);
        SPUtils.put("KEY_ROLE_APPLY_MAJOR", roleCode);
        if (hasLogin()) {
            SPUtils.put(getKey("KEY_ROLE_APPLY_MAJOR"), roleCode);
        }
    }


    private static void saveApplySeriesCode(String roleCode) {
        RoleLog.log("saveApplySeriesCode 保存求职系列身份code到SP里面：" + roleCode);
        SPUtils.put("KEY_ROLE_APPLY_SERIES", roleCode);
        if (hasLogin()) {
            SPUtils.put(getKey("KEY_ROLE_APPLY_SERIES"), roleCode);
        }
    }

    private static void saveRecruitSeriesCode(String roleCode) {
        RoleLog.log("saveApplySeriesCode 保存招人系列身份code到SP里面：" + roleCode);
        SPUtils.put("KEY_ROLE_RECRUIT_SERIES", roleCode);
        if (hasLogin()) {
            SPUtils.put(getKey("KEY_ROLE_RECRUIT_SERIES"), roleCode);
        }
    }

    /**
     * Prefixes the key with the user id when one exists; for example user id "42" turns "KEY_ROLE"
     * into "42KEY_ROLE".
     */
    private static String getKey(String key) {
        String userId = PassportUserStore.getUserId();
        if (!TextUtils.isEmpty(userId)) {
            key = userId + key;
        }
        return key;
    }

    private static boolean hasLogin() {
        String userId = PassportUserStore.getUserId();
        return !TextUtils.isEmpty(userId);
    }


}
