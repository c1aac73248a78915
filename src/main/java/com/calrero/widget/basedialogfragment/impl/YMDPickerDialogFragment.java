/*
 * Shows a year, month and day picker in a style F dialog, keeping the selection in the Builder's
 * year, month and day fields. initView wires three vertical pickers: the year wheel's listener
 * rebuilds the month list, the month wheel's listener rebuilds the day list, and the day wheel
 * only records its value. setYear and calDays share state through maxOptionMonth and maxOptionDay,
 * which cap the lists at today's month and day when the current year or month is picked, so they
 * must run before the matching list is rebuilt. The top-right button passes year, month and day to
 * the simple listener and dismisses.
 */
package com.calrero.widget.basedialogfragment.impl;

import android.content.DialogInterface;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import com.calrero.widget.Utils.DataUtils;
import com.calrero.widget.basedialogfragment.core.BaseDialogBuilder;
import com.calrero.widget.basedialogfragment.core.SelectBuilder;
import com.calrero.widget.basedialogfragment.type.LPDialogStyleF;
import com.calrero.widget.verticalpicker.VerticalPickerChangedListener;
import com.calrero.widget.verticalpicker.VerticalPickerView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.ArrayList;

public class YMDPickerDialogFragment extends LPDialogStyleF<YMDPickerDialogFragment.Builder> {

    /**
     * Number of months offered for the selected year: 12, or the current month when the current
     * year is selected; set by setYear and read through getNeedMonth.
     */
    private int maxOptionMonth = 12;

    /**
     * Number of days offered for the selected month, set by calDays; it is today's day when the
     * current year and month are selected.
     */
    private int maxOptionDay = 31;

    private VerticalPickerView mVPYear;

    private VerticalPickerView mVPMonth;

    private VerticalPickerView mVPDay;

    private CalendarTextAdapter mYearAdapter;

    private CalendarTextAdapter mMonthAdapter;

    private CalendarTextAdapter mDayAdapter;

