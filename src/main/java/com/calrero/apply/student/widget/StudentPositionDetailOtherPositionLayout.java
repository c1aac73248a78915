/*
 * Shows one recommended student position as a card. It inflates its child layout once during
 * construction. setData then fills in the title and salary and rebuilds a row of tag views from
 * the area name, the required work years and the work days, skipping any that are empty.
 */
package com.calrero.apply.student.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calrero.apply.R;
import com.calrero.apply.student.bean.StudentPositionBean;
import com.calrero.apply.util.Utils;
import com.calrero.commtool.SizeUtils;

public class StudentPositionDetailOtherPositionLayout extends FrameLayout {

    private TextView mPositionName;
    private TextView mPositionSalary;
    private LinearLayout mPositionQualification;

    public StudentPositionDetailOtherPositionLayout(@NonNull Context context) {
        this(context, null);
    }

    public StudentPositionDetailOtherPositionLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StudentPositionDetailOtherPositionLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView();
    }

    /**
     * Passing this as the root attaches the layout here, so the lookups find children inside this
     * view. Every constructor ends in this call, so the fields are set before setData runs.
     */
    private void initView() {
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.include_recommend_position, this);
        mPositionName = inflate.findViewById(R.id.position_name);
        mPositionQualification = inflate.findViewById(R.id.position_qualification);
        mPositionSalary = inflate.findViewById(R.id.position_salary);
    }

    /**
     * A null bean leaves the earlier content in place. The tag row is cleared first, so binding
     * again, for example in a reused item, does not pile up old tags.
     */
    public void setData(StudentPositionBean CJobBeans) {
        if (CJobBeans != null) {
            mPositionName.setText(CJobBeans.getTitle());
            Utils.generateMarkGapString(" ", CJobBeans.getDqName(), CJobBeans.getRequiredWorkYears());
            mPositionSalary.setText(CJobBeans.getSalaryName());

            mPositionQualification.removeAllViews();
            if (!TextUtils.isEmpty(CJobBeans.getDqName())) {
                // The tag is inflated without a parent and gets default LinearLayout params only
                // from addView. The area tag, when present, always comes first and gets no margin.
                TextView qualification1 = (TextView) inflate(getContext(), R.layout.app_include_recommend_student_position_tag, null);
                qualification1.setText(CJobBeans.getDqName());
                mPositionQualification.addView(qualification1);
            }
            if (!TextUtils.isEmpty(CJobBeans.getRequiredWorkYears())) {
                TextView qualification2 = (TextView) inflate(getContext(), R.layout.app_include_recommend_student_position_tag, null);
                qualification2.setText(CJobBeans.getRequiredWorkYears());
                mPositionQualification.addView(qualification2);
                // The cast only holds after addView has run. The 7dp start margin goes only on a
                // tag with another tag before it: with an empty area name, the years tag comes
                // first with no margin.
                if (mPositionQualification.getChildCount() > 1) {
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) qualification2.getLayoutParams();
                    layoutParams.setMarginStart(SizeUtils.dp2px(7f));
                    qualification2.setLayoutParams(layoutParams);
                }

            }
            if (!TextUtils.isEmpty(CJobBeans.getWorkDays())) {
                TextView qualification2 = (TextView) inflate(getContext(), R.layout.app_include_recommend_student_position_tag, null);
                qualification2.setText(CJobBeans.getWorkDays());
                mPositionQualification.addView(qualification2);
                // Same spacing rule: work days get the margin whenever an area or years tag was
                // added before them.
                if (mPositionQualification.getChildCount() > 1) {
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) qualification2.getLayoutParams();
                    layoutParams.setMarginStart(SizeUtils.dp2px(7f));
                    qualification2.setLayoutParams(layoutParams);
                }
            }
        }
    }
}
