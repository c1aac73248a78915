/*
 * Builds the fixed category entries shown among IM conversations from a HomePointResult, and
 * stores per-account pin times for those entries through SPUtils. getCustomList calls one format
 * method per category. Each of these wraps an empty EMConversation in a LetterItem, sets the
 * title, type, id and pin time, then copies the unread count, last message and timestamp from the
 * server's MessageCount. The unread counts are summed and posted as an UpdateCustomCountEvent. Pin
 * keys include the current IM id. The getters fall back to older preference values when the stored
 * time is negative.
 */
package com.calrero.recruit.util;

import android.text.TextUtils;

import com.calrero.imdata.core.IMInfoManager;
import com.calrero.imdata.inter.IBaseConversationInfo;
import com.calrero.recruit.bean.im.LetterItem;
import com.calrero.recruit.event.UpdateCustomCountEvent;
import com.calrero.recruit.net.result.HomePointResult;
import com.calrero.swift.emchat.message.EMConversation;
import com.calrero.swift.event.EventBus;
import com.calrero.td.base.utils.SPUtils;

import java.util.ArrayList;
import java.util.List;

public class IMCustomHelper {

    public static final int CONVERSATION_TYPE_SEC_RECRUIT = 6;
    public static final int CONVERSATION_TYPE_INTEREST = 9;
    public static final int CONVERSATION_TYPE_NEW_CONSTATNTS = 10;
    public static final int CONVERSATION_TYPE_SUBSCRIBERS = 11;
    public static final int CONVERSATION_TYPE_INTERVIEW_QUICK = 12;
    public static final int CONVERSATION_TYPE_ACTIVE_USER = 666;

    public static final int DEFAULT_CONVERSATION_TYPE = 0;
    public static final int CONVERSATION_TYPE_MAX = CONVERSATION_TYPE_INTERVIEW_QUICK;

    /**
     * Each id becomes the opposite IM id of the matching entry built below.
     */
    public static final String CONVERSATION_ID_SEC_RECRUIT = "CONVERSATION_ID_SEC_RECRUIT";
    public static final String CONVERSATION_ID_INTEREST = "CONVERSATION_ID_INTEREST";
    public static final String CONVERSATION_ID_NEW_CONSTATNTS = "CONVERSATION_ID_NEW_CONSTATNTS";
    public static final String CONVERSATION_ID_SUBSCRIBERS = "CONVERSATION_ID_SUBSCRIBERS";
    public static final String CONVERSATION_ID_INTERVIEW_QUICK = "CONVERSATION_ID_INTERVIEW_QUICK";
    public static final String CONVERSATION_ID_ACTIVE_USER = "CONVERSATION_ID_ACTIVE_USER";

    /**
     * Type names passed to getTopKey; each one gives a category its own pin key.
     */
    public static final String TYPE_RECRUIT_MSG = "TYPE_RECRUIT_MSG";
    public static final String TYPE_JOB_FAVORITE_MSG = "TYPE_JOB_FAVORITE_MSG";
    public static final String TYPE_NEW_SEEKERS = "TYPE_NEW_SEEKERS";
    public static final String TYPE_ACTIVE_USER = "TYPE_ACTIVE_USER";
    public static final String TYPE_CSC_RECOMMEND = "TYPE_CSC_RECOMMEND";
    public static final String TYPE_INTERVIEW_FAST = "TYPE_INTERVIEW_FAST";

    /**
     * A null data block returns an empty list and posts no event. Otherwise the first four entries
     * are always added, even if their MessageCount is null, and the subscription and interview
     * entries are added only when the server sent them. Example: unread counts of 3, 0, 2 and 1
     * with no subscription data and 4 for interview give five entries and an event carrying 10.
     */
    public static List<IBaseConversationInfo> getCustomList(HomePointResult result) {
        List<IBaseConversationInfo> totalList = new ArrayList<>();
        if (result.data == null) {
            return totalList;
        }

        int totalUnreadNum = 0;
        //系统消息
        IBaseConversationInfo recruitMsg = formatRecruitMsg(result.data.RECRUIT_MSG);
        totalList.add(recruitMsg);
        totalUnreadNum += recruitMsg.unReadCount();

        //对我感兴趣的人
        IBaseConversationInfo jobItem = formatJobFavorite(result.data.IM_JOB_FAVORITED_MSG);
        totalList.add(jobItem);
        totalUnreadNum += jobItem.unReadCount();

        //新加入的人
        IBaseConversationInfo newSeekers = formatNewSeekers(result.data.NEW_SEEKERS);
        totalList.add(newSeekers);
        totalUnreadNum += newSeekers.unReadCount();

        //活跃人选
        IBaseConversationInfo activeUserItem = formatActiveUser(result.data.ACTIVE_USER);
        totalList.add(activeUserItem);
        totalUnreadNum += activeUserItem.unReadCount();

        //我的订阅
        IBaseConversationInfo cscRecommend = formatCSCRecommend(result.data.CSC_RECOMMEND);
        if (cscRecommend != null) {
            totalList.add(cscRecommend);
            totalUnreadNum += cscRecommend.unReadCount();
        }

        //面试快猎头
        IBaseConversationInfo interviewFast = formatInterviewFast(result.data.INTERVIEW_FAST);
        if (interviewFast != null) {
            totalList.add(interviewFast);
            totalUnreadNum += interviewFast.unReadCount();
        }
        //通知未读总数
        EventBus.getDefault().post(new UpdateCustomCountEvent(totalUnreadNum));
        return totalList;
    }

