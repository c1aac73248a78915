/*
 * Holds a year, month and day that must form a real calendar date when created through either
 * newParams factory, otherwise construction throws IllegalStateException. copyFrom overwrites the
 * fields in place and reports whether any changed, and getTimestamp turns the date into epoch
 * milliseconds for ordering comparisons.
 */
package com.calrero.recruit.widget.timeselector;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * 时间参数
 */
public class TimeParams {
    private int mYear;
    private int mMonth;
    private int mDay;

    public static TimeParams newParams(int year, int month, int day){
        return new TimeParams(year, month, day);
    }

    /**
     * Copies the three fields, so later copyFrom calls on either object leave the other untouched.
     */
    public static TimeParams newParams(TimeParams params){
        return new TimeParams(params.mYear, params.mMonth, params.mDay);
    }

    private TimeParams(int year, int month, int day) {
        this.mYear = year;
        this.mMonth = month;
        this.mDay = day;
        checkValid();
    }

    /**
     * No validation here; the source was checked when it was built, so the copied date stays
     * valid.
     */
    public boolean copyFrom(TimeParams params){
        boolean isChanged = false;
        if(mYear != params.mYear){
            mYear = params.mYear;
            isChanged = true;
        }
        if(mMonth != params.mMonth){
            mMonth = params.mMonth;
            isChanged = true;
        }
        if(mDay != params.mDay){
            mDay = params.mDay;
            isChanged = true;
        }
        return isChanged;
    }

    private void checkValid(){
        if(!TimeUtils.isValid(mYear, mMonth, mDay)){
            throw new IllegalStateException("year month day invalid");
        }
    }

    public int getYear() {
        return mYear;
    }

    public int getMonth() {
        return mMonth;
    }

    public int getDay() {
        return mDay;
    }

    public long getTimestamp(){
        // Builds a zero-padded yyyyMMdd string and parses it in the default time zone, giving
        // local midnight; for example 2024-03-07 becomes "20240307". A parse failure is printed
        // and yields -1.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
        StringBuilder dateString = new StringBuilder();
        dateString.append(mYear);
        if(mMonth < 10){
            dateString.append("0").append(mMonth);
        }else{
            dateString.append(mMonth);
        }
        if(mDay < 10){
            dateString.append("0").append(mDay);
        }else{
            dateString.append(mDay);
        }
        try {
            return format.parse(dateString.toString()).getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }
}
