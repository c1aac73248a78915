/*
 * Turns millisecond timestamps into display strings. These are relative "ago" labels,
 * fixed-pattern dates, and list labels that pick "today", "yesterday" or "day before" prefixes by
 * comparing against local midnight. The fixed-pattern formatters share one SimpleDateFormat per
 * thread, re-patterned on each call. toDateByFormat and formatTimeForLetter build their own
 * formatter instead. All results follow the default locale and time zone.
 */
package com.calrero.base.utils;

import android.text.TextUtils;

import com.calrero.swift.util.LogUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * 时间工具类
 */

public class TimeUtils {

    /**
     * SimpleDateFormat keeps mutable state, so each thread gets its own instance through
     * getDateFormat rather than sharing one.
     */
    private static final ThreadLocal<SimpleDateFormat> SDF_THREAD_LOCAL = new ThreadLocal<>();

    /**
     * Reads any Calendar field in the default time zone. Note that Calendar.MONTH is zero-based,
     * so June gives 5.
     */
    public static int getField(Date date, int field) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        return cal.get(field);
    }

    /**
     * Returns null both for null input and for text that fails to parse; the parse exception is
     * only logged.
     */
    public static Date toDateByFormat(String date, String format) {
        if (date == null) {
            return null;
        }
        SimpleDateFormat dfs = new SimpleDateFormat(format, Locale.getDefault());
        Date datetime = null;
        try {
            datetime = dfs.parse(date);
        } catch (Exception ex) {
            LogUtils.d("" + ex.toString());
        }
        return datetime;
    }

    /**
     * Zero means "no time" and gives an empty string. A time on today's date shows "HH:mm"; every
     * other date, in any year, shows "MM-dd" without the year.
     */
    public static String formatTimeForLetter(long time) {
        if (time == 0) {
            return "";
        }
        Calendar today = Calendar.getInstance();
        Calendar date = Calendar.getInstance();
        date.setTimeInMillis(time);
        if (date.get(Calendar.YEAR) == today.get(Calendar.YEAR)) {
            // DAY_OF_YEAR is only compared after YEAR matched, so the same day number in another
            // year is not treated as today.
            if (date.get(Calendar.DAY_OF_YEAR) == today.get(Calendar.DAY_OF_YEAR)) {
                SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
                return sdf.format(date.getTime());
            } else {
                SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
                return sdf.format(date.getTime());
            }
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
            return sdf.format(date.getTime());
        }
    }

    /**
     * 计算发布时间
     *
     * @param timeMillis
     * @return
     */
    public static String workOutTime(long timeMillis) {
        // Works on elapsed time, now minus the given moment. For example, 90 s gives 90000/60000 =
        // 1, shown as "1分钟前", and 5 h gives "5小时前".
        long current = System.currentTimeMillis();
        timeMillis = current - timeMillis;
        // Also catches future timestamps, whose negative difference falls under one minute.
        if (timeMillis <= TimeUnit.MINUTES.toMillis(1)) {
            return "1分钟前";
        }
        if (timeMillis <= TimeUnit.HOURS.toMillis(1)) {
            timeMillis = timeMillis / TimeUnit.MINUTES.toMillis(1);
            return timeMillis + "分钟前";
        }
        if (timeMillis <= TimeUnit.DAYS.toMillis(1)) {
            timeMillis = timeMillis / TimeUnit.HOURS.toMillis(1);
            return timeMillis + "小时前";
        }
        if (timeMillis <= TimeUnit.DAYS.toMillis(7)) {
            timeMillis = timeMillis / TimeUnit.DAYS.toMillis(1);
            return timeMillis + "天前";
        }
        // Whole weeks, rounded down: 10 days gives 10/7 = 1, shown as "1周前".
        if (timeMillis <= TimeUnit.DAYS.toMillis(30)) {
            timeMillis = timeMillis / TimeUnit.DAYS.toMillis(7);
            return timeMillis + "周前";
        }
        // Months are counted as 30 days: 45 days gives "1个月前" and exactly 90 days gives "3个月前".
        // Anything older is capped at "3个月前".
        if (timeMillis <= TimeUnit.DAYS.toMillis(90)) {
            timeMillis = timeMillis / TimeUnit.DAYS.toMillis(30);
            return timeMillis + "个月前";
        } else {
            return "3个月前";
        }

    }

    // 2016/06/08 14:02
    public static String formatYMMDDHM(long timeMillis) {
        // Like the formatters below, it uses the thread's shared SimpleDateFormat with this
        // pattern.
        return getDateFormat("yyyy/MM/dd HH:mm").format(timeMillis);
    }

    /**
     * Month and day are not zero-padded: 2016-06-08 14:02 gives "2016年6月8日 14:02".
     */
    public static String formatYMDHM(long timeMillis) {
        return getDateFormat("yyyy年M月d日 HH:mm").format(timeMillis);
    }

    // 2016-06-08 14:02
    public static String formatYMMDDHHMM(long timeMillis) {
        return getDateFormat("yyyy-MM-dd HH:mm").format(timeMillis);
    }

    // 2016/6/8
    public static String formatYMD(long timeMillis) {
        return getDateFormat("yyyy/M/d").format(timeMillis);
    }

    // 9月3日
    public static String formatMD(long timeMillis) {
        return getDateFormat("M月d日").format(timeMillis);
    }

    //14:02
    public static String formatHHMM(long timeMillis) {
        return getDateFormat("HH:mm").format(timeMillis);
    }

    // 9月3日 14:02
    public static String formatMDHHMM(long timeMillis) {
        return getDateFormat("M月d日 HH:mm").format(timeMillis);
    }

    /**
     * Today is the half-open range [local midnight, midnight + 24 h). The 86,400,000 ms product
     * fits in an int before it widens to long.
     */
    public static boolean isToday(long timeMillis) {
        long startOfToday = getWeeOfToday();
        long aDay = 24 * 60 * 60 * 1000;
        return timeMillis >= startOfToday && timeMillis < startOfToday + aDay;
    }

    /**
     * Covers the 24 hours just before local midnight.
     */
    public static boolean isYesterday(long timeMillis) {
        long startOfToday = getWeeOfToday();
        long aDay = 24 * 60 * 60 * 1000;
        return timeMillis < startOfToday && timeMillis >= startOfToday - aDay;
    }

    /**
     * This window spans 48 hours and includes yesterday too. Callers test isYesterday first, so
     * this branch only matches the day before yesterday.
     */
    public static boolean isBeforeYesterday(long timeMillis) {
        long startOfToday = getWeeOfToday();
        long aDay = 24 * 60 * 60 * 1000;
        return timeMillis < startOfToday && timeMillis >= startOfToday - (aDay + aDay);
    }

    /**
     * Returns "" only when both parts are empty. If just one is empty it still joins, so "09:00"
     * and "" give "09:00-".
     */
    public static String startToEndIgnore(String startWorkTime, String endWorkTime) {
        String date = "";
        if (TextUtils.isEmpty(startWorkTime) && TextUtils.isEmpty(endWorkTime)) {
            return date;
        } else {
            date = startWorkTime + "-" + endWorkTime;
        }
        return date;
    }

    /**
     * Moves the current time back to 00:00:00.000 local time; isToday, isYesterday and
     * isBeforeYesterday all measure from this.
     */
    private static  long getWeeOfToday() {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTimeInMillis();
    }

    /**
     * 每个线程复用一个SimpleDateFormat，按需切换格式
     */
    private static SimpleDateFormat getDateFormat(String format) {
        // The pattern is reapplied on every call, so the returned formatter must be used before
        // the next call on the same thread changes it.
        SimpleDateFormat dateFormat = SDF_THREAD_LOCAL.get();
        if (dateFormat == null) {
            dateFormat = new SimpleDateFormat(format, Locale.getDefault());
            SDF_THREAD_LOCAL.set(dateFormat);
        } else {
            dateFormat.applyPattern(format);
        }
        return dateFormat;
    }


    /**
     *
     * @param timeMillis in millis
     * @return
     */
    public static String formatConversationListTime(long timeMillis) {
        // Zero gives "". In the current year: today shows "HH:mm", yesterday shows "昨天", and other
        // days show "M月d日". In other years the result is "yyyy/M/d".
        if (timeMillis == 0) {
            return "";
        }
        Calendar today = Calendar.getInstance();
        Calendar date = Calendar.getInstance();
        date.setTimeInMillis(timeMillis);
        if (date.get(Calendar.YEAR) == today.get(Calendar.YEAR)) {
            if (isToday(timeMillis)) {
                return formatHHMM(timeMillis);
            } else if (isYesterday(timeMillis)) {
                return "昨天";
            } else {
                return formatMD(timeMillis);
            }
        } else {
            // A previous-year "yesterday" happens when today is 1 January, so 31 December still
            // reads "昨天".
            if (isYesterday(timeMillis)) {
                return "昨天";
            } else {
                return formatYMD(timeMillis);
            }
        }
    }


    /**
     * 聊天页面时间 12:46 or1月12日 12:46 or 2016年1月12日13:14
     * 昨天12:46
     *
     * @param timeMillis such as 1435758364811 in millis
     * @return
     */
    public static String formatChatListTime(long timeMillis) {
        // Same branching as formatConversationListTime, but it keeps the clock time: "昨天14:02",
        // "9月3日 14:02", or the full date with time for other years.
        if (timeMillis == 0)
            return "";
        Calendar today = Calendar.getInstance();
        Calendar date = Calendar.getInstance();
        date.setTimeInMillis(timeMillis);
        if (date.get(Calendar.YEAR) == today.get(Calendar.YEAR)) {
            if (isToday(timeMillis)) {
                return formatHHMM(timeMillis);
            } else if (isYesterday(timeMillis)) {
                return "昨天" + formatHHMM(timeMillis);
            } else {
                return formatMDHHMM(timeMillis);
            }
        } else {
            if (isYesterday(timeMillis)) {
                return "昨天" + formatHHMM(timeMillis);
            } else {
                return formatYMDHM(timeMillis);
            }
        }
    }


    /**
     * 通讯录 今天 3月1日
     * 昨天 3月1日
     * 前天 3月1日
     * 1月12日
     *
     * @param timeMillis such as 1435758364811 in millis
     * @return
     */
    public static String formatContactChatListTime(long timeMillis) {
        // In the current year, today, yesterday and the day before get "今天", "昨天" or "前天" before
        // "M月d日". Older dates show "M月d日" alone, even in earlier years.
        if (timeMillis == 0)
            return "";
        Calendar today = Calendar.getInstance();
        Calendar date = Calendar.getInstance();
        date.setTimeInMillis(timeMillis);
        if (date.get(Calendar.YEAR) == today.get(Calendar.YEAR)) {
            if (isToday(timeMillis)) {
                return "今天" + formatMD(timeMillis);
            } else if (isYesterday(timeMillis)) {
                return "昨天" + formatMD(timeMillis);
            } else if (isBeforeYesterday(timeMillis)) {
                return "前天" + formatMD(timeMillis);
            } else {
                return formatMD(timeMillis);
            }
        } else {
            // Reached around New Year: on 2 January, a time on 31 December matches
            // isBeforeYesterday and gives "前天12月31日".
            if (isYesterday(timeMillis)) {
                return "昨天" + formatMD(timeMillis);
            } else if (isBeforeYesterday(timeMillis)) {
                return "前天" + formatMD(timeMillis);
            } else {
                return formatMD(timeMillis);
            }
        }
    }

}
