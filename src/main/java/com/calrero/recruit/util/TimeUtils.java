/*
 * Formats timestamps for display and answers clock questions, using the device's default time zone
 * and locale. newFormatTime turns a millisecond timestamp into text based on its calendar position
 * relative to today. workOutTime does the same based on elapsed time. isCurrentInTimeScope tests
 * the current time against a daily hour:minute window that may wrap past midnight. The remaining
 * helpers read a single Calendar field or convert between strings and dates, creating a new
 * SimpleDateFormat on each call.
 */
package com.calrero.recruit.util;

import android.text.format.Time;

import com.calrero.swift.util.LogUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class TimeUtils {

    public static final String HHMM = "HH:mm";

    /**
     * 获取新的时间显示格式
     * 1、如果是当天，格式：10:05
     * 2、昨天的时间显示为：昨天+空格+时间
     * 3、今年的日期显示为 ：xx月xx日+空格+时间
     * 4、跨年日期显示为：xxxx年xx月xx日+空格+ 时间
     */
    public static String newFormatTime(long time, boolean withTime) {
        // Zero is treated as "no time" and yields an empty string instead of a formatted epoch.
        if (time == 0) {
            return "";
        }
        Calendar currentCalendar = new GregorianCalendar();
        currentCalendar.setTimeInMillis(System.currentTimeMillis());
        Calendar timeCalendar = new GregorianCalendar();
        timeCalendar.setTimeInMillis(time);
        int currentYear = currentCalendar.get(Calendar.YEAR);
        int timeYear = timeCalendar.get(Calendar.YEAR);

        // Day-of-year numbers are compared only when the years match, because the same day number
        // in different years is a different date.
        int currentDay = currentCalendar.get(Calendar.DAY_OF_YEAR);
        int timeDay = timeCalendar.get(Calendar.DAY_OF_YEAR);
        //判断是否是同一年
        if (currentYear == timeYear) {//同一年
            //判断是否为同一天
            if (currentDay == timeDay) {
                //时间格式化
                SimpleDateFormat sdfHHmm = new SimpleDateFormat(HHMM, Locale.getDefault());
                return sdfHHmm.format(timeCalendar.getTime());
            } else if (currentDay - timeDay == 1) {//昨天
                if (withTime) {
                    SimpleDateFormat sdfHHmm = new SimpleDateFormat(HHMM, Locale.getDefault());
                    return "昨天" + " " + sdfHHmm.format(timeCalendar.getTime());
                } else {
                    return "昨天";
                }
            } else {//今年非今天非昨天
                // Reached by any other day of this year, including later days. For example, today
                // being day 100 and the timestamp day 120 gives a difference of -20, which lands
                // here.
                SimpleDateFormat sdfMMdd = withTime ? new SimpleDateFormat("MM月dd日" + " " + HHMM, Locale.getDefault
                        ()) : new SimpleDateFormat("MM月dd日", Locale.getDefault());
                return sdfMMdd.format(timeCalendar.getTime());
            }
        } else if (currentYear - timeYear == 1 && currentDay == 1) {
            // Year boundary: on day 1 of a year, a timestamp from the previous year can still be
            // yesterday. The previous calendar day is therefore computed and compared by year and
            // day number. For example, with today on day 1 and the timestamp on the last day of
            // last year (day 365 or 366), the two match.
            Calendar lastDayCalendar = new GregorianCalendar();
            lastDayCalendar.setTimeInMillis(currentCalendar.getTime().getTime());
            lastDayCalendar.add(Calendar.DATE, -1);
            if (lastDayCalendar.get(Calendar.YEAR) == timeYear && lastDayCalendar.get(Calendar.DAY_OF_YEAR) ==
                    timeDay) {
                if (withTime) {
                    SimpleDateFormat sdfHHmm = new SimpleDateFormat(HHMM, Locale.getDefault());
                    return "昨天" + " " + sdfHHmm.format(timeCalendar.getTime());
                }
                return "昨天";
            }
        }
        // Fallback for other years, and for previous-year timestamps that are not yesterday. The
        // variant with time and the variant without time use different separators.
        SimpleDateFormat sdfyyyyMMdd = withTime ? new SimpleDateFormat("yyyy年MM月dd日" + " " + HHMM, Locale.getDefault
                ()) : new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return sdfyyyyMMdd.format(timeCalendar.getTime());
    }


    public static int getMonth(Date date) {
        // 2 is the value of Calendar.MONTH, which counts from 0. The +1 turns it into 1 to 12.
        return getField(date, 2) + 1;
    }

    public static int getMonth(long milliseconds) {
        return getMonth(new Date(milliseconds));
    }

    public static int getDate(Date date) {
        // 5 is the value of Calendar.DAY_OF_MONTH, so the result ranges from 1 to 31.
        return getField(date, 5);
    }

    public static int getDate(long milliseconds) {
        return getDate(new Date(milliseconds));
    }

    public static int getField(Date date, int constant) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar.get(constant);
    }

    public static Date toDateByFormat(String datestr, String format) {
        Date date = null;
        if (datestr == null) {
            return null;
        }
        // Returns null for null input or when parsing fails, and the exception is only logged. An
        // invalid pattern throws from this constructor, which sits outside the try.
        SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.getDefault());
        try {
            date = sdf.parse(datestr);
        } catch (Exception e) {
            LogUtils.d("" + e.getMessage());
        }
        return date;
    }

    public static String getTime(long param) {
        // Packs year, month, day, hour, minute and second into 14 digits with no separators, in
        // local time.
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).format(new Date(param));
    }

    /**
     * 计算一个时间戳与现在的时间差
     */
    public static String workOutTime(long createTime) {
        // Each bucket uses integer division, which truncates. A diff of 90 minutes passes the
        // one-hour bound, so 90/60 gives 1小时前. 20 days gives 20/7, which is 2周前, and 31 days gives
        // 31/30, which is 1个月前. A future timestamp makes diff negative and returns 1分钟前, and
        // anything past 90 days is capped at 3个月前.
        long diff = System.currentTimeMillis() - createTime;
        if (diff <= TimeUnit.MINUTES.toMillis(1)) {
            return "1分钟前";
        } else if (diff <= TimeUnit.HOURS.toMillis(1)) {
            return diff / TimeUnit.MINUTES.toMillis(1) + "分钟前";
        } else if (diff <= TimeUnit.DAYS.toMillis(1)) {
            return diff / TimeUnit.HOURS.toMillis(1) + "小时前";
        } else if (diff <= TimeUnit.DAYS.toMillis(7)) {
            return diff / TimeUnit.DAYS.toMillis(1) + "天前";
        } else if (diff <= TimeUnit.DAYS.toMillis(30)) {
            return diff / TimeUnit.DAYS.toMillis(7) + "周前";
        } else if (diff <= TimeUnit.DAYS.toMillis(90)) {
            return diff / TimeUnit.DAYS.toMillis(30) + "个月前";
        } else {
            return "3个月前";
        }
    }

    /**
     * 判断一个时间区间是否包含当前时间
     *
     * @param startHour   开始时间的小时
     * @param startMinute 开始时间的分钟
     * @param endHour     结束时间的小时
     * @param endMinute   结束时间的分钟
     * @return 是否处于时间区间内
     */
    public static boolean isCurrentInTimeScope(int startHour, int startMinute, int endHour, int endMinute) {
        boolean result = false;
        final long aDayInMillis = 1000 * 60 * 60 * 24;
        final long currentTimeMillis = System.currentTimeMillis();

        Time now = new Time();
        now.set(currentTimeMillis);

        // Start and end copy today's date and the current second from now, and then overwrite hour
        // and minute.
        Time startTime = new Time();
        startTime.set(currentTimeMillis);
        startTime.hour = startHour;
        startTime.minute = startMinute;

        Time endTime = new Time();
        endTime.set(currentTimeMillis);
        endTime.hour = endHour;
        endTime.minute = endMinute;

        // The "not before" test covers both a window that crosses midnight and a start equal to
        // the end. For 22:00 to 8:00 at 7:00, start moves back to yesterday 22:00 and the range
        // test holds. At 23:00 that test fails, but 23:00 is not before today's 22:00, so the
        // result is true. At 12:00 both tests fail. When start equals end, the two tests together
        // cover the whole day.
        if (!startTime.before(endTime)) {
            // 跨天的特殊情况（比如22:00-8:00）
            startTime.set(startTime.toMillis(true) - aDayInMillis);
            result = !now.before(startTime) && !now.after(endTime); // startTime <= now <= endTime
            Time startTimeInThisDay = new Time();
            // startTime was moved to yesterday, so adding the day back rebuilds today's start.
            startTimeInThisDay.set(startTime.toMillis(true) + aDayInMillis);
            if (!now.before(startTimeInThisDay)) {
                result = true;
            }
        } else {
            // 普通情况(比如 8:00 - 14:00)
            result = !now.before(startTime) && !now.after(endTime); // startTime <= now <= endTime
        }
        return result;
    }

}
