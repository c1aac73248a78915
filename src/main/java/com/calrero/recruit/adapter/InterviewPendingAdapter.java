/*
 * Fills each pending-interview row by parsing the interview time into the shared calendar and
 * comparing it with the day captured at construction. A match shows a bold "今天" label; any other
 * day shows a grey MM-dd date and a weekday. The row then gets its time, status icon, candidate,
 * job and salary texts. mToday and mYear are read once in the constructor, so rows bound after
 * midnight still compare against the earlier day.
 */
package com.calrero.recruit.adapter;

import android.graphics.Color;
import android.graphics.Typeface;
import android.widget.TextView;

import com.calrero.recruit.R;
import com.calrero.recruit.net.result.InterviewPendingResult;
import com.calrero.recruit.util.Utils;
import com.calrero.widget.recyclerview.adapter.BaseQuickAdapter;
import com.calrero.widget.recyclerview.adapter.BaseViewHolder;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class InterviewPendingAdapter extends BaseQuickAdapter<InterviewPendingResult.InterviewCardForm, BaseViewHolder> {

    /**
     * Created once and holding the current time only until the first bind; after that, each
     * convert overwrites it with that item's interview time.
     */
    private Calendar mCalendar;
    private int mToday;
    private int mYear;
    private SimpleDateFormat mDateFormat;
    private SimpleDateFormat mTimeFormat;

    public InterviewPendingAdapter() {
        super(R.layout.recruit_include_interview_pending_item);
        mCalendar = Calendar.getInstance();
        // Day-of-year repeats every year, so the year is kept too, and a row counts as today only
        // when both match.
        mToday = mCalendar.get(Calendar.DAY_OF_YEAR);
        mYear = mCalendar.get(Calendar.YEAR);
        mDateFormat = new SimpleDateFormat("MM-dd", Locale.getDefault());
        mTimeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
    }


    @Override
    protected void convert(BaseViewHolder helper, InterviewPendingResult.InterviewCardForm item) {
        // The string is read with the yyyyMMddHHmmss pattern, so a value ending in 093000 shows as
        // 09:30 in the time view.
        mCalendar.setTimeInMillis(Utils.parseTime(item.interviewTime, "yyyyMMddHHmmss"));
        int year = mCalendar.get(Calendar.YEAR);
        int dayOfYear = mCalendar.get(Calendar.DAY_OF_YEAR);
        Date timeDate = new Date(mCalendar.getTimeInMillis());

        TextView dateTxt = helper.getView(R.id.date);
        if (mYear == year && dayOfYear == mToday) {
            dateTxt.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            dateTxt.setTextColor(Color.parseColor("#333333"));
            helper.setText(R.id.date, "今天");
            helper.setGone(R.id.week, false);
        } else {
            dateTxt.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            dateTxt.setTextColor(Color.parseColor("#999999"));
            helper.setGone(R.id.week, true);
            helper.setText(R.id.date, mDateFormat.format(timeDate));
            // DAY_OF_WEEK is read from the calendar that was just set, so the weekday always
            // matches the shown date.
            helper.setText(R.id.week, getWeak(mCalendar.get(Calendar.DAY_OF_WEEK)));
        }
        helper.setText(R.id.time, mTimeFormat.format(timeDate));

        if ("0".equals(item.status)) {
            helper.setImageResource(R.id.status_ico, R.drawable.recruit_interview_wait);
        } else if ("1".equals(item.status)) {
            helper.setImageResource(R.id.status_ico, R.drawable.recruit_interview_accepted);
        } else {
            // Any status other than "0" or "1" passes resource id 0, which leaves the icon view
            // with no image.
            helper.setImageResource(R.id.status_ico, 0);
        }
        helper.setText(R.id.status, item.statusName);

        helper.setText(R.id.user_name, item.userName);
        helper.setText(R.id.user_job, Utils.generateMarkGapString(" · ", item.compName, item.curJobPosition));
        helper.setText(R.id.job_name, item.jobName);
        helper.setText(R.id.salary, item.jobSalaryDesc);

        helper.setGone(R.id.interview_hint, item.interviewType == 2);
    }

    /**
     * Maps Calendar's DAY_OF_WEEK constants to short Chinese weekday labels; a value outside
     * SUNDAY to SATURDAY gives an empty string.
     */
    private String getWeak(int weekDay) {
        switch (weekDay) {
            case Calendar.MONDAY:
                return "周一";
            case Calendar.TUESDAY:
                return "周二";
            case Calendar.WEDNESDAY:
                return "周三";
            case Calendar.THURSDAY:
                return "周四";
            case Calendar.FRIDAY:
                return "周五";
            case Calendar.SATURDAY:
                return "周六";
            case Calendar.SUNDAY:
                return "周日";
        }
        return "";
    }
}
