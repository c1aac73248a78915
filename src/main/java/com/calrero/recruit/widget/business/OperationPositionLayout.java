/*
 * Shows one position row. The constructors inflate a fixed item layout straight into this
 * FrameLayout and cache its four text views and divider. setData then fills title, area and salary
 * and shows or hides the publish date, and hideLine drops the divider. initView must run before
 * either setter, and every constructor guarantees that.
 */
package com.calrero.recruit.widget.business;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.calrero.recruit.R;

/**
 * 设置职位信息
 */
public class OperationPositionLayout extends FrameLayout {

    private TextView mPositionTitle;
    private TextView mPositionSalary;
    private TextView mPositionInfo;
    private TextView mPublishDate;
    private View mLine;

    public OperationPositionLayout(Context context) {
        this(context, null);
    }

    public OperationPositionLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OperationPositionLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {

        // Passing this as root attaches the inflated row as this frame's child, so v is this view
        // itself and the lookups below search the new children.
        View v = LayoutInflater.from(getContext()).inflate(R.layout.recruit_connection_detail_position_list_item, this);
        mPositionTitle = v.findViewById(R.id.selvolia_detail_operate_job_tv_jobname);
        mPositionInfo = v.findViewById(R.id.item_dq);
        mPositionSalary = v.findViewById(R.id.selvolia_detail_operate_job_tv_jobsalary);
        mPublishDate = v.findViewById(R.id.item_publish_date);
        mLine = v.findViewById(R.id.divide_line);

    }

    public void setData(String title, String area, String salary, String publish_date) {
        mPositionSalary.setText(salary);
        mPositionInfo.setText(area);
        mPositionTitle.setText(title);
        // TextUtils.isEmpty is true for both null and "", so a missing date collapses the view
        // with GONE instead of leaving blank space; a later non-empty date makes it visible again.
        if (TextUtils.isEmpty(publish_date)) {
            mPublishDate.setVisibility(GONE);
        } else {
            mPublishDate.setVisibility(VISIBLE);
            mPublishDate.setText(publish_date);
        }
    }

    /**
     * Nothing in this class makes the divider visible again, so once this is called the row keeps
     * it hidden even if setData is called later.
     */
    public void hideLine() {
        mLine.setVisibility(GONE);
    }
}
