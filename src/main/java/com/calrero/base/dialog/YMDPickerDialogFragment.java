/*
 * Shows a year/month/day picker dialog whose option lists and selected values live in the Builder
 * and are refilled in place as the user scrolls. initView fills the year list, positions each
 * picker, and chains change listeners: a year change rebuilds months and sometimes days, a month
 * change rebuilds days, and a day change only records the day. setYear and calDays update the
 * fragment's month and day bounds, which the list builders then read, so setYear must run before
 * months are built and calDays before days. The year value 999999 marks the "至今" entry, for which
 * no month or day is chosen.
 */
package com.calrero.base.dialog;

import android.content.DialogInterface;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import com.calrero.base.utils.YMDDialogUtils;
import com.calrero.swift.util.ListUtils;
import com.calrero.widget.basedialogfragment.core.BaseDialogBuilder;
import com.calrero.widget.basedialogfragment.core.SelectBuilder;
import com.calrero.widget.basedialogfragment.type.LPDialogStyleF;
import com.calrero.widget.verticalpicker.VerticalPickerChangedListener;
import com.calrero.widget.verticalpicker.VerticalPickerView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.ArrayList;
import java.util.List;

/**
 * @description : 年月日选择器
 */
public class YMDPickerDialogFragment extends LPDialogStyleF<YMDPickerDialogFragment.Builder> {
    private VerticalPickerView mVPYear, mVPMonth, mVPDay;
    private CalendarTextAdapter mYearAdapter, mMonthAdapter, mDayAdapter;
    /**
     * Last selectable day of the month last passed to calDays, capped at today's day for the
     * current month; setDays uses it as the day list's upper end.
     */
    private int maxOptionDay = 31;
    private int mMonthUpper = 12; //月份上限
    private int mMonthLower = 1; //月份下限
    private int mDayUpper = 31; //日期上限
    private int mDayLower = 1; //日期下限

