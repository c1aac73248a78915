/*
 * Declares the rule for turning a chat message into a display card: matchType decides from the
 * message whether the rule applies, and formatData builds the IMCard for it, both given an Android
 * Context. The interface also holds the numeric view-type codes for card layouts.
 */
package com.calrero.recruit.bean.immacher;

import android.content.Context;

import com.calrero.recruit.bean.imdata.IMCard;
import com.calrero.swift.emchat.message.EMMessage;

/**
 * 数据-卡片规则匹配类
 */
public interface IMMatcher {

    /**
     * In every matcher shown, a message with no payload extension yields false.
     */
    boolean matchType(Context context, EMMessage emMessage);

    IMCard formatData(Context context, EMMessage emMessage);

    /**
     * Interface fields are implicitly public static final, and all of these codes are distinct;
     * the left and right variants of a card sit one apart, as with 101 and 102.
     */
    int TYPE_TEXT_LEFT = 101;
    int TYPE_TEXT_RIGHT = 102;
    int TYPE_IMAGE_LEFT = 201;
    int TYPE_IMAGE_RIGHT = 202;
    int TYPE_VOICE_LEFT = 301;
    int TYPE_VOICE_RIGHT = 302;
    int TYPE_RESUME_CARD = 401;
    int TYPE_SYSTEM_BAR_CENTER = 501;
    int TYPE_SYSTEM_TIME_BAR_CENTER = 502;
    int TYPE_COMMON_HINT = 1001;
    int TYPE_PERSON_RESUME = 2001;
    int TYPE_CHAT_TEL = 3001;
    int TYPE_CHAT_WECHAT = 4001;
    int TYPE_REVOKE_LEFT = 801;
    int TYPE_REVOKE_RIGHT = 802;
    int TYPE_ALERT_LEFT = 8001;
    int TYPE_ALERT_RIGHT = 8002;
    int TYPE_NEW_209_LEFT = 701;
    int TYPE_NEW_209_RIGHT = 702;
    int TYPE_NEW_209_MIDDLE = 703;
    int TYPE_OLD_209_MIDDLE = 603;
    int TYPE_SPECIAL_TEXT_RIGHT = 30001;
    int TYPE_USER_RESUME_MIDDLE_CARD = 10001;
    int TYPE_SPECIAL_FAVOR_CARD = 20001;
    int TYPE_POSITION_MIDDLE_VIEW = 9001;
    int TYPE_POSITION_RIGHT_VIEW = 9002;
    //IM203
    int TYPE_203_LEFT = 901;
    int TYPE_203_RIGHT = 902;
    int TYPE_COMMON_NEW_POSITION_LEFT_VIEW = 9003;
    int TYPE_COMMON_NEW_POSITION_RIGHT_VIEW = 9004;
    int TYPE_COMMON_OLD_POSITION_VIEW = 9005;
    //IM208
    int TYPE_208_MIDDLE = 5001;
    //IM210
    int TYPE_210_LEFT = 6001;
    //IM211
    int TYPE_211_MIDDLE = 7001;
    //求职者应聘意向回复文本消息
    int TYPE_HOPE_REPLY_LEFT = 40001;
}
