/*
 * Turns millisecond timestamps into Chinese relative labels and builds the selectable interview
 * dates and half-hour time slots. The three format methods share one decision order against the
 * device's current time: different year, same day of year, next day of year, same Monday-first
 * week, next week, otherwise a month-day form. Only their patterns and the today and tomorrow
 * words differ. getSelectDate labels twenty consecutive days through formatTimeOnlyDate.
 * getSelectTime picks either today's remaining slots or a fixed 08:00 to 20:00 list. The methods
 * read no instance fields, so the lazily created singleton only shares one object.
 */
package com.calrero.apply.model;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

public class InterViewTimeModel {
    /**
     * Created on the first getInstance call and then reused.
     */
    private static InterViewTimeModel mInstance;

    public static InterViewTimeModel getInstance() {
        if (mInstance == null) {
            mInstance = new InterViewTimeModel();
        }
        return mInstance;
    }

    /**
     * Example: a timestamp at 14:30 today gives 今天 followed by " 14:30" and the date in full-width
     * parentheses. A timestamp at 09:00 the day after tomorrow, if it falls in the same week,
     * gives a 周 label with the weekday numeral and the same time and date suffix.
     */
    public String formatTime(long mTimeStamp) {
        Calendar current = Calendar.getInstance();
        Calendar dateCalendar = Calendar.getInstance();
        // Weeks start on Monday, so a Sunday belongs to the week of the Monday
        // before it.
        current.setFirstDayOfWeek(Calendar.MONDAY);
        dateCalendar.setFirstDayOfWeek(Calendar.MONDAY);
        dateCalendar.setTimeInMillis(mTimeStamp);
        // The year test comes first, so a timestamp in another calendar year always gets the full
        // yyyy年MM月dd日 HH:mm form, even when it is only one day away.
        if (current.get(Calendar.YEAR) == dateCalendar.get(Calendar.YEAR)) {
            //同年
            SimpleDateFormat sdf = new SimpleDateFormat(" HH:mm（yyyy-MM-dd）", Locale.getDefault());
            String str = sdf.format(dateCalendar.getTime());
            if (current.get(Calendar.DAY_OF_YEAR) == dateCalendar.get(Calendar.DAY_OF_YEAR)) {
                //今天
                str = "今天" + str;
            } else {
                //判断明天还是下周
                if (current.get(Calendar.DAY_OF_YEAR) + 1 == dateCalendar.get(Calendar.DAY_OF_YEAR)) {
                    //明天
                    str = "明天" + str;
                } else {

                    // This is reached for any other day of the same year, past or future, so an
                    // earlier day of the current week is also labelled with 周 and its weekday.
                    if (current.get(Calendar.WEEK_OF_YEAR) == dateCalendar.get(Calendar.WEEK_OF_YEAR)) {
                        //本周
                        str = getDayOfWeak("周", dateCalendar) + str;
                    } else if (current.get(Calendar.WEEK_OF_YEAR) + 1 == dateCalendar.get(Calendar.WEEK_OF_YEAR)) {
                        //下周
                        str = getDayOfWeak("下周", dateCalendar) + str;
                    } else {
                        //其他日期
                        SimpleDateFormat sdf1 = new SimpleDateFormat("MM月dd日 HH:mm", Locale.getDefault());
                        // Beyond next week, the month-day form replaces the prefix and the
                        // parenthesized suffix entirely.
                        str = sdf1.format(dateCalendar.getTime());
                    }
                }
            }

            return str;
        } else {
            //不同年
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日 HH:mm", Locale.getDefault());
            return sdf.format(dateCalendar.getTime());
        }
    }

