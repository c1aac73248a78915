/*
 * Lets the user pick an interview date and a half-hour time slot in a two-page sheet, then returns
 * the chosen moment as epoch milliseconds. The calendar page and the time wheel share one frame:
 * toSelectTime slides the calendar left and the wheel in, the date tab slides them back, and a
 * calendar translationX of zero marks the calendar page as showing. mCalendar holds the pending
 * choice. Date picks copy the year and day into it, resetTime rebuilds that day's slots and
 * selects a default, and wheel picks copy the hour and minute. A preset from setSelectedTime must
 * come before the view is created, and the listener gets mCalendar's time when confirm is pressed
 * on the time page. onCreate and onResume go through FragmentCreateTimeAop closures, and the other
 * lifecycle methods report to NBS fragment session tracking.
 */
package com.calrero.recruit.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.calrero.commtool.ScreenUtils;
import com.calrero.pagecollection.timecounter.hooker.FragmentCreateTimeAop;
import com.calrero.recruit.R;
import com.calrero.recruit.fragment.BaseActivityDialogFragment;
import com.calrero.recruit.widget.CalendarSelected;
import com.calrero.recruit.widget.picker.CustomWheelPicker;
import com.calrero.recruit.widget.picker.WheelPicker;
import com.calrero.widget.toast.LPToast;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.ellaria.analytics.aspect.AspectExecution;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class InterviewSelectDateAndTimeDialog extends BaseActivityDialogFragment {

    /**
     * Static join point descriptors, built once in initJoinPoints and reused on every onCreate and
     * onResume call to make a JoinPoint.
     */
    private static JoinPoint.StaticPart onResumeJoinPoint = null;
    private static JoinPoint.StaticPart onCreateJoinPoint = null;

    public NBSTraceUnit _nbs_trace;

    private CalendarSelected mCalendarSelected;
    private View mTimeSelectedParent;

    private TextView mDate;
    private TextView mTime;
    private TextView mComplete;

    private CustomWheelPicker mTimeSelected;

    /**
     * Pending selection: its date follows the calendar, its hour and minute follow the wheel, and
     * its millis are what the listener receives.
     */
    private Calendar mCalendar;
    /**
     * Day of year when initData ran; a date is treated as today by comparing DAY_OF_YEAR alone
     * with this value.
     */
    private int mToday;

    private SimpleDateFormat mDateFormat;
    private SimpleDateFormat mTimeFormat;

    /**
     * Preset moment in millis from setSelectedTime; zero means no preset, and then tomorrow is the
     * default date.
     */
    private long mSelectedTime;

    private TimeSelectListener mListener;

    static {
        initJoinPoints();
    }

    /**
     * Describes the onResume() and onCreate(Bundle) signatures so Factory.makeJP can bind this
     * instance and its arguments to them at run time.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("InterviewSelectDateAndTimeDialog.java", InterviewSelectDateAndTimeDialog.class);
        onResumeJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onResume", "com.calrero.recruit.dialog.InterviewSelectDateAndTimeDialog", "",
                        "", "", "void"), 0);
        onCreateJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onCreate", "com.calrero.recruit.dialog.InterviewSelectDateAndTimeDialog",
                        "android.os.Bundle", "arg0", "", "void"), 0);
    }

    // Original onCreate body, run by the page-collection aspect
    static final void onCreateWrapped(InterviewSelectDateAndTimeDialog dialog, Bundle savedInstanceState, JoinPoint joinPoint) {
        // Tracing starts before the superclass onCreate and the create-end mark comes after it, so
        // the recorded span brackets that call.
        NBSTraceEngine.startTracingInFragment(dialog.getClass().getName());
        dialog.superOnCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(dialog.getClass().getName());
    }

    // Original onResume body, run by the page-collection aspect
    static final void onResumeWrapped(InterviewSelectDateAndTimeDialog dialog, JoinPoint joinPoint) {
        NBSFragmentSession.fragmentSessionResumeBegin(dialog.getClass().getName(),
                "com.calrero.recruit.dialog.InterviewSelectDateAndTimeDialog");
        dialog.superOnResume();
        NBSFragmentSession.fragmentSessionResumeEnd(dialog.getClass().getName(),
                "com.calrero.recruit.dialog.InterviewSelectDateAndTimeDialog");
    }

    /**
     * super is not called here. The method packs this, the bundle and a JoinPoint into an
     * OnCreateClosure and hands it to FragmentCreateTimeAop; super.onCreate runs only when that
     * closure's run reaches onCreateWrapped.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        JoinPoint joinPoint = Factory.makeJP(onCreateJoinPoint, this, this, savedInstanceState);
        FragmentCreateTimeAop aop = FragmentCreateTimeAop.aspectOf();
        Object[] args = {this, savedInstanceState, joinPoint};
        aop.onPageCollectionCreateTimesV4(new OnCreateClosure(args).linkClosureAndJoinPoint(69648));
    }

    /**
     * Same routing as onCreate: super.onResume runs only through OnResumeClosure.run and
     * onResumeWrapped.
     */
    @Override
    public void onResume() {
        JoinPoint joinPoint = Factory.makeJP(onResumeJoinPoint, this, this);
        FragmentCreateTimeAop aop = FragmentCreateTimeAop.aspectOf();
        Object[] args = {this, joinPoint};
        aop.onPageCollectionResumeV4(new OnResumeClosure(args).linkClosureAndJoinPoint(69648));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(),
                "com.calrero.recruit.dialog.InterviewSelectDateAndTimeDialog", container);
        // The layout is inflated with a null parent, so the container is used only for the NBS
        // begin call; the fragment framework attaches the returned view.
        View view = inflater.inflate(R.layout.recruit_dialog_interview_select_date_and_time, null);
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(),
                "com.calrero.recruit.dialog.InterviewSelectDateAndTimeDialog");
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final View parent = view.findViewById(R.id.parent);
        View background = view.findViewById(R.id.background);
        // Tapping the background closes the dialog. The analytics call is wrapped so that a
        // failure there still lets finish run.
        background.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {
                    // analytics failures must not block the click
                }
                finish();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        // Animates the sheet to translationY 0 over 300 ms.
        parent.animate().translationY(0).setDuration(300).start();

        setActivityInAnim(R.anim.dialog_bottom_in);
        setActivityOutAnim(R.anim.dialog_bottom_out);

        mDate = (TextView) view.findViewById(R.id.date);
        mTime = (TextView) view.findViewById(R.id.time);
        mCalendarSelected = (CalendarSelected) view.findViewById(R.id.calendar_selected);
        mTimeSelected = (CustomWheelPicker) view.findViewById(R.id.time_select);
        mTimeSelectedParent = view.findViewById(R.id.time_parent);
        // Gives the time page the same height as the calendar, then parks it one screen width to
        // the right so it can slide in over the same area.
        FrameLayout.LayoutParams layoutparams = (FrameLayout.LayoutParams) mTimeSelectedParent.getLayoutParams();
        layoutparams.height = mCalendarSelected.getMeasureHeight();
        mTimeSelectedParent.setLayoutParams(layoutparams);
        mTimeSelectedParent.setTranslationX(ScreenUtils.getScreenWidth());


        mComplete = (TextView) view.findViewById(R.id.complete);


        mDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {
                    // analytics failures must not block the click
                }
                // If the calendar page is already showing there is nothing to do, but
                // onClickEventExit is still called so the enter and exit calls stay paired.
                if (mCalendarSelected.getTranslationX() == 0) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                } else {
                    // Returns to the calendar page: the button gets its next-step label back and
                    // the tab colours swap to mark the date tab active.
                    mComplete.setText("下一步");
                    mCalendarSelected.animate().translationX(0).start();
                    mTimeSelectedParent.animate().translationX(ScreenUtils.getScreenWidth()).start();
                    mDate.setTextColor(getResources().getColor(R.color.recruit_color_0058FF));
                    mTime.setTextColor(getResources().getColor(R.color.color_neutrals_333333));
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        mTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {
                    // analytics failures must not block the click
                }
                toSelectTime();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        mComplete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {
                    // analytics failures must not block the click
                }
                // On the calendar page the button moves on to the time page. On the time page it
                // passes mCalendar's millis to the listener, if one is set, and closes.
                if (mCalendarSelected.getTranslationX() == 0) {
                    toSelectTime();
                } else {
                    if (mListener != null) {
                        mListener.onSelected(mCalendar.getTimeInMillis());
                    }
                    finish();
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        mCalendarSelected.setListener(new CalendarSelected.onDateSelectListener() {
            @Override
            public void onSelected(long time, boolean needChangeTime) {

                // The current hour is read before can is moved to the picked date, so the 18:00
                // check below uses the time now, not the picked date's hour.
                Calendar can = Calendar.getInstance();
                int hour = can.get(Calendar.HOUR_OF_DAY);
                can.setTimeInMillis(time);

                // Picking today at or after 18:00 only shows a toast and leaves mCalendar, the
                // label and the slots unchanged.
                if (mToday == can.get(Calendar.DAY_OF_YEAR)) {
                    if (hour >= 18) {
                        LPToast.normal("今日不可预约");
                        return;
                    }
                }

                // Only the year and day of year are copied, so the old hour and minute stay until
                // resetTime selects a default slot for the new day.
                mCalendar.set(Calendar.YEAR, can.get(Calendar.YEAR));
                mCalendar.set(Calendar.DAY_OF_YEAR, can.get(Calendar.DAY_OF_YEAR));
                String date = mDateFormat.format(new Date(mCalendar.getTimeInMillis()));
                mDate.setText(date);
                resetTime();
                // When the calendar reports needChangeTime as false, the sheet moves straight on
                // to the time page.
                if (!needChangeTime) {
                    toSelectTime();
                }
            }
        });

        mTimeSelected.setOnWheelChangeListener(new WheelPicker.OnWheelChangeListener() {
            @Override
            public void onWheelScrolled(int offset) {

            }

            @Override
            public void onWheelSelected(int position) {
                // Each wheel entry is a Time built by resetTime. Only its hour and minute are
                // copied, so the picked date in mCalendar is kept.
                Time time = (Time) mTimeSelected.getData().get(position);
                Calendar can = Calendar.getInstance();
                can.setTimeInMillis(time.timeMillis);
                mCalendar.set(Calendar.HOUR_OF_DAY, can.get(Calendar.HOUR_OF_DAY));
                mCalendar.set(Calendar.MINUTE, can.get(Calendar.MINUTE));
                mTime.setText(time.show);
            }

            @Override
            public void onWheelScrollStateChanged(int state) {

            }

        });

        initData();
    }

    /**
     * Does nothing unless the calendar page is showing. For today at or after 18:00 it shows a
     * toast and stays put. Otherwise it slides both pages over 500 ms, swaps the tab colours and
     * sets the confirm label.
     */
    private void toSelectTime() {
        if (mCalendarSelected.getTranslationX() != 0) {
            return;
        }

        Calendar can = Calendar.getInstance();
        if (mToday == mCalendar.get(Calendar.DAY_OF_YEAR)) {
            if (can.get(Calendar.HOUR_OF_DAY) >= 18) {
                LPToast.normal("今日不可预约");
                return;
            }

        }


        mCalendarSelected.animate().translationX(-ScreenUtils.getScreenWidth()).setDuration(500).start();
        mTimeSelectedParent.animate().translationX(0).setDuration(500).start();
        mTime.setTextColor(getResources().getColor(R.color.recruit_color_0058FF));
        mDate.setTextColor(getResources().getColor(R.color.color_neutrals_333333));
        mComplete.setText("确定");

    }

    /**
     * Called at the end of onViewCreated, after the views and listeners exist, because it fills
     * the date label, the wheel and the calendar's selection.
     */
    private void initData() {
        mDateFormat = new SimpleDateFormat("yyyy年MM月dd日", Locale.getDefault());
        mTimeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());

        mCalendar = Calendar.getInstance();
        mToday = mCalendar.get(Calendar.DAY_OF_YEAR);
        // Calendar is lenient by default, so on the last day of the year mToday + 1 rolls into the
        // first day of the next year. The hour and minute stay at the current time until resetTime
        // overrides them.
        mCalendar.set(Calendar.DAY_OF_YEAR, mToday + 1);

        // With no preset, the calendar highlights tomorrow. With a preset, both the calendar and
        // mCalendar move to that moment, and resetTime then replaces its time with a default slot.
        if (mSelectedTime == 0) {
            Calendar can = Calendar.getInstance();
            can.set(Calendar.DAY_OF_YEAR, mToday + 1);
            mCalendarSelected.setSelected(can);
        } else {
            Calendar can = Calendar.getInstance();
            can.setTimeInMillis(mSelectedTime);
            mCalendarSelected.setSelected(can);
            mCalendar.setTimeInMillis(mSelectedTime);
        }


        String date = mDateFormat.format(new Date(mCalendar.getTimeInMillis()));
        mDate.setText(date);
        resetTime();

        // Finds the preset's HH:mm on the wheel by matching its text against each slot label,
        // overriding the default that resetTime chose. A preset between half-hour slots or outside
        // the list matches nothing, so the default stays.
        if (mSelectedTime != 0) {
            String format = mTimeFormat.format(new Date(mSelectedTime));
            List data = mTimeSelected.getData();
            for (int i = 0; i < data.size(); i++) {
                if (format.equals(((Time) data.get(i)).show)) {
                    mTimeSelected.setSelectedItemPosition(i);
                    mTime.setText(format);
                    Calendar can = Calendar.getInstance();
                    can.setTimeInMillis(mSelectedTime);
                    mCalendar.set(Calendar.HOUR_OF_DAY, can.get(Calendar.HOUR_OF_DAY));
                    mCalendar.set(Calendar.MINUTE, can.get(Calendar.MINUTE));
                }
            }

        }
    }

    /**
     * Rebuilds the wheel with half-hour slots from a start hour, selects a default slot and copies
     * its hour and minute into mCalendar. For another day the list starts at 08:00 and holds 25
     * slots up to 20:00. For today the start is the current time rounded to the nearest hour, plus
     * two hours: at 14:40 the minute is at least 30, so the hour becomes 15, then 17:00, giving
     * 17:00 through 20:00. Slot millis carry today's date in both branches; only their hour and
     * minute are ever copied.
     */
    private void resetTime() {
        List<Time> data = new ArrayList<>();
        Calendar can = Calendar.getInstance();
        int year = mCalendar.get(Calendar.DAY_OF_YEAR);
        if (year == mToday) {
            int hour = can.get(Calendar.HOUR_OF_DAY);
            int minute = can.get(Calendar.MINUTE);
            if (minute >= 30) {
                hour++;
            }
            hour += 2;
            // Today's start never goes below 08:00: at 05:10 the computed 07:00 becomes 08:00.
            can.set(Calendar.HOUR_OF_DAY, hour < 8 ? 8 : hour);

        } else {
            can.set(Calendar.HOUR_OF_DAY, 8);
        }
        can.set(Calendar.MINUTE, 0);

        Date date = new Date();

        // The loop stops once the hour reaches 20, and the lines after it add that final entry, so
        // any start before 20:00 yields a list ending at 20:00.
        while (can.get(Calendar.HOUR_OF_DAY) < 20) {
            date.setTime(can.getTimeInMillis());
            data.add(new Time(can.getTimeInMillis(), mTimeFormat.format(date)));
            can.add(Calendar.MINUTE, 30);
        }

        date.setTime(can.getTimeInMillis());
        data.add(new Time(can.getTimeInMillis(), mTimeFormat.format(date)));
        mTimeSelected.setData(data);

        // Another day defaults to index 4, which is 10:00 because that list starts at 08:00; today
        // defaults to the earliest slot.
        if (mCalendar.get(Calendar.DAY_OF_YEAR) != mToday) {
            mTimeSelected.setSelectedItemPosition(4, false);
            mTime.setText(data.get(4).show);
            can.setTimeInMillis(data.get(4).timeMillis);
            mCalendar.set(Calendar.HOUR_OF_DAY, can.get(Calendar.HOUR_OF_DAY));
            mCalendar.set(Calendar.MINUTE, can.get(Calendar.MINUTE));
        } else if (data.size() > 0) {
            mTimeSelected.setSelectedItemPosition(0, false);
            mTime.setText(data.get(0).show);

            can.setTimeInMillis(data.get(0).timeMillis);
            mCalendar.set(Calendar.HOUR_OF_DAY, can.get(Calendar.HOUR_OF_DAY));
            mCalendar.set(Calendar.MINUTE, can.get(Calendar.MINUTE));

        }
    }


    /**
     * The listener receives mCalendar's epoch millis when the user confirms on the time page.
     */
    public void setListener(TimeSelectListener listener) {
        mListener = listener;
    }

    /**
     * Read only in initData, so it must be set before the view is created; returns this for
     * chaining.
     */
    public InterviewSelectDateAndTimeDialog setSelectedTime(long selectedTime) {
        mSelectedTime = selectedTime;

        return this;
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();
    }

    @Override
    public void onStart() {
        // Session start is reported before super.onStart and start end after it, bracketing the
        // superclass call.
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(),
                "com.calrero.recruit.dialog.InterviewSelectDateAndTimeDialog");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(),
                "com.calrero.recruit.dialog.InterviewSelectDateAndTimeDialog");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
    }


    /**
     * One wheel entry: the slot's epoch millis and its HH:mm label. initData matches presets
     * against show, and toString returns the label.
     */
    public class Time {
        private long timeMillis;
        private String show;

        public Time(long timeMillis, String show) {
            this.timeMillis = timeMillis;
            this.show = show;
        }

        @Override
        public String toString() {
            return show;
        }
    }


    public interface TimeSelectListener {
        void onSelected(long time);
    }

    /**
     * Private bridges that let the static wrapped methods, which cannot use super themselves, run
     * the superclass onCreate and onResume on the given instance.
     */
    private void superOnCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void superOnResume() {
        super.onResume();
    }
}
