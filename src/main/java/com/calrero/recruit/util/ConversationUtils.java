/*
 * Turns a millisecond timestamp into display text through LetterTimeUtils, choosing the style by
 * whether the time falls on today's date.
 */
package com.calrero.recruit.util;

import java.util.Calendar;

/**
 * 描述：聊天助手业务工具类
 */
public class ConversationUtils {

    /**
     * 处理 时间格式转换
     */
    public static String handlerTime(long date) {
        // A zero timestamp counts as no time and yields an empty string.
        String timeString = "";
        if (date == 0) {
            return timeString;
        }
        try {
            Calendar nowDate = Calendar.getInstance();
            Calendar lastMessage = Calendar.getInstance();
            lastMessage.setTimeInMillis(date);
            //同年
            if (lastMessage.get(Calendar.YEAR) == nowDate.get(Calendar.YEAR)) {
                // Style 0 is used only when both year and day-of-year match now; yesterday and a
                // date last year both get style 1.
                if (lastMessage.get(Calendar.DAY_OF_YEAR) == nowDate.get(Calendar.DAY_OF_YEAR)) {
                    timeString = LetterTimeUtils.parse(0, lastMessage.getTime());
                } else {
                    timeString = LetterTimeUtils.parse(1, lastMessage.getTime());
                }
            } else {
                //不同年
                timeString = LetterTimeUtils.parse(1, lastMessage.getTime());
            }
        } catch (Exception e) {
            // Any failure while formatting also yields an empty string, as a zero input does.
            return "";
        }
        return timeString;
    }
}