    /**
     * Title, type, id and pin time are set before the null check, so a missing MessageCount still
     * yields a valid, pinnable entry with no unread count or last message.
     */
    public static LetterItem formatRecruitMsg(HomePointResult.Data.MessageCount messageCount) {
        EMConversation emConversation = new EMConversation();
        // The wrapped conversation carries no real message, so its own time is set to -1.
        emConversation.setTime(-1);
        LetterItem item = new LetterItem(emConversation);
        item.setValid(true);
        item.setTitle("系统消息");
        item.setConversationType(CONVERSATION_TYPE_SEC_RECRUIT);
        item.setOppositeImId(CONVERSATION_ID_SEC_RECRUIT);
        item.setTopConversationTimeStamp(getRecruitMsgTopTime());
        item.setShowReadPoint(true);
        if (messageCount == null) {
            return item;
        }
        item.setUnReadCount(messageCount.unReadCnt);
        item.setLastMessage(TextUtils.isEmpty(messageCount.lastMsg) ? "" : messageCount.lastMsg);
        // A server date of 0 is stored as -1 so that "no date" is one negative value. Example: 0
        // becomes -1 and no time text is set, while 1500 is kept and formatted.
        long recruitLastTime = (messageCount.lastMsgDate == 0) ? -1 : messageCount.lastMsgDate;
        item.setConversationTimeStamp(recruitLastTime);
        if (recruitLastTime > 0) {
            item.setTimeFormat(TimeUtils.newFormatTime(recruitLastTime, false));
        }
        return item;
    }

    /**
     * Built the same way as the system-message entry, with the interest category's title, type, id
     * and pin time.
     */
    public static LetterItem formatJobFavorite(HomePointResult.Data.MessageCount messageCount) {
        EMConversation emConversation = new EMConversation();
        emConversation.setTime(-1);
        LetterItem favoriteItem = new LetterItem(emConversation);
        favoriteItem.setValid(true);
        favoriteItem.setTitle("对我感兴趣的人");
        favoriteItem.setConversationType(CONVERSATION_TYPE_INTEREST);
        favoriteItem.setOppositeImId(CONVERSATION_ID_INTEREST);
        favoriteItem.setTopConversationTimeStamp(getJobFavoriteTopTime());
        favoriteItem.setShowReadPoint(true);
        if (messageCount == null) {
            return favoriteItem;
        }
        favoriteItem.setUnReadCount((messageCount.unReadCnt));
        favoriteItem.setLastMessage(TextUtils.isEmpty(messageCount.lastMsg) ? "" : messageCount.lastMsg);
        long favoriteLastTime = (messageCount.lastMsgDate == 0) ? -1 : messageCount.lastMsgDate;
        favoriteItem.setConversationTimeStamp(favoriteLastTime);
        if (favoriteLastTime > 0) {
            favoriteItem.setTimeFormat(TimeUtils.newFormatTime(favoriteLastTime, false));
        }
        return favoriteItem;
    }

    /**
     * Same pattern for the new-member category; its pin time comes from getNewSeekersTopTime.
     */
    public static LetterItem formatNewSeekers(HomePointResult.Data.MessageCount messageCount) {
        EMConversation emConversation = new EMConversation();
        emConversation.setTime(-1);
        LetterItem newSeekersItem = new LetterItem(emConversation);
        newSeekersItem.setValid(true);
        newSeekersItem.setTitle("新加入的人");
        newSeekersItem.setConversationType(CONVERSATION_TYPE_NEW_CONSTATNTS);
        newSeekersItem.setOppositeImId(CONVERSATION_ID_NEW_CONSTATNTS);
        newSeekersItem.setShowReadPoint(true);
        newSeekersItem.setTopConversationTimeStamp(getNewSeekersTopTime());
        if (messageCount == null) {
            return newSeekersItem;
        }
        newSeekersItem.setUnReadCount((messageCount.unReadCnt));
        newSeekersItem.setLastMessage(TextUtils.isEmpty(messageCount.lastMsg) ? "" : messageCount.lastMsg);
        long newSeekersLastTime = (messageCount.lastMsgDate == 0) ? -1 : messageCount.lastMsgDate;
        newSeekersItem.setConversationTimeStamp(newSeekersLastTime);
        if (newSeekersLastTime > 0) {
            newSeekersItem.setTimeFormat(TimeUtils.newFormatTime(newSeekersLastTime, false));
        }
        return newSeekersItem;
    }

