/*
 * Salary input row for the resume editor. It fills the column's content area with the salary
 * layout, which holds a monthly salary field, a months-per-year field and an annual income label.
 * Callers read the two fields through the getters and pass their parsed values to
 * updateAnnualIncome, which shows or hides the label.
 */
package com.calrero.resume.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.calrero.base.utils.BaseUtils;
import com.calrero.base.widget.column.VerticalColumn;
import com.calrero.resume.R;

/**
 * desc:薪水
 */

public class ResumeSalaryView extends VerticalColumn {
    private EditText mSalaryEt;
    private EditText mSalaryMonthEt;

    private TextView annualIncome;

    public ResumeSalaryView(Context context) {
        this(context, null);
    }

    public ResumeSalaryView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ResumeSalaryView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    protected void initView() {
        super.initView();
        // Whatever the parent's initView placed in the content area is dropped, so only the salary
        // layout remains.
        llContent.removeAllViews();
        llContent.addView(inflater.inflate(R.layout.resume_salary, llContent, false));
        mSalaryEt = findViewById(R.id.et_salary);
        mSalaryMonthEt = findViewById(R.id.et_month);
        annualIncome = findViewById(R.id.annual_income);
        BaseUtils.disableCopyAndPaste(mSalaryEt);
        BaseUtils.disableCopyAndPaste(mSalaryMonthEt);
    }

    public TextView getSalaryTitle() {
        return getTvTitle();
    }

    public EditText getmSalaryEt() {
        return mSalaryEt;
    }

    public EditText getmSalaryMonthEt() {
        return mSalaryMonthEt;
    }

    @Override
    public TextView getAnnualIncome() {
        return annualIncome;
    }

    /**
     * Hides the label when either value is null or when BaseUtils returns empty text. Otherwise
     * resId must be a format string with one placeholder, and that placeholder is filled with the
     * computed annual income text.
     */
    public void updateAnnualIncome(Integer monthSalary, Integer month, int resId) {
        if (monthSalary == null || month == null) {
            annualIncome.setVisibility(View.GONE);
            return;
        }
        String annualIncome = BaseUtils.calculateAnnualIncome(getContext(), monthSalary, month);
        if (!TextUtils.isEmpty(annualIncome)) {
            this.annualIncome.setVisibility(View.VISIBLE);
            this.annualIncome.setText(getContext().getString(resId, annualIncome));
        } else {
            this.annualIncome.setVisibility(View.GONE);
        }
    }
}
