/*
 * Turns chat messages into display cards by passing each one along an ordered chain of matchers.
 * The first matcher whose matchType accepts a message builds the card with formatData, and later
 * matchers are never asked. The context given to the constructor is passed to every matcher call.
 * formatList applies the same lookup to each message of a list.
 */
package com.calrero.recruit.util;

import android.content.Context;

import com.calrero.recruit.bean.imdata.IMCard;
import com.calrero.recruit.bean.immacher.AlertMatcher;
import com.calrero.recruit.bean.immacher.CommonWordHintMatcher;
import com.calrero.recruit.bean.immacher.IM201Matcher;
import com.calrero.recruit.bean.immacher.IM203Matcher;
import com.calrero.recruit.bean.immacher.IM208Matcher;
import com.calrero.recruit.bean.immacher.IM209Matcher;
import com.calrero.recruit.bean.immacher.IM210Matcher;
import com.calrero.recruit.bean.immacher.IM211Matcher;
import com.calrero.recruit.bean.immacher.IM214Matcher;
import com.calrero.recruit.bean.immacher.IMHopeReplyTextMatcher;
import com.calrero.recruit.bean.immacher.IMMatcher;
import com.calrero.recruit.bean.immacher.IMSpecialFavorTextMatcher;
import com.calrero.recruit.bean.immacher.IMUserResumeMatcher;
import com.calrero.recruit.bean.immacher.ImageMatcher;
import com.calrero.recruit.bean.immacher.RevokeMatcher;
import com.calrero.recruit.bean.immacher.SystemNotificationMatcher;
import com.calrero.recruit.bean.immacher.TelMatcher;
import com.calrero.recruit.bean.immacher.TextMatcher;
import com.calrero.recruit.bean.immacher.UnSupportMatcher;
import com.calrero.recruit.bean.immacher.VoiceMatcher;
import com.calrero.recruit.bean.immacher.WechatMatcher;
import com.calrero.swift.emchat.message.EMMessage;

import java.util.ArrayList;
import java.util.List;

public class IMChatDataFactory {

    private final Context mContext;
    private final List<IMMatcher> mMatchers;

    /**
     * Insertion order is the priority order, because format stops at the first match. A matcher
     * placed earlier shadows every later one for any message it accepts, so TextMatcher and
     * UnSupportMatcher are kept at the end, behind all the more specific matchers.
     */
    public IMChatDataFactory(Context context) {
        mContext = context;
        mMatchers = new ArrayList<>();
        mMatchers.add(new RevokeMatcher());
        mMatchers.add(new ImageMatcher());
        mMatchers.add(new VoiceMatcher());
        mMatchers.add(new AlertMatcher());

        mMatchers.add(new IM201Matcher());
        mMatchers.add(new IM203Matcher());
        mMatchers.add(new IMUserResumeMatcher());
        mMatchers.add(new IM208Matcher());
        mMatchers.add(new IM209Matcher());
        mMatchers.add(new IM210Matcher());
        mMatchers.add(new IM211Matcher());
        mMatchers.add(new IM214Matcher());
        mMatchers.add(new SystemNotificationMatcher());
        mMatchers.add(new CommonWordHintMatcher());
        mMatchers.add(new TelMatcher());
        mMatchers.add(new WechatMatcher());

        // 牛人喜好设置、人才期望回复
        mMatchers.add(new IMSpecialFavorTextMatcher());
        mMatchers.add(new IMHopeReplyTextMatcher());

        mMatchers.add(new TextMatcher());
        mMatchers.add(new UnSupportMatcher());
    }

    /**
     * Returns one entry per input message, in the same order. An entry is null where no matcher
     * accepted the message, and an empty input gives an empty list.
     */
    public List<IMCard> formatList(List<EMMessage> list) {
        List<IMCard> result = new ArrayList<>();
        for (EMMessage item : list) {
            result.add(format(item));
        }
        return result;
    }

    /**
     * Checks matchers in list order and returns the first match's card. If no matcher accepts the
     * message, the result is null and callers must handle that.
     */
    public IMCard format(EMMessage emMessage) {
        for (IMMatcher item : mMatchers) {
            if (item.matchType(mContext, emMessage)) {
                return item.formatData(mContext, emMessage);
            }
        }
        return null;
    }
}
