/*
 * Shows a year/month/day wheel picker limited to a start–end date range. show records the initial
 * selection, then onInitView, registered with the dialog builder, checks the range, finds the
 * views, derives each wheel's parameters, fills the wheels and wires the listeners. Every wheel
 * change goes through checkAndCreateSelectTimeParams and updateSelectTime, which keep
 * mTimeSelectParams inside the range and rebuild only the wheels whose parameters changed. The OK
 * button passes the selection to OnTimeSelectListener, and both buttons close the dialog.
 */
package com.calrero.recruit.widget.timeselector;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.calrero.recruit.R;
import com.calrero.recruit.widget.dialog.SmoothDialogInitiator;
import com.calrero.recruit.widget.dialog.ViewWrapper;
import com.calrero.recruit.widget.selector.SelectorAdapter;
import com.calrero.recruit.widget.selector.SelectorView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;

public class TimeSelectorDialog implements SmoothDialogInitiator.SmoothDialogInitView {
    private Context mContext;
    /**
     * Range bounds are kept by reference from the caller; mTimeSelectParams is the dialog's own
     * object, final as a reference but mutated in place through copyFrom so every handler reads
     * the current selection.
     */
    private final TimeParams mTimeRangeStartParams;
    private final TimeParams mTimeRangeEndParams;
    private final TimeParams mTimeSelectParams;

    private TextView mTvCancel;
    private TextView mTvOk;
    private SelectorView mSelectorYear;
    private SelectorView mSelectorMonth;
    private SelectorView mSelectorDay;

    private OnTimeSelectListener mTimeSelectListener;

    /**
     * Set once initView has found the wheels; until then updateSelectTime only records the
     * selection, which is what lets show call it before the layout exists.
     */
    private boolean isViewInit;

    /**
     * Cached wheel parameters; updateSelectTime compares freshly generated values against these to
     * decide which wheels need a new adapter.
     */
    private SelectorUIParams mYearSelectorUIParams;
    private SelectorUIParams mMonthSelectorUIParams;
    private SelectorUIParams mDaySelectorUIParams;

    public TimeSelectorDialog(Context context, TimeParams timeRangeStartParams, TimeParams timeRangeEndParams) {
        mContext = context;
        mTimeRangeStartParams = timeRangeStartParams;
        mTimeRangeEndParams = timeRangeEndParams;
        // Default selection is the range start, held as a separate instance so mutating it never
        // changes the caller's start params.
        mTimeSelectParams = TimeParams.newParams(timeRangeStartParams);
    }

    public void show(){
        show(null);
    }

    /**
     * Clamps and records the requested selection before building the dialog; a null argument
     * selects the range start. The range itself is checked only later, in onInitView.
     */
    public void show(TimeParams timeParams) {
        setTimeSelectParams(timeParams);
        new SmoothDialogInitiator.Builder()
                .setContext(mContext)
                .setLayoutId(R.layout.recruit_dialog_create_job_closingdate)
                .setOnInitView(this)
                .build()
                .show();
    }

    @Override
    public void onInitView(ViewWrapper viewWrapper) {
        // Throws IllegalStateException if end precedes start, before any wheel is filled; equal
        // start and end is allowed.
        checkRangeValid();

        initView(viewWrapper.getRootView());

        // Must run after the selection is settled and before the update methods below, which
        // dereference these fields.
        initSelectorUIParams();

        updateYearSelectorUI();
        updateMonthSelectorUI();
        updateDaySelectorUI();

        listener(viewWrapper);
    }

    private void setTimeSelectParams(TimeParams timeParams){
        if(timeParams == null){
            timeParams = TimeParams.newParams(mTimeRangeStartParams.getYear(), mTimeRangeStartParams.getMonth(), mTimeRangeStartParams.getDay());
        }
        // All three flags are true, but before the views exist updateSelectTime returns right
        // after copying, so the flags only take effect on later calls.
        updateSelectTime(timeParams, true, true, true);
    }