    @Override
    protected void initView() {
        super.initView();
        // The confirm button reports the builder's current year, month and day, which the change
        // listeners keep in step with the pickers, to each non-null listener in registration
        // order, then dismisses.
        builder.setTopRightClickListener(new BaseDialogBuilder.OnBaseDialogBtnClickListener() {
            @Override
            public void OnBtnClick(DialogFragment dialogFragment, View view) {
                for (OnSimpleListener listener : builder.simpleListener) {
                    if (listener != null) {
                        listener.onClick(builder.year, builder.month, builder.day);
                    }
                }
                safeDismiss();
            }
        });
        mVPYear = getVP1();
        mVPMonth = getVP2();
        mVPDay = getVP3();
        // Type 0 shows only years and type 1 hides days; any other value, including the default 2,
        // shows all three pickers.
        if (builder.type == 0) {
            mVPMonth.setVisibility(View.GONE);
            mVPDay.setVisibility(View.GONE);
        } else if (builder.type == 1) {
            mVPDay.setVisibility(View.GONE);
        }

        // A supplied callback may fill the year list instead of the utility; the list must end up
        // non-empty, since setYear reads its first entry.
        if (builder.initYearsListener != null) {
            builder.initYearsListener.initYear(builder.years);
        } else {
            YMDDialogUtils.initYears(builder.years);
        }
        mYearAdapter = new CalendarTextAdapter(builder.years);
        mVPYear.setVisibleItems(5);
        mVPYear.setAdapter(mYearAdapter);// 设置"年"的显示数据
        // Besides returning the picker index, setYear resets mMonthUpper and mMonthLower, which
        // initMonths reads on the next lines.
        mVPYear.setCurrentItem(setYear(builder.year));
        // When the initial year is the "至今" marker, no month or day adapter is created here, so
        // both stay null until a real year is chosen.
        if (builder.year != 999999) {
            YMDDialogUtils.initMonths(builder.months, mMonthUpper, mMonthLower);
            mMonthAdapter = new CalendarTextAdapter(builder.months);
            mVPMonth.setVisibleItems(5);
            mVPMonth.setAdapter(mMonthAdapter);// 设置"月"的显示数据
            // setMonth runs calDays first, so the day bounds are current before setDays builds the
            // day list.
            setAdapterMonth();
            setDays();
            mDayAdapter = new CalendarTextAdapter(builder.days);
            mVPDay.setVisibleItems(5);
            mVPDay.setAdapter(mDayAdapter);// 设置"日"的显示数据
            setAdapterDay();
        }

        mVPYear.addChangingListener(new VerticalPickerChangedListener() {
            @Override
            public void onChanged(VerticalPickerView picker, int oldVal, int newVal) {
                try {
                    String year = mYearAdapter.getItem(picker.getCurrentItem());
                    // Picking "至今" stores the marker year and resets the month to 1.
                    if (year.equals(getToPresent())) {
                        builder.year = 999999;
                        builder.month = 1;
                    } else {
                        builder.year = Integer.parseInt(year);
                    }
                    // Called only to recompute the month bounds for the new year; for the marker
                    // it returns at once and leaves them as they were.
                    setYear(builder.year);
                    // For the marker the month list is emptied and the day picker is left
                    // unchanged.
                    if (builder.year == 999999) {
                        builder.months.clear();
                        mMonthAdapter = new CalendarTextAdapter(builder.months);
                        mVPMonth.setAdapter(mMonthAdapter);// 设置"月"的显示数据
                        return;
                    }
                    YMDDialogUtils.initMonths(builder.months, mMonthUpper, mMonthLower);
                    mMonthAdapter = new CalendarTextAdapter(builder.months);
                    mVPMonth.setVisibleItems(5);
                    mVPMonth.setAdapter(mMonthAdapter);// 设置"月"的显示数据
                    // Updates the day bounds and maxOptionDay for the new year, using the month
                    // selected before the change.
                    calDays(builder.year, builder.month);
                    // In the newest bounded year the month list may be shorter, so a missing month
                    // falls back to the last entry; in other years it falls back to the first.
                    if (isSelectYearUpper(builder.year)) {
                        int index = builder.months.indexOf("" + builder.month);
                        if (index >= 0) {
                            mVPMonth.setCurrentItem(index);
                        } else {
                            mVPMonth.setCurrentItem(builder.months.size() - 1);
                        }
                    } else {
                        int index = builder.months.indexOf("" + builder.month);
                        if (index < 0) {
                            index = 0;
                        }
                        mVPMonth.setCurrentItem(index);
                    }

                    // moIndex is the zero-based month, for example month 3 gives 2, and is
                    // compared with picker positions below.
                    if (builder.isNeedResetMonth) {
                        int moIndex = getInt(builder.month);
                        // Example with months 1 to 6 in the newest year: preIndex is 5, month 8
                        // (moIndex 7) is clamped to the last entry, and month 6 rebuilds the
                        // bounded day list.
                        if (isSelectYearUpper(builder.year)) {
                            int preIndex = builder.months.size() - 1;
                            if (moIndex > preIndex) {
                                mVPMonth.setCurrentItem(preIndex); //不能大于总月份
                            } else if (moIndex == preIndex) {
                                setDays();
                                int tempDay = builder.day;
                                int preDaySize = builder.days.size() - 1;
                                mDayAdapter = new CalendarTextAdapter(builder.days);
                                mVPDay.setVisibleItems(5);
                                mVPDay.setAdapter(mDayAdapter);// 设置"日"的显示数据

                                mVPDay.setCurrentItem(getInt(builder.day));
                                // A day beyond the rebuilt list, such as 31 against a 20-entry
                                // list, is moved to the last entry.
                                if (tempDay > preDaySize) { //不能大于总天数
                                    mVPDay.setCurrentItem(preDaySize);
                                }
                            } else {
                                mVPMonth.setCurrentItem(moIndex);
                            }
                        } else {
                            setDays();
                            mDayAdapter = new CalendarTextAdapter(builder.days);
                            mVPDay.setVisibleItems(5);
                            mVPDay.setAdapter(mDayAdapter);// 设置"日"的显示数据
                            mVPDay.setCurrentItem(dayIndex());
                            // The index is shifted by the lower month bound, for example month 5
                            // with lower bound 3 gives 4 - 2 = 2, and is kept at least 0.
                            mVPMonth.setCurrentItem(Math.max(0, moIndex - getInt(mMonthLower)));
                        }

                        // moIndex 1 is February, whose day list is rebuilt and the selected day
                        // clamped to its last entry.
                        if (moIndex == 1) {
                            setUpdateDay();
                        }
                    }
                    // Reading back the final picker positions keeps builder.month and builder.day
                    // equal to what is displayed; the day is read only once a day adapter exists.
                    builder.month = Integer.parseInt(mMonthAdapter.getItem(mVPMonth.getCurrentItem()));
                    if (mDayAdapter != null) {
                        builder.day = Integer.parseInt(mDayAdapter.getItem(mVPDay.getCurrentItem()));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        mVPMonth.addChangingListener(new VerticalPickerChangedListener() {
            @Override
            public void onChanged(VerticalPickerView picker, int oldVal, int newVal) {
                try {
                    String month = mMonthAdapter.getItem(picker.getCurrentItem());
                    builder.month = Integer.parseInt(month);
                    // The return value is unused; the call updates the day bounds for the new
                    // month through calDays.
                    setMonth(builder.month);
                    setDays();
                    mDayAdapter = new CalendarTextAdapter(builder.days);
                    mVPDay.setVisibleItems(5);
                    mVPDay.setAdapter(mDayAdapter);// 设置"日"的显示数据
                    // Example: day 31 carried into a 30-entry list gives index 30 > 29, so the
                    // last entry is selected and 30, the list size, is stored as the day.
                    int tempIndex = dayIndex();
                    int preDaySize = mDayAdapter.list.size() - 1;
                    if (tempIndex > preDaySize) {
                        mVPDay.setCurrentItem(preDaySize);
                        builder.day = mDayAdapter.list.size();
                    } else {
                        mVPDay.setCurrentItem(tempIndex);
                    }

                    // After the day picker is positioned, builder.day is read back from it so the
                    // stored day matches the display.
                    calDays(builder.year, builder.month);
                    String day = mDayAdapter.getItem(mVPDay.getCurrentItem());
                    builder.day = Integer.parseInt(day);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        mVPDay.addChangingListener(new VerticalPickerChangedListener() {
            @Override
            public void onChanged(VerticalPickerView picker, int oldVal, int newVal) {
                try {
                    String day = mDayAdapter.getItem(picker.getCurrentItem());
                    builder.day = Integer.parseInt(day);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Three cases: the newest bounded year with its last month runs from 1 to mDayUpper, the
     * earliest bounded year with its first month runs from mDayLower to maxOptionDay, and any
     * other month uses maxOptionDay alone; calDays must have run first.
     */
    private void setDays() {
        if (isSelectYearUpper(builder.year) && isSelectMonthUpper(builder.month)) {
            YMDDialogUtils.initDays(builder.year, builder.month, builder.days, mDayUpper, 1);
        } else if (isSelectYearLower(builder.year) && isSelectMonthLower(builder.month)) {
            YMDDialogUtils.initDays(builder.year, builder.month, builder.days, maxOptionDay, mDayLower);
        } else {
            YMDDialogUtils.initDays(maxOptionDay, builder.days);
        }
    }


    public interface OnSimpleListener {
        /**
         * y is 999999 when "至今" was confirmed.
         */
        void onClick(int y, int m, int d);
    }

    public interface OnInitYearsListener {
        /**
         * Receives the Builder's own year list to fill before the year picker is built; a first
         * entry equal to "至今" is treated as the marker.
         */
        void initYear(ArrayList<String> years);
    }

    @Override
    public void onClick(View v) {
        // The click is wrapped by the network-monitoring agent's enter and exit hooks around the
        // base handling.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        super.onClick(v);
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // The builder's listener list is emptied on every dismissal, so listeners must be added
        // again before the dialog is shown again.
        builder.simpleListener.clear();
    }

    /**
     * 设置年份，更新月份的上下限
     * @return 该年份在年份列表中的位置
     */
    public int setYear(int year) {
        if (year == 999999) {
            return 0;
        }
        mMonthUpper = 12;
        mMonthLower = 1;
        // In the current year, unless months are reset, months end at the current month; a
        // configured bound for the newest year then overrides this.
        if (year == YMDDialogUtils.getYear() && !builder.isNeedResetMonth) {
            mMonthUpper = YMDDialogUtils.getMonth();
        } else {
            mMonthUpper = 12;
        }
        if (isSelectYearUpper(year)) {
            mMonthUpper = builder.mMonthUpper;
        }

        if (isSelectYearLower(year)) {
            mMonthLower = builder.mMonthLower;
        }

        int pre = 0;
        int max = 0;
        // With "至今" as the first entry, real years start at index 1, so counting starts there.
        if (builder.years.get(0).equals(getToPresent())) {
            max = 1;
        }

        int maxYear = Integer.parseInt(builder.years.get(max));
        int minYear = 1949;
        pre = max;
        // Walks from the newest listed year down to 1949; for years 2024, 2023, ... year 2021
        // gives index 3, or 4 with the marker. A year not met in the walk gets the count past the
        // end, max + maxYear - 1948.
        for (int i = maxYear; i >= minYear; i--) {
            if (i == year) {
                return pre;
            } else {
                pre++;
            }
        }
        return pre;
    }

    /**
     * 设置月份
     * @return 该月份在月份上下限范围内的位置
     */
    public int setMonth(int month) {
        calDays(builder.year, month);
        int pre = 0;
        // The loop stops before mMonthUpper, yet the upper month still gets the right index: with
        // bounds 1 and 12, month 12 runs 11 passes and returns 11.
        for (int i = mMonthLower; i < mMonthUpper; i++) {
            if (month == i) {
                return pre;
            } else {
                pre++;
            }
        }

        return pre;
    }

    /**
     * 计算该月可选的最大天数
     */
    public void calDays(int year, int month) {
        int mDayNum;
        // The builder's day bounds apply only at the bounded first or last month; otherwise the
        // fragment's day bounds keep their earlier values.
        if (isSelectYearUpper(year) && isSelectMonthUpper(month)) {
            mDayUpper = builder.mDayUpper;
        }
        if (isSelectYearLower(year) && isSelectMonthLower(month)) {
            mDayLower = builder.mDayLower;
        }
        boolean bCommen = false;
        // Gregorian leap rule: 2024 and 2000 are leap years, 1900 is not.
        if (year % 4 == 0 && year % 100 != 0 || (year % 400 == 0)) {
            bCommen = true;
        }
        // Every pass gives the same value from month alone; a month outside 1 to 12 leaves
        // maxOptionDay unchanged.
        for (int i = 1; i <= 12; i++) {
            switch (month) {
                case 1:
                case 3:
                case 5:
                case 7:
                case 8:
                case 10:
                case 12:
                    mDayNum = 31;
                    maxOptionDay = mDayNum;
                    break;
                case 4:
                case 6:
                case 9:
                case 11:
                    mDayNum = 30;
                    maxOptionDay = mDayNum;
                    break;
                case 2:
                    if (bCommen) {
                        mDayNum = 29;
                        maxOptionDay = mDayNum;
                    } else {
                        mDayNum = 28;
                        maxOptionDay = mDayNum;
                    }
                default:
                    break;
            }
        }
        // In the current month, days stop at today.
        if (year == YMDDialogUtils.getYear() && month == YMDDialogUtils.getMonth()) {
            maxOptionDay = YMDDialogUtils.getDay();
        }

        // A bound beyond the month's length is clamped, for example 31 in a 30-day month becomes
        // 30.
        if (mDayUpper > maxOptionDay) {
            mDayUpper = maxOptionDay;
        }
    }

    /**
     * Rebuilds the day picker for the current month and clamps the selected day to the last entry,
     * storing the list size as the day when it overflows.
     */
    private void setUpdateDay() {
        setDays();
        mDayAdapter = new CalendarTextAdapter(builder.days);
        mVPDay.setVisibleItems(5);
        mVPDay.setAdapter(mDayAdapter);// 设置"日"的显示数据

        int tempIndex = dayIndex();
        // Index of the last day in the day list.
        int preDaySize = mDayAdapter.list.size() - 1;
        if (tempIndex > preDaySize) {
            mVPDay.setCurrentItem(preDaySize);
            builder.day = mDayAdapter.list.size();
        } else {
            mVPDay.setCurrentItem(tempIndex);
        }
    }

    private void setAdapterMonth() {
        // Places the month picker at the index setMonth computes from the bounds set by setYear.
        mVPMonth.setCurrentItem(setMonth(builder.month));
    }

    private void setAdapterDay() {
        // Skipped for the marker year or an empty list; the clamped index keeps the selection
        // inside the list, and builder.day is taken from that entry.
        if (builder.year != 999999 && !builder.days.isEmpty()) {
            int index = Math.min(dayIndex(), builder.days.size() - 1);
            mVPDay.setCurrentItem(index);
            builder.day = Integer.parseInt(builder.days.get(index));
        }
    }

    /**
     * 是该选择年份的最大年份
     */
    private boolean isSelectYearUpper(int year) {
        // The newest real year is at index 1 when the list begins with "至今" and at index 0
        // otherwise, the latter counted only when the list holds more than one year; a month upper
        // bound of -1 disables the check.
        if (!ListUtils.isEmpty(builder.years)) {
            if(getToPresent().equals(builder.years.get(0))){
                if (("" + year).equals(builder.years.get(1)) && builder.mMonthUpper != -1) {
                    return true;
                }
            }else{
                if(builder.years.size()>1){
                    if (("" + year).equals(builder.years.get(0)) && builder.mMonthUpper != -1) {
                        return true;
                    }
                }

            }
        }
        return false;
    }

    /**
     * 是该选择年份中的最早年份
     */
    private boolean isSelectYearLower(int year) {
        // Compares with the last entry of the year list; a month lower bound of -1 disables the
        // check.
        if (("" + year).equals(builder.years.get(builder.years.size() - 1)) && builder.mMonthLower != -1) {
            return true;
        }
        return false;
    }

    /**
     * 是该选择月份中的最大
     */
    private boolean isSelectMonthUpper(int month) {
        // True only for the last entry of the month list with a day upper bound set.
        if (("" + month).equals(builder.months.get(builder.months.size() - 1)) && builder.mDayUpper != -1) {
            return true;
        }
        return false;
    }

    /**
     * 是该选择月份中的最早
     */
    private boolean isSelectMonthLower(int month) {
        // True only for the first entry of the month list with a day lower bound set.
        if (("" + month).equals(builder.months.get(0)) && builder.mDayLower != -1) {
            return true;
        }
        return false;
    }

    /**
     * The picker index of builder.day in a day list that starts at its first entry, at least 0.
     */
    private int dayIndex() {
        // Example: a list starting at 5 gives index 2 for day 7 and 0 for day 3.
        return Math.max(0, builder.day - Integer.parseInt(builder.days.get(0)));
    }

    private int getInt(int value) {
        // Converts a one-based value to a zero-based index, mapping zero or negative input to 0.
        return value <= 0 ? 0 : (value - 1);
    }

    private String getToPresent() {
        return "至今";
    }


    public static class Builder extends SelectBuilder<Builder> {
        private int year = 1991;
        private int month = 1;
        private int day = 1;
        private int type = 2; // 0 年 1 年月 2 年月日
        /**
         * These lists are filled in place by the utilities and the listeners, and the fragment's
         * adapters are built over them.
         */
        private final ArrayList<String> years = new ArrayList<>();
        private final ArrayList<String> months = new ArrayList<>();
        private final ArrayList<String> days = new ArrayList<>();
        private List<OnSimpleListener> simpleListener = new ArrayList<>();
        private OnInitYearsListener initYearsListener;
        /**
         * When true, a year change also realigns the month and day pickers; when false, the
         * current year's months end at the current month.
         */
        private boolean isNeedResetMonth = true;
        /**
         * A value of -1 means unset and turns off the matching bound check in the fragment.
         */
        private int mMonthUpper = -1; //月份上限
        private int mMonthLower = -1; //月份下限
        private int mDayUpper = -1; //日期上限
        private int mDayLower = -1; //日期下限

        public int getYear() {
            return year;
        }

        public int getMonth() {
            return month;
        }

        public Builder isNeedResetMonth(boolean needResetMonth) {
            isNeedResetMonth = needResetMonth;
            return this;
        }

        public Builder setType(int type) {
            this.type = type;
            return this;
        }

        public Builder setYear(int year) {
            this.year = year;
            return this;
        }

        public Builder setMonth(int month) {
            // Zero or negative months become 1; the stored year is not checked.
            month = month <= 0 ? 1 : month;
            this.month = month;
            return this;
        }

        public Builder setDay(int day) {
            // Zero or negative days become 1; the upper end is clamped later against the built day
            // list.
            day = day <= 0 ? 1 : day;
            this.day = day;
            return this;
        }

        public Builder addSimpleListener(OnSimpleListener listener) {
            simpleListener.add(listener);
            return this;
        }

        public Builder setInitYearsListener(OnInitYearsListener initYearsListener) {
            this.initYearsListener = initYearsListener;
            return this;
        }

        public Builder setMonthUpper(int monthUpper) {
            mMonthUpper = monthUpper;
            return this;
        }

        public Builder setMonthLower(int monthLower) {
            mMonthLower = monthLower;
            return this;
        }

        public Builder setDayUpper(int dayUpper) {
            mDayUpper = dayUpper;
            return this;
        }

        public Builder setDayLower(int dayLower) {
            mDayLower = dayLower;
            return this;
        }

        @Override
        public YMDPickerDialogFragment createDialog() {
            return new YMDPickerDialogFragment();
        }
    }
}
