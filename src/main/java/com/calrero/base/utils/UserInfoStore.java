/*
 * Persists and reads the logged-in user's profile flags and settings. Values come from three
 * places: the "token_store" preferences file, SPUtils, and provider managers. Many SPUtils keys
 * are built by putting getUserId() in front of a suffix, so the same call reads a different value
 * after the user id changes. Other keys have no prefix and are shared across users. Basic and work
 * info are turned into JSON with Gson, encrypted with DesPlus, and stored under per-user keys.
 */
package com.calrero.base.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.calrero.base.application.BaseApplication;
import com.calrero.base.bean.userinfo.UserBasicInfoBean;
import com.calrero.base.bean.userinfo.UserWorkInfoBean;
import com.calrero.base.provider.manager.LoginProviderManager;
import com.calrero.base.provider.manager.RoleProviderManager;
import com.calrero.emchat.wrapper.util.DesPlus;
import com.calrero.passport.utils.PassportUserStore;
import com.calrero.swift.application.SwiftApplication;
import com.calrero.swift.httpclient.inters.ParamHandler;
import com.calrero.swift.util.SharedPreferencesManager;
import com.calrero.td.base.utils.SPUtils;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;

public class UserInfoStore {

    /**
     * Only the session key, user kind and photo methods open this preferences file directly;
     * everything else goes through SPUtils or other stores.
     */
    private static String fileName = "token_store";

    public static String getUserId() {
        return PassportUserStore.getUserId();
    }

    public static String getDynamicUserId() {
        return PassportUserStore.getDynamicUserId();
    }

