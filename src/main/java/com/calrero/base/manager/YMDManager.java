/*
 * Builds and shows year-month(-day) picker dialogs for birthdays, first work dates, education
 * periods, internships and projects. Each show method parses optional preset strings shaped
 * "yyyy", "yyyyMM" or "yyyyMMdd" and checks them against a date range. If a preset is missing or
 * out of range, it derives a fallback from the current date or a birth date, clamps the year and
 * month with getCorrectRangeYear and getCorrectRangeMonth, and then configures a
 * YMDPickerDialogFragment.Builder and calls safeShow. Each public show method catches any
 * exception from parsing or showing and prints it, so bad input means no dialog rather than a
 * crash.
 */
package com.calrero.base.manager;

import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.calrero.base.dialog.YMDPickerDialogFragment;
import com.calrero.base.dialog.YMDPickerDialogFragment.Builder;
import com.calrero.base.dialog.YMDPickerDialogFragment.OnInitYearsListener;
import com.calrero.base.dialog.YMDPickerDialogFragment.OnSimpleListener;
import com.calrero.base.utils.BaseUtils;
import com.calrero.base.utils.YMDDialogUtils;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Locale;
import java.util.regex.Pattern;

public class YMDManager {

    /**
     * Created on the first getInstance call; the class has only constant fields besides this one,
     * so every caller shares the same defaults.
     */
    private static YMDManager manager;
    /**
     * Starting year when no preset or fallback applies: birthday picker, work/project picker and
     * the education builder's initial value.
     */
    private final int defaultYear = 1991;
    private final int defaultMonth = 1;
    private final int defaultDay = 1;

    private YMDManager(){}

    public static YMDManager getInstance(){
        if (manager == null){
            manager = new YMDManager();
        }
        return manager;
    }