    private void checkRangeValid() {
        if(mTimeRangeEndParams.getTimestamp() < mTimeRangeStartParams.getTimestamp()){
            throw new IllegalStateException("end time must be greater than start time");
        }
    }

    private void initView(View rootView){
        mTvCancel = rootView.findViewById(R.id.tv_cancel);
        mTvOk = rootView.findViewById(R.id.tv_sure);
        mSelectorYear = rootView.findViewById(R.id.selector_year);
        mSelectorMonth = rootView.findViewById(R.id.selector_month);
        mSelectorDay = rootView.findViewById(R.id.selector_day);
        isViewInit = true;
    }

    /**
     * 初始化滚轮UI参数
     */
    private void initSelectorUIParams(){
        mYearSelectorUIParams = generateYearSelectorUIParams();
        mMonthSelectorUIParams = generateMonthSelectorUIParams();
        mDaySelectorUIParams = generateDaySelectorUIParams();
    }

    private void updateYearSelectorUI(){
        // The adapter reads mYearSelectorUIParams on each call rather than capturing its values,
        // so later copyFrom updates to that object show through without a new adapter. For
        // example, start 2023 and position 2 give "2025年".
        mSelectorYear.setAdapter(new SelectorAdapter() {
            @Override
            public int getItemCount() {
                return mYearSelectorUIParams.getCount();
            }

            @Override
            public String getItemText(int position) {
                return mYearSelectorUIParams.getStartValue() + position + "年";
            }
        }, mYearSelectorUIParams.getSelectIndex(), true);
    }

    private void updateMonthSelectorUI(){
        mSelectorMonth.setAdapter(new SelectorAdapter() {
            @Override
            public int getItemCount() {
                return mMonthSelectorUIParams.getCount();
            }

            @Override
            public String getItemText(int position) {
                // With start value 5, position 0 shows "5月".
                return mMonthSelectorUIParams.getStartValue() + position + "月";
            }
        }, mMonthSelectorUIParams.getSelectIndex(), true);
    }

    private void updateDaySelectorUI(){
        mSelectorDay.setAdapter(new SelectorAdapter() {
            @Override
            public int getItemCount() {
                return mDaySelectorUIParams.getCount();
            }

            @Override
            public String getItemText(int position) {
                // In a first range month starting on day 10, position 3 shows "13日".
                return mDaySelectorUIParams.getStartValue() + position + "日";
            }
        }, mDaySelectorUIParams.getSelectIndex(), true);
    }

