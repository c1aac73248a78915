/*
 * Shows a full-screen dialog with up to three wheel pickers for year, month and day, keeps the
 * choices in a Builder, and reports them to its OnSimpleListener when the complete button is
 * tapped. onCreate captures today's date in DataUtils, onStart puts a blurred snapshot of the
 * activity behind the dialog, and onViewCreated fills the pickers from the Builder's lists and
 * attaches change listeners. A year or month change writes the new value into the Builder and
 * rebuilds the later pickers' lists through setYear, setMonth and calDays. Those methods keep
 * maxOptionMonth and maxOptionDay, so the current year stops at the current month and the current
 * month stops at today; a day change only records the day. Lifecycle methods also report to
 * page-timing and session-tracing hooks, and onCreate and onResume run their bodies through an
 * aspect closure.
 */
package com.calrero.widget.dateselect;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.calrero.commtool.ScreenUtils;
import com.calrero.commtool.SizeUtils;
import com.calrero.pagecollection.timecounter.hooker.FragmentCreateTimeAop;
import com.calrero.widget.R;
import com.calrero.widget.Utils.Utils;
import com.calrero.widget.dialog.BaseDialogFragment;
import com.calrero.widget.verticalpicker.VerticalPickerChangedListener;
import com.calrero.widget.verticalpicker.VerticalPickerPopupWindowAdapter;
import com.calrero.widget.verticalpicker.VerticalPickerView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.ellaria.analytics.aspect.AspectExecution;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 3种类型,
 * year 年 必选
 * month 月 ->如果需要截取到现在的月份
 * day 日 默认31->如果需要截取到现在的日期
 */
public class DateSelectDialogFragment extends BaseDialogFragment {

    // AspectJ join points used by the page-timing aspect
    private static JoinPoint.StaticPart onCreateStaticPart = null;
    private static JoinPoint.StaticPart onResumeStaticPart = null;

    static {
        // Must run before any instance's onCreate or onResume, since both build their join points
        // from these static parts.
        initStaticParts();
    }

    /**
     * 截止最大合理的月
     */
    private int maxOptionMonth = 12;

    /**
     * 截止最大合理的日
     */
    private int maxOptionDay = 31;


    /**
     * Pickers in layout order; the aliases below map them to year, month and day, so a subclass
     * sees the same views.
     */
    protected VerticalPickerView mVP1;
    protected VerticalPickerView mVP2;
    protected VerticalPickerView mVP3;

    private VerticalPickerView mVPYear;
    private VerticalPickerView mVPMonth;
    private VerticalPickerView mVPDay;


    /**
     * Adapters are replaced whenever a list is refilled; the listeners read these fields rather
     * than keeping an adapter, so they parse whichever adapter is currently set.
     */
    private CalendarTextAdapter mYearAdapter;
    private CalendarTextAdapter mMonthAdapter;
    private CalendarTextAdapter mDayAdapter;


    /**
     * onViewCreated, the button handlers and every listener read and write it, so it must be set
     * before the view is created.
     */
    private Builder mBuilder;


    /**
     * Holds the dialog's configuration and also the live selection: the picker listeners overwrite
     * year, month and day as the user scrolls, and the complete button reports those fields. month
     * and day are 1-based; a year of 999999 pairs with the "至今" entry of the years list.
     */
    public static class Builder {

        private OnInitYearsListener initYearsListener;
        /**
         * The lists are shared by reference with the adapters, so refilling one changes what its
         * picker shows.
         */
        private ArrayList<String> years = new ArrayList<>();

        private ArrayList<String> months = new ArrayList<>();

        private ArrayList<String> days = new ArrayList<>();

        private OnSimpleListener simpleListener;

        private int year;
        private int month;
        private int day;

        /**
         * 0 hides the month and day pickers, 1 hides only the day picker, and any other value
         * shows all three.
         */
        private int type;


        /**
         * When true, the current year's month list is cut at the current month and the year
         * listener re-selects month and day after a year change; when false every year gets 12
         * months.
         */
        private boolean isNeedResetMonth;
    }


