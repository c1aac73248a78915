/*
 * Holds the SharedPreferences key strings used across the recruit module, plus typed wrappers that
 * read and write them through SPUtils. getKeyLong() defaults to 0, so an unset timestamp reads as
 * 0; the other getters take their default from the caller. The named time helpers each pair a
 * private key with a getter and a setter, so callers never handle those keys directly.
 */
package com.calrero.recruit.util;

import com.calrero.td.base.utils.SPUtils;

/**
 * SharePreference 工具类
 */
public class SpUtils {
    /**
     * 是否风险验证提醒页面
     */
    public static String SHOW_RISK_ALERT = "show_risk_alert";
    /**
     * These package-private keys, like HAS_SEARCH and CONTACT_SYNC below, are reachable only from
     * classes in this package.
     */
    static String USER_NICK = "user_nick"; // 全局使用的nick
    static String USER_COMPANY = "user_company"; // 企业名
    static String USER_JOBTITLE = "user_jobtitle"; // 岗位名
    static String IS_LOGIN = "recruit_isLongin"; // 是否已登录
    public static String RECRUIT_LAST_DATE = "recruit_last_date"; // 最新消息
    public static String RECRUIT_SUBSCRIBERS_MSG = "recruit_subscribers_msg"; // 订阅的最新消息
    public static String RECRUIT_SECRETARY_MSG = "recruit_secretary_msg"; // 小秘的最新消息
    public static String RECRUIT_INTERVIEW_QUICK_MSG = "recruit_interview_quick_msg";
    /**
     * The only final key here; the other public keys are plain static fields that could be
     * reassigned at run time.
     */
    public static final String RECRUIT_UNREAD_COUNT = "recruit_unread_count";
    public static String NEWFRIENDS_LAST_MESSAGE = "newfriend_last_msg";  // 新的朋友最新一条消息
    public static String NEWFIRENDS_LAST_DATE = "newfriend_last_date"; // 新的朋友的最新消息 date
    /**
     * Same key string as FAVORITED_MESSAGE, so both constants read and write one stored entry.
     */
    public static String SUBSCRIBERS_MESSAGE = "favorited_last_msg"; // 刚刚被收藏最新一条消息
    /**
     * Same key string as FAVORITED_DATA, so a date saved under either name is read back under
     * both.
     */
    public static String SUBSCRIBERS_DATA = "favorited_last_date"; // 刚刚被收藏的最新消息 date
    public static String INTERVIEW_QUICK_MESSAGE = "interview_last_msg"; // 面试速递最新一条消息
    public static String INTERVIEW_QUICK_DATA = "interview_last_date"; // 面试速递的最新消息 date
    public static String FAVORITED_MESSAGE = "favorited_last_msg"; // 全部收藏最新一条消息
    public static String FAVORITED_DATA = "favorited_last_date"; // 全部收藏的最新消息 date
    /**
     * These five push-message keys use their own constant names as key strings, and each addresses
     * a separate entry.
     */
    public static String LASTMSG_SELVOLIA = "LASTMSG_SELVOLIA"; // 会话列表推送消息
    public static String LASTMSG_COMPANY = "LASTMSG_COMPANY"; // 会话列表推送消息
    public static String LASTMSG_SYSTEM_NOTICE = "LASTMSG_SYSTEM_NOTICE"; // 会话列表推送消息
    public static String LASTMSG_SECRETARY = "LASTMSG_SECRETARY"; // 会话列表推送消息
    public static String RECRUIT_LASTMSG = "RECRUIT_LASTMSG"; // 会话列表推送消息
    public static String REAL_NAME_AUTH_TYPE = "recruit_real_name_auth_type";// 姓名认证类型
    public static String DEFAULTINCUMBENCYTYPE = "recruit_defaultIncumbencyType";// 系统常量默认值
    public static String USER_BASIC_INFO = "re_user_basic_info"; // 基本信息
    /**
     * Deprecated, but still holds the same key string, so reads through it return any value stored
     * under that key.
     */
    @Deprecated
    public static String USER_WORK_INFO = "re_user_work_info"; // 工作信息
    public static String INTERESTED_VERSION = "interested_version";// 留联简历弹窗版本
    public static String INTERESTED_VERSION_TIME = "interested_version_time";// 上次留联简历弹窗时间
    static String HAS_SEARCH = "has_search";// 是否搜索过
    static String CONTACT_SYNC = "contact_sync";// 是否同步通讯录信息
    /**
     * Each job-intent item is stored as separate code and name keys, so writing one does not
     * update the other.
     */
    public static String C2C_JOBTITLECODE = "c2c_jobtitlecode"; // “找工作意向”显示项(岗位编码)
    public static String C2C_JOBTITLEName = "c2c_jobtitlename"; // “找工作意向”显示项(岗位名称)
    public static String C2C_INDUSTRYCODE = "c2c_induetrycode"; // “找工作意向”显示项(行业编码)
    public static String C2C_INDUSTRYName = "c2c_induetryname"; // “找工作意向”显示项(行业名称)
    public static String C2C_DQCODE = "c2c_dqcode"; // “找工作意向”显示项(地区编码)
    public static String C2C_DQname = "c2c_dqname"; // “找工作意向”显示项(地区名称)
    public static String CONNAYION_ONE = "conntetion_one";
    public static String LOCAL_URL_AVATAR = "local_url_avatar";
    public static String RESUME_COLLECT = "recruit_collect"; // 左滑动画是否播放过
    public static String IM_JOB_INTEREST_MSG = "im_job_interest_msg"; // im快捷消息的职位ID
    /**
     * The key string is a short code unlike the constant's name; searches of stored data must use
     * that string.
     */
    public static String IM_COMMON_APPLY_RECRUIT_WORDS = "h_com_wd"; // 聊天页面默认输入消息
    public static String SOUND_OPEN = "sound_open";//是否开启声音
    public static String JOB_WANT_LASTMSG = "JOB_WANT_LASTMSG"; // 求职意向的cacheValue

