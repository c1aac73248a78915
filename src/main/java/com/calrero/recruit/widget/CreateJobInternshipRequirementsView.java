/*
 * Shows an internship requirement (months of internship and days per week) and lets the user edit
 * it in a dialog with plus and minus steppers. A click on the view opens the dialog. onInitView
 * wires the dialog's controls and seeds both steppers from the last confirmed pair, mSureMonth and
 * mSureDay. The steppers change monthValue and dayValue in place, and only the confirm button
 * passes them to setRequirement, which stores the confirmed pair, updates the summary text and
 * notifies the listener. Until isShowView registers a listener, confirmations update the text but
 * notify no one.
 */
package com.calrero.recruit.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrero.recruit.R;
import com.calrero.recruit.widget.dialog.SmoothDialogInitiator;
import com.calrero.recruit.widget.dialog.ViewWrapper;
import com.calrero.widget.toast.LPToast;

public class CreateJobInternshipRequirementsView extends FrameLayout implements SmoothDialogInitiator.SmoothDialogInitView {

    private Context mContext;
    private TextView mTvRequirement;
    private OnClickInternListener mListener;
    private SmoothDialogInitiator.Builder mDialog;
    /**
     * Upper bounds for the add buttons. An add at or above the bound resets the value to the bound
     * and shows a toast instead of stepping.
     */
    private int maxMonthNum = 12;
    /**
     * Working values edited by the dialog steppers. They are overwritten from the confirmed pair
     * each time the dialog is initialised, so edits from a dialog closed without confirming are
     * discarded.
     */
    private int monthValue = 3;
    private int maxDayNum = 5;
    private int dayValue = 5;
    // Last confirmed pair; each new dialog starts from it.
    private int mSureMonth = 3;
    private int mSureDay = 5;

    public CreateJobInternshipRequirementsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CreateJobInternshipRequirementsView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        LayoutInflater.from(mContext).inflate(R.layout.recruit_layout_create_job_internship_requirements, this);
        mTvRequirement = findViewById(R.id.tv_requirement);
        initView();
    }

    private void initView() {
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDialog();
            }
        });
    }

    /**
     * Stores the listener in every case, and shows the view only when internTypeId is 2; every
     * other id hides it.
     */
    public void isShowView(int internTypeId, OnClickInternListener listener) {
        mListener = listener;
        if (2 == internTypeId) {
            setVisibility(VISIBLE);
        } else {
            setVisibility(GONE);
        }
    }

    /**
     * Zero for either part means "not set". The working and confirmed values fall back to defaults
     * (3 months, 5 days) for the next dialog, the summary text is cleared, and the listener still
     * receives the raw zeros. For example, setRequirement(0, 4) stores 3 and 4, shows empty text
     * and calls sure(0, 4).
     */
    public void setRequirement(int month, int day) {
        if (day == 0) {
            dayValue = 5;
        } else {
            dayValue = day;
        }
        if (month == 0) {
            monthValue = 3;
        } else {
            monthValue = month;
        }
        mSureMonth = monthValue;
        mSureDay = dayValue;
        // Text appears only when both parts are non-zero, e.g. (6, 3) reads as 6 months of
        // internship, 3 days a week.
        if (month == 0 || day == 0) {
            mTvRequirement.setText("");
        } else {
            mTvRequirement.setText("实习"+ month + "个月 · 每周" + day + "天");
        }

        if (null != mListener) {
            mListener.sure(month, day);
        }
    }

    /**
     * The builder is created once and reused. Each click builds and shows a new dialog from it,
     * with this view registered as the init callback for the dialog layout.
     */
    private void showDialog(){
        if(null == mDialog) {
            mDialog = new SmoothDialogInitiator.Builder()
                    .setContext(mContext)
                    .setLayoutId(R.layout.recruit_dialog_create_job_internshiprequirement)
                    .setOnInitView(this);
        }

        mDialog.build().show();
    }


    @Override
    public void onInitView(ViewWrapper viewWrapper) {
        ViewGroup rootView = viewWrapper.getRootView();

        ImageView ivMonthReduce = rootView.findViewById(R.id.iv_month_reduce);
        ImageView ivMonthAdd = rootView.findViewById(R.id.iv_month_add);

        ImageView ivDayReduce = rootView.findViewById(R.id.iv_day_reduce);
        ImageView ivDayAdd = rootView.findViewById(R.id.iv_day_add);

        TextView tvMonthInput = rootView.findViewById(R.id.tv_month_input);
        TextView tvDayInput = rootView.findViewById(R.id.tv_day_input);

        // Resets from the confirmed pair so that stepper changes in a dialog closed without
        // confirming do not carry into the next one.
        monthValue = mSureMonth;
        dayValue = mSureDay;
        tvMonthInput.setText(String.valueOf(monthValue));
        tvDayInput.setText(String.valueOf(dayValue));

        // Dismisses the dialog first, then commits the current stepper values through
        // setRequirement, which also notifies the listener.
        rootView.findViewById(R.id.tv_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewWrapper.exit();
                setRequirement(monthValue, dayValue);
            }
        });

        ivMonthReduce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // At 1 or below, the value is held at 1 and a toast states the allowed range of 1
                // to 12 months; the displayed number is not rewritten.
                if (monthValue > 1) {
                    monthValue--;
                    tvMonthInput.setText(String.valueOf(monthValue));
                } else {
                    monthValue = 1;
                    LPToast.normal("实习时长只能选择1-12个月");
                }
            }
        });

        ivMonthAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (monthValue < maxMonthNum) {
                    monthValue++;
                    tvMonthInput.setText(String.valueOf(monthValue));
                } else {
                    monthValue = maxMonthNum;
                    LPToast.normal("实习时长只能选择1-12个月");
                }
            }
        });

        // Same pattern for days per week, bounded by 1 and maxDayNum, with its own range toast.
        ivDayReduce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dayValue > 1) {
                    dayValue--;
                    tvDayInput.setText(String.valueOf(dayValue));
                } else {
                    dayValue = 1;
                    LPToast.normal("每周到岗只能选择1-5天");
                }
            }
        });

        ivDayAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dayValue < maxDayNum) {
                    dayValue++;
                    tvDayInput.setText(String.valueOf(dayValue));
                } else {
                    dayValue = maxDayNum;
                    LPToast.normal("每周到岗只能选择1-5天");
                }
            }
        });
    }

    /**
     * Receives every commit made through setRequirement, including the zero "not set" values.
     */
    public interface OnClickInternListener {
        void sure(int month, int day);
    }
}