    /**
     * Same decisions as formatTime, but today, tomorrow and weekday labels carry only " HH:mm",
     * which suits list rows.
     */
    public String formatTimeForList(long mTimeStamp) {
        Calendar current = Calendar.getInstance();
        Calendar dateCalendar = Calendar.getInstance();
        current.setFirstDayOfWeek(Calendar.MONDAY);
        dateCalendar.setFirstDayOfWeek(Calendar.MONDAY);
        dateCalendar.setTimeInMillis(mTimeStamp);
        if (current.get(Calendar.YEAR) == dateCalendar.get(Calendar.YEAR)) {
            //同年
            SimpleDateFormat sdf = new SimpleDateFormat(" HH:mm", Locale.getDefault());
            String str = sdf.format(dateCalendar.getTime());
            if (current.get(Calendar.DAY_OF_YEAR) == dateCalendar.get(Calendar.DAY_OF_YEAR)) {
                //今天
                str = "今天" + str;
            } else {
                //判断明天还是下周
                if (current.get(Calendar.DAY_OF_YEAR) + 1 == dateCalendar.get(Calendar.DAY_OF_YEAR)) {
                    //明天
                    str = "明天" + str;
                } else {

                    if (current.get(Calendar.WEEK_OF_YEAR) == dateCalendar.get(Calendar.WEEK_OF_YEAR)) {
                        //本周
                        str = getDayOfWeak("周", dateCalendar) + str;
                    } else if (current.get(Calendar.WEEK_OF_YEAR) + 1 == dateCalendar.get(Calendar.WEEK_OF_YEAR)) {
                        //下周
                        str = getDayOfWeak("下周", dateCalendar) + str;
                    } else {
                        //其他日期
                        SimpleDateFormat sdf1 = new SimpleDateFormat("MM月dd日 HH:mm", Locale.getDefault());
                        str = sdf1.format(dateCalendar.getTime());
                    }
                }
            }

            return str;
        } else {
            //不同年
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日 HH:mm", Locale.getDefault());
            return sdf.format(dateCalendar.getTime());
        }
    }


    /**
     * Date-only variant. It uses 今日 and 明日, and appends " - MM月dd日" to the relative labels.
     * getSelectDate builds its labels with it.
     */
    public String formatTimeOnlyDate(long mTimeStamp) {
        Calendar current = Calendar.getInstance();
        Calendar dateCalendar = Calendar.getInstance();
        current.setFirstDayOfWeek(Calendar.MONDAY);
        dateCalendar.setFirstDayOfWeek(Calendar.MONDAY);
        dateCalendar.setTimeInMillis(mTimeStamp);
        if (current.get(Calendar.YEAR) == dateCalendar.get(Calendar.YEAR)) {
            //同年
            SimpleDateFormat sdf = new SimpleDateFormat(" - MM月dd日", Locale.getDefault());
            String str = sdf.format(dateCalendar.getTime());
            if (current.get(Calendar.DAY_OF_YEAR) == dateCalendar.get(Calendar.DAY_OF_YEAR)) {
                //今天
                str = "今日" + str;
            } else {
                //判断明天还是下周
                if (current.get(Calendar.DAY_OF_YEAR) + 1 == dateCalendar.get(Calendar.DAY_OF_YEAR)) {
                    //明天
                    str = "明日" + str;
                } else {

                    if (current.get(Calendar.WEEK_OF_YEAR) == dateCalendar.get(Calendar.WEEK_OF_YEAR)) {
                        //本周
                        str = getDayOfWeak("周", dateCalendar) + str;
                    } else if (current.get(Calendar.WEEK_OF_YEAR) + 1 == dateCalendar.get(Calendar.WEEK_OF_YEAR)) {
                        //下周
                        str = getDayOfWeak("下周", dateCalendar) + str;
                    } else {
                        //其他日期
                        SimpleDateFormat sdf1 = new SimpleDateFormat("MM月dd日", Locale.getDefault());
                        str = sdf1.format(dateCalendar.getTime());
                    }
                }
            }

            return str;
        } else {
            //不同年
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日", Locale.getDefault());
            return sdf.format(dateCalendar.getTime());
        }
    }