    /**
     * Receives the 1-based month and day as stored in the Builder; for the "至今" entry the year is
     * 999999 and the month 1.
     */
    public interface OnSimpleListener {
        void onClick(int year, int month, int day);
    }

    /**
     * Lets the caller fill the years list; the first entry may be "至今", and the rest must count
     * down one year at a time for setYear's index search to match.
     */
    public interface OnInitYearsListener {
        void initYear(ArrayList<String> years);
    }


    private DataUtils mDataUtils;

    /**
     * Snapshot of today's date, taken once in init, plus helpers that refill the picker lists.
     */
    private class DataUtils {
        /**
         * Oldest year in the default year list and the lower bound of setYear's search.
         */
        int START_YEAR = 1949;
        private int year;
        private int month;
        private int day;

        public void init() {
            Calendar cal = Calendar.getInstance();
            year = cal.get(Calendar.YEAR);
            // Calendar months are 0-based, so one is added to match the 1-based month lists.
            month = cal.get(Calendar.MONTH) + 1;
            day = cal.get(Calendar.DAY_OF_MONTH);
        }


        void initYears(List<String> years) {
            // Appends without clearing, newest first, so index 0 is the current year.
            for (int i = year; i >= START_YEAR; i--) {
                years.add(i + "");
            }
        }

        void initMonths(int needMonth, List<String> months) {
            // Clearing first matters because the same list object backs the adapter; a needMonth
            // of 0 leaves it empty.
            months.clear();
            for (int i = 1; i <= needMonth; i++) {
                months.add(i + "");
            }
        }

        void initDays(int maxDay, List<String> days) {
            days.clear();
            for (int i = 1; i <= maxDay; i++) {
                days.add(i + "");
            }
        }

        int getYear() {
            return year;
        }

        int getMonth() {
            return month;
        }

        int getDay() {
            return day;
        }

    }


