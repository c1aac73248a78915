/*
 * Gregorian calendar helpers: isValid accepts a non-negative year, a month from 1 to 12 and a day
 * within that month's length, and getMaxMonthDays throws IllegalStateException for any other
 * month.
 */
package com.calrero.recruit.widget.timeselector;

/**
 * 时间工具
 */
public class TimeUtils {
    public static final boolean isLeapYear(int year){
        // Century years are leap only when divisible by 400, so 2000 is a leap year and 1900 is
        // not.
        return (year % 4 == 0 && year % 100 != 0) || (year % 400 == 0);
    }

    public static final boolean isValid(int year, int month, int day){
        if(year < 0){
            return false;
        }
        // The month is bounded before getMaxMonthDays is called, so a bad month returns false
        // instead of throwing.
        if(month < 1 || month > 12){
            return false;
        }
        int maxDay = getMaxMonthDays(year, month);
        if(day < 1 || day > maxDay){
            return false;
        }
        return true;
    }

    public static final int getMaxMonthDays(int year, int month) {
        if(month == 1 || month == 3 || month == 5 || month == 7 || month == 8 || month == 10 || month == 12){
            return 31;
        }
        if(month == 4 || month == 6 || month == 9 || month == 11){
            return 30;
        }
        if(month == 2){
            return isLeapYear(year) ? 29 : 28;
        }
        throw new IllegalStateException("month is invalid");
    }
}