    /**
     * apply() updates the in-memory preferences at once and writes to disk in the background, so a
     * later getSessionKey in the same process sees the new value.
     */
    public static void setSessionKey(String sessionKey) {
        SharedPreferences preferences = BaseApplication.getGlobalContext().getSharedPreferences(fileName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("sessionkey", sessionKey);
        editor.apply();
    }

    /**
     * Only hands the key to the application's user-store listener; nothing is written to
     * preferences here.
     */
    public static void setSessionKeyToMemory(String sessionKey) {
        SwiftApplication.getUserStoreListener().setSessionKey(sessionKey);
    }

    /**
     * Returns "" when no key was ever saved.
     */
    public static String getSessionKey() {
        SharedPreferences preferences = BaseApplication.getGlobalContext().getSharedPreferences(fileName, Context.MODE_PRIVATE);
        return preferences.getString("sessionkey", "");
    }

    public static String getUserLoginName() {
        return LoginProviderManager.getInstance().getLoginName();
    }


    public static void setUserKind(int userKind) {
        SharedPreferences preferences = BaseApplication.getGlobalContext().getSharedPreferences(fileName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("userkind", userKind);
        editor.apply();
    }

    public static void setUserPhoto(String photo) {
        SharedPreferences preferences = BaseApplication.getGlobalContext().getSharedPreferences(fileName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("u_photo", photo);
        editor.apply();
    }

    public static String getUserPhoto() {
        SharedPreferences preferences = BaseApplication.getGlobalContext().getSharedPreferences(fileName, Context.MODE_PRIVATE);
        return preferences.getString("u_photo", "");
    }

    /**
     * 设备uuid是否已保存
     *
     * @return
     */
    public static boolean hasUUID() {
        // True when a non-empty device UUID is stored under ParamHandler.DEVICE_UUID.
        return !TextUtils.isEmpty(SharedPreferencesManager.getString(ParamHandler.DEVICE_UUID, ""));
    }


    public static void setNeedTel(boolean needTel) {
        // The key is built from the current user id. A value written before login or under another
        // account is not visible to the current user.
        SPUtils.put(getUserId() + "need_tel", needTel);
    }

    public static void setNeedPerfect(boolean needPerfect) {
        SPUtils.put(getUserId() + "NEED_PREFECT", needPerfect);
    }

    /**
     * The key suffix must match setNeedPerfect's "NEED_PREFECT" exactly, including its spelling.
     * The default comes from SPUtils' one-argument getBoolean.
     */
    public static boolean isNeedCompleteBaseInfo() {
        return SPUtils.getBoolean(getUserId() + "NEED_PREFECT");
    }

    public static void setRecruitNeedPerfect(boolean recruitNeedPerfect) {
        SPUtils.put(getUserId() + "RECRUIT_NEED_PERFECT", recruitNeedPerfect);
    }

    public static void setNeedDq(boolean needDq) {
        SPUtils.put(getUserId() + "need_dq", needDq);
    }

    public static boolean getNeedDq() {
        return SPUtils.getBoolean(getUserId() + "need_dq", false);
    }

    public static void setTelBind(boolean isTelBind) {
        SPUtils.put(getUserId() + "is_tel_bind", isTelBind);
    }

    public static void setGoldCard(boolean isGoldCard) {
        // Unprefixed key, so every account on the device shares this value.
        SPUtils.put("IS_GOLD_CARD", isGoldCard);
    }

    public static boolean isGoldCard() {
        return SPUtils.getBoolean("IS_GOLD_CARD", false);
    }

    public static String getUserName() {
        return SPUtils.getString("user_name", "");
    }

    public static void setUserName(String userName) {
        SPUtils.put("user_name", userName);
    }

    public static void setNewActiveUser(boolean isNewActiveUser) {
        SPUtils.put("is_new_active_user", isNewActiveUser);
    }

    public static void setNewUserPush(String suffix, boolean isPush) {
        SPUtils.put("newUserPush" + suffix, isPush);
    }

    //    是否已加载过引导页
    public static boolean isLoadGuide() {
        return SPUtils.getBoolean("flag_load_guide", false);
    }

    public static void setLoadGuide(boolean isLoadGuide) {
        SPUtils.put("flag_load_guide", isLoadGuide);
    }

    public static void setNewAppUserFirstInJobDetail(boolean isFirst) {
        SPUtils.put("new_appuser_first_in_jobdetail", isFirst);
    }

    public static void setShowJobDetailApplyFirstGuide(boolean isShow) {
        SPUtils.put("guide_jobdetail_apply_first", isShow);
    }

    public static void setShowJobDetailApplyFifthGuide(boolean isShow) {
        SPUtils.put("guide_jobdetail_apply_fifth", isShow);
    }

    public static void setShowSearchFilterGuide(boolean isShow) {
        SPUtils.put("guide_search_filter", isShow);
    }

    public static void setIdentityKind(int identityKind) {
        SPUtils.put("identityKind", identityKind);
    }

    public static void setBvEcompId(long bvEcompId) {
        SPUtils.put("bvEcompId", bvEcompId);
    }

    public static void setShowName(String showName) {
        SPUtils.put(getUserId() + "_user_show_name", showName);
    }

    public static String getShowName() {
        return SPUtils.getString(getUserId() + "_user_show_name", "");
    }

    /**
     * Stores no flag. It rebuilds the role through RoleProviderManager as either campus or social,
     * and isStudent reads that role back.
     */
    public static void setIsStudent(boolean isStudent) {

        //刷新角色信息
        if (isStudent) {
            RoleProviderManager.getInstance().initCampusRole();
        } else {
            RoleProviderManager.getInstance().initSocialRole();
        }
    }

    public static boolean isStudent() {
        return RoleProviderManager.getInstance().isCampusApplyRole();
    }

    public static void setUserLocalAvatarUrl(String avatarUrl) {
        SPUtils.put(getUserId() + "_local_url_avatar", avatarUrl);
    }

    public static void setStudentSchoolName(String schoolName) {
        SPUtils.put(getUserId() + "_STUDENT_SCHOOL_NAME", schoolName);
    }

    public static void setBirthDate(String birthDate) {
        SPUtils.put(getUserId() + "_user_birth_date", birthDate);
    }

    public static String getBirthDate() {
        return SPUtils.getString(getUserId() + "_user_birth_date", "");
    }

    public static String getUserJobTitle() {
        return SPUtils.getString("user_job_title", "");
    }

    public static void setUserJobTitle(String jobTitle) {
        SPUtils.put("user_job_title", jobTitle);
    }

    public static void setCompanyName(String companyName) {
        SPUtils.put("company_name", companyName);
    }

    /**
     * Reads the user-prefixed "app_kind" key with default 1. The V2 pair below uses the bare
     * "app_kind" key with default 0, so writing one does not change the other.
     */
    public static int getAppKind() {
        return SPUtils.getInt(getUserId() + "app_kind", 1);
    }

    public static void setAppKindV2(int appKind) {
        SPUtils.put("app_kind", appKind);
    }

    public static int getAppKindV2() {
        return SPUtils.getInt("app_kind", 0);
    }

    public static void setPriorityRecruiter(boolean isPriorityRecruiter) {
        SPUtils.put(getUserId() + "priorityRecruiter", isPriorityRecruiter);
    }

    public static void setShowLabel(boolean showLabel) {
        SPUtils.put(getUserId() + "key_u_show_label", showLabel);
    }

    public static boolean getShowLabel() {
        return SPUtils.getBoolean(getUserId() + "key_u_show_label", false);
    }

    public static void setAB(boolean isAb) {
        SPUtils.put(getUserId() + "key_u_five_ab", isAb);
    }

    /**
     * Defaults to true when the user has no stored value.
     */
    public static boolean getAB() {
        return SPUtils.getBoolean(getUserId() + "key_u_five_ab", true);
    }

    public static void setUserBasicInfo(UserBasicInfoBean data) {
        Gson gson = new Gson();
        // gson is always a Gson here, so serialization goes through NBSGsonInstrumentation.toJson.
        String jsonStr = !(gson instanceof Gson) ? gson.toJson(data) : NBSGsonInstrumentation.toJson(gson, data);
        setUserBasicInfo(jsonStr);
    }

    private static void setUserBasicInfo(String data) {
        try {
            // Stores the encrypted JSON under a per-user key. If encryption throws, the error is
            // printed and nothing is written.
            SPUtils.put(getUserId() + "user_basic_info", DesPlus.getInstance().encrypt(data));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setUserWorkInfo(UserWorkInfoBean data) {
        Gson gson = new Gson();
        String jsonStr = !(gson instanceof Gson) ? gson.toJson(data) : NBSGsonInstrumentation.toJson(gson, data);
        setUserWorkInfo(jsonStr);
    }


    private static void setUserWorkInfo(String data) {
        try {
            SPUtils.put(getUserId() + "user_work_info", DesPlus.getInstance().encrypt(data));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Decrypts and parses the stored JSON. Any exception during parsing is caught and yields null.
     */
    public static UserWorkInfoBean getUserWorkInfoBean() {
        try {
            Gson gson = new Gson();
            String workInfo = getUserWorkInfoString();
            UserWorkInfoBean infoBean = !(gson instanceof Gson) ? gson.fromJson(workInfo, UserWorkInfoBean.class) : NBSGsonInstrumentation.fromJson(gson, workInfo, UserWorkInfoBean.class);
            return infoBean;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String getUserWorkInfoString() {
        // Returns "" both when nothing is stored and when decryption fails, so the caller cannot
        // tell these two cases apart.
        String des = SPUtils.getString(getUserId() + "user_work_info", "");
        if (!TextUtils.isEmpty(des)) {
            try {
                return DesPlus.getInstance().decrypt(des);
            } catch (Exception e) {
                return "";
            }
        } else {
            return "";
        }
    }

    public static void setKindChoice(boolean kind) {
        SPUtils.put(getUserId() + "kind_choice", kind);
    }

    public static void setUserImId(String id) {
        SPUtils.put(getUserId() + "_KEY_IM_ID", id);
    }

    public static String getUserImId() {
        return SPUtils.getString(getUserId() + "_KEY_IM_ID", "");
    }

    public static void setNewRegister(boolean isNewRegister) {
        SPUtils.put(getUserId() + "_IS_NEW_REGISTER", isNewRegister);
    }

    public static boolean isNewRegister() {
        // Defaults to true until setNewRegister stores a value for this user.
        return SPUtils.getBoolean(getUserId() + "_IS_NEW_REGISTER", true);
    }

    public static void setIsShowEntryResume(boolean isShowEntryResume) {
        SPUtils.put(getUserId() + "NEED_SHOW_ENTRY_RESUME", isShowEntryResume);
    }

    public static void setResumeResolvingStatus(int status) {
        SPUtils.put(getUserId() + "NEED_RESUME_RESOLVING_STATUS", status);
    }

    //海外用户是否绑定手机
    public static void setAboardMobile(boolean isAboardMobile) {
        // Stored per user and read back by isAboardMobile with default false.
        SPUtils.put(getUserId() + "_user_phone_aboard", isAboardMobile);
    }

    public static boolean isAboardMobile() {
        return SPUtils.getBoolean(getUserId() + "_user_phone_aboard", false);
    }

}