    //生日弹窗，student 是在校生
    public void showBirthdayDialog(FragmentActivity activity, String selectedText, int student, String title, OnSimpleListener onSimpleListener) {
        // The birthday range runs from 1949-01-01 to the date exactly 16 years before today. The
        // student flag only matters when the preset is empty or rejected: 1 picks current year
        // minus 25, 0 picks minus 22, and any other value keeps the parsed or default year.
        try {
            //20180427
            int year = defaultYear;
            int openMonth = YMDDialogUtils.getMonth();
            int openDay = YMDDialogUtils.getDay(); //当月 当天
            int openYear = YMDDialogUtils.getYear();
            int returnMonth = 1;
            int returnDay = 1;
            // Latest allowed birth year; e.g. in 2024 this is 2008, and it is also the upper year
            // bound for the fallback clamp.
            int playTick = openYear - 16;
            int birthdayMonth = returnMonth;
            int birthdayDay = returnDay;
            boolean goStep = true;
            int birthdayYear = year;
            if (!TextUtils.isEmpty(selectedText)) {
                // Length picks the format: 4 is year only, 8 is yyyyMMdd, 6 is yyyyMM; any other
                // length keeps 1991-01-01 but is still validated below.
                if (selectedText.length() == 4) {
                    birthdayYear = Integer.parseInt(selectedText);
                } else if (selectedText.length() == 8) {
                    birthdayYear = getYear(selectedText);
                    // Leading zeros are stripped before parsing, so "04" gives 4; "00" becomes an
                    // empty string, parseInt throws and the catch below swallows it, so no dialog
                    // opens.
                    birthdayMonth = Integer.parseInt(selectedText.substring(4, 6).replaceFirst("^0*", ""));
                    birthdayDay = Integer.parseInt(selectedText.substring(6, 8).replaceFirst("^0*", ""));
                } else if (selectedText.length() == 6) {
                    birthdayYear = getYear(selectedText);
                    birthdayMonth = Integer.parseInt(selectedText.substring(4, 6).replaceFirst("^0*", ""));
                }
                // Only the validity result is used from these strings; when the check fails, only
                // the year is replaced below, while the parsed month and day stay.
                String inputDate = YMDDialogUtils.getFormatYMDV2(birthdayYear, birthdayMonth, birthdayDay);
                String minDate = YMDDialogUtils.getFormatYMDV2(1949, 1, 1);
                String maxDate = YMDDialogUtils.getFormatYMDV2(playTick, openMonth, openDay);
                goStep = YMDDialogUtils.isEffectiveDateForYMD(inputDate, minDate, maxDate);
            }
            // Example: today 2024-05-10 and selectedText "20100101" is later than 2008-05-10, so
            // goStep is false; student 0 gives 2002, which lies inside [1949, 2008] and is kept.
            if (TextUtils.isEmpty(selectedText) || !goStep) {
                if (student == 1) {
                    birthdayYear = YMDDialogUtils.getYear() - 25;
                } else if (student == 0) {
                    birthdayYear = YMDDialogUtils.getYear() - 22;
                }
                //初始化边界
                birthdayYear = getCorrectRangeYear(birthdayYear,playTick,1949);
            }
            // Month and day upper limits are today's month and day, and the lower limits are 1;
            // the year list itself is filled by initYearsReduce16.
            new YMDPickerDialogFragment.Builder()
                    .setTitle(title)
                    .setType(1)
                    .setYear(birthdayYear)
                    .setMonth(birthdayMonth)
                    .setDay(birthdayDay)
                    .setMonthUpper(openMonth)
                    .setMonthLower(returnMonth)
                    .setDayUpper(openDay)
                    .setDayLower(returnDay)
                    .isNeedResetMonth(true)
                    .setInitYearsListener(new OnInitYearsListener() {
                        @Override
                        public void initYear(ArrayList<String> strings) {
                            YMDDialogUtils.initYearsReduce16(strings);
                        }
                    })
                    .addSimpleListener(onSimpleListener)
                    .create()
                    .safeShow(activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 开始工作时间
     *
     * @param startDateStrY 年份，优先使用
     * @param startMonthStr 月份
     * @param startDateStr  参考日期，年份为空时据此推算
     */
    public void showStartWorkDialog(FragmentActivity activity, String startDateStrY, String startMonthStr, String startDateStr, String title, OnSimpleListener onSimpleListener) {
        try {
            // The year comes from getStartWorkYear and is clamped to [1949, current year]; the
            // second clamp below applies the same bounds, so startYear equals returnYear.
            int returnYear = getCorrectRangeYear(getStartWorkYear(startDateStrY, startDateStr), YMDDialogUtils.getYear(), 1949);
            // The isEmpty check comes first because isNumeric accepts an empty string; a
            // non-numeric month falls back to 1.
            int startMonth = !TextUtils.isEmpty(startMonthStr) && isNumeric(startMonthStr) ? Integer.parseInt(startMonthStr) : 1;
            int startYear = getCorrectRangeYear(returnYear, YMDDialogUtils.getYear(), 1949);

            new YMDPickerDialogFragment.Builder()
                    .setTitle(title)
                    .setYear(startYear)
                    .setMonth(startMonth)
                    .setType(1)
                    .isNeedResetMonth(false)
                    .addSimpleListener(onSimpleListener)
                    .create()
                    .safeShow(activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isNumeric(String str){
        // "[0-9]*" must match the whole string and also matches "", so empty input returns true;
        // the pattern is compiled on every call.
        Pattern pattern = Pattern.compile("[0-9]*");
        return pattern.matcher(str).matches();
    }

    /**
     * 教育经历时间
     *
     * @param fullTstartDate       开始时间
     * @param fullTendDate         结束时间
     * @param eduType              0开始时间 1结束时间
     * @param eduDateOfDegreeCodes 出生日期
     * @param lastEduDegreeDesc    学历
     * @param onSimpleListener
     * @param onLastListener       选择开始时间后回调推算出的结束时间
     */
    public void showEduDateDialog(FragmentActivity activity, String fullTstartDate, String fullTendDate, int eduType,
                                  String eduDateOfDegreeCodes, String lastEduDegreeDesc, String mTitle, OnSimpleListener
            onSimpleListener,
                                  final OnSimpleListener onLastListener) {

        try {
            // Two listeners are attached: the caller's, then one that feeds a derived end date to
            // onLastListener.
            getEduDefaultBuilder(fullTstartDate, fullTendDate, eduType, eduDateOfDegreeCodes,lastEduDegreeDesc)
                             .setTitle(mTitle)
                             .addSimpleListener(onSimpleListener)
                             .addSimpleListener(new OnSimpleListener() {
                                 @Override
                                 public void onClick(int startTime, int endTime, int setSelect) {
                                     // Only for the start picker: the picked first value and the
                                     // zero-padded second value are joined into a yyyyMM string,
                                     // e.g. 2015 and 9 give "201509". That string is run through
                                     // the end-picker logic (type 1), and the builder's resulting
                                     // year and month are passed on with 1 as the third argument.
                                     if (onLastListener != null && eduType == 0) {
                                         Builder endBuilder =
                                                 getEduDefaultBuilder(startTime + String.format(Locale.CHINA, "%02d", endTime), fullTendDate, 1, eduDateOfDegreeCodes, lastEduDegreeDesc);
                                         onLastListener.onClick(endBuilder.getYear(), endBuilder.getMonth(), 1);
                                     }
                                 }
                             })
                             .create()
                             .safeShow(activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * eventType 0 builds the start picker, bounded 1949-01 to the current month; any other value
     * builds the end picker, bounded below by the start date. The caller adds the title and
     * listeners before create.
     */
    private Builder getEduDefaultBuilder(String fullTstartDate, String fullTendDate, int eventType, String
            eduDateOfDegreeCodes, String lastEduDegreeDesc) {
        // Lower bound 1949-01 holds for the start picker and for an end picker without a start
        // date.
        int startDateMonth = 1;
        int startYear = 1949;
        int endDateMonth;
        int endYear;
        int returnMonth = 6;
        int returnYear = defaultYear;
        boolean defaultEduLogic = true;
        if (eventType == 0) {
            //开始时间
            endDateMonth = YMDDialogUtils.getMonth();
            endYear = YMDDialogUtils.getYear();
            if (!TextUtils.isEmpty(fullTstartDate)) {
                returnYear = getYear(fullTstartDate);
                returnMonth = getMonth(fullTstartDate);
                // A preset start is checked against 1949-01 through the current year and month.
                defaultEduLogic = YMDDialogUtils.isEffectiveDateForYM(YMDDialogUtils.getFormatYMDV5
                    (returnYear, returnMonth), YMDDialogUtils.getFormatYMDV5(1949, 1), YMDDialogUtils
                    .getFormatYMDV5(endYear, endDateMonth));
            } else {
                returnMonth = 1;
            }
            // The degree-based fallback needs both the birth date and the degree; without them, an
            // out-of-range preset is simply clamped later.
            if ((TextUtils.isEmpty(fullTstartDate) || !defaultEduLogic) && !TextUtils.isEmpty
                    (eduDateOfDegreeCodes) && !TextUtils.isEmpty(lastEduDegreeDesc)){
                int birthYear = getYear(eduDateOfDegreeCodes);
                int startYearIntervalLimit = YMDDialogUtils.geStartNoEndForDegree(lastEduDegreeDesc);
                // Birth year plus the degree's start offset, in September.
                returnYear = birthYear + startYearIntervalLimit;
                returnMonth = 9;
            }
        } else {
            //结束时间
            if (!TextUtils.isEmpty(fullTstartDate)) {
                startYear = getYear(fullTstartDate);
                startDateMonth = getMonth(fullTstartDate);
                // Upper end year is start year plus the degree's limit, in the start month;
                // without a start date it is current year plus 8.
                endYear = YMDDialogUtils.getLimitValueForDegree(lastEduDegreeDesc) + startYear;
                endDateMonth = startDateMonth;
            } else {
                endDateMonth = YMDDialogUtils.getMonth();
                endYear = YMDDialogUtils.getYear() + 8;
            }
            // Only exactly six characters count as a preset end; an eight-character yyyyMMdd value
            // is logged and discarded like any other malformed one.
            if (!TextUtils.isEmpty(fullTendDate) && (fullTendDate.length() == 6) ) {
                returnYear = getYear(fullTendDate);
                returnMonth = getMonth(fullTendDate);
                defaultEduLogic = YMDDialogUtils.isEffectiveDateForYM(YMDDialogUtils.getFormatYMDV5(returnYear, returnMonth),
                        YMDDialogUtils.getFormatYMDV5(startYear, startDateMonth),
                        YMDDialogUtils.getFormatYMDV5(endYear, endDateMonth));
            } else {
                if (!TextUtils.isEmpty(fullTendDate)) {
                    BaseUtils.sendCustomLog("教育经历结束时间异常", fullTendDate);
                }
                // Clearing the string makes the check below take the fallback path.
                fullTendDate = "";
                returnMonth = 1;
            }
            //计算返回时间
            if (TextUtils.isEmpty(fullTendDate) || !defaultEduLogic) {
                if (!TextUtils.isEmpty(fullTstartDate) && !TextUtils.isEmpty(lastEduDegreeDesc)) {
                    //有开始时间时按学历推算结束时间
                    returnYear = startYear + YMDDialogUtils.getDefaultForDegree(lastEduDegreeDesc);
                    returnMonth = 6;
                } else if (TextUtils.isEmpty(fullTstartDate) && !TextUtils.isEmpty(eduDateOfDegreeCodes)
                        && !TextUtils.isEmpty(lastEduDegreeDesc)) {
                    //无开始时间时按出生年推算
                    returnYear = getYear(eduDateOfDegreeCodes) + YMDDialogUtils.geStartNoStartForDegree(lastEduDegreeDesc);
                    returnMonth = 6;
                }
            }
        }
        //限制在边界内
        returnYear = getCorrectRangeYear(returnYear,endYear,startYear);
        returnMonth = getCorrectRangeMonth(returnYear,endYear,startYear,returnMonth,endDateMonth,startDateMonth);
        // Final copies let the anonymous listener build the year list from the same bounds used
        // for clamping.
        final int yearLower = startYear;
        final int yearUpper = endYear;
        return new Builder()
                                 .setYear(returnYear)
                                 .setMonth(returnMonth)
                                 .setType(1)
                                 .setMonthUpper(endDateMonth)
                                 .setMonthLower(startDateMonth)
                                 .setInitYearsListener(new OnInitYearsListener() {
                                     @Override
                                     public void initYear(ArrayList<String> sYears) {
                                         YMDDialogUtils.initYears(sYears, yearLower, yearUpper);
                                     }
                                 });
    }

    /**
     * 获取初始化 实习年  项目日起
     *
     * @param onSimpleListener
     * @param fullTendDate
     * @param eventType        0实习 1项目
     * @param eduDateOfDegreeCodes
     */
    public void showWorkOrProjectDialog(FragmentActivity activity, String fullTstartDate, String fullTendDate,
                                        String eduDateOfDegreeCodes, int eventType, String mTitle,
                                        OnSimpleListener onSimpleListener) {
        try {
            int returnYear = defaultYear;
            int returnMonth;
            int endDateMonth;
            int endYear;
            int fromMonth;
            int fromYear;
            boolean defaultEduLogic = true;
            // eventType 0 picks an internship start, bounded 1949-01 up to the end date or today.
            // Any other value picks a project end, bounded by the start date (or 1949-01) up to
            // today.
            if (eventType == 0) {
                //实习日期
                if (TextUtils.isEmpty(fullTendDate)) {
                    endDateMonth = YMDDialogUtils.getMonth();
                    endYear = YMDDialogUtils.getYear();
                } else if (fullTendDate.equals("999999")){
                    endYear = YMDDialogUtils.getYear();
                    endDateMonth = YMDDialogUtils.getMonth();
                } else{
                    endYear = getYear(fullTendDate);
                    endDateMonth = getMonth(fullTendDate);
                }
                fromYear = 1949;
                fromMonth = 1;
                if (!TextUtils.isEmpty(fullTstartDate)) {
                    returnYear = getYear(fullTstartDate);
                    returnMonth = getMonth(fullTstartDate);
                    defaultEduLogic = YMDDialogUtils.isEffectiveDateForYM(YMDDialogUtils.getFormatYMDV5
                            (returnYear, returnMonth), YMDDialogUtils.getFormatYMDV5(1949, 1), YMDDialogUtils
                            .getFormatYMDV5(endYear, endDateMonth));
                } else {
                    returnMonth = 1;
                }
                //计算返回时间
                if ((TextUtils.isEmpty(fullTstartDate) || !defaultEduLogic) && !TextUtils.isEmpty(eduDateOfDegreeCodes)) {
                    //为毕业之后 年为毕业年 月为现在的月
                    int yearInterval = 22;
                    // Fallback internship start: birth year plus 22, in the current month.
                    returnYear = getYear(eduDateOfDegreeCodes) + yearInterval;
                    returnMonth = YMDDialogUtils.getMonth();
                }
                //初始化边界
                returnYear = getCorrectRangeYear(returnYear,endYear,fromYear);
                // Example: bounds 1949-01 to 2023-06 and return 2023-11 give year 2023, month
                // min(6, 11) = 6.
                returnMonth = getCorrectRangeMonth(returnYear,endYear,fromYear,returnMonth,endDateMonth,fromMonth);
            } else {
                //项目日期
                if (TextUtils.isEmpty(fullTstartDate)) {
                    fromYear = 1949;
                    fromMonth = 1;
                } else {
                    fromYear = getYear(fullTstartDate);
                    fromMonth = getMonth(fullTstartDate);
                }
                endDateMonth = YMDDialogUtils.getMonth();
                endYear = YMDDialogUtils.getYear();
                if (!TextUtils.isEmpty(fullTendDate) && !fullTendDate.equals("999999")) {
                    returnYear = getYear(fullTendDate);
                    returnMonth = getMonth(fullTendDate);
                    defaultEduLogic = YMDDialogUtils.isEffectiveDateForYM(YMDDialogUtils.getFormatYMDV5
                            (returnYear, returnMonth), YMDDialogUtils.getFormatYMDV5(fromYear, fromMonth),
                            YMDDialogUtils.getFormatYMDV5(endYear, endDateMonth));
                } else {
                    returnMonth = 1;
                }
                //计算返回时间
                if (TextUtils.isEmpty(fullTendDate) || !defaultEduLogic || fullTendDate.equals("999999")) {
                    //无有效结束时间时默认为至今
                    returnYear = 999999;
                    returnMonth = 1;
                }
                //限制在边界内
                if(returnYear != 999999){
                    returnYear = getCorrectRangeYear(returnYear,endYear,fromYear);
                    returnMonth = getCorrectRangeMonth(returnYear,endYear,fromYear,returnMonth,endDateMonth,fromMonth);
                }

            }
            // The year listener holds only a soft reference to the activity and passes it to
            // initYearsAddToday for project years.
            final SoftReference<FragmentActivity> activityRef = new SoftReference<>(activity);
            final int yearLower = fromYear;
            final int yearUpper = endYear;
            new Builder()
                    .setTitle(mTitle)
                    .setYear(returnYear)
                    .setMonth(returnMonth)
                    .setMonthUpper(endDateMonth)
                    .setMonthLower(fromMonth)
                    .setType(1)
                    .setInitYearsListener(new OnInitYearsListener() {
                        @Override
                        public void initYear(ArrayList<String> sYears) {
                            // Internship years list plain bounds, while project years go through
                            // initYearsAddToday.
                            if (eventType == 0) {
                                YMDDialogUtils.initYears(sYears, yearLower, yearUpper);
                            } else {
                                YMDDialogUtils.initYearsAddToday(activityRef, sYears, yearLower, yearUpper);
                            }
                        }
                    })
                    .addSimpleListener(onSimpleListener)
                    .create()
                    .safeShow(activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the first four characters; strings shorter than four or with non-digits throw, and the
     * calling show method's try block absorbs the exception.
     */
    private int getYear(String fullTendDate) {
        //20180427  fullTendDate
        return Integer.parseInt(fullTendDate.substring(0, 4)); // 2018
    }

    /**
     * Takes characters 4–5 and strips leading zeros: "20180427" gives "04", then "4", then 4; a
     * month of "00" becomes empty and parseInt throws.
     */
    private int getMonth(String fullTendDate) {
        //20180427  fullTendDate
        return Integer.parseInt(fullTendDate.substring(4, 6).replaceFirst("^0*", ""));   //04
    }

    /**
     * 获取月份边界
     * @param returnYear  当前选中的年
     * @param endYear   最大边界年
     * @param dYear   最小边界年
     * @param returnMonth  当前选中的月
     * @param endDateMonth 最大边界月
     * @param dMonth   最小边界月
     * @return 限制后的月
     */
    public int getCorrectRangeMonth(int returnYear,int endYear,int dYear,int returnMonth,int endDateMonth,int dMonth) {
        // Only a year on a bound restricts the month; years strictly inside keep it unchanged.
        // When both bounds are the same year, only the upper month limit is applied. Example: year
        // 2019 equal to end 2019, month 12, end month 9 gives 9; year 2015 equal to lower 2015,
        // month 3, lower month 9 gives 9.
        if(returnYear == endYear){
            returnMonth = Math.min(endDateMonth,returnMonth);
        } else if (returnYear == dYear){
            returnMonth = Math.max(dMonth,returnMonth);
        }
        return returnMonth;
    }

    /**
     * 获取年边界值
     * @param midYear  返回时间的年
     * @param mMaxYear   最大边界
     * @param dYear   最小边界
     * @return 年
     */
    public int getCorrectRangeYear(int midYear,int mMaxYear, int dYear) {
        // The max is taken first and the min last, so if dYear exceeds mMaxYear the result is
        // mMaxYear; e.g. (2030, 2024, 1949) gives 2024 and (1900, 2024, 1949) gives 1949.
        return Math.min(Math.max(midYear,dYear),mMaxYear);
    }

    /**
     * 获取开始工作的初始年
     *
     * @param startWorkStrY 年份，优先使用
     * @param startWorkStr  参考日期，取其年份加22
     * @return 返回当前匹配的初始化年
     */
    public int getStartWorkYear(String startWorkStrY, String startWorkStr) {
        // A numeric year string wins. Otherwise an all-digit reference date gives its first four
        // digits plus 22, e.g. "19980312" gives 2020; else the current year. An all-digit
        // reference shorter than four characters makes getYear throw.
        if (!TextUtils.isEmpty(startWorkStrY) && isNumeric(startWorkStrY)) {
            return Integer.parseInt(startWorkStrY);
        } else if (!TextUtils.isEmpty(startWorkStr) && isNumeric(startWorkStr)) {
            return getYear(startWorkStr) + 22;
        } else {
            return YMDDialogUtils.getYear();
        }
    }
}