    /**
     * Same pattern for the active-user category, whose pin time has no legacy fallback.
     */
    public static LetterItem formatActiveUser(HomePointResult.Data.MessageCount messageCount) {
        EMConversation emConversation = new EMConversation();
        emConversation.setTime(-1);
        LetterItem activeUserItem = new LetterItem(emConversation);
        activeUserItem.setValid(true);
        activeUserItem.setTitle("活跃人选");
        activeUserItem.setConversationType(CONVERSATION_TYPE_ACTIVE_USER);
        activeUserItem.setOppositeImId(CONVERSATION_ID_ACTIVE_USER);
        activeUserItem.setShowReadPoint(true);
        activeUserItem.setTopConversationTimeStamp(getActiveUserTopTime());
        if (messageCount == null) {
            return activeUserItem;
        }
        activeUserItem.setUnReadCount((messageCount.unReadCnt));
        activeUserItem.setLastMessage(TextUtils.isEmpty(messageCount.lastMsg) ? "" : messageCount.lastMsg);
        long activeUserLastTime = (messageCount.lastMsgDate == 0) ? -1 : messageCount.lastMsgDate;
        activeUserItem.setConversationTimeStamp(activeUserLastTime);
        if (activeUserLastTime > 0) {
            activeUserItem.setTimeFormat(TimeUtils.newFormatTime(activeUserLastTime, false));
        }
        return activeUserItem;
    }

    /**
     * Returns null without server data, which makes getCustomList leave this category out of the
     * list.
     */
    public static LetterItem formatCSCRecommend(HomePointResult.Data.MessageCount messageCount) {
        if (messageCount == null) {
            return null;
        }
        EMConversation emConversation = new EMConversation();
        emConversation.setTime(-1);
        LetterItem letterItem = new LetterItem(emConversation);
        letterItem.setValid(true);
        letterItem.setTitle("我的订阅");
        letterItem.setConversationType(CONVERSATION_TYPE_SUBSCRIBERS);
        letterItem.setOppositeImId(CONVERSATION_ID_SUBSCRIBERS);
        letterItem.setTopConversationTimeStamp(getCSCRecommendTopTime());
        letterItem.setShowReadPoint(true);
        letterItem.setUnReadCount(messageCount.unReadCnt);
        letterItem.setLastMessage(TextUtils.isEmpty(messageCount.lastMsg) ? "" : messageCount.lastMsg);
        long cscLastTime = (messageCount.lastMsgDate == 0) ? -1 : messageCount.lastMsgDate;
        letterItem.setConversationTimeStamp(cscLastTime);
        if (cscLastTime > 0) {
            letterItem.setTimeFormat(TimeUtils.newFormatTime(cscLastTime, false));
        }
        return letterItem;
    }

    /**
     * Like formatCSCRecommend, this returns null without data, so the interview entry is optional.
     */
    public static LetterItem formatInterviewFast(HomePointResult.Data.MessageCount messageCount) {
        if (messageCount == null) {
            return null;
        }
        EMConversation emConversation = new EMConversation();
        emConversation.setTime(-1);
        LetterItem letterItem = new LetterItem(emConversation);
        letterItem.setValid(true);
        letterItem.setTitle("面试快猎头服务");
        letterItem.setConversationType(CONVERSATION_TYPE_INTERVIEW_QUICK);
        letterItem.setOppositeImId(CONVERSATION_ID_INTERVIEW_QUICK);
        letterItem.setTopConversationTimeStamp(getInterviewFastTopTime());
        letterItem.setShowReadPoint(true);
        letterItem.setLastMessage(TextUtils.isEmpty(messageCount.lastMsg) ? "" : messageCount.lastMsg);
        long cscLastTime = (messageCount.lastMsgDate == 0) ? -1 : messageCount.lastMsgDate;
        letterItem.setConversationTimeStamp(cscLastTime);
        if (cscLastTime > 0) {
            letterItem.setTimeFormat(TimeUtils.newFormatTime(cscLastTime, false));
        }
        letterItem.setUnReadCount(messageCount.unReadCnt);
        return letterItem;
    }