    private void listener(ViewWrapper viewWrapper){
        mSelectorYear.setOnSelectChangeListener(new SelectorView.OnSelectChangeListener() {
            @Override
            public void onSelect(int position) {
                // The wheel position is turned back into a year; month and day are kept from the
                // current selection and then clamped. With range 2023-05-10 to 2025-03-20 and
                // selection 2024-08-15, choosing 2025 gives 2025-03-15.
                int year = mYearSelectorUIParams.getStartValue() + position;
                int month = mTimeSelectParams.getMonth();
                int day = mTimeSelectParams.getDay();
                TimeParams timeParams = checkAndCreateSelectTimeParams(year, month, day);
                // The year wheel is not rebuilt because the user just set it; month and day wheels
                // can be, since their bounds depend on the year.
                updateSelectTime(timeParams, false, true, true);
            }
        });

        mSelectorMonth.setOnSelectChangeListener(new SelectorView.OnSelectChangeListener() {
            @Override
            public void onSelect(int position) {
                int year = mTimeSelectParams.getYear();
                int month = mMonthSelectorUIParams.getStartValue() + position;
                int day = mTimeSelectParams.getDay();
                TimeParams timeParams = checkAndCreateSelectTimeParams(year, month, day);
                // Only the day wheel can need rebuilding, as the month decides its length and
                // whether a range bound applies.
                updateSelectTime(timeParams, false, false, true);
            }
        });

        mSelectorDay.setOnSelectChangeListener(new SelectorView.OnSelectChangeListener() {
            @Override
            public void onSelect(int position) {
                int year = mTimeSelectParams.getYear();
                int month = mTimeSelectParams.getMonth();
                int day = mDaySelectorUIParams.getStartValue() + position;
                TimeParams timeParams = checkAndCreateSelectTimeParams(year, month, day);
                // No wheel is rebuilt, though updateSelectTime still refreshes the cached day
                // parameters.
                updateSelectTime(timeParams, false, false, false);
            }
        });

        mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Click-tracking calls surround the handler; exceptions from the analytics call
                // are swallowed so the dialog still closes.
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {}
                viewWrapper.exit();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        mTvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {}
                if(mTimeSelectListener != null){
                    // Passes the dialog's own mTimeSelectParams object, not a copy; with no
                    // listener set, nothing is reported and the dialog still closes.
                    mTimeSelectListener.onSelect(mTimeSelectParams);
                }
                viewWrapper.exit();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * Clamps the fields in order: year to the range years, then month to that year's range bound
     * or 1..12, then day to that month's range bound or the month's length. With range 2023-05-10
     * to 2025-03-20, input 2024-02-31 keeps year and month and cuts the day to 29, since 2024 is a
     * leap year.
     */
    private TimeParams checkAndCreateSelectTimeParams(int selectYear, int selectMonth, int selectDay){
        int year = selectYear;
        if(year < mTimeRangeStartParams.getYear()){
            year = mTimeRangeStartParams.getYear();
        }
        if(year > mTimeRangeEndParams.getYear()){
            year = mTimeRangeEndParams.getYear();
        }

        int month = selectMonth;
        if((year == mTimeRangeStartParams.getYear()) && (month < mTimeRangeStartParams.getMonth())){
            month = mTimeRangeStartParams.getMonth();
        }else if((year == mTimeRangeEndParams.getYear()) && (month > mTimeRangeEndParams.getMonth())){
            month = mTimeRangeEndParams.getMonth();
        }else if(month < 1){
            month = 1;
        }else if(month > 12){
            month = 12;
        }

        int day = selectDay;
        if((year == mTimeRangeStartParams.getYear()) && (month == mTimeRangeStartParams.getMonth()) && (day < mTimeRangeStartParams.getDay())){
            day = mTimeRangeStartParams.getDay();
        }else if((year == mTimeRangeEndParams.getYear()) && (month == mTimeRangeEndParams.getMonth()) && (day > mTimeRangeEndParams.getDay())){
            day = mTimeRangeEndParams.getDay();
        }else{
            // Reached only when no range bound applies; for example, day 31 in April becomes 30.
            int maxDay = TimeUtils.getMaxMonthDays(year, month);
            if(day < 1){
                day = 1;
            }else if(day > maxDay){
                day = maxDay;
            }
        }
        return TimeParams.newParams(year, month, day);
    }

    /**
     * Clamps by timestamp, so a date outside the range snaps to the nearest endpoint before being
     * copied into mTimeSelectParams. Each wheel's cached parameters are refreshed whenever they
     * differ, but its adapter is rebuilt only when the matching flag is true.
     */
    private void updateSelectTime(TimeParams timeParams, boolean updateYearUI, boolean updateMonthUI, boolean updateDayUI) {
        if(timeParams.getTimestamp() < mTimeRangeStartParams.getTimestamp()){
            timeParams = TimeParams.newParams(mTimeRangeStartParams.getYear(), mTimeRangeStartParams.getMonth(), mTimeRangeStartParams.getDay());
        }
        if(timeParams.getTimestamp() > mTimeRangeEndParams.getTimestamp()){
            timeParams = TimeParams.newParams(mTimeRangeEndParams.getYear(), mTimeRangeEndParams.getMonth(), mTimeRangeEndParams.getDay());
        }
        boolean isTimeChanged = mTimeSelectParams.copyFrom(timeParams);
        // Nothing to redraw when the selection is unchanged or the wheels are not yet found.
        if(!isViewInit || !isTimeChanged){
            return;
        }

        SelectorUIParams newYearSelectorUIParams = generateYearSelectorUIParams();
        // copyFrom runs first in the && so the cached parameters update even when the flag skips
        // the rebuild; the existing adapter reads that same object.
        if((mYearSelectorUIParams.copyFrom(newYearSelectorUIParams)) && (updateYearUI)){
            updateYearSelectorUI();
        }

        SelectorUIParams newMonthSelectorUIParams = generateMonthSelectorUIParams();
        if((mMonthSelectorUIParams.copyFrom(newMonthSelectorUIParams)) && (updateMonthUI)){
            updateMonthSelectorUI();
        }

        SelectorUIParams newDaySelectorUIParams = generateDaySelectorUIParams();
        if((mDaySelectorUIParams.copyFrom(newDaySelectorUIParams)) && (updateDayUI)){
            updateDaySelectorUI();
        }
    }

    private SelectorUIParams generateYearSelectorUIParams() {
        int startValue = mTimeRangeStartParams.getYear();
        // A range of 2023 to 2025 gives count 3, and a 2024 selection gives index 1.
        int count = mTimeRangeEndParams.getYear() - mTimeRangeStartParams.getYear() + 1;
        int selectIndex = mTimeSelectParams.getYear() - mTimeRangeStartParams.getYear();
        return new SelectorUIParams(startValue, count, selectIndex);
    }

    /**
     * With range 2023-05 to 2025-03: in 2023 the wheel starts at 5 with 8 months, in 2024 it shows
     * all 12, and in 2025 it shows 1 to 3.
     */
    private SelectorUIParams generateMonthSelectorUIParams() {
        int startValue = 1;
        int count = 12;
        if(mTimeSelectParams.getYear() == mTimeRangeStartParams.getYear()){
            startValue = mTimeRangeStartParams.getMonth();
            // 起止在同一年时，最后一个月为结束月份
            int lastMonth = mTimeSelectParams.getYear() == mTimeRangeEndParams.getYear() ? mTimeRangeEndParams.getMonth() : 12;
            count = lastMonth - mTimeRangeStartParams.getMonth() + 1;
        }else if(mTimeSelectParams.getYear() == mTimeRangeEndParams.getYear()){
            // In the end year the wheel runs from January to the end month, so the count equals
            // that month.
            count = mTimeRangeEndParams.getMonth();
        }
        int selectIndex = mTimeSelectParams.getMonth() - startValue;
        return new SelectorUIParams(startValue, count, selectIndex);
    }

    private SelectorUIParams generateDaySelectorUIParams() {
        int startValue = 1;
        int count = TimeUtils.getMaxMonthDays(mTimeSelectParams.getYear(), mTimeSelectParams.getMonth());
        if(mTimeSelectParams.getYear() == mTimeRangeStartParams.getYear() && mTimeSelectParams.getMonth() == mTimeRangeStartParams.getMonth()){
            startValue = mTimeRangeStartParams.getDay();
            // 起止在同一个月时，最后一天为结束日期
            if(mTimeSelectParams.getYear() == mTimeRangeEndParams.getYear() && mTimeSelectParams.getMonth() == mTimeRangeEndParams.getMonth()){
                count = mTimeRangeEndParams.getDay();
            }
            // Start 2024-03-10 and end 2024-03-20 give 20 - 10 + 1 = 11 days; with a later end
            // month, March's 31 days give 22.
            count = count - mTimeRangeStartParams.getDay() + 1;
        }else if(mTimeSelectParams.getYear() == mTimeRangeEndParams.getYear() && mTimeSelectParams.getMonth() == mTimeRangeEndParams.getMonth()){
            count = mTimeRangeEndParams.getDay();
        }
        // The index is relative to the first listed day, so in that case day 10 is index 0.
        int selectIndex = mTimeSelectParams.getDay() - startValue;
        return new SelectorUIParams(startValue, count, selectIndex);
    }

    public void setOnTimeSelectListener(OnTimeSelectListener timeSelectListener) {
        mTimeSelectListener = timeSelectListener;
    }

    public interface OnTimeSelectListener {
        void onSelect(TimeParams timeParams);
    }

}