    /**
     * Appends the Chinese numeral for the calendar's weekday to the given prefix. For example, the
     * prefix 下周 with a Wednesday gives 下周三, and Sunday maps to 日. The default branch returns the
     * prefix unchanged.
     */
    public String getDayOfWeak(String str, Calendar calendar) {
        int week = calendar.get(Calendar.DAY_OF_WEEK);
        switch (week) {
            case Calendar.MONDAY:
                str += "一";
                break;
            case Calendar.TUESDAY:
                str += "二";
                break;
            case Calendar.WEDNESDAY:
                str += "三";
                break;
            case Calendar.THURSDAY:
                str += "四";
                break;
            case Calendar.FRIDAY:
                str += "五";
                break;
            case Calendar.SATURDAY:
                str += "六";
                break;
            case Calendar.SUNDAY:
                str += "日";
                break;
            default:
                break;

        }
        return str;
    }

    public ArrayList<TimeModel> getSelectDate() {
        ArrayList<TimeModel> mTimeList = new ArrayList<>();
        long currentTime = System.currentTimeMillis();
        Calendar current = Calendar.getInstance();
        current.setTimeInMillis(currentTime);
        // From 17:00 onward the list starts tomorrow. Only the day moves, so every entry keeps the
        // current hour and minute.
        if (current.get(Calendar.HOUR_OF_DAY) >= 17) {
            //大于五点 明天开始
            current.set(Calendar.DAY_OF_YEAR, current.get(Calendar.DAY_OF_YEAR) + 1);
        }

        long beginTime = current.getTimeInMillis();

        // 86,400,000 ms per day. The 20 entries are spaced exactly that far apart, so at 18:20 the
        // first entry is tomorrow 18:20, labelled 明日.
        long mDayTime = 3600 * 1000 * 24;
        for (int i = 0; i < 20; i++) {
            TimeModel model = new TimeModel(formatTimeOnlyDate(beginTime), beginTime);
            mTimeList.add(model);
            beginTime += mDayTime;
        }

        return mTimeList;
    }

    /**
     * Only whether the timestamp falls on today matters. Every other day, in any year, gets the
     * same full-day slot list.
     */
    public ArrayList<TimeModel> getSelectTime(long timestamp) {
        Calendar current = Calendar.getInstance();
        Calendar dateCalendar = Calendar.getInstance();
        dateCalendar.setFirstDayOfWeek(Calendar.MONDAY);
        dateCalendar.setTimeInMillis(timestamp);
        if (current.get(Calendar.YEAR) == dateCalendar.get(Calendar.YEAR)) {
            //同年
            if (current.get(Calendar.DAY_OF_YEAR) == dateCalendar.get(Calendar.DAY_OF_YEAR)) {
                //今天
                return getSelectTimeByToday();
            } else {
                //其他
                return getSelectTimeByOtherDay();
            }
        } else {
            //其他
            return getSelectTimeByOtherDay();
        }
    }

