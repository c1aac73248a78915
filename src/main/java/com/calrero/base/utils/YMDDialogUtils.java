/*
 * Builds the string lists behind year, month and day pickers, and formats or checks yyyyMM and
 * yyyyMMdd strings. The current year, month and day are read once when the class loads. They serve
 * as the newest entry in year lists and as the values returned by getYear, getMonth and getDay.
 * calDays supplies the month length that initDays uses to cap its day list. Four fixed maps from
 * code strings to integers back the degree lookups, each of which returns 0 for an unknown key.
 * The year methods append to the caller's list without clearing it, while the month and day
 * methods clear it first.
 */
package com.calrero.base.utils;

import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import java.lang.ref.SoftReference;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class YMDDialogUtils {

    /**
     * Captured once in the static block, so every later call sees the date of class loading, not
     * the date at the time of the call.
     */
    private static final int year;
    private static final int month;
    private static final int day;

    /**
     * All four tables are keyed by the same eight code strings and are read only through the
     * matching get methods below, which turn a missing key into 0.
     */
    private static final Map<String, Integer> limitForDegree;
    private static final Map<String, Integer> defaultForHasDate;
    private static final Map<String, Integer> startForNoEnd;
    private static final Map<String, Integer> endForNoStart;

    static {
        Calendar calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so adding one makes this 1-based, matching the 1 to 12
        // months used by initMonths and calDays.
        month = calendar.get(Calendar.MONTH) + 1;
        day = calendar.get(Calendar.DATE);


        limitForDegree = new HashMap<>(8);
        limitForDegree.put("090", 6);
        limitForDegree.put("060", 5);
        limitForDegree.put("080", 6);
        limitForDegree.put("050", 5);
        limitForDegree.put("040", 8);
        limitForDegree.put("030", 5);
        limitForDegree.put("010", 8);
        limitForDegree.put("020", 5);

        defaultForHasDate = new HashMap<>(8);
        defaultForHasDate.put("090", 3);
        defaultForHasDate.put("060", 3);
        defaultForHasDate.put("080", 3);
        defaultForHasDate.put("050", 3);
        defaultForHasDate.put("040", 4);
        defaultForHasDate.put("030", 3);
        defaultForHasDate.put("010", 3);
        defaultForHasDate.put("020", 3);

        startForNoEnd = new HashMap<>(8);
        startForNoEnd.put("090", 12);
        startForNoEnd.put("060", 15);
        startForNoEnd.put("080", 15);
        startForNoEnd.put("050", 18);
        startForNoEnd.put("040", 18);
        startForNoEnd.put("030", 22);
        startForNoEnd.put("010", 25);
        startForNoEnd.put("020", 22);


        endForNoStart = new HashMap<>(8);
        endForNoStart.put("090", 15);
        endForNoStart.put("060", 18);
        endForNoStart.put("080", 18);
        endForNoStart.put("050", 21);
        endForNoStart.put("040", 22);
        endForNoStart.put("030", 25);
        endForNoStart.put("010", 28);
        endForNoStart.put("020", 25);

    }

    /**
     * Appends every year from the cached current year down to 1949, newest first; the list is not
     * cleared, so calling this twice on one list duplicates every entry.
     */
    public static void initYears(List<String> years) {
        for (int year_i = year; year_i >= 1949; year_i--) {
            years.add("" + year_i);
        }
    }

    public static void initYears(List<String> years, int minYear, int maxYear) {
        // A minYear below 1949 is raised to 1949, for example 1900 becomes 1949. maxYear is not
        // capped at the current year, so a future maxYear puts future years at the top of the
        // list.
        minYear = minYear < 1949 ? 1949 : minYear;
        int maxYears = maxYear < minYear ? year : maxYear;
        // an inverted range falls back to the full range from 1949 to the current year
        int lowestYear = maxYear < minYear ? 1949 : minYear;
        for (int year_i = maxYears; year_i >= lowestYear; year_i--) {
            years.add("" + year_i);
        }
    }

    /**
     * Uses the same range rules as initYears(List, int, int), then inserts a fixed label at index
     * 0. That shifts every year entry up by one position, so picker index i above 0 is year entry
     * i-1 of the range.
     */
    public static void initYearsAddToday(SoftReference<FragmentActivity> mContextRef, List<String> years, int minYear, int maxYear) {
        minYear = minYear < 1949 ? 1949 : minYear;
        int maxYears = maxYear < minYear ? year : maxYear;
        int lowestYear = maxYear < minYear ? 1949 : minYear;
        for (int year_i = maxYears; year_i >= lowestYear; year_i--) {
            years.add("" + year_i);
        }
        years.add(0, "至今");
    }

    /**
     * Starts 16 years before the cached current year and runs down to 1949, appending to a raw
     * List without clearing it.
     */
    public static void initYearsReduce16(List years) {
        for (int year_i = year - 16; year_i >= 1949; year_i--) {
            years.add(year_i + "");
        }
    }

    /**
     * 月份
     */
    public static void initMonths(List<String> months, int startMonth, int endMonth) {
        // Clearing first means the list holds only the range built by this call.
        months.clear();
        // A negative value means no bound: startMonth falls back to 12 and endMonth to 1. Values
        // run upward from endMonth to startMonth inclusive, so (-1, 3) gives 3 to 12, and an
        // endMonth above startMonth gives an empty list.
        startMonth = startMonth < 0 ? 12 : startMonth;
        endMonth = endMonth < 0 ? 1 : endMonth;
        for (int month = endMonth; month <= startMonth; month++) {
            months.add("" + month);
        }
    }

    /**
     * 初始化日期
     */
    public static void initDays(int year, int month, List<String> days, int endDay, int startDay) {
        days.clear();
        // The month length from calDays caps endDay, so endDay 31 in a 28-day February yields 1 to
        // 28, and a negative endDay means the whole month.
        int maxDays = calDays(year, month);
        endDay = endDay < 0 ? maxDays : endDay;
        endDay = endDay > maxDays ? maxDays : endDay;
        // A negative startDay starts at 1, and a startDay above the capped endDay leaves the list
        // empty.
        startDay = startDay < 0 ? 1 : startDay;
        for (int day = startDay; day <= endDay; day++) {
            days.add("" + day);
        }
    }

    /**
     * Clears the list and fills it with 1 to maxDays; a maxDays of zero or less leaves it empty.
     */
    public static void initDays(int maxDays, List days) {
        days.clear();
        for (int day = 1; day <= maxDays; day++) {
            days.add("" + day);
        }
    }

    /**
     * These three getters return the values captured at class load.
     */
    public static int getYear() {
        return YMDDialogUtils.year;
    }

    public static int getMonth() {
        return YMDDialogUtils.month;
    }

    public static int getDay() {
        return YMDDialogUtils.day;
    }

    /**
     * yyyyMMdd
     */
    public static String getFormatYMDV2(int year, int month, int day) {
        // The year is not padded, while month and day are padded to two digits, so month 3 and day
        // 5 become 03 and 05; a year below 1000 gives fewer than eight characters.
        return year
                + String.format(Locale.CHINA, "%02d", month)
                + String.format(Locale.CHINA, "%02d", day);
    }


    /**
     * yyyy/MM
     */
    public static String getFormatYMDV4(int year, int month) {
        return year + "/" + String.format(Locale.CHINA, "%02d", month);
    }

    /**
     * yyyyMM
     */
    public static String getFormatYMDV5(int year, int month) {
        return year
                + String.format(Locale.CHINA, "%02d", month);
    }

    /**
     * 具体规则：<br>
     * 1、当时间格式为"yyyyMM"时结果为"yyyy/MM"；<br>
     * 2、时间格式为"yyyyMMdd"时结果为"yyyy/MM/dd"。
     */
    public static String getFormatYMDV6(String dateString) {
        if (TextUtils.isEmpty(dateString)) return "";
        // Only lengths 6 and 8 are split, and any other length gives an empty string. The
        // characters are not checked, so abcdefgh becomes abcd/ef/gh.
        if (dateString.length() == 6) {
            return dateString.substring(0, 4) + "/" + dateString.substring(4, 6);
        } else if (dateString.length() == 8) {
            return dateString.substring(0, 4) + "/" + dateString.substring(4, 6) + "/" + dateString.substring(6);
        }
        return "";
    }

    /**
     * yyyy.MM.dd
     */
    public static String getFormatYMDV6(int year, int month, int day) {
        return year + "."
                + String.format(Locale.CHINA, "%02d", month) + "."
                + String.format(Locale.CHINA, "%02d", day);
    }

    /**
     * yyyy年MM月
     */
    public static String getFormatYMDV7(int year, int month) {
        return year + "年" + String.format(Locale.CHINA, "%02d", month) + "月";
    }

    /**
     * 教育工作限定的结束年份
     */
    public static int getLimitValueForDegree(String degree) {
        // Checking containsKey before get avoids unboxing a null Integer, so an unknown or null
        // code returns 0 instead of throwing.
        if (limitForDegree.containsKey(degree)) {
            return limitForDegree.get(degree);
        }
        return 0;
    }

    /**
     * 教育工作,合法的默认值配置
     */
    public static int getDefaultForDegree(String degree) {
        // An unknown or null code returns 0, as in the other lookups.
        if (defaultForHasDate.containsKey(degree)) {
            return defaultForHasDate.get(degree);
        }
        return 0;
    }

    /**
     * 结束随意, 起始默认值配置
     */
    public static int geStartNoEndForDegree(String degree) {
        // An unknown or null code returns 0.
        if (startForNoEnd.containsKey(degree)) {
            return startForNoEnd.get(degree);
        }
        return 0;
    }

    /**
     * 开始随意, 结束默认值配置
     */
    public static int geStartNoStartForDegree(String degree) {
        // Reads endForNoStart despite the method name, and an unknown code returns 0.
        if (endForNoStart.containsKey(degree)) {
            return endForNoStart.get(degree);
        }
        return 0;
    }

    /**
     * Returns the length of a 1-based month, with February following the Gregorian leap-year rule.
     */
    public static int calDays(int year, int month) {
        int tempInt;
        boolean boolLeap;
        //判断是否为闰年
        tempInt = year % 4;
        boolLeap = (tempInt == 0);
        tempInt = year % 100;
        boolLeap = boolLeap && (tempInt != 0);
        tempInt = year % 400;
        // The rule is divisible by 4 but not by 100, or divisible by 400: 1900 gives a 28-day
        // February and 2000 gives 29.
        boolLeap = boolLeap || (tempInt == 0);
        // Months 1 to 12 return inside the switch on the first pass, while any other month value
        // matches no case and reaches the fallback below.
        for (int intTempMonth = 1; intTempMonth <= 12; intTempMonth++) {
            switch (month) {
                case 1:
                case 3:
                case 5:
                case 7:
                case 8:
                case 10:
                case 12:
                    return 31;
                case 4:
                case 6:
                case 9:
                case 11:
                    return 30;
                case 2:
                    if (boolLeap) {
                        return 29;
                    } else {
                        return 28;
                    }
            }
        }

        // 默认是当前月的最大天数
        if (year == YMDDialogUtils.getYear()
                && month == YMDDialogUtils.getMonth()) {
            return YMDDialogUtils.getDay();
        } else {
            return 31;
        }
    }

    /**
     * yyyyMMdd
     */
    public static boolean isEffectiveDateForYMD(String input, String minDate, String maxDate) {
        boolean post = false;
        try {
            // A new formatter is made on each call because SimpleDateFormat keeps mutable state
            // and is not thread-safe. Default lenient parsing, locale and time zone apply. Only
            // ParseException is caught, so an unparseable string among the three yields false.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
            Date tempDate = sdf.parse(input);
            Date minimumDate = sdf.parse(minDate);
            Date maximumDate = sdf.parse(maxDate);
            post = isEffectiveDate(tempDate, minimumDate, maximumDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return post;
    }

    /**
     * yyyyMM
     */
    public static boolean isEffectiveDateForYM(String input, String minDate, String maxDate) {
        boolean post = false;
        try {
            // Parsing at month precision maps each string to the first day of its month, so days
            // play no part in the comparison.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMM");
            Date tempDate = sdf.parse(input);
            Date minimumDate = sdf.parse(minDate);
            Date maximumDate = sdf.parse(maxDate);
            post = isEffectiveDate(tempDate, minimumDate, maximumDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return post;
    }

    public static boolean isEffectiveDate(Date nowTime, Date startTime, Date endTime) {
        // Both bounds are inclusive: a time equal to either bound passes, and otherwise it must
        // lie strictly between them. If start is after end, only exact matches to a bound return
        // true.
        return (nowTime.getTime() == startTime.getTime()
                || nowTime.getTime() == endTime.getTime()) || (nowTime.after(startTime) && nowTime.before(endTime));
    }

    /**
     * Prefers the passed value, then the stored birth date, and returns an empty string rather
     * than null when neither is set.
     */
    public static String getBirthday(String desc_birthday) {
        if (!TextUtils.isEmpty(desc_birthday)) {
            return desc_birthday;
        } else if (!TextUtils.isEmpty(UserInfoStore.getBirthDate())) {
            return UserInfoStore.getBirthDate();
        } else {
            return "";
        }
    }
}