    /**
     * A missing key reads as 0, and 0 or any positive value is returned as is. Only an explicitly
     * stored negative value triggers the legacy path. There, a non-zero old flag returns the old
     * stored time, and a zero flag returns 0. Example: stored -1 and old flag 1 give the old time,
     * while no stored value gives 0.
     */
    public static long getInterviewFastTopTime() {
        String key = getTopKey(TYPE_INTERVIEW_FAST);
        long spTopTime = SPUtils.getLong(key, 0);
        long topTime = 0;
        //兼容老用户置顶
        if (spTopTime < 0) {
            int oldTop = SPUtils.getInt(SpUtils.RECRUIT_INTERVIEW_QUICK_MSG, 0);
            if (oldTop != 0) {
                topTime = SpUtils.getInterviewMsgTime();
            }
        } else {
            topTime = spTopTime;
        }
        return topTime;
    }

    /**
     * Same negative-value fallback as getInterviewFastTopTime, using the subscriptions flag and
     * the time from getSecretaryMsgTime.
     */
    public static long getCSCRecommendTopTime() {
        String key = getTopKey(TYPE_CSC_RECOMMEND);
        long spTopTime = SPUtils.getLong(key, 0);
        long topTime = 0;
        //兼容老用户置顶
        if (spTopTime < 0) {
            int oldTop = SPUtils.getInt(SpUtils.RECRUIT_SUBSCRIBERS_MSG, 0);
            if (oldTop != 0) {
                topTime = SpUtils.getSecretaryMsgTime();
            }
        } else {
            topTime = spTopTime;
        }
        return topTime;
    }

    /**
     * Same fallback, using the new-member flag and time.
     */
    public static long getNewSeekersTopTime() {
        String key = getTopKey(TYPE_NEW_SEEKERS);
        long spTopTime = SPUtils.getLong(key, 0);
        long topTime = 0;
        //兼容老用户置顶
        if (spTopTime < 0) {
            int oldTop = SPUtils.getInt(SpUtils.RECRUIT_NET_CONSTANTS, 0);
            if (oldTop != 0) {
                topTime = SpUtils.getNetConstantsTime();
            }
        } else {
            topTime = spTopTime;
        }
        return topTime;
    }

    /**
     * Same fallback, using the job-interest flag and getInterestMsg.
     */
    public static long getJobFavoriteTopTime() {
        String key = getTopKey(TYPE_JOB_FAVORITE_MSG);
        long spTopTime = SPUtils.getLong(key, 0);
        long topTime = 0;
        //兼容老用户置顶
        if (spTopTime < 0) {
            int oldTop = SPUtils.getInt(SpUtils.IM_JOB_INTEREST_MSG, 0);
            if (oldTop != 0) {
                topTime = SpUtils.getInterestMsg();
            }
        } else {
            topTime = spTopTime;
        }
        return topTime;
    }

    /**
     * Same fallback, using the secretary-message flag and time.
     */
    public static long getRecruitMsgTopTime() {
        String key = getTopKey(TYPE_RECRUIT_MSG);
        long spTopTime = SPUtils.getLong(key, 0);
        long topTime = 0;
        //兼容老用户置顶
        if (spTopTime < 0) {
            int oldTop = SPUtils.getInt(SpUtils.RECRUIT_SECRETARY_MSG, 0);
            if (oldTop != 0) {
                topTime = SpUtils.getSecretaryMsgTime();
            }
        } else {
            topTime = spTopTime;
        }
        return topTime;
    }

    /**
     * Has no legacy fallback: the stored value, or 0 when the key is absent, is returned directly.
     */
    public static long getActiveUserTopTime() {
        String key = getTopKey(TYPE_ACTIVE_USER);
        return SPUtils.getLong(key, 0);
    }

    /**
     * The setters store the value unchanged, so storing a negative time makes the matching getter
     * consult the legacy flag on its next read. The active-user getter is the one exception, since
     * it has no fallback.
     */
    public static void setRecruitMsgTopTime(long time) {
        SPUtils.put(getTopKey(TYPE_RECRUIT_MSG), time);
    }

    public static void setJobFavoriteTime(long time) {
        SPUtils.put(getTopKey(TYPE_JOB_FAVORITE_MSG), time);
    }

    public static void setNewSeekersTopTime(long time) {
        SPUtils.put(getTopKey(TYPE_NEW_SEEKERS), time);
    }

    public static void setActiveUserTopTime(long time) {
        SPUtils.put(getTopKey(TYPE_ACTIVE_USER), time);
    }

    public static void setCSCRecommendTopTime(long time) {
        SPUtils.put(getTopKey(TYPE_CSC_RECOMMEND), time);
    }

    public static void setInterviewFastTopTime(long time) {
        SPUtils.put(getTopKey(TYPE_INTERVIEW_FAST), time);
    }

    /**
     * Joins a prefix, the type and the current IM id. Example: TYPE_NEW_SEEKERS with id "u1" gives
     * "TOP_KEYTYPE_NEW_SEEKERSu1", so each account keeps its own pins.
     */
    public static String getTopKey(String type) {
        return "TOP_KEY" + type + IMInfoManager.getInstance().getImId();
    }
}