    /**
     * Describes the onCreate and onResume signatures once, for the join points those methods pass
     * to FragmentCreateTimeAop.
     */
    private static void initStaticParts() {
        Factory factory = new Factory("DateSelectDialogFragment.java", DateSelectDialogFragment.class);
        onCreateStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onCreate", "com.calrero.widget.dateselect.DateSelectDialogFragment",
                "android.os.Bundle", "savedInstanceState", "", "void"), 0);
        onResumeStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onResume", "com.calrero.widget.dateselect.DateSelectDialogFragment", "", "",
                "", "void"), 0);
    }

    /**
     * Body of onResume, run by the aspect's closure and bracketed by session begin and end
     * reports.
     */
    static final void onResumeAroundBody(DateSelectDialogFragment fragment, JoinPoint point) {
        NBSFragmentSession.fragmentSessionResumeBegin(fragment.getClass().getName(),
                "com.calrero.widget.dateselect.DateSelectDialogFragment");
        fragment.super$onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(fragment.getClass().getName(),
                "com.calrero.widget.dateselect.DateSelectDialogFragment");
    }

    /**
     * Body of onCreate: after the superclass call it applies the full-screen theme and captures
     * today's date, which every later date limit uses for the life of the fragment; onViewCreated
     * relies on mDataUtils existing by then.
     */
    static final void onCreateAroundBody(DateSelectDialogFragment fragment, Bundle savedInstanceState, JoinPoint point) {
        NBSTraceEngine.startTracingInFragment(fragment.getClass().getName());
        fragment.super$onCreate(savedInstanceState);
        fragment.setStyle(1, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        fragment.mDataUtils = fragment.new DataUtils();
        fragment.mDataUtils.init();
        NBSFragmentSession.fragmentOnCreateEnd(fragment.getClass().getName());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The real onCreate body runs in onCreateAroundBody, reached through the closure handed
        // to the page-timing aspect.
        JoinPoint point = Factory.makeJP(onCreateStaticPart, this, this, savedInstanceState);
        FragmentCreateTimeAop aop = FragmentCreateTimeAop.aspectOf();
        Object[] state = {this, savedInstanceState, point};
        aop.onPageCollectionCreateTimesV4(new DateSelectDialogFragmentOnCreateClosure(state).linkClosureAndJoinPoint(69648));
    }

    @Override
    public void onResume() {
        // Same pattern as onCreate, with onResumeAroundBody as the real body.
        JoinPoint point = Factory.makeJP(onResumeStaticPart, this, this);
        FragmentCreateTimeAop aop = FragmentCreateTimeAop.aspectOf();
        Object[] state = {this, point};
        aop.onPageCollectionResumeV4(new DateSelectDialogFragmentOnResumeClosure(state).linkClosureAndJoinPoint(69648));
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance()
                .fragmentSessionStarted(getClass().getName(), "com.calrero.widget.dateselect.DateSelectDialogFragment");
        super.onStart();
        // Without a dialog there is no window to style, so only the end of the start phase is
        // reported.
        if (getDialog() == null) {
            NBSFragmentSession.fragmentStartEnd(getClass().getName(),
                    "com.calrero.widget.dateselect.DateSelectDialogFragment");
            return;
        }
        Window window = getDialog().getWindow();
        if (window != null) {
            // blurred, scaled-down snapshot of the activity as the dialog background
            Bitmap snapshot = Utils.view2Bitmap(getActivity().getWindow().getDecorView());
            // Shrinking to a tenth of the width and of the screen height keeps the blur input
            // small; the BitmapDrawable is stretched to fill the window.
            Bitmap scaledBitmap = Bitmap.createScaledBitmap(snapshot, snapshot.getWidth() / 10,
                    ScreenUtils.getScreenHeight() / 10, false);
            Bitmap blurredBitmap = Utils.blur(getContext(), scaledBitmap, 8);
            window.setBackgroundDrawable(new BitmapDrawable(getResources(), blurredBitmap));
            // -1 is MATCH_PARENT, so the window spans the full width and the full screen height.
            window.setLayout(-1, ScreenUtils.getScreenHeight());
        }
        NBSFragmentSession.fragmentStartEnd(getClass().getName(),
                "com.calrero.widget.dateselect.DateSelectDialogFragment");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(),
                "com.calrero.widget.dateselect.DateSelectDialogFragment", container);
        View fragmentDateSelectDialog = inflater.inflate(R.layout.fragment_date_select_dialog, container, false);
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(),
                "com.calrero.widget.dateselect.DateSelectDialogFragment");
        return fragmentDateSelectDialog;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Close dismisses without reporting the selection.
        view.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    // Analytics exceptions are swallowed so they cannot stop the dismiss.
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {}
                dismiss();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        view.findViewById(R.id.complete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {}
                // Called before dismissing because onDismiss clears simpleListener; the listener
                // must be set when complete is tapped.
                mBuilder.simpleListener.onClick(mBuilder.year, mBuilder.month, mBuilder.day);
                dismissAllowingStateLoss();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        // Assigned through the class, so these settings reach every VerticalPickerView, not only
        // these three.
        VerticalPickerView.drawShadow = true;
        VerticalPickerView.selectBold = true;
        mVP1 = view.findViewById(R.id.vp_1);
        mVP2 = view.findViewById(R.id.vp_2);
        mVP3 = view.findViewById(R.id.vp_3);

        mVP1.TEXT_SIZE = SizeUtils.sp2px(18);
        mVP2.TEXT_SIZE = SizeUtils.sp2px(18);
        mVP3.TEXT_SIZE = SizeUtils.sp2px(18);

        mVPYear = mVP1;
        mVPMonth = mVP2;
        mVPDay = mVP3;

        if (mBuilder.type == 0) {
            mVPMonth.setVisibility(View.GONE);
            mVPDay.setVisibility(View.GONE);
        } else if (mBuilder.type == 1) {
            mVPDay.setVisibility(View.GONE);
        }


        // Without a caller listener the default list runs from the current year down to
        // START_YEAR.
        if (mBuilder.initYearsListener != null) {
            mBuilder.initYearsListener.initYear(mBuilder.years);
        } else {
            mDataUtils.initYears(mBuilder.years);
        }

        // getItem shows each entry with the suffix, while getCurrent returns the bare text that
        // the listeners parse.
        mYearAdapter = new CalendarTextAdapter(mBuilder.years);
        mYearAdapter.setAdd("年");

        mVPYear.setVisibleItems(5);
        mVPYear.setAdapter(mYearAdapter);

        // setYear returns the picker index and also sets maxOptionMonth, which getNeedMonth reads
        // just below, so it must run first.
        mVPYear.setCurrentItem(setYear(mBuilder.year));

        // For the 999999 sentinel the month and day pickers get no adapters at all.
        if (mBuilder.year != 999999) {

            mDataUtils.initMonths(getNeedMonth(), mBuilder.months);

            mMonthAdapter = new CalendarTextAdapter(mBuilder.months);

            mMonthAdapter.setAdd("月");
            mVPMonth.setVisibleItems(5);
            mVPMonth.setAdapter(mMonthAdapter);

            // setMonth selects the month and, through calDays, sets maxOptionDay, which the day
            // list below is built from.
            setAdapterMonth();

            mDataUtils.initDays(maxOptionDay, mBuilder.days);

            mDayAdapter = new CalendarTextAdapter(mBuilder.days);
            mDayAdapter.setAdd("日");
            mVPDay.setVisibleItems(5);
            mVPDay.setAdapter(mDayAdapter);

            setAdapterDay();
        }


        mVPYear.addChangingListener(new VerticalPickerChangedListener() {
            @Override
            public void onChanged(VerticalPickerView verticalPickerView, int oldValue, int newValue) {


                String currentText_Y = mYearAdapter.getCurrent(verticalPickerView.getCurrentItem());


                // The "至今" entry maps to the 999999 sentinel and resets the month to 1; the month
                // list is then emptied.
                if (currentText_Y.equals("至今")) {
                    mBuilder.year = 999999;
                    mBuilder.month = 1;
                } else {

                    mBuilder.year = Integer.parseInt(currentText_Y);

                }

                // Called for its effect on maxOptionMonth; the returned index is not used because
                // the picker already sits on this year.
                setYear(mBuilder.year);

                if (mBuilder.year == 999999) {

                    mBuilder.months.clear();

                    mMonthAdapter = new CalendarTextAdapter(mBuilder.months);
                    mMonthAdapter.setAdd("月");
                    mVPMonth.setAdapter(mMonthAdapter);

                } else {

                    // Months end at the current month if this is the current year and
                    // isNeedResetMonth is set.
                    mDataUtils.initMonths(getNeedMonth(), mBuilder.months);

                    mMonthAdapter = new CalendarTextAdapter(mBuilder.months);
                    mMonthAdapter.setAdd("月");

                    mVPMonth.setVisibleItems(5);
                    mVPMonth.setAdapter(mMonthAdapter);

                    // Refreshes maxOptionDay for the kept month in the new year; for example,
                    // February switches between 28 and 29.
                    calDays(mBuilder.year, mBuilder.month);
                    if (mBuilder.isNeedResetMonth) {

                        // 0-based index of the previously chosen month.
                        int oldMonth = getInt(mBuilder.month);
                        if (mBuilder.year == mDataUtils.getYear()) {

                            int listSize = mBuilder.months.size() - 1;
                            // Example: a current month of 5 gives listSize 4, so an old month 8
                            // (index 7) moves to index 4, which is month 5.
                            if (oldMonth > listSize) {

                                mVPMonth.setCurrentItem(listSize);

                            } else if (oldMonth == listSize) {

                                // The old month is the current month, so days are cut at today;
                                // the day picker moves only if the old day is past the new last
                                // index, and mBuilder.day is left unchanged.
                                mDataUtils.initDays(maxOptionDay, mBuilder.days);
                                int day = mBuilder.day;

                                int daySize = mBuilder.days.size() - 1;
                                if (day > daySize) {
                                    mVPDay.setCurrentItem(daySize);
                                }
                            } else {
                                mVPMonth.setCurrentItem(oldMonth);
                            }

                        } else {
                            // In any other year all months exist, so the old index is kept and the
                            // day list is rebuilt for that month.
                            mVPMonth.setCurrentItem(oldMonth);
                            setUpdateDay();
                        }
                        // Index 1 is February, whose length depends on the year, so its day list
                        // is rebuilt in the current-year branches too.
                        if (oldMonth == 1) {
                            setUpdateDay();
                        }

                    }


                }
            }
        });


        mVPMonth.addChangingListener(new VerticalPickerChangedListener() {
            @Override
            public void onChanged(VerticalPickerView verticalPickerView, int oldValue, int newValue) {
                // The bare text without the suffix is parsed as the 1-based month.
                String currentText_M = mMonthAdapter.getCurrent(verticalPickerView.getCurrentItem());

                mBuilder.month = Integer.parseInt(currentText_M);

                // The return value is unused; the call updates maxOptionDay through calDays for
                // this month.
                setMonth(mBuilder.month);

                mDataUtils.initDays(maxOptionDay, mBuilder.days);
                mDayAdapter = new CalendarTextAdapter(mBuilder.days);
                mDayAdapter.setAdd("日");
                mVPDay.setVisibleItems(5);
                mVPDay.setAdapter(mDayAdapter);

                // Example: day 31 after picking a 30-day month gives index 30 > size 29, so the
                // picker goes to index 29 and mBuilder.day becomes 30.
                int day = getInt(mBuilder.day);
                int size = mDayAdapter.list.size() - 1;

                if (day > size) {
                    mVPDay.setCurrentItem(size);
                    mBuilder.day = mDayAdapter.list.size();
                } else {
                    mVPDay.setCurrentItem(day);
                }

                calDays(mBuilder.year, mBuilder.month);


            }
        });
        mVPDay.addChangingListener(new VerticalPickerChangedListener() {
            @Override
            public void onChanged(VerticalPickerView verticalPickerView, int oldValue, int newValue) {
                // Only the day is recorded; no other picker depends on it.
                String currentText_d = mDayAdapter.getCurrent(verticalPickerView.getCurrentItem());

                mBuilder.day = Integer.parseInt(currentText_d);
            }
        });

    }


    /**
     * Wraps one of the Builder's lists by reference; entries are bare numbers or text, and mAdd is
     * a display suffix.
     */
    public class CalendarTextAdapter implements VerticalPickerPopupWindowAdapter {


        public ArrayList<String> list;
        private String mAdd;

        public CalendarTextAdapter(ArrayList list) {
            this.list = list;
        }

        @Override
        public int getItemsCount() {
            return list.size();
        }

        @Override
        public String getItem(int index) {
            // Out-of-range indexes yield null instead of throwing.
            if (index >= 0 && index < list.size()) {
                return list.get(index) + mAdd;
            }
            return null;
        }

        /**
         * Same lookup without the suffix, for parsing.
         */
        public String getCurrent(int index) {
            if (index >= 0 && index < list.size()) {
                return list.get(index);
            }
            return null;
        }

        public void setAdd(String add) {
            this.mAdd = add;
        }

        @Override
        public int getMaximumLength() {
            return 7;
        }
    }


    /**
     * Returns the picker index of year and, unless year is the 999999 sentinel, sets
     * maxOptionMonth to the current month for the current year and to 12 otherwise. The search
     * counts down from the first numeric entry to START_YEAR. With years ["1950","1949"] and year
     * 1949, i goes from 0 to 1 and 1 is returned; a leading "至今" shifts every index by one. A year
     * that is not found returns one past the last index searched.
     */
    public int setYear(int year) {

        if (year == 999999) {
            return 0;
        }

        if (year != mDataUtils.getYear()) {
            maxOptionMonth = 12;
        } else {
            maxOptionMonth = mDataUtils.getMonth();
        }

        int i = 0;
        if (mBuilder.years.get(0).equals("至今")) {
            i = 1;
        }

        int end;
        if (i == 0) {
            end = Integer.parseInt(mBuilder.years.get(i));
            i = 0;
        } else {
            end = Integer.parseInt(mBuilder.years.get(1));
        }


        for (int j = end; j >= mDataUtils.START_YEAR; j--) {

            if (j == year) {
                return i;
            }
            i++;
        }


        return i;
    }

    /**
     * Calls calDays for the month first, then maps the 1-based month to its index: m = 3 returns
     * 2. A month not below getNeedMonth() falls through and returns getNeedMonth() - 1, so with 12
     * months m = 12 gives 11 and an out-of-range m lands on the last index.
     */
    public int setMonth(int m) {

        calDays(mBuilder.year, m);

        int j = 0;
        for (int i = 1; i < getNeedMonth(); i++) {
            if (m == i) {
                return j;
            }
            j++;
        }

        return j;
    }


    /**
     * Sets maxOptionDay to the length of month m in year y by the Gregorian leap rule. For
     * example, February has 29 days in a year divisible by 400 and 28 in one divisible by 100 but
     * not 400. In today's year and month the value is cut to today's day, and a month outside
     * 1..12 leaves maxOptionDay unchanged.
     */
    public void calDays(int y, int m) {
        boolean isRunYear = false;
        //闰年
        if ((y % 4 == 0 && y % 100 != 0) || (y % 400 == 0)) {

            isRunYear = true;

        }
        for (int i = 1; i <= 12; i++) {
            switch (m) {
                case 1:
                case 3:
                case 5:
                case 7:
                case 8:
                case 10:
                case 12:
                    maxOptionDay = 31;
                    break;
                case 4:
                case 6:
                case 9:
                case 11:
                    maxOptionDay = 30;
                    break;
                case 2:
                    if (isRunYear) {
                        maxOptionDay = 29;
                    } else {
                        maxOptionDay = 28;
                    }
                    break;

            }
        }

        if (y == mDataUtils.getYear()) {
            if (m == mDataUtils.getMonth()) {
                maxOptionDay = mDataUtils.getDay();
            }
        }
    }


    /**
     * Rebuilds the day list up to maxOptionDay, so calDays must already have run for the chosen
     * year and month, then clamps the selection as the month listener does.
     */
    private void setUpdateDay() {

        mDataUtils.initDays(maxOptionDay, mBuilder.days);
        mDayAdapter = new CalendarTextAdapter(mBuilder.days);
        mDayAdapter.setAdd("日");
        mVPDay.setVisibleItems(5);
        mVPDay.setAdapter(mDayAdapter);

        int day = getInt(mBuilder.day);
        // Last valid day index, used as the clamp target.
        int getDay = getInt(maxOptionDay);

        if (day > getDay) {
            mVPDay.setCurrentItem(getDay);
            mBuilder.day = mDayAdapter.list.size();
        } else {
            mVPDay.setCurrentItem(day);
        }

    }

    /**
     * Month count for the month list: maxOptionMonth as last set by setYear when isNeedResetMonth
     * holds, otherwise 12.
     */
    private int getNeedMonth() {
        return mBuilder.isNeedResetMonth ? maxOptionMonth : 12;
    }


    private void setAdapterMonth() {

        mVPMonth.setCurrentItem(setMonth(mBuilder.month));

    }

    /**
     * Converts the 1-based Builder day to a picker index; nothing is selected for the sentinel
     * year.
     */
    private void setAdapterDay() {
        if (mBuilder.year != 999999) {
            mVPDay.setCurrentItem(mBuilder.day - 1);
        }
    }


    @Override
    public void onDismiss(DialogInterface dialog) {


        super.onDismiss(dialog);

        // Cleared after each dismissal, so a reused Builder needs a new listener before complete
        // is tapped again.
        mBuilder.simpleListener = null;
    }

    /**
     * Turns a 1-based value into a 0-based index and clamps zero and negatives to 0: 5 gives 4,
     * and 0 gives 0.
     */
    private int getInt(int res) {

        return res <= 0 ? 0 : res - 1;
    }

    @Override
    public void onPause() {
        // Reports the pause with the current visibility before the superclass runs.
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Lets the static around-bodies call the superclass lifecycle methods on a given instance,
     * which a plain super call cannot do from a static method.
     */
    private void super$onResume() {
        super.onResume();
    }

    private void super$onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

}