    @Override
    protected void initView() {
        super.initView();
        // Reports the values stored in the builder at press time, not re-read from the wheels, so
        // each wheel listener must keep the builder fields current.
        builder.setTopRightClickListener(new BaseDialogBuilder.OnBaseDialogBtnClickListener() {
            @Override
            public void OnBtnClick(DialogFragment dialog, View button) {
                if (builder.simpleListener != null) {
                    builder.simpleListener.onClick(builder.year,builder.month,builder.day);
                }
                safeDismiss();
            }
        });
        mVPYear = getVP1();
        mVPMonth = getVP2();
        mVPDay = getVP3();
        // type 0 shows only the year wheel, 1 shows year and month, and any other value, such as
        // the default 2, shows all three.
        if (builder.type == 0) {
            mVPMonth.setVisibility(View.GONE);
            mVPDay.setVisibility(View.GONE);
        } else if (builder.type == 1) {
            mVPDay.setVisibility(View.GONE);
        }

        // A custom year initializer replaces DataUtils.initYears; setYear later expects the list's
        // first entry to be either "至今" or a parseable year.
        if (builder.initYearsListener != null) {
            builder.initYearsListener.initYear(builder.years);
        } else {
            DataUtils.initYears(builder.years);
        }

        mYearAdapter = new CalendarTextAdapter(builder.years);
        mVPYear.setVisibleItems(5);
        mVPYear.setAdapter(mYearAdapter);
        // setYear returns the wheel index of the year and, as a side effect, sets maxOptionMonth,
        // which initMonths below reads via getNeedMonth.
        mVPYear.setCurrentItem(setYear(builder.year));

        // 999999 marks the "至今" entry; while it is selected, no month or day lists or adapters are
        // built here.
        if (builder.year != 999999) {
            DataUtils.initMonths(getNeedMonth(), builder.months);
            mMonthAdapter = new CalendarTextAdapter(builder.months);
            mVPMonth.setVisibleItems(5);
            mVPMonth.setAdapter(mMonthAdapter);
            // setAdapterMonth runs setMonth, whose calDays call sets maxOptionDay before initDays
            // uses it in the next step.
            setAdapterMonth();

            DataUtils.initDays(maxOptionDay, builder.days);
            mDayAdapter = new CalendarTextAdapter(builder.days);
            mVPDay.setVisibleItems(5);
            mVPDay.setAdapter(mDayAdapter);
            setAdapterDay();
        }

        //年份 选择事件
        mVPYear.addChangingListener(new VerticalPickerChangedListener() {
            @Override
            public void onChanged(VerticalPickerView wheel, int oldValue, int newValue) {
                String currentYearStr = mYearAdapter.getItem(wheel.getCurrentItem());
                // Picking "至今" stores the 999999 marker and resets month to 1, and the month list
                // is emptied below.
                if (currentYearStr.equals("至今")) {
                    builder.year = 999999;
                    builder.month = 1;
                } else {
                    builder.year = Integer.parseInt(currentYearStr);
                }
                // Called only to update maxOptionMonth before the month list is rebuilt; the
                // returned index is not needed here.
                setYear(builder.year);
                if (builder.year == 999999) {
                    builder.months.clear();
                    mMonthAdapter = new CalendarTextAdapter(builder.months);
                    mVPMonth.setAdapter(mMonthAdapter);
                } else {
                    DataUtils.initMonths(getNeedMonth(), builder.months);
                    mMonthAdapter = new CalendarTextAdapter(builder.months);
                    mVPMonth.setVisibleItems(5);
                    mVPMonth.setAdapter(mMonthAdapter);
                    // Refreshes maxOptionDay for the new year and the kept month, so a later day
                    // rebuild uses the right length.
                    calDays(builder.year, builder.month);
                    if (builder.isNeedResetMonth) {
                        // getInt turns the 1-based month into a 0-based wheel index.
                        int position = getInt(builder.month);
                        if (builder.year == DataUtils.getYear()) {//当前年 特殊处理
                            int monthSize = builder.months.size();
                            int lastposition = monthSize - 1;
                            // In the current year the month list may be shorter: with current
                            // month 5 it holds 5 entries, so a kept month 9 (position 8) moves the
                            // wheel to the last entry, index 4.
                            if (position > lastposition) {
                                mVPMonth.setCurrentItem(lastposition);
                            } else if (position == lastposition) {
                                // When the kept month is the current month, the day list is
                                // rebuilt with the cap calDays just set, and the day wheel moves
                                // to the last index when day exceeds it.
                                DataUtils.initDays(maxOptionDay, builder.days);
                                int day = builder.day;
                                int dayPosition = builder.days.size() - 1;
                                if (day > dayPosition) {
                                    mVPDay.setCurrentItem(dayPosition);
                                }
                            } else {
                                mVPMonth.setCurrentItem(position);
                            }
                        } else {
                            mVPMonth.setCurrentItem(position);
                        }

                        //当前为二月时 按所选年份重新计算日期
                        if (position == 1) {
                            setUpdateDay();
                        }
                    }
                }
            }
        });

        //月份 选择事件
        mVPMonth.addChangingListener(new VerticalPickerChangedListener() {
            @Override
            public void onChanged(VerticalPickerView wheel, int oldValue, int newValue) {
                String currentMonthStr = mMonthAdapter.getItem(wheel.getCurrentItem());
                builder.month = Integer.parseInt(currentMonthStr);
                // Called for its calDays side effect, which sets maxOptionDay for the new month
                // before the day list is rebuilt.
                setMonth(builder.month);
                DataUtils.initDays(maxOptionDay, builder.days);
                mDayAdapter = new CalendarTextAdapter(builder.days);
                mVPDay.setVisibleItems(5);
                mVPDay.setAdapter(mDayAdapter);
                int position = getInt(builder.day);
                int dayCount = mDayAdapter.list.size();
                int lastPosition = dayCount - 1;
                // Clamps the kept day to the new month's length: day 31 moved to April gives
                // position 30 against last position 29, so the last entry is selected and day
                // becomes 30.
                if (position > lastPosition) {
                    mVPDay.setCurrentItem(lastPosition);
                    builder.day = mDayAdapter.list.size();
                } else {
                    mVPDay.setCurrentItem(position);
                }
                calDays(builder.year, builder.month);
            }
        });

        //日期 选择事件
        mVPDay.addChangingListener(new VerticalPickerChangedListener() {
            @Override
            public void onChanged(VerticalPickerView wheel, int oldValue, int newValue) {
                String currentDayStr = mDayAdapter.getItem(wheel.getCurrentItem());
                builder.day = Integer.parseInt(currentDayStr);
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Instrumentation enter and exit calls bracket the base click handling.
        NBSActionInstrumentation.onClickEventEnter(view, this);
        super.onClick(view);
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Drops the callback so the builder holds no listener after dismissal.
        builder.simpleListener = null;
    }

    /**
     * Maps a year to its wheel index by counting down from the list's first year to 1949; with
     * years ["至今","2024","2023",...] and year 2023, end starts at 1, counts 2024 and returns 2. A
     * year outside that range returns the count after the loop. The 999999 marker returns 0 and
     * leaves maxOptionMonth unchanged.
     */
    public int setYear(int year) {
        if (year == 999999) {
            return 0;
        } else {
            if (year != DataUtils.getYear()) {
                maxOptionMonth = 12;
            } else {
                maxOptionMonth = DataUtils.getMonth();
            }
        }

        int end = 0;
        int i;
        //只能选是1949年之后
        if (builder.years.get(0).equals("至今")) {
            end = 1;
            i = Integer.parseInt(builder.years.get(1));
        } else {
            i = Integer.parseInt(builder.years.get(0));
        }
        for (; i >= 1949; i--) {
            if (i == year) {
                return end;
            }
            end++;
        }
        return end;
    }

    /**
     * Returns month - 1 for months below getNeedMonth and getNeedMonth - 1 otherwise; with need 12
     * and month 12, i runs 1 to 11 without a match and 11 is returned. calDays runs first,
     * updating maxOptionDay.
     */
    public int setMonth(int month) {
        calDays(builder.year, month);
        int i = 0, end = 0;
        for (i = 1; i < getNeedMonth(); i++) {
            if (month == i) {
                return end;
            }
            end++;
        }
        return end;
    }

    /**
     * Sets maxOptionDay to the month's length, with February at 29 in leap years (divisible by 4
     * but not 100, or by 400: 2000 yes, 1900 no), then caps it at today's day for the current year
     * and month. A month outside 1 to 12 keeps the previous value.
     */
    public void calDays(int year, int month) {
        // 闰年
        boolean isLeap = (((year % 4 == 0) && (year % 100 != 0)) || (year % 400) == 0)
                ? true : false;
        int i = 1;
        for (i = 1; i <= 12; i++) {
            switch (month) {
                case 1:
                case 3:
                case 5:
                case 7:
                case 8:
                case 10:
                case 12:
                    maxOptionDay = 31;
                    break;
                case 2:
                    if (isLeap) {
                        maxOptionDay = 29;
                    } else {
                        maxOptionDay = 28;
                    }
                    break;
                case 4:
                case 6:
                case 9:
                case 11:
                    maxOptionDay = 30;
                    break;
            }
        }

        if (year == DataUtils.getYear() && month == DataUtils.getMonth()) {
            maxOptionDay = DataUtils.getDay();
        }
    }

    public static class Builder extends SelectBuilder<Builder> {

        private OnInitYearsListener initYearsListener;

        private OnSimpleListener simpleListener;

        /**
         * Initial year, then the selected year while the dialog is open; 999999 marks the "至今"
         * entry.
         */
        private int year = 1991;

        private int month = 1;

        private int day = 1;

        private int type = 2;

        private ArrayList<String> years = new ArrayList<>();

        private ArrayList<String> months = new ArrayList<>();

        private ArrayList<String> days = new ArrayList<>();

        /**
         * When true, the month list is limited to maxOptionMonth and the year listener repositions
         * the month and day wheels.
         */
        private boolean isNeedResetMonth = true;


        @Override
        public YMDPickerDialogFragment createDialog() {
            // DataUtils.init() runs each time a dialog is created, before initView reads the
            // current year, month and day from DataUtils.
            DataUtils.init();
            return new YMDPickerDialogFragment();
        }
    }

    public interface OnInitYearsListener {
        void initYear(ArrayList<String> years);
    }

    public interface OnSimpleListener {
        void onClick(int year,int month,int day);
    }

    /**
     * Converts a 1-based value to a 0-based wheel index, clamping 0 and below to 0: 3 gives 2, 0
     * gives 0.
     */
    private int getInt(int pos) {
        return pos <= 0 ? 0 : pos - 1;
    }

    /**
     * 2月 二月显示大于实际应该显示天数
     */
    private void setUpdateDay() {
        // Rebuilds the February day list after a year change; day 29 going from 2024 to 2023 gives
        // maxOptionDay 28, dayposition 28 over lastposition 27, so index 27 is selected and day
        // becomes 28.
        DataUtils.initDays(maxOptionDay, builder.days);
        mDayAdapter = new LPDialogStyleF.CalendarTextAdapter(builder.days);
        mVPDay.setVisibleItems(5);
        mVPDay.setAdapter(mDayAdapter);
        int dayposition = getInt(builder.day);
        int lastposition = getInt(maxOptionDay);
        if (dayposition > lastposition) {
            mVPDay.setCurrentItem(lastposition);
            builder.day = mDayAdapter.list.size();
        } else {
            mVPDay.setCurrentItem(dayposition);
        }
    }
    /**
     * 获取需要显示的月份数
     */
    private int getNeedMonth() {
        // With resetting off, every year shows 12 months.
        return builder.isNeedResetMonth ? maxOptionMonth : 12;
    }

    private void setAdapterMonth() {
        int monthPos = setMonth(builder.month);
        mVPMonth.setCurrentItem(monthPos);
    }

    private void setAdapterDay() {
        if (builder.year != 999999) {
            // Converts the 1-based day to its wheel index.
            mVPDay.setCurrentItem(builder.day - 1);
        }
    }
}
