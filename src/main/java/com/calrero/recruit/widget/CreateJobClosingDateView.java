/*
 * Shows a job's closing date and lets the user pick it in a TimeSelectorDialog limited to the
 * range from today to one year ahead. A tap opens the dialog at the last chosen date. A selection
 * goes through setDate, which formats the date into the text view, reports its epoch milliseconds
 * to the OnClickDateListener given in isShowView, and remembers it for the next opening.
 * isShowView must run before a pick can reach setDate, because it installs the dialog's select
 * listener.
 */
package com.calrero.recruit.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.calrero.recruit.R;
import com.calrero.recruit.widget.timeselector.TimeParams;
import com.calrero.recruit.widget.timeselector.TimeSelectorDialog;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 发布职位时候截止时间选择
 */
public class CreateJobClosingDateView extends FrameLayout{
    private TextView mTvDate;
    private TimeSelectorDialog mDialog;
    private TimeParams mTimeSelectParams;
    private OnClickDateListener mListener;

    public CreateJobClosingDateView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CreateJobClosingDateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View.inflate(context, R.layout.recruit_layout_create_job_closingdate, this);
        initView();
        initDialog();
        listener();
    }

    private void initView() {
        mTvDate = (TextView) findViewById(R.id.tv_date);
    }

    private void initDialog() {
        Calendar calendar = Calendar.getInstance();
        // Calendar.MONTH is zero-based, so one is added to get the month number TimeParams takes;
        // January yields 1. The range is fixed when the view is built and does not move if the
        // view outlives the day.
        final TimeParams minDate = TimeParams.newParams(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
        calendar.add(Calendar.YEAR, 1);
        final TimeParams maxDate = TimeParams.newParams(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
        mDialog = new TimeSelectorDialog(getContext(),minDate,maxDate);
    }

    private void listener() {
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {}
                // mTimeSelectParams stays null until setDate has run, so the first opening passes
                // null.
                mDialog.show(mTimeSelectParams);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * Visible only for recruitType 1 and GONE otherwise; the listener and the select callback are
     * set whatever the type.
     */
    public void isShowView(int recruitType,OnClickDateListener listener) {
        this.mListener = listener;
        if (1 == recruitType) {
            setVisibility(VISIBLE);
        }else {
            setVisibility(GONE);
        }
        mDialog.setOnTimeSelectListener(new TimeSelectorDialog.OnTimeSelectListener() {
            @Override
            public void onSelect(TimeParams dw) {
                Date date = new Date(dw.getTimestamp());
                setDate(date);
            }
        });
    }

    public interface OnClickDateListener {
        void sure(Long date);
    }

    /**
     * Can also prefill a date, which fires the listener just as a dialog pick does. The pattern
     * writes year, month and day with Chinese unit characters, using the default locale and time
     * zone. An exception skips the remaining steps, so the listener is called only after
     * formatting succeeds.
     */
    public void setDate(Date date) {
        try {
            SimpleDateFormat sdff = new SimpleDateFormat("yyyy年MM月dd日");
            mTvDate.setText(sdff.format(date));

            if (mListener != null) {
                mListener.sure(date.getTime());
            }

            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            mTimeSelectParams = TimeParams.newParams(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
