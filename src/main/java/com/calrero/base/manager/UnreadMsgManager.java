/*
 * Stores and reads a per-user pin time for certain message types in SPUtils preferences, where 0
 * means not pinned. Each key is the dynamic user id followed by a fixed suffix, so each user keeps
 * separate pins. Types 3, 5 and 9 also handle an older global boolean key. setTopTime clears it on
 * unpin, and getTopTime turns a true flag into a per-user time of now. Types with no case are
 * ignored by setTopTime and read as 0 by getTopTime.
 */
package com.calrero.base.manager;

import com.calrero.base.utils.UserInfoStore;
import com.calrero.td.base.utils.SPUtils;

public class UnreadMsgManager extends BaseManager {
    private static final UnreadMsgManager manager = new UnreadMsgManager();

    public static UnreadMsgManager getInstance() {
        return manager;
    }

    private UnreadMsgManager() {
    }

    /**
     * 更新置顶时间
     *
     * @param messageType 消息类型
     */
    public void updateTopTime(int messageType) {
        // Stores the current time, so a pin always has a positive value. Passing 0 to setTopTime
        // unpins.
        setTopTime(messageType, System.currentTimeMillis());
    }

    /**
     * 设置置顶
     *
     * @param messageType 消息类型
     */
    public void setTopTime(int messageType, long topTime) {
        // The key is formed by concatenation. Example: user id "42" with type 13 writes
        // "42INTERVIEW_INVITE_IS_TOP".
        switch (messageType) {
            case 3://猎头助理
                // Clearing the legacy flag on unpin stops getTopTime from reading it as true and
                // pinning the type again with the current time.
                if (topTime <= 0) {
                    SPUtils.put("SECRETARY_IS_TOP", false);
                }
                SPUtils.put(UserInfoStore.getDynamicUserId() + "SECRETARY_IS_TOP", topTime);
                break;
            case 5://感兴趣职位
                if (topTime <= 0) {
                    SPUtils.put("JOB_WANT_IS_TOP", false);
                }
                SPUtils.put(UserInfoStore.getDynamicUserId() + "JOB_WANT_IS_TOP", topTime);
                break;
            case 13://面试邀请
                SPUtils.put(UserInfoStore.getDynamicUserId() + "INTERVIEW_INVITE_IS_TOP", topTime);
                break;
            case 14://今日推荐
                SPUtils.put(UserInfoStore.getDynamicUserId() + "TODAY_MATCH_IS_TOP", topTime);
                break;
            case 9://谁看过我
                if (topTime <= 0) {
                    SPUtils.put("WHO_SEE_ME_IS_TOP", false);
                }
                SPUtils.put(UserInfoStore.getDynamicUserId() + "WHO_SEE_ME_IS_TOP", topTime);
                break;
            case 10://邀请投递
                SPUtils.put(UserInfoStore.getDynamicUserId() + "INVITE_APPLY_IS_TOP", topTime);
                break;
            case 11://新发布职位
                SPUtils.put(UserInfoStore.getDynamicUserId() + "NEW_PUBLISH_POSITION", topTime);
                break;
        }

    }

    /**
     * 获取置顶时间
     *
     * @param messageType 消息类型
     * @return 置顶时间，未置顶为0
     */
    public long getTopTime(int messageType) {
        // A type without a case returns 0, the not-pinned value, without touching storage.
        switch (messageType) {
            case 3://猎头助理
                //增加判断是否为旧数据，兼容老版本
                if (SPUtils.getBoolean("SECRETARY_IS_TOP")) {
                    SPUtils.put(UserInfoStore.getDynamicUserId() + "SECRETARY_IS_TOP", System.currentTimeMillis());
                    SPUtils.put("SECRETARY_IS_TOP", false);
                }
                return SPUtils.getLong(UserInfoStore.getDynamicUserId() + "SECRETARY_IS_TOP", 0);
            case 5://感兴趣职位
                //增加判断是否为旧数据，兼容老版本
                if (SPUtils.getBoolean("JOB_WANT_IS_TOP")) {
                    SPUtils.put(UserInfoStore.getDynamicUserId() + "JOB_WANT_IS_TOP", System.currentTimeMillis());
                    SPUtils.put("JOB_WANT_IS_TOP", false);
                }
                return SPUtils.getLong(UserInfoStore.getDynamicUserId() + "JOB_WANT_IS_TOP", 0);
            case 13://面试邀请
                return SPUtils.getLong(UserInfoStore.getDynamicUserId() + "INTERVIEW_INVITE_IS_TOP", 0);
            case 9://谁看过我
                // Same one-time change for type 9: a true global flag becomes a current-time pin
                // for the active user.
                if (SPUtils.getBoolean("WHO_SEE_ME_IS_TOP")) {
                    SPUtils.put(UserInfoStore.getDynamicUserId() + "WHO_SEE_ME_IS_TOP", System.currentTimeMillis());
                    SPUtils.put("WHO_SEE_ME_IS_TOP", false);
                }
                return SPUtils.getLong(UserInfoStore.getDynamicUserId() + "WHO_SEE_ME_IS_TOP", 0);
            case 14://今日推荐
                return SPUtils.getLong(UserInfoStore.getDynamicUserId() + "TODAY_MATCH_IS_TOP", 0);
            case 10://邀请投递
                return SPUtils.getLong(UserInfoStore.getDynamicUserId() + "INVITE_APPLY_IS_TOP", 0);
            case 11://新发布职位
                return SPUtils.getLong(UserInfoStore.getDynamicUserId() + "NEW_PUBLISH_POSITION", 0);
            default:
                return 0;
        }
    }
}
