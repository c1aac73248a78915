/*
 * Converts between epoch milliseconds, Date objects and formatted text. Shared static
 * SimpleDateFormat constants cover fixed patterns, and the static block sets the Asia/Shanghai
 * zone on DEFAULT_DATE_FORMAT through DATE_FORMAT_DATE14. getTime and getCurrentTimeInString
 * format through whichever constant is passed in. strToDateTime and dateToStr instead build a new
 * formatter from a pattern string on every call.
 */
package com.calrero.swift.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class TimeUtils {
    /**
     * Locale.getDefault() is read once, when the class loads; it sets the language of the weekday
     * name from EEEE and of the month name from MMMM.
     */
    public static final SimpleDateFormat DEFAULT_DATE_FORMAT = new SimpleDateFormat(
            "yyyy-MM-dd HH:mm:ss", Locale.getDefault());
    public static final SimpleDateFormat DATE_FORMAT_DATE = new SimpleDateFormat("yyyy-MM-dd",Locale.getDefault());
    public static final SimpleDateFormat DATE_FORMAT_DATE2 = new SimpleDateFormat("yyyy年MM月dd日",Locale.getDefault());
    public static final SimpleDateFormat DATE_FORMAT_DATEMD = new SimpleDateFormat("MM月dd日",Locale.getDefault());
    public static final SimpleDateFormat DATE_FORMAT_DATE3 = new SimpleDateFormat("EEEE",Locale.getDefault());
    public static final SimpleDateFormat DATE_FORMAT_DATE4 = new SimpleDateFormat("MMMM",Locale.getDefault());
    public static final SimpleDateFormat DATE_FORMAT_DATE5 = new SimpleDateFormat("MM",Locale.getDefault());
    public static final SimpleDateFormat DATE_FORMAT_DATE6 = new SimpleDateFormat("yyyy-MM-dd HH:mm",Locale.getDefault());
    public static final SimpleDateFormat DATE_FORMAT_DATE7 = new SimpleDateFormat("HH:mm",Locale.getDefault());
    public static final SimpleDateFormat DATE_FORMAT_DATE8 = new SimpleDateFormat("MM-dd",Locale.getDefault());
    public static final SimpleDateFormat DATE_FORMAT_DATE9 = new SimpleDateFormat("yy-MM-dd",Locale.getDefault());
    public static final SimpleDateFormat DATE_FORMAT_DATE10 = new SimpleDateFormat("yyyy",Locale.getDefault());
    public static final SimpleDateFormat DATE_FORMAT_DATE11 = new SimpleDateFormat("MM-dd HH:mm",Locale.getDefault());
    public static final SimpleDateFormat DATE_FORMAT_DATE12 = new SimpleDateFormat("yyyyMMddHHmmss",Locale.getDefault());
    public static final SimpleDateFormat DATE_FORMAT_DATE13 = new SimpleDateFormat("yyyyMMdd",Locale.getDefault());
    public static final SimpleDateFormat DATE_FORMAT_DATE14 =
            new SimpleDateFormat("yyyy-MM-dd    HH:mm",Locale.getDefault());
    public static final SimpleDateFormat DATE_FORMAT_DATE15 =
            new SimpleDateFormat("yyyyMM",Locale.getDefault());
    public static final SimpleDateFormat DATE_FORMAT_DATE16 =
            new SimpleDateFormat("yyyy年MM月",Locale.getDefault());

    public static final SimpleDateFormat DATE_FORMAT_DATE17 =
            new SimpleDateFormat("yyyy年MM月dd日 HH:mm",Locale.getDefault());

    static {
        // Shanghai is at UTC+8, so getTime(0, DATE_FORMAT_DATE7) gives "08:00" whatever zone the
        // device uses.
        TimeZone tz = TimeZone.getTimeZone("Asia/Shanghai");
        DEFAULT_DATE_FORMAT.setTimeZone(tz);
        DATE_FORMAT_DATE.setTimeZone(tz);
        DATE_FORMAT_DATE2.setTimeZone(tz);
        DATE_FORMAT_DATEMD.setTimeZone(tz);
        DATE_FORMAT_DATE3.setTimeZone(tz);
        DATE_FORMAT_DATE4.setTimeZone(tz);
        DATE_FORMAT_DATE5.setTimeZone(tz);
        DATE_FORMAT_DATE6.setTimeZone(tz);
        DATE_FORMAT_DATE7.setTimeZone(tz);
        DATE_FORMAT_DATE8.setTimeZone(tz);
        DATE_FORMAT_DATE9.setTimeZone(tz);
        DATE_FORMAT_DATE10.setTimeZone(tz);
        DATE_FORMAT_DATE11.setTimeZone(tz);
        DATE_FORMAT_DATE12.setTimeZone(tz);
        DATE_FORMAT_DATE13.setTimeZone(tz);
        DATE_FORMAT_DATE14.setTimeZone(tz);
    }

    /**
     * The result uses the zone and locale of the passed formatter, so the same millis can print
     * differently with a constant the static block did not touch.
     */
    public static String getTime(long currentTimeMillis, SimpleDateFormat format) {
        return format.format(new Date(currentTimeMillis));
    }

    public static long getCurrentTimeInLong() {
        return System.currentTimeMillis();
    }

    public static String getCurrentTimeInString(SimpleDateFormat dataFormat) {
        return getTime(getCurrentTimeInLong(), dataFormat);
    }


    /**
     * 参数解释：
     *
     * @param date    字符串日期
     * @param strParttern 日期格式
     * @return Date    Date日期
     */
    public static Date strToDateTime(String date, String strParttern) {

        Date strtodate;
        try {
            // This formatter uses the device's default locale and zone, not Shanghai, so parsed
            // text is read as local device time.
            strtodate = new SimpleDateFormat(strParttern).parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
            // On a parse failure the stack trace is printed and the current time is returned
            // instead of null.
            strtodate = new Date();
        }
        return strtodate;
    }

    public static String dateToStr(Date date, String polishSubareaTimeFormat) {
        // Formats in the device's default zone, since a new formatter is built here each time.
        return new SimpleDateFormat(polishSubareaTimeFormat).format(date);
    }
}