    /**
     * 拒绝开启通知（微信）
     */
    public static String REFUSE_OPEN_WX_NOTIFICATION_KEY = "refuse_open_wx_notification_key";
    /**
     * Time and count keys accompany the WeChat notification refusal key above; the count's key
     * string has a new_ prefix its siblings lack.
     */
    public static String REFUSE_OPEN_WX_NOTIFICATION_TIME = "refuse_open_wx_notification_time";
    public static String REFUSE_OPEN_WX_NOTIFICATION_COUNT = "new_refuse_open_wx_notification_count";


    /**
     * 拒绝开启通知（app）
     */
    public static String REFUSE_OPEN_NOTIFICATION_PERMISSION_KEY = "refuse_open_notification_permission_key";
    /**
     * Same time-and-count pairing as the WeChat keys, here for the app notification permission
     * refusal.
     */
    public static String REFUSE_OPEN_NOTIFICATION_PERMISSION_TIME = "refuse_open_notification_permission_time";
    public static String REFUSE_OPEN_NOTIFICATION_PERMISSION_COUNT = "new_refuse_open_notification_permission_count";
    /**
     * 全局app常量
     */
    public static String RECRUIT_NET_CONSTANTS = "RECRUIT_NET_CONSTANTS";
    /**
     * 所有常量刷新时间记录
     */
    private static final String SET_NEW_CONSTANTS_MSG_TIME = "SET_NEW_CONSTANTS_MSG_TIME";

    /**
     * 最后一条秘书消息时间
     */
    private static final String SET_SECRETARY_MSG_TIME = "setSecretaryMsgTime";

    /**
     * 最后一条面试速递消息时间
     * 存储在sharePrefence
     */
    private static final String SET_INTEWRVIEW_QUICK_MSG_TIME = "SET_INTEWRVIEW_QUICK_MSG_TIME";

    /**
     * 最后一条潜在职位/潜在人才消息时间
     * 存储在sharePrefence
     */
    private static final String SET_INTEREST_MSG = "setInterestMsg";

    /**
     * 首页推荐职位
     */
    public static String RECOMMEND_JOBS = "recommend_jobs";

    /**
     * 实名认证接口返回值
     */
    public static String RECRUIT_CERTIFICATION = "recruit_certification";

    /**
     * SPUtils.put is chosen by the value's static type, so the stored type follows the wrapper
     * used; a value stored here should be read back with getKeyInt().
     */
    public static void putKeyInt(String key, int value) {
        SPUtils.put(key, value);
    }

    public static int getKeyInt(String key, int defValue) {
        return SPUtils.getInt(key, defValue);
    }

    public static void putKeyLong(String key, long value) {
        SPUtils.put(key, value);
    }

    /**
     * Package-private; a missing key reads as 0, which all the time getters below inherit.
     */
    static long getKeyLong(String key) {
        return SPUtils.getLong(key, 0L);
    }

    public static void putKeyBoolean(String key, boolean value) {
        SPUtils.put(key, value);
    }

    public static boolean getKeyBoolean(String key, boolean defValue) {
        return SPUtils.getBoolean(key, defValue);
    }

    public static void putKeyString(String key, String value) {
        SPUtils.put(key, value);
    }

    public static String getKeyString(String key, String defultValue) {
        return SPUtils.getString(key, defultValue);
    }

    /**
     * Returns 0 until setSecretaryMsgTime() has stored a time.
     */
    public static long getSecretaryMsgTime() {
        return getKeyLong(SET_SECRETARY_MSG_TIME);
    }

    public static void setSecretaryMsgTime(long time) {
        putKeyLong(SET_SECRETARY_MSG_TIME, time);
    }

    public static long getInterviewMsgTime() {
        return getKeyLong(SET_INTEWRVIEW_QUICK_MSG_TIME);
    }

    public static void setInterviewMsgTime(long time) {
        putKeyLong(SET_INTEWRVIEW_QUICK_MSG_TIME, time);
    }

    /**
     * Pairs with getNetConstantsTime(); the two names differ but share the same key.
     */
    public static void setNewConstantsTime(long time) {
        putKeyLong(SET_NEW_CONSTANTS_MSG_TIME, time);
    }

    public static long getNetConstantsTime() {
        return getKeyLong(SpUtils.SET_NEW_CONSTANTS_MSG_TIME);
    }

    /**
     * Returns the stored time under SET_INTEREST_MSG, not a message, and 0 when none is saved.
     */
    public static long getInterestMsg() {
        return getKeyLong(SET_INTEREST_MSG);
    }

    public static void setInterestMsg(long time) {
        putKeyLong(SET_INTEREST_MSG, time);
    }
}