    //获取今天的可以选的时间
    private ArrayList<TimeModel> getSelectTimeByToday() {
        ArrayList<TimeModel> mTimeList = new ArrayList<>();
        Calendar current = Calendar.getInstance();
        int today = current.get(Calendar.DAY_OF_YEAR);
        // Rounds up to the next half hour: 13:10 becomes 13:30, and 13:40 becomes 14:00. Seconds
        // and milliseconds are left as they are.
        if (current.get(Calendar.MINUTE) >= 30) {
            current.set(Calendar.MINUTE, 0);
            // From 23:30 onward the hour becomes 24, and Calendar's default lenient mode rolls
            // into the next day. The day-of-year test below catches that case.
            current.set(Calendar.HOUR_OF_DAY, current.get(Calendar.HOUR_OF_DAY) + 1);
        } else {
            current.set(Calendar.MINUTE, 30);
        }
        long beginTime = 0;
        // No slots remain once the rounded time is 18:00 or later. A rounded 17:30 also ends up
        // empty, because adding three hours lands on 20:30 and the loop exits before adding
        // anything.
        if (current.get(Calendar.HOUR_OF_DAY) > 17 || current.get(Calendar.DAY_OF_YEAR) != today) {
            return mTimeList;
        } else {
            // The first slot is three hours after the rounded time, raised to at least 8 o'clock,
            // and the rounded minute is kept. So 13:40 gives slots 17:00 to 20:00, and 02:10 gives
            // a first slot of 08:30.
            int hour = current.get(Calendar.HOUR_OF_DAY) + 3;
            //开始时间
            hour = hour > 8 ? hour : 8;
            current.set(Calendar.HOUR_OF_DAY, hour);
            beginTime = current.getTimeInMillis();
        }
        //结束时间 默认到20点
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
        // 1,800,000 ms, so each slot is half an hour after the previous one.
        long mTimeSlot = 3600 * 1000 / 2;
        while (true) {
            current.setTimeInMillis(beginTime);
            // The loop stops on reaching 20:30, so 20:00 is the last slot offered.
            if (current.get(Calendar.HOUR_OF_DAY) == 20 && current.get(Calendar.MINUTE) >= 30) {
                break;
            }
            TimeModel model = new TimeModel(sdf.format(current.getTime()), beginTime);
            mTimeList.add(model);
            beginTime += mTimeSlot;
        }

        return mTimeList;
    }

    //获取其他天的时间
    private ArrayList<TimeModel> getSelectTimeByOtherDay() {
        ArrayList<TimeModel> mTimeList = new ArrayList<>();
        Calendar current = Calendar.getInstance();

        // Only the hour and minute are reset, so the timestamps carry today's date and the current
        // seconds.
        current.set(Calendar.HOUR_OF_DAY, 8);
        current.set(Calendar.MINUTE, 0);
        long beginTime = current.getTimeInMillis();

        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
        long mTimeSlot = 3600 * 1000 / 2;
        while (true) {
            current.setTimeInMillis(beginTime);
            //结束时间 默认到20点
            TimeModel model = new TimeModel(sdf.format(current.getTime()), beginTime);
            mTimeList.add(model);
            // The check comes after the add, so 20:00 is included, giving 25 slots from 08:00 to
            // 20:00.
            if (current.get(Calendar.HOUR_OF_DAY) == 20) {
                break;
            }
            beginTime += mTimeSlot;
        }

        return mTimeList;
    }

    /**
     * Reports the time left until two hours before mTimeStamp, truncated to whole units. A
     * timestamp 5.5 hours ahead leaves 3.5 hours, giving "3小时". Exactly 24 hours is not greater
     * than diff, so it shows as "24小时". Anything within two hours, or already past, gives "0分钟".
     */
    public String getResidueTime(long mTimeStamp) {
        long resideTime = mTimeStamp - 2 * 3600 * 1000;
        if (System.currentTimeMillis() > resideTime) {
            return "0分钟";
        } else {
            resideTime = resideTime - System.currentTimeMillis();
            long diff = 24 * 3600 * 1000;
            if (resideTime > diff) {
                //天
                resideTime = resideTime / diff;
                return resideTime + "天";
            } else {
                if (resideTime > 3600 * 1000) {
                    //小时数
                    resideTime = resideTime / (3600 * 1000);
                    return resideTime + "小时";
                } else {
                    //分钟数
                    resideTime = resideTime / (60 * 1000);
                    return resideTime + "分钟";
                }
            }
        }
    }

    //时间
    public static class TimeModel {
        /**
         * Package-private constructor, so only code in this package creates these. Each one pairs
         * a display label with the millisecond value it was built from.
         */
        TimeModel(String formatTime, long timeMillis) {
            this.formatTime = formatTime;
            this.timeMillis = timeMillis;
        }

        public String formatTime;
        public long timeMillis;
    }
}
